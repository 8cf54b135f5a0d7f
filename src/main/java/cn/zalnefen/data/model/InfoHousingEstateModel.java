/*
 * Wraps the housing-estate requests of the inherited httpService so that callers get results
 * through a ResultInfoHint callback instead of raw Observables. Every method follows the same
 * path. It rejects a null infoHint, clears the inherited isSuccess flag, composes the request with
 * ResultTransformer, subscribes a ResultSubscriber built on the application context, and returns
 * isSuccess. onNext sets the flag and forwards the payload to successInfo; onError runs the base
 * handling, clears the flag and forwards the exception's message to failInfo. The flag is shared
 * by every call on one instance, so whichever callback ran last decides its value.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.HousingEstateMapBean;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.data.model.params.HousingEstateMapListParams;
import cn.zalnefen.data.model.params.HousingEstateParms;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 小区管理
 */

public class InfoHousingEstateModel extends BaseModel {

    /**
     *小区全部列表
     */
    public boolean housingListAll(@NonNull HousingEstateListParams parms, @NonNull final ResultInfoHint<List<HousingEstateBean>> infoHint) {
        // @NonNull is only an annotation, so this check is what actually stops a null callback,
        // and it throws before any request is sent.
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // Cleared first so that the value returned below does not carry over a success from an
        // earlier call on this model that has already finished.
        isSuccess = false;
        // The parameters object is handed to the service as it is; this method passes it on
        // unchanged and checks none of its fields.
        httpService.housingListAll(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<HousingEstateBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<HousingEstateBean> entity) {
                        isSuccess = true;
                        infoHint.successInfo(entity);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base ResultSubscriber error handling runs before the flag is cleared
                        // and the message is forwarded.
                        super.onError(e);
                        isSuccess = false;
                        // Only e.message reaches the caller; the ApiException itself is not passed
                        // on.
                        infoHint.failInfo(e.message);
                    }
                });
        // isSuccess is read as soon as subscribe returns, so it is true only if onNext already ran
        // by then; an answer delivered later reaches the caller solely through infoHint.
        return isSuccess;
    }


    /**
     *小区方格列表
     */
    public boolean housingListByGrid(@NonNull HousingEstateListParams parms, @NonNull final ResultInfoHint<List<HousingEstateBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // Takes the same HousingEstateListParams as housingListAll and yields the same
        // List<HousingEstateBean> payload; only the service endpoint called differs.
        httpService.housingListByGrid(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<HousingEstateBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<HousingEstateBean> entity) {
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
     *小区地图列表
     */
    public boolean housingListByAdmin(@NonNull HousingEstateMapListParams parms, @NonNull final ResultInfoHint<HousingEstateMapBean> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // Unlike the list methods, this one takes HousingEstateMapListParams, and its payload is a
        // single HousingEstateMapBean rather than a list.
        httpService.housingListByAdmin(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<HousingEstateMapBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(HousingEstateMapBean entity) {
                        isSuccess = true;
                        // The whole map bean goes to successInfo as one object.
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
     *街道对应小区列表
     */
    public boolean housingListByStreet(@NonNull HousingEstateListParams parms, @NonNull final ResultInfoHint<List<HousingEstateBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // Same parameter and payload types as housingListAll and housingListByGrid, through the
        // street endpoint.
        httpService.housingListByStreet(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<HousingEstateBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<HousingEstateBean> entity) {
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
     *小区新增
     */
    public boolean housingAdd(@NonNull HousingEstateParms parms, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        httpService.housingAdd(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody entity) {
                        isSuccess = true;
                        // The ResponseBody is passed on unread and unclosed here, so the
                        // successInfo handler holds it.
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
     *小区修改
     */
    public boolean  housingUpdate(@NonNull HousingEstateParms parms, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // Uses the same HousingEstateParms type as housingAdd, so the add and update requests
        // differ only in the endpoint called.
        httpService.housingUpdate(parms)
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
