/*
 * Issues the property-company add, list and update requests through the inherited httpService and
 * relays each result to a ResultInfoHint. All three methods share one sequence: throw on a null
 * infoHint, reset the inherited isSuccess, compose with ResultTransformer, subscribe a
 * ResultSubscriber built on the application context, and return the flag. Add and update share
 * PropertyCompanyParams and yield a ResponseBody; the list call takes CompanyListParams and yields
 * EstateBean items.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.data.model.params.CompanyListParams;
import cn.zalnefen.data.model.params.PropertyCompanyParams;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 物业公司管理
 */

public class InfoPropertyComModel extends BaseModel {

    /**
     * 物业公司新增
     */
    public boolean propertyCompanyAdd(@NonNull PropertyCompanyParams parms, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        // Throws before touching the flag or the network, so a null callback leaves isSuccess as
        // it was.
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        httpService.propertyCompanyAdd(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody entity) {
                        isSuccess = true;
                        infoHint.successInfo(entity);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base ResultSubscriber handling runs before this callback reports
                        // e.message through failInfo.
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        return isSuccess;
    }

    /**
     * 物业公司列表
     */
    public boolean propertyCompanyList(@NonNull CompanyListParams parms, @NonNull final ResultInfoHint<List<EstateBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // The list request carries only what CompanyListParams holds; this method adds nothing to
        // it and passes the List<EstateBean> on as received.
        httpService.propertyCompanyList(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<EstateBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<EstateBean> entity) {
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
        // False here unless the list already arrived during subscribe; the list itself is
        // available only through successInfo.
        return isSuccess;
    }


    /**
     * 物业公司修改
     */
    public boolean propertyCompanyUpdate(@NonNull PropertyCompanyParams parms, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // Uses the same PropertyCompanyParams as propertyCompanyAdd, so the two differ only in the
        // endpoint called.
        httpService.propertyCompanyUpdate(parms)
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

}
