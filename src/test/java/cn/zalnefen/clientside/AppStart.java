/*
 * Starts the local server from Backend, launches ClientLaunchActivity with a launcher intent, and
 * lets the main looper run so that anything posted during startup is shown. If a dialog is then
 * showing, its window is captured; otherwise the activity's window is. That one root view goes to
 * save, which lays it out and draws it, and then to collectTexts, which gathers the visible text.
 */
package cn.zalnefen.clientside;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots ClientApplication against the stand-in server, launches
 * ClientLaunchActivity with the launcher intent, saves target/start.png and prints the texts shown.
 * Left out of the normal test run; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + Backend.start().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("cn.zalnefen.clientside", ClientLaunchActivity.class.getName());
        Activity activity = Robolectric.buildActivity(ClientLaunchActivity.class, launcher).setup().get();
        // Without this idle, posted work such as a dialog opened after creation may not have run
        // yet, and the capture would miss it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog has its own window, so its views are not inside the activity's decor view.
        View screen = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        save(screen, new File("target/start.png"));
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Screen: " + (dialog != null && dialog.isShowing() ? "dialog on " : "")
                + activity.getClass().getSimpleName() + "\n" + texts + "Saved target/start.png");
    }

    private static void save(View view, File file) throws Exception {
        // A window that has not been laid out reports zero size, so the code falls back to
        // 1080x1920.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        // Width is fixed and height is only capped, so a short dialog gives a short image; for
        // example, content wanting 600 px yields a 1080x600 PNG.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps transparent areas from being saved as transparent pixels.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so texts print in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
