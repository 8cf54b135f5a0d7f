/*
 * Positions its content by a negative vertical scroll, so the content's top edge sits -scrollY
 * pixels below the layout's top. The resting positions are the scroll values openedY, closedY and
 * exitY, and drags are clamped between openedY and the lowest allowed one. Vertical drags past the
 * touch slop are intercepted and move the scroll directly; on release a Scroller animates to the
 * nearest resting position, computeScroll steps it and reports the final status, and
 * onScrollChanged reports progress on every change. The offset setters only store values; the next
 * scroll uses them.
 */
package cn.zalleren.pack.widget.scrolllayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A bottom sheet: the content is moved down by scrolling the layout, and the user drags it between
 * three resting positions. OPENED puts the content's top at minOffset from the layout's top,
 * CLOSED at maxOffset, and EXIT (only when exit is supported) leaves exitOffset pixels of it
 * visible at the bottom. Touches above the content pass through to the views behind.
 * The background (black if the layout sets none) stays in place and can be faded by the caller.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, EXIT
    }

    public interface OnScrollChangedListener {
        /** 1 at OPENED, 0 at CLOSED, down to -1 at EXIT. */
        void onScrollProgressChanged(float progress);

        void onScrollFinished(Status currentStatus);

        /** Reports the content's top edge, in pixels from the layout's top, while it is dragged. */
        void onChildScroll(int top);
    }

    /**
     * Every settle animation lasts 300 ms, whatever its distance.
     */
    private static final int DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean isEnable = true;
    private boolean allowHorizontalScroll;
    /**
     * Set when setToExit runs before the layout has a height; onSizeChanged then makes the move,
     * because exitY depends on the height.
     */
    private boolean pendingExit;
    /**
     * Records that a down stopped a running settle, so that a tap which never becomes a drag can
     * resume the settle toward the same target.
     */
    private boolean settleInterrupted;

    private OnScrollChangedListener onScrollChangedListener;

    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /** false stops the user from dragging the sheet. */
    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    /** true leaves mostly horizontal gestures to the children. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /** Moves to EXIT at once (as soon as the layout has a size). */
    public void setToExit() {
        scroller.abortAnimation();
        if (getHeight() == 0) {
            pendingExit = true;
            return;
        }
        scrollTo(0, exitY());
        finishAt(Status.EXIT);
    }

    /** Slides to EXIT. */
    public void scrollToExit() {
        smoothScrollTo(exitY());
    }

    /**
     * Scroll values are negated offsets: minOffset 200 gives scrollY -200, which puts the
     * content's top 200 px down.
     */
    private int openedY() {
        return -minOffset;
    }

    private int closedY() {
        return -maxOffset;
    }

    /**
     * With height 1600 and exitOffset 150, scrollY is -1450, so the content starts at 1450 and 150
     * px of it stay on screen.
     */
    private int exitY() {
        return -(getHeight() - exitOffset);
    }

    private int lowestY() {
        return isSupportExit ? exitY() : closedY();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingExit && h > 0) {
            pendingExit = false;
            scrollTo(0, exitY());
            finishAt(Status.EXIT);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A down aborts any settle so the sheet stays under the finger; this flag lets UP
                // or CANCEL restart the settle if no drag follows.
                settleInterrupted = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A drag starts only after the vertical travel passes the slop. When horizontal
                // scrolling is allowed, it must also outweigh the horizontal travel, so dy 30 with
                // dx 40 stays with the children.
                if (dy > touchSlop && (!allowHorizontalScroll || dy > dx)) {
                    dragging = true;
                    // Resetting lastY here makes the first move in onTouchEvent measure from the
                    // intercept point rather than the down point, so the slop distance causes no
                    // jump.
                    lastY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resumeInterruptedSettle();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // only touches on the content belong to the sheet
                if (ev.getY() < -getScrollY()) {
                    resumeInterruptedSettle();
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A downward finger move (positive delta) lowers scrollY and moves the content
                // down: scrollY -300 and a 20 px move down give -320.
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                lastY = ev.getY();
                dragging = true;
                // Clamping to the range lowestY to openedY keeps a drag from lifting the content
                // above minOffset or taking it below the lowest resting place.
                scrollTo(0, Math.max(lowestY(), Math.min(openedY(), target)));
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onChildScroll(-getScrollY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    smoothScrollTo(nearestRestingY());
                } else {
                    resumeInterruptedSettle();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Chooses by distance in scroll units, and a tie keeps the earlier candidate. With opened
     * -200, closed -900 and y -500, OPENED is 300 away and CLOSED 400, so OPENED wins.
     */
    private int nearestRestingY() {
        int y = getScrollY();
        int best = openedY();
        if (Math.abs(closedY() - y) < Math.abs(best - y)) {
            best = closedY();
        }
        if (isSupportExit && Math.abs(exitY() - y) < Math.abs(best - y)) {
            best = exitY();
        }
        return best;
    }

    private void resumeInterruptedSettle() {
        if (settleInterrupted) {
            settleInterrupted = false;
            // getFinalY still holds the aborted animation's target, because abortAnimation does
            // not change it.
            smoothScrollTo(scroller.getFinalY());
        }
    }

    private void smoothScrollTo(int y) {
        scroller.abortAnimation();
        int dy = y - getScrollY();
        // The sheet is already in place, so the status is reported at once; no animation would run
        // to reach computeScroll's finish.
        if (dy == 0) {
            finishAt(statusOf(y));
            return;
        }
        scroller.startScroll(0, getScrollY(), 0, dy, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (scroller.isFinished()) {
                // statusOf maps the target back by exact equality, and a target that matches no
                // resting position reports CLOSED.
                finishAt(statusOf(scroller.getFinalY()));
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private Status statusOf(int y) {
        if (y == openedY()) {
            return Status.OPENED;
        }
        if (isSupportExit && y == exitY()) {
            return Status.EXIT;
        }
        return Status.CLOSED;
    }

    private void finishAt(Status status) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(status);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener == null) {
            return;
        }
        float progress;
        // At or above CLOSED, progress runs linearly from 0 to 1 toward OPENED; below it, it runs
        // from 0 to -1 toward EXIT. With opened -200 and closed -900, t -550 gives 350/700 = 0.5,
        // and a zero range reports 1 rather than dividing by zero.
        if (t >= closedY()) {
            int range = openedY() - closedY();
            progress = range == 0 ? 1f : (float) (t - closedY()) / range;
        } else {
            int range = closedY() - exitY();
            progress = range == 0 ? -1f : -(float) (closedY() - t) / range;
        }
        onScrollChangedListener.onScrollProgressChanged(progress);
    }
}
