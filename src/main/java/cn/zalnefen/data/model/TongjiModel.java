/*
 * Fetches a list of TongjiBean records. singRecord passes the caller's params map to
 * httpService.singRecord, runs the reply through ResultTransformer, and hands either the list or
 * the error message to the given ResultInfoHint. It returns nothing, so the outcome reaches the
 * caller only through that callback.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;

import java.util.List;
import java.util.Map;

public class TongjiModel extends BaseModel {


    public void singRecord(Map<String, Object> params, @NonNull final ResultInfoHint<List<TongjiBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.singRecord(params)
                .compose(new ResultTransformer<List<TongjiBean>>())
                .subscribe(new ResultSubscriber<List<TongjiBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TongjiBean> tongjiBeans) {
                        infoHint.successInfo(tongjiBeans);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError runs the base subscriber's own error handling before the
                        // message is passed on to failInfo.
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });
    }
}
