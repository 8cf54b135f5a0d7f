package cn.zalleren.pack.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date picking dialog and the yyyy-MM-dd format of the days it picks.
 */
public class TimePickerDialogUtil {

    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Shows a year-month-day picker opened at today; the picked day goes to listener. */
    public static void showDataDialogYearMonthDay(Context context, FragmentManager manager, OnDateSetListener listener) {
        new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCurrentMillseconds(System.currentTimeMillis())
                .build()
                .show(manager, "year_month_day");
    }

    public static String getDateToString(long millseconds) {
        return simpleDateFormat.format(new Date(millseconds));
    }
}
