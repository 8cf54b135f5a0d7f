/*
 * Drives the launch screen under Robolectric on a first start and checks its agreement dialog. The
 * message text must carry exactly two clickable links, and each link must start the screen its
 * linked text names. The negative button must then finish the activity. findMessage walks the
 * dialog's view tree to reach the message, so the test never looks it up by id.
 */
package cn.zalnefen.clientside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.zalnefen.gs.mycenter.about.PrivacyActivity;
import cn.zalnefen.gs.mycenter.about.ProtocolActivity;

@RunWith(RobolectricTestRunner.class)
public class ClientLaunchActivityTest {

    @Test
    public void firstStartShowsAgreementWithTwoLinksAndRefuseFinishes() {
        ActivityController<ClientLaunchActivity> controller = Robolectric.buildActivity(ClientLaunchActivity.class).setup();
        ClientLaunchActivity activity = controller.get();
        // setup() runs the activity up to resumed, so the dialog is expected to be showing
        // already; getLatestDialog returns the last dialog Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView message = findMessage(dialog.getWindow().getDecorView());
        Spanned text = (Spanned) message.getText();
        // Spans are collected over the whole text, so every link is found wherever it sits in the
        // message.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The click takes the message view as its argument and starts an activity.
            // getNextStartedActivity removes that intent from the queue, so each pass reads only
            // the intent its own link started.
            link.onClick(message);
            String opened = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
            // The expected class is chosen from the link text: one title maps to ProtocolActivity
            // and the other to PrivacyActivity. Any other text is used as the expected value
            // itself, so an unknown link fails with its text shown in the assertion.
            assertEquals(linked.equals("《服务协议》") ? ProtocolActivity.class.getName()
                    : linked.equals("《隐私政策》") ? PrivacyActivity.class.getName() : linked, opened);
        }

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The agreement text: the dialog's TextView whose text carries links. */
    private static TextView findMessage(View view) {
        // Depth-first search in child order that returns the first TextView whose text is Spanned;
        // views holding plain strings are passed over, and the result is null when nothing
        // matches.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findMessage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
