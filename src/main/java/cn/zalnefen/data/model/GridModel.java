/*
 * Sends three grid requests through the inherited httpService and reports each outcome to a
 * ResultInfoHint, following the same steps as EventModel. Each method rejects a null hint, clears
 * isSuccess, subscribes through ResultTransformer and a ResultSubscriber on the application
 * context, then returns the flag. Success passes the emitted list to successInfo, and failure
 * passes the ApiException message to failInfo.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.GridManagerBean;
import cn.zalnefen.data.model.params.GridParams;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.List;

/**
 * 功能描述: 网格
 */
public class GridModel extends BaseModel {
    /**
     * 网格列表
     */
    public boolean gridList(@NonNull UserIdParams params, @NonNull ResultInfoHint<List<GridBean>> infoHint) {
        // The explicit null check matters because @NonNull is not enforced at run time, and a null
        // hint would otherwise fail only inside a callback.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // UserIdParams is forwarded unchanged to httpService.gridListAll, the endpoint this method
        // wraps.
        httpService.gridListAll(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<GridBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GridBean> gridBeans) {
                        isSuccess = true;
                        infoHint.successInfo(gridBeans);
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
     * 当前用户所在的网格
     */
    public boolean gridWhichGridIn(@NonNull GridParams params, @NonNull ResultInfoHint<List<GridBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Uses GridParams rather than UserIdParams but yields the same List<GridBean> type as
        // gridList, so both results can feed the same consumer.
        httpService.gridWhichGridIn(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<GridBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GridBean> gridBeans) {
                        isSuccess = true;
                        infoHint.successInfo(gridBeans);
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
     * 网格管理人员
     *
     * @param communityId 社区id
     * @param gridId      网格id
     */
    public boolean gridManager(@NonNull String communityId, @NonNull String gridId, @NonNull ResultInfoHint<List<GridManagerBean>> infoHint) {
        // Only communityId and gridId are sent, as two separate String arguments rather than a
        // params object. Their @NonNull marks are not checked here, so a null String is passed on
        // to httpService as is.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.gridManager(communityId, gridId)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<GridManagerBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GridManagerBean> gridBeans) {
                        isSuccess = true;
                        // Each GridManagerBean list is passed to the hint as received, with no
                        // filtering or sorting here.
                        infoHint.successInfo(gridBeans);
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
