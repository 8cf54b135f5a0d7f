/*
 * Shows the detail screen for one work-order event passed in through the launching Intent, and
 * lets the user handle it when the screen is in handling mode. onCreate reads the event bean, list
 * flag and stored user id, builds the views, fills them from the bean, then asks the server for
 * details that supply the picker lists and the last handling record. Handling runs confirm dialog,
 * optional upload of the picked media, then eventsHandle, which validates the form and submits.
 * The selected indexes, codes and the shared selectList tie the pickers, the media grid and the
 * submit step together.
 */
package cn.zalnefen.client.work12345merge;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsNoteBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.params.EventDetailParams;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.event.adapter.EventImageAdapter;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Keeps the form state between picker callbacks and the submit step in fields, so eventsHandle
 * reads whatever the user last picked.
 */
public class Work12345DetailActivity extends BaseToolbarActivity {

    TextView phone, timelimit, inputtime, gettime, eventTypeId, user, reason, deadline, opinion, company_type, content, idea, grid, item_number, grid_tv;
    LinearLayout timelimitlayout;
    AppCompatEditText optionResult;
    Button handleBtn;
    int userid;
    EventDetailBean eventBean;
    EventModel eventModel;
    ProgressDialog progressDialog;
    RecyclerView recode_imagelist, imageRecyclerView;
    private SinglePicker<EventTypeBean> picker;
    List<DictionaryBean> opTypes;
    List<GridBean> gridBeanList;
    List<String> delayDays;
    LinearLayout handle_layout;
    int indexOpTypes, indexDelayDays, indexGrid;//操作类型、延期期限、网格的选中下标
    String selectOpTypes, selectDelayDays;
    int selectGrid;//选择的网格id
    /**
     * List-type flag from the Intent, defaulting to 0; only the value 5 opens the handling panel
     * in initView.
     */
    int eventListFlag;

    public static final int REQUEST_CODE_POINT = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work12345_detail);
        setToolBar("事件详情");

        // The order matters: initView must find the views before matchData writes into them, and
        // eventsDetail needs both eventBean and userid set first.
        eventModel = new EventModel();
        eventBean = (EventDetailBean) getIntent().getSerializableExtra("intent_event");
        eventListFlag = getIntent().getIntExtra("intent_event_list_flag", 0);
        // A missing stored id gives -1, which makes eventsDetail and eventsHandle skip their
        // requests, since both require userid > 0.
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        initView();
        matchData();
        eventsDetail();
    }

    /**
     * Binds every view and starts in read-only mode with the handling panel and delay row hidden.
     * Only the handling branch below wires the media grid, submit button and dial-on-tap phone.
     */
    private void initView() {
        //头布局
        item_number = findViewById(R.id.item_number);
        eventTypeId = findViewById(R.id.eventTypeId);
        content = findViewById(R.id.content);
        user = findViewById(R.id.user);
        phone = findViewById(R.id.phone);
        deadline = findViewById(R.id.deadline);
        inputtime = findViewById(R.id.inputtime);
        gettime = findViewById(R.id.gettime);
        idea = findViewById(R.id.idea);
        company_type = findViewById(R.id.company_type);
        timelimit = findViewById(R.id.timelimit);
        reason = findViewById(R.id.reason);
        opinion = findViewById(R.id.opinion);
        grid = findViewById(R.id.grid);
        grid_tv = findViewById(R.id.grid_tv);
        handle_layout = findViewById(R.id.handle_layout);
        handle_layout.setVisibility(View.GONE);
        timelimitlayout = findViewById(R.id.timelimitlayout);
        timelimitlayout.setVisibility(View.GONE);
        recode_imagelist = findViewById(R.id.recode_imagelist);
        imageRecyclerView = findViewById(R.id.recyclerview);
        optionResult = findViewById(R.id.optionResult);
        handleBtn = findViewById(R.id.handle);
        // Handling mode needs flag 5 and a state other than 0; otherwise the else branch strips
        // the phone drawables.
        if (eventListFlag == 5 && eventBean.getState() != 0) {
            // When the examine-state text matches this exact label, the method returns before any
            // handling wiring, so the panel stays hidden and the phone is not tappable.
            if (!TextUtils.isEmpty(eventBean.getExamineStateTxt()) && "中心审核中".equals(eventBean.getExamineStateTxt())) {
                return;
            }
            handle_layout.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            // Four columns for the picked media; the adapter shares selectList by reference, so
            // later additions show after notifyDataSetChanged.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            imageRecyclerView.setLayoutManager(manager);
            mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    showPopupWindow();
                }
            });
            mediumAdapter.setSelectMax(maxSelectNum);
            imageRecyclerView.setAdapter(mediumAdapter);
            //处理
            handleBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    handleClick("确认执行操作？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With media picked, the upload must finish first because eventsHandle
                            // needs the returned URLs; with none, it submits directly with null.
                            if (selectList.size() > 0) {
                                uploadFiles();
                            } else {
                                eventsHandle(null);
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });

            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only numbers accepted by CheckInputUtil.isMobile start the dialer with a
                    // tel: URI; others just show a toast.
                    if (CheckInputUtil.isMobile(eventBean.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + eventBean.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        ToastUtil.setToast("号码有误！");
                    }
                }
            });
        } else {
            phone.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Shared confirm dialog: the caller's listener runs on the positive button, and cancel or back
     * only closes it.
     */
    private void handleClick(String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("操作确认");
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", onClickListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fills the header from the Intent bean only; nothing is shown from here when the bean is
     * null.
     */
    private void matchData() {
        if (eventBean != null) {
            item_number.setText(eventBean.getWorkOrder());
            eventTypeId.setText(eventBean.getWorkType());
            user.setText(eventBean.getContactMan());
            phone.setText(eventBean.getPhone());
            deadline.setText(eventBean.getDeadline());
            inputtime.setText(eventBean.getInputTime());
            gettime.setText(eventBean.getCreateTime());
            // Server content marks line breaks with <br/> tags, which are turned into newlines for
            // the TextView.
            content.setText(eventBean.getEventContent().replace("<br/>", "\n"));
            idea.setText(eventBean.getOpinion());
            grid_tv.setText(eventBean.getDutyGridTitle());
        }

    }

    /**
     * 获取详情
     */
    private void eventsDetail() {
        // Without a valid stored user id no request is made, so the pickers never get their lists
        // and stay unwired.
        if (userid > 0) {
            EventDetailParams params = new EventDetailParams();
            params.setUser_id(userid);
            params.setEvents_id(eventBean.getId());

            // The progress dialog is stored in a field and both callbacks dismiss it; uploadFiles
            // later replaces it with its own.
            progressDialog = ProgressDialog.show(this, null, "加载中...");
            eventModel.eventsDetail(params, new ResultInfoHint<EventDetailBean>() {
                @Override
                public void successInfo(EventDetailBean t) {
                    // Only these fields of the Intent bean are refreshed from the response; the
                    // header text set by matchData is not redrawn.
                    eventBean.setReturnUserName(t.getReturnUserName());
                    eventBean.setIsPassDepart(t.getIsPassDepart());
                    eventBean.setIsUrgent(t.getIsUrgent());
                    eventBean.setState(t.getState());
                    eventBean.setLatitude(t.getLatitude());
                    eventBean.setLongitude(t.getLongitude());
                    // Each picker is wired only when its list is non-empty, so an empty or missing
                    // list leaves its TextView without a click listener.
                    if (t.getOpTypes() != null && t.getOpTypes().size() > 0) {
                        opTypes = t.getOpTypes();
                        setSpinner();
                    }
                    if (t.getDelayDays() != null && t.getDelayDays().size() > 0) {
                        delayDays = t.getDelayDays();
                        setDaysSpinner();
                    }
                    if (t.getGrid() != null && t.getGrid().size() > 0) {
                        gridBeanList = t.getGrid();
                        setGridSpinner();
                    } else {
                        // No grid choices means the grid row is hidden, and eventsHandle then
                        // skips the grid requirement because gridBeanList stays null.
                        findViewById(R.id.grid_layout).setVisibility(View.GONE);
                    }
                    if (t.getRecords() != null && t.getRecords().size() > 0) {
                        // Shows the last element of the records list as the latest handling
                        // result, with a fallback text when a value is empty.
                        EventFlowsNoteBean eventFlowsNoteBean = t.getRecords().get(t.getRecords().size() - 1);
                        reason.setText(TextUtils.isEmpty(eventFlowsNoteBean.getOptionResult()) ? "无" : eventFlowsNoteBean.getOptionResult());
                        opinion.setText(!TextUtils.isEmpty(eventFlowsNoteBean.getRefuseReason()) ? eventFlowsNoteBean.getRefuseReason() : "无");
                        if (eventFlowsNoteBean.getUrls() != null && eventFlowsNoteBean.getUrls().size() != 0) {
                            recode_imagelist.setLayoutManager(new GridLayoutManager(Work12345DetailActivity.this, 4));
                            EventImageAdapter imageAdapter = new EventImageAdapter(Work12345DetailActivity.this, eventFlowsNoteBean.getUrls());
                            recode_imagelist.setAdapter(imageAdapter);
                            recode_imagelist.setVisibility(View.VISIBLE);
                        } else {
                            recode_imagelist.setVisibility(View.GONE);
                        }
                    }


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
     * Makes the delay field open a single-choice picker over delayDays; the picked string is
     * stored as-is and sent as delay_days.
     */
    private void setDaysSpinner() {

        timelimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<String> picker = new SinglePicker<>(Work12345DetailActivity.this, delayDays);
                // Reopening the picker starts at the last picked index, which begins at 0.
                picker.setSelectedIndex(indexDelayDays);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        indexDelayDays = index;
                        selectDelayDays = item;
                        timelimit.setText(selectDelayDays);
                    }
                });
                picker.show();
            }
        });
        // Re-enabled here since the field only becomes usable once the server has supplied
        // options.
        timelimit.setEnabled(true);
    }


    /**
     * Wires the operation-type picker: it stores the item's code for submission and shows the
     * item's name, and the name decides which extra rows appear.
     */
    private void setSpinner() {
        company_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(Work12345DetailActivity.this, opTypes);
                picker.setSelectedIndex(indexOpTypes);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexOpTypes = index;
                        // The code, not the display name, is what eventsHandle checks against
                        // values such as 2, 3 and 4.
                        selectOpTypes = item.getBianma();
                        company_type.setText(item.getName());
                        // The delay row appears only for names containing the delay label; picking
                        // another type hides it, though an earlier selectDelayDays stays in the
                        // field.
                        if (item.getName().contains("延期")) {
                            timelimitlayout.setVisibility(View.VISIBLE);
                        } else {
                            timelimitlayout.setVisibility(View.GONE);
                        }
                        // 回退时不选网格
                        if (item.getName().contains("回退")) {
                            findViewById(R.id.grid_layout).setVisibility(View.GONE);
                        } else {
                            // For any other type, the grid row reappears only when the server sent
                            // grid choices.
                            if (gridBeanList != null && gridBeanList.size() > 0) {
                                findViewById(R.id.grid_layout).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.grid_layout).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                picker.show();
            }
        });
        company_type.setEnabled(true);
    }

    /**
     * Wires the third-level grid picker; the chosen grid's id goes to selectGrid and its title is
     * shown.
     */
    private void setGridSpinner() {
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<GridBean> picker = new SinglePicker<>(Work12345DetailActivity.this, gridBeanList);
                picker.setSelectedIndex(indexGrid);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
                    @Override
                    public void onItemPicked(int index, GridBean item) {
                        indexGrid = index;
                        // Grid ids are treated as positive, since eventsHandle reads selectGrid >
                        // 0 as "a grid was picked" and the field starts at 0.
                        selectGrid = item.getId();
                        grid.setText(item.getGridTitle());
                    }
                });
                picker.show();
            }
        });
        grid.setEnabled(true);
    }

    /**
     * 处理
     */
    private void eventsHandle(List<String> urls) {
        // Validates the form step by step, returning with a toast at the first failure, then
        // submits. Example: code 4 with no delay picked stops at the delay check and no request is
        // sent.
        if (userid > 0) {
            // The description text is required for every operation type and is checked first.
            if (TextUtils.isEmpty(optionResult.getText().toString().trim())) {
                ToastUtil.setToast("请填写事件内容描述");
                return;
            }
            EventHandleParams params = new EventHandleParams();
            params.setUser_id(userid + "");
            params.setEventId(eventBean.getId());
            params.setOptionResult(optionResult.getText().toString().trim());
            // Joins the uploaded URLs with commas: [a, b] builds "a,b," and substring drops the
            // trailing comma, giving "a,b".
            if (urls != null && urls.size() > 0) {
                String recordUrls = "";
                for (String url : urls) {
                    recordUrls += url + ",";
                }
                params.setRecordUrls(recordUrls.substring(0, recordUrls.length() - 1));
            } else if ("3".equals(selectOpTypes)) {
                ToastUtil.setToast("请添加照片");
                return;
            }
            // This check runs after the code-3 check, so with no type picked and no media a
            // missing type is what gets reported here.
            if (TextUtils.isEmpty(selectOpTypes)) {
                ToastUtil.setToast("请添加处理方式");
                return;
            }
            params.setOp_type(selectOpTypes);
            // Code 4 also needs a delay value, which is then sent.
            if (selectOpTypes.equals("4")) {
                if (TextUtils.isEmpty(selectDelayDays)) {
                    ToastUtil.setToast("请添加延期期限");
                    return;
                }
                params.setDelay_days(selectDelayDays);
            }
            // A grid is required only when grid choices exist; code 2 is allowed through without
            // one.
            if (gridBeanList != null && gridBeanList.size() != 0) {
                if (selectGrid > 0) {
                    params.setThird_grid_id(selectGrid);
                } else if (!selectOpTypes.equals("2")) {
                    ToastUtil.setToast("请选择责任三级网格");
                    return;
                }
            }
            eventModel.eventsHandle(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody t) {
                    ToastUtil.setToast("操作成功");
                    // Picker cache files are cleared only when media were part of this submission,
                    // then the screen closes.
                    if (selectList.size() > 0) {
                        cleanCache();
                    }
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

    private void pictureSelector(int selectMode) {
        // Opens the library picker for the given media type. Images may fill the remaining slots,
        // e.g. with 2 already picked it allows 6 - 2 = 4, while video is limited to 1; results
        // arrive in onActivityResult.
        PictureSelector.create(this)
                .openGallery(selectMode)
                .theme(cn.zalnefen.event.R.style.picture_default_style)
                .maxSelectNum(selectMode == PictureConfig.TYPE_IMAGE ? maxSelectNum - selectList.size() : 1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .minimumCompressSize(100)
                .videoMaxSecond(15)
                .videoQuality(0)
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Holds the picked media shared by the adapter, the popup checks, sortMedia and uploadFiles;
     * it only grows in this screen.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EventAffixAdapter mediumAdapter;
    private PopupWindow popupWindowSelector;
    /**
     * Upper bound on attachments, used both by the adapter and to compute how many images the
     * picker may still add.
     */
    private static final int maxSelectNum = 6;

    private void showPopupWindow() {
        // Built once on first use and reused, so the click listeners are attached only once.
        if (popupWindowSelector == null) {
            View contentView = LayoutInflater.from(this).inflate(cn.zalnefen.event.R.layout.popup_add, null);
            contentView.findViewById(cn.zalnefen.event.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowSelector.dismiss();
                }
            });
            contentView.findViewById(cn.zalnefen.event.R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Images cannot be added once a video is in the list, which keeps the list
                    // either all images or one video.
                    for (LocalMedia interMedium : selectList) {
                        if (interMedium.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(Work12345DetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            contentView.findViewById(cn.zalnefen.event.R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video is allowed only into an empty list: any image or an existing video
                    // blocks it.
                    for (LocalMedia interMedium : selectList) {
                        if (interMedium.getMimeType() == PictureMimeType.ofImage()) {
                            Toast.makeText(Work12345DetailActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (interMedium.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(Work12345DetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());
                }
            });
            // The background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindowSelector = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // Anchors the popup at the bottom of the screen using the first child of the content root.
        View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        popupWindowSelector.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> resultMedia = PictureSelector.obtainMultipleResult(data);
                // Any one bad file rejects the whole batch: the returns below leave selectList
                // unchanged.
                for (LocalMedia localMedia : resultMedia) {
                    if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                        // Integer division rounds the size down to whole megabytes, so a 10.9 MB
                        // file counts as 10 and passes while 11 MB fails.
                        long length = new File(localMedia.getPath()).length() / 1024 / 1024;
                        if (length > 10) {
                            Toast.makeText(this, "视频文件过大", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                        String path = localMedia.getPath();
                        // Audio passes only if its path contains one of these two extensions
                        // anywhere in the string.
                        if (!path.contains(".mp3") && !path.contains(".aac")) {
                            Toast.makeText(this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The result is read again from the Intent here; only batches that passed every
                // check above reach this line.
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                // Sorting runs before the adapter refresh so the grid shows the new order.
                sortMedia();
                mediumAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Moves the last audio and the last video found to the end of the list, keeping images in
     * front. Example: [img1, video, img2] becomes [img1, img2, video].
     */
    private void sortMedia() {
        LocalMedia audio = null;
        LocalMedia video = null;
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                video = localMedia;
            } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                audio = localMedia;
            }
        }
        // Audio is moved before video, so when both exist the video ends up last.
        if (audio != null) {
            selectList.remove(audio);
            selectList.add(audio);
        }
        if (video != null) {
            selectList.remove(video);
            selectList.add(video);
        }
    }

    /**
     * Asks for storage permission, then deletes the picker's cache directory, which holds cropped
     * and compressed copies; if refused, only a toast is shown.
     */
    private void cleanCache() {
        // 清空图片缓存，包括裁剪、压缩后的图片 注意:必须要在上传完成后调用 必须要获取权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The value reports whether the permission was granted.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(Work12345DetailActivity.this);
                        } else {
                            Toast.makeText(Work12345DetailActivity.this, getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads the picked files and, on success, passes the returned URLs to eventsHandle, which
     * still runs its own form checks.
     */
    private void uploadFiles() {
        List<File> files = new ArrayList<>();
        // Images are sent from the compressed copy made because the picker enables compression;
        // video and audio are sent from their original path.
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                files.add(new File(localMedia.getCompressPath()));
            } else {
                files.add(new File(localMedia.getPath()));
            }
        }
        // Replaces the progress dialog field, so both callbacks dismiss this upload dialog and
        // check isShowing first.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty or null URL list is treated as a failure and nothing is submitted.
                if (t != null && t.size() > 0) {
                    eventsHandle(t);
                    // eventsHandle returns as soon as its request is queued or a validation check
                    // fails. The cache is cleared only after the server accepts the request.
                } else {
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("附件处理失败");
            }
        });
    }
}
