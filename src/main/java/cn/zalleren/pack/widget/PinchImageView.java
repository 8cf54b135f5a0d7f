package cn.zalleren.pack.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that the user can zoom with two fingers (1x to 4x, around the fingers' focus); the
 * image is fitted to the view.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;

    private float scale = 1f;

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Moving the pivot of a scaled view moves the image, so the translation takes that
                // shift back; at 1x the image sits fitted again.
                float shift = 1f - scale;
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setTranslationX(scale == 1f ? 0f : getTranslationX() + (getPivotX() - detector.getFocusX()) * shift);
                setTranslationY(scale == 1f ? 0f : getTranslationY() + (getPivotY() - detector.getFocusY()) * shift);
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && getParent() != null) {
            // keep a surrounding pager from taking a two-finger gesture
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // consumed from the first finger on, so the second finger reaches the detector
        return true;
    }
}
