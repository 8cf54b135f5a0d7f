/*
 * Screen for reporting a new event. The user picks an event type, or one arrives in the intent,
 * then writes a description and picks a location on a map screen. The user can also attach images,
 * one video or audio, and may switch on fields for a substitute requester's name and phone. The
 * title bar's right button requires a stored real name and then runs eventsCheck. eventsCheck
 * validates in order and either uploads the attachments, whose returned paths go to eventsPush, or
 * calls eventsPush directly. eventsPush builds fresh parameters, submits them, clears the picker
 * cache after a submit with attachments, and closes the screen. The coordinates set by
 * onActivityResult and the selectList shared with the attachment adapter are the state that
 * connects these steps.
 */
package cn.zalnefen.event.add;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.event.R;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件的新增
 */
public class ClientEventAddActivity extends AppCompatActivity{
    /**
     * Read from shared preferences with a default of -1. eventsCheck quietly stops before
     * submitting when this is not positive.
     */
    private int userid;
    /**
     * Taken from the "intent_event_type" extra, or set from the picker when no type was passed.
     * eventsCheck rejects a null type, and eventsPush reads its id.
     */
    private EventTypeBean eventTypeBean;
    /**
     * Comes from the DataInitial cache and may be filled later by that cache's refresh callback.
     */
    private List<EventTypeBean> eventTypeBeanList;
    /**
     * Created in onCreate and partly filled by the map result. eventsPush replaces it with a new
     * instance, so only values set in eventsPush are submitted.
     */
    private EventsAddParams params;
    private AppCompatTextView eventType;
    private SinglePicker<EventTypeBean> picker;
    private AppCompatEditText content;
    private LinearLayout location_layout;
    private AppCompatTextView locationInfo;

    private RecyclerView pictureRecyclerView;
    private EventAffixAdapter mediumAdapter;
    /**
     * The same list instance is handed to mediumAdapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the adapter's slot count and each image pick. With 2 attachments already chosen,
     * the image picker allows 6 - 2 = 4 more.
     */
    private static final int maxSelectNum = 6;

    /**
     * Both stay 0 until a map result arrives. eventsCheck treats 0 as no location.
     */
    private double latitude, longitude;
    public static final int REQUEST_CODE_POINT = 24;

    private PopupWindow popupWindowSelector;
    private ProgressDialog progressDialog;

    private Switch rep_switch;
    private EditText rep_name,rep_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar color and light icons are applied before super.onCreate.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventadd);
        params = new EventsAddParams();
        // The stored value is cast straight to int. The Integer default of -1 covers a user who
        // has no stored id.
        userid = (int) SpUtils.get("userid", -1);

        Bundle bundle = getIntent().getExtras();
        // Without extras the type stays null, and setTitleBar then shows the type picker.
        eventTypeBean = bundle == null ? null : (EventTypeBean) bundle.getSerializable("intent_event_type");
        //设置头部标题栏
        setTitleBar();
        content = findViewById(R.id.content);

        locationInfo = findViewById(R.id.location_info);
        location_layout = findViewById(R.id.location_layout);
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both location permissions must already be granted and GPS must be on before the
                // map opens. Otherwise permissions are requested. The request's result callback is
                // empty, so after granting, the user taps the row again.
                if (PermissionX.isGranted(ClientEventAddActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionX.isGranted(ClientEventAddActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //判断GPS是否开启
                    if (!ApkUtil.isOPenGPS(ClientEventAddActivity.this)) {
                        ToastUtil.setToast("请打开定位开关！");
                    } else {
                        // The chosen point is handled in onActivityResult under
                        // REQUEST_CODE_POINT.
                        Intent intent = new Intent(ClientEventAddActivity.this, MapSlideActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_POINT);
                    }
                } else {
                    PermissionX.init(ClientEventAddActivity.this)
                            .permissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                            .onExplainRequestReason(new ExplainReasonCallback() {
                                @Override
                                public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                                    scope.showRequestReasonDialog(deniedList, ClientEventAddActivity.this.getString(R.string.app_name) + "需要获取您的位置信息权限以供您选择位置。", "确定", "取消");
                                }
                            })
                            .onForwardToSettings(new ForwardToSettingsCallback() {
                                @Override
                                public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                    scope.showForwardToSettingsDialog(deniedList, "您已禁止询问位置信息，请前往权限管理-定位，设置“允许定位”。", "确定", "取消");
                                }
                            })
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                }
                            });
                }
            }
        });

        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        // A four-column vertical grid holds the attachment thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        // The adapter calls onAddPicClick from its add slot, which opens the images/video/cancel
        // popup.
        mediumAdapter = new EventAffixAdapter(this, selectList,new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);
        rep_switch = findViewById(R.id.rep_switch);
        rep_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only shows or hides the substitute fields. eventsCheck validates them and
                // eventsPush sends them only while the switch is on.
                LinearLayout linearLayout = findViewById(R.id.replace_layout);
                if (isChecked){
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
        rep_name = findViewById(R.id.rep_name);
        rep_phone = findViewById(R.id.rep_phone);
    }

    //设置标题栏
    private void setTitleBar() {
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty realName in preferences is required before any validation runs.
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                } else {
                    eventsCheck();
                }
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText(eventTypeBean == null ? "事件上报" : eventTypeBean.getTypeName());
        // The type row and its picker are set up only when no type arrived with the intent.
        if (eventTypeBean == null) {
            eventTypeBeanList = DataInitial.getInitial(this).eventTypeBeanList;
            //事件类型尚未初始化时再次请求
            if (eventTypeBeanList == null || eventTypeBeanList.size() == 0) {
                DataInitial.getInitial(this).eventsTypeList(0, new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        eventTypeBeanList = DataInitial.getInitial(ClientEventAddActivity.this).eventTypeBeanList;
                    }
                });
            }
            findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
            eventType = findViewById(R.id.type);
            eventType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventTypeBeanList == null) return;
                    picker = new SinglePicker<>(ClientEventAddActivity.this, eventTypeBeanList);
                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EventTypeBean>() {
                        @Override
                        public void onItemPicked(int index, EventTypeBean item) {
                            // The picked index is resolved against eventTypeBeanList, the list the
                            // picker was built from.
                            eventTypeBean = eventTypeBeanList.get(index);
                            eventType.setText(eventTypeBean.getTypeName());
                        }
                    });
                    picker.show();
                }
            });
        }
    }

    private void pictureSelector(int mimeType) {
        PictureSelector.create(this)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(mimeType == PictureMimeType.ofImage()? (maxSelectNum - selectList.size()) : 1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(15) // 查询多少秒以内的视频
                .videoQuality(0)// 视频录制质量 0 or 1
                .recordVideoSecond(15)//视频录制秒数
                .forResult(188);//结果回调onActivityResult code
    }

    private void showPopupWindow() {
        // The popup is built once and reused. Its listeners reach it through the field, so they
        // work only after it is assigned below.
        if (popupWindowSelector == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_add, null);
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            contentView.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images are refused once any video is in the list.
                    for (LocalMedia localMedia:selectList){
                        if (localMedia.getMimeType() == PictureMimeType.ofVideo()){
                            Toast.makeText(ClientEventAddActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            contentView.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video is refused if any image or video is already selected. The list must
                    // be empty or hold only other types, such as audio.
                    for (LocalMedia localMedia:selectList){
                        if (localMedia.getMimeType() == PictureMimeType.ofImage()){
                            Toast.makeText(ClientEventAddActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        }else if (localMedia.getMimeType() == PictureMimeType.ofVideo()){
                            Toast.makeText(ClientEventAddActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());
                }
            });
            // Outside-touchable is paired with a background drawable so that taps outside the
            // popup close it.
            popupWindowSelector = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // The popup is anchored to the first child of the content root and shown centered at the
        // bottom.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        popupWindowSelector.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map screen's result code 1 is accepted. eventsPush later rebuilds the
        // parameters from the latitude and longitude fields and from locationInfo's text, so the
        // params setters here are not what gets submitted.
        if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            locationInfo.setText(address);
            params.setDetailAddress(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        } else if (requestCode == 188 && resultCode == RESULT_OK) {
            // The whole batch is checked before anything is added. One video that is too large or
            // one unsupported audio file rejects the entire batch.
            for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)){
                if (localMedia.getMimeType() == PictureMimeType.ofVideo()){
                    //检测视频文件大小
                    long size = new File(localMedia.getPath()).length();
                    // Integer division gives whole mebibytes. A 10.9 MiB file gives 10 and passes,
                    // while an 11 MiB file gives 11 and is rejected.
                    if (size/1024/1024 > 10) {
                        Toast.makeText(ClientEventAddActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else if (localMedia.getMimeType() == PictureMimeType.ofAudio()){
                    String path = localMedia.getPath();
                    //只支持mp3，aac
                    if (!path.contains(".mp3") && !path.contains(".aac")){
                        Toast.makeText(ClientEventAddActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // The result is read from the intent a second time to add it. Sorting happens before
            // notifying so the grid redraws in final order.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            sortMedia();
            mediumAdapter.notifyDataSetChanged();
        }
    }

    //重新排列列表顺序，保证选择图片在前，视频和音频在选择图片的后面
    private void sortMedia(){
        // Only the last video and the last audio found are tracked and moved. Audio is appended
        // first and video second. For example, [video, img, audio] becomes [img, audio, video].
        LocalMedia videoMedia = null, audioMedia = null;
        for (LocalMedia localMedia : selectList){
            if (localMedia.getMimeType() == PictureMimeType.ofVideo()){
                videoMedia = localMedia;
            }else if (localMedia.getMimeType() == PictureMimeType.ofAudio()){
                audioMedia = localMedia;
            }
        }
        if (audioMedia != null){
            selectList.remove(audioMedia);
            selectList.add(audioMedia);
        }
        if (videoMedia != null){
            selectList.remove(videoMedia);
            selectList.add(videoMedia);
        }
    }

    /**
     * Deletes the picker's cache, including the compressed copies. It runs only after an event
     * with attachments has been submitted, and only if storage permission is granted.
     */
    private void cleanCache() {
        // Storage permission is requested first. If it is granted, the picker cache directory is
        // deleted. If it is denied, a toast explains why.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ClientEventAddActivity.this);
                        } else {
                            Toast.makeText(ClientEventAddActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

    //上传附件
    private void uploadFiles(){
        // Files keep selectList's order. Images use the compressed copy produced by the picker's
        // compress setting, and other media use the original path.
        List<File> files = new ArrayList<>();
        for (LocalMedia localMedia : selectList){
            //不是图片的拿原图，图片取压缩后的文件
            if (localMedia.getMimeType() != PictureMimeType.ofImage()){
                files.add(new File(localMedia.getPath()));
            }else{
                files.add(new File(localMedia.getCompressPath()));
            }

        }
        // The dialog is kept in a field so that both upload callbacks can dismiss it.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        new UploadModel().uploadFiles(files,new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> result) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // Only a non-empty list of returned paths proceeds to submission. A null or empty
                // result shows a toast and nothing is submitted.
                if (result != null && result.size()>0){
                    eventsPush(result);
                }else{
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtil.setToast("附件处理失败");
            }
        });

    }

    //检测参数
    private void eventsCheck() {
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submission.
        if (eventTypeBean == null) {
            Toast.makeText(this, "请选择事件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString())) {
            Toast.makeText(this, "请描述事件内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(locationInfo.getText().toString())) {
            Toast.makeText(this, "请填写事件位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // This catches an address text without a map result, because the coordinates then keep
        // their default of 0.
        if (longitude == 0 || latitude == 0) {
            Toast.makeText(this, "定位失败，请检查设备重新定位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rep_switch.isChecked()){
            if (TextUtils.isEmpty(rep_name.getText().toString())){
                Toast.makeText(this, "请填写诉求人姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty phone is rejected first, and a non-empty one must also pass
            // CheckInputUtil.isMobile.
            if (TextUtils.isEmpty(rep_phone.getText().toString()) || !CheckInputUtil.isMobile(rep_phone.getText().toString())){
                Toast.makeText(this, "请检查诉求人电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //可提交事件
        if (userid <= 0) return;
        //有附件先上传附件
        if (selectList.size()>0){
            // With attachments, the upload runs first, and its success callback calls eventsPush
            // with the returned paths. Without attachments, eventsPush gets null and sends no
            // image URLs.
            uploadFiles();
        }else {
            eventsPush(null);
        }
    }

    //提交事件
    private void eventsPush(List<String> paths) {
        // A fresh instance drops anything set earlier, including the map result's setters.
        params = new EventsAddParams();
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setUser_id(userid);
        // Marked as an admin-side post only in the cn.zalnefen.safemanager build.
        if (ProApplication.APPLICATION_ID.equals("cn.zalnefen.safemanager")){
            params.setFrom_admin(1);//admin端发布
        }else{
            params.setFrom_admin(0);
        }
        params.setEventContent(content.getText().toString());
        // The address is taken from whatever text the location field now shows.
        params.setDetailAddress(locationInfo.getText().toString());
        params.setEventTypeId(eventTypeBean.getId());

        if (paths != null && paths.size() > 0) {
            // Paths are joined with commas, and the trailing comma is then cut off. For example,
            // ["a", "b"] gives "a,b," and then "a,b". The size check keeps the cut from running on
            // an empty string.
            String paths_s = "";
            for (String path : paths) paths_s += path + ",";
            params.setImageUrls(paths_s.substring(0,paths_s.length() - 1));
        }
        if (rep_switch.isChecked()){
            // The substitute flag and fields are set only while the switch is on. Otherwise they
            // keep the new instance's defaults.
            params.setIs_substitute(1);
            params.setRep_phone(rep_phone.getText().toString());
            params.setRep_real_name(rep_name.getText().toString());
        }
        // The dialog reuses the same field as the upload dialog, which has already been dismissed
        // by that point.
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        new EventModel().eventsAdd(params, new ResultInfoHint<Integer>() {
            @Override
            public void successInfo(Integer result) {
                // On success the dialog closes, the cache is cleared when attachments exist, and
                // the screen finishes. On failure the server's message is shown and the screen
                // stays open so the user can retry.
                Toast.makeText(ClientEventAddActivity.this, "事件发布成功", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                if (selectList.size() > 0) cleanCache();//清理压缩的缓存文件
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
                progressDialog.dismiss();
            }
        });
    }
}
