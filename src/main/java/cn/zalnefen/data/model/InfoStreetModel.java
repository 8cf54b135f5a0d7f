/*
 * Fetches the street list from the inherited httpService using a UserIdParams and hands the
 * List<StreetBean> to successInfo, or the error message to failInfo. It uses the same guard, flag
 * reset, ResultTransformer and ResultSubscriber sequence as the other models.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.StreetBean;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.List;

/**
 * 街道列表
 */

public class InfoStreetModel extends BaseModel {
    public boolean streetList(@NonNull UserIdParams parms, @NonNull final ResultInfoHint<List<StreetBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // Reset before subscribing so that a failure during the call leaves false rather than an
        // earlier success.
        isSuccess = false;
        httpService.streetList(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<StreetBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<StreetBean> list) {
                        isSuccess = true;
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        // The flag is read right after subscribe returns; a list delivered later is seen only by
        // infoHint.
        return isSuccess;
    }
}
