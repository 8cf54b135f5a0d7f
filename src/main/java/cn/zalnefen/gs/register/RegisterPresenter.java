/*
 * Registration presenter that passes verification-code and sign-up requests to a RegisterModel and
 * turns each asynchronous result into a message or success call on the attached view. Success and
 * failure both come back through ResultInfoHint callbacks, and failures are also logged.
 */
package cn.zalnefen.gs.register;

import cn.zalleren.pack.base.BasePresenter;
import cn.zalleren.pack.base.mvp.IModel;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.RegisterModel;
import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.data.model.params.RegisterParams;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements RegisterContract.Presenter {

    private String modelKey = "rigister";


    /**
     * Builds a new map holding a new RegisterModel on every call, so each request below runs on
     * its own model instance.
     */
    @Override
    public HashMap<String, IModel> getiModelMap() {
       return loadModelMap(new RegisterModel());
    }

    /**
     * Only the first model is stored under the key; calling with no models throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        HashMap<String, IModel> map = new HashMap<>();
        map.put(modelKey, models[0]);
        return map;
    }

    @Override
    public void userSendCode(RegCodeParams phone) {
        ((RegisterModel) getiModelMap().get(modelKey)).userSendCode(phone, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody info) {
                getIView().requestToast("获取验证码成功，请及时查收");
            }

            @Override
            public void failInfo(String info) {
                // The failure text is both logged and shown to the user unchanged.
                LogUtils.e("userSendCode", info);
                getIView().requestToast(info);
            }
        });
    }

    @Override
    public void userRegistrator(RegisterParams params) {
        ((RegisterModel) getiModelMap().get(modelKey)).userRegistrator(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody info) {
                getIView().registerSuccess("用户注册成功");
            }

            @Override
            public void failInfo(String info) {
                LogUtils.e("RegisterPresenter", info);
                getIView().requestToast(info);
            }
        });
    }
}
