/*
 * Stand-in for SmartRefreshLayout 1.x: a container around its content view. Pulling down at the
 * top starts a refresh, pulling up at the end starts a load-more; finishRefresh/finishLoadMore end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub has no footer and no animations. Pulls move the content by half the finger distance
 * and snap back at once.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private ClassicsHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    /** Off until a load-more listener is set, unless set by hand with setEnableLoadMore. */
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    /** Current pull distance in px: positive pulling down, negative pulling up. */
    private int mSpinner;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // The header text resets and the content jumps back at once, with no completion text
            // and no delay.
            setHeaderText("下拉可以刷新");
            requestLayout();
        }
        return this;
    }

    /**
     * success is ignored, so a failed refresh ends exactly like a successful one, with no failure
     * text.
     */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    /**
     * This only clears the flag: nothing is laid out differently while loading, because the
     * content is not held pulled up and no footer is shown.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        setHeaderText("正在刷新...");
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void setHeaderText(String text) {
        if (mHeader != null && mHeader.getChildAt(0) instanceof TextView) {
            ((TextView) mHeader.getChildAt(0)).setText(text);
        }
    }

    private int triggerDistance() {
        int height = mHeader == null ? 0 : mHeader.getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Whether the content (or a scrollable view inside it) can still scroll in this direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    /** Follows a pull gesture; returns true while this layout is handling it. */
    private boolean trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mDragging && !mRefreshing && !mLoading && Math.abs(dy) > mTouchSlop) {
                    mPullDown = dy > 0;
                    mDragging = mPullDown
                            ? mEnableRefresh && !contentCanScroll(-1)
                            : mEnableLoadMore && !contentCanScroll(1);
                    mDownY = event.getY();
                }
                if (mDragging) {
                    dy = event.getY() - mDownY;
                    // For example, a 240 px drag gives a 120 px offset. A refresh triggers once
                    // that offset reaches the header height, or 60 dp when the header has no
                    // measured height.
                    mSpinner = (int) ((mPullDown ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                    if (mPullDown) {
                        setHeaderText(mSpinner >= triggerDistance() ? "释放立即刷新" : "下拉可以刷新");
                    }
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int spinner = mSpinner;
                    mSpinner = 0;
                    requestLayout();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (spinner >= triggerDistance()) {
                            startRefresh();
                        } else if (-spinner >= triggerDistance()) {
                            startLoadMore();
                        }
                    }
                    return true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = trackPull(event);
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int headerHeight = mHeader == null ? 0 : mHeader.getMeasuredHeight();
        // During a refresh the content stays pushed down by the full header height so the header
        // remains visible. Otherwise it follows the live pull, which is 0 between gestures.
        int offset = mRefreshing ? headerHeight : mSpinner;
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(left, top - headerHeight, left + child.getMeasuredWidth(), top);
            } else if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
