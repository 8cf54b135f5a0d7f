/*
 * Sends four requests through the inherited httpService and delivers each outcome to a
 * ResultInfoHint callback instead of returning it. Every method follows the same path: reject a
 * null callback, either wrap the map with getRequestBody or pass it as is, compose the stream with
 * a ResultTransformer, then subscribe with a ResultSubscriber built on the application context.
 * That subscriber's onNext forwards the payload to successInfo, and its onError runs the base
 * handling before passing the exception message to failInfo. The class keeps no fields of its own.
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

public class ZhiyuanModel extends BaseModel {

    public void voluntaryactivity(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null)
            throw new RuntimeException("InfoHint不能为空");
        httpService.voluntaryactivity(getRequestBody(map))
                .compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // super.onError runs first so the base subscriber's own handling happens
                        // before the caller's failInfo receives ex.message.
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * Same flow as voluntaryactivity but against httpService.updatevoluntaryactivity; the map is
     * again wrapped by getRequestBody before sending.
     */
    public void updatevoluntaryactivity(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null)
            throw new RuntimeException("InfoHint不能为空");
        httpService.updatevoluntaryactivity(getRequestBody(map))
                .compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    public void voluntaryactivityRecord(Map map, @NonNull final ResultInfoHint<List<ZhiyuanBean>> infoHint) {
        if (infoHint == null)
            throw new RuntimeException("InfoHint不能为空");
        httpService.voluntaryactivityRecord(map)
                .compose(new ResultTransformer<List<ZhiyuanBean>>())
                .subscribe(new ResultSubscriber<List<ZhiyuanBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ZhiyuanBean> data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * Same raw-map path as voluntaryactivityRecord, typed to List<PromiseBean>; only the callback
     * is null-checked, never the map.
     */
    public void findPromise(Map map, @NonNull final ResultInfoHint<List<PromiseBean>> infoHint) {
        if (infoHint == null)
            throw new RuntimeException("InfoHint不能为空");
        httpService.findPromise(map)
                .compose(new ResultTransformer<List<PromiseBean>>())
                .subscribe(new ResultSubscriber<List<PromiseBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<PromiseBean> data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }
}
