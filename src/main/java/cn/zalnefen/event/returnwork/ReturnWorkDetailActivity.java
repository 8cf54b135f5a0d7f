/*
 * Shows one return-to-work application passed in by the launching intent, refreshes it from the
 * server, and lets a member of the current approval step pass or reject it. onCreate reads the
 * intent and the saved user id, builds views with every optional section hidden, fills the basic
 * fields through matchData and then requests the full detail. handleDetailBean copies company and
 * addendum data into views and writes flow state back onto the shared eventBean; handleFlowList
 * then picks the current flow step and decides which action controls appear. Either action button
 * opens a confirmation dialog and sets handleTag; eventsHandleUploadImage then compresses any
 * picked images with Luban, uploadFiles sends them, and eventsReturnBackHandle submits the
 * decision with the joined image URLs. The activity is also the AMap navigation callback and
 * supplies the custom navigation views.
 */
package cn.zalnefen.event.returnwork;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.matisse.BaseMatisseActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsBean;
import cn.zalnefen.data.model.bean.EventFlowsNoteBean;
import cn.zalnefen.data.model.bean.FlowsBean;
import cn.zalnefen.data.model.bean.ReturnWorkBean;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.event.R;
import cn.zalnefen.event.adapter.EventCopyUserAdapter;
import cn.zalnefen.event.adapter.EventFlowNoteAdapter;
import cn.zalnefen.event.adapter.EventFlowTemplateAdapter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 事件详情 界面
 */
public class ReturnWorkDetailActivity extends BaseMatisseActivity implements INaviInfoCallback {

    /**
     * Request code for the CALL_PHONE permission request; it links EasyPermissions' result to
     * requestCodeQRCodePermissions.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 600;

    /**
     * Header fields of the event; errer is the message made visible when the detail request
     * returns a null result.
     */
    TextView grid,eventTypeId, content, state, createTime,  location_info, navigation,eventUser,errer;

    /**
     * imagelist shows company images, eventsFlow the flow steps, eventsFlowNote the review
     * records, imageRecyclerView the images picked for the decision, and eventsCopyUser the copied
     * users.
     */
    RecyclerView imagelist,  eventsFlow,eventsFlowNote,imageRecyclerView,eventsCopyUser;

    /**
     * Event from the intent. handleDetailBean overwrites its flow, record, state and coordinate
     * fields, and handleFlowList, the navigation button and the submit path read those values from
     * here rather than from the response.
     */
    EventDetailBean eventBean;

    /**
     * Company and return-to-work addendum fields, filled only when the detail response contains
     * those objects.
     */
    private TextView com_name,license_name,license_code,legal_people_name,legal_people_phone,legal_people_idcode
    ,employees_no,return_people,wear_mask,infrared,disinfect,checkin,company_type;

    EventModel eventModel;
    EventFlowTemplateAdapter flowAdapter;  //处理流程
    EventFlowNoteAdapter flowNoteAdapter;  //点评列表

    /**
     * userid comes from saved preferences and is -1 when none is stored; statusTag comes from the
     * intent flag, and any non-zero value keeps the action controls hidden.
     */
    int userid, statusTag;
    Button  handleBtn,handle_done;
    LinearLayout eventsCopy_layout, handle_layout;
    /**
     * Number kept while CALL_PHONE is being requested, so the grant callback in
     * onRequestPermissionsResult can dial it.
     */
    private String phone;

    /**
     * Set to the number of picked images and decreased in each Luban onStart callback; uploadFiles
     * runs when an onSuccess finds it at 0, and onError sets it to -1.
     */
    private int count;//记录待压缩图片个数

    /**
     * Compressed files gathered by onSuccess; cleared before each compression run so a second
     * attempt does not resend files from the first.
     */
    private List<File> fileList = new ArrayList<>();//图片集合


    /**
     * handleTag is 1 for pass and 2 for reject and becomes sub_type 1 or 0 at submit; handleFinish
     * becomes 1 when the current step is the last flow and is sent as isFinished.
     */
    int handleTag,handleFinish;

    /**
     * Shared by the detail load and the image processing; each success or failure callback
     * dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Review text; it is required only when the event state is 0, and blank text is submitted as
     * "通过".
     */
    AppCompatEditText optionResult;//点评信息



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnwork_detail);
        setToolBar("复工申请");
        eventModel = new EventModel();
        // Defaults to 0 when the extra is absent, which leaves handleFlowList free to show action
        // controls.
        statusTag = getIntent().getIntExtra("intent_event_list_flag", 0);
        eventBean = (EventDetailBean) getIntent().getSerializableExtra("intent_event");
        // With no stored user this is -1, so eventsDetail sends no request and the screen keeps
        // only the intent data.
        userid = (int) SpUtils.get("userid", -1);
        initView();
        // Basic fields appear at once from the intent bean; the network detail then adds company
        // data, flows and actions.
        if (eventBean != null) matchData();

            // Loads the full detail, which also drives the flow list and whether any action
            // control is shown.
            eventsDetail();//请求详情信息


    }

    //设置图片选择上限
    @Override
    protected void setCountSelect() {
        // Hook of the picker base activity; limits the images attached to a decision to 3.
        activity = this;
        maxPicCount = 3;
    }

    /**
     * Binds views and hides every optional section; handleDetailBean and handleFlowList reveal
     * them only when the data and the user's role call for it.
     */
    private void initView() {

        eventTypeId = findViewById(R.id.eventTypeId);
        content = findViewById(R.id.content);
        state = findViewById(R.id.state);
        createTime = findViewById(R.id.createTime);
        eventUser = findViewById(R.id.user);
        grid = findViewById(R.id.grid);

        com_name = findViewById(R.id.com_name);
        license_name = findViewById(R.id.license_name);
        license_code = findViewById(R.id.license_code);
        legal_people_name = findViewById(R.id.legal_people_name);
        legal_people_phone = findViewById(R.id.legal_people_phone);
        legal_people_idcode = findViewById(R.id.legal_people_idcode);
        employees_no = findViewById(R.id.employees_no);

        return_people = findViewById(R.id.return_people);
        wear_mask = findViewById(R.id.wear_mask);
        infrared = findViewById(R.id.infrared);
        disinfect = findViewById(R.id.disinfect);
        checkin = findViewById(R.id.checkin);
        company_type = findViewById(R.id.company_type);


        location_info = findViewById(R.id.location_info);
        navigation = findViewById(R.id.navigation);
        // Navigation stays hidden until handleFlowList finds state 0 with non-zero coordinates.
        navigation.setVisibility(View.GONE);
        imagelist = findViewById(R.id.pictureRecyclerView);

        // Company images are laid out three per row and hidden until handleDetailBean finds at
        // least one URL.
        imagelist.setLayoutManager(new GridLayoutManager(this, 3));
        imagelist.setVisibility(View.GONE);
        errer = findViewById(R.id.errer);
        errer.setVisibility(View.GONE);
        eventsFlow = findViewById(R.id.eventsFlow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//列表
        eventsFlow.setLayoutManager(layoutManager);
        eventsFlow.setVisibility(View.GONE);

        eventsFlowNote = findViewById(R.id.eventsFlowNote);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);//列表
        eventsFlowNote.setLayoutManager(layoutManager1);
        eventsFlowNote.setVisibility(View.GONE);

        eventsCopy_layout = findViewById(R.id.eventsCopy_layout);
        eventsCopy_layout .setVisibility(View.GONE);

        handle_layout = findViewById(R.id.handle_layout);
        handle_layout .setVisibility(View.GONE);

        imageRecyclerView = findViewById(R.id.recyclerview);
        optionResult = findViewById(R.id.optionResult);
        optionResult.setVisibility(View.GONE);
        handleBtn = findViewById(R.id.handle);
        handleBtn .setVisibility(View.GONE);
        handle_done = findViewById(R.id.handle_done);
        handle_done.setVisibility(View.GONE);



        // Uses the coordinates copied into eventBean by handleDetailBean as the destination, with
        // the address as the POI name; start and waypoints are passed as null, the driving mode is
        // chosen, and this activity receives the navigation callbacks.
        navigation.setOnClickListener(new View.OnClickListener() {
            //启动高德导航sdk
            @Override
            public void onClick(View v) {
                LatLng endLatLng = new LatLng(eventBean.getLatitude(),eventBean.getLongitude());
                Poi end = new Poi(eventBean.getDetailAddress(),endLatLng, "");
                AmapNaviParams naviParams = new AmapNaviParams(null,null,end,AmapNaviType.DRIVER);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), naviParams, ReturnWorkDetailActivity.this);
            }
        });

        //处理信息
        handleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pass path: after confirmation handleTag is set to 1 before the shared validation
                // and submit steps.
                handleClick("请确认执行该操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        //通过
                        handleTag = 1;
                        eventsHandleUploadImage();

                    }
                });
            }
        });

        //处理信息
        handle_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject path: same flow as the pass button, but handleTag 2 is later sent as
                // sub_type 0.
                handleClick("请确认执行该操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        //不通过
                        handleTag = 2;
                        eventsHandleUploadImage();

                    }
                });
            }
        });

    }

    /**
     * 确认对话框
     *
     * @param message
     * @param onClickListener
     */
    private void handleClick(String message, final DialogInterface.OnClickListener onClickListener) {

        // Builds a cancelable two-button dialog; the positive button runs the caller's listener,
        // which dismisses and starts submission, while the negative button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("操作确认");
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", onClickListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //基本数据匹配
    private void matchData() {

        // An empty type name falls back to a generic label, and both spellings of "other" map to
        // one label.
        if (TextUtils.isEmpty(eventBean.getEventTypeName())) {
            eventTypeId.setText("事件类型");
        } else if ("其他".equals(eventBean.getEventTypeName()) || "其它".equals(eventBean.getEventTypeName())) {
            eventTypeId.setText("其他类型事件");
        } else {
            eventTypeId.setText(eventBean.getEventTypeName());
        }

        // The reset flag wins over state: isReset 1 shows the reset label whatever the state is.
        // State 0 splits on isPaiFa into dispatched or under review, states 2 and 6 both show
        // completed, and a state outside 0–9 leaves the layout text unchanged.
        if (eventBean.getIsReset() == 1) {
            state.setText("不满意待重办");
            state.setTextColor(Color.parseColor("#FF8800"));
        } else if (eventBean.getState() == 0) {
            if (eventBean.getIsPaiFa() == 1) {
                state.setText("已派发");
            } else {
                state.setText("审核中");
            }
            state.setTextColor(Color.RED);
        } else if (eventBean.getState() == 1) {
            state.setText("处理中");
            state.setTextColor(Color.parseColor("#FF8C00"));
        } else if (eventBean.getState() == 2) {
            state.setText("处理完成");
            state.setTextColor(Color.parseColor("#669900"));
        } else if (eventBean.getState() == 3) {
            state.setText("逾期");
            state.setTextColor(Color.RED);
        } else if (eventBean.getState() == 4) {
            state.setText("待重办");
            state.setTextColor(Color.RED);
        } else if (eventBean.getState() == 5) {
            state.setText("重办中");
            state.setTextColor(Color.parseColor("#FF8800"));  //橙色
        } else if (eventBean.getState() == 6) {
            state.setText("处理完成");
            state.setTextColor(Color.parseColor("#669900"));
        } else if (eventBean.getState() == 7) {
            state.setText("已结束");
            state.setTextColor(Color.GRAY);
        } else if (eventBean.getState() == 8) {
            state.setText("虚假事件");
            state.setTextColor(Color.GRAY);
        } else if (eventBean.getState() == 9) {
            state.setText("网格移交");
            state.setTextColor(Color.RED);
        }

        createTime.setText(eventBean.getCreateTime());
        content.setText(eventBean.getEventContent());

        location_info.setText(eventBean.getDetailAddress());
        // Empty grid titles and user names fall back to placeholder labels.
        grid.setText(TextUtils.isEmpty(eventBean.getGrid_title())?"网格信息":eventBean.getGrid_title());//网格数据
        eventUser.setText(TextUtils.isEmpty(eventBean.getReal_name())?"居民":eventBean.getReal_name());

    }

    //请求事件详情
    private void eventsDetail() {

        // Without a logged-in user (userid ≤ 0) nothing is requested and no progress dialog is
        // shown.
        if (userid > 0) {
            EventDetailParams params = new EventDetailParams();
            params.setUser_id(userid);
            params.setEvents_id(eventBean.getId());
            // Blocking dialog that stays up until one of the callbacks dismisses it.
            progressDialog = ProgressDialog.show(activity, null, "加载中...");
            eventModel.eventsDetail(params, new ResultInfoHint<EventDetailBean>() {
                @Override
                public void successInfo(EventDetailBean result) {

                    // A null result shows the error text and skips handleDetailBean, so flows and
                    // action controls stay hidden.
                    if (result == null) {
                        errer.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    } else {

                        handleDetailBean(result);
                        progressDialog.dismiss();
                    }
                }

                // On failure the screen keeps the intent data; only a toast and a log entry are
                // produced.
                @Override
                public void failInfo(String message) {
                    LogUtils.e("eventsDetail", message);
                    ToastUtil.setToast("获取详情失败");
                    progressDialog.dismiss();
                }
            });
        }
    }

    //处理信息
    private void handleDetailBean(EventDetailBean result) {

        // Addendum flags use 1 for yes and any other value for "否"; for the 14-day flag the people
        // info text is shown in place of a yes.
        if (result.getCompanyAddendum() != null){
            if (result.getCompanyAddendum().getIsHas14dayPeople() == 1){
                return_people.setText(result.getCompanyAddendum().getPeopleInfo());
            }else {
                return_people.setText("否");
            }
            wear_mask.setText(result.getCompanyAddendum().getIsHasMask() == 1? "是":"否");
            infrared.setText(result.getCompanyAddendum().getIsHasHongwai() == 1? "是":"否");
            disinfect.setText(result.getCompanyAddendum().getIsHasDisinfection() == 1? "是":"否");
            checkin.setText(result.getCompanyAddendum().getIsHasCustRecord() == 1? "是":"否");

        }

        //企业信息
        if (result.getCompany() != null){

            com_name.setText(result.getCompany().getCompanyName());
            license_name.setText(result.getCompany().getBusinessLicence());
            license_code.setText(result.getCompany().getCreditCode());
            legal_people_name.setText(result.getCompany().getCorporationName());
            legal_people_phone.setText(result.getCompany().getCorporationPhone());
            legal_people_idcode.setText(result.getCompany().getCorporationIdNo());
            // Concatenated with an empty string so setText receives a String.
            employees_no.setText(result.getCompany().getEmployeeCount()+"");

            // Each image URL becomes a LocalMedia with its path and mime type 1 for the display
            // adapter; with no images the grid stays hidden.
            if (result.getCompany().getImgs() != null && result.getCompany().getImgs().size() > 0){
                List<LocalMedia> pictureList = new ArrayList<>();
                for (String url : result.getCompany().getImgs()) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(url);
                    localMedia.setMimeType(1);
                    pictureList.add(localMedia);
                }
                EventAffixShowAdapter pictureAdapter = new EventAffixShowAdapter(activity, pictureList);
                imagelist.setAdapter(pictureAdapter);
                imagelist.setVisibility(View.VISIBLE);
            }

            //通过数据字典转换企业类型名称
            if (DataInitial.getInitial(this).companyTypeList == null) {
                DataInitial.getInitial(this).getDictionary("0025", new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        setCompanyType(DataInitial.getInitial(ReturnWorkDetailActivity.this).companyTypeList,result.getCompany());
                    }
                });
            }else{
                setCompanyType(DataInitial.getInitial(ReturnWorkDetailActivity.this).companyTypeList,result.getCompany());
            }

            // Only numbers accepted by CheckInputUtil.isMobile are dialed, and dialing goes
            // through the permission check first.
            legal_people_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckInputUtil.isMobile(result.getCompany().getCorporationPhone())){
                        requestCodeQRCodePermissions(result.getCompany().getCorporationPhone());
                    }else {
                        ToastUtil.setToast("拨打号码不正确");
                    }

                }
            });

        }


        //流程信息
        eventBean.setReturnUserName(result.getReturnUserName());
        // These fields are copied onto eventBean because handleFlowList, the navigation button and
        // the submit checks read eventBean, not the response.
        eventBean.setIsPassDepart(result.getIsPassDepart());
        eventBean.setIsUrgent(result.getIsUrgent());
        eventBean.setState(result.getState());
        eventBean.setLatitude(result.getLatitude());
        eventBean.setLongitude(result.getLongitude());



        //处理流程
        if (result.getFlows() != null && result.getFlows().size() > 0) {
            eventBean.setFlows(result.getFlows());
            eventBean.setRecords(result.getRecords());
            // Must run after setFlows and setRecords, since it reads both from eventBean to find
            // the current step.
            handleFlowList();
            errer.setVisibility(View.GONE);

            eventsFlow.setVisibility(View.VISIBLE);

            //抄送人员
            if (result.getDuplicates() != null && result.getDuplicates().size() > 0) {
                eventBean.setDuplicates(result.getDuplicates());
                eventsCopyUser = findViewById(R.id.eventsCopyUser);
                // Copied users are shown seven per row.
                GridLayoutManager layout = new GridLayoutManager(activity, 7);
                eventsCopyUser.setLayoutManager(layout);
                eventsCopyUser.setAdapter(new EventCopyUserAdapter(activity, result.getDuplicates()));
                eventsCopyUser.setVisibility(View.VISIBLE);
                eventsCopy_layout.setVisibility(View.VISIBLE);
            }


            //点评处理信息
            if (result.getRecords() != null && result.getRecords().size() > 0) {
                flowNoteAdapter = new EventFlowNoteAdapter(activity, result.getRecords());
                eventsFlowNote.setAdapter(flowNoteAdapter);
                eventsFlowNote.setVisibility(View.VISIBLE);

                findViewById(R.id.no_note).setVisibility(View.GONE);
            } else {

                eventsFlowNote.setVisibility(View.GONE);
                //反馈流程无数据
                findViewById(R.id.no_note).setVisibility(View.VISIBLE);
            }

        }

    }

    //数据字典转换企业类型名称
    private void setCompanyType(List<DictionaryBean> companyTypeList, ReturnWorkBean result) {

        // Linear search for the entry whose bianma equals the company's type; the first match sets
        // the label and stops, and with no match the label keeps its layout text.
        for (int i=0;i<companyTypeList.size();i++){
            if (companyTypeList.get(i).getBianma().equals(result.getCompanyType())){
                company_type.setText(companyTypeList.get(i).getName());
                break;
            }
        }
    }

    //处理流程显示
    private void handleFlowList() {

        // Finds the current flow step: handleSort is the sort of the last review record, or -1
        // when there are no records.
        EventFlowsNoteBean lastRecord = null;
        int handleSort = -1;
        if (eventBean.getRecords() != null && eventBean.getRecords().size() > 0) {
            //获取反馈中最后一条信息
            lastRecord = eventBean.getRecords().get(eventBean.getRecords().size() - 1);
            handleSort = lastRecord.getHandleSort();
        }
        EventFlowsBean currentFlow = null;
        // No records: the current step is the first flow group in which no member has a handle
        // time; groups with a null member list are skipped with a toast. Example: group A with one
        // handled member and group B with none gives B.
        if (handleSort < 0) {
            //无反馈，获取第一个流程
            for (EventFlowsBean flows : eventBean.getFlows()) {
                if(flows == null || flows.getFlows() == null ){
                    ToastUtil.setToast("处理流程配置有误，请联系系统管理人员");
                    continue;
                }
                boolean isContains = false;
                for (FlowsBean flowsBean : flows.getFlows()) {
                    if (!TextUtils.isEmpty(flowsBean.getHandleTime())) {
                        isContains = true;
                    }
                }

                if (!isContains) {
                    currentFlow = flows;
                    break;
                }
            }

        } else {
            //有反馈，获取当前最后的反馈记录信息
            for (EventFlowsBean flows : eventBean.getFlows()) {
                // With records, a last record without a handle time keeps its own step current,
                // otherwise the next sort is current. Example: last record sort 2 with a time
                // gives the flow with sort 3; without a time, sort 2. No match leaves currentFlow
                // null.
                if (TextUtils.isEmpty(lastRecord.getHandleTime())) {
                    if (flows.getSort() == handleSort) {
                        currentFlow = flows;
                        break;
                    }
                } else {
                    if (flows.getSort() == (handleSort + 1)) {
                        currentFlow = flows;
                        break;
                    }
                }
            }
        }


        // The flow list is set before the checks below, so every viewer sees it; the checks only
        // decide the action controls.
        flowAdapter = new EventFlowTemplateAdapter(activity, eventBean, currentFlow, false);
        eventsFlow.setAdapter(flowAdapter);
        //判断是否是处理或待办事件
        if (statusTag != 0) {
            return;
        }

        //结束状态 or 逾期状态,处理按钮隐藏
        if (eventBean.getState() == 2 //处理完成
                || eventBean.getState() == 6
                || eventBean.getState() == 7
                || eventBean.getState() == 3 //逾期
                || eventBean.getState() == 8  //虚假事件
                || currentFlow == null //无当前流程
                ) {
            return;
        }


        //当前流程集合里是否有自己
        boolean isContainsMyFlow = false;
        // The user must be a member of the current step, matched by the saved username against
        // each member's userName.
        for (FlowsBean myFlows : currentFlow.getFlows()) {
            if (((String) SpUtils.get("username", "")).equals(myFlows.getUserName())) {
                isContainsMyFlow = true;
            }
        }

        if (!isContainsMyFlow) {
            return;
        }

        //展示处理点评布局
        handle_layout.setVisibility(View.VISIBLE);

            // The pass button shows for every member; reject, navigation, review text and image
            // picking appear only while the state is 0.
            handleBtn.setVisibility(View.VISIBLE);
            if (eventBean.getState() == 0) {  //审核中
                handle_done.setVisibility(View.VISIBLE);
                // A coordinate of exactly 0.0 counts as no location, so either one being 0 hides
                // navigation.
                if (eventBean.getLatitude() != 0.0 && eventBean.getLongitude() != 0.0) {
                    navigation.setVisibility(View.VISIBLE);
                }
                optionResult.setVisibility(View.VISIBLE);
                imageRecyclerView.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                imageRecyclerView.setLayoutManager(layoutManager);
                imageRecyclerView.setAdapter(imageUriAdapter);
            } else {
                //判断是否最后一步处理
                EventFlowsBean lastFlow = eventBean.getFlows().get(eventBean.getFlows().size() - 1);
                if (currentFlow.getSort() == lastFlow.getSort()) {

                    //完成
                    handleFinish = 1;

                }
            }

    }


    /**
     * 点评处理 请求后台接口
     */
    private void eventsReturnBackHandle(String recordUrls) {

        // Sends the user id as text, the event id, the trimmed review text (blank becomes "通过"),
        // the optional comma-joined image URLs, sub_type and the finish flag; success closes the
        // screen, failure keeps it open for another attempt.
        EventHandleParams params = new EventHandleParams();
        params.setUser_id(userid + "");
        params.setEventId(eventBean.getId());
        params.setOptionResult(TextUtils.isEmpty(optionResult.getText().toString().trim()) ? "通过" : optionResult.getText().toString().trim());
        if (recordUrls != null) params.setRecordUrls(recordUrls );

        // Pass becomes sub_type 1 and reject 0; no other handleTag value is set by the buttons.
        if (handleTag == 1) {
            //通过
            params.setSub_type(1);
        } else if (handleTag == 2) {
            //不通过
            params.setSub_type(0);
        }
        params.setIsFinished(handleFinish);
        eventModel.eventsReturnBackHandle(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody result) {

                ToastUtil.setToast("操作成功");
                finish();
            }

            @Override
            public void failInfo(String message) {
                LogUtils.e("eventsHandle", message);
                ToastUtil.setToast( "处理失败");
            }
        });

    }

    /**
     * With CALL_PHONE already held the call is placed directly with ACTION_CALL; otherwise the
     * number is stored in phone because the grant is handled in onRequestPermissionsResult, which
     * dials that stored value.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions(String mobile) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            startActivity(intent);

        } else {
            phone = mobile;
            EasyPermissions.requestPermissions(this, "需要拨打电话的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions with an inline callback: a grant dials the stored
        // phone, a denial shows a toast.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {

            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {

                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {

                ToastUtil.setToast("获取电话权限失败，请检查权限！");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

            }

        });
    }


    /**
     * Checks before submitting: a missing user stops with a re-login toast, and in state 0 empty
     * review text stops with a prompt.
     */
    private void eventsHandleUploadImage() {
        if (userid <= 0) {
            ToastUtil.setToast("数据丢失，请重新登录");
            return;
        }

        if (eventBean.getState() == 0
                && TextUtils.isEmpty(optionResult.getText().toString())) {

            ToastUtil.setToast("请填写事件内容描述");
            return;
        }



        // Picked images from the base activity are compressed and uploaded first; with none, the
        // decision is sent with no image URLs.
        if (mPaths != null && mPaths.size() > 0) {

            // count and fileList are reset so the Luban callbacks of this run start from this
            // run's image count.
            count = mPaths.size();
            fileList.clear();
            lubanLaunch();

        }else {

            eventsReturnBackHandle(null);

        }

    }

    // 执行压缩和上传方法
    private void lubanLaunch() {

        // Compresses the picked paths into the cache directory; Luban leaves files under 100 KB
        // uncompressed.
        progressDialog = ProgressDialog.show(this, null, "图片处理...");
        Luban.with(this).load(mPaths).ignoreBy(100).setTargetDir(getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {//设置回调
            @Override
            public void onStart() {

                // For two images, two onStart calls bring count down to 0.
                count--;
            }

            @Override
            public void onSuccess(File file) {

                fileList.add(file);

                // Only the onSuccess that finds count at 0 starts the upload, so the list is
                // uploaded once with every compressed file.
                if (count == 0) {
                    uploadFiles(fileList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // -1 keeps later onStart decrements from ever reaching 0, so no upload follows an
                // error.
                count = -1;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理有误");
            }
        }).launch();
    }

    //批量上传图片接口
    private void uploadFiles(List<File> fileList) {

        // Uploads all compressed files in one call; both outcomes dismiss the dialog opened by
        // lubanLaunch.
        UploadModel uploadModel = new UploadModel();


        uploadModel.uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> result) {

                if (progressDialog.isShowing()) progressDialog.dismiss();

                if (result != null && result.size() > 0) {

                    // URLs are joined with commas and the trailing comma is cut: [a, b] gives
                    // "a,b," then "a,b". A null or empty list goes to the else branch and never
                    // reaches the substring.
                    String data = "";
                    //逻辑处理 修改提交Params设置图片数据
                    for (String str : result){
                        data = data + str + ",";
                    }

                    data = data.substring(0,data.length()-1);
                    eventsReturnBackHandle(data );

                }else {
                    ToastUtil.setToast("图片处理失败");
                }

            }

            @Override
            public void failInfo(String message) {

                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtil.setToast("图片处理失败");
            }
        });


    }

    /**
     * The bottom and main navigation areas each get a two-label row; the middle area returns null.
     */
    @Override
    public View getCustomNaviBottomView() {
        return getCustomView("底部自定义区域");
    }

    @Override
    public View getCustomNaviView() {

        return getCustomView("中部自定义区域");
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * Labels of the most recent custom view; each getCustomView call replaces them.
     */
    TextView text1,text2;

    /**
     * 自定义view
     *
     * @param s
     * @return
     */
    private View getCustomView(String s) {
        // Builds a full-width row 100 px high with two centered labels carrying the same text,
        // each 90 px high and at least 300 px wide; a failure while building is printed and the
        // layout built so far is still returned.
        LinearLayout linearLayout = new LinearLayout(this);
        try {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            text1 = new TextView(this);
            text1.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text1.setMinWidth(300);
            text1.setText(s);
            text2 = new TextView(this);
            text2.setGravity(Gravity.CENTER);
            text2.setHeight(90);
            text2.setMinWidth(300);
            text2.setText(s);


            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(text1,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(text2,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.height = 100;
            linearLayout.setLayoutParams(linearLayoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return linearLayout;

    }



    /**
     * Navigation callbacks required by INaviInfoCallback; this one and every callback after it
     * have empty bodies, so navigation events do not change this screen.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }
}
