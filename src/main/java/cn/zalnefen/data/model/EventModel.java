/*
 * Sends a series of HTTP requests through the inherited httpService and hands each outcome to a
 * caller-supplied ResultInfoHint. Each request method checks infoHint for null, clears the
 * inherited isSuccess flag, subscribes to the call's result through ResultTransformer and a
 * ResultSubscriber bound to the application context, then returns the flag. On success the
 * callback sets isSuccess true and passes the emitted value to successInfo. On error it runs the
 * base handler, sets isSuccess false and passes the ApiException message to failInfo. All methods
 * share that one flag, so overlapping calls on one instance overwrite each other's value, and
 * eventsHandleNot only reads it.
 */
package cn.zalnefen.data.model;

import androidx.annotation.NonNull;

import cn.zalleren.pack.ProApplication;
import cn.zalnefen.data.base.BaseModel;
import cn.zalnefen.data.exception.ApiException;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.handle.ResultSubscriber;
import cn.zalnefen.data.handle.ResultTransformer;
import cn.zalnefen.data.model.bean.DailyBean;
import cn.zalnefen.data.model.bean.EventClientItemBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.ReturnWorkBean;
import cn.zalnefen.data.model.params.DailyCloseParms;
import cn.zalnefen.data.model.params.DailyParams;
import cn.zalnefen.data.model.params.EventCommentParams;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.data.model.params.EventReUserParams;
import cn.zalnefen.data.model.params.EventTypeParams;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:流程模块
 */
public class EventModel extends BaseModel {


    /**
     * 单位信息上报
     *
     * @param userId        用户id
     * @param longitude     经度
     * @param latitude      纬度
     * @param detailAddress 上报地址
     * @param name          名称
     * @param type          类型
     * @param date          时间
     * @param director      负责人
     * @param phone         联系电话
     * @param businessScope 经营范围
     */
    public boolean companyReportInfo(int userId, String longitude, String latitude, String detailAddress
            , String name, String type, String date
            , String director, String phone, String businessScope, @NonNull ResultInfoHint<Integer> infoHint) {
        // @NonNull is only an annotation and is not enforced at run time. This check turns a null
        // callback into an immediate RuntimeException before any body is built, rather than a
        // NullPointerException later inside a response callback.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Here the body is assembled by hand instead of coming from a params object. With
        // Android's org.json, putting a null String removes the key, so any null argument is
        // absent from the JSON rather than sent as null.
        JSONObject jo = new JSONObject();
        try {
            // As an int, userId is always written, so this key cannot be dropped the way a null
            // String value is.
            jo.put("userId", userId);
            jo.put("longitude", longitude);
            jo.put("latitude", latitude);
            jo.put("detailAddress", detailAddress);
            jo.put("name", name);
            jo.put("type", type);
            jo.put("data", date);
            jo.put("director", director);
            jo.put("phone", phone);
            jo.put("businessScope", businessScope);
        } catch (JSONException e) {
            // A failed put is only logged. Execution continues and the request goes out with the
            // keys added before the failure.
            e.printStackTrace();
        }
        // The JSON text becomes the request body, encoded as UTF-8 under the given JSON media
        // type, with the keys above as its top-level fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        // Cleared before subscribing so that a true left by an earlier completed request on this
        // instance is not returned for this one when neither callback has run yet.
        isSuccess = false;
        httpService.companyReportInfo(body)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Integer>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Integer remainingNum) {
                        // The flag is set before successInfo, so a hint handler that calls back
                        // into this model, for example through eventsHandleNot, already sees true.
                        isSuccess = true;
                        infoHint.successInfo(remainingNum);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base subscriber's error handling runs first, so it has already
                        // happened even if failInfo throws.
                        super.onError(e);
                        // Cleared before failInfo, mirroring the success path, so state read from
                        // inside the hint matches the failure being reported.
                        isSuccess = false;
                        infoHint.failInfo(e.message);
                    }
                });
        // isSuccess is a field shared by every call on this instance. The value returned reflects
        // this request only if a callback ran before subscribe returned. Otherwise it is false.
        return isSuccess;
    }

    /**
     * 事件上报
     */
    public boolean eventsAdd(@NonNull EventsAddParams params, @NonNull ResultInfoHint<Integer> infoHint) {
        // Unlike companyReportInfo, the params object goes to httpService as is, and how its
        // fields are encoded is decided by that service, not here.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same reset as in the other request methods, so a true from an earlier call is not taken
        // for this call's result.
        isSuccess = false;
        httpService.eventsAdd(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<Integer>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Integer remainingNum) {
                        isSuccess = true;
                        // The Integer received is passed through unchanged, and this method does
                        // not interpret it.
                        infoHint.successInfo(remainingNum);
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
     * 评论和满意度
     */
    public boolean eventsUserComment(@NonNull EventCommentParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // On success the hint gets an undecoded ResponseBody instead of a bean, so reading and
        // closing it is left to the hint's successInfo.
        httpService.eventsUserComment(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 流程列表
     */
    public boolean listByAdminUserId(@NonNull ListParams params, @NonNull ResultInfoHint<List<EventDetailBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Takes the same ListParams type as listEventsByState and dailyNoReport, but this endpoint
        // yields EventDetailBean items, the type eventsDetail returns for a single record.
        httpService.eventsListByAdminUserId(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<EventDetailBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<EventDetailBean> model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 流程列表
     */
    public boolean listEventsByState(@NonNull ListParams params, @NonNull ResultInfoHint<List<EventClientItemBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Uses the same ListParams as listByAdminUserId but a different endpoint whose items are
        // EventClientItemBean, so the results of the two methods are not interchangeable.
        httpService.eventsListByState(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<EventClientItemBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<EventClientItemBean> model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 流程详情
     */
    public boolean eventsDetail(@NonNull EventDetailParams params, @NonNull ResultInfoHint<EventDetailBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Returns a single EventDetailBean, the same type as the items listByAdminUserId delivers,
        // so one record has the same shape whether it comes from the list or from this call.
        httpService.eventsDetail(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<EventDetailBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(EventDetailBean model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 获取流程类型
     */
    public boolean eventsTypeList(@NonNull EventTypeParams params, @NonNull ResultInfoHint<List<EventTypeBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // EventTypeParams is accepted only by this method in this class.
        httpService.eventsTypeList(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<EventTypeBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<EventTypeBean> model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 处理流程
     */
    public boolean eventsHandle(@NonNull EventHandleParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // eventsHandle, exchangeDepartment, eventsNotReal, eventsHandOver and
        // eventsReturnBackHandle all take EventHandleParams and report a raw ResponseBody. They
        // differ only in the httpService method called, so one params object fits any of them.
        httpService.eventsHandle(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 不发起请求，只返回当前结果状态
     */
    public boolean eventsHandleNot(@NonNull EventHandleParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        // No request is made and neither argument is read, so unlike the other methods a null
        // infoHint does not throw here. The value is whatever the most recent reset or callback on
        // this instance left: false right after another method starts a request, true once a
        // success callback has run.
        return isSuccess;
    }

    /**
     * 交办别的部门
     */
    public boolean exchangeDepartment(@NonNull EventHandleParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Apart from the endpoint this body matches eventsHandle, so a change to the callback
        // handling has to be repeated in each of these copies to keep them consistent.
        httpService.eventsExchangeDepartment(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 事件不属实
     */
    public boolean eventsNotReal(@NonNull EventHandleParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // The ResponseBody from a success is passed on unread, so the hint decides what the reply
        // means.
        httpService.eventsNotReal(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 交接流程
     */
    public boolean eventsHandOver(@NonNull EventHandleParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Differs from eventsHandle only in the endpoint, and the flag and hint behave the same
        // way.
        httpService.eventsHandOver(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 重新指派人
     */
    public boolean eventsAssignUser(@NonNull EventReUserParams params, @NonNull ResultInfoHint<EventFlowsBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // This is the only method here taking EventReUserParams, and on success the hint receives
        // an EventFlowsBean rather than a raw body.
        httpService.eventsAssignUser(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<EventFlowsBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(EventFlowsBean model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 退回处理
     */
    public boolean eventsReturnBackHandle(@NonNull EventHandleParams params, @NonNull ResultInfoHint<ResponseBody> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // On failure only the message string of the ApiException is passed to the hint, and the
        // exception itself reaches only the base subscriber's onError.
        httpService.eventsReturnBackHandle(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 员工日报
     */
    public boolean dailyAddEmployeeInfo(@NonNull DailyParams params, @NonNull ResultInfoHint<ResponseBody> infoHint){
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // DailyParams is sent as is, and success yields a raw ResponseBody like the event handling
        // calls.
        httpService.dailyAddEmployeeInfo(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 日报信息
     */
    public boolean dailyListByUserId(@NonNull UserIdParams params, @NonNull ResultInfoHint<List<ReturnWorkBean>> infoHint){
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Takes UserIdParams, the same type GridModel.gridList uses, and yields a list of
        // ReturnWorkBean.
        httpService.dailyListByUserId(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<ReturnWorkBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ReturnWorkBean> model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 获取未填写日报信息
     */
    public boolean dailyNoReport(@NonNull ListParams params, @NonNull ResultInfoHint<List<DailyBean>> infoHint){
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // Shares ListParams with the two event list methods while returning DailyBean items, so
        // the same params object can drive three different queries.
        httpService.dailyNoReport(params)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<List<DailyBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<DailyBean> model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
     * 单位注销
     */
    public boolean dailyCloseCompany(@NonNull DailyCloseParms parms,@NonNull ResultInfoHint<ResponseBody> infoHint){
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        isSuccess = false;
        // DailyCloseParms is passed unchanged to httpService.dailyCloseCompany, and success
        // delivers a raw ResponseBody.
        httpService.dailyCloseCompany(parms)
                .compose(new ResultTransformer<>())
                .subscribe(new ResultSubscriber<ResponseBody>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ResponseBody model) {
                        isSuccess = true;
                        infoHint.successInfo(model);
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
