/*
 * Shows one dispatched event and lets the current user submit a handling result with optional
 * attachments. onCreate first fills the screen from the bean passed in the intent, then asks the
 * server for the full detail, which adds attachments, refreshes the state fields and decides
 * whether the handling controls appear. Submitting runs a chain: a confirmation dialog, Luban
 * compression of the files in mPaths, upload of the compressed files, then eventsHandle with the
 * returned URLs joined by commas, or eventsHandle(null) when nothing is selected. progressDialog
 * is shared by the detail load and the compress-and-upload steps.
 */
package cn.zalnefen.event.issue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.matisse.BaseMatisseActivity;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsNoteBean;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.event.R;

import com.google.android.material.snackbar.Snackbar;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * mPaths, imageUriAdapter, activity and maxPicCount are not declared here and come from
 * BaseMatisseActivity.
 */
public class EventIssuedDetailActivity extends BaseMatisseActivity {
    //事件详情信息
    TextView item_number,eventTypeId,state;
    TextView deadline,createTime,content,grid,eventUser,department;
    RecyclerView imagelist;//回显图片列表
    LinearLayout handle_layout;//操作
    AppCompatEditText optionResult;//执行结果
    RecyclerView imageRecyclerView;//执行结果图片
    Button handle_done;//完成按钮
    EventDetailBean eventBean;
    EventModel eventModel;
    /**
     * Read from SpUtils with default -1; server calls are skipped unless it is above 0.
     */
    int userid;
    /**
     * Each step that shows it dismisses it on both success and failure.
     */
    ProgressDialog progressDialog; //处理对话框
    /**
     * Set to the selection size before compression and lowered in each onStart; -1 marks a failed
     * round.
     */
    private int count; //尚未开始压缩的图片数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_issued);
        setToolBar("事件详情");
        eventModel = new EventModel();
        // Put there by EventIssuedAdapter when a row is tapped.
        eventBean =(EventDetailBean) getIntent().getSerializableExtra("intent_event");
        userid = (Integer) SpUtils.get("userid", -1);
        // Views must be looked up before setListener and matchData use them; matchData shows the
        // passed copy at once and eventsDetail later updates the state from the server.
        initView();
        setListener();
        matchData();
        eventsDetail();
    }

     //文件上传模块 重写
     @Override
     protected void setCountSelect() {
         // Assigns the inherited activity field, which eventsDetail passes to ProgressDialog.show,
         // and sets maxPicCount to 3.
         activity=this;
         maxPicCount=3;
     }

    private void initView() {
        item_number=(TextView)findViewById(R.id.item_number);
        eventTypeId=(TextView) findViewById(R.id.eventTypeId);
        state=(TextView)findViewById(R.id.state);
        deadline=(TextView)findViewById(R.id.deadline);
        createTime=(TextView)findViewById(R.id.createTime);
        content=(TextView) findViewById(R.id.content);
        grid=(TextView)findViewById(R.id.grid);
        eventUser=(TextView)findViewById(R.id.user);
        department=(TextView)findViewById(R.id.department);
        //已回显资料
        imagelist=(RecyclerView)findViewById(R.id.imagelist);
        // Three-column grid for attachments returned by the server; it stays hidden unless the
        // detail response has any.
        imagelist.setLayoutManager(new GridLayoutManager(this, 3));
        imagelist.setVisibility(View.GONE);//默认隐藏
        handle_layout=(LinearLayout)findViewById(R.id.handle_layout);
        // Shown only when the detail response says the event is unfinished and this user has no
        // handling record.
        handle_layout .setVisibility(View.GONE);//默认隐藏
        optionResult=(AppCompatEditText)findViewById(R.id.optionResult);
        handle_done=(Button)findViewById(R.id.handle_done);
        //列表
        imageRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        imageRecyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        imageRecyclerView.setLayoutManager(manager);
        // This is the inherited adapter, not the local one created in eventsDetail.
        imageRecyclerView.setAdapter(imageUriAdapter);
    }


    /**
     * 事件确认
     */
    private void handleClick(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventIssuedDetailActivity.this);
        builder.setTitle("操作确认");
        builder.setMessage(message);
        builder.setCancelable(true);
        // The caller's listener runs on confirm; cancel only dismisses.
        builder.setPositiveButton("确认", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void setListener() {
        handle_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick("请确认执行该事件操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes right after the chain starts; its later steps report
                        // through their own callbacks.
                        eventsHandleUploadImage();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * 事件信息
     */
    private void matchData() {
        if (eventBean != null) {
           // Concatenation turns the numeric id into a String, since a number passed to setText
           // would pick the resource-id overload.
           item_number.setText(eventBean.getId()+"");
            //事件类型
            if(TextUtils.isEmpty(eventBean.getEventTypeName())){
                eventTypeId.setText("事件类型");
            }else{
                eventTypeId.setText(eventBean.getEventTypeName());
            }
            deadline.setText(eventBean.getDeadline());
            createTime.setText(eventBean.getCreateTime());
            // Line-break tags from the server become newline characters, as in the list row.
            content.setText(eventBean.getEventContent().replace("<br/>", "\n"));//详情内容
            grid.setText(TextUtils.isEmpty(eventBean.getGrid_title())?"":eventBean.getGrid_title());
            eventUser.setText(TextUtils.isEmpty(eventBean.getReal_name())?"":eventBean.getReal_name());
            // A real name of "admin" is replaced by the administrator label.
            if("admin".equals(eventBean.getReal_name())){
                eventUser.setText("管理员");
            }
        }
    }

    /**
     * 获取事件详情
     */
    private void eventsDetail() {
        // Without a stored user id no request is made, and the screen keeps only the intent data.
        if (userid > 0) {
            EventDetailParams params = new EventDetailParams();
            params.setUser_id(userid);
            params.setEvents_id(eventBean.getId());
            progressDialog = ProgressDialog.show(activity, null, "加载中...");
            eventModel.eventsDetail(params, new ResultInfoHint<EventDetailBean>() {
                @Override
                public void successInfo(EventDetailBean item) {
                    if (item != null) {
                        if (item.getImgs() != null && item.getImgs().size() > 0) {
                            List<LocalMedia> mPaths = new ArrayList<>();
                            // The kind is chosen by substring, not by the ending: "a.mp4" gives 2,
                            // "b.mp3" gives 3, and anything else, such as "c.jpg", gives 1.
                            for (String img : item.getImgs()) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(img);
                                if (img.contains(".mp4")) {
                                    localMedia.setMimeType(2);//视频
                                } else if (img.contains(".mp3")) {
                                    localMedia.setMimeType(3);//音频
                                } else {
                                    localMedia.setMimeType(1);//图片
                                }
                                mPaths.add(localMedia);
                            }
                            // These local mPaths and imageUriAdapter shadow the inherited ones, so
                            // server attachments are for display only and never join the upload
                            // selection.
                            EventAffixShowAdapter imageUriAdapter = new EventAffixShowAdapter(activity, mPaths);
                            imagelist.setAdapter(imageUriAdapter);
                            imagelist.setVisibility(View.VISIBLE);
                        }

                        // Only the state-related fields are copied into eventBean; the text shown
                        // by matchData stays as passed in.
                        eventBean.setReturnUserName(item.getReturnUserName());
                        eventBean.setIsPassDepart(item.getIsPassDepart());
                        eventBean.setState(item.getState());
                        eventBean.setStateAllCount(item.getStateAllCount());
                        eventBean.setStateOkCount(item.getStateOkCount());
                        eventBean.setIsPaiFa(item.getIsPaiFa());

                        boolean isOk = false;
                        // isOk becomes true if any handling record names this user as handler.
                        if (item.getRecords() != null && item.getRecords().size() > 0) {
                            for (EventFlowsNoteBean bean : item.getRecords()) {
                                if (userid == bean.getHandleUserId()) {
                                    isOk = true;
                                    break;
                                }
                            }
                        }
                        String statusCount = "";
                        // Progress text exists only when a total is set: 2 done of 5 gives "2/5",
                        // while a total of 0 leaves it empty.
                        if (eventBean.getStateAllCount() != 0) {
                            statusCount = eventBean.getStateOkCount()+ "/" +
                                    eventBean.getStateAllCount();
                        }
                        // State 2 shows the completed label plus counts in green; otherwise it
                        // shows the dispatched label without counts, or the confirmed label with
                        // counts, in red.
                        if (eventBean.getState() == 2) {
                            state.setText("已完成" + " " + statusCount);
                            state.setTextColor(Color.parseColor("#669900"));
                        } else {
                            if (TextUtils.isEmpty(statusCount)) {
                                state.setText("已派发");
                            }else{
                                state.setText("已确认"+": "+statusCount);
                            }
                            state.setTextColor(Color.parseColor("#FF0000"));
                            // A user who has already handled the event sees a notice and no
                            // controls; only others get the result form and the done button.
                            if (isOk) {
                                Snackbar.make(findViewById(R.id.root), "您已完成处理该事件", Snackbar.LENGTH_SHORT).show();
                            } else {
                                handle_layout .setVisibility(View.VISIBLE);
                                imageRecyclerView.setVisibility(View.VISIBLE);
                                optionResult.setVisibility(View.VISIBLE);
                                handle_done.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Dismissed even when item is null.
                    progressDialog.dismiss();
                }
                @Override
                public void failInfo(String msg) {
                    LogUtils.e("eventsDetail", msg);
                    ToastUtil.setToast("获取详情失败");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 事件处理
     */
    private void eventsHandle(String urls) {
        if (userid > 0) {
            // Nothing is sent while the result box is empty or blank. The text that is sent is trimmed.
            if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
                ToastUtil.setToast("请填写事件内容描述");
                return;
            }
            EventHandleParams params = new EventHandleParams();
            params.setUser_id(userid + "");
            params.setEventId(eventBean.getId());
            params.setOptionResult(optionResult.getText().toString().trim());
            // With null urls, recordUrls is left unset; this is the no-attachment case.
            if (urls != null) {
                params.setRecordUrls(urls);
            }
            // Sent as not finished (0) on every submit.
            params.setIsFinished(0);
            eventModel.eventsHandle(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody item) {
                    ToastUtil.setToast("操作成功");
                    // The screen closes only on success; on failure it stays open, so the user can
                    // submit again.
                    finish();
                }

                @Override
                public void failInfo(String msg) {
                    LogUtils.e("eventsHandle", msg);
                    ToastUtil.setToast("处理失败");
                }
            });
        }
    }

    /**
     * 有附件，准备上传
     */
    private void eventsHandleUploadImage() {
        // mPaths is the inherited selection.
        if (mPaths != null && mPaths.size() > 0) {
            count = mPaths.size();
            // Cleared so that files from an earlier failed round are not uploaded again.
            fileList.clear();
            lubanLaunch();
        } else {
            eventsHandle(null);//无附件
        }
    }

    /**
     * Receives compressed files in onSuccess order and is passed whole to uploadFiles.
     */
    private List<File> fileList = new ArrayList<>();

    private void lubanLaunch() {
        progressDialog = ProgressDialog.show(this, null, "图片处理...");
        // ignoreBy(100) sets Luban's size threshold, in KB, below which a file is not compressed;
        // output goes to the app cache directory.
        Luban.with(this).load(mPaths).ignoreBy(100).setTargetDir(getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // With 3 files, count runs 3, 2, 1, 0 across the onStart calls; the onSuccess that
                // finds 0 starts the upload.
                count = count - 1;
            }

            @Override
            public void onSuccess(File file) {
                fileList.add(file);
                if (count == 0) {
                    uploadFiles(fileList);
                }
            }

            // Because onStart only lowers count, the -1 set here never returns to 0, so no later
            // onSuccess starts an upload.
            @Override
            public void onError(Throwable e) {
                // Shows a message and closes the dialog. Nothing is uploaded in this round.
                count = -1;
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtil.setToast("图片处理有误");
            }
        }).launch();
    }

    private void uploadFiles(List<File> fileList) {
        UploadModel modelData = new UploadModel();
        modelData.uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> list) {
                // The compression dialog closes here, so eventsHandle runs without one.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (list != null && list.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : list) {
                        stringBuilder.append(s).append(",");
                    }
                    // Drops the trailing comma: ["a","b"] builds "a,b," and becomes "a,b"; the
                    // list is non-empty here, so there is always a comma to cut.
                    String str = stringBuilder.substring(0, stringBuilder.length() - 1);
                    eventsHandle(str);//有附件
                } else {
                    // An empty URL list counts as failure, and eventsHandle is not called.
                    ToastUtil.setToast("图片处理失败");
                }
            }

            @Override
            public void failInfo(String msg) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

}
