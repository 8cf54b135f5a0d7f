/*
 * Wraps two requests, userUpdate and handleEventUser. Each sends a params object through
 * httpService, passes the reply through ResultTransformer and reports it to a raw ResultInfoHint.
 * Both reset the inherited isSuccess flag, set it in onNext or onError, and return its value as it
 * stands when subscribe returns.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.data.model.params.RegisterParams;

import java.util.List;

import okhttp3.ResponseBody;

public class UserModel extends BaseModel {

    /*用户资料修改*/
    public boolean userUpdate(@NonNull RegisterParams params, @NonNull final ResultInfoHint infoHint) {
        // @NonNull is only an annotation and does not stop a null at run time. This check fails
        // fast with a RuntimeException before any request is sent.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The reply is typed as a ResponseBody, so successInfo receives the body unparsed and
        // reading it is left to the caller.
        httpService.userUpdate(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody userBean) {
                        isSuccess = true;
                        infoHint.successInfo(userBean);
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

    /*普通员工处理逻辑*/
    public boolean handleEventUser(@NonNull EventHandleParams params, @NonNull final ResultInfoHint infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Here the reply is parsed as a list of UserBean. Because infoHint is raw, the list
        // reaches successInfo with no type check against what the caller expects.
        httpService.handleEventUser(params)
                .compose(new ResultTransformer<List<UserBean>>())
                .subscribe(new ResultSubscriber<List<UserBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<UserBean> userBean) {
                        isSuccess = true;
                        infoHint.successInfo(userBean);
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
