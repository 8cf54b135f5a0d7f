/*
 * Drives the app's account screens end to end under Robolectric, against the StubServer that
 * Backend.start() returns. The tests seed its store or read it to check what the app sent. Each
 * test opens a screen, types into fields with type() and clicks. It then waits with Backend.await
 * or idles the main looper before asserting on toasts, on values read back through SpUtils, or on
 * store records. The static helpers addUser, awaitToast, type and text are package-visible, so
 * MyCenterTest reuses them.
 */
package cn.zalnefen.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zalleren.pack.utils.MD5;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientLaunchActivity;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.gs.login.LoginActivity;
import cn.zalnefen.gs.register.ForgetActivity;
import cn.zalnefen.gs.register.RegisterActivity;
import stubserver.StubServer;

/** The account: agree, log in (and again by itself), register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void agreeThenLogInOpensMainScreenAndStoresUser() {
        // The test passes only if this login leads to a ClientMainActivity, which Backend.next is
        // asked to return from the login screen.
        LoginActivity login = Backend.openLogin();
        Backend.logIn(login, Backend.PHONE, Backend.PASSWORD);
        ClientMainActivity main = Backend.next(login, ClientMainActivity.class);
        // The defaults -1 and "" would show that nothing was written; the login must leave user id
        // 1 and the typed phone behind.
        assertEquals(1, (int) SpUtils.get("userid", -1));
        assertEquals(Backend.PHONE, SpUtils.get("username", ""));

        // the "me" tab reads the stored user back
        main.findViewById(cn.zalnefen.clientside.R.id.me).performClick();
        // Idling the main looper lets the tab switch posted by the click run before the tab's
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网格员", text(main, R.id.username));
        assertEquals(Backend.PHONE, text(main, R.id.tv_phone));
        assertEquals("网格员 党旗红 ", text(main, R.id.tv_roles));
    }

    @Test
    public void expiredSessionLogsInAgainWithStoredCredentials() {
        ClientMainActivity main = Backend.openMain();
        // the main screen checks the session, then the version
        Backend.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The token is read only after the version toast, so the first start has finished its
        // session check and this is the token that run used.
        String token = (String) SpUtils.get("token", "");

        // the account logs in on another device: this one's token is no longer valid
        JsonObject elsewhere = new JsonObject();
        // Merging a new token into user 1's record makes the app's stored token differ from the
        // server's, which is how the next start meets an expired session.
        elsewhere.addProperty("token", "elsewhere");
        Backend.start().store().merge("user", 1, elsewhere);

        // A fresh launch screen is built rather than reusing main, so the start-up path runs again
        // with the old stored token.
        ClientLaunchActivity launch = Robolectric.buildActivity(ClientLaunchActivity.class).setup().get();
        ClientMainActivity again = Backend.next(launch, ClientMainActivity.class);
        // Main must first start another screen; peekNextStartedActivity only looks at the queue,
        // so Backend.next can still take that intent afterwards.
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        LoginActivity login = Backend.next(again, LoginActivity.class);
        // the login screen logs in with the stored phone and password by itself
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Backend.next(login, ClientMainActivity.class);
        // Together the two checks show that a new login happened: the token differs from the first
        // run's and equals what the store now holds for user 1.
        assertNotEquals(token, SpUtils.get("token", ""));
        assertEquals(Backend.start().store().get("user", 1).get("token").getAsString(), SpUtils.get("token", ""));
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        StubServer server = Backend.start();
        // This phone is not in the store, so registering it creates a new user.
        String phone = "13900000031";
        LoginActivity login = Backend.openLogin();
        login.findViewById(R.id.link_signup).performClick();
        RegisterActivity register = Backend.next(login, RegisterActivity.class);

        type(register, R.id.input_phone, phone);
        register.findViewById(R.id.get_code).performClick();
        // The code field is filled only after the success toast, because smsCode reads the code
        // the server recorded for this phone when it handled that request.
        awaitToast("获取验证码成功，请及时查收");
        type(register, R.id.code, server.smsCode(phone, 0));
        type(register, R.id.input_password, "abc123");
        type(register, R.id.input_re_password, "abc123");
        register.findViewById(R.id.link_signup).performClick();
        // Registration closes its own screen on success; the login screen under it is the one
        // opened earlier and is reused for the next login.
        Backend.await(register::isFinishing);
        assertEquals("用户注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().findFirst("user", u -> phone.equals(u.get("phoneNum").getAsString())));

        Backend.logIn(login, phone, "abc123");
        Backend.next(login, ClientMainActivity.class);
        assertEquals(phone, SpUtils.get("username", ""));
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        StubServer server = Backend.start();
        String phone = "13900000041";
        // The account exists before the login screen opens, with the old password kept as an MD5
        // hash.
        addUser(phone, "old123");
        LoginActivity login = Backend.openLogin();
        login.findViewById(R.id.forget).performClick();
        ForgetActivity forget = Backend.next(login, ForgetActivity.class);
        assertEquals("忘记密码", text(forget, R.id.title));

        type(forget, R.id.input_phone, phone);
        forget.findViewById(R.id.get_code).performClick();
        awaitToast("获取验证码成功，请及时查收");
        type(forget, R.id.code, server.smsCode(phone, 2));
        type(forget, R.id.input_password, "new456");
        type(forget, R.id.input_re_password, "new456");
        forget.findViewById(R.id.link_signup).performClick();
        Backend.await(forget::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());

        // The old password is typed by hand, not through Backend.logIn, so the failure can be
        // checked: the wrong-password toast appears and no screen is started.
        type(login, R.id.input_phone, phone);
        type(login, R.id.input_password, "old123");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("密码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());
        Backend.logIn(login, phone, "new456");
        Backend.next(login, ClientMainActivity.class);
    }

    @Test
    public void loginAndRegisterRejectWrongInput() {
        LoginActivity login = Backend.openLogin();
        // Each toast is read right after its click with no await, so these rules must fail at
        // once, before any request: an empty phone first, then a five-digit phone.
        type(login, R.id.input_phone, "");
        type(login, R.id.input_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_phone, "12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请检查输入账号", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.link_signup).performClick();
        RegisterActivity register = Backend.next(login, RegisterActivity.class);
        type(register, R.id.input_phone, "13900000051");
        type(register, R.id.code, "000000");
        type(register, R.id.input_password, "abc12");
        type(register, R.id.input_re_password, "abc12");
        register.findViewById(R.id.link_signup).performClick();
        // "abc12" has five characters, one under the six required; the confirm field matches, so
        // only the length rule applies.
        assertEquals("密码小于六位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.input_password, "abc123");
        type(register, R.id.input_re_password, "abc124");
        register.findViewById(R.id.link_signup).performClick();
        // Both entries have six characters but differ, so the match rule is the one that fires.
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        // no code was sent to this phone
        type(register, R.id.input_re_password, "abc123");
        register.findViewById(R.id.link_signup).performClick();
        // Only this step reaches the server, hence the await; the store check after it shows that
        // no user was created.
        awaitToast("验证码错误或已过期");
        assertNull(Backend.start().store().findFirst("user",
                u -> "13900000051".equals(u.get("phoneNum").getAsString())));
    }

    /** An account the server knows (as if registered earlier). */
    static void addUser(String phone, String password) {
        // The password is stored as MD5.md5 of the plain text, the same form changeMyPassword in
        // MyCenterTest compares with, so a login can send the plain password.
        JsonObject user = new JsonObject();
        user.addProperty("phoneNum", phone);
        user.addProperty("pwd", MD5.md5(password));
        user.addProperty("userType", "1");
        Backend.start().store().insert("user", user);
    }

    static void awaitToast(String text) {
        // Polls rather than reading once, because toasts for server replies appear only after the
        // reply is handled; it sees only the latest toast, so one that is shown and then replaced
        // in between is missed.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The cast throws if the id is missing from the screen or is not an EditText.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
