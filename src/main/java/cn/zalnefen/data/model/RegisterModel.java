/*
 * Sends the register and send-code requests through the inherited httpService, passing the typed
 * parameter objects directly. Results are reported both through a ResultInfoHint and through the
 * inherited isSuccess flag. Each method resets isSuccess to false and subscribes a
 * ResultSubscriber that sets the flag, true in onNext or false in onError, before calling the
 * hint. It then returns the flag's value as it stands when subscribe returns. isSuccess is one
 * field on the model instance, so two calls on the same RegisterModel write the same flag.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.data.model.params.RegisterParams;

import okhttp3.ResponseBody;

public class RegisterModel extends BaseModel {
    
    /**
     * Returns the inherited isSuccess field as read right after subscribe returns: false unless the
     * callbacks have already run. They set it to true in onNext and false in onError.
     */
    public boolean userRegistrator(@NonNull RegisterParams params, @NonNull ResultInfoHint infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Clearing the flag first means a value left true by an earlier call on this instance
        // cannot be returned for this one.
        isSuccess = false;
        httpService.userRegistrator(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
            @Override
            public void onNext(ResponseBody o) {
                isSuccess = true;
                infoHint.successInfo(o);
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

    
    /**
     * Same flow as userRegistrator, sending RegCodeParams to userSendCode; the returned boolean
     * follows the same rule.
     */
    public boolean userSendCode(@NonNull RegCodeParams params, @NonNull ResultInfoHint infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.userSendCode(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
            @Override
            public void onNext(ResponseBody o) {
                isSuccess = true;
                infoHint.successInfo(o);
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
