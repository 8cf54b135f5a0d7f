/*
 * MVP contract for login: the view supplies the typed phone and password and receives loginSuccess
 * or loginFail. The presenter starts a login from LoginParams.
 */
package cn.zalnefen.gs.login;

import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;

/**
 * Description: 登录的MVP接口类
 */

public class LoginContract {
    public interface LoginView {

        String getUserName();

        String getPwd();

        void loginSuccess(UserBean body);

        void loginFail(String msg);

    }

    public interface LoginPresenter {
        void login(LoginParams params);
    }
}
