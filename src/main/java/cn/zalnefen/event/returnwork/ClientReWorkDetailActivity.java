/*
 * Shows the details of one return-to-work event and lets the viewer rate it. The event summary
 * comes in through the launching Intent and is drawn right away. A detail request then fills in
 * the company record, the screening answers, the handling record and any earlier rating, and it
 * refines the status label. The screen is set up in a fixed order: find the views, draw the
 * summary, then ask for the details. The handle button sends the star rating and comment text, and
 * the screen closes once that call succeeds.
 */
package cn.zalnefen.event.returnwork;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EventClientItemBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.ReturnWorkBean;
import cn.zalnefen.data.model.params.EventCommentParams;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.event.R;
import cn.zalnefen.event.adapter.EventFlowNoteAdapter;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The summary bean, the stored user id and the view fields are all set in onCreate before any
 * network callback uses them. After that, only the detail and comment callbacks change the screen.
 */
public class ClientReWorkDetailActivity extends BaseToolbarActivity {
    EventModel eventModel;
    /**
     * Read from SpUtils with -1 as the default. Both network methods send nothing unless this is
     * positive, so a missing id leaves the screen with only the Intent data.
     */
    int userid;

    TextView item_number, eventTypeId, state, location_info,createTime, content,eventUser;

    //client info
    private TextView com_name,license_name,license_code,legal_people_name,legal_people_phone,legal_people_idcode,employees_no;

    //recheck info
    private TextView return_people,wear_mask,infrared,disinfect,checkin,company_type;

    RecyclerView pictureRecyclerView, imageRecyclerView, eventsFlowNote;
    EventFlowNoteAdapter flowNoteAdapter;

    /**
     * The summary passed in under the "intent_event" extra. Its id is the key for both requests,
     * and its state decides which parts of the screen show.
     */
    EventClientItemBean eventBean;
    ProgressDialog progressDialog;

    LinearLayout appraise_layout,handle_layout;
    AppCompatTextView appraise;
    RatingBar rating;
    TextView ratingStr;
    LinearLayout star_layout;
    AppCompatEditText optionResult;

    Button handleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnwork_detail_client);
        setToolBar("事件详情");
        eventModel = new EventModel();

        // The sender must put a serializable EventClientItemBean under this key, or the cast
        // fails.
        eventBean = (EventClientItemBean) getIntent().getSerializableExtra("intent_event");
        userid = (int) SpUtils.get("userid",-1);

        // initView must run first, because matchData and the detail callback write into the views
        // it looks up. eventsDetail runs last, so its fuller status text replaces the plain one
        // set by matchData.
        initView();
        matchData();
        eventsDetail();
    }

    private void initView() {

        item_number = this.findViewById(R.id.item_number);
        eventTypeId = this.findViewById(R.id.eventTypeId);
        state = this.findViewById(R.id.state);
        location_info = this.findViewById(R.id.location_info);
        createTime = this.findViewById(R.id.createTime);
        content = this.findViewById(R.id.content);
        eventUser = findViewById(R.id.user);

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

        pictureRecyclerView = (RecyclerView) this.findViewById(R.id.pictureRecyclerView);
        // Company photos are laid out three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        pictureRecyclerView.setLayoutManager(gridLayoutManager);

        imageRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        imageRecyclerView.setVisibility(View.GONE);

        eventsFlowNote = findViewById(R.id.eventsFlowNote);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        eventsFlowNote.setLayoutManager(manager);
        eventsFlowNote.setVisibility(View.GONE);

        appraise_layout = findViewById(R.id.appraise_layout);
        appraise_layout.setVisibility(View.GONE);
        appraise = findViewById(R.id.appraise);
        rating = findViewById(R.id.rating);
        ratingStr = findViewById(R.id.ratingStr);
        // Keeps the word label in step with the stars while the user drags. The float is cut down
        // to an int, so 3.5 stars shows the label for 3.
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setStarText((int) rating);
            }
        });
        star_layout = findViewById(R.id.star_layout);
        star_layout.setVisibility(View.GONE);

        handle_layout = findViewById(R.id.handle_layout);
        optionResult = findViewById(R.id.optionResult);

        handleBtn = findViewById(R.id.handle);
        // The button only sends the current rating and comment. It does not check whether the user
        // changed the stars first.
        handleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> imgstrs = null;
                eventsUserComment(imgstrs);
            }
        });

        // The rating input shows only for the two states matchData labels as done, 2 and 6. Every
        // other state hides it.
        if (eventBean.getState() == 6|| eventBean.getState() == 2) {
            handle_layout.setVisibility(View.VISIBLE);
            star_layout.setVisibility(View.VISIBLE);
        } else {
            handle_layout.setVisibility(View.GONE);
            star_layout.setVisibility(View.GONE);

        }
    }

    /**
     * Fills the header fields from the Intent bean alone, so they show before any network reply. A
     * null bean leaves the layout defaults in place.
     */
    private void matchData() {
        if (eventBean != null) {
            item_number.setText("" + eventBean.getId());

            // Items with isPaiFa equal to 2 get a fixed type label and skip the type lookup.
            if(eventBean.getIsPaiFa()==2){
                eventTypeId.setText("开复工申请");
            }else {
                if (DataInitial.getInitial(this).eventTypeBeanList != null) {
                    // Searches the cached type list for a matching id and stops at the first
                    // match. Both spellings of the "other" name are shown as one label, so the two
                    // names look the same.
                    for (EventTypeBean bean : DataInitial.getInitial(this).eventTypeBeanList) {
                        if (eventBean.getEventTypeId() == bean.getId()) {
                            eventTypeId.setText(bean.getTypeName());
                            if ("其他".equals(bean.getTypeName()) || "其它".equals(bean.getTypeName())) {
                                eventTypeId.setText("其他类型事件");
                            }
                            break;
                        }
                    }
                    // Type id 36 gets a fixed label whether or not the lookup found a match,
                    // because this check runs after the loop.
                    if(36==eventBean.getEventTypeId()){
                        eventTypeId.setText("马上办");
                    }
                } else {
                    eventTypeId.setText("其他类型事件");
                }
            }


            // A reset flag of 1 wins over the state code. States outside 0 to 9 keep whatever text
            // the layout gave.
            if (eventBean.getIsReset() == 1) {
                state.setText("不满意待重办");
                state.setTextColor(Color.parseColor("#ffff8800"));
            } else {
                if (eventBean.getState() == 0) {
                    state.setText("审核中");
                    state.setTextColor(Color.RED);
                } else if (eventBean.getState() == 1) {
                    state.setText("处理中");
                    state.setTextColor(Color.parseColor("#ffff8800"));
                } else if (eventBean.getState() == 2) {
                    state.setText("处理完成");
                    state.setTextColor(Color.parseColor("#ff669900"));
                } else if (eventBean.getState() == 3) {
                    state.setText("逾期");
                    state.setTextColor(Color.RED);
                } else if (eventBean.getState() == 4) {
                    state.setText("待重办");
                    state.setTextColor(Color.RED);
                } else if (eventBean.getState() == 5) {
                    state.setText("重办中");
                    state.setTextColor(Color.parseColor("#ffff8800"));
                } else if (eventBean.getState() == 6) {
                    state.setText("处理完成");
                    state.setTextColor(Color.parseColor("#ff669900"));
                } else if (eventBean.getState() == 7) {
                    state.setText("已结束");
                    state.setTextColor(Color.GRAY);
                } else if (eventBean.getState() == 8) {
                    state.setText("虚假事件");
                    state.setTextColor(Color.GRAY);

                }else if (eventBean.getState() == 9) {
                    state.setText("网格移交");
                    state.setTextColor(Color.RED);

                }
            }
            createTime.setText(eventBean.getCreateTime());
            content.setText(eventBean.getEventContent());
            location_info.setText(eventBean.getDetailAddress());

        }
    }

    /**
     * Asks for the full record and fills the company, screening and record sections from the
     * reply. All view work happens inside the success callback.
     */
    private void eventsDetail() {
        if (userid > 0) {
            EventDetailParams params = new EventDetailParams();
            params.setUser_id(userid);
            params.setEvents_id(eventBean.getId());

            // The dialog is dismissed in both callbacks, or in onDestroy when the screen goes first.
            progressDialog = ProgressDialog.show(this, null, "加载中...");
            eventModel.eventsDetail(params, new ResultInfoHint<EventDetailBean>() {
                @Override
                public void successInfo(EventDetailBean s) {
                    progressDialog.dismiss();

                    if (null != s.getCompanyAddendum()) {
                        // The returned-people field is the only screening answer that shows free
                        // text. When the flag is 1 it shows the listed people instead of a plain
                        // yes. Every other flag value counts as no.
                        if (1 == s.getCompanyAddendum().getIsHas14dayPeople()) {
                            String peopleInfo = s.getCompanyAddendum().getPeopleInfo();
                            return_people.setText(peopleInfo);
                        } else {
                            return_people.setText("否");
                        }
                        if (1 == s.getCompanyAddendum().getIsHasMask()) {
                            wear_mask.setText("是");
                        } else {
                            wear_mask.setText("否");
                        }
                        if (1 == s.getCompanyAddendum().getIsHasHongwai()) {
                            infrared.setText("是");
                        } else {
                            infrared.setText("否");
                        }
                        if (1 == s.getCompanyAddendum().getIsHasDisinfection()) {
                            disinfect.setText("是");
                        } else {
                            disinfect.setText("否");
                        }
                        if (1 == s.getCompanyAddendum().getIsHasCustRecord()) {
                            checkin.setText("是");
                        } else {
                            checkin.setText("否");
                        }




                        // The pass or fail result is added only once the check has an operation
                        // time. The reply's own state picks the wording. For state 7 only the text
                        // changes, so the colour set earlier stays.
                        if(!TextUtils.isEmpty(s.getCompanyAddendum().getOpTime())){
                            if (s.getState() == 7) {
                                if (s.getCompanyAddendum().getIsQualified() == 1) {
                                    state.setText("已结束-通过");
                                } else {
                                    state.setText("已结束-不通过");
                                }

                            } else if (s.getState() == 2 || s.getState() == 6 || (s.getState() == 1 && s.getIsPaiFa() == 2)) {

                                if (s.getCompanyAddendum().getIsQualified() == 1) {
                                    state.setText("处理完成-通过");
                                    state.setTextColor(Color.parseColor("#ff669900"));
                                } else {
                                    state.setText("处理完成-不通过");
                                    state.setTextColor(Color.parseColor("#ffff8800"));
                                }

                            }
                        }
                    }

                    if (null != s.getCompany()) {
                       com_name.setText(s.getCompany().getCompanyName());
                        license_name.setText(s.getCompany().getBusinessLicence());
                        license_code.setText(s.getCompany().getCreditCode());
                        legal_people_name.setText(s.getCompany().getCorporationName());
                        legal_people_phone.setText(s.getCompany().getCorporationPhone());
                        legal_people_idcode.setText(s.getCompany().getCorporationIdNo());
                        employees_no.setText(""+s.getCompany().getEmployeeCount());

                        // Each image path is wrapped as a LocalMedia with type 1 for the display
                        // adapter. The grid is made visible only when at least one path exists.
                        if(null!=s.getCompany().getImgs()&&s.getCompany().getImgs().size()>0){
                            List<LocalMedia> list = new ArrayList<>();
                            for(String str:s.getCompany().getImgs()){
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(str);
                                localMedia.setMimeType(1);
                                list.add(localMedia);
                            }
                            EventAffixShowAdapter eventAffixShowAdapter = new EventAffixShowAdapter(ClientReWorkDetailActivity.this, list);
                            pictureRecyclerView.setAdapter(eventAffixShowAdapter);
                            pictureRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // The company-type dictionary is loaded on demand. When nothing is cached
                        // it is fetched, and the label is filled in the callback. Otherwise it is
                        // filled at once from the cached list.
                        if (DataInitial.getInitial(ClientReWorkDetailActivity.this).companyTypeList==null){
                            DataInitial.getInitial(ClientReWorkDetailActivity.this).getDictionary("0025", new DataInitial.DoOnGetData() {
                                @Override
                                public void doOnGetData() {
                                    setCompanyType(DataInitial.getInitial(ClientReWorkDetailActivity.this).companyTypeList,s.getCompany());
                                }
                            });
                        }else {
                            setCompanyType(DataInitial.getInitial(ClientReWorkDetailActivity.this).companyTypeList,s.getCompany());
                        }
                    }
                    // Only finished items show a handling record, and only one of them. A list of
                    // three records normally shows index 2, the last one. For state 1 with isPaiFa
                    // 2 it shows index 0 instead.
                    if (s.getState() == 2|| s.getState() == 6||s.getState() == 7||(s.getState() == 1 && s.getIsPaiFa() == 2)) {
                        if (s != null&&s.getRecords() != null && s.getRecords().size() > 0) {
                            //处理完成级以上流程显示最后一条办理记录
                            List list = new ArrayList<>();
                            if(s.getState() == 1 && s.getIsPaiFa() == 2){
                                list.add(s.getRecords().get(0));
                            }else {
                                list.add(s.getRecords().get(s.getRecords().size() - 1));
                            }
                            flowNoteAdapter = new EventFlowNoteAdapter(ClientReWorkDetailActivity.this, list);
                            eventsFlowNote.setAdapter(flowNoteAdapter);
                            eventsFlowNote.setVisibility(View.VISIBLE);
                            findViewById(R.id.no_note).setVisibility(View.GONE);
                        }else{
                            eventsFlowNote.setVisibility(View.GONE);
                            findViewById(R.id.no_note).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Unfinished items hide the whole record section rather than showing the
                        // empty-record note.
                        findViewById(R.id.recodes).setVisibility(View.GONE);
                    }

                    //评价
                    if(eventBean.getState()==7){
                        appraise_layout.setVisibility(View.VISIBLE);
                        appraise.setText(s.getAppraiseContent());
                        star_layout.setVisibility(View.VISIBLE);
                        rating.setRating(s.getAppraiseStar());
                        rating.setIsIndicator(true);
                        setStarText(s.getAppraiseStar());
                    }
                }

                @Override
                public void failInfo(String s) {
                    progressDialog.dismiss();
                    LogUtils.e("eventsDetail", s);
                    ToastUtil.setToast("获取详情失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Finds the name whose code equals the company's type by a linear scan, stopping at the first
     * match. If the list is empty or has no match, the label keeps its current text.
     */
    private void setCompanyType(List<DictionaryBean> list,ReturnWorkBean company){
        for (int i = 0;i<list.size();i++){
            if (list.get(i).getBianma().equals(company.getCompanyType())){
                company_type.setText(list.get(i).getName());
                break;
            }
        }
    }

    /**
     * Maps 1 to 5 stars onto satisfaction words. Zero or any other count leaves the label as it
     * was.
     */
    private void setStarText(int appraise_star) {
        switch (appraise_star) {
            case 4:
                ratingStr.setText("比较满意");
                break;
            case 5:
                ratingStr.setText("非常满意");
                break;
            case 3:
                ratingStr.setText("一般");
                break;
            case 2:
                ratingStr.setText("不满意");
                break;
            case 1:
                ratingStr.setText("非常不满意");
                break;
        }
    }

    /**
     * Posts the rating for this event and user. The star count is the integer part of the bar's
     * value, so 4.5 sends 4.
     */
    private void eventsUserComment(List<String> list) {
        if (userid > 0) {
            EventCommentParams params = new EventCommentParams();
            params.setUser_id(userid);
            params.setEvents_id(eventBean.getId());
            params.setAppraise_star((int) rating.getRating());
            String content = optionResult.getText().toString().trim();
            // A blank comment falls back to the star label's current text, so a five-star rating
            // with no typed text sends the "very satisfied" word.
            if (TextUtils.isEmpty(content)) {
                params.setAppraise_content(ratingStr.getText().toString());
            } else {
                params.setAppraise_content(content);
            }

            // No progress dialog is shown here. Success closes the screen. Failure keeps it open
            // with a toast, so the user can send again.
            eventModel.eventsUserComment(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody s) {
                    ToastUtil.setToast("操作成功");
                    finish();
                }

                @Override
                public void failInfo(String s) {
                    LogUtils.e("eventsUserComment", s);
                    ToastUtil.setToast("处理失败");
                }
            });
        }
    }

}
