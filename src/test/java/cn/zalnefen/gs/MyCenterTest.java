/*
 * Exercises the "me" tab and its settings: static pages, profile editing with avatar upload and
 * wheel pickers, feedback, password change, cache cleaning, logout, the version check and company
 * info. Tests reach each screen by clicking through from the main screen with tab and openSetting.
 * They then assert on view text, on toasts and on records in the StubServer store. Dialogs are
 * driven through ShadowDialog.getLatestDialog. confirm presses the positive button of whichever
 * AlertDialog class was shown. pick first finds the dialog's first NumberPicker by a depth-first
 * walk of its views. Idling the main looper after clicks lets posted UI work finish before the
 * assertions read it.
 */
package cn.zalnefen.gs;

import static cn.zalnefen.gs.LoginTest.addUser;
import static cn.zalnefen.gs.LoginTest.awaitToast;
import static cn.zalnefen.gs.LoginTest.text;
import static cn.zalnefen.gs.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientLaunchActivity;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.gs.login.LoginActivity;
import cn.zalnefen.gs.mycenter.CleanDataActivity;
import cn.zalnefen.gs.mycenter.FeedbackActivity;
import cn.zalnefen.gs.mycenter.ModifyPwdActivity;
import cn.zalnefen.gs.mycenter.SettingActivity;
import cn.zalnefen.gs.mycenter.UserInfoActivity;
import cn.zalnefen.gs.mycenter.about.AboutUsActivity;
import cn.zalnefen.gs.mycenter.about.PrivacyActivity;
import cn.zalnefen.gs.mycenter.about.ProtocolActivity;
import cn.zalnefen.gs.mycenter.about.UsingAttentionActivity;
import cn.zalnefen.gs.register.CompanyInfoActivity;
import stubserver.StubServer;

/** The "me" tab and its settings. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    @Test
    public void settingsOpenTheAgreementAndAboutPages() {
        // Each title() call clicks one entry and reads R.id.title of the page it starts; the
        // setting screen stays underneath, so all four entries are clicked from the same instance.
        SettingActivity setting = openSetting(Backend.openMain());
        assertEquals("服务协议", title(setting, R.id.service_agreement, ProtocolActivity.class));
        assertEquals("隐私政策", title(setting, R.id.privacy_policy, PrivacyActivity.class));
        assertEquals("关于我们", title(setting, R.id.aboutUs, AboutUsActivity.class));
        assertEquals("使用须知", title(setting, R.id.usingAttention, UsingAttentionActivity.class));
    }

    @Test
    public void editMyProfile() throws IOException {
        StubServer server = Backend.start();
        // openMainAs first adds a user with this phone, so the profile changes land on a record no
        // other test shares and can be found by its phone.
        ClientMainActivity main = openMainAs("13900000071");
        tab(main, cn.zalnefen.clientside.R.id.me);
        main.findViewById(R.id.personal).performClick();
        UserInfoActivity info = Backend.next(main, UserInfoActivity.class);
        assertEquals("13900000071", text(info, R.id.phonenum));

        // avatar: one image from the picker, uploaded at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File png = File.createTempFile("face", ".png");
        // Seven bytes: the PNG signature start plus three filler bytes. The size check near the
        // end compares the uploaded file with these 7 bytes.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        // The picker's own intent is answered with a file Uri, as if this image had been chosen;
        // the test treats the save button turning visible as the sign that the upload has
        // finished.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Backend.await(() -> info.findViewById(R.id.save).getVisibility() == View.VISIBLE);

        info.findViewById(R.id.realname).performClick();
        type(info, R.id.realname_edit, "张三");
        info.findViewById(R.id.sex).performClick();
        // Index 1 on the first wheel is expected to be stored as sex 1.
        pick(1);
        info.findViewById(R.id.birthday).performClick();
        // Only the first wheel of the date picker is turned, to index 30; the test expects a year
        // 30 before the current one, with month and day left at 01-01, and computes year the same
        // way so the check holds in any year.
        pick(30);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        // The date dialog is kept so the wait below can tell when a newer dialog has replaced it.
        Dialog datePicker = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.pross).performClick();
        // the professions come from the server's dictionary first
        Backend.await(() -> ShadowDialog.getLatestDialog() != datePicker
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        pick(1);
        info.findViewById(R.id.address).performClick();
        type(info, R.id.address_edit, "山东省临沂市沂南县");
        // Save sends all the edited fields at once; the record is read only after the success
        // toast.
        info.findViewById(R.id.save).performClick();
        awaitToast("保存成功");

        JsonObject user = server.store().findFirst("user", u -> "13900000071".equals(u.get("phoneNum").getAsString()));
        assertEquals("张三", user.get("realName").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals(year + "-01-01", user.get("birthday").getAsString());
        assertEquals("工人", user.get("profession").getAsString());
        assertEquals("山东省临沂市沂南县", user.get("address").getAsString());
        // faceUrl must start with baseUrl plus "myapp/gov/"; the rest of the path is the key
        // server.file uses to return the stored bytes.
        String face = user.get("faceUrl").getAsString();
        assertTrue(face.startsWith(server.baseUrl() + "myapp/gov/"));
        assertEquals(7, server.file(face.substring((server.baseUrl() + "myapp/gov/").length())).length);
        assertEquals("张三", SpUtils.get("realName", ""));
        // Once saved, the save button is hidden again and the real name is also written to the
        // local preferences.
        assertEquals(View.GONE, info.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void sendFeedback() {
        // Backend.openMain logs in as the seed account, so the suggestion record is expected to
        // carry user_id 1.
        ClientMainActivity main = Backend.openMain();
        tab(main, cn.zalnefen.clientside.R.id.me);
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = Backend.next(main, FeedbackActivity.class);
        type(feedback, R.id.feedbackMessage, "希望增加夜间办事服务");
        feedback.findViewById(R.id.submit_feedback).performClick();
        Backend.await(feedback::isFinishing);
        JsonObject sent = Backend.start().store().findFirst("suggestion",
                s -> "希望增加夜间办事服务".equals(s.get("content").getAsString()));
        assertNotNull(sent);
        assertEquals(1, sent.get("user_id").getAsInt());
    }

    @Test
    public void changeMyPassword() {
        // A separate account is used so its new password does not affect the seed account that
        // other tests log in with.
        ClientMainActivity main = openMainAs("13900000091");
        SettingActivity setting = openSetting(main);
        setting.findViewById(R.id.modifyPwd).performClick();
        ModifyPwdActivity modify = Backend.next(setting, ModifyPwdActivity.class);
        assertEquals("13900000091", text(modify, R.id.phoneNum));
        type(modify, R.id.newPwd, "new789");
        type(modify, R.id.confirmPwd, "new789");
        modify.findViewById(R.id.savePwd).performClick();
        awaitToast("密码修改成功");
        assertTrue(modify.isFinishing());
        JsonObject user = Backend.start().store().findFirst("user",
                u -> "13900000091".equals(u.get("phoneNum").getAsString()));
        // The new password is stored hashed, so it is compared with MD5.md5 of the plain text.
        assertEquals(cn.zalleren.pack.utils.MD5.md5("new789"), user.get("pwd").getAsString());
    }

    @Test
    public void clearTheCache() throws IOException {
        SettingActivity setting = openSetting(Backend.openMain());
        // 2048 bytes go into the cache directory; the screen is expected to show 2048 / 1024 =
        // 2.0KB.
        File cached = new File(setting.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        setting.findViewById(R.id.cleanData).performClick();
        CleanDataActivity clean = Backend.next(setting, CleanDataActivity.class);
        assertEquals("2.0KB", text(clean, R.id.cacheNumber));
        clean.findViewById(R.id.cleaning).performClick();
        // The cleaning click shows a confirm dialog; after its positive button the size reads
        // "0.0MB", now in MB, and the file is gone.
        confirm();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0MB", text(clean, R.id.cacheNumber));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutThenTheNextStartAsksToLogIn() {
        SettingActivity setting = openSetting(Backend.openMain());
        setting.findViewById(R.id.exit).performClick();
        // Logout also needs confirming; afterwards the login screen still holds the phone but the
        // stored token is empty.
        confirm();
        LoginActivity login = Backend.next(setting, LoginActivity.class);
        assertEquals(Backend.PHONE, text(login, R.id.input_phone));
        assertEquals("", SpUtils.get("token", ""));
        // no auto-login: the stored password is gone
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());

        // After logout, a new launch screen is expected to stop at a showing dialog and not
        // finish.
        ClientLaunchActivity launch = Robolectric.buildActivity(ClientLaunchActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void settingsShowTheVersionCheckForUpdatesAndHaveNoIdCardCheckYet() {
        SettingActivity setting = openSetting(Backend.openMain());
        assertEquals("V 1.0.0", text(setting, R.id.versionUpdate));
        // The main screen showed the same up-to-date toast when it opened, so toasts are reset
        // first; otherwise awaitToast would pass at once without the click.
        ShadowToast.reset();
        setting.findViewById(R.id.versionUpdate_layout).performClick();
        awaitToast("当前已是最新版本");
        shadowOf(setting).clearNextStartedActivities(); // its permission request
        setting.findViewById(R.id.cardIdentify).performClick();
        // The ID card entry only toasts. The null check shows it starts nothing, which holds only
        // because the earlier permission request was cleared from the queue.
        assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void completeCompanyInfo() {
        SettingActivity setting = openSetting(Backend.openMain());
        setting.findViewById(R.id.companyInfo).performClick();
        CompanyInfoActivity company = Backend.next(setting, CompanyInfoActivity.class);
        // Idling lets the location field fill in on opening; the saved address is expected to be
        // this text, not anything typed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区东长安街", text(company, R.id.location_info));
        type(company, R.id.com_name, "沂南县惠民超市");
        type(company, R.id.business_scope, "日用百货零售");
        type(company, R.id.actual_manager, "李四");
        type(company, R.id.actual_manager_phone, "13900000085");
        type(company, R.id.legal_people_name, "王五");
        type(company, R.id.legal_people_phone, "13900000086");
        type(company, R.id.businessLicence, "沂南县惠民超市有限公司");
        type(company, R.id.unifiedSocialCreditCode, "91371321MA3C000000");
        company.findViewById(R.id.save).performClick();
        awaitToast("保存成功");
        JsonObject saved = Backend.start().store().findFirst("buildingCompany",
                c -> c.has("companyName") && "沂南县惠民超市".equals(c.get("companyName").getAsString()));
        assertNotNull(saved);
        assertEquals(1, saved.get("user_id").getAsInt());
        assertEquals("北京市东城区东长安街", saved.get("address").getAsString());
        assertEquals("91371321MA3C000000", saved.get("unifiedSocialCreditCode").getAsString());
    }

    /** Logs in from the app's start as a new account with the seed password. */
    private static ClientMainActivity openMainAs(String phone) {
        // The account must exist in the store before openMain(phone) logs in with it.
        addUser(phone, Backend.PASSWORD);
        return Backend.openMain(phone);
    }

    private static void tab(ClientMainActivity main, int id) {
        main.findViewById(id).performClick();
        // The idle lets the content of the chosen tab be shown, so its views can be found through
        // main.findViewById.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingActivity openSetting(ClientMainActivity main) {
        tab(main, cn.zalnefen.clientside.R.id.me);
        main.findViewById(R.id.setting).performClick();
        return Backend.next(main, SettingActivity.class);
    }

    private static String title(SettingActivity setting, int entry, Class<? extends Activity> page) {
        setting.findViewById(entry).performClick();
        // Backend.next is given the setting screen, because that screen starts the page.
        return text(Backend.next(setting, page), R.id.title);
    }

    /** Presses the positive button of the dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Screens use both the AndroidX and the framework AlertDialog, which share no type with
        // getButton; any other dialog fails the cast in the else branch.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idling runs the work the button handler posts to the main looper, so callers can read
        // toasts right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the first wheel of the picker shown last to the index and presses 确定. */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel is found by type anywhere in the dialog's window; if there is none, firstWheel
        // returns null and this line throws NullPointerException.
        firstWheel(dialog.getWindow().getDecorView()).setValue(index);
        confirm();
    }

    private static NumberPicker firstWheel(View view) {
        // Depth-first in pre-order: a view is checked before its children, and children in index
        // order, so with several wheels the first one met in that order wins.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // A leaf that is not a NumberPicker returns null, which lets the parent's loop try the
        // next sibling.
        return null;
    }
}
