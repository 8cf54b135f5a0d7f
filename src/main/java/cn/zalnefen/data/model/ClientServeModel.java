/*
 * Loads service type lists and service shop lists. Each method passes its params to httpService,
 * composes ResultTransformer and subscribes a ResultSubscriber that forwards the list or the error
 * message to the caller's ResultInfoHint. Both methods reset the inherited isSuccess flag, let the
 * callbacks set it, and return it after subscribe. The returned value therefore reflects only
 * callbacks that finished before subscribe returned.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.ServeTypeBean;
import cn.zalnefen.data.model.bean.ShopListBean;
import cn.zalnefen.data.model.params.ServerShopListParams;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.List;

/**
 * 服务模块data
 */
public class ClientServeModel extends BaseModel {

    /**
     * 服务类型列表
     */
    public boolean serviceTypeList(@NonNull UserIdParams params, @NonNull final ResultInfoHint<List<ServeTypeBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Resetting first stops a true left by an earlier request from being returned for this
        // one.
        isSuccess = false;
        httpService.serviceTypeList(params)
                .compose(new ResultTransformer<List<ServeTypeBean>>())
                .subscribe(new ResultSubscriber<List<ServeTypeBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ServeTypeBean> t) {
                        isSuccess = true;
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        // super.onError runs first. failInfo then receives the ApiException's
                        // message field, which its constructor does not set.
                        super.onError(Exception);
                        isSuccess = false;
                        infoHint.failInfo(Exception.message);
                    }
                });
        // This is read when subscribe returns, not when the request finishes. It is false unless
        // this call's callbacks already ran and succeeded.
        return isSuccess;
    }

    /**
     * 服务商家列表
     */
    public boolean serviceShopList(@NonNull ServerShopListParams params, @NonNull final ResultInfoHint<List<ShopListBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // This is the same reset as in serviceTypeList. Both methods write one shared field, so
        // overlapping requests on one instance can overwrite each other's flag.
        isSuccess = false;
        httpService.serviceShopList(params)
                .compose(new ResultTransformer<List<ShopListBean>>())
                .subscribe(new ResultSubscriber<List<ShopListBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ShopListBean> t) {
                        isSuccess = true;
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        super.onError(Exception);
                        isSuccess = false;
                        infoHint.failInfo(Exception.message);
                    }
                });
        // Because it is read when subscribe returns, the flag may also hold a value set by another
        // request's callback on this model.
        return isSuccess;
    }
}
