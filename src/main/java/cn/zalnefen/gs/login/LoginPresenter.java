/*
 * Login requests go through a LoginModel found under the key "login" in a map that getiModelMap
 * builds anew on each call, so every login gets a fresh LoginModel; the callback hands the result
 * straight to the view.
 */
package cn.zalnefen.gs.login;

import cn.zalleren.pack.base.BasePresenter;
import cn.zalleren.pack.base.mvp.IModel;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.LoginModel;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;

import java.util.HashMap;

/**
 * Sends the login request and reports the result to the login screen: the user on success, the
 * message on failure.
 */
public class LoginPresenter extends BasePresenter<LoginActivity> implements LoginContract.LoginPresenter {

    private String modelKey = "login";

    @Override
    public HashMap<String, IModel> getiModelMap() {
        return loadModelMap(new LoginModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        HashMap<String, IModel> map = new HashMap<>();
        // Only the first model is kept, under modelKey; a call with no models throws
        // ArrayIndexOutOfBoundsException.
        map.put(modelKey, models[0]);
        return map;
    }

    @Override
    public void login(LoginParams params) {
        ((LoginModel) getiModelMap().get(modelKey)).userlogin(params, new ResultInfoHint<UserBean>() {
            @Override
            public void successInfo(UserBean body) {
                getIView().loginSuccess(body);
            }

            @Override
            public void failInfo(String info) {
                // Failures are logged under the tag LoginPresenter before the view is told.
                LogUtils.e("LoginPresenter", info);
                getIView().loginFail(info);
            }
        });
    }
}
