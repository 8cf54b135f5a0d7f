/*
 * Defines the two sides of the registration screen: the view supplies the typed credentials and
 * shows messages, and the presenter sends verification-code and registration requests.
 */
package cn.zalnefen.gs.register;

import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.data.model.params.RegisterParams;

public class RegisterContract {

    public interface View {

        void requestToast(String info);

        void registerSuccess(String registered);

        String getUserName();

        String getPwd();

        String getRePwd();
    }

    public interface Presenter {

        void userSendCode(RegCodeParams phone);

        void userRegistrator(RegisterParams params);
    }
}
