/*
 * Collects a certification application for a village committee or an enterprise. The form holds a
 * role, unit name, manager, one certificate image, an address picked on a map with its
 * coordinates, an introduction text and up to four introduction images. The certificate is
 * uploaded as soon as it is picked, and its returned ids are kept in certificate, while the
 * introduction images stay local until submit. Submit checks the fields in order, uploads the
 * introduction images, and only on upload success calls apply with their joined ids, which posts
 * the form through VillageModel and closes the screen on success. Picker and map results arrive in
 * onActivityResult, told apart by the request codes below.
 */
package cn.zalnefen.client.baicun;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.VillageModel;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请认证
 */
public class ApplyActivity extends BaseToolbarActivity {

    /**
     * Request codes matched in onActivityResult: the map screen, the introduction-picture picker
     * and the certificate picker.
     */
    public static final int REQUEST_CODE_POINT = 24;
    public static final int CHOOSE_PICTURE = 888;
    public static final int CHOOSE_CERTIFICATE = 999;

    TextView tv_select_role, tv_select_address;

    EditText et_name, et_user_name, et_phone, et_intro;

    /**
     * Comma-joined server ids of the uploaded certificate. It stays empty until uploadFiles(0)
     * succeeds, and submit stops while it is empty.
     */
    String certificate = "";

    Button btn_submit;

    RecyclerView pictureRecyclerView_intro, pictureRecyclerView;

    /**
     * mediumAdapter1 shows selectList (certificate, capped at one) and mediumAdapter2 shows
     * selectList1 (introduction images, capped at four); each adapter is given the same list
     * instance the activity changes, so changing the list and calling notifyDataSetChanged
     * refreshes the grid.
     */
    private EventAffixAdapter mediumAdapter1, mediumAdapter2;
    private PopupWindow popupWindowSelector;

    private ProgressDialog progressDialog;

    private static final int maxSelectNumPicture = 4;

    private static final int maxSelectNumCertificate = 1;

    /**
     * selectList holds certificate media and selectList1 holds introduction media;
     * showPopupWindow, pictureSelector, sortMedia and uploadFiles choose between them with type 0
     * or 1.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();


    /**
     * Set from the map screen's result; they stay 0.0 until an address is picked and are sent as
     * they are by apply.
     */
    private double latitude;
    private double longitude;

    /**
     * Index picked in showSelector, 0 for 村委 and 1 for 企业; -1 until the user picks a role.
     */
    int applyType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_apply);
        setToolBar("申请认证");
        tv_select_role = (TextView) findViewById(R.id.tv_select_role);
        tv_select_address = (TextView) findViewById(R.id.tv_select_address);
        et_name = (EditText) findViewById(R.id.et_name);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_intro = (EditText) findViewById(R.id.et_intro);
        pictureRecyclerView = (RecyclerView) findViewById(R.id.pictureRecyclerView);
        pictureRecyclerView_intro = (RecyclerView) findViewById(R.id.pictureRecyclerView_intro);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Prefills the manager phone with the stored login name.
        et_phone.setText((String) SpUtils.get("username", ""));
        tv_select_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelector();
            }
        });

        pictureRecyclerView = (RecyclerView) findViewById(R.id.pictureRecyclerView);
        // Four-column grid whose add tile opens the picker with type 0, for the certificate.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        mediumAdapter1 = new EventAffixAdapter(ApplyActivity.this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow(0);
            }
        });
        mediumAdapter1.setSelectMax(maxSelectNumCertificate);
        pictureRecyclerView.setAdapter(mediumAdapter1);


        pictureRecyclerView_intro = (RecyclerView) findViewById(R.id.pictureRecyclerView_intro);
        // Same layout for the introduction grid, whose add tile uses type 1.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView_intro.setLayoutManager(manager1);
        mediumAdapter2 = new EventAffixAdapter(ApplyActivity.this, selectList1, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow(1);
            }
        });
        mediumAdapter2.setSelectMax(maxSelectNumPicture);
        pictureRecyclerView_intro.setAdapter(mediumAdapter2);

        tv_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The map screen opens only when both location permissions are held and GPS is on;
                // otherwise a toast asks the user to switch location on.
                if (PermissionX.isGranted(ApplyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        &&
                        PermissionX.isGranted(ApplyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (!ApkUtil.isOPenGPS(ApplyActivity.this)) {
                        ToastUtil.setToast("请打开定位开关！");
                    } else {
                        Intent intent = new Intent(ApplyActivity.this, MapSlideActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_POINT);
                    }
                } else {
                    // Without permission, PermissionX asks for both, showing a reason dialog after
                    // a denial and a settings dialog after a permanent denial. The result callback
                    // is empty, so after granting the user must tap the address row again to open
                    // the map.
                    PermissionX.init(ApplyActivity.this)
                            .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                            .onExplainRequestReason(new ExplainReasonCallback() {
                                @Override
                                public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                                    scope.showRequestReasonDialog(deniedList, getString(cn.zalnefen.event.R.string.app_name) + "需要获取您的位置信息权限以供您选择位置。", "确定", "取消");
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


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and stop at the first empty item, so each tap shows at
                // most one toast. The certificate check looks at the uploaded id string, not at
                // selectList.
                if (TextUtils.isEmpty(tv_select_role.getText().toString())) {
                    ToastUtil.setToast("请选择申请角色");
                } else if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.setToast("请输入村委/企业名称");
                } else if (TextUtils.isEmpty(et_user_name.getText().toString())) {
                    ToastUtil.setToast("请输入负责人姓名");
                } else if (TextUtils.isEmpty(certificate)) {
                    ToastUtil.setToast("请选择营业执照/村委证明材料");
                } else if (TextUtils.isEmpty(tv_select_address.getText().toString())) {
                    ToastUtil.setToast("请选择地址");
                } else if (TextUtils.isEmpty(et_intro.getText().toString())) {
                    ToastUtil.setToast("请输入文字介绍");
                } else if (selectList1.isEmpty()) {
                    ToastUtil.setToast("请选择介绍图片");
                } else {
                    // 验证成功去上传
                    uploadFiles(1);
                }
            }
        });

    }


    /**
     * Refuses to open the picker when the target list already holds an entry whose mime type
     * equals PictureConfig.TYPE_VIDEO; otherwise it passes type on to pictureSelector.
     */
    private void showPopupWindow(int type) {
        List<LocalMedia> selects = type == 0 ? selectList : selectList1;
        for (LocalMedia localMedia : selects) {
            if (localMedia.getMimeType() == PictureConfig.TYPE_VIDEO) {
                Toast.makeText(this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        pictureSelector(type);

    }

    /**
     * 选择附件来源
     *
     * @param type
     */
    private void pictureSelector(int type) {
        // Type 0 always allows one pick. Type 1 allows whatever remains of four, so with three
        // introduction images already chosen only one more can be selected.
        int selectNumMax = 0;
        if (type == 0) {
            selectNumMax = maxSelectNumCertificate;
        } else {
            selectNumMax = maxSelectNumPicture - selectList1.size();
        }
        // Opens the image gallery with camera, multi-select and compression, leaving images under
        // 100 KB uncompressed; the request code tells onActivityResult which list gets the result.
        PictureSelector.create(ApplyActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(cn.zalnefen.event.R.style.picture_default_style)//主题
                .maxSelectNum(selectNumMax)//选择数量
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(4)//显示列数
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .previewImage(true)//是否可预览图片
                .previewVideo(true)//是否可预览视频
                .enablePreviewAudio(true)//是否可播放音频
                .isCamera(true)//显示拍照按钮
                .isZoomAnim(true)//图片列表点击缩放效果
                .compress(true)//压缩
                .synOrAsy(true)//压缩开启同步
                .glideOverride(160, 160)//加载大小
                .isGif(true)//是否显示gif图片
                .minimumCompressSize(100)//小于多少kb的图片自动不压缩
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoQuality(0)//视频录制质量 0 or 1
                .recordVideoSecond(15)//录制视频秒数
                .forResult(type == 0 ? CHOOSE_CERTIFICATE : CHOOSE_PICTURE);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Each returned item is checked first: a video over 10 whole
        // megabytes, or an audio path without .mp3 or .aac, returns early, so none of that batch
        // is added.
        if (requestCode == CHOOSE_CERTIFICATE && resultCode == -1) {
            List<LocalMedia> selects = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia imgUrl : selects) {
                if (imgUrl.getMimeType() == PictureMimeType.ofVideo()) {
                    File file = new File(imgUrl.getPath());
                    int size = 10; //10M
                    // Integer division truncates, so a 10.9 MB file counts as 10 and passes, while
                    // an 11 MB file counts as 11 and is rejected.
                    if (file.length() / 1024 / 1024 > size) {
                        Toast.makeText(ApplyActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (imgUrl.getMimeType() == PictureMimeType.ofAudio()) {
                    // 拿到新的已选数据后先判断下视频语音，再添加
                    String url = imgUrl.getPath();
                    if (!(url.contains(".mp3") || url.contains(".aac"))) {
                        Toast.makeText(ApplyActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Unlike introduction images, the certificate is uploaded at once; uploadFiles(0)
            // sends every entry of selectList and overwrites certificate with the returned ids.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            sortMedia(0);
            // 文件上传
            uploadFiles(0);
            mediumAdapter1.notifyDataSetChanged();
        } else if (requestCode == CHOOSE_PICTURE && resultCode == -1) {
            List<LocalMedia> selects = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia imgUrl : selects) {
                if (imgUrl.getMimeType() == PictureMimeType.ofVideo()) {
                    File file = new File(imgUrl.getPath());
                    int size = 10; //10M
                    if (file.length() / 1024 / 1024 > size) {
                        Toast.makeText(ApplyActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (imgUrl.getMimeType() == PictureMimeType.ofAudio()) {
                    // 拿到新的已选数据后先判断下视频语音，再添加
                    String url = imgUrl.getPath();
                    if (!(url.contains(".mp3") || url.contains(".aac"))) {
                        Toast.makeText(ApplyActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Introduction images are only stored here and are uploaded when the user submits.
            selectList1.addAll(PictureSelector.obtainMultipleResult(data));
            sortMedia(1);
            mediumAdapter2.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            tv_select_address.setText(address);
        }
    }

    /**
     * 对视频语音进行排序
     *
     */
    private void sortMedia(int type) {
        // Moves the last audio and the last video found to the end of the list, audio first so
        // that a video ends up last. For example, [imageA, video, imageB] becomes [imageA, imageB,
        // video]; at most one item of each kind is moved.
        List<LocalMedia> selects = type == 0 ? selectList : selectList1;
        // 拿到新的已选数据后先判断下视频语音并记录
        LocalMedia newVideo = null;
        LocalMedia newAudio = null;
        for (LocalMedia media : selects) {
            if (media.getMimeType() == PictureMimeType.ofVideo())
                newVideo = media;
            else if (media.getMimeType() == PictureMimeType.ofAudio())
                newAudio = media;
        }
        // 将新增语音和视频排到列表尾部
        if (newAudio != null) {
            selects.remove(newAudio);
            selects.add(newAudio);
        }
        if (newVideo != null) {
            selects.remove(newVideo);
            selects.add(newVideo);
        }
    }

    /**
     * Shows a two-item wheel picker starting at 村委. Picking stores the index in applyType and the
     * label in the role field that submit checks.
     */
    void showSelector() {

        List<String> list = new ArrayList<>();
        list.add("村委");
        list.add("企业");
        SinglePicker<String> picker = new SinglePicker<>(this, list);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                applyType = index;
                tv_select_role.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Builds the request map from the form, the stored user id (-1 if none), the coordinates,
     * applyType, the introduction image ids and the certificate ids, then sends it through
     * VillageModel. Success shows a toast, clears the picture cache and closes the screen; failure
     * shows the server's message.
     */
    public void apply(String imageIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("userid", -1));
        map.put("address", tv_select_address.getText().toString().trim());
        map.put("introduce", et_intro.getText().toString().trim());
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("managerPhone", et_phone.getText().toString());
        map.put("managerUser", et_user_name.getText().toString().trim());
        map.put("unitName", et_name.getText().toString().trim());
        map.put("rolerType", applyType);
        map.put("imges", imageIds);
        map.put("certificate", certificate);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        new VillageModel().apply(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object o) {
                ToastUtil.setToast("提交成功！");
                cleanCache();
                finish();
            }

            @Override
            public void failInfo(String result) {
                ToastUtil.setToast(result);
            }
        });
    }


    /**
     * 文件上传
     *
     */
    private void uploadFiles(int type) {
        // Images are sent from their compressed path and every other kind from its original path.
        List<File> files = new ArrayList<>();
        List<LocalMedia> selects = type == 0 ? selectList : selectList1;
        for (LocalMedia media : selects) {
            if (media.getMimeType() == PictureMimeType.ofImage()) {
                files.add(new File(media.getCompressPath()));
            } else {
                files.add(new File(media.getPath()));
            }
        }
        // 开始上传
        progressDialog = ProgressDialog.show(ApplyActivity.this, null, "附件上传...");
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> objects) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // 拼接文件id
                if (objects != null && objects.size() > 0) {
                    // Joins the ids with commas and drops the trailing one, so ["11", "12"] gives
                    // "11,12," and then "11,12".
                    String imageIds = "";
                    for (int i = 0; i < objects.size(); i++) {
                        String objId = objects.get(i);
                        imageIds += objId + ",";
                    }
                    if (imageIds.length() > 0) {
                        imageIds = imageIds.substring(0, imageIds.length() - 1);
                    }
                    // Type 0 only stores the ids in certificate; type 1 passes them to apply,
                    // which submits the form.
                    if (type == 0) {
                        certificate = imageIds;
                    } else {
                        // 提交
                        apply(imageIds);
                    }
                } else {
                    // A null or empty id list is treated as a failure, so no ids are stored and
                    // nothing is submitted.
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String result) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    // 清除缓存
    private void cleanCache() {
        // Deletes the picture selector's cache directory once storage write permission is granted;
        // if it is denied, a toast is shown and the cache stays.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // True when the storage permission was granted.
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(ApplyActivity.this);
                } else {
                    Toast.makeText(ApplyActivity.this,
                            getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
}
