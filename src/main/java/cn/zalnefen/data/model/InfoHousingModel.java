/*
 * Sends the room add and update requests of the inherited httpService and reports each outcome to
 * a ResultInfoHint. Both methods use the same sequence: a null guard, an isSuccess reset,
 * ResultTransformer and a ResultSubscriber. Both take HousingParms, but add yields an Integer
 * payload while update yields a raw ResponseBody.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.params.HousingParms;

import okhttp3.ResponseBody;

/**
 * 房屋管理
 */

public class InfoHousingModel extends BaseModel {

    /**
     *新增户室
     */

    public boolean buildingRoomAdd(@NonNull HousingParms parms, @NonNull final ResultInfoHint<Integer> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // The add endpoint's result arrives as an Integer and is passed to successInfo unchanged;
        // this code gives it no further meaning.
        httpService.buildingRoomAdd(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Integer>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Integer entity) {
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
        // The returned flag reflects only an onNext that ran before subscribe returned; otherwise
        // the outcome is seen only through infoHint.
        return isSuccess;
    }

    /**
     *修改户室
     */

    public boolean buildingRoomUpdate(@NonNull HousingParms parms, @NonNull final ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        isSuccess = false;
        // Only the endpoint differs from buildingRoomAdd, and the success payload is a
        // ResponseBody instead of an Integer.
        httpService.buildingRoomUpdate(parms)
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
