/*
 * Reads the display metrics of the context's resources for the pixel height and for dp conversion.
 */
package cn.zalleren.pack.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen metrics.
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
