/*
 * Plain stand-in for Huawei HMS ScanKit's ScanUtil (a camera). startScan opens the stand-in scanning
 * screen ScanKitActivity for result; its result Intent carries the HmsScan under RESULT.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** Intent extra that carries the HmsScan of a finished scan. */
    public static final String RESULT = "SCAN_RESULT";

    /** Starts the scanning screen for result with requestCode; returns 0 (success). */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return 0;
    }
}
