/*
 * Caches lookup lists for the app's forms on one shared instance and fetches them from the server
 * for the user id saved in SpUtils: event types, dictionary entries chosen by code, and grids.
 * Callers get the instance through getInitial, which must run before any fetch because userid
 * starts at 0 and every fetch is skipped while it is not positive. Each fetch takes a callback
 * that fires from the model's result handler. For the cached lists, the callback is the signal
 * that the matching public field has been filled, so screens read that field inside it.
 */
package cn.zalnefen.data;

import android.app.ProgressDialog;
import android.content.Context;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.DictionaryModel;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.GridModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.params.DictionaryListParams;
import cn.zalnefen.data.model.params.EventTypeParams;
import cn.zalnefen.data.model.params.GridParams;
import cn.zalnefen.data.model.params.UserIdParams;

import java.util.ArrayList;
import java.util.List;

public class DataInitial {
  /**
   * Callback with no arguments: the fetched list is not passed in but read from the instance field
   * the fetch just filled.
   */
  public    interface DoOnGetData{
        void doOnGetData();
    }
    private static   ProgressDialog progressDialog;
    /**
     * Used only by gridWhichGridIn, which hands the server's list straight to the caller instead
     * of caching it.
     */
    public    interface DoOnGetGridData{
        void doOnGetData(List<GridBean> gridBeanList);
    }
    /**
     * Created lazily by getInitial; all list fields below live on this one instance, so data
     * fetched for one screen is visible to every other.
     */
    private static DataInitial dataInitial;

    private static  Context mContext;
    /**
     * Static and shared by every fetch; it stays 0 until getInitial first runs.
     */
    private static int userid;

    /**
     * Every call replaces the stored context and reads userid from SpUtils again, so a later login
     * takes effect. The stored value has to be an Integer for the cast. It is -1 when absent, which
     * the fetch methods treat as not logged in.
     */
    public static DataInitial getInitial(Context context){
        mContext=context;
        if (dataInitial==null){
            dataInitial=new DataInitial();
        }
        userid=(Integer) SpUtils.get("userid",-1);
        return dataInitial;
    }

    /**
     * Set to true after the first non-empty event type result, and nothing here sets it back to
     * false; being static, it outlives any reset of the lists.
     */
    public static boolean isSucccess;
   /**
    * Each list field stays null until its fetch returns a non-empty result, so code reading it
    * outside the callback must handle null.
    */
   public List<EventTypeBean> eventTypeBeanList;//事件类型
   public List<EventTypeBean> companyEventTypeBeanList;//企业上报类别 (event_type 1)
   public List<DictionaryBean> propertyLevelList;//财产水平
   public List<DictionaryBean> workTypeList;//作业方式
    public List<DictionaryBean> cookingEnergyList;//做饭燃料
    public List<DictionaryBean> companyTypeList;//企业状况
    public List<DictionaryBean> companyDelTypeList;//企业类型
    public List<DictionaryBean> teamTypeList;//专业队伍类型
    public List<DictionaryBean> personalSkillList;//专业技能
   public List<DictionaryBean> educationList;//文化程度
    public List<DictionaryBean> nationList;//民族
    public List<DictionaryBean> relationshipList;//关系
   public List<DictionaryBean> jobList;//职称
   public List<DictionaryBean> politicsStatusList;//政治面貌
   public List<DictionaryBean> maritalStatusList;//婚姻状况
    public List<DictionaryBean> religionList;//宗教信仰
   public List<DictionaryBean> sexList;//性别
    public List<DictionaryBean> occupationList;//职业
 public List<DictionaryBean> personnelTypeList;//人员类型
   public List<DictionaryBean> housingTypeList;//房屋类型


    public List<DictionaryBean> buildTypeList;//建筑形式
     public List< GridBean> gridList;//网格
   public List< GridBean> mGridList;//网格

    public List<DictionaryBean> lineProblemList;//线路隐患
    public List<DictionaryBean> pollutantsList;//污染物
    public List<DictionaryBean> extinguisherList;//灭火器
    public List<DictionaryBean> housingSourceList;//房屋来源
    public List<DictionaryBean> housingDurationList;//居住年限
    public List<DictionaryBean> environProtectRecordList;//环保记录
    public List<DictionaryBean> heatingModeList;//取暖方式
   /**
    * Builds the fixed four-entry building state list on the first call, with codes "1" to "4",
    * without any server request. It returns the same list object each time, so entries a caller
    * adds persist; if a caller empties it, the next call refills it.
    */
   public List<DictionaryBean> getBuildType(){
        if (buildState.size()==0){
            DictionaryBean b1=new DictionaryBean();
            b1.setName("正常");
            b1.setBianma("1");
            buildState.add(b1);
            DictionaryBean b2=new DictionaryBean();
            b2.setName("高危");
            b2.setBianma("2");
            buildState.add(b2);
            DictionaryBean b3=new DictionaryBean();
            b3.setName("待拆");
            b3.setBianma("3");
            buildState.add(b3);
            DictionaryBean b4=new DictionaryBean();
            b4.setName("在建");
            b4.setBianma("4");
            buildState.add(b4);
        }
        return buildState;
    }


    /**
     * Instance field, so it is created along with the singleton and filled only by getBuildType.
     */
    List<DictionaryBean> buildState=new ArrayList<>();
    /**
     * 获取事件类型
     * @param eventType  事件类型
     * @return  始终为true，未登录时不发起请求
     */
    public boolean eventsTypeList(int eventType, final DoOnGetData doOnGetData){

        // With no login, no request is made and the callback never fires, yet the caller still
        // gets true.
        if (userid>0){
            EventTypeParams params=new EventTypeParams();
            params.setEvent_type(eventType);
            params.setUser_id(userid);
            new EventModel().eventsTypeList(params, new ResultInfoHint<List<EventTypeBean>>() {
                @Override
                public void successInfo(List<EventTypeBean> item) {
                    // A null or empty result counts as no answer: no field changes and the
                    // callback is not called, so a waiting screen is never notified.
                    if (item!=null&&item.size()>0){
                        LogUtils.e("eventTypeBeanList","size -- "+item.size());
                        // 企业上报类别 are kept apart, so the event screens reusing
                        // eventTypeBeanList never get them.
                        if (eventType == 1) {
                            // Example: eventsTypeList(1, cb) fills companyEventTypeBeanList, while
                            // eventsTypeList(2, cb) or any other value replaces eventTypeBeanList.
                            companyEventTypeBeanList = item;
                        } else {
                            eventTypeBeanList = item;
                        }
                        isSucccess=true;
                        doOnGetData.doOnGetData();
                    }
                }

                @Override
                public void failInfo(String message) {
                    // Failures are only logged and the callback is not invoked, so a caller cannot
                    // tell a failure from a request still pending.
                    LogUtils.e("eventTypeBeanList",message);
                }
            });
        }
        return true;
    }
    /**
     *  @param code  字典编码
     * @return  是否已经登录
     */
    public boolean getDictionary(final String code, final DoOnGetData doOnGetData){

        // Returns false before any request, and the callback then never fires.
        if (userid<=0){
            return false;
        }
        DictionaryListParams params=new DictionaryListParams();
        // The user id goes out as a string here, while eventsTypeList sends it as an int.
        params.setUser_id(userid+"");
        params.setBianma(code);
        new DictionaryModel().dictionariesList(params, new ResultInfoHint<List<DictionaryBean>>() {
            @Override
            public void successInfo(List<DictionaryBean> dictionaryList) {
                // Only a non-empty list reaches the branches below; otherwise nothing is stored
                // and the caller is not notified.
                if (dictionaryList!=null&&dictionaryList.size()>0){
                    LogUtils.e("propertyLevelList","size -- "+dictionaryList.size());


                        // The target field is chosen by comparing code with each DictionaryCode
                        // constant in turn, so code must not be null or equals throws inside this
                        // callback. Example: "005" (code_education) lands in educationList. A code
                        // with no branch, such as code_village_provide, stores nothing.
                        if (code.equals(DictionaryCode.code_sex)){
                        sexList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_education)){
                        educationList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_marital_status)){
                        maritalStatusList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_nation)){
                        nationList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_occupation)){
                        occupationList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_personnel_type)){
                        personnelTypeList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_politics_status)){
                        politicsStatusList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_property_level)){
                        propertyLevelList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_religion)){
                        religionList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_relationship)){
                        relationshipList=dictionaryList;
                        }else if (code.equals(DictionaryCode.code_housingType)) {
                            housingTypeList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_buildingType)) {
                            buildTypeList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_lineProblem)) {
                            lineProblemList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_pollutants)) {
                            pollutantsList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_extinguisher)) {
                            extinguisherList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_housing_source)) {
                            housingSourceList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_housing_duration)) {
                            housingDurationList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_environ_protect_record)) {
                            environProtectRecordList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_heating_mode)) {
                            heatingModeList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_cooking_energy)) {
                            cookingEnergyList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_company_type)) {
                            companyTypeList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_company_deltype)) {
                            companyDelTypeList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_personal_skill)) {
                            personalSkillList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_team_type)) {
                            teamTypeList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_job)) {
                            jobList = dictionaryList;
                        }else if (code.equals(DictionaryCode.code_work_type)) {
                            workTypeList = dictionaryList;
                        }


                    // Runs for every non-empty result, including codes that matched no branch
                    // above, so the callback can fire with no field updated.
                    doOnGetData.doOnGetData();

                }


            }

            @Override
            public void failInfo(String message) {
                // Only logged; the callback is not called on failure.
                LogUtils.e("propertyLevelList",message);

            }
        });
        return true;
    }
    /**
     *  @return  是否已经登录
     */
    public boolean getGridList( final DoOnGetData doOnGetData){

        // Same login rule as getDictionary: false, no request, no callback.
        if (userid<=0){
            return false;
        }
        UserIdParams params=new UserIdParams();
        params.setUser_id(userid+"");
        new GridModel().gridList(params, new ResultInfoHint<List<GridBean>>() {
            @Override
            public void successInfo(List<GridBean> item) {
                // Only a non-empty list replaces gridList and notifies the caller; mGridList is
                // not touched here.
                if (item!=null&&item.size()>0){
                    LogUtils.e("getGridList","size -- "+item.size());
                    gridList=item;

                    doOnGetData.doOnGetData();
                }
            }

            @Override
            public void failInfo(String message) {
                LogUtils.e("getGridList",message);
            }
        });
        return true;
    }


    /**
     * 在哪个网格内
     */
    public boolean gridWhichGridIn(double x, double y,final DoOnGetGridData doOnGetData){

        // Returns false without a request when not logged in; otherwise x and y are sent unchanged
        // as the point to look up.
        if (userid<=0){
            return false;
        }
        GridParams params=new GridParams();
        params.setUser_id(userid+"");
        params.setX(x);
        params.setY(y);
        new GridModel().gridWhichGridIn(params, new ResultInfoHint<List<GridBean>>() {
            @Override
            public void successInfo(List<GridBean> item) {
                // Unlike the other fetches, the result is not cached and is passed on even when
                // null or empty, so the callback has to handle both.
                doOnGetData.doOnGetData(item);

            }

            @Override
            public void failInfo(String message) {
                LogUtils.e("gridWhichGridIn",message);
                // Failure is shown to the user as a toast as well as logged, and the callback is
                // not called.
                ToastUtil.setToast(message);
            }
        });
        return true;
    }

}
