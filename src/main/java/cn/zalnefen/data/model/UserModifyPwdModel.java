/*
 * Sends password requests for two cases, modifyPwd and userForgetPwd. Each takes a ModifyPwdParams
 * object and reports the ResponseBody or the error message to the given ResultInfoHint. The two
 * methods differ only in the httpService call they make. Both share the inherited isSuccess flag,
 * so calls on one instance overwrite each other's result.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.params.ModifyPwdParams;

import okhttp3.ResponseBody;

public class UserModifyPwdModel extends BaseModel {

    /*修改密码*/
    public boolean modifyPwd(@NonNull ModifyPwdParams params, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // isSuccess is cleared first and returned once subscribe has returned. A reply that
        // arrives later is seen only through infoHint, not through the return value.
        isSuccess = false;
        httpService.userModifyPwd(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        isSuccess = true;
                        infoHint.successInfo(responseBody);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        return isSuccess;
    }

    /*忘记密码*/
    public boolean userForgetPwd(@NonNull ModifyPwdParams params, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The same ModifyPwdParams type is sent here as in modifyPwd, so which of its fields must
        // be filled is decided by the httpService endpoint, not by this model.
        httpService.userForgetPwd(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        isSuccess = true;
                        infoHint.successInfo(responseBody);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        return isSuccess;
    }
}
