/*
 * Wraps ten httpService requests behind one fixed pattern, turning each reply into a callback on a
 * ResultInfoHint. Each method rejects a null infoHint, clears the inherited isSuccess flag, passes
 * its params to the matching httpService call, composes the result with ResultTransformer for its
 * payload type, and subscribes a ResultSubscriber built on the ProApplication context. On success
 * onNext sets isSuccess and forwards the payload to successInfo; on an ApiException onError clears
 * it and forwards e.message to failInfo. All ten methods read and write the single isSuccess field
 * of this instance, and each returns that field as it stands once subscribe has returned.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.CheckSectionBean;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.ClockinListBean;
import cn.zalnefen.data.model.bean.UpNoteBean;
import cn.zalnefen.data.model.params.CCParams;
import cn.zalnefen.data.model.params.CNParams;
import cn.zalnefen.data.model.params.CheckCompanyParams;
import cn.zalnefen.data.model.params.ClockinParams;
import cn.zalnefen.data.model.params.CommentParams;
import cn.zalnefen.data.model.params.PointParams;
import cn.zalnefen.data.model.params.SearchParams;
import cn.zalnefen.data.model.params.UPDetailParams;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 打卡
 */
public class ClockinModel extends BaseModel {

    /**
     * 打卡地点集合
     */
    public boolean checkCompanyList(@NonNull CheckCompanyParams checkCompanyParams, @NonNull ResultInfoHint<ClockinListBean> infoHint) {
        // androidx @NonNull is only a lint hint and does not block null at runtime, so this check
        // is what stops a null infoHint; it throws before any request is built, so nothing is
        // sent.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // isSuccess comes from BaseModel and is shared by every method on this instance, so it is
        // cleared first; otherwise a true left by an earlier call could be returned for this one.
        isSuccess = false;
        // Unlike the other list requests here, this payload is a single ClockinListBean object
        // rather than a List, so ResultTransformer and the subscriber are typed to that bean.
        httpService.checkCompanyList(checkCompanyParams)
                .compose(new ResultTransformer<ClockinListBean>())
                .subscribe(new ResultSubscriber<ClockinListBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ClockinListBean list) {
                        // The flag is raised before successInfo runs, so it already reads true
                        // while the callback is executing.
                        isSuccess = true;
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError(e) lets ResultSubscriber's own error handling run first;
                        // only then is the flag cleared and e.message handed to failInfo.
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });

        // This is the flag's value when subscribe returns: true only if onNext has already run by
        // then, false if the reply is still pending or failed, so callers should take the outcome
        // from infoHint.
        return isSuccess;
    }

    /**
     * 获取打卡地点集合
     */
    public boolean upCompanyList(@NonNull CheckCompanyParams checkCompanyParams, @NonNull ResultInfoHint<List<ClockinBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Takes the same CheckCompanyParams type as checkCompanyList but calls a different
        // endpoint, and its payload is a List<ClockinBean> instead of one ClockinListBean.
        httpService.upCompanyList(checkCompanyParams)
                .compose(new ResultTransformer<List<ClockinBean>>())
                .subscribe(new ResultSubscriber<List<ClockinBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ClockinBean> list) {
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

        return isSuccess;
    }


    /**
     * 获取打卡地点集合
     */
    public boolean userRelationList(@NonNull SearchParams params, @NonNull ResultInfoHint<List<ClockinBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // SearchParams drives this request; its payload type, List<ClockinBean>, matches
        // upCompanyList, so both deliver the same element type to their hints.
        httpService.userRelationList(params)
                .compose(new ResultTransformer<List<ClockinBean>>())
                .subscribe(new ResultSubscriber<List<ClockinBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ClockinBean> list) {
                        isSuccess = true;
                        // The list is passed on as received; an empty list still counts as success
                        // and sets isSuccess to true.
                        infoHint.successInfo(list);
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
     * 获取打卡项列表
     */
    public boolean listCheckSection(@NonNull ClockinParams params, @NonNull ResultInfoHint<List<CheckSectionBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // ClockinParams is also the parameter type of addCheckRecord, but here the reply is typed
        // as a List<CheckSectionBean>.
        httpService.listCheckSection(params)
                .compose(new ResultTransformer<List<CheckSectionBean>>())
                .subscribe(new ResultSubscriber<List<CheckSectionBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<CheckSectionBean> list) {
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

        return isSuccess;
    }

    /**
     * 上传打卡信息
     */
    public boolean addCheckRecord(@NonNull ClockinParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The payload is an OkHttp ResponseBody rather than a bean, so successInfo receives the
        // body itself and any reading of its contents is left to that callback.
        httpService.addCheckRecord(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody body) {
                        isSuccess = true;
                        infoHint.successInfo(body);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        // A failed upload reaches the caller only through failInfo with the
                        // ApiException message; no exception is thrown out of this method.
                        infoHint.failInfo(e.message);
                    }
                });

        return isSuccess;
    }

    /*获取待我认领的活动列表*/
    public boolean eventsCompanyList(@NonNull CNParams params, @NonNull ResultInfoHint<List<UpNoteBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }

        isSuccess = false;
        // CNParams selects the request; the reply is a List<UpNoteBean>, the same bean type that
        // eventsCompanyDetail returns one at a time.
        httpService.eventsCompanyList(params)
                .compose(new ResultTransformer<List<UpNoteBean>>())
                .subscribe(new ResultSubscriber<List<UpNoteBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<UpNoteBean> list) {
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

        return isSuccess;
    }

    /*领取/放弃活动*/
    public boolean eventsCompany(@NonNull CCParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }

        isSuccess = false;
        // CCParams goes to eventsCompany and, as with addCheckRecord, the raw ResponseBody is what
        // reaches successInfo.
        httpService.eventsCompany(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody result) {
                        isSuccess = true;
                        infoHint.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        // Same rule as the other methods: the value reflects only what the callbacks had done when
        // subscribe returned.
        return isSuccess;
    }

    /*获取认领活动详情*/
    public boolean eventsCompanyDetail(@NonNull UPDetailParams params, @NonNull ResultInfoHint<UpNoteBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }

        isSuccess = false;
        // UPDetailParams selects one record, and the payload is a single UpNoteBean rather than a
        // list.
        httpService.eventsCompanyDetail(params)
                .compose(new ResultTransformer<UpNoteBean>())
                .subscribe(new ResultSubscriber<UpNoteBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(UpNoteBean bean) {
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

        return isSuccess;
    }

    /*单位的评论*/
    public boolean eventsCompanyAppraise(@NonNull CommentParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // CommentParams is sent as given; the success payload is a ResponseBody, like
        // eventsCompany and addCheckRecord.
        httpService.eventsCompanyAppraise(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody body) {
                        isSuccess = true;
                        infoHint.successInfo(body);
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

    /*上传定位地点名称*/
    public boolean uploadCheckPoint(@NonNull PointParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // PointParams is sent as given; the success payload is again a ResponseBody forwarded
        // unchanged to successInfo.
        httpService.uploadCheckPoint(params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody body) {
                        isSuccess = true;
                        infoHint.successInfo(body);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isSuccess = false;
                        // As in every method here, failInfo receives only e.message, so any other
                        // detail of the ApiException is not passed to the hint.
                        infoHint.failInfo(e.message);
                    }
                });

        return isSuccess;
    }

}
