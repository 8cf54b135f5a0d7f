/*
 * Shows one reported event in detail and, for some event types, lets the user write an appraisal
 * of how it was handled. onCreate binds the views, works out the user id and reads the UpNoteBean
 * from the intent. getDetail then loads the full record from the server and fills in the title,
 * content, time and attachments. The type label and appraisal area wait until the event type list
 * is loaded, once, through DataInitial, and are then filled in by showAPPRA. Submitting through
 * eventsCompanyAppraise closes the screen on success.
 */
package cn.zalnefen.client.reportmerge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.UpNoteBean;
import cn.zalnefen.data.model.params.CommentParams;
import cn.zalnefen.data.model.params.UPDetailParams;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class UpNoteDetailActivity extends BaseToolbarActivity{
    private TextView uptitle,content,up_type,time;
    private LinearLayout appraise_layout;
    private TextView opResult;
    private RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ClockinModel clockinModel = new ClockinModel();
    int userid,page = 1;
    UpNoteBean upNoteBean;
    private LinearLayout handle_layout;
    AppCompatEditText optionResult;
    Button handleBtn;
    /**
     * Stays null until the first DataInitial callback fills it, and is then reused by later detail
     * loads on this screen.
     */
    private List<EventTypeBean> eventTypeBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upnotedetail);
        setToolBar("详情");
        uptitle = findViewById(R.id.uptitle);
        content = findViewById(R.id.content);
        up_type = findViewById(R.id.up_type);
        time = findViewById(R.id.time);
        appraise_layout = findViewById(R.id.appraise_layout);
        opResult = findViewById(R.id.opResult);
        recyclerView = findViewById(R.id.pictureRecyclerView);

        //从上个页面获取用户id
        userid = (int)getIntent().getIntExtra("userid",-1);
        // -1 is the default passed to getIntExtra, so it means the caller sent no user id, and the
        // value SpUtils holds under that key is used instead, again with -1 as its default.
        if (userid == -1){
            userid = (int) SpUtils.get("wgyAppUserId",-1);
        }else {
            userid = (int)getIntent().getIntExtra("userid",-1);
        }
        // The intent must carry a serializable UpNoteBean. Only its id is used here, to request
        // the details, and the same id is sent again when the appraisal is posted.
        upNoteBean = (UpNoteBean) getIntent().getSerializableExtra("UpNoteBean");
        handle_layout = findViewById(R.id.handle_layout);
        optionResult = findViewById(R.id.optionResult);
        handleBtn = findViewById(R.id.handle);
        getDetail(upNoteBean.getId());
    }

    private void getDetail(int event_id){
        // The dialog is shown before the request and dismissed at the start of both the success
        // and failure callbacks.
        progressDialog = ProgressDialog.show(this,null,"加载中......");
        UPDetailParams mParams = new UPDetailParams();
        mParams.setUser_id(userid);
        mParams.setEvent_id(event_id);
        clockinModel.eventsCompanyDetail(mParams, new ResultInfoHint<UpNoteBean>() {
            @Override
            public void successInfo(UpNoteBean bean) {
                progressDialog.dismiss();
                // A null reply leaves every view with its layout text, and the dialog is already
                // closed.
                if (bean == null){
                    return;
                }
                uptitle.setText(bean.getTitle());
                content.setText(bean.getContent());
                time.setText("时间："+bean.getCreateTime());
                // Each URL becomes one LocalMedia, typed by a substring test, e.g. "x/a.mp4" gets
                // 2, "x/b.mp3" gets 3, and "x/c.png" or any other URL gets 1. The items are laid
                // out in a four-column grid. A null or empty list leaves the RecyclerView with no
                // adapter.
                if (bean.getImgUrls() != null && bean.getImgUrls().size() > 0){
                    List<LocalMedia> selectList = new ArrayList<>();
                    for (String str : bean.getImgUrls()){
                        LocalMedia lm = new LocalMedia();
                        lm.setPath(str);
                        // 2 视频，3 音频，1 图片
                        if (str.contains(".mp4")){
                            lm.setMimeType(2);
                        }else if (str.contains(".mp3")){
                            lm.setMimeType(3);
                        }else {
                            lm.setMimeType(1);
                        }
                        selectList.add(lm);
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(UpNoteDetailActivity.this,4));
                    EventAffixShowAdapter affixShowAdapter = new EventAffixShowAdapter(UpNoteDetailActivity.this,selectList);
                    recyclerView.setAdapter(affixShowAdapter);
                }

                // The first load fetches the type list, passing 1, and reads
                // companyEventTypeBeanList from the DataInitial instance when the callback fires.
                // Later loads skip the fetch and use the cached list.
                if (eventTypeBeanList == null){
                    DataInitial.getInitial(UpNoteDetailActivity.this).eventsTypeList(1, new DataInitial.DoOnGetData() {
                        @Override
                        public void doOnGetData() {
                            eventTypeBeanList = DataInitial.getInitial(UpNoteDetailActivity.this).companyEventTypeBeanList;
                            showAPPRA(bean);
                        }
                    });
                }else {
                    showAPPRA(bean);
                }
            }

            @Override
            public void failInfo(String e) {
                progressDialog.dismiss();
                ToastUtil.setToast(e);
            }
        });
    }

    private void showAPPRA(UpNoteBean bean){
        // Linear search by id. If no type matches, the type label keeps its layout text.
        for (int x = 0; x < eventTypeBeanList.size(); x++){
            if (eventTypeBeanList.get(x).getId() == bean.getEventTypeId()){
                up_type.setText("类别："+eventTypeBeanList.get(x).getTypeName());
                break;
            }
        }
        //类别为23、24的事件才显示评价
        if (bean.getEventTypeId() == 23 || bean.getEventTypeId() == 24){
            appraise_layout.setVisibility(View.VISIBLE);
            // This gives three states. With no handling result, a placeholder is shown and the
            // handle area stays hidden. With a result but no appraisal, the field stays editable
            // and the submit button is shown. With both, the appraisal is shown read-only, with
            // its background removed and the button hidden.
            if (TextUtils.isEmpty(bean.getOpResult())){
                opResult.setText("暂未回复");
            }else {
                opResult.setText(bean.getOpResult());
                handle_layout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getAppraiseContent())){
                    handleBtn.setVisibility(View.VISIBLE);
                    handleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eventsCompanyAppraise();
                        }
                    });
                }else {
                    handleBtn.setVisibility(View.GONE);
                    optionResult.setText(bean.getAppraiseContent());
                    optionResult.setBackground(null);
                    optionResult.setEnabled(false);
                }
            }
        }
    }

    private void eventsCompanyAppraise(){
        // The text is trimmed, so input that is empty or only whitespace gets a prompt and sends
        // no request.
        if (TextUtils.isEmpty(optionResult.getText().toString().trim())){
            ToastUtil.setToast("填写评价内容");
            return;
        }
        CommentParams params = new CommentParams();
        params.setUser_id(userid);
        params.setEvent_id(upNoteBean.getId());
        params.setContent(optionResult.getText().toString().trim());
        // No progress dialog is shown for this call. On success finish() returns to the previous
        // screen. On failure a generic toast is shown and the typed text stays in place for
        // another try.
        clockinModel.eventsCompanyAppraise(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody result) {
                ToastUtil.setToast("操作成功");
                finish();
            }

            @Override
            public void failInfo(String e) {
                ToastUtil.setToast("处理失败");
            }
        });
    }
}
