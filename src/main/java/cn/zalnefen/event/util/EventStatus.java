package cn.zalnefen.event.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class EventStatus {
    public static final int todo = 0;
    public static final int doing = 1;
    public static final int done = 2;
    public static final int past = 3;
    public static final int re_todo = 4;
    public static final int re_doing = 5;
    public static final int re_done = 6;
    public static final int end = 7;
    public static final int fake = 8;
    public static final int back = 9;  //退回


    /**
     * Each block tests different codes, so at most one applies. fake (8) or any unknown code
     * leaves the text and color as they were. Example: re_doing (5) with isSetBackground false
     * sets the text 处理中 and the text color #FE3A6A.
     */
    public static void setEventState(TextView textView, int eventState, int orderSource, int eventType,boolean isGone,boolean isSetBackground){

        if (eventState == EventStatus.todo ||

                eventState == EventStatus.re_todo) {
            textView.setText("待处理");
            if (isSetBackground) {
                // With isSetBackground true, the view's background must be a GradientDrawable, or
                // this cast throws ClassCastException. Setting its color changes that drawable in
                // place.
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                myGrad.setColor(Color.parseColor("#ffcc0000"));
            }else {
                textView.setTextColor(Color.parseColor("#ffcc0000"));
            }
        }
        if (eventState == EventStatus.doing ||
                eventState == EventStatus.re_doing) {
            textView.setText("处理中");
            if (isSetBackground) {
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                myGrad.setColor(Color.parseColor("#FE3A6A"));
            }else {
                textView.setTextColor(Color.parseColor("#FE3A6A"));
            }
        }

        if (eventState == EventStatus.done ||
                eventState == EventStatus.re_done) {
            textView.setText("处理完成");
            if (isSetBackground) {
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                myGrad.setColor(Color.parseColor("#ff669900"));
            }else {
                textView.setTextColor(Color.parseColor("#ff669900"));
            }
        }

        if (eventState == EventStatus.end) {
            textView.setText("已结束");
            if (isSetBackground) {
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                myGrad.setColor(Color.parseColor("#aaaaaa"));
            }else {
                textView.setTextColor(Color.parseColor("#aaaaaa"));
            }
        }
        // The overdue and returned states reuse the same red as the pending states.
        if (eventState == EventStatus.past) {
            textView.setText("逾期");
            if (isSetBackground) {
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                myGrad.setColor(Color.parseColor("#ffcc0000"));
            }else {
                textView.setTextColor(Color.parseColor("#ffcc0000"));
            }
        }
        if (eventState == EventStatus.back ) {
            textView.setText("退回部门");
            if (isSetBackground) {
                GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                myGrad.setColor(Color.parseColor("#ffcc0000"));
            }else {
                textView.setTextColor(Color.parseColor("#ffcc0000"));
            }
        }
    }
}
