/*
 * Shows one event passed in as the "intent_event" extra. It first fills the header fields from
 * that bean, then loads details from the server: attachments, the latest flow record and any saved
 * rating. For states 2 and 6 the user can pick stars, write text and submit a comment, after which
 * the screen closes. For state 7 the saved rating is shown read-only. onCreate must read the bean
 * before initView, which checks its state, and must run initView before matchData and
 * eventsDetail, which write into the views.
 */
package cn.zalnefen.event.client;

import android.app.ProgressDialog;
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
import cn.zalnefen.data.model.bean.EventClientItemBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventCommentParams;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.event.R;
import cn.zalnefen.event.adapter.EventFlowNoteAdapter;
import cn.zalnefen.event.util.EventStatus;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 详情
 */
public class ClientEventDetailActivity extends BaseToolbarActivity {

    TextView item_number,eventTypeId, content, state, createTime, location_info,eventUser;

    AppCompatEditText optionResult;

    LinearLayout handle_layout, star_layout;

    LinearLayout appraise_layout;

    AppCompatTextView appraise;

    TextView ratingStr;

    Button handleBtn;

    RatingBar rating;

    /**
     * Sends both server requests of this screen, the detail fetch and the comment submit.
     */
    EventModel eventModel;

    EventFlowNoteAdapter flowNoteAdapter;

    EventClientItemBean eventBean;

    /**
     * Read from SpUtils with -1 as the default; neither request is sent unless it is greater than
     * 0.
     */
    int userid;

    ProgressDialog progressDialog;

    RecyclerView recyclerView,imagelist,eventsFlowNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail_client);

        setToolBar("事件详情");

        eventModel = new EventModel();
        eventBean = (EventClientItemBean) getIntent().getSerializableExtra("intent_event");
        userid = (int) SpUtils.get("userid", -1);

        initView();
        matchData();
        eventsDetail();
    }

    private void initView() {
        item_number = (TextView) findViewById(R.id.item_number);
        eventTypeId = (TextView) findViewById(R.id.eventTypeId);
        state = (TextView) findViewById(R.id.state);
        location_info = (TextView) findViewById(R.id.location_info);
        createTime = (TextView) findViewById(R.id.createTime);
        content = (TextView) findViewById(R.id.content);
        eventUser = (TextView) findViewById(R.id.user);

        //多媒体附件展示
        imagelist = findViewById(R.id.imagelist);
        // Attachments are laid out three to a row.
        imagelist.setLayoutManager(new GridLayoutManager(this,3));

        /* 多媒体附件 */
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // This list is hidden here and not shown again anywhere in this class.
        recyclerView.setVisibility(View.GONE);

        eventsFlowNote = (RecyclerView) findViewById(R.id.eventsFlowNote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        eventsFlowNote.setLayoutManager(linearLayoutManager);
        // Starts hidden; eventsDetail shows it only when the response state is 2 or 6 and records
        // exist.
        eventsFlowNote.setVisibility(View.GONE);

        appraise_layout = findViewById(R.id.appraise_layout);
        // Starts hidden; eventsDetail shows it only for an event in state 7.
        appraise_layout.setVisibility(View.GONE);

        appraise = (AppCompatTextView) findViewById(R.id.appraise);
        rating = (RatingBar) findViewById(R.id.rating);
        ratingStr = (TextView) findViewById(R.id.ratingStr);

        // Maps each star change to a label in ratingStr. The int cast truncates, so 3.5 stars get
        // the label for 3. This also runs when eventsDetail sets the rating from code.
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setStarText((int) rating);
            }
        });

        star_layout = (LinearLayout) findViewById(R.id.star_layout);
        star_layout.setVisibility(View.GONE);
        handle_layout = (LinearLayout) findViewById(R.id.handle_layout);
        optionResult = (AppCompatEditText) findViewById(R.id.optionResult);

        handleBtn = (Button) findViewById(R.id.handle);
        // Submits the chosen stars and text; no image list is passed.
        handleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评价
                eventsUserComment(null);
            }
        });

        // States 6 and 2 show the comment form and stars. Other states hide both, though
        // eventsDetail shows the stars again, read-only, for state 7.
        if (eventBean.getState() == 6 || eventBean.getState() == 2) {
            handle_layout.setVisibility(View.VISIBLE);
            star_layout.setVisibility(View.VISIBLE);
        } else {
            handle_layout.setVisibility(View.GONE);
            star_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the intent bean alone, with no network call.
     */
    private void matchData() {
        if (eventBean != null) {
            item_number.setText(eventBean.getId() + "");
            // Unlike the list adapter, nothing is fetched here when the type list is null; the
            // label falls back to the fixed "other" text.
            if (DataInitial.getInitial(this).eventTypeBeanList != null) {
                for (EventTypeBean typeBean : DataInitial.getInitial(this).eventTypeBeanList) {
                    if (eventBean.getEventTypeId() == typeBean.getId()) {
                        eventTypeId.setText(typeBean.getTypeName());
                        if ("其他".equals(typeBean.getTypeName()) ||
                                "其它".equals(typeBean.getTypeName())) {
                            eventTypeId.setText("其他类型事件");
                        }
                        // Stops at the first id match.
                        break;
                    }
                }
                // Type id 36 overrides the list name, but only when the type list was loaded.
                if(36 == eventBean.getEventTypeId()){
                    eventTypeId.setText("马上办");
                }

            }else {
                eventTypeId.setText("其他类型事件");
            }
            EventStatus.setEventState(state, eventBean.getState(),eventBean.getIsReset(),
                    eventBean.getIsPaiFa(),true,false);
            createTime.setText(eventBean.getCreateTime());
            content.setText(eventBean.getEventContent());
            location_info.setText(eventBean.getDetailAddress());

        }

    }

    /**
     * 仅对已处理的事件做评价【选填】
     */
    private void eventsUserComment(List<String> imgUrl) {
        // Does nothing when no user id is stored.
        if (userid > 0) {
            EventCommentParams commentParams = new EventCommentParams();
            commentParams.setUser_id(userid);
            commentParams.setEvents_id(eventBean.getId());
            // Stars are sent as a whole number, truncated the same way as the label.
            commentParams.setAppraise_star((int) rating.getRating());
            String comment = optionResult.getText().toString().trim();
            // When the text box is empty or only spaces, the label shown for the stars is sent as
            // the comment content instead.
            if (TextUtils.isEmpty(comment)) {
                commentParams.setAppraise_content(ratingStr.getText().toString());
            } else {
                commentParams.setAppraise_content(comment);
            }
            eventModel.eventsUserComment(commentParams, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBody) {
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

    /**
     * 获取事件点评详情，流转单记录详情
     */
    private void eventsDetail(){
        // Skipped entirely without a user id. The progress dialog is shown before the request and
        // dismissed in both callbacks.
        if(userid>0){
            EventDetailParams detailParams = new EventDetailParams();
            detailParams.setUser_id(userid);
            detailParams.setEvents_id(eventBean.getId());
            progressDialog = ProgressDialog.show(this, null, "加载中...");
            eventModel.eventsDetail(detailParams, new ResultInfoHint<EventDetailBean>() {
                @Override
                public void successInfo(EventDetailBean bean) {
                    progressDialog.dismiss();

                    // This check uses the intent bean's state, not the response's.
                    // setIsIndicator(true) makes the stars read-only, and setStarText fills the
                    // label to match.
                    if(eventBean.getState()==7){
                        appraise_layout.setVisibility(View.VISIBLE);
                        appraise.setText(bean.getAppraiseContent());
                        star_layout.setVisibility(View.VISIBLE);
                        rating.setRating(bean.getAppraiseStar());
                        rating.setIsIndicator(true);
                        setStarText(bean.getAppraiseStar());
                    }
                    //多媒体附件展示
                    if(bean!=null && bean.getImgs()!=null && bean.getImgs().size()>0){

                        List<LocalMedia> localMedias = new ArrayList<>();
                        for (String img : bean.getImgs()) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(img);
                            // 2：视频，3：音频，1：图片
                            if(img.contains(".mp4")){
                                localMedia.setMimeType(2);
                            }else if(img.contains(".mp3")){
                                localMedia.setMimeType(3);
                            }else{
                                localMedia.setMimeType(1);
                            }
                            localMedias.add(localMedia);
                        }
                        EventAffixShowAdapter eventAffixShowAdapter = new EventAffixShowAdapter(ClientEventDetailActivity.this, localMedias);
                        imagelist.setAdapter(eventAffixShowAdapter);

                        imagelist.setVisibility(View.VISIBLE);
                    }else{
                        imagelist.setVisibility(View.GONE);
                    }

                    //事件流转记录
                    if(bean.getState()==2||bean.getState()==6) {

                        //事件流转记录
                        if(bean!=null && bean.getRecords()!=null && bean.getRecords().size()>0) {
                            List flowNoteBeans = new ArrayList<>();
                            // Only the last record is shown, wrapped in a one-element list.
                            flowNoteBeans.add(bean.getRecords().get(bean.getRecords().size()-1));
                            flowNoteAdapter = new EventFlowNoteAdapter(ClientEventDetailActivity.this, flowNoteBeans);
                            eventsFlowNote.setAdapter(flowNoteAdapter);

                            eventsFlowNote.setVisibility(View.VISIBLE);
                            findViewById(R.id.no_note).setVisibility(View.GONE);
                        }else{
                            // 没有数据
                            eventsFlowNote.setVisibility(View.GONE);
                            findViewById(R.id.no_note).setVisibility(View.VISIBLE);
                        }
                    }else{
                        // For any other state the whole records section is hidden.
                        findViewById(R.id.recodes).setVisibility(View.GONE);
                    }
                }

                @Override
                public void failInfo(String s) {
                    progressDialog.dismiss();
                    LogUtils.e("eventsDetail",s);
                    ToastUtil.setToast("获取详情失败");
                }
            });
        }
    }

    /**
     * Values 1 to 5 each set one label. Any other value, such as 0, leaves the text unchanged.
     */
    private void setStarText(int rating){
        switch (rating){
            case 1:
                ratingStr.setText("非常不满意");
                break;
            case 2:
                ratingStr.setText("不满意");
                break;
            case 3:
                ratingStr.setText("一般");
                break;
            case 4:
                ratingStr.setText("比较满意");
                break;
            case 5:
                ratingStr.setText("非常满意");
                break;
        }
    }
}
