/*
 * Wraps four requests on the inherited httpService and delivers each typed result through a
 * ResultInfoHint. Each parameter map goes straight to its endpoint with no getRequestBody
 * conversion. Each method checks its hint for null, composes the call with ResultTransformer and
 * subscribes a ResultSubscriber on the application context, which hands the payload to successInfo
 * or the ApiException message to failInfo. The methods share no state and need no call order.
 * getByIdNo yields a CitizenInfoBean, citizenvisit a list of HeartQRBean, getLabels a list of
 * LabelBean and addRecord an untyped Object.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.CitizenInfoBean;
import cn.zalnefen.data.model.bean.HeartQRBean;
import cn.zalnefen.data.model.bean.LabelBean;

import java.util.List;
import java.util.Map;

public class QrModel extends BaseModel {

    
    public void getByIdNo(@NonNull Map params, @NonNull ResultInfoHint<CitizenInfoBean> infoHint) {
        // A null hint throws before the request is built, since the @NonNull annotation alone does
        // not stop a null at run time.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.getByIdNo(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<CitizenInfoBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(CitizenInfoBean bean) {
                        infoHint.successInfo(bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError runs before failInfo, so ResultSubscriber's own handling
                        // happens first and the caller then receives only e.message, not the
                        // exception.
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

    
    public void citizenvisit(@NonNull Map params, @NonNull ResultInfoHint<List<HeartQRBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.citizenvisit(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<HeartQRBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<HeartQRBean> beans) {
                        // The list is forwarded as received; this method neither copies nor
                        // filters it.
                        infoHint.successInfo(beans);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

    
    public void getLabels(@NonNull Map params, @NonNull ResultInfoHint<List<LabelBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.getLabels(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<LabelBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<LabelBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

    
    public void addRecord(@NonNull Map params, @NonNull ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        httpService.addRecord(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object o) {
                        // The payload is typed Object, so the caller must cast it to use its
                        // content.
                        infoHint.successInfo(o);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });

    }

            
        
}
