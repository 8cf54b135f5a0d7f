/*
 * Shows one alarm record passed in the launching Intent and lets the user either read its recorded
 * handling or submit a new handling report. onCreate fills the header fields from the record and
 * then branches on its state. State 2 loads the stored handling result from the server into the
 * finish panel. Any other state shows the handle panel, with an attachment grid fed from a bottom
 * popup and the media picker, whose result returns through onActivityResult into selectList.
 * Submitting uploads selectList first when it is non-empty, joins the returned paths, and passes
 * them to alarmInfoHandle, which posts the report and closes the screen on success.
 */
package cn.zalnefen.client.xiaofang;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.WarningInfoModel;
import cn.zalnefen.data.model.bean.SolveBean;
import cn.zalnefen.data.model.bean.WarningInfoBean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：报警详情
 */
public class WarinInfoDetailActivity extends BaseToolbarActivity {
    TextView tv_company;
    TextView tv_type;
    TextView tv_state;
    TextView tv_time;
    TextView tv_device;
    TextView tv_address;
    TextView tv_solution;
    TextView tv_solve_time;
    TextView tv_manager;
    TextView navigation;
    EditText et_content;
    Button btn_submit;
    LinearLayout ll_finish;
    LinearLayout ll_handle;
    RecyclerView rv_finish_imgs;
    RecyclerView pictureRecyclerView;
    /**
     * Deserialized from the "warningInfoBean" Intent extra in onCreate; every later step reads it
     * without a null check, so the launching screen has to supply it.
     */
    WarningInfoBean warningInfoBean;

    /**
     * Attachment cap, handed to the grid adapter through setSelectMax and to the picker; for
     * images pictureSelector subtracts the current count, e.g. 1 - 0 = 1 on the first pick.
     */
    private static final int maxSelectNum = 1;
    /**
     * Attachments chosen for the report. This same list instance is given to mediumAdapter, and
     * onActivityResult and sortMedia change it in place before notifying the adapter; uploadFiles
     * reads it on submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Created in uploadFiles and dismissed in both of its upload callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Built on the first showPopupWindow call and reused on every later call.
     */
    private PopupWindow popupWindowSelector;
    /**
     * Only created in the not-completed branch of onCreate, which is the only branch that can open
     * the picker whose result onActivityResult adds to it.
     */
    private EventAffixAdapter mediumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_warn_info_detail);
        setToolBar("事件详情");
        tv_company = findViewById(R.id.tv_company);
        tv_type = findViewById(R.id.tv_type);
        tv_state = findViewById(R.id.tv_state);
        tv_time = findViewById(R.id.tv_time);
        tv_device = findViewById(R.id.tv_device);
        tv_address = findViewById(R.id.tv_address);
        tv_solve_time = findViewById(R.id.tv_solve_time);
        tv_solution = findViewById(R.id.tv_solution);
        tv_manager = findViewById(R.id.tv_manager);
        navigation = findViewById(R.id.navigation);
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);
        ll_finish = findViewById(R.id.ll_finish);
        ll_handle = findViewById(R.id.ll_handle);
        rv_finish_imgs = findViewById(R.id.rv_finish_imgs);
        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        // The extra must be present and hold a WarningInfoBean, because addData and the state
        // branch below dereference it straight away.
        warningInfoBean = (WarningInfoBean) getIntent().getSerializableExtra("warningInfoBean");
        // Header fields are filled before the state branch, so they show for every state.
        addData(warningInfoBean);
        //导航
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs the device position, so the route page is not opened while
                // location is off.
                if (!ApkUtil.isOPenGPS(WarinInfoDetailActivity.this)) {
                    ToastUtil.setToast("请开启位置信息！");
                    return;
                }
                // The destination is built from the record's coordinates and address; an empty
                // string is passed as the Poi id.
                LatLng carLatLngTarget = new LatLng(warningInfoBean.getLatitude(), warningInfoBean.getLongitude());
                Poi end = new Poi(warningInfoBean.getAddress(), carLatLngTarget, "");
                // The start and way-point arguments are null, so only the destination and driving
                // mode are given.
                AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
                // Every callback is empty and the three view getters return null; the interface
                // requires them, and none of the navigation events change this screen.
                INaviInfoCallback mINaviInfoCallback = new INaviInfoCallback() {
                    @Override
                    public void onInitNaviFailure() {
                    }

                    @Override
                    public void onGetNavigationText(String s) {

                    }


                    @Override
                    public void onLocationChange(AMapNaviLocation location) {
                    }

                    @Override
                    public void onArriveDestination(boolean b) {
                    }

                    @Override
                    public void onArrivedWayPoint(int i) {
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
                    public View getCustomNaviView() {
                        return null;
                    }

                    @Override
                    public View getCustomNaviBottomView() {
                        return null;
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
                    public void onScaleAutoChanged(boolean b) {

                    }

                    @Override
                    public void onMapTypeChanged(int i) {

                    }

                    //获取自定义全览按钮
                    @Override
                    public View getCustomMiddleView() {
                        return null;
                    }
                };
                // Opens the route page with the application context rather than the activity.
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                        params, mINaviInfoCallback);
            }
        });

        // State 2 is the "completed" label in addData, so the read-only result panel is shown and
        // its content fetched; states 0, 1 and any other value get the editable handle panel.
        if (warningInfoBean.getState() == 2) {
            fireAlarm(warningInfoBean.getId());
            ll_finish.setVisibility(View.VISIBLE);
            ll_handle.setVisibility(View.GONE);
        } else {
            ll_finish.setVisibility(View.GONE);
            ll_handle.setVisibility(View.VISIBLE);

            // Four-column grid for the attachments picked for a new report.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            pictureRecyclerView.setLayoutManager(manager);
            // The adapter's add-picture slot opens the source popup.
            mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    showPopupWindow();
                }
            });
            mediumAdapter.setSelectMax(maxSelectNum);
            pictureRecyclerView.setAdapter(mediumAdapter);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handling text is required; attachments are optional.
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtil.setToast("请输入处理内容!");
                        return;
                    }
                    // With attachments, posting waits until the upload returns server paths;
                    // without them the report is posted at once with null imgs.
                    if (selectList.size() > 0) {
                        uploadFiles(warningInfoBean.getId());
                    } else {
                        alarmInfoHandle(warningInfoBean.getId(), null);
                    }
                }
            });
        }
    }

    /**
     * Fills the header TextViews. State codes 0, 1 and 2 map to awaiting-confirmation,
     * awaiting-handling and completed labels; any other code leaves the state text empty.
     */
    private void addData(WarningInfoBean warningInfoBean) {
        tv_company.setText(warningInfoBean.getCompanyName());
        tv_type.setText(warningInfoBean.getContent());
        String state = "";
        if (warningInfoBean.getState() == 0) {
            state = "待确认";
        } else if (warningInfoBean.getState() == 1) {
            state = "待处理";
        } else if (warningInfoBean.getState() == 2) {
            state = "已完成";
        }
        tv_state.setText(state);
        tv_time.setText(warningInfoBean.getAlarmTime());
        tv_device.setText(warningInfoBean.getSerialNumber());
        tv_address.setText(warningInfoBean.getAddress());
    }

    //查询报警信息处理结果
    public void fireAlarm(Integer id) {
        // Asks the server for the stored handling of alarm id and fills the finish panel; on
        // failure the message is only shown as a toast.
        WarningInfoModel alarmModel = new WarningInfoModel();
        alarmModel.fireAlarm(id, new ResultInfoHint<SolveBean>() {
            //请求数据成功
            @Override
            public void successInfo(SolveBean obj) {
                tv_solve_time.setText(obj.getHandleTime());
                tv_solution.setText(obj.getHandleContent());
                tv_manager.setText(obj.getHandleUserName());
                // The grid is hidden when the result has no files, so a null or empty list leaves
                // only the three text fields.
                if (obj.getImgeList() != null && !obj.getImgeList().isEmpty()) {
                    rv_finish_imgs.setVisibility(View.VISIBLE);
                    rv_finish_imgs.setLayoutManager(new GridLayoutManager(WarinInfoDetailActivity.this, 3));
                    List<LocalMedia> localMedia = new ArrayList<>();
                    // Each returned path becomes a display item typed by substring: a path
                    // containing .mp4 is video, .mp3 audio, anything else image, e.g. "a/b.mp3" is
                    // shown as audio.
                    for (String img : obj.getImgeList()) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(img);
                        if (img.contains(".mp4")) {
                            media.setMimeType(PictureMimeType.ofVideo());
                        } else if (img.contains(".mp3")) {
                            media.setMimeType(PictureMimeType.ofAudio());
                        } else {
                            media.setMimeType(PictureMimeType.ofImage());
                        }
                        localMedia.add(media);
                    }
                    // Three-column grid that only displays the stored files.
                    EventAffixShowAdapter fileAdapter = new EventAffixShowAdapter(WarinInfoDetailActivity.this, localMedia);
                    rv_finish_imgs.setAdapter(fileAdapter);
                } else {
                    rv_finish_imgs.setVisibility(View.GONE);
                }
            }

            //请求失败
            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    //报警信息处理
    public void alarmInfoHandle(final Integer id, String imgs) {
        // Builds the form posted to the server: alarm id, typed content, the joined attachment
        // paths or null, the displayed address, company name, the logged-in user's id and name
        // from SpUtils with -1 and empty defaults, and the record's coordinates.
        Map<String, Object> map = new HashMap<>();
        map.put("alarmId", id);
        map.put("handleContent", et_content.getText().toString());
        map.put("imgs", imgs);
        map.put("address", tv_address.getText());
        map.put("companyName", warningInfoBean.getCompanyName());
        map.put("handleUserId", SpUtils.get("wgyAppUserId", -1));
        map.put("handleUserName", SpUtils.get("realName", ""));
        map.put("latitude", warningInfoBean.getLatitude());
        map.put("longitude", warningInfoBean.getLongitude());
        WarningInfoModel alarmModel = new WarningInfoModel();
        alarmModel.alarmInfoHandle(map, new ResultInfoHint<Object>() {
            //请求数据成功
            @Override
            public void successInfo(Object obj) {
                ToastUtil.setToast("提交成功!");
                // Only a submission that carried attachments clears the picker library's cache
                // directory.
                if (imgs != null) {
                    cleanCache();
                }
                // Success closes the screen; on failure the screen stays open with the typed
                // content and selection kept.
                finish();
            }

            //请求失败
            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                LogUtils.e("getGridList", msg);
            }
        });
    }

    /**
     * Uploads every selected attachment and, on success, chains into alarmInfoHandle with the
     * returned server paths.
     */
    private void uploadFiles(final Integer id) {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Images are sent as their compressed copy, since the picker was opened with
            // compress(true); other media go as the original file path.
            if (media.getMimeType() == PictureMimeType.ofImage()) {
                File file = new File(media.getCompressPath());
                files.add(file);
            } else {
                File file = new File(media.getPath());
                files.add(file);
            }
        }
        // Modal progress for the upload; both callbacks dismiss it before anything else.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        UploadModel uploadModel = new UploadModel();
        uploadModel.uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> obj) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty path list counts as a failure and no report is posted.
                if (obj != null && obj.size() > 0) {
                    String imgs = "";
                    // Joins paths with commas and drops the trailing one, e.g. ["x.jpg","y.mp4"]
                    // gives "x.jpg,y.mp4," trimmed to "x.jpg,y.mp4".
                    for (int i = 0; i < obj.size(); i++) {
                        imgs += obj.get(i) + ",";
                    }
                    if (imgs.length() > 0) {
                        imgs = imgs.substring(0, imgs.length() - 1);
                    }
                    alarmInfoHandle(id, imgs);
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

    /**
     * Requests external-storage write permission and, once granted, deletes the picker's cache
     * directory; a denial only shows a toast and errors are ignored.
     */
    private void cleanCache() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(WarinInfoDetailActivity.this);
                        } else {
                            Toast.makeText(WarinInfoDetailActivity.this, getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code set in pictureSelector. Every picked item is checked before
        // any is added: one video over 10 MB or one audio file whose path has neither .mp3 nor
        // .aac rejects the whole batch.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> allSelectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : allSelectList) {
                if (media.getMimeType() == PictureMimeType.ofVideo()) {
                    String path = media.getPath();
                    File file = new File(path);
                    // Integer division truncates to whole megabytes, so a 10.9 MB video gives 10
                    // and passes while an 11 MB one gives 11 and is rejected.
                    if (file.length() / 1024 / 1024 > 10) {
                        Toast.makeText(this, "视频文件过大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (media.getMimeType() == PictureMimeType.ofAudio()) {
                    String path = media.getPath();
                    if (!path.contains(".mp3") && !path.contains(".aac")) {
                        Toast.makeText(this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }
            // The result is read from the Intent again and appended; sortMedia then reorders the
            // list before the grid is refreshed.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            sortMedia();
            mediumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保证视频和音频的顺序在最后面
     */
    private void sortMedia() {
        // Moves the last video and last audio found to the end, audio first and video after, so
        // they follow the images. Only one item of each kind is moved; e.g. [video, img, audio]
        // becomes [img, audio, video].
        LocalMedia videoMedia = null;
        LocalMedia audioMedia = null;
        //获取其中的视频和音频，要放在末尾
        for (LocalMedia media : selectList) {
            if (media.getMimeType() == PictureMimeType.ofVideo()) {
                videoMedia = media;
            } else if (media.getMimeType() == PictureMimeType.ofAudio()) {
                audioMedia = media;
            }
        }
        if (audioMedia != null) {
            selectList.remove(audioMedia);
            selectList.add(audioMedia);
        }
        if (videoMedia != null) {
            selectList.remove(videoMedia);
            selectList.add(videoMedia);
        }
    }

    private void showPopupWindow() {
        // The popup view and its listeners are built once; later calls only show the existing
        // window.
        if (popupWindowSelector == null) {
            View popupWindow = LayoutInflater.from(this).inflate(cn.zalnefen.event.R.layout.popup_add, null);
            popupWindow.findViewById(cn.zalnefen.event.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            popupWindow.findViewById(cn.zalnefen.event.R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing pictures is refused once the list holds a video.
                    for (LocalMedia media : selectList) {
                        if (media.getMimeType() == PictureConfig.TYPE_VIDEO) {
                            Toast.makeText(WarinInfoDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            popupWindow.findViewById(cn.zalnefen.event.R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video is only offered while the list holds neither an image nor a video, so
                    // through this popup a video never shares the list with images.
                    for (LocalMedia media : selectList) {
                        if (media.getMimeType() == PictureConfig.TYPE_IMAGE) {
                            Toast.makeText(WarinInfoDetailActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (media.getMimeType() == PictureConfig.TYPE_VIDEO) {
                            Toast.makeText(WarinInfoDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureConfig.TYPE_VIDEO);
                }
            });
            // Focusable, with a background drawable and outside touches enabled, so tapping
            // outside the popup dismisses it.
            popupWindowSelector = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // Anchored to the first child of the activity's content root and shown at the bottom,
        // centred horizontally.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        View parent = rootView.getChildAt(0);
        popupWindowSelector.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 多种文件选择，根据不同类型执行不同逻辑
     */
    private void pictureSelector(int type) {
        // Opens the library's gallery for the given type with request code 188, read back in
        // onActivityResult. For images the limit is maxSelectNum minus what is already selected;
        // other types get the full maxSelectNum. Images are compressed, and videos are capped at
        // 15 seconds for both picking and recording.
        PictureSelector.create(this)
                .openGallery(type)
                .theme(cn.zalnefen.event.R.style.picture_default_style)
                .maxSelectNum(type == PictureConfig.TYPE_IMAGE ? maxSelectNum - selectList.size() : maxSelectNum)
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
                .forResult(188);
    }
}
