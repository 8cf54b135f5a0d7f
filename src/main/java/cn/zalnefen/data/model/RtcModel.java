/*
 * Sends join and leave requests through the inherited httpService and reports each result through
 * a ResultInfoHint and the inherited isSuccess flag. Each method checks the hint for null, resets
 * isSuccess and subscribes a ResultSubscriber on the application context. That subscriber sets the
 * flag, then calls successInfo or failInfo. The method returns isSuccess as it stands when
 * subscribe returns. rtcJoin delivers an RtcReturnBean; rtcLeave delivers an untyped Object.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.RtcReturnBean;
import cn.zalnefen.data.model.params.UserIdParams;

public class RtcModel extends BaseModel {
    
    public boolean rtcJoin(@NonNull UserIdParams params, @NonNull ResultInfoHint<RtcReturnBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Resetting here keeps a true left by an earlier join or leave on this instance from being
        // returned.
        isSuccess = false;
        httpService.rtcJoin(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<RtcReturnBean>(ProApplication.getmContext()) {
            @Override
            public void onNext(RtcReturnBean bean) {
                isSuccess = true;
                infoHint.successInfo(bean);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                isSuccess = false;
                infoHint.failInfo(e.message);
            }
        });

        // Returns false unless onNext already ran inside subscribe; a result that arrives later
        // reaches the caller only through infoHint.
        return isSuccess;

    }

    
    public boolean rtcLeave(@NonNull UserIdParams params, @NonNull ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.rtcLeave(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
            @Override
            public void onNext(Object o) {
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
