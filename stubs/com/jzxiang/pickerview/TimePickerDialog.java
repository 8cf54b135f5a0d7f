/*
 * Stand-in for jzxiang pickerview TimePickerDialog (year-month-day mode): a DialogFragment showing
 * the platform date picker; OK reports the picked day (local midnight, epoch millis) to the callback.
 */
package com.jzxiang.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener mCallBack;
    /** The day shown first; 0 means today. */
    private long mCurrentMillseconds;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar shown = Calendar.getInstance();
        if (mCurrentMillseconds > 0) {
            shown.setTimeInMillis(mCurrentMillseconds);
        }
        return new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (mCallBack != null) {
                    mCallBack.onDateSet(TimePickerDialog.this, picked.getTimeInMillis());
                }
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
    }

    /** Builds the dialog; show it with {@code show(fragmentManager, tag)}. */
    public static class Builder {

        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
