/*
 * Stand-in for jzxiang pickerview OnDateSetListener: receives the picked date as epoch millis.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
