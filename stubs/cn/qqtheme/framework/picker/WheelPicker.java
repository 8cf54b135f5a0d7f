/*
 * Stand-in for AndroidPicker's WheelPicker/ConfirmPopup base: shows the subclass's wheels
 * (NumberPickers) in an AlertDialog with 取消 / 确定; 确定 hands the picked values to the subclass.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.WheelItem;

public abstract class WheelPicker {

    protected final Activity activity;
    protected boolean cycleDisable = true;
    private boolean useWeight;
    private boolean canceledOnTouchOutside = true;
    private CharSequence titleText;
    private int topPadding;
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    /** true: the wheels stop at both ends instead of wrapping around. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** true: the wheels share the dialog width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(0, topPadding, 0, 0);
        addWheels(wheels);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /** Adds the picker's wheels to the dialog content. */
    protected abstract void addWheels(LinearLayout parent);

    /** Called on 确定; reads the wheels and calls the app's listener. */
    protected abstract void onSubmit();

    protected NumberPicker addWheel(LinearLayout parent, String[] labels, int index, IndexListener listener) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setLabels(wheel, labels, index);
        if (listener != null) {
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onIndex(newVal));
        }
        parent.addView(wheel, useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    protected void setLabels(NumberPicker wheel, String[] labels, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        wheel.setValue(Math.max(0, Math.min(index, labels.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    /** The text a wheel shows for an item: WheelItem's name, otherwise toString(). */
    protected static String nameOf(Object item) {
        return item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item);
    }

    protected interface IndexListener {
        void onIndex(int index);
    }
}
