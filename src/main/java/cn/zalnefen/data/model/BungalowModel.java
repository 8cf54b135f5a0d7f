/*
 * Sends the params map to httpService.citizenListByGrid, composes ResultTransformer and delivers
 * the room list or the error message to the given ResultInfoHint. The method returns nothing;
 * results arrive only through the callback.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.BuildingRoomBean;

import java.util.List;
import java.util.Map;

/**
 * 民宿数据操作
 */
public class BungalowModel extends BaseModel {

    public void citizenListByGrid(@NonNull Map params, @NonNull final ResultInfoHint<List<BuildingRoomBean>> infoHint) {
        // This check is needed because androidx @NonNull is not enforced at run time.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.citizenListByGrid(params)
                .compose(new ResultTransformer<List<BuildingRoomBean>>())
                .subscribe(new ResultSubscriber<List<BuildingRoomBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<BuildingRoomBean> t) {
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        // super.onError runs before failInfo. failInfo gets the exception's
                        // message field, which the ApiException constructor leaves null unless it
                        // is set afterwards.
                        super.onError(Exception);
                        infoHint.failInfo(Exception.message);
                    }
                });
    }
}
