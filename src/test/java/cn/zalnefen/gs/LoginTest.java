package cn.zalnefen.gs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.gs.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void agreeThenLogInOpensMainScreenAndStoresUser() {
        LoginActivity login = Backend.openLogin();
        Backend.logIn(login, Backend.PHONE, Backend.PASSWORD);
        Backend.next(login, ClientMainActivity.class);
        assertEquals(1, (int) SpUtils.get("userid", -1));
        assertEquals(Backend.PHONE, SpUtils.get("username", ""));
    }
}
