package cn.zalnefen.client.dangqihong;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.zalnefen.client.R;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.gs.login.LoginActivity;
import cn.zalnefen.gs.mycenter.SettingActivity;
import stubserver.StubServer;

/** Helpers of the party tests. The seed's accounts (phone "1380000" + id): 1101 manages 东城社区
 * (role 37), 1102 its estate 阳光花园小区 (40), 1103 is its party member 张三 (39); the seed account 1
 * manages the unit 区委组织部 (36). */
final class Party {

    static final int COMMUNITY_ADMIN = 1101;
    static final int ESTATE_ADMIN = 1102;
    static final int MEMBER = 1103;

    private Party() {
    }

    /** The main screen as the seed account (its permissions granted: it asks for none). */
    static ClientMainActivity openMain() {
        grantPermissions();
        return checked(Backend.openMain());
    }

    /** The main screen as the seed account. */
    static ClientMainActivity openMainAs(int id) {
        grantPermissions();
        return switchTo(null, id);
    }

    /** The main screen as a new account with no role (as if registered earlier), known to 党旗红. */
    static ClientMainActivity openMainAsNew(int id, String name) {
        Backend.start().store().insert("user", rec("id", id, "phoneNum", "1380000" + id, "userType", "1",
                "pwd", "e10adc3949ba59abbe56e057f20f883e", "realName", name, "roleIds", "", "dqhAppUserId", id));
        return openMainAs(id);
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs out (我的 → 设置 → 退出; from the start when main is null), logs in as the account. */
    static ClientMainActivity switchTo(ClientMainActivity main, int id) {
        LoginActivity login;
        if (main == null) {
            login = Backend.openLogin();
        } else {
            click(main, cn.zalnefen.clientside.R.id.me);
            click(main, R.id.setting);
            SettingActivity setting = next(main, SettingActivity.class);
            click(setting, R.id.exit);
            confirm();
            login = next(setting, LoginActivity.class);
        }
        ShadowToast.reset();
        Backend.logIn(login, "1380000" + id, Backend.PASSWORD);
        return checked(next(login, ClientMainActivity.class));
    }

    /** The main screen once it has checked the login and the app's version: the check's toast
     * comes on its own time and would otherwise hide the toast a test looks for. */
    private static ClientMainActivity checked(ClientMainActivity main) {
        Backend.await(() -> ShadowToast.showedToast("当前已是最新版本"));
        return main;
    }

    /** The account's party member record (added, approved, if it has none): its id. */
    static int member(int appUserId, String name, int communityId, int unitId) {
        StubServer server = Backend.start();
        JsonObject found = server.store().findFirst("partymember", m -> m.get("appUserId").getAsInt() == appUserId);
        return found != null ? found.get("id").getAsInt() : server.store().insert("partymember", rec("appUserId", appUserId,
                "realName", name, "phoneNum", "1380000" + appUserId, "communityId", communityId, "workUnitId", unitId,
                "reviewState", 1, "createTime", "2023-01-02 10:00:00")).get("id").getAsInt();
    }

    static JsonObject rec(Object... keyValues) {
        JsonObject rec = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            rec.add((String) keyValues[i], new Gson().toJsonTree(keyValues[i + 1]));
        }
        return rec;
    }

    /** Backend.next, waiting for the start. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Backend.next(from, expected);
    }

    /** Answers the question dialog with its positive button. */
    static void confirm() {
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && dialogShown());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps the view until it shows a dialog (once the screen's list arrived). */
    static void clickUntilDialog(Activity activity, int id) {
        Backend.await(() -> {
            activity.findViewById(id).performClick();
            return dialogShown();
        });
    }

    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Picks the item with the label in the picker shown (the first if null) and confirms it. */
    static void pick(String label) {
        Backend.await(() -> dialogShown() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView());
        wheel.setValue(label == null ? 0 : Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the date picker shown: on the first day of its range when first, else as it opens (today). */
    static void confirmDate(boolean first) {
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogShown());
        ViewGroup wheels = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getParent();
        for (int i = 0; first && i < wheels.getChildCount(); i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(0);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the member in the member dialog shown and taps 完成. */
    static void tickMember(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        ((CheckBox) rowWith(list, R.id.tv_name, name).findViewById(R.id.cb_option)).setChecked(true);
        dialog.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the activity's fragment of the type. */
    static View fragmentView(FragmentActivity activity, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int indexOf(RecyclerView list, int textId, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(list, i), textId))) {
                return i;
            }
        }
        return -1;
    }

    /** The row showing the text in textId (waiting for it). */
    static View rowWith(RecyclerView list, int textId, String text) {
        Backend.await(() -> indexOf(list, textId, text) >= 0);
        return row(list, indexOf(list, textId, text));
    }

    private static NumberPicker find(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = find(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
