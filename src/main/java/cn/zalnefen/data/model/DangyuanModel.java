/*
 * Fetches two lists of TinyWishBean through httpService, each from a raw Map of request fields.
 * Both methods reject a null infoHint, compose the reply with ResultTransformer, and report
 * through successInfo or failInfo. Unlike the boolean models they return nothing and never touch
 * isSuccess. TinyWishBean resolves from this same package, so it needs no import.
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

public class DangyuanModel extends BaseModel {


    /**
     * 党员心愿列表
     *
     */
    public void tinywish(Map params, @NonNull ResultInfoHint<List<TinyWishBean>> infoHint) {
        // Only infoHint is checked; the raw Map goes to httpService as given, with no typing of
        // its keys or values.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.tinywish(params)
                .compose(new ResultTransformer<List<TinyWishBean>>())
                .subscribe(new ResultSubscriber<List<TinyWishBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TinyWishBean> figureBeanBaseResulte) {
                        // The list is forwarded unchanged; this method keeps no copy and sets no
                        // flag.
                        infoHint.successInfo(figureBeanBaseResulte);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }


    /**
     * 我的心愿列表
     *
     */
    public void mytinywish(Map params, @NonNull ResultInfoHint<List<TinyWishBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same steps as tinywish, but through httpService.mytinywish, so both feed the same
        // List<TinyWishBean> callback type.
        httpService.mytinywish(params)
                .compose(new ResultTransformer<List<TinyWishBean>>())
                .subscribe(new ResultSubscriber<List<TinyWishBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TinyWishBean> figureBeanBaseResulte) {
                        infoHint.successInfo(figureBeanBaseResulte);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

}
