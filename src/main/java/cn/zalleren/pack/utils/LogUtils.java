/*
 * Forwards error and debug messages to android.util.Log only while ProApplication.isDebug is set;
 * String.valueOf turns a null message into the text "null".
 */
package cn.zalleren.pack.utils;

import android.util.Log;

import cn.zalleren.pack.ProApplication;

/**
 * Log wrapper that writes only in debug builds (ProApplication.isDebug).
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (ProApplication.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (ProApplication.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
