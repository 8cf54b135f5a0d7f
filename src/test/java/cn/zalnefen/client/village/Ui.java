/*
 * Helpers that the village tests share for driving screens under Robolectric. They read a
 * TextView's text, force a RecyclerView row to be laid out, find the intent an activity started
 * for a result, answer an image picker with a small file, and search a view tree for the first
 * view of a class. choosePhoto builds on row and startedForResult. It taps the grid's last cell
 * and then expects a content or chooser request to be queued on the activity's shadow.
 */
package cn.zalnefen.client.village;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Screen helpers shared by this folder's tests. */
final class Ui {

    private Ui() {
    }

    /**
     * The cast fails with ClassCastException if the id belongs to a view that is not a TextView,
     * and findViewById giving null ends in a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at an adapter position, laid out (rows below the small test screen included). */
    static View row(RecyclerView list, int position) {
        // An exact width of 1080 and a height of up to 5000 let rows lying below the small default
        // test screen get holders; without this pass such positions have no holder and the
        // assertion below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Running the main looper lets posted layout and adapter work finish before the holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The next intent started for a result with this action or component class (earlier ones are passed over). */
    static Intent startedForResult(Activity activity, String actionOrClass) {
        // Each request is removed from the shadow's queue as it is read, so non-matching requests
        // passed over here are gone for any later call.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            String action = next.intent.getAction();
            boolean picker = Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_CHOOSER.equals(action);
            // Because && binds tighter than ||, a request matches in three cases: its action
            // equals the argument; the argument is ACTION_GET_CONTENT and the request is a content
            // or chooser intent; or its component class name equals the argument. For example,
            // asking for ACTION_GET_CONTENT also accepts an ACTION_CHOOSER wrapper.
            if (actionOrClass.equals(action) || Intent.ACTION_GET_CONTENT.equals(actionOrClass) && picker
                    || next.intent.getComponent() != null && actionOrClass.equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        throw new AssertionError("not started: " + actionOrClass);
    }

    /** Taps the + cell of a picture grid and answers the system picker with a small photo file. */
    static void choosePhoto(Activity activity, RecyclerView grid) throws IOException {
        // The + cell is taken to be the last adapter item, so the grid's add cell must already be
        // bound when this runs.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(com.zalnefen.pack.R.id.addImage).performClick();
        Intent picker = startedForResult(activity, Intent.ACTION_GET_CONTENT);
        // System.nanoTime in the name keeps files from repeated calls apart in the cache
        // directory.
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The picker request is answered with RESULT_OK and the file's Uri, and idling the looper
        // lets the activity's result handling run before returning.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search: the root is tested first, then each child subtree in index
     * order, so the first match in that order wins; null comes back when nothing in the tree
     * matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
