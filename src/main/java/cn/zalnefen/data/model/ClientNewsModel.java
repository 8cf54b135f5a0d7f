/*
 * Fetches news columns, news lists and news search results. Each method sends its params to
 * httpService, composes ResultTransformer and subscribes a ResultSubscriber that hands the list or
 * the error message to the caller's ResultInfoHint. Besides writing the inherited isSuccess flag,
 * each method tracks its own outcome in a one-element array. The returned boolean therefore
 * belongs to that call alone, and it is true only if onNext ran before subscribe returned.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.NewsBean;
import cn.zalnefen.data.model.bean.NewsTypeBean;
import cn.zalnefen.data.model.params.NewsListParms;
import cn.zalnefen.data.model.params.NewsTypeParms;
import cn.zalnefen.data.model.params.SearchParams;

import java.util.List;

/**
 * 新闻栏目data
 */
public class ClientNewsModel extends BaseModel {

    /**
     * 新闻栏目
     */
    public boolean newsTypeList(@NonNull NewsTypeParms parms, @NonNull final ResultInfoHint<List<NewsTypeBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // A one-element final array is used because the anonymous subscriber can capture only
        // effectively final locals, yet it must write a value that this method reads after
        // subscribe.
        final boolean[] succeeded = {false};
        httpService.newsTypeList(parms)
                .compose(new ResultTransformer<List<NewsTypeBean>>())
                .subscribe(new ResultSubscriber<List<NewsTypeBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<NewsTypeBean> t) {
                        // isSuccess is updated alongside succeeded. Unlike the array, it is shared
                        // by every request on this model.
                        isSuccess = true;
                        succeeded[0] = true;
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        // A failure leaves succeeded at its initial false, so only isSuccess needs
                        // clearing here.
                        super.onError(Exception);
                        isSuccess = false;
                        infoHint.failInfo(Exception.message);
                    }
                });
        // This is read right after subscribe, so it is true only if onNext already ran. A request
        // that succeeds later still returns false here.
        return succeeded[0];
    }

    /**
     * 新闻列表
     */
    public boolean newsList(@NonNull NewsListParms parms, @NonNull final ResultInfoHint<List<NewsBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        final boolean[] succeeded = {false};
        httpService.newsList(parms)
                .compose(new ResultTransformer<List<NewsBean>>())
                .subscribe(new ResultSubscriber<List<NewsBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<NewsBean> t) {
                        isSuccess = true;
                        succeeded[0] = true;
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        // As in newsTypeList, the superclass handler runs before failInfo receives
                        // the exception's message field.
                        super.onError(Exception);
                        isSuccess = false;
                        infoHint.failInfo(Exception.message);
                    }
                });
        // Same timing as newsTypeList: the value is whether this request succeeded by the time
        // subscribe returns.
        return succeeded[0];
    }

    /**
     * 新闻搜索
     */
    public boolean newsSearchList(@NonNull SearchParams params, @NonNull final ResultInfoHint<List<NewsBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Each call gets its own flag, as in the other two methods, so concurrent searches do not
        // share a result.
        final boolean[] succeeded = {false};
        httpService.newsSearchList(params)
                .compose(new ResultTransformer<List<NewsBean>>())
                .subscribe(new ResultSubscriber<List<NewsBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<NewsBean> t) {
                        isSuccess = true;
                        succeeded[0] = true;
                        infoHint.successInfo(t);
                    }

                    @Override
                    protected void onError(ApiException Exception) {
                        super.onError(Exception);
                        isSuccess = false;
                        infoHint.failInfo(Exception.message);
                    }
                });
        return succeeded[0];
    }
}
