/*
 * Stand-in for AndroidPicker's DatePicker: year / month / day wheels (no day wheel in YEAR_MONTH
 * mode) limited to a range; the wheel listener follows the wheels, 确定 reports the date.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * This stub draws the year, month and day wheels as platform NumberPickers inside an AlertDialog,
 * where the library draws its own WheelView widgets.
 */
public class DatePicker extends DateTimePicker {

    private final int mode;
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2030, endMonth = 12, endDay = 31;
    /** 0 until set: the range start is selected. */
    private int year, month, day;
    private List<Integer> years, months, days;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    /** @param mode {@link #YEAR_MONTH_DAY} or {@link #YEAR_MONTH} */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setSelectedItem(int year, int month) {
        this.year = year;
        this.month = month;
        this.day = 1;
    }

    /**
     * This stub accepts only the three-argument year-month-day listener and calls it in YEAR_MONTH
     * mode too, passing an empty day string; the library uses a separate two-argument year-month
     * listener for that mode.
     */
    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    /** "" in YEAR_MONTH mode, which has no day wheel. */
    public String getSelectedDay() {
        return mode == YEAR_MONTH ? "" : twoDigits(day);
    }

    @Override
    protected void addWheels(LinearLayout parent) {
        rebuild();
        yearWheel = addWheel(parent, labels(years, "年"), years.indexOf(year), index -> {
            year = years.get(index);
            refreshBelow(true);
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(index, getSelectedYear());
            }
        });
        monthWheel = addWheel(parent, labels(months, "月"), months.indexOf(month), index -> {
            month = months.get(index);
            refreshBelow(false);
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(index, getSelectedMonth());
            }
        });
        if (mode != YEAR_MONTH) {
            dayWheel = addWheel(parent, labels(days, "日"), days.indexOf(day), index -> {
                day = days.get(index);
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(index, getSelectedDay());
                }
            });
        }
    }

    @Override
    protected void onSubmit() {
        year = years.get(yearWheel.getValue());
        refreshBelow(true);
        month = months.get(monthWheel.getValue());
        refreshBelow(false);
        if (dayWheel != null) {
            day = days.get(dayWheel.getValue());
        }
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    /** Recomputes the month (if withMonths) and day lists after a wheel above them moved. */
    private void refreshBelow(boolean withMonths) {
        rebuild();
        if (withMonths) {
            setLabels(monthWheel, labels(months, "月"), months.indexOf(month));
        }
        if (dayWheel != null) {
            setLabels(dayWheel, labels(days, "日"), days.indexOf(day));
        }
    }

    /** Builds the wheel values for the range and keeps the selection inside them. */
    private void rebuild() {
        if (year == 0) {
            year = startYear;
            month = startMonth;
            day = startDay;
        }
        years = range(startYear, endYear);
        year = clamp(years, year);
        int monthLo = year == startYear ? startMonth : 1;
        int monthHi = year == endYear ? endMonth : 12;
        months = range(Math.min(monthLo, monthHi), Math.max(monthLo, monthHi));
        month = clamp(months, month);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayLo = Math.min(maxDay, year == startYear && month == startMonth ? startDay : 1);
        int dayHi = Math.min(maxDay, year == endYear && month == endMonth ? endDay : maxDay);
        days = range(Math.min(dayLo, dayHi), Math.max(dayLo, dayHi));
        day = clamp(days, day);
    }

    /** from..to inclusive, counting down when from > to. */
    private static List<Integer> range(int from, int to) {
        List<Integer> values = new ArrayList<>();
        int step = from <= to ? 1 : -1;
        for (int v = from; v != to + step; v += step) {
            values.add(v);
        }
        return values;
    }

    private static int clamp(List<Integer> values, int value) {
        int first = values.get(0), last = values.get(values.size() - 1);
        return Math.max(Math.min(first, last), Math.min(Math.max(first, last), value));
    }

    private static String[] labels(List<Integer> values, String unit) {
        String[] labels = new String[values.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (unit.equals("年") ? String.valueOf(values.get(i)) : twoDigits(values.get(i))) + unit;
        }
        return labels;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
