/*
 * Sends personal-information requests of the inherited httpService and forwards each outcome to a
 * ResultInfoHint: saving and modifying PartymemberParams, a detail lookup by id, team, unit and
 * community lists, and the home page. Each method throws on a null infoHint, composes the request
 * with ResultTransformer and subscribes a ResultSubscriber built on the application context.
 * onNext passes the payload to successInfo, and onError passes the exception message to failInfo
 * after the base handling. The methods return void, so infoHint is the only way a caller learns
 * the result; only firstPage also writes the inherited isSuccess flag.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.CommunityBean;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.bean.UnitmanageBean;
import cn.zalnefen.data.model.params.FirstPageParams;
import cn.zalnefen.data.model.params.PartymemberParams;

import java.util.List;
import java.util.Map;

/**
 * 个人信息 Model
 */

public class PersonalInfoModel extends BaseModel {

    /**
     * 保存党员信息
     */
    public void partymember(@NonNull PartymemberParams parms, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // The payload type is Object, so whatever the endpoint returns reaches successInfo without
        // any shape check.
        httpService.partymember(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object entity) {
                        infoHint.successInfo(entity);
                    }
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Only e.message reaches the caller; the ApiException itself stays here.
                        infoHint.failInfo(e.message);
                    }
                });
    }

    /**
     * 修改保存党员角色信息
     */
    public void modify(@NonNull PartymemberParams parms, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // Sends the same PartymemberParams as partymember; only the endpoint differs, and its
        // Object payload is forwarded unchanged.
        httpService.modify(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object entity) {
                        infoHint.successInfo(entity);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });
    }

    /**
     *党员详情
     */
    public void dangyuanInfo(Integer id, @NonNull  final  ResultInfoHint<DangyuanInfoBean> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // The id is passed to the service as given, since the Integer parameter carries no
        // @NonNull and is not checked here.
        httpService.dangyuanInfo(id)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<DangyuanInfoBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(DangyuanInfoBean entity) {
                        infoHint.successInfo(entity);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });
    }


    /**
     *所属团队
     */
    public void teammanager(Map map, @NonNull  final  ResultInfoHint<List<TeamBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // The raw Map goes to the service untyped, so its keys and value types are whatever the
        // caller put in; nothing here checks them.
        httpService.teammanager(map)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<TeamBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TeamBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });
    }


    /**
     *所属单位
     */
    public void unitmanage(@NonNull  final  ResultInfoHint<List<UnitmanageBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // Takes no parameters, so this method sends the same request on every call.
        httpService.unitmanage()
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<UnitmanageBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<UnitmanageBean> list) {
                        infoHint.successInfo(list);
                    }
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });
    }

    /**
     *所属联系小区
     */
    public void communitymanage(@NonNull  final  ResultInfoHint<List<CommunityBean>> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // Like unitmanage, sends no arguments and forwards the List<CommunityBean> as received.
        httpService.communitymanage()
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<CommunityBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<CommunityBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        infoHint.failInfo(e.message);
                    }
                });
    }

    /**
     * The only method in this class that touches the inherited isSuccess, which it sets in its
     * callbacks.
     */
    public void firstPage(@NonNull FirstPageParams parms, @NonNull final ResultInfoHint<HomePageBean> infoHint) {
        if (infoHint == null) throw new RuntimeException("InfoHint不能为空");
        // Nothing resets isSuccess before this request, so until a callback runs the flag keeps
        // whatever value an earlier call left, and the method returns nothing that exposes it.
        httpService.firstPage(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<HomePageBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(HomePageBean entity) {
                        isSuccess = true;
                        infoHint.successInfo(entity);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base error handling runs first; then the flag is cleared and the
                        // message forwarded.
                        super.onError(e);
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
    }
}
