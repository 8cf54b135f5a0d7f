/*
 * Wraps seven resident requests on httpService: lists by building, by room or by filter, one
 * resident or room holder, and add, edit and delete. Each method throws on a null callback, resets
 * the inherited isSuccess flag, subscribes through ResultTransformer and a ResultSubscriber on the
 * application context, and forwards either the payload or the ApiException message to the
 * ResultInfoHint. Every method writes the same isSuccess field, so the boolean it returns is the
 * flag's state when subscribe returns and not a result kept per request.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.params.BulidingRoomCitizenListParams;
import cn.zalnefen.data.model.params.CitizenListParams;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.data.model.params.DeleteCitizenListParams;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 住户管理
 */
public class InfoCitizenModel extends BaseModel {
    // 楼栋下住户列表
    public boolean citizenListByBuild(@NonNull BulidingRoomCitizenListParams build_citizenlistParams,
                                      @NonNull ResultInfoHint<List<CitizenBean>> infoHint) {

        // An explicit runtime check is needed because the @NonNull marker does not stop a null
        // argument from arriving.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // BulidingRoomCitizenListParams is the params type used both here and by citizenListByRoom
        // and buildingRoomHolderByRoomId, with the endpoint choosing the meaning.
        httpService.citizenListByBuild(build_citizenlistParams)
                .compose(new ResultTransformer<List<CitizenBean>>())
                .subscribe(new ResultSubscriber<List<CitizenBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        // The base handler runs first, then the flag is cleared again and the
                        // message goes to the caller.
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<CitizenBean> list) {
                        InfoCitizenModel.this.isSuccess = true;
                        // Every CitizenBean list from onNext goes to successInfo, whatever its
                        // length.
                        infoHint.successInfo(list);
                    }
                });
        // Returns false unless onNext ran before subscribe returned; later results arrive only
        // through infoHint.
        return isSuccess;
    }

    // 添加住户信息
    public boolean citizenAdd(@NonNull CitizenParams citizenParams, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Add and edit both send a CitizenParams, so the same object shape serves both; only the
        // endpoint differs.
        httpService.citizenAdd(citizenParams)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InfoCitizenModel.this.isSuccess = true;
                        // The raw ResponseBody is forwarded unread, leaving the caller to consume
                        // it.
                        infoHint.successInfo(responseBody);
                    }
                });
        return isSuccess;
    }

    // 修改住户信息
    public boolean citizenUpdate(@NonNull CitizenParams citizenParams, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Same shape as citizenAdd, only routed to citizenUpdate on httpService.
        httpService.citizenUpdate(citizenParams)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InfoCitizenModel.this.isSuccess = true;
                        infoHint.successInfo(responseBody);
                    }
                });
        return isSuccess;
    }

    // 获取住户列表
    public boolean citizenList(@NonNull CitizenListParams citizenlistParams, @NonNull ResultInfoHint<List<CitizenBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Sends CitizenListParams as given and expects a list of CitizenBean back.
        httpService.citizenList(citizenlistParams)
                .compose(new ResultTransformer<List<CitizenBean>>())
                .subscribe(new ResultSubscriber<List<CitizenBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<CitizenBean> list) {
                        InfoCitizenModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 房间下住户列表
    public boolean citizenListByRoom(@NonNull BulidingRoomCitizenListParams room_citizenlistParams,
                                     @NonNull ResultInfoHint<List<CitizenBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Same params type as citizenListByBuild, but sent to the per-room endpoint.
        httpService.citizenListByRoom(room_citizenlistParams)
                .compose(new ResultTransformer<List<CitizenBean>>())
                .subscribe(new ResultSubscriber<List<CitizenBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<CitizenBean> list) {
                        InfoCitizenModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 房间下房东
    public boolean buildingRoomHolderByRoomId(@NonNull BulidingRoomCitizenListParams room_citizenlistParams,
                                              @NonNull ResultInfoHint<CitizenBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Returns a single CitizenBean rather than a list, so the callback is typed on one bean.
        httpService.buildingRoomHolderByRoomId(room_citizenlistParams)
                .compose(new ResultTransformer<CitizenBean>())
                .subscribe(new ResultSubscriber<CitizenBean>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(CitizenBean citizenBean) {
                        InfoCitizenModel.this.isSuccess = true;
                        // The one bean is forwarded as received; if onNext is never called, the
                        // caller hears only through failInfo or not at all.
                        infoHint.successInfo(citizenBean);
                    }
                });
        return isSuccess;
    }

    // 获取某一个住户信息
    public boolean getCitizen(@NonNull CitizenParams getcitizenParams,
                              @NonNull ResultInfoHint<CitizenBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The call goes to httpService.citizen, and the same CitizenParams type used for add and
        // edit is sent here for lookup.
        httpService.citizen(getcitizenParams)
                .compose(new ResultTransformer<CitizenBean>())
                .subscribe(new ResultSubscriber<CitizenBean>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(CitizenBean citizenBean) {
                        InfoCitizenModel.this.isSuccess = true;
                        infoHint.successInfo(citizenBean);
                    }
                });
        return isSuccess;
    }

    // 删除住户信息
    public boolean citizenDelete(@NonNull DeleteCitizenListParams citizen_delete_params,
                                 @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Takes DeleteCitizenListParams rather than CitizenParams, and a ResponseBody comes back.
        httpService.citizenDelete(citizen_delete_params)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoCitizenModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InfoCitizenModel.this.isSuccess = true;
                        // A true here comes only from onNext; an error path never sets it.
                        infoHint.successInfo(responseBody);
                    }
                });
        // Like every method in this class, it returns the shared flag rather than a result kept
        // for this request.
        return isSuccess;
    }
}
