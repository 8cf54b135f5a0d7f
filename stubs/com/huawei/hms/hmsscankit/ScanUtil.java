/*
 * Plain stand-in for Huawei HMS ScanKit's ScanUtil (a camera). There is no camera here: startScan
 * opens nothing, so no scan result ever comes back to onActivityResult.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** Intent extra that carries the HmsScan of a finished scan. */
    public static final String RESULT = "SCAN_RESULT";

    /** Returns 0 (success); the scan screen is not opened. */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return 0;
    }
}
