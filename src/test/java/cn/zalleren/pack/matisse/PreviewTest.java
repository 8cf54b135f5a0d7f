package cn.zalleren.pack.matisse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import com.zalnefen.pack.R;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /** A second pinch on a zoomed picture zooms around its own fingers: the point under them stays put. */
    @Test
    public void aSecondPinchElsewhereKeepsThePictureUnderTheFingers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putStringArrayListExtra(PreviewActivity.image_path, new ArrayList<>(Collections.singletonList("/sdcard/a.jpg")));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        View picture = ((ViewPager) preview.findViewById(R.id.viewpager)).getChildAt(0);

        pinch(picture, 100, 100, 200, 400);
        float[] underFingers = {300, 300};
        picture.getMatrix().mapPoints(underFingers);
        pinch(picture, 300, 300, 200, 300);
        float[] after = {300, 300};
        picture.getMatrix().mapPoints(after);
        assertEquals(underFingers[0], after[0], 1f);
        assertEquals(underFingers[1], after[1], 1f);
    }

    /** Two fingers on a line through (x, y), spread from one span to another. */
    private static void pinch(View view, float x, float y, float from, float to) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, 1, x, y, from);
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, from);
        for (int step = 1; step <= 4; step++) {
            touch(view, down, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * step / 4);
        }
        touch(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, to);
        touch(view, down, MotionEvent.ACTION_UP, 1, x, y, to);
    }

    private static void touch(View view, long down, int action, int fingers, float x, float y, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
