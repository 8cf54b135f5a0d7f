/*
 * Handles login, logout, role lookup and token login against the inherited httpService, reporting
 * each outcome to a ResultInfoHint. The first three use ResultTransformer with ResultSubscriber
 * and a raw ResultInfoHint, so the caller gets the payload type (UserBean, ResponseBody or
 * List<RoleTypeBean>) unchecked. userloginByToken instead subscribes a plain RxJava Subscriber,
 * runs the request on the io scheduler, delivers on the Android main thread and interprets the
 * BaseResult code itself. All four reset the shared isSuccess before the request and return it
 * right after subscribing.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.RoleTypeBean;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录Model
 */

public class LoginModel extends BaseModel {

    /**
     * With a raw ResultInfoHint, successInfo accepts the UserBean without a type check, so a
     * caller expecting another type fails only when it casts.
     */
    public boolean userlogin(@NonNull LoginParams parms, @NonNull final ResultInfoHint infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        httpService.userlogin(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<UserBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(UserBean entity) {
                        isSuccess = true;
                        infoHint.successInfo(entity);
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
     * Takes the same LoginParams as userlogin; on success the raw ResponseBody is passed on
     * unread.
     */
    public boolean userlogout(@NonNull LoginParams parms, @NonNull final ResultInfoHint infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        httpService.userlogout(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody entity) {
                        isSuccess = true;
                        infoHint.successInfo(entity);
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
     * Role types come back as a List<RoleTypeBean> and go to the raw infoHint unchanged.
     */
    public boolean getRoleTypes(@NonNull UserIdParams parms, @NonNull final ResultInfoHint infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        httpService.getRoleTypes(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<RoleTypeBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<RoleTypeBean> entity) {
                        isSuccess = true;
                        infoHint.successInfo(entity);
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
     * 0.给Observable指定订阅者订阅,产生关联
     * 1.调用onSubscribe()的回调
     * 2.onSubscribe()返回一个Subscription(接口)
     * 3.返回之后执行call方法
     * 4.之后回调observer的onNext/onCompleted/onError方法
     */

    public boolean userloginByToken(@NonNull LoginParams parms, @NonNull final ResultInfoHint<BaseResult<UserBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");

        isSuccess = false;
        // This request skips ResultTransformer, so the BaseResult wrapper reaches onNext intact
        // and its code must be checked here.
        httpService.userloginByToken(parms)
                //io 请求网络，处理业务逻辑
                .subscribeOn(Schedulers.io())
                //复杂业务逻辑结束，主线程 设置响应界面
                .observeOn(AndroidSchedulers.mainThread())
                //BaseResult  code msg data{]
                .subscribe(new Subscriber<BaseResult<UserBean>>() {
                    // Nothing to do on completion, because onNext or onError has already reported
                    // the outcome.
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are logged and passed on to infoHint through failInfo.
                        LogUtils.e(">>>>", "错误信息为:" + e.getMessage());
                        isSuccess = false;
                        infoHint.failInfo(e.getMessage());
                    }
                    @Override
                    public void onNext(BaseResult<UserBean> entity) {
                        // A code of 0 counts as failure, and its msg goes to failInfo. Any other
                        // code, for example 1, counts as success, and the whole BaseResult, not
                        // just the UserBean, goes to successInfo.
                        if (entity.getCode() == 0) {
                            isSuccess = false;
                            infoHint.failInfo(entity.getMsg());
                        } else {
                            isSuccess = true;
                            infoHint.successInfo(entity);
                        }
                    }
                });
        // Callbacks are delivered through the main-thread scheduler, so a call made on the main
        // thread returns before any of its own callbacks can run; the outcome then reaches the
        // caller through infoHint.
        return isSuccess;

    }
}
