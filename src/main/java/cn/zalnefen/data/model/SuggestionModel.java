/*
 * Submits a suggestion by sending SuggestionAddParams through the inherited httpService, and
 * reports the ResponseBody or the error message through a ResultInfoHint. It also sets the
 * inherited isSuccess flag, true in onNext and false in onError. It returns that flag as read
 * right after subscribe returns.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.params.SuggestionAddParams;

import okhttp3.ResponseBody;

public class SuggestionModel extends BaseModel {
    
    public boolean suggestionAdd(@NonNull SuggestionAddParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.suggestionAdd(params)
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

        // False unless onNext already ran during subscribe; otherwise only infoHint carries the
        // outcome.
        return isSuccess;

    }

            
        
}
