/*
 * Stand-in for SmartRefreshLayout 1.x ClassicsHeader: the refresh header, a line of status text
 * that SmartRefreshLayout shows above its content while pulling and refreshing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassicsHeader extends RelativeLayout {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView title = new TextView(context);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        title.setPadding(0, padding, 0, padding);
        title.setGravity(Gravity.CENTER);
        title.setText("下拉可以刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);
    }
}
