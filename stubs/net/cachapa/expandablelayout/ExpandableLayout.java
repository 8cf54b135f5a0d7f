/*
 * Stand-in for cachapa ExpandableLayout: a FrameLayout that is collapsed (zero height) until
 * setExpanded(true) shows its content at full height; no animation.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean mExpanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expand) {
        if (expand != mExpanded) {
            mExpanded = expand;
            requestLayout();
        }
    }

    /** No animation here, so {@code animate} changes nothing. */
    public void setExpanded(boolean expand, boolean animate) {
        setExpanded(expand);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mExpanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
