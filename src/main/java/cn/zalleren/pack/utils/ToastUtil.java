package cn.zalleren.pack.utils;

import android.widget.Toast;

import cn.zalleren.pack.ProApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void setToast(String msg) {
        Toast.makeText(ProApplication.getmContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shown only in debug builds. */
    public static void setToastDebug(String msg) {
        if (ProApplication.isDebug) {
            setToast(msg);
        }
    }
}
