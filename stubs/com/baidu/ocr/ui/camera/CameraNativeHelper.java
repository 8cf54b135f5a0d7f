/*
 * Plain stand-in for Baidu OCR's CameraNativeHelper (native image-quality check for the camera).
 * The native library is not present here, so init reports error 10 (library not loaded).
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsatisfiedLinkError("OCR camera native library is not available here"));
    }

    public static void release() {
    }
}
