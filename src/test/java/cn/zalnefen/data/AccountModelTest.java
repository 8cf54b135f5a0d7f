/*
 * Runs the app's account models end to end against a stub server that is started before each test.
 * The tests cover sending a registration code, registering with the code the server recorded,
 * logging in, a wrong password, and a token login with an unknown token. Each model call receives
 * a Hint, which records whatever the model reports, and await waits until something is recorded
 * and returns it. Success stores its data, or "ok" when the data is null, and failure stores
 * "fail:" plus the message, so a single equality assertion covers either outcome.
 */
package cn.zalnefen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cn.zalleren.pack.utils.MD5;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.LoginModel;
import cn.zalnefen.data.model.RegisterModel;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.data.model.params.RegisterParams;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountModelTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server handle is kept so registerThenLogin can read the code the server issued.
        server = Backend.start();
    }

    /** Collects what a model hands to its ResultInfoHint. */
    static class Hint<T> implements ResultInfoHint<T> {
        /**
         * Stays null until the first callback; await treats any non-null value as the end of the
         * wait.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void successInfo(T data) {
            // Null data becomes "ok" so that a success without a payload still ends the wait,
            // which only checks for non-null.
            result.set(data == null ? "ok" : data);
        }

        @Override
        public void failInfo(String msg) {
            result.set("fail:" + msg);
        }
    }

    /**
     * Returns the recorded outcome as a plain Object; callers cast it to the type their model
     * delivers.
     */
    private static Object await(Hint<?> hint) {
        Backend.await(() -> hint.result.get() != null);
        return hint.result.get();
    }

    private static LoginParams login(String phone, String pwd) {
        LoginParams params = new LoginParams();
        params.setPhoneNum(phone);
        // The password is hashed with MD5 before sending, as registration does in
        // registerThenLogin, so both send the same hash and the returned user's pwd equals MD5 of
        // the plain text.
        params.setPwd(MD5.md5(pwd));
        params.setUser_type(1);
        return params;
    }

    @Test
    public void registerThenLogin() {
        RegCodeParams codeParams = new RegCodeParams();
        codeParams.setPhoneNum("13912345678");
        codeParams.setCodetype(0);
        Hint<Object> sent = new Hint<>();
        new RegisterModel().userSendCode(codeParams, sent);
        assertEquals("ok", await(sent));

        RegisterParams register = new RegisterParams();
        register.setPhoneNum("13912345678");
        // The code is read from the stub server for the same phone and code type 0 as the request
        // above, so this step depends on userSendCode having succeeded first.
        register.setCode(server.smsCode("13912345678", 0));
        register.setPwd(MD5.md5("secret1"));
        register.setUserType("1");
        Hint<Object> registered = new Hint<>();
        new RegisterModel().userRegistrator(register, registered);
        assertEquals("ok", await(registered));

        Hint<UserBean> loggedIn = new Hint<>();
        new LoginModel().userlogin(login("13912345678", "secret1"), loggedIn);
        UserBean user = (UserBean) await(loggedIn);
        assertEquals("13912345678", user.getPhoneNum());
        assertEquals(MD5.md5("secret1"), user.getPwd());
        assertNotNull(user.getToken());
    }

    @Test
    public void wrongPasswordReachesFailInfo() {
        Hint<UserBean> hint = new Hint<>();
        // This phone is not registered anywhere in this test, so the account must come from the
        // stub server's own data. The expected text is the server's message passed through
        // failInfo with the "fail:" prefix.
        new LoginModel().userlogin(login("13800000001", "wrong"), hint);
        assertEquals("fail:密码错误", await(hint));
    }

    @Test
    public void unknownTokenAnswersCode2() {
        LoginParams params = new LoginParams();
        params.setUser_id(1);
        params.setToken("no-such-token");
        Hint<BaseResult<UserBean>> hint = new Hint<>();
        new LoginModel().userloginByToken(params, hint);
        // Token login delivers the whole BaseResult as success data, so code 2 is read from the
        // result itself rather than arriving through failInfo.
        assertEquals(2, ((BaseResult<?>) await(hint)).getCode());
    }
}
