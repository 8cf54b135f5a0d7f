/*
 * Sends two requests through the inherited httpService and reports each outcome to a
 * ResultInfoHint; getRequestBody converts the parameter map before sending. Both methods follow
 * one path: reject a null hint, call the endpoint, pass the response through ResultTransformer,
 * then subscribe a ResultSubscriber built on the application context. That subscriber forwards the
 * payload to successInfo or the error text to failInfo. Neither method returns a value, so the
 * hint is the caller's only way to learn the result.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;

import java.util.Map;

public class QiandaoModel extends BaseModel {
    
    public void partyregister(@NonNull Map params, @NonNull ResultInfoHint<Object> infoHint) {
        // @NonNull is only an annotation and is not enforced at run time, so this explicit check
        // makes a null hint fail before any request is made.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.partyregister(getRequestBody(params))
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object bean) {
                        infoHint.successInfo(bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Lets ResultSubscriber's own error handling run first, then passes only
                        // the exception's message field on to the caller.
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

    
    public void reviewPartyRegister(@NonNull Map params, @NonNull ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.reviewPartyRegister(getRequestBody(params))
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object bean) {
                        infoHint.successInfo(bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

            
        
}
