/*
 * Wraps the app's remote calls for statistics, wish lists, meetings, teams, projects, scores,
 * members and communities, so screens can fetch or submit data and get the outcome through a
 * ResultInfoHint callback without handling streams themselves. Every method follows the same path:
 * it rejects a null callback by throwing, asks the inherited httpService for a stream built from
 * its arguments, composes that stream with a ResultTransformer typed to the expected result, and
 * subscribes a ResultSubscriber built with ProApplication.getmContext(). A value reaching onNext
 * goes to successInfo. An ApiException goes first to the subscriber's own onError and then, as its
 * message, to failInfo. The class declares no fields of its own, so its methods do not depend on
 * one another and need no call order.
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
import cn.zalnefen.data.model.params.NewsBeans;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseModel to reach the shared httpService and the getRequestBody helper. Every method
 * returns void, so a caller learns the outcome only when the subscribed stream emits and the
 * callback fires. No subscription handle is kept or returned, so a caller cannot stop a request
 * through this class.
 */
public class AllModel extends BaseModel {
    //社区下活动统计
    public void communityPage(Map map, @NonNull final ResultInfoHint<List<TongjiBean>> infoHint) {
        // @NonNull is only an annotation for tooling, so this explicit check is what stops a null
        // callback at runtime. It throws before httpService is touched, so a caller that passes
        // null gets a RuntimeException on its own thread and no service call is made.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The caller's map goes to the service unchanged, with no keys added or checked here. The
        // transformer, the subscriber and the hint must all carry the same type, here
        // List<TongjiBean>, or the chain will not compile.
        httpService.communityPage(map).compose(new ResultTransformer<List<TongjiBean>>())
                .subscribe(new ResultSubscriber<List<TongjiBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TongjiBean> list) {
                        // The list is passed on exactly as delivered. There is no emptiness check,
                        // so an empty list reaches successInfo the same way a full one does, and
                        // the caller must handle the empty case.
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // The base handling runs before the caller is told, so whatever
                        // ResultSubscriber does with the error happens first. Removing this call
                        // would skip that shared handling for this request only.
                        super.onError(ex);
                        // Only the message string reaches the caller, not the ApiException itself.
                        // failInfo therefore cannot tell one kind of failure from another except
                        // by that text.
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    //统计活动量
    public void getActivityTotal(Map map, @NonNull final ResultInfoHint<List<GetActivityBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Follows the same flow as communityPage but emits List<GetActivityBean>. The map keys the
        // caller sets are the only request parameters.
        httpService.getActivityTotal(map).compose(new ResultTransformer<List<GetActivityBean>>())
                .subscribe(new ResultSubscriber<List<GetActivityBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GetActivityBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    //单位端数据统计
    public void getUnitActivityTotal(Map map, @NonNull final ResultInfoHint<List<GetActivityBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Emits the same GetActivityBean list type as getActivityTotal and differs only in which
        // httpService method it calls, so a screen can show either result with the same list
        // handling.
        httpService.getUnitActivityTotal(map).compose(new ResultTransformer<List<GetActivityBean>>())
                .subscribe(new ResultSubscriber<List<GetActivityBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GetActivityBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    //统计报名数
    public void getRegisterTotal(Map map, @NonNull final ResultInfoHint<List<UnitSignCountBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The result type is List<UnitSignCountBean>. Any filter for the count has to go in the
        // map, because the method takes no other arguments.
        httpService.getRegisterTotal(map).compose(new ResultTransformer<List<UnitSignCountBean>>())
                .subscribe(new ResultSubscriber<List<UnitSignCountBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<UnitSignCountBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    //微心愿统计
    public void getTinyWishTotal(Map map, @NonNull final ResultInfoHint<List<GetTinyWishAllBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Emits List<GetTinyWishAllBean>. The map is forwarded untouched, and a failure reaches
        // the caller only as a message through failInfo.
        httpService.getTinyWishTotal(map).compose(new ResultTransformer<List<GetTinyWishAllBean>>())
                .subscribe(new ResultSubscriber<List<GetTinyWishAllBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GetTinyWishAllBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 获取统计积分排行榜
     *
     * @param map
     * @param infoHint
     */
    public void getCurrentYearScorePage(Map map, @NonNull final ResultInfoHint<List<ResultListBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The ranking list is forwarded in the order the stream emits it. Nothing here sorts or
        // trims it, so any ordering comes from the service side.
        httpService.getCurrentYearScorePage(map).compose(new ResultTransformer<List<ResultListBean>>())
                .subscribe(new ResultSubscriber<List<ResultListBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ResultListBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }



    /**
     * 单位党员微心愿待处理列表、历史列表
     *
     * @param map
     * @param infoHint
     */
    public void unitTinyWishPage(Map map, @NonNull final ResultInfoHint<List<TinyWishBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // One method serves both the pending and the history list named in the doc comment.
        // Nothing here branches between them, so whatever selects one list or the other has to
        // travel in the map.
        httpService.unitTinyWishPage(map).compose(new ResultTransformer<List<TinyWishBean>>())
                .subscribe(new ResultSubscriber<List<TinyWishBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TinyWishBean> list) {
                        // The list is handed over as is. It uses the same TinyWishBean type as
                        // tinyWishPage, so both results can share one adapter.
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 公众方法，根据状态和类型查询
     *
     * @param map
     * @param infoHint
     */
    public void listByStateAndType(Map map, @NonNull final ResultInfoHint<List<NewsBeans>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // State and type are not separate parameters. A caller filters by them only by putting
        // both into the map, which goes to the service unchanged.
        httpService.listByStateAndType(map).compose(new ResultTransformer<List<NewsBeans>>())
                .subscribe(new ResultSubscriber<List<NewsBeans>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<NewsBeans> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 保存
     * @param map
     * @param infoHint
     */
    public void saveUActivity(Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Sends the raw map rather than wrapping it with getRequestBody as the team, meeting and
        // project submits do. The result is typed as Object, so the caller receives whatever the
        // transformer emits with no bean mapping.
        httpService.saveUActivity(map).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        // The untyped value is forwarded unchanged. A caller that needs only
                        // success or failure can ignore it.
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    /**
     * Unlike saveUActivity, this declares List<NewsBeans> as its result and sends the raw map. The
     * caller's hint must use that list type even though the call is an update.
     */
    public void updateUActivity(Map map, @NonNull final ResultInfoHint<List<NewsBeans>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The transformer type matches the hint's List<NewsBeans>. Changing what the service
        // returns means changing all three type arguments together.
        httpService.updateUActivity(map).compose(new ResultTransformer<List<NewsBeans>>())
                .subscribe(new ResultSubscriber<List<NewsBeans>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<NewsBeans> data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 微心愿待处理列表、历史列表
     *
     * @param map
     * @param infoHint
     */
    public void tinyWishPage(Map map, @NonNull final ResultInfoHint<List<TinyWishBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Works like unitTinyWishPage but calls tinyWishPage on the service. Pending versus
        // history again depends only on the map contents.
        httpService.tinyWishPage(map).compose(new ResultTransformer<List<TinyWishBean>>())
                .subscribe(new ResultSubscriber<List<TinyWishBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<TinyWishBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }


    /**
     * 支部会议列表
     *
     * @param map
     * @param infoHint
     */
    public void partyConferencePage(Map map, @NonNull final ResultInfoHint<List<MeetingBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Emits List<MeetingBean>. The same meeting data is written through savepMeeting and
        // updateMeeting, which send a request body instead of a raw map.
        httpService.partyConferencePage(map).compose(new ResultTransformer<List<MeetingBean>>())
                .subscribe(new ResultSubscriber<List<MeetingBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<MeetingBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 我的心愿单
     *
     * @param map
     * @param infoHint
     */
    public void unitMemberTinyWishPage(Map map, @NonNull final ResultInfoHint<List<GetTinyWishBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Emits List<GetTinyWishBean>, a different type from the TinyWishBean used by the other
        // two wish-list queries. A caller cannot reuse one hint for both.
        httpService.unitMemberTinyWishPage(map).compose(new ResultTransformer<List<GetTinyWishBean>>())
                .subscribe(new ResultSubscriber<List<GetTinyWishBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<GetTinyWishBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 党员项目
     * @param map
     * @param infoHint
     */
    public void buildingprojectList(Map map, @NonNull final ResultInfoHint<List<ProjectBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The project list arrives as List<ProjectBean>. Project saves, edits and appraisals go
        // through the getRequestBody-based methods further down.
        httpService.buildingprojectList(map).compose(new ResultTransformer<List<ProjectBean>>())
                .subscribe(new ResultSubscriber<List<ProjectBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ProjectBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 获取党员信息列表
     *
     * @param map
     * @param infoHint
     */
    public void dangyuanInfoList(Map map, @NonNull final ResultInfoHint<List<DangyuanInfoBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // One of three queries that emit List<DangyuanInfoBean>. The three differ only in which
        // service method is called and which keys the caller puts in the map.
        httpService.dangyuanInfoList(map).compose(new ResultTransformer<List<DangyuanInfoBean>>())
                .subscribe(new ResultSubscriber<List<DangyuanInfoBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<DangyuanInfoBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 根据社区id获取会员信息
     *
     * @param map
     * @param infoHint
     */
    public void getMemeberByCommunityId(Map map, @NonNull final ResultInfoHint<List<DangyuanInfoBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Same result type as dangyuanInfoList. The community identifier has to be placed in the
        // map, because the method has no dedicated parameter for it.
        httpService.getMemeberByCommunityId(map).compose(new ResultTransformer<List<DangyuanInfoBean>>())
                .subscribe(new ResultSubscriber<List<DangyuanInfoBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<DangyuanInfoBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 根据appuserid获取会员信息
     *
     * @param map
     * @param infoHint
     */
    public void getMemberListByAppUserId(Map map, @NonNull final ResultInfoHint<List<DangyuanInfoBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Also emits List<DangyuanInfoBean>, selected by whatever user key the caller adds to the
        // map. An empty result reaches successInfo as an empty list.
        httpService.getMemberListByAppUserId(map).compose(new ResultTransformer<List<DangyuanInfoBean>>())
                .subscribe(new ResultSubscriber<List<DangyuanInfoBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<DangyuanInfoBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 志愿者活动
     *
     * @param map
     * @param infoHint
     */
    public void getListByAppUserId(Map map, @NonNull final ResultInfoHint<List<ZhiyuanBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Emits a list of ZhiyuanBean. findactivity below fetches a single ZhiyuanBean with the
        // same success and failure handling.
        httpService.getListByAppUserId(map).compose(new ResultTransformer<List<ZhiyuanBean>>())
                .subscribe(new ResultSubscriber<List<ZhiyuanBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ZhiyuanBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 党员历史评分
     *
     * @param map
     * @param infoHint
     */
    public void partyScorePage(Map map, @NonNull final ResultInfoHint<List<ScoreBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The score history arrives as List<ScoreBean>. getScoreByPartyId returns one ScoreBean,
        // so a screen that shows both needs two differently typed hints.
        httpService.partyScorePage(map).compose(new ResultTransformer<List<ScoreBean>>())
                .subscribe(new ResultSubscriber<List<ScoreBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<ScoreBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * Expects exactly one ZhiyuanBean rather than a list. The raw map is passed on, and the bean
     * goes straight to successInfo without any check.
     */
    public void findactivity(Map map, @NonNull final ResultInfoHint<ZhiyuanBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The single-bean type has to match between the transformer and the subscriber, or compose
        // will not produce the stream the subscriber expects.
        httpService.findactivity(map).compose(new ResultTransformer<ZhiyuanBean>())
                .subscribe(new ResultSubscriber<ZhiyuanBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ZhiyuanBean data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }


    /**
     * 查询小区信息
     *
     * @param parentId
     * @param infoHint
     */
    public void communitymanage(Integer parentId, @NonNull final ResultInfoHint<List<CommunityBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Takes a single Integer instead of a map and passes it straight to the service without a
        // null check. A null parentId is forwarded as it stands.
        httpService.communitymanage(parentId).compose(new ResultTransformer<List<CommunityBean>>())
                .subscribe(new ResultSubscriber<List<CommunityBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<CommunityBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 查询所有小区信息
     *
     */
    public void livecommunitymanage(@NonNull final ResultInfoHint<List<CommunityBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Takes no request arguments and calls getAllBuilding on the service. It still emits
        // List<CommunityBean>, the same type as communitymanage, so both can feed the same list
        // handling.
        httpService.getAllBuilding().compose(new ResultTransformer<List<CommunityBean>>())
                .subscribe(new ResultSubscriber<List<CommunityBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<CommunityBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 根据用户id查询小区信息
     *
     * @param userId
     * @param infoHint
     */
    public void getcommunityByUserId(Integer userId, @NonNull final ResultInfoHint<List<CommunityBean>> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Like communitymanage, it forwards one Integer unchecked and emits List<CommunityBean>.
        // Only the service method differs.
        httpService.getcommunityByUserId(userId).compose(new ResultTransformer<List<CommunityBean>>())
                .subscribe(new ResultSubscriber<List<CommunityBean>>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(List<CommunityBean> list) {
                        infoHint.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });
    }

    /**
     * 修改队伍信息
     *
     * @param map
     */
    public void modifyteam(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // getRequestBody(map) is evaluated as an argument before the stream exists. Anything it
        // throws therefore propagates to the caller directly instead of reaching failInfo.
        httpService.modifyteam(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        // The untyped result is forwarded unchanged. Callers of these submit
                        // methods generally only need to know that onNext ran.
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void addteam(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Has the same shape as modifyteam: the map is wrapped by getRequestBody and the result is
        // an untyped Object passed straight to successInfo.
        httpService.addteam(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void savePromise(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Unlike the team submits, this sends the raw map with no getRequestBody wrapping. The map
        // form must match whatever httpService.savePromise declares as its parameter.
        httpService.savePromise(map).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void editPromise(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Pairs with savePromise and likewise passes the map unwrapped. Only the service method
        // differs between the two.
        httpService.editPromise(map).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }


    public void addtinywish(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Wraps the map with getRequestBody before the call. Any error from the request itself
        // comes back only as a failInfo message.
        httpService.addtinywish(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void applyActivity(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Sends the wrapped map and reports an untyped result. A failed application reaches the
        // caller as ex.message after the base onError has run.
        httpService.applyActivity(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }



    /**
     *
     * 审核会员操作
     *
     * @param infoHint
     */
    public void reviewpartymember(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The review decision travels only in the map, which is wrapped by getRequestBody. Nothing
        // here validates the keys before the request is sent.
        httpService.reviewpartymember(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void updateactivity(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Differs from updateUActivity: this one wraps the map with getRequestBody and reports an
        // untyped Object instead of a NewsBeans list.
        httpService.updateactivity(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void savepMeeting(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Saving a meeting sends a wrapped body. The meetings it creates are read back through
        // partyConferencePage.
        httpService.savepMeeting(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void updateMeeting(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Mirrors savepMeeting with a different service method. Both wrap the map first, so
        // conversion errors surface as thrown exceptions, not failInfo calls.
        httpService.updateMeeting(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    /**
     * 修改项目信息
     * @param map
     * @param infoHint
     */
    public void updatebuildingproject(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The project update sends a wrapped body and returns an untyped result. The updated list
        // has to be fetched again through buildingprojectList.
        httpService.updatebuildingproject(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    /**
     * 保存项目党建信息
     *
     * @param map
     * @param infoHint
     */
    public void savebuildingproject(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Saving follows the same wrapped-body path as updatebuildingproject. Only the service
        // method called differs.
        httpService.savebuildingproject(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    /**
     * 评审项目
     *
     * @param map
     * @param infoHint
     */
    public void appraisebuildingproject(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The appraisal is submitted as a wrapped body. Success is signalled through successInfo
        // with whatever object the transformer emits.
        httpService.appraisebuildingproject(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void savepartyscore(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Wraps the map and reports an untyped result. The saved scores are read back through
        // partyScorePage or getScoreByPartyId.
        httpService.savepartyscore(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    public void updatepartyscore(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Mirrors savepartyscore with the update service method and the same wrapped-body and
        // untyped-result handling.
        httpService.updatepartyscore(getRequestBody(map)).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    /**
     * 根据支部id查询评分
     *
     * @param map
     * @param infoHint
     */
    public void getScoreByPartyId(@NonNull Map map, @NonNull final ResultInfoHint<ScoreBean> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // A lookup that sends a request body built by getRequestBody, while the other queries here
        // pass the raw map. It expects one ScoreBean, not a list.
        httpService.getScoreByPartyId(getRequestBody(map)).compose(new ResultTransformer<ScoreBean>())
                .subscribe(new ResultSubscriber<ScoreBean>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(ScoreBean data) {
                        // The single bean is forwarded unchecked. successInfo receives it exactly
                        // as the transformer emitted it.
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }



    public void removeById(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Deletion passes the raw map without wrapping. The identifier of the record to remove has
        // to be one of its entries.
        httpService.removeById(map).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

    /**
     * Like removeById, it sends the raw map and reports an untyped result. Only the service method
     * differs.
     */
    public void removeActivity(@NonNull Map map, @NonNull final ResultInfoHint<Object> infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Errors from the removal reach the caller only as ex.message, after the base subscriber's
        // onError has run.
        httpService.removeActivity(map).compose(new ResultTransformer<Object>())
                .subscribe(new ResultSubscriber<Object>(ProApplication.getmContext()) {
                    @Override
                    public void onNext(Object data) {
                        infoHint.successInfo(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        infoHint.failInfo(ex.message);
                    }
                });

    }

}
