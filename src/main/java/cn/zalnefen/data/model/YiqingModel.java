/*
 * Submits and lists records through six endpoints, each pairing a typed params object with a
 * ResultInfoHint. Each method resets the inherited isSuccess flag, composes the httpService call
 * with a ResultTransformer, subscribes a ResultSubscriber built on the application context, and
 * returns isSuccess after subscribe. The callbacks set the flag and then notify the hint. The
 * returned boolean therefore reflects only callbacks that ran before subscribe returned, while the
 * hint receives whatever the subscriber delivers.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.SectionBean;
import cn.zalnefen.data.model.bean.SectionRecodeBean;
import cn.zalnefen.data.model.bean.XinGuanCheckBean;
import cn.zalnefen.data.model.params.FromTypeParams;
import cn.zalnefen.data.model.params.IllegalParams;
import cn.zalnefen.data.model.params.TypeParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.data.model.params.XinGuanParams;
import cn.zalnefen.data.model.params.YiqingParams;

import java.util.List;

public class YiqingModel extends BaseModel {
    public boolean illegalAdd(@NonNull IllegalParams params, @NonNull final ResultInfoHint<Object> infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // isSuccess is an instance field shared by every method of this model, so overlapping
        // calls on one instance write the same flag. Resetting it here keeps a previous call's
        // true from becoming this call's return value.
        isSuccess = false;
        httpService.illegalAdd(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object resultBean) { isSuccess = true; infoHint.successInfo(resultBean); }

                    @Override
                    protected void onError(ApiException ex) {
                        // super.onError runs ahead of the flag reset and failInfo, keeping
                        // ResultSubscriber's common error handling. failInfo then receives only
                        // the message text.
                        super.onError(ex);
                        isSuccess = false;
                        infoHint.failInfo(ex.message);
                    }
                });
        // Read as soon as subscribe returns, so the value is true only if onNext already ran by
        // then.
        return isSuccess; }

    /**
     * Takes a TypeParams and yields a List<SectionBean>, which goes to successInfo unchanged.
     */
    public boolean xinguanSectionList(@NonNull TypeParams params, @NonNull final ResultInfoHint<List<SectionBean>> infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.xinguanSectionList(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<SectionBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<SectionBean> resultBean) { isSuccess = true; infoHint.successInfo(resultBean); }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        isSuccess = false;
                        infoHint.failInfo(ex.message);
                    }
                });
        return isSuccess; }

    /**
     * Same flag and callback pattern, with YiqingParams and an Object payload.
     */
    public boolean xinguanSectionAdd(@NonNull YiqingParams params, @NonNull final ResultInfoHint<Object> infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.xinguanSectionAdd(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object resultBean) { isSuccess = true; infoHint.successInfo(resultBean); }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        isSuccess = false;
                        infoHint.failInfo(ex.message);
                    }
                });
        return isSuccess; }

    /**
     * Lists SectionRecodeBean entries for a FromTypeParams; the flag handling matches illegalAdd.
     */
    public boolean xinguanSectionRecordList(@NonNull FromTypeParams params, @NonNull final ResultInfoHint<List<SectionRecodeBean>> infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.xinguanSectionRecordList(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<SectionRecodeBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<SectionRecodeBean> resultBean) { isSuccess = true; infoHint.successInfo(resultBean); }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        isSuccess = false;
                        infoHint.failInfo(ex.message);
                    }
                });
        return isSuccess; }

    /**
     * Posts a XinGuanParams and passes the Object result through; flag and error handling match
     * illegalAdd.
     */
    public boolean xinguanSectionAddDengji(@NonNull XinGuanParams params, @NonNull final ResultInfoHint<Object> infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.xinguanSectionAddDengji(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object resultBean) { isSuccess = true; infoHint.successInfo(resultBean); }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        isSuccess = false;
                        infoHint.failInfo(ex.message);
                    }
                });
        return isSuccess; }

    /**
     * Fetches XinGuanCheckBean records for a UserIdParams. Like every method here, it returns
     * isSuccess as read right after subscribe.
     */
    public boolean xinguanSectionCheckRecordList(@NonNull UserIdParams params, @NonNull final ResultInfoHint<List<XinGuanCheckBean>> infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.xinguanSectionCheckRecordList(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<XinGuanCheckBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<XinGuanCheckBean> resultBean) { isSuccess = true; infoHint.successInfo(resultBean); }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        isSuccess = false;
                        infoHint.failInfo(ex.message);
                    }
                });
        return isSuccess; }

}
