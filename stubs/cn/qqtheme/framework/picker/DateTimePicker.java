/*
 * Stand-in for AndroidPicker's DateTimePicker; only its mode constants (inherited by DatePicker)
 * are used.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;

public abstract class DateTimePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    protected DateTimePicker(Activity activity) {
        super(activity);
    }
}
