package cn.zalnefen.clientside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.zalnefen.client.home.MoreTypeActivity;
import cn.zalnefen.gs.R;
import cn.zalnefen.gs.login.LoginActivity;
import stubserver.StubServer;

/**
 * Test helpers: the stand-in server, waiting for answers that arrive on the main thread, and the
 * app's own way from its start to the login and main screens.
 */
public class Backend {

    /** Accounts of the server's seed, all with PASSWORD: the grid worker of 第一网格 (and a party unit's
     * manager), the grid worker of its bungalow group 第一网格二组 who may handle its own reports, and
     * a resident. */
    public static final String PHONE = "13800000001";
    public static final String SECOND_WORKER = "13800000002";
    public static final String RESIDENT = "13800000031";
    public static final String PASSWORD = "123456";

    public static StubServer start() {
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds (requests answer on io threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page a rebuilt pager shows: the one fragment it marks visible to the user. */
    public static View shownPage(FragmentActivity activity) {
        AtomicReference<View> shown = new AtomicReference<>();
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                    shown.set(fragment.getView());
                }
            }
            return shown.get() != null;
        });
        return shown.get();
    }

    /** The first NumberPicker in the view tree (the wheels of the pickers' dialogs), or null. */
    public static NumberPicker numberPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = numberPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheel of the picker shown last (a SinglePicker) to the index and confirms it. */
    public static void pick(int index) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        numberPicker(dialog.getWindow().getDecorView()).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started next by the given one, built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the app as the launcher does and agrees to the terms. */
    public static LoginActivity openLogin() {
        start();
        ClientLaunchActivity launch = Robolectric.buildActivity(ClientLaunchActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(launch, LoginActivity.class);
    }

    /** Types phone and password into the login screen and taps login; waits until it opens the main page. */
    public static Intent logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        return shadowOf(login).peekNextStartedActivity();
    }

    /** From the start to the main screen, logged in as the seed account. */
    public static ClientMainActivity openMain() {
        return openMain(PHONE);
    }

    /** From the start to the main screen, logged in as the account with the seed password. */
    public static ClientMainActivity openMain(String phone) {
        LoginActivity login = openLogin();
        logIn(login, phone, PASSWORD);
        return next(login, ClientMainActivity.class);
    }

    /** The home grid's 更多 (its eighth entry), opened from the main screen. */
    public static MoreTypeActivity openMore(ClientMainActivity main) {
        RecyclerView grid = main.findViewById(cn.zalnefen.client.R.id.bianmin);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        return next(main, MoreTypeActivity.class);
    }
}
