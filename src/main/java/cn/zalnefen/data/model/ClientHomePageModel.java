/*
 * Loads the home page data and the service message list. Each method passes its params to
 * httpService, composes ResultTransformer and subscribes a ResultSubscriber that forwards the data
 * or the error message to the caller's ResultInfoHint. Both methods also record the outcome in the
 * inherited isSuccess flag: they reset it to false before subscribing and return it afterwards.
 * The callback, not the return value, is therefore where the request's result is known.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.ClientMessageBean;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.params.FirstPageParams;
import cn.zalnefen.data.model.params.ListParams;

import java.util.List;

/**
 * 首页
 */
public class ClientHomePageModel extends BaseModel {

    /**
     * 首页
     */
    public boolean firstPage(@NonNull FirstPageParams params, @NonNull final ResultInfoHint<HomePageBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Clearing the flag first means a true left by an earlier request is not returned if this
        // request's callbacks have not run yet.
        isSuccess = false;
        httpService.firstPage(params)
                .compose(new ResultTransformer<HomePageBean>())
                .subscribe(new ResultSubscriber<HomePageBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(HomePageBean t) {
                        isSuccess = true;
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        // The superclass handler runs before the flag is cleared and failInfo is
                        // called.
                        super.onError(Exception);
                        isSuccess = false;
                        infoHint.failInfo(Exception.message);
                    }
                });
        // isSuccess is one field for the whole model, so a callback from another request on this
        // instance may change it between the reset and this read.
        return isSuccess;
    }

    /**
     * 服务消息
     */
    public boolean messageList(@NonNull ListParams params, @NonNull final ResultInfoHint<List<ClientMessageBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.messageList(params)
                .compose(new ResultTransformer<List<ClientMessageBean>>())
                .subscribe(new ResultSubscriber<List<ClientMessageBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ClientMessageBean> t) {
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
        // This is read straight after subscribe, so it is false unless the callbacks have
        // already run.
        return isSuccess;
    }
}
