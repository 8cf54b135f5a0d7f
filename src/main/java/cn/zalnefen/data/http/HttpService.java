/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one relative server path
 * and HTTP verb to a typed call, and Retrofit builds the implementation at runtime from the
 * annotations. Callers pass request data as parameter objects, maps or request bodies, and get
 * back an rx.Observable of BaseResult wrapping the decoded payload. Through an RxJava call
 * adapter, the request is made when the Observable is subscribed, and the result or error reaches
 * the subscriber. The methods share no state; each is an independent call whose ordering, such as
 * logging in before other requests, is left to callers.
 */
package cn.zalnefen.data.http;

import cn.zalleren.pack.download.VersionBean;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.model.DangyuanInfoBean;
import cn.zalnefen.data.model.GetActivityBean;
import cn.zalnefen.data.model.GetTinyWishAllBean;
import cn.zalnefen.data.model.GetTinyWishBean;
import cn.zalnefen.data.model.MeetingBean;
import cn.zalnefen.data.model.ProjectBean;
import cn.zalnefen.data.model.PromiseBean;
import cn.zalnefen.data.model.ResultListBean;
import cn.zalnefen.data.model.RiskBean;
import cn.zalnefen.data.model.ScoreBean;
import cn.zalnefen.data.model.TeamBean;
import cn.zalnefen.data.model.TinyWishBean;
import cn.zalnefen.data.model.TongjiBean;
import cn.zalnefen.data.model.UnitSignCountBean;
import cn.zalnefen.data.model.VillageBean;
import cn.zalnefen.data.model.ZhiyuanBean;
import cn.zalnefen.data.model.bean.BaiqiCompanyBean;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingFloorBean;
import cn.zalnefen.data.model.bean.BuildingListMapParms;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.BusinessBean;
import cn.zalnefen.data.model.bean.CheckSectionBean;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.bean.CitizenInfoBean;
import cn.zalnefen.data.model.bean.ClientMessageBean;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.ClockinListBean;
import cn.zalnefen.data.model.bean.CommunityBean;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.CompanyRectifyBean;
import cn.zalnefen.data.model.bean.DailyBean;
import cn.zalnefen.data.model.bean.DepartmentBean;
import cn.zalnefen.data.model.bean.DeviceBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.data.model.bean.EventClientItemBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.GridManagerBean;
import cn.zalnefen.data.model.bean.HeartQRBean;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.HousingEstateMapBean;
import cn.zalnefen.data.model.bean.InfoBean;
import cn.zalnefen.data.model.bean.LabelBean;
import cn.zalnefen.data.model.bean.NewsBean;
import cn.zalnefen.data.model.bean.NewsTypeBean;
import cn.zalnefen.data.model.bean.RecordBean;
import cn.zalnefen.data.model.bean.ReturnWorkBean;
import cn.zalnefen.data.model.bean.RoleTypeBean;
import cn.zalnefen.data.model.bean.RtcReturnBean;
import cn.zalnefen.data.model.bean.SectionBean;
import cn.zalnefen.data.model.bean.SectionRecodeBean;
import cn.zalnefen.data.model.bean.ServeTypeBean;
import cn.zalnefen.data.model.bean.ShopListBean;
import cn.zalnefen.data.model.bean.SolveBean;
import cn.zalnefen.data.model.bean.StreetBean;
import cn.zalnefen.data.model.bean.UnitmanageBean;
import cn.zalnefen.data.model.bean.UpNoteBean;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.bean.WarningInfoBean;
import cn.zalnefen.data.model.bean.WorkLogBean;
import cn.zalnefen.data.model.bean.XinGuanCheckBean;
import cn.zalnefen.data.model.params.BuildingAddParms;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.data.model.params.BuildingRoomParms;
import cn.zalnefen.data.model.params.BuildingUnitParms;
import cn.zalnefen.data.model.params.BulidingRoomCitizenListParams;
import cn.zalnefen.data.model.params.BusinessParms;
import cn.zalnefen.data.model.params.CCParams;
import cn.zalnefen.data.model.params.CNParams;
import cn.zalnefen.data.model.params.CheckCompanyParams;
import cn.zalnefen.data.model.params.CitizenListParams;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.data.model.params.ClockinParams;
import cn.zalnefen.data.model.params.ComDelParms;
import cn.zalnefen.data.model.params.CommentParams;
import cn.zalnefen.data.model.params.CompanyListParams;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.data.model.params.CompanyRectifyListParams;
import cn.zalnefen.data.model.params.CompanyRectifyParams;
import cn.zalnefen.data.model.params.DailyCloseParms;
import cn.zalnefen.data.model.params.DailyParams;
import cn.zalnefen.data.model.params.DeleteCitizenListParams;
import cn.zalnefen.data.model.params.DictionaryListParams;
import cn.zalnefen.data.model.params.EventCommentParams;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.data.model.params.EventReUserParams;
import cn.zalnefen.data.model.params.EventTypeParams;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.data.model.params.FirstPageParams;
import cn.zalnefen.data.model.params.FromTypeParams;
import cn.zalnefen.data.model.params.GridParams;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.data.model.params.HousingEstateMapListParams;
import cn.zalnefen.data.model.params.HousingEstateParms;
import cn.zalnefen.data.model.params.HousingParms;
import cn.zalnefen.data.model.params.IllegalParams;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.data.model.params.ModifyPwdParams;
import cn.zalnefen.data.model.params.NewsBeans;
import cn.zalnefen.data.model.params.NewsListParms;
import cn.zalnefen.data.model.params.NewsTypeParms;
import cn.zalnefen.data.model.params.PartymemberParams;
import cn.zalnefen.data.model.params.PointParams;
import cn.zalnefen.data.model.params.PropertyCompanyParams;
import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.data.model.params.RegisterParams;
import cn.zalnefen.data.model.params.SearchParams;
import cn.zalnefen.data.model.params.ServerShopListParams;
import cn.zalnefen.data.model.params.SuggestionAddParams;
import cn.zalnefen.data.model.params.TypeParams;
import cn.zalnefen.data.model.params.UPDetailParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.data.model.params.VersionParams;
import cn.zalnefen.data.model.params.WorkLogAddParams;
import cn.zalnefen.data.model.params.WorkLogListParams;
import cn.zalnefen.data.model.params.XinGuanParams;
import cn.zalnefen.data.model.params.YiqingParams;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HttpService {

    /**
     * 文件上传
     */
    @Multipart
    @POST("file/upload")
    Observable<BaseResult<List<String>>> upload(@PartMap Map<String, RequestBody> params);

    /**
     * 登陆
     */
    @POST("user/applogin")
    Observable<BaseResult<UserBean>> userlogin(@Body LoginParams params);

    /**
     * Posts the same LoginParams type as userlogin to a separate login path and decodes the same
     * UserBean payload, so one success handler can serve both login routes. Which fields of
     * LoginParams this route reads is set by the server, not by this declaration. Like the other
     * calls here, nothing is sent until the returned Observable is subscribed, and each new
     * subscription sends a new request.
     */
    @POST("user/apploginByToken")
    Observable<BaseResult<UserBean>> userloginByToken(@Body LoginParams params);

    /**
     * 注销
     */
    @POST("user/logout")
    Observable<BaseResult<ResponseBody>> userlogout(@Body LoginParams params);

    /**
     * 注册
     */
    @POST("user/registrator")
    Observable<BaseResult<ResponseBody>> userRegistrator(@Body RegisterParams params);

    /**
     * 忘记密码
     */
    @POST("user/appForgetPwd")
    Observable<BaseResult<ResponseBody>> userForgetPwd(@Body ModifyPwdParams params);

    /**
     * 修改密码
     */
    @POST("user/appModifyPwd")
    Observable<BaseResult<ResponseBody>> userModifyPwd(@Body ModifyPwdParams params);
    /**
     * 更新用户信息
     */
    @POST("user/update")
    Observable<BaseResult<ResponseBody>> userUpdate(@Body RegisterParams params);

    /**
     * 发送验证码
     */
    @POST("user/sendCode")
    Observable<BaseResult<ResponseBody>> userSendCode(@Body RegCodeParams params);

    /**
     * 获取用户角色类型
     */
    @POST("user/getRoleTypes")
    Observable<BaseResult<List<RoleTypeBean>>> getRoleTypes(@Body UserIdParams params);

    /**
     * 首页公共头部数据
     */
    @POST("fristPage/getFristPageData")
    Observable<BaseResult<HomePageBean>> firstPage(@Body FirstPageParams params);

    /**
     * 版本
     */
    @POST("appVersion/getVersionByType")
    Observable<BaseResult<VersionBean>> versionDetail(@Body VersionParams params);

    /**
     * 获取街道list
     */
    @POST("street/list")
    Observable<BaseResult<List<StreetBean>>> streetList(@Body UserIdParams params);

    /**
     * 获取网格list
     */
    @POST("grid/listAll")
    Observable<BaseResult<List<GridBean>>> gridListAll(@Body UserIdParams params);

    /**
     * 获取网格员信息
     */
    @GET("grid/grid_manager")
    Observable<BaseResult<List<GridManagerBean>>> gridManager(@Query("grid_id") String gridId, @Query("last_grid_id") String lastValue);

    /**
     * 查询坐标所在网格
     */
    @POST("grid/whichGridIn")
    Observable<BaseResult<List<GridBean>>> gridWhichGridIn(@Body GridParams params);

    /**
     * 党员信息保存
     */
    @POST("partymember")
    Observable<BaseResult<Object>> partymember(@Body PartymemberParams params);

    /**
     * 党员信息修改
     */
    @POST("partymember/modify")
    Observable<BaseResult<Object>> modify(@Body PartymemberParams params);

    /**
     * 党员审核修改
     */
    @POST("partymember/review")
    Observable<BaseResult<Object>> reviewpartymember(@Body RequestBody params);

    /**
     * 根据用户id获取党员信息
     */
    @GET("partymember/appUserId")
    Observable<BaseResult<DangyuanInfoBean>> dangyuanInfo(@Query("appUserId") Integer appUserId);

    /**
     * 社区党员列表
     */
    @GET("partymember/communityPage")
    Observable<BaseResult<List<DangyuanInfoBean>>> dangyuanInfoList(@QueryMap Map<String,Object> params);

    /**
     *  签到   -- 运行队员签到
     */
    @POST("partyregister")
    Observable<BaseResult<Object>> partyregister(@Body RequestBody params);

    //  签到   -- 运行队修改
    @POST("partyregister/reviewPartyRegister")
    Observable<BaseResult<Object>> reviewPartyRegister(@Body RequestBody params);

    // 签到记录       --运行队员签到记录（单位）
    @GET("partyregister/page")
    Observable<BaseResult<List<TongjiBean>>> singRecord(@QueryMap Map<String,Object> params);

    // 签到记录       --运行队员签到记录（社区）
    @GET("partyregister/communityPage")
    Observable<BaseResult<List<TongjiBean>>> communityPage(@QueryMap Map<String,Object> params);

    //签到统计       --运行队员签到统计（单位）
    @GET("partyregister/getRegisterTotal")
    Observable<BaseResult<List<UnitSignCountBean>>> getRegisterTotal(@QueryMap Map<String,Object> params);

    // 微心愿                --创建微心愿
    @POST("tinywish/save")
    Observable<BaseResult<Object>> addtinywish(@Body RequestBody params);

    // 微心愿                --修改微心愿
    @POST("tinywish/updateById")
    Observable<BaseResult<Object>> updateById(@Body RequestBody params);

    // 微心愿                --创建队伍
    @POST("teammanager")
    Observable<BaseResult<Object>> addteam(@Body RequestBody params);

    // 微心愿                --修改队伍
    @POST("teammanager/modify")
    Observable<BaseResult<Object>> modifyteam(@Body RequestBody params);

    // 微心愿                --完成
    @POST("tinywish/complete")
    Observable<BaseResult<Object>> completeWish(@Body RequestBody params);

    // 微心愿                --评价
    @POST("tinywish/evaluate")
    Observable<BaseResult<Object>> evaluateWish(@Body RequestBody body);

    // 微心愿                --查找
    @GET("tinywish/myPage")
    Observable<BaseResult<List<TinyWishBean>>> mytinywish(@QueryMap Map<String,Object> map);

    // 微心愿                --查找周围
    @GET("tinywish/tinyWishPage")
    Observable<BaseResult<List<TinyWishBean>>> tinyWishPage(@QueryMap Map<String,Object> map);

    // 微心愿                --查询所有
    @GET("tinywish/page")
    Observable<BaseResult<List<TinyWishBean>>> tinywish(@QueryMap Map<String,Object> map);

    // 微心愿                --统计信息
    @GET("tinywish/getTinyWishTotal")
    Observable<BaseResult<List<GetTinyWishAllBean>>> getTinyWishTotal(@QueryMap Map<String,Object> map);

    // 微心愿                --单位成员微心愿
    @GET("tinywish/unitMemberTinyWishPage")
    Observable<BaseResult<List<GetTinyWishBean>>> unitMemberTinyWishPage(@QueryMap Map<String,Object> map);

    // 微心愿                --单位微心愿
    @GET("tinywish/unitTinyWishPage")
    Observable<BaseResult<List<TinyWishBean>>> unitTinyWishPage(@QueryMap Map<String,Object> map);

    // 微心愿                --队伍列表
    @GET("teammanager/page")
    Observable<BaseResult<List<TeamBean>>> teammanager(@QueryMap Map<String,Object> map);

    // 创建民情日记
    @POST("citizenvisit/add")
    Observable<BaseResult<Object>> addRecord(@Body Map<String, Object> map);

    // 民情日记 --社区民情查询
    @POST("citizenvisit/page")
    Observable<BaseResult<List<HeartQRBean>>> citizenvisit(@Body Map<String, Object> map);

    //志愿活动              --统计信息
    @GET("voluntaryactivity/getActivityTotal")
    Observable<BaseResult<List<GetActivityBean>>> getActivityTotal(@QueryMap Map<String,Object> params);
    //志愿活动              --单位志愿活动统计
    @GET("voluntaryactivity/getUnitActivityTotal")
    Observable<BaseResult<List<GetActivityBean>>> getUnitActivityTotal(@QueryMap Map<String,Object> params);
    //志愿活动              --创建志愿活动
    @POST("voluntaryactivity/save")
    Observable<BaseResult<Object>> voluntaryactivity(@Body RequestBody params);

    //志愿活动              --编辑志愿活动
    @POST("voluntaryactivity/updateById")
    Observable<BaseResult<Object>> updatevoluntaryactivity(@Body RequestBody date);

    //志愿活动              --志愿活动记录
    @GET("voluntaryactivity/page")
    Observable<BaseResult<List<ZhiyuanBean>>> voluntaryactivityRecord(@QueryMap Map<String,Object> map);
    //志愿活动              --加入个人志愿活动
    @POST("voluntaryactivity/applyById")
    Observable<BaseResult<Object>> applyActivity(@Body RequestBody includesJoin);
    //志愿活动              --查看志愿活动详情
    @GET("voluntaryactivity/getById")
    Observable<BaseResult<ZhiyuanBean>> findactivity(@QueryMap Map<String,Object> map);
    //志愿活动              --获取个人志愿活动
    @GET("voluntaryactivity/getListByAppUserId")
    Observable<BaseResult<List<ZhiyuanBean>>> getListByAppUserId(@QueryMap Map<String,Object> map);
    //志愿活动              --删除活动
    @GET("voluntaryactivity/removeById")
    Observable<BaseResult<Object>> removeActivity(@QueryMap Map<String,Object> map);

    /* 单位活动  */
    //志愿活动              --创建单位志愿活动
    @POST("voluntaryactivity/saveUActivity")
    Observable<BaseResult<Object>> saveUActivity(@Body Map<String, Object> map);
    //志愿活动              --编辑单位志愿活动
    @POST("voluntaryactivity/updateById")
    Observable<BaseResult<Object>> updateUActivity(@Body Map<String, Object> map);

    //风险管控                --获取风险动态
    @GET("bqbcriskcontrol/page")
    Observable<BaseResult<List<RiskBean>>> getRiskList(@QueryMap Map<String,Object> map);

    //审核记录                --查询记录
    @GET("bqbcreview/page")
    Observable<BaseResult<List<RecordBean>>> getRecord(@QueryMap Map<String,Object> map);

    //待办业务                --申请
    @POST("bqbcreview/add")
    Observable<BaseResult<Object>> apply(@Body Map<String, Object> map);

    /**
     * 活动项目
     */
    //志愿活动              --删除党员执行的活动
    @GET("partyscore/removeById")
    Observable<BaseResult<Object>> removeById(@QueryMap Map<String,Object> params);
    // 志愿活动                   --修改活动内容
    @POST("partyscore/updateById")
    Observable<BaseResult<Object>> updatepartyscore(@Body RequestBody params);
    //党员管理              --查询当前用户所在单位的党员
    @GET("partymember/getMemberListByAppUserId")
    Observable<BaseResult<List<DangyuanInfoBean>>> getMemberListByAppUserId(@QueryMap Map<String,Object> params);
    //党员管理              --查询社区的党员
    @GET("partymember/getMemeberByCommunityId")
    Observable<BaseResult<List<DangyuanInfoBean>>> getMemeberByCommunityId(@QueryMap Map<String,Object> params);
    //志愿活动               --修改单个党员执行的活动
    @POST("voluntaryactivity/updateById")
    Observable<BaseResult<Object>> updateactivity(@Body RequestBody params);
    //志愿活动               --获取党员执行的全部活动
    @GET("partyscore/partyScorePage")
    Observable<BaseResult<List<ScoreBean>>> partyScorePage(@QueryMap Map<String,Object> params);
    //志愿活动                   --添写活动内容
    @POST("partyscore/save")
    Observable<BaseResult<Object>> savepartyscore(@Body RequestBody requestBody);
    //志愿活动                   --查询本年度积分
    @POST("partyscore/getCurrentYearScorePage")
    Observable<BaseResult<List<ResultListBean>>> getCurrentYearScorePage(@Body Map<String,Object> map);

    //党员活动               --评分
    @POST("partyscore/getScoreByPartyId")
    Observable<BaseResult<ScoreBean>> getScoreByPartyId(@Body RequestBody params);


    //党代会              --创建党代会
    @POST("partyconference/save")
    Observable<BaseResult<Object>> savepMeeting(@Body RequestBody params);
    //党代会                --编辑党代会
    @POST("partyconference/updateById")
    Observable<BaseResult<Object>> updateMeeting(@Body RequestBody params);
    //党代会                --党代会记录
    @GET("partyconference/partyConferencePage")
    Observable<BaseResult<List<MeetingBean>>> partyConferencePage(@QueryMap Map<String,Object> map);

    //党员报道
    //党员报道                  --写入项目
    @POST("buildingproject/save")
    Observable<BaseResult<Object>> savebuildingproject(@Body RequestBody params);
    //党员报道                  --修改写入的项目
    @POST("buildingproject/modify")
    Observable<BaseResult<Object>> updatebuildingproject(@Body RequestBody params);
    //党员报道                  --评价项目
    @POST("buildingproject/modify/appraise")
    Observable<BaseResult<Object>> appraisebuildingproject(@Body RequestBody params);
    //党员报道                  --查询当前的活动项目
    @GET("buildingproject/page")
    Observable<BaseResult<List<ProjectBean>>> buildingprojectList(@QueryMap Map<String,Object> params);
    //党员管理                  --获取所有社区
    @GET("communitymanage/list")
    Observable<BaseResult<List<CommunityBean>>> communitymanage();
    //党员管理                  --根据id查询社区
    @GET("communitymanage/{id}")
    Observable<BaseResult<List<CommunityBean>>> communitymanage(@Path("id") Integer id);
    //党员管理                   --社区的所有楼盘
    @GET("communitymanage/getAllBuilding")
    Observable<BaseResult<List<CommunityBean>>> getAllBuilding();
    //党员管理                   --查询全部单位
    @GET("unitmanage/list")
    Observable<BaseResult<List<UnitmanageBean>>> unitmanage();
    //党员管理                   --通过userId查询社区
    @GET("communitymanage/getByAppUserId/{appUserId}")
    Observable<BaseResult<List<CommunityBean>>> getcommunityByUserId(@Path("appUserId") Integer appUserId);

    /**
     *
     *  党员承诺
     *
     */
    //承诺书                   --保存承诺
    @POST("partyMemberPromise/save")
    Observable<BaseResult<Object>> savePromise(@Body Map map);
    //承诺书                   --提交修改内容
    @POST("partyMemberPromise/edit")
    Observable<BaseResult<Object>> editPromise(@Body Map map);
    //承诺书                   --查看承诺
    @GET("partyMemberPromise/page")
    Observable<BaseResult<List<PromiseBean>>> findPromise(@QueryMap Map<String,Object> params);

    //消息
    @POST("message/list")
    Observable<BaseResult<List<ClientMessageBean>>> messageList(@Body ListParams params);

    //省内省外查询
    @POST("buildingCompany/allCheckCompanyList")
    Observable<BaseResult<List<ClockinBean>>> allCheckCompanyList(@Body Map<String, Object> map);

    /**
     * 新冠信息管理
     */
    //单位打卡列表
    @POST("buildingCompany/checkCompanyList")
    Observable<BaseResult<ClockinListBean>> checkCompanyList(@Body CheckCompanyParams params);
    //省内外打卡列表
    @POST("buildingCompany/checkCompanyList")
    Observable<BaseResult<List<ClockinBean>>> upCompanyList(@Body CheckCompanyParams params);

    //未上报单位查询
    @POST("buildingCompany/getNoReport")
    Observable<BaseResult<List<DailyBean>>> dailyNoReport(@Body ListParams params);

    //用户打卡信息详情
    @POST("buildingCompany/addCheckRecord")
    Observable<BaseResult<ResponseBody>> addCheckRecord(@Body ClockinParams params);

    //疫情管理员上报复工信息详情
    @POST("buildingCompany/getListByUserId")
    Observable<BaseResult<List<ReturnWorkBean>>> dailyListByUserId(@Body UserIdParams params);

    //社区列表
    @POST("xinguanSection/list")
    Observable<BaseResult<List<SectionBean>>> xinguanSectionList(@Body  TypeParams params);

    //社区打卡详情
    @POST("xinguanSection/recordList")
    Observable<BaseResult<List<SectionRecodeBean>>> xinguanSectionRecordList(@Body FromTypeParams params);

    //本人申请打卡信息
    @POST("xinguanSection/checkRecordList")
    Observable<BaseResult<List<XinGuanCheckBean>>> xinguanSectionCheckRecordList(@Body UserIdParams params);

    //上报打卡信息
    @POST("xinguanSection/addRecord")
    Observable<BaseResult<Object>> xinguanSectionAdd(@Body YiqingParams params);

    //申请打卡
    @POST("xinguanSection/addDengji")
    Observable<BaseResult<Object>> xinguanSectionAddDengji(@Body XinGuanParams params);

    //关闭单位
    @POST("buildingCompany/closeCompany")
    Observable<BaseResult<ResponseBody>> dailyCloseCompany(@Body DailyCloseParms params);

    //员工新增复工信息
    @POST("buildingCompany/dailyAddEmployeeInfo")
    Observable<BaseResult<ResponseBody>> dailyAddEmployeeInfo(@Body DailyParams params);

    //上传定位数据
    @POST("buildingCompany/uploadCheckPoint")
    Observable<BaseResult<ResponseBody>> uploadCheckPoint(@Body PointParams params);

    //新增疫情员工信息
    @POST("buildingCompany/add")
    Observable<BaseResult<ResponseBody>> companyAdd(@Body CompanyParms params);

    //疫情员工列表
    @POST("buildingCompany/list")
    Observable<BaseResult<List<CompanyBean>>> companyList(@Body CompanyListParams params);

    //修改疫情员工信息
    @POST("buildingCompany/update")
    Observable<BaseResult<ResponseBody>> companyUpdate(@Body CompanyParms params);

    //疫情员工信息
    @POST("buildingCompany/get")
    Observable<BaseResult<CompanyBean>> companyDetail(@Body CompanyParms params);

    //删除疫情员工信息
    @POST("buildingCompany/regDel")
    Observable<BaseResult<ResponseBody>> companyregDel(@Body ComDelParms params);

    //获取住户详情
    @POST("citizenvisit/getByIdNo")
    Observable<BaseResult<CitizenInfoBean>> getByIdNo(@Body Map<String, Object> map);
    /**
     * 单位整改管理
     */

    //单位整改-->列表
    @POST("companyRectify/list")
    Observable<BaseResult<List<CompanyRectifyBean>>> companyRectifyList(@Body CompanyRectifyListParams params);

    //单位整改-->修改
    @POST("companyRectify/update")
    Observable<BaseResult<ResponseBody>> companyRectifyUpdate(@Body CompanyRectifyParams params);

    //单位整改-->新建
    @POST("companyRectify/add")
    Observable<BaseResult<ResponseBody>> companyRectifyAdd(@Body CompanyRectifyParams params);

    //单位上报信息
    @POST("company/reportInfo")
    Observable<BaseResult<Integer>> companyReportInfo(@Body RequestBody params);

    //事件管理-->根据状态获取对应的事件
    @POST("events/listByState")
    Observable<BaseResult<List<EventClientItemBean>>> eventsListByState(@Body ListParams params);

    //事件管理-->事件未实处理
    @POST("events/eventsNotReal")
    Observable<BaseResult<ResponseBody>> eventsNotReal(@Body EventHandleParams params);

    //事件管理-->上报事件
    @POST("events/eventsHandle")
    Observable<BaseResult<ResponseBody>> eventsHandle(@Body EventHandleParams params);

    //事件管理-->事件无需处理
    @POST("events/eventsHandleNot")
    Observable<BaseResult<ResponseBody>> eventsHandleNot(@Body EventHandleParams params);

    //事件管理-->事件退回处理
    @POST("events/returnBackHandle")
    Observable<BaseResult<ResponseBody>> eventsReturnBackHandle(@Body EventHandleParams params);

    //事件管理-->事件移交处理
    @POST("events/exchangeDepart")
    Observable<BaseResult<ResponseBody>> eventsHandOver(@Body EventHandleParams params);

    //事件管理-->事件移交部门
    @POST("events/exchangeDepartment")
    Observable<BaseResult<ResponseBody>> eventsExchangeDepartment(@Body EventHandleParams params);

    //事件录入-->事件录入类型列表
    @POST("eventsType/listAll")
    Observable<BaseResult<List<EventTypeBean>>> eventsTypeList(@Body EventTypeParams params);

    //事件录入-->事件录入承办部门列表
    @POST("department/list")
    Observable<BaseResult<List<DepartmentBean>>> departmentList(@Body ListParams params);

    //事件录入-->录入事件
    @POST("events/add")
    Observable<BaseResult<Integer>> eventsAdd(@Body EventsAddParams params);

    //事件录入-->内部转交
    @POST("user/handleEventUser")
    Observable<BaseResult<List<UserBean>>> handleEventUser(@Body EventHandleParams params);

    //事件录入-->指派处理人员
    @POST("events/assignUser")
    Observable<BaseResult<EventFlowsBean>> eventsAssignUser(@Body EventReUserParams params);

    //按管理员获取事件列表
    @POST("events/listByAdminUserId")
    Observable<BaseResult<List<EventDetailBean>>> eventsListByAdminUserId(@Body ListParams params);

    //事件-->用户评价
    @POST("events/customUserComment")
    Observable<BaseResult<ResponseBody>> eventsUserComment(@Body EventCommentParams params);

    //单位上传详情
    @POST("events/company/add")
    Observable<BaseResult<ResponseBody>> eventsCompany(@Body CCParams params);

    //单位上传列表
    @POST("events/company/list")
    Observable<BaseResult<List<UpNoteBean>>> eventsCompanyList(@Body CNParams params);

    //获取事件详情
    @POST("events/detail")
    Observable<BaseResult<EventDetailBean>> eventsDetail(@Body EventDetailParams params);

    //事件管理-->网格员评价
    @POST("events/company/appraise")
    Observable<BaseResult<ResponseBody>> eventsCompanyAppraise(@Body CommentParams params);

    //单位详情
    @POST("events/company/detail")
    Observable<BaseResult<UpNoteBean>> eventsCompanyDetail(@Body UPDetailParams params);

    /**
     * 三小场所
     */
    //商圈列表
    @POST("businessDistrict/listByDistrict")
    Observable<BaseResult<List<BusinessBean>>> listBusinessByDistrict(@Body BusinessParms params);

    //违法信息上报
    @POST("illegal/add")
    Observable<BaseResult<Object>> illegalAdd(@Body IllegalParams params);

    //服务类别
    @POST("serviceType/listByStateAndParentId")
    Observable<BaseResult<List<ServeTypeBean>>> serviceTypeList (@Body UserIdParams params);

    //店铺列表
    @POST("shop/listByServiceId")
    Observable<BaseResult<List<ShopListBean>>> serviceShopList (@Body ServerShopListParams params);

    //上传修改定位
    @POST("gridinfo/editGridIndo")
    Observable<BaseResult<Object>> editGridIndo (@Body Map<String, Object> map);

    //上传修改的三小场所信息
    @POST("bqbccompany/editCompany")
    Observable<BaseResult<Object>> editCompany (@Body Map<String, Object> map);

    /**
     * 公用
     */
    //党员与微心愿 --- 字典
    @POST("dictionaries/list")
    Observable<BaseResult<List<DictionaryBean>>> dictionariesList(@Body DictionaryListParams params);

    //首页活动List
    @POST("article/listByStateAndType")
    Observable<BaseResult<List<NewsBeans>>> listByStateAndType(@Body Map<String, Object> map);

    //风险地址搜索
    @FormUrlEncoded
    @POST("bqbccompany/listCompany")
    Observable<BaseResult<List<InfoBean>>> listCompany (@FieldMap Map<String, Object> map);

    //网格搜索
    @FormUrlEncoded
    @POST("gridinfo/listGridInfo")
    Observable<BaseResult<List<InfoBean>>> listGridInfo (@FieldMap Map<String, Object> map);

    //网格详情
    @FormUrlEncoded
    @POST("gridinfo/getGridInfoById")
    Observable<BaseResult<VillageBean>> getGridInfoById (@FieldMap Map<String, Object> map);

    //网格列表
    @FormUrlEncoded
    @POST("gridinfo/pageData")
    Observable<BaseResult<List<VillageBean>>> findVillages (@FieldMap Map<String, Object> map);

    //公司详情
    @FormUrlEncoded
    @POST("bqbccompany/getCompanyById")
    Observable<BaseResult<BaiqiCompanyBean>> getCompanyById (@FieldMap Map<String, Object> map);

    //公司列表
    @FormUrlEncoded
    @POST("bqbccompany/pageData")
    Observable<BaseResult<List<BaiqiCompanyBean>>> findCompany (@FieldMap Map<String, Object> map);

    //字典列表
    @POST("dictionaries/list")
    Observable<BaseResult<List<DictionaryBean>>> findType (@Body Map<String, Object> map);

    /*****************************   智慧小区   *******************************/

    //楼盘列表
    @POST("housing/list")
    Observable<BaseResult<List<HousingEstateBean>>> housingListByGrid(@Body HousingEstateListParams params);

    //楼盘列表
    @POST("housing/listAll")
    Observable<BaseResult<List<HousingEstateBean>>> housingListAll(@Body HousingEstateListParams params);

    //街道楼盘列表
    @POST("housing/listByStreet")
    Observable<BaseResult<List<HousingEstateBean>>> housingListByStreet(@Body HousingEstateListParams params);

    //楼盘创建
    @POST("housing/add")
    Observable<BaseResult<ResponseBody>> housingAdd(@Body HousingEstateParms params);

    //楼盘更新
    @POST("housing/update")
    Observable<BaseResult<ResponseBody>> housingUpdate(@Body HousingEstateParms params);

    //单元列表
    @POST("buildingUnit/listByBuild")
    Observable<BaseResult<List<BuildingUnitBean>>> buildingUnitList(@Body BuildingParms params);

    //单元更新
    @POST("buildingUnit/update")
    Observable<BaseResult<ResponseBody>> buildingUnitUpdate(@Body BuildingUnitParms params);

    //楼栋列表
    @POST("building/listByHouse")
    Observable<BaseResult<List<BuildingBean>>> buildingListByHouse(@Body BuildingListParms params);

    //楼栋新增
    @POST("building/add")
    Observable<BaseResult<ResponseBody>> buildingAdd(@Body BuildingAddParms params);

    //楼栋更新
    @POST("building/update")
    Observable<BaseResult<ResponseBody>> buildingUpdate(@Body BuildingAddParms params);

    //楼层列表
    @POST("buildingFloor/listAll")
    Observable<BaseResult<List<BuildingFloorBean>>> buildingFloorListAll(@Body UserIdParams params);

    //房间列表
    @POST("buildingRoom/listByUnitAndBuild")
    Observable<BaseResult<List<BuildingRoomBean>>> buildingRoomListByUnitAndBuild(@Body BuildingRoomParms params);

    //房间户主
    @POST("buildingRoomCitizen/getHolderByRoomId")
    Observable<BaseResult<CitizenBean>> buildingRoomHolderByRoomId(@Body BulidingRoomCitizenListParams params);

    //房间更新
    @POST("buildingRoom/update")
    Observable<BaseResult<ResponseBody>> buildingRoomUpdate(@Body HousingParms params);

    //房间创建
    @POST("buildingRoom/add")
    Observable<BaseResult<Integer>> buildingRoomAdd(@Body HousingParms params);

    //楼栋地图列表
    @POST("building/listByPoint2D")
    Observable<BaseResult<List<BuildingBean>>> buildingListByPoint2D(@Body BuildingListMapParms params);

    //楼盘地图列表
    @POST("housing/listByAdmin")
    Observable<BaseResult<HousingEstateMapBean>> housingListByAdmin(@Body HousingEstateMapListParams params);

    //网格房间列表
    @POST("building/listByGrid")
    Observable<BaseResult<List<BuildingRoomBean>>> citizenListByGrid(@Body Map<String, Object> map);

    //民情列表
    @POST("buildingRoomCitizen/list")
    Observable<BaseResult<List<CitizenBean>>> citizenList(@Body CitizenListParams params);

    //民情修改
    @POST("buildingRoomCitizen/update")
    Observable<BaseResult<ResponseBody>> citizenUpdate(@Body CitizenParams params);

    //民情创建
    @POST("buildingRoomCitizen/add")
    Observable<BaseResult<ResponseBody>> citizenAdd(@Body CitizenParams params);

    //民情删除
    @POST("buildingRoomCitizen/delete")
    Observable<BaseResult<ResponseBody>> citizenDelete(@Body DeleteCitizenListParams params);

    //民情详情
    @POST("buildingRoomCitizen/get")
    Observable<BaseResult<CitizenBean>> citizen(@Body CitizenParams params);

    //房间民情列表
    @POST("buildingRoomCitizen/listByRoom")
    Observable<BaseResult<List<CitizenBean>>> citizenListByRoom(@Body BulidingRoomCitizenListParams params);

    //楼栋民情列表
    @POST("buildingRoomCitizen/listByBuild")
    Observable<BaseResult<List<CitizenBean>>> citizenListByBuild(@Body BulidingRoomCitizenListParams params);

    //物业公司添加
    @POST("propertyCompany/add")
    Observable<BaseResult<ResponseBody>> propertyCompanyAdd(@Body PropertyCompanyParams params);

    //物业公司更新
    @POST("propertyCompany/update")
    Observable<BaseResult<ResponseBody>> propertyCompanyUpdate(@Body PropertyCompanyParams params);

    //物业公司列表
    @POST("propertyCompany/list")
    Observable<BaseResult<List<EstateBean>>> propertyCompanyList(@Body CompanyListParams params);

    //添加意见反馈
    @POST("suggestion/add")
    Observable<BaseResult<ResponseBody>> suggestionAdd(@Body SuggestionAddParams params);

    //添加工作日志
    @POST("workLog/add")
    Observable<BaseResult<ResponseBody>> workLogAdd(@Body WorkLogAddParams params);

    //工作日志列表
    @POST("workLog/list")
    Observable<BaseResult<List<WorkLogBean>>> workLogList(@Body WorkLogListParams params);

    //新闻列表
    @POST("article/listByStateAndType")
    Observable<BaseResult<List<NewsBean>>> newsList(@Body NewsListParms params);

    //新闻搜索
    @POST("article/listBySearch")
    Observable<BaseResult<List<NewsBean>>> newsSearchList(@Body SearchParams params);

    //新闻类型
    @POST("serviceType/listByStateAndParentId")
    Observable<BaseResult<List<NewsTypeBean>>> newsTypeList(@Body NewsTypeParms params);

    //查询所有打卡单位
    @POST("buildingCompany/userRelationList")
    Observable<BaseResult<List<ClockinBean>>> userRelationList(@Body SearchParams params);

    //获取所有打卡点
    @POST("checkSection/list")
    Observable<BaseResult<List<CheckSectionBean>>> listCheckSection(@Body ClockinParams params);

    /**
     * Sends the caller's UserIdParams to the rtc/join path and decodes the reply as RtcReturnBean
     * inside BaseResult. That shape must match the server's join response, or the subscriber gets
     * onError instead of a result. rtcLeave, declared next, takes the same parameter type, so the
     * same params object can be reused for both calls. Nothing at this layer links the two or
     * checks their order; any join-then-leave pairing must be kept by the caller.
     */
    @POST("rtc/join")
    Observable<BaseResult<RtcReturnBean>> rtcJoin(@Body UserIdParams params);

    /**
     * Declares its payload as Object, so the converter decodes whatever data the server returns
     * without a fixed model. Callers can rely on the BaseResult wrapper only, not on any
     * particular payload type. Because it takes the same UserIdParams as rtcJoin, switching the
     * parameter type of one and not the other would force callers to build two different request
     * objects.
     */
    @POST("rtc/leave")
    Observable<BaseResult<Object>> rtcLeave(@Body UserIdParams params);

    //平安隐患统计
    @GET("fireAlarm/getAlarmInfoPage")
    Observable<BaseResult<List<WarningInfoBean>>> getAlarmInfoPage(@QueryMap Map<String, Object> map);
    //烟感告警列表
    @GET("fireAlarm/smokeAlarmInfoPage")
    Observable<BaseResult<List<WarningInfoBean>>> smokeAlarmInfoPage(@QueryMap Map<String, Object> map);

    //烟感设备列表
    @GET("fireAlarm/getSmokeDevicePage")
    Observable<BaseResult<List<DeviceBean>>> getSmokeDevicePage(@QueryMap Map<String, Object> map);

    //更新告警信息
    @POST("fireAlarm/alarmInfoHandle")
    Observable<BaseResult<Object>> alarmInfoHandle(@Body Map<String, Object> map);

    //告警详情
    @GET("fireAlarm/{id}")
    Observable<BaseResult<SolveBean>> fireAlarm(@Path("id") Integer id);

    //打卡查询
    @POST("buildingCompany/addCheckComSortList")
    Observable<BaseResult<Object>> addCheckComSortList(@Body Map<String, Object> map);

    //获取主题Label
    @GET("citizenvisit/labels")
    Observable<BaseResult<List<LabelBean>>> getLabels(@QueryMap Map<String, Object> map);
}
