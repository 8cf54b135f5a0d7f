/*
 * Wraps eight building, unit and room requests on httpService, and every one has the same shape.
 * It rejects a null callback, clears the inherited isSuccess flag, runs the request through
 * ResultTransformer and a ResultSubscriber built on the application context, then forwards the
 * outcome. A failure reaches infoHint.failInfo with the ApiException message and leaves isSuccess
 * false. A payload reaches infoHint.successInfo and sets isSuccess true. All methods write that
 * one isSuccess field, so each returned boolean is whatever the flag holds when subscribe returns.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingFloorBean;
import cn.zalnefen.data.model.bean.BuildingListMapParms;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.params.BuildingAddParms;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.data.model.params.BuildingRoomParms;
import cn.zalnefen.data.model.params.BuildingUnitParms;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 楼栋管理
 */
public class InfoBuildingModel extends BaseModel {

    // 楼栋新增接口
    public boolean buildingAdd(@NonNull BuildingAddParms buildingaddParms, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        // The androidx @NonNull annotation is only checked by tooling, so this explicit test is
        // what stops a null callback at runtime, before any request is built. buildingaddParms
        // gets no such check and goes to httpService as given.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Reset first so that a true left by an earlier call on this same instance is not returned
        // for this one.
        isSuccess = false;
        // Builds the add request and subscribes at once. ResultTransformer turns the raw stream
        // into ResponseBody values before the subscriber below sees them.
        httpService.buildingAdd(buildingaddParms)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        // The base ResultSubscriber error handling runs before the flag and the
                        // caller's callback are touched.
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        // Only the message text of the ApiException reaches the caller; the
                        // exception object itself stays here.
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The flag is set before successInfo, so a callback that reads isSuccess
                        // on this model already sees true.
                        InfoBuildingModel.this.isSuccess = true;
                        infoHint.successInfo(responseBody);
                    }
                });
        // True only if onNext has already run when subscribe returns. A callback that fires later
        // changes the field but not this returned value.
        return isSuccess;
    }

    // 楼栋修改接口
    public boolean buildingUpdate(@NonNull BuildingAddParms buildingaddParms, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        // Same guard and flow as buildingAdd, and it takes the same BuildingAddParms type, so one
        // params shape serves both add and edit; only the httpService endpoint differs.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        httpService.buildingUpdate(buildingaddParms)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        // An edit that the server rejects arrives here, and the caller gets only
                        // the message string.
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InfoBuildingModel.this.isSuccess = true;
                        infoHint.successInfo(responseBody);
                    }
                });
        // Follows the same rule as buildingAdd: the result reflects the shared flag at the moment
        // of return.
        return isSuccess;
    }

    // 房屋下楼栋列表
    public boolean buildingListByHouse(@NonNull BuildingListParms buildingListParms,
                                       @NonNull ResultInfoHint<List<BuildingBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Sends BuildingListParms and expects a list of BuildingBean back.
        httpService.buildingListByHouse(buildingListParms)
                .compose(new ResultTransformer<List<BuildingBean>>())
                .subscribe(new ResultSubscriber<List<BuildingBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<BuildingBean> list) {
                        InfoBuildingModel.this.isSuccess = true;
                        // Whatever list onNext receives, empty or not, is handed to successInfo
                        // unchanged.
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 地图页面楼栋列表
    public boolean buildingListForMap(@NonNull BuildingListMapParms buildingListMapParms,
                                      @NonNull ResultInfoHint<List<BuildingBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The map variant calls buildingListByPoint2D with BuildingListMapParms but yields the
        // same BuildingBean list type as buildingListByHouse, so one callback type fits both.
        httpService.buildingListByPoint2D(buildingListMapParms)
                .compose(new ResultTransformer<List<BuildingBean>>())
                .subscribe(new ResultSubscriber<List<BuildingBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<BuildingBean> list) {
                        InfoBuildingModel.this.isSuccess = true;
                        // The list is passed on untouched; no filtering or sorting happens in this
                        // model.
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 楼栋楼层汇总数据
    public boolean buildingFloorListAll(@NonNull UserIdParams buildinglistParms, @NonNull ResultInfoHint<List<BuildingFloorBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The argument is typed UserIdParams despite the name buildinglistParms, and is sent as is
        // to buildingFloorListAll.
        httpService.buildingFloorListAll(buildinglistParms)
                .compose(new ResultTransformer<List<BuildingFloorBean>>())
                .subscribe(new ResultSubscriber<List<BuildingFloorBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<BuildingFloorBean> list) {
                        InfoBuildingModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 楼栋下单元楼层汇总数据
    public boolean buildingUnitList(@NonNull BuildingParms buildingUnitParms,
                                    @NonNull ResultInfoHint<List<BuildingUnitBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Takes BuildingParms although the variable is named buildingUnitParms; the
        // BuildingUnitParms type is the one buildingUnitUpdate sends.
        httpService.buildingUnitList(buildingUnitParms)
                .compose(new ResultTransformer<List<BuildingUnitBean>>())
                .subscribe(new ResultSubscriber<List<BuildingUnitBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<BuildingUnitBean> list) {
                        InfoBuildingModel.this.isSuccess = true;
                        // Each BuildingUnitBean in the list is delivered exactly as
                        // ResultTransformer emitted it.
                        infoHint.successInfo(list);
                    }
                });
        return isSuccess;
    }

    // 单元编辑
    public boolean buildingUnitUpdate(@NonNull BuildingUnitParms buildingUnitParms, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Unit edits expect no typed payload, only a ResponseBody, which is forwarded raw for the
        // caller to read.
        httpService.buildingUnitUpdate(buildingUnitParms)
                .compose(new ResultTransformer<ResponseBody>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InfoBuildingModel.this.isSuccess = true;
                        infoHint.successInfo(responseBody);
                    }
                });
        return isSuccess;
    }

    // 根据楼栋id,单元id，获取房间列表
    public boolean buildingRoomListByUnitAndBuild(@NonNull BuildingRoomParms buildingUnitParms,
                                                  @NonNull ResultInfoHint<List<BuildingRoomBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // BuildingRoomParms is sent whole; the model sets no ids itself, so the caller must fill
        // both keys the request needs.
        httpService.buildingRoomListByUnitAndBuild(buildingUnitParms)
                .compose(new ResultTransformer<List<BuildingRoomBean>>())
                .subscribe(new ResultSubscriber<List<BuildingRoomBean>>(ProApplication.getmContext()) {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        InfoBuildingModel.this.isSuccess = false;
                        infoHint.failInfo(e.message);
                    }

                    @Override
                    public void onNext(List<BuildingRoomBean> list) {
                        InfoBuildingModel.this.isSuccess = true;
                        infoHint.successInfo(list);
                    }
                });
        // As elsewhere in the class, the returned flag is shared with every other method on this
        // instance.
        return isSuccess;
    }
}
