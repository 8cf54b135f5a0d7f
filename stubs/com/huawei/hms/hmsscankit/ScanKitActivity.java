/*
 * Stand-in for Huawei HMS ScanKit's scanning screen. There is no camera: the text to "scan" comes from the
 * system property hms.scan.text, and the screen finishes at once (RESULT_CANCELED when it is not set).
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {

    /** System property that holds the text the stand-in camera "sees". */
    public static final String SCAN_TEXT_PROPERTY = "hms.scan.text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty(SCAN_TEXT_PROPERTY);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text)));
        }
        finish();
    }
}
