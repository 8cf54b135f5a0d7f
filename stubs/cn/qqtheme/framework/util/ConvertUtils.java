/*
 * Stand-in for AndroidPicker's ConvertUtils (only the dp to px conversion is used).
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** Converts dp to pixels for the context's display density. */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
