/*
 * Shows one event's details and lets the current user act on it. The event bean arrives in the
 * launching intent and is drawn at once by matchData. eventsDetail then fetches the server copy,
 * merges selected fields into it and hands off to handleFlowList when flows exist, or to
 * newHandleFlowList otherwise; these decide which action buttons appear. Each button stores an
 * action code in handleTag, sometimes after a department or grid-user picker, and
 * eventsHandleUploadImage compresses and uploads any picked media before the tag selects the
 * server call, whose success closes the screen. The activity also serves as the callback for the
 * map route page opened by the navigation link.
 */
package cn.zalnefen.event;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.matisse.BaseMatisseActivity;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.DepartmentModel;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.UserModel;
import cn.zalnefen.data.model.bean.DepartmentBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsBean;
import cn.zalnefen.data.model.bean.EventFlowsNoteBean;
import cn.zalnefen.data.model.bean.FlowsBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.event.adapter.EventCopyUserAdapter;
import cn.zalnefen.event.adapter.EventFlowNoteAdapter;
import cn.zalnefen.event.adapter.EventFlowTemplateAdapter;
import cn.zalnefen.event.util.EventStatus;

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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Extends the media-picking base class, which supplies the attachment state used here (mPaths,
 * imageUriAdapter, maxPicCount, activity), and implements the route page callback so gotoNavi can
 * pass itself in.
 */
public class EventDetailActivity extends BaseMatisseActivity implements INaviInfoCallback {

    TextView item_number;
    TextView eventTypeId;
    TextView state;
    TextView content;
    TextView deadline;
    TextView createTime;
    TextView location_info;
    Button handleFinish;
    Button handleBtn;
    Button handle_done;
    Button handle_abnormal;
    Button hand_over;
    TextView grid;
    TextView department;
    TextView eventUser;
    RecyclerView imageRecyclerView;
    RecyclerView eventsFlow;
    EventFlowTemplateAdapter flowAdapter;
    RecyclerView eventsFlowNote;
    EventFlowNoteAdapter flowNoteAdapter;
    RecyclerView eventsCopyUser;
    AppCompatEditText optionResult;
    TextView text1;
    TextView text2;
    LinearLayout handle_layout;
    LinearLayout eventsCopy_layout;
    LinearLayout timelimitlayout;
    TextView navigation;
    RecyclerView imagelist;
    TextView errer;
    /**
     * Seeded from the intent extra and then patched by eventsDetail; later steps read it, so the
     * detail request and every submit need the extra to be present.
     */
    EventDetailBean eventBean;
    EventModel eventModel;

    /**
     * Department chosen in the picker; handOver reads it, so it must be set before handleTag 6
     * reaches a dispatcher.
     */
    DepartmentBean departmentBean;
    /**
     * Grid user chosen in the picker; handOverWgy reads it, so it must be set before handleTag 1
     * reaches a dispatcher.
     */
    UserBean userBean;
    /**
     * Read from the intent, defaulting to 0; the flow builders reveal handling controls only when
     * it is 0, so other values give a read-only screen.
     */
    int eventListFlag;
    int changePosition;

    /**
     * Number of compressions still to start in the current batch; lubanLaunch counts it down and
     * uses -1 to mark a failed batch.
     */
    private int count;
    /**
     * Stored user id, or -1 when none is saved; the detail fetch and eventsHandle run only for
     * positive ids.
     */
    int userid;
    ProgressDialog progressDialog;
    EditText timelimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        setToolBar("事件详情");
        eventModel = new EventModel();
        eventBean = (EventDetailBean) getIntent().getSerializableExtra("intent_event");
        eventListFlag = getIntent().getIntExtra("intent_event_list_flag", 0);
        // The cast to int needs SpUtils to return an Integer for this key; the -1 default blocks
        // the network fetch below.
        userid = (int) SpUtils.get("userid", -1);

        initView();
        setListener();

        // matchData paints the intent copy first so the screen has content while eventsDetail
        // waits for the server; listeners are attached before either, so buttons revealed later
        // already respond.
        matchData();
        eventsDetail();
    }


    @Override
    protected void setCountSelect() {
        activity = this;
        maxPicCount = 3;
    }

    /**
     * Binds widgets and hides every optional panel and action button, so anything visible later
     * was turned on by the detail callback or the flow builders.
     */
    private void initView() {
        item_number = findViewById(R.id.item_number);
        eventTypeId = findViewById(R.id.eventTypeId);
        state = findViewById(R.id.state);
        location_info = findViewById(R.id.location_info);
        deadline = findViewById(R.id.deadline);
        createTime = findViewById(R.id.createTime);
        content = findViewById(R.id.content);
        grid = findViewById(R.id.grid);
        eventUser = findViewById(R.id.user);
        department = findViewById(R.id.department);

        imagelist = findViewById(R.id.imagelist);
        // Three-column grid for the event's existing attachments, kept hidden until the detail
        // response carries at least one.
        imagelist.setLayoutManager(new GridLayoutManager(this, 3));
        imagelist.setVisibility(View.GONE);
        navigation = findViewById(R.id.navigation);
        navigation.setVisibility(View.GONE);
        errer = findViewById(R.id.errer);
        errer.setVisibility(View.GONE);

        eventsFlow = findViewById(R.id.eventsFlow);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        eventsFlow.setLayoutManager(llm);
        eventsFlow.setVisibility(View.GONE);

        eventsFlowNote = findViewById(R.id.eventsFlowNote);
        LinearLayoutManager llmFlowNote = new LinearLayoutManager(this);
        eventsFlowNote.setLayoutManager(llmFlowNote);
        eventsFlowNote.setVisibility(View.GONE);

        eventsCopy_layout = findViewById(R.id.eventsCopy_layout);
        eventsCopy_layout.setVisibility(View.GONE);

        handle_layout = findViewById(R.id.handle_layout);
        handle_layout.setVisibility(View.GONE);

        timelimitlayout = findViewById(R.id.timelimitlayout);
        timelimitlayout.setVisibility(View.GONE);
        timelimit = findViewById(R.id.timelimit);

        imageRecyclerView = findViewById(R.id.recyclerview);

        optionResult = findViewById(R.id.optionResult);
        optionResult.setVisibility(View.GONE);

        handle_abnormal = findViewById(R.id.handle_abnormal);
        handle_abnormal.setVisibility(View.GONE);

        handleFinish = findViewById(R.id.handleFinish);
        handleFinish.setVisibility(View.GONE);

        handleBtn = findViewById(R.id.handle);
        handleBtn.setVisibility(View.GONE);

        handle_done = findViewById(R.id.handle_done);
        handle_done.setVisibility(View.GONE);

        hand_over = findViewById(R.id.hand_over);
        hand_over.setVisibility(View.GONE);

    }

    /**
     * Opens the map's route page toward the event's stored coordinates and address in driving
     * mode, passing null for the start and waypoint arguments and this activity as the callback.
     */
    private void gotoNavi() {
        LatLng carLatLng = new LatLng(eventBean.getLatitude(), eventBean.getLongitude());
        Poi end = new Poi(eventBean.getDetailAddress(), carLatLng, "");
        AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }

    /**
     * Shared confirmation dialog: it shows the given message, confirm runs the caller's listener
     * and cancel only dismisses, so each action runs only after an explicit tap.
     */
    private void handleClick(String title, DialogInterface.OnClickListener clickListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("操作确认");
        builder.setMessage(title);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", clickListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void setListener() {

        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNavi();
            }
        });

        // Tag 2 routes to eventsNotReal once attachments are handled.
        handle_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick("请确认执行该事件操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag must be set before the upload chain starts, because the dispatch
                        // reads it only after compression and upload finish.
                        handleTag = 2;
                        eventsHandleUploadImage();
                        dialog.dismiss();
                    }
                });
            }
        });
        // Grid handover needs a target first: detailList opens the third-grid picker, and tag 1 is
        // set beforehand so the eventual dispatch goes to handOverWgy.
        handleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTag = 1;
                detailList();
            }
        });

        handle_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick("请确认执行该事件操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tag 3 goes to eventsHandle with the finished flag set.
                        handleTag = 3;
                        eventsHandleUploadImage();
                        dialog.dismiss();
                    }
                });
            }
        });

        hand_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag 6 is set before departments load, so the department picked later is routed
                // to handOver.
                handleTag = 6;
                departmentList();
            }
        });

        handleFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick("确认执行该流程处理操作吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tag 4 sends a plain eventsHandle request without the finished flag.
                        handleTag = 4;
                        eventsHandleUploadImage();
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Fills the header fields from the intent copy only; nothing here waits on the network, and a
     * null bean leaves the layout's own texts.
     */
    private void matchData() {
        if (eventBean != null) {
            item_number.setText("" + eventBean.getId());
            // A missing type name shows a generic label, and both written forms of the "other"
            // type collapse to one label.
            if (TextUtils.isEmpty(eventBean.getEventTypeName())) {
                eventTypeId.setText("事件类型");
            } else if ("其他".equals(eventBean.getEventTypeName()) || "其它".equals(eventBean.getEventTypeName())) {
                eventTypeId.setText("其他类型事件");
            } else {
                eventTypeId.setText(eventBean.getEventTypeName());
            }
            // The two trailing false flags go straight to EventStatus, which sets the state view
            // from these values.
            EventStatus.setEventState(state, eventBean.getState(), eventBean.getIsReset(), eventBean.getIsPaiFa(), false, false);
            deadline.setText(eventBean.getDeadline());
            createTime.setText(eventBean.getCreateTime());
            // Server content marks line breaks with <br/>; they become newlines for the TextView.
            content.setText(eventBean.getEventContent().replace("<br/>", "\n"));
            location_info.setText(eventBean.getDetailAddress());
            grid.setText(TextUtils.isEmpty(eventBean.getGrid_title()) ? "网格信息" : eventBean.getGrid_title());
            eventUser.setText(TextUtils.isEmpty(eventBean.getReal_name()) ? "居民" : eventBean.getReal_name());
        }
    }

    /**
     * Fetches the full event, merges selected fields into eventBean and builds the flow, record
     * and copy-user lists; with no stored user id it does nothing, leaving only the intent data on
     * screen.
     */
    private void eventsDetail() {
        if (userid > 0) {
            EventDetailParams params = new EventDetailParams();
            params.setUser_id(userid);
            params.setEvents_id(eventBean.getId());
            // This dialog is dismissed on both the success and the failure path.
            progressDialog = ProgressDialog.show(activity, null, "加载中...");
            eventModel.eventsDetail(params, new ResultInfoHint<EventDetailBean>() {
                @Override
                public void successInfo(EventDetailBean object) {
                    // A null body shows the error label and skips all list building.
                    if (object == null) {
                        errer.setVisibility(View.VISIBLE);
                    } else {
                        if (object.getImgs() != null && object.getImgs().size() > 0) {
                            List<LocalMedia> lmList = new ArrayList<>();
                            for (String img : object.getImgs()) {
                                LocalMedia lm = new LocalMedia();
                                lm.setPath(img);
                                // Media kind is guessed from the path text: containing .mp4 gives
                                // type 2, .mp3 type 3, anything else type 1; since contains is
                                // used, a path like x.mp4?t=1 still counts as video.
                                if (img.contains(".mp4")) {
                                    lm.setMimeType(2);
                                } else if (img.contains(".mp3")) {
                                    lm.setMimeType(3);
                                } else {
                                    lm.setMimeType(1);
                                }
                                lmList.add(lm);
                            }
                            EventAffixShowAdapter showAdapter = new EventAffixShowAdapter(activity, lmList);
                            imagelist.setAdapter(showAdapter);
                            imagelist.setVisibility(View.VISIBLE);
                        }

                        // Only these fields are copied from the response; the rest of eventBean
                        // keeps the intent values, and the flow builders below read the merged
                        // state, coordinates and pass count.
                        eventBean.setReturnUserName(object.getReturnUserName());
                        eventBean.setIsPassDepart(object.getIsPassDepart());
                        eventBean.setIsUrgent(object.getIsUrgent());
                        eventBean.setState(object.getState());
                        eventBean.setLatitude(object.getLatitude());
                        eventBean.setLongitude(object.getLongitude());
                        // The grid options are replaced only by a non-empty list, so an empty
                        // response keeps whatever the intent carried for the grid picker.
                        if (object.getThirdGrid() != null && object.getThirdGrid().size() > 0) {
                            eventBean.setThirdGrid(object.getThirdGrid());
                        }
                        // A non-empty flows list selects the template path; otherwise the records
                        // path runs. Flows are stored on eventBean first because handleFlowList
                        // reads them from there.
                        if (object.getFlows() != null && object.getFlows().size() > 0) {
                            eventBean.setFlows(object.getFlows());
                            handleFlowList();
                            eventsFlow.setVisibility(View.VISIBLE);
                            errer.setVisibility(View.GONE);
                            if (object.getRecords() != null && object.getRecords().size() > 0) {
                                flowNoteAdapter = new EventFlowNoteAdapter(activity, object.getRecords());
                                eventsFlowNote.setAdapter(flowNoteAdapter);
                                eventsFlowNote.setVisibility(View.VISIBLE);
                                // The no-records placeholder is toggled opposite to the records
                                // list.
                                findViewById(R.id.no_note).setVisibility(View.GONE);
                            } else {
                                eventsFlowNote.setVisibility(View.GONE);
                                findViewById(R.id.no_note).setVisibility(View.VISIBLE);
                            }
                            // Copy users appear in a seven-column grid; with none, the copy
                            // section stays hidden as initView left it.
                            if (object.getDuplicates() != null && object.getDuplicates().size() > 0) {
                                eventBean.setDuplicates(object.getDuplicates());
                                eventsCopyUser = findViewById(R.id.eventsCopyUser);
                                GridLayoutManager glm = new GridLayoutManager(activity, 7);
                                eventsCopyUser.setLayoutManager(glm);
                                EventCopyUserAdapter copyUserAdapter = new EventCopyUserAdapter(activity, object.getDuplicates());
                                eventsCopyUser.setAdapter(copyUserAdapter);
                                eventsCopyUser.setVisibility(View.VISIBLE);
                                eventsCopy_layout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            //新流程处理
                            eventBean.setRecords(object.getRecords());
                            newHandleFlowList();
                            eventsFlow.setVisibility(View.VISIBLE);
                            errer.setVisibility(View.GONE);
                            if (object.getRecords() != null && object.getRecords().size() > 0) {
                                flowNoteAdapter = new EventFlowNoteAdapter(activity, object.getRecords());
                                eventsFlowNote.setAdapter(flowNoteAdapter);
                                eventsFlowNote.setVisibility(View.VISIBLE);
                                findViewById(R.id.no_note).setVisibility(View.GONE);
                            } else {
                                eventsFlowNote.setVisibility(View.GONE);
                                findViewById(R.id.no_note).setVisibility(View.VISIBLE);
                            }
                            if (object.getDuplicates() != null && object.getDuplicates().size() > 0) {
                                eventBean.setDuplicates(object.getDuplicates());
                                eventsCopyUser = findViewById(R.id.eventsCopyUser);
                                GridLayoutManager glm = new GridLayoutManager(activity, 7);
                                eventsCopyUser.setLayoutManager(glm);
                                EventCopyUserAdapter copyUserAdapter = new EventCopyUserAdapter(activity, object.getDuplicates());
                                eventsCopyUser.setAdapter(copyUserAdapter);
                                eventsCopyUser.setVisibility(View.VISIBLE);
                                eventsCopy_layout.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    progressDialog.dismiss();
                }

                @Override
                public void failInfo(String errorInfo) {
                    LogUtils.e("eventsDetail", errorInfo);
                    ToastUtil.setToast("获取详情失败");
                    progressDialog.dismiss();
                }
            });
        }

    }

    /**
     * Picks the current flow step and, when eventListFlag is 0, decides which buttons show. The
     * last flows entry is set aside; a positive isPassDepart trims the list and selects the step
     * with sort 1, otherwise the first step with no handled child is chosen.
     */
    private void handleFlowList() {
        List<EventFlowsBean> eventFlowsList = new ArrayList<>();
        eventFlowsList.addAll(eventBean.getFlows());
        // Removing from a copy keeps eventBean's own list intact; the copy is never empty here
        // because eventsDetail calls this only with a non-empty flows list.
        EventFlowsBean adminDepartment = eventFlowsList.remove(eventFlowsList.size() - 1);
        int index = -1;
        if (eventBean.getIsPassDepart() > 0) {
            // subList is a view on the copy, so the add below appends after the kept entries; e.g.
            // sorts [1,2,3,4] with isPassDepart 2 become [1,2,4]. isPassDepart must not exceed the
            // remaining count or subList throws.
            eventFlowsList = eventFlowsList.subList(0, eventBean.getIsPassDepart());
            eventFlowsList.add(adminDepartment);
            index = 0;
        }
        EventFlowsBean item = null;
        if (index < 0) {
            //取第一个尚无处理记录的流程作为当前流程
            for (EventFlowsBean mySelf : eventFlowsList) {
                // A step counts as handled if any child has a handle time; a step or child list
                // that is null triggers a toast and is skipped.
                if (mySelf != null && mySelf.getFlows() != null) {
                    boolean isHandled = false;
                    for (FlowsBean child : mySelf.getFlows()) {
                        if (!TextUtils.isEmpty(child.getHandleTime())) {
                            isHandled = true;
                        }
                    }
                    if (!isHandled) {
                        item = mySelf;
                        break;
                    }
                } else {
                    ToastUtil.setToast("处理流程配置有误，请联系系统管理人员");
                }
            }
        } else {
            //取sort为index + 1的流程作为当前流程
            for (EventFlowsBean orderFlows : eventBean.getFlows()) {
                // This search scans the full flows list from eventBean, including the entry set
                // aside above.
                if (orderFlows.getSort() == index + 1) {
                    item = orderFlows;
                    break;
                }
            }
        }

        // The adapter receives the merged bean and the chosen step, which may be null when no step
        // qualifies.
        flowAdapter = new EventFlowTemplateAdapter(activity, eventBean, item, false);
        eventsFlow.setAdapter(flowAdapter);

        if (eventListFlag == 0) {
            // States 2, 3, 6, 7 and 8, or no current step, leave all handling controls hidden.
            if (eventBean.getState() == 2 || eventBean.getState() == 6 || eventBean.getState() == 7 || eventBean.getState() == 3 || eventBean.getState() == 8 || item == null) {
                return;
            }
            //获取当前流程是否有当前用户，无则不展示处理按钮
            boolean isMyself = false;
            for (FlowsBean flows : item.getFlows()) {
                // Compared with the stored username, which defaults to empty; a match on any child
                // of the current step is enough.
                if (((String) SpUtils.get("username", "")).equals(flows.getUserName())) {
                    isMyself = true;
                }
            }
            if (!isMyself) {
                return;
            }
            handle_layout.setVisibility(View.VISIBLE);
            handleBtn.setVisibility(View.VISIBLE);
            // States 0, 1 and 9 use the index switch below; every other state gets the abnormal
            // and done buttons plus the sort-based handover rule.
            if (eventBean.getState() != 0 && eventBean.getState() != 1 && eventBean.getState() != 9) {
                handle_abnormal.setVisibility(View.VISIBLE);
                handle_done.setVisibility(View.VISIBLE);

                //当前流程为倒数第二个时隐藏移交按钮
                if (eventBean.getFlows().size() > 2) {
                    // With sorts [1,2,3,4], a current step of sort 3, the second to last, hides
                    // the handle button; sort 1 or 4 keeps its default label; sort 2 relabels it
                    // for handing to a lower grid.
                    EventFlowsBean orderFlows = eventBean.getFlows().get(eventBean.getFlows().size() - 2);
                    EventFlowsBean orderStartFlows = eventBean.getFlows().get(eventBean.getFlows().size() - 1);

                    if (item.getSort() == orderFlows.getSort()) {
                        handleBtn.setVisibility(View.GONE);
                    } else if (item.getSort() == 1 || item.getSort() == orderStartFlows.getSort()) {

                    } else {
                        handleBtn.setText("移交下级网格处理");
                    }
                }
            } else {
                // index selects buttons: 1 shows handover, finish and done; 2 done and finish; 3
                // done and handle; 4 done only; any other value adds none.
                switch (index) {
                    case 1:
                        hand_over.setVisibility(View.VISIBLE);
                        handleFinish.setVisibility(View.VISIBLE);
                        handle_done.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        handle_done.setVisibility(View.VISIBLE);
                        handleFinish.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        handle_done.setVisibility(View.VISIBLE);
                        handleBtn.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        handle_done.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Navigation is offered only when both coordinates are non-zero.
            if (eventBean.getLatitude() != 0 && eventBean.getLongitude() != 0) {
                navigation.setVisibility(View.VISIBLE);
            }

            // The opinion field and the four-column attachment picker, bound to the inherited
            // imageUriAdapter, are shown only once the user may act.
            optionResult.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager glm = new GridLayoutManager(this, 4);
            imageRecyclerView.setLayoutManager(glm);
            imageRecyclerView.setAdapter(imageUriAdapter);
        }
    }

    /**
     * Records counterpart of handleFlowList: the current step is the first record whose handleSort
     * equals the last record's handleSort, or 0 when isPassDepart is positive. It sets no flow
     * adapter and does not check the current user against the step.
     */
    private void newHandleFlowList() {
        List<EventFlowsNoteBean> eventFlowsList = new ArrayList<>();
        if (eventBean.getRecords() == null || eventBean.getRecords().isEmpty()) {
            return;
        }
        eventFlowsList.addAll(eventBean.getRecords());
        // As in handleFlowList, the last record is set aside in the copy only; the empty check
        // above guarantees there is one to remove.
        EventFlowsNoteBean adminDepartment = eventFlowsList.remove(eventFlowsList.size() - 1);
        int index = 0;
        if (eventBean.getIsPassDepart() > 0) {
            eventFlowsList = eventFlowsList.subList(0, eventBean.getIsPassDepart());
            eventFlowsList.add(adminDepartment);
            index = 0;
        }else if (eventBean.getRecords() != null && eventBean.getRecords().size() > 0) {
            // e.g. records with handleSort [1,2,3] give index 3, and the search below picks the
            // first record whose handleSort is 3.
            index = eventBean.getRecords().get(eventBean.getRecords().size() - 1).getHandleSort();
        }
        EventFlowsNoteBean item = null;
        if (index >= 0) {
            for (EventFlowsNoteBean mySelf : eventBean.getRecords()) {
                if (mySelf.getHandleSort() == index) {
                    item = mySelf;
                    break;
                }
            }
        }

        if (eventListFlag == 0) {
            // Same state gate as the template path.
            if (eventBean.getState() == 2 || eventBean.getState() == 6 || eventBean.getState() == 7 || eventBean.getState() == 3 || eventBean.getState() == 8 || item == null) {
                return;
            }
            handle_layout.setVisibility(View.VISIBLE);

            if (eventBean.getState() != 0 && eventBean.getState() != 1 && eventBean.getState() != 9) {
                handle_abnormal.setVisibility(View.VISIBLE);
                handle_done.setVisibility(View.VISIBLE);

                //当前流程为倒数第二个时隐藏移交按钮
                if (eventBean.getFlows().size() > 2) {
                    // These sorts come from eventBean's flows, while the current step's handleSort
                    // comes from the records.
                    EventFlowsBean orderFlows = eventBean.getFlows().get(eventBean.getFlows().size() - 2);
                    EventFlowsBean orderStartFlows = eventBean.getFlows().get(eventBean.getFlows().size() - 1);

                    if (item.getHandleSort() == orderFlows.getSort()) {
                        handleBtn.setVisibility(View.GONE);
                    } else if (item.getHandleSort() == 1 || item.getHandleSort() == orderStartFlows.getSort()) {

                    } else {
                        handleBtn.setText("移交下级网格处理");
                    }
                }
            } else {
                // Here index is the last record's handleSort, so e.g. state 1 with a last
                // handleSort of 2 shows done and finish.
                switch (index) {
                    case 1:
                        hand_over.setVisibility(View.VISIBLE);
                        handleFinish.setVisibility(View.VISIBLE);
                        handle_done.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        handle_done.setVisibility(View.VISIBLE);
                        handleFinish.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        handle_done.setVisibility(View.VISIBLE);
                        handleBtn.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        handle_done.setVisibility(View.VISIBLE);
                        break;
                }
            }

            if (eventBean.getLatitude() != 0 && eventBean.getLongitude() != 0) {
                navigation.setVisibility(View.VISIBLE);
            }

            optionResult.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager glm = new GridLayoutManager(this, 4);
            imageRecyclerView.setLayoutManager(glm);
            imageRecyclerView.setAdapter(imageUriAdapter);
        }
    }

    /**
     * Loads the user's departments into a single picker; after a pick and a confirmation the
     * choice is stored and the upload-then-dispatch chain starts, with handleTag 6 already set by
     * the handover button.
     */
    private void departmentList() {
        ListParams params = new ListParams();
        params.setUser_id(userid);
        progressDialog = ProgressDialog.show(activity, null, "加载中...");
        DepartmentModel departmentList = new DepartmentModel();
        departmentList.departmentList(params, new ResultInfoHint<List<DepartmentBean>>() {
            @Override
            public void successInfo(List<DepartmentBean> object) {
                // The loading dialog is closed before the picker opens, on success and failure
                // alike.
                progressDialog.dismiss();
                SinglePicker<DepartmentBean> picker = new SinglePicker<>(EventDetailActivity.this, object);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DepartmentBean>() {
                    @Override
                    public void onItemPicked(int index, final DepartmentBean item) {
                        handleClick("确认事件转交其他部门", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                departmentBean = item;
                                eventsHandleUploadImage();
                            }
                        });
                    }
                });
                picker.show();

            }

            @Override
            public void failInfo(String errorInfo) {
                progressDialog.dismiss();
                ToastUtil.setToast("获取部门失败");
            }
        });
    }

    private void detailList() {
        // Opens a picker over eventBean's third-grid list with no network call; the chosen grid
        // feeds handleEventUser.
        SinglePicker<GridBean> picker = new SinglePicker<>(this, eventBean.getThirdGrid());
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
            @Override
            public void onItemPicked(int index, GridBean item) {
                handleEventUser(item);
            }
        });
        picker.show();
    }

    /**
     * Loads the users of the chosen grid; on pick and confirm it stores the user and starts the
     * upload chain, which reaches handOverWgy because handleTag is 1.
     */
    private void handleEventUser(final GridBean gridBean) {
        EventHandleParams params = new EventHandleParams();
        params.setUser_id(userid + "");
        params.setThird_grid_id(gridBean.getId());
        progressDialog = ProgressDialog.show(activity, null, "加载中...");
        UserModel userModel = new UserModel();
        userModel.handleEventUser(params, new ResultInfoHint<List<UserBean>>() {
            @Override
            public void successInfo(List<UserBean> object) {
                progressDialog.dismiss();
                SinglePicker<UserBean> picker = new SinglePicker<>(EventDetailActivity.this, object);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<UserBean>() {
                    @Override
                    public void onItemPicked(int index, final UserBean userBean) {
                        handleClick("确认转交到此网格员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventDetailActivity.this.userBean = userBean;
                                eventsHandleUploadImage();
                            }
                        });
                    }
                });
                picker.show();
            }

            @Override
            public void failInfo(String errorInfo) {
                progressDialog.dismiss();
                ToastUtil.setToast("获取部门失败");
            }
        });
    }

    /**
     * 移交下级部门
     */
    private void exchangeDepartment(String files) {
        // Each submit refuses an empty or whitespace-only opinion before building a request,
        // leaving the screen open for input.
        if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
            ToastUtil.setToast("请填写事件内容描述");
            return;
        }
        EventHandleParams params = new EventHandleParams();
        params.setUser_id(userid + "");
        params.setEventId(eventBean.getId());
        params.setOptionResult(optionResult.getText().toString().trim());
        // files is the comma-joined upload result, or null when nothing was attached.
        if (files != null) {
            params.setRecordUrls(files);
        }
        eventModel.exchangeDepartment(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody object) {
                ToastUtil.setToast("处理成功");
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast("处理失败");
            }
        });
    }

    /**
     * 转交到选定的部门
     */
    private void handOver(String files) {
        if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
            ToastUtil.setToast("请填写事件内容描述");
            return;
        }
        EventHandleParams params = new EventHandleParams();
        params.setUser_id(userid + "");
        params.setEventId(eventBean.getId());
        // departmentBean must already hold the department picked in departmentList.
        params.setDepartId(departmentBean.getDepartmentId());
        params.setOptionResult(optionResult.getText().toString().trim());
        if (files != null) {
            params.setRecordUrls(files);
        }
        eventModel.eventsHandOver(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody object) {
                ToastUtil.setToast("处理成功");
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                LogUtils.e("eventsNotReal", errorInfo);
                ToastUtil.setToast("处理失败");
            }
        });
    }

    /**
     * 转交到选定的网格员
     */
    private void handOverWgy(String files) {
        if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
            ToastUtil.setToast("请填写事件内容描述");
            return;
        }
        EventHandleParams params = new EventHandleParams();
        params.setUser_id(userid + "");
        params.setEventId(eventBean.getId());
        // The picked user goes in pick_user_id, and the request uses the same eventsHandle
        // endpoint as the eventsHandle method.
        params.setPick_user_id(userBean.getId());
        params.setOptionResult(optionResult.getText().toString().trim());
        if (files != null) {
            params.setRecordUrls(files);
        }
        eventModel.eventsHandle(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody object) {
                ToastUtil.setToast("处理成功");
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                LogUtils.e("eventsNotReal", errorInfo);
                ToastUtil.setToast("处理失败");
            }
        });

    }

    /**
     * 网格员处理异常警情
     */
    private void eventsNotReal(String files) {
        if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
            ToastUtil.setToast("请填写事件内容描述");
            return;
        }
        EventHandleParams params = new EventHandleParams();
        params.setUser_id(userid + "");
        params.setEventId(eventBean.getId());
        params.setOptionResult(optionResult.getText().toString().trim());

        if (files != null) {
            params.setRecordUrls(files);
        }

        // Success closes the screen like the other submits; failure only logs and toasts, so the
        // typed opinion stays for another attempt.
        eventModel.eventsNotReal(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody object) {
                ToastUtil.setToast("处理成功");
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                LogUtils.e("eventsNotReal", errorInfo);
                ToastUtil.setToast("处理失败");
            }
        });
    }

    /**
     * 处理事件，handleTag为3时标记为结案
     */
    private void eventsHandle(String files) {
        // Unlike the other submits, nothing is sent without a positive user id, and no message is
        // shown in that case.
        if (userid > 0) {
            if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
                ToastUtil.setToast("请填写事件内容描述");
                return;
            }
            EventHandleParams params = new EventHandleParams();
            params.setUser_id(userid + "");
            params.setEventId(eventBean.getId());
            params.setOptionResult(optionResult.getText().toString().trim());
            if (files != null) {
                params.setRecordUrls(files);
            }
            if (timelimitlayout.getVisibility() == View.VISIBLE) {
                // Integer.parseInt throws on empty or non-numeric text, so the day field must hold
                // a number whenever its row is visible.
                params.setHandleDays(Integer.parseInt(timelimit.getText().toString()));
            }
            // Tag 3 adds the finished flag and resets handleTag to -1, a value that matches no
            // branch in either dispatcher.
            if (handleTag == 3) {
                params.setIsFinished(1);
                handleTag = -1;
            }
            eventModel.eventsHandle(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody object) {
                    ToastUtil.setToast("操作成功");
                    finish();
                }

                @Override
                public void failInfo(String errorInfo) {
                    LogUtils.e("eventsHandle", errorInfo);
                    ToastUtil.setToast("处理失败");
                }
            });
        }

    }

    /**
     * 0=移交下级部门 1=网格员处理 2=网格员处理异常警情
     */
    int handleTag = -1;

    /**
     * 创建上传图片请求，结果并创建事件
     */
    private void eventsHandleUploadImage() {
        // With attachments, count and fileList are reset before compression so an earlier batch
        // cannot leak in, and dispatch happens later in uploadFiles; without attachments the tag
        // is dispatched at once with null files.
        if (mPaths != null && mPaths.size() > 0) {
            count = mPaths.size();
            fileList.clear();
            lubanLaunch();
        } else {
            // Same tag-to-call mapping as in uploadFiles; a change to one must be made in the
            // other too.
            if (handleTag == 0) {
                exchangeDepartment(null);
            } else if (handleTag == 1) {
                handOverWgy(null);
            } else if (handleTag == 2) {
                eventsNotReal(null);
            } else if (handleTag == 3) {
                eventsHandle(null);
            } else if (handleTag == 4) {
                eventsHandle(null);
            } else if (handleTag == 5) {
                eventsHandle(null);
            } else if (handleTag == 6) {
                handOver(null);
            }
        }
    }

    /**
     * Compresses every path in mPaths into the cache directory and hands the results to
     * uploadFiles once the last one is done; 100 is Luban's size threshold below which a file is
     * left as it is.
     */
    private void lubanLaunch() {
        progressDialog = ProgressDialog.show(this, null, "图片处理...");
        Luban.with(this)
                .load(mPaths)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Each file start counts down, so with 3 paths count goes 3, 2, 1, 0, and
                        // the success callback that then sees 0 triggers the upload.
                        count--;
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Results gather in the shared fileList, which eventsHandleUploadImage
                        // clears before each batch.
                        fileList.add(file);
                        if (count == 0) {
                            uploadFiles(fileList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Setting -1 keeps later callbacks from seeing 0, so no partial batch is
                        // uploaded after an error.
                        count = -1;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.setToast("图片处理有误");
                    }
                }).launch();
    }


    /**
     * Compressed files of the current batch, passed by reference to uploadFiles.
     */
    private List<File> fileList = new ArrayList<>();

    /**
     * Uploads the compressed files, joins the returned URLs with commas, e.g. [a, b] gives a,b
     * once the trailing comma is cut, then dispatches on handleTag as eventsHandleUploadImage does
     * with null.
     */
    private void uploadFiles(List<File> fileList) {
        UploadModel uploadFile = new UploadModel();
        uploadFile.uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> object) {
                // The dialog opened by lubanLaunch stays up through the upload and is closed here
                // before the submit.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty URL list is treated as a failure; joining it would give an empty
                // string, and cutting its last character would throw.
                if (object != null && object.size() > 0) {
                    String imgs = "";
                    for (String str : object) {
                        imgs += str + ",";
                    }
                    imgs = imgs.substring(0, imgs.length() - 1);

                    if (handleTag == 0) {
                        exchangeDepartment(imgs);
                    } else if (handleTag == 1) {
                        handOverWgy(imgs);
                    } else if (handleTag == 2) {
                        eventsNotReal(imgs);
                    } else if (handleTag == 3) {
                        eventsHandle(imgs);
                    } else if (handleTag == 4) {
                        eventsHandle(imgs);
                    } else if (handleTag == 5) {
                        eventsHandle(imgs);
                    } else if (handleTag == 6) {
                        handOver(imgs);
                    }
                } else {
                    ToastUtil.setToast("图片处理失败");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    /**
     * The route page asks for custom bottom and main views; both get the same two-label strip from
     * getCustomView.
     */
    @Override
    public View getCustomNaviBottomView() {
        return getCustomView("底部自定义区域");
    }

    @Override
    public View getCustomNaviView() {
        return getCustomView("中部自定义区域");
    }

    /**
     * Builds a centered horizontal strip of two 90-pixel labels with the same text inside a
     * 100-pixel container; text1 and text2 are reassigned on each call, so they hold the latest
     * strip, and any exception is printed while the container built so far is returned.
     */
    private View getCustomView(String text) {
        LinearLayout container1 = new LinearLayout(this);
        try {
            container1.setOrientation(LinearLayout.HORIZONTAL);

            text1 = new TextView(this);
            text1.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text1.setMinWidth(300);
            text1.setText(text);

            text2 = new TextView(this);
            text2.setGravity(Gravity.CENTER);
            text2.setHeight(90);
            text2.setMinWidth(300);
            text2.setText(text);

            container1.setGravity(Gravity.CENTER);

            container1.addView(text1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container1.addView(text2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.height = 100;
            container1.setLayoutParams(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return container1;
    }

    @Override
    public View getCustomMiddleView() {
        // No middle view is supplied to the route page.
        return null;
    }

    /**
     * The remaining navigation callbacks take no action; the activity uses the route page only for
     * the custom views above.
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

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }
}
