/*
 * Collects a company statistics report on one Android screen and submits it through
 * EventModel.companyReportInfo. The user picks a location on MapSlideActivity, whose address and
 * coordinates return through onActivityResult into the shared params object. The user also picks
 * one of three industry categories, which sets indexType and relabels the figure field. The
 * title-bar buttons all run eventsCheck, which validates the fields in a fixed order and then
 * either uploads selected media through UploadModel before calling eventsPush, or calls eventsPush
 * directly. A successful push clears the picture selector cache when attachments were uploaded and
 * closes the screen.
 */
package cn.zalnefen.client.eventmerge;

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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventsAddParams;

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

public class StatisticalReportAddActivity extends AppCompatActivity {

    /**
     * 请求码 - 定位选址
     */
    public static final int REQUEST_CODE_POINT = 24;
    /**
     * 图片张数
     */
    private static final int maxSelectNum = 6;
    /**
     * 0 - 非自动化 1 - 自动化
     */
    private int is_self_handle = 0;
    /**
     * Set only from the map picker result; both stay 0 until a location is chosen, and eventsCheck
     * treats 0 in either as a failed fix.
     */
    private double latitude, longitude;
    /**
     * Built lazily by showPopupWindow on its first call and reused after that.
     */
    private PopupWindow popupWindowSelector;
    /**
     * Media chosen so far, appended a batch at a time by onActivityResult; sortMedia moves one
     * audio and one video entry to the end, and uploadFiles turns the entries into files in this
     * order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 事件
     */
    private EventsAddParams params;
    /**
     * Read from SpUtils with a default of -1; eventsCheck submits only when it is above 0, so
     * without a stored id a fully valid form sends nothing.
     */
    private int userid;
    private AppCompatTextView locationInfo, type, eventType;
    private EventAffixAdapter mediumAdapter;
    private EditText rep_name, rep_phone, name, data, director, phone, businessScope;
    private TextView dataName;
    private LinearLayout location_layout, dataLayout;
    /**
     * Created anew by each eventsPush and dismissed in both of its callbacks.
     */
    private ProgressDialog progressDialog;
    private Switch rep_switch;
    /**
     * Taken from DataInitial's cached list when the intent carries no type, and re-read when the
     * async type fetch in setTitleBar calls back.
     */
    private List<EventTypeBean> eventTypeBeanList;
    /**
     * Comes from the intent extra intent_event_type when present; when it is null, setTitleBar
     * shows the type row and loads the type list itself.
     */
    private EventTypeBean eventTypeBean;
    /**
     * Rebuilt on each tap of the type view wired in setTitleBar.
     */
    private SinglePicker<EventTypeBean> picker;
    private SinglePicker<String> pickerType;
    /**
     * 0 until a category is picked, then 1 to 3 (picker index plus one); eventsPush sends it as a
     * string, so 服务业 at index 2 is sent as "3".
     */
    private int indexType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 设置沉浸栏白色
         */
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical_report_add);
        params = new EventsAddParams();
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        Bundle b = getIntent().getExtras();
        // Extras may be absent, in which case the type stays null; this must run before
        // setTitleBar, which branches on whether eventTypeBean is null.
        eventTypeBean = b == null ? null : (EventTypeBean) b.getSerializable("intent_event_type");
        setTitleBar();
        locationInfo = findViewById(R.id.location_info);
        //地址
        location_layout = findViewById(R.id.location_layout);
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StatisticalReportAddActivity.this, MapSlideActivity.class);
                // The map screen answers with result code 1 and latitude, longitude and address
                // extras, which onActivityResult copies into params.
                startActivityForResult(intent, REQUEST_CODE_POINT);
            }
        });
        /**
         *代报人
         */
        rep_switch = findViewById(R.id.rep_switch);
        rep_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This layout holds rep_name and rep_phone; eventsCheck validates those two fields
                // only while the switch is checked, so hiding the layout and skipping the check go
                // together.
                LinearLayout replace_layout = findViewById(R.id.replace_layout);
                if (isChecked) {
                    replace_layout.setVisibility(View.VISIBLE);
                } else {
                    replace_layout.setVisibility(View.GONE);
                }
            }
        });
        rep_name = findViewById(R.id.rep_name);
        rep_phone = findViewById(R.id.rep_phone);
        name = findViewById(R.id.name);
        type = findViewById(R.id.type);
        dataLayout = findViewById(R.id.dataLayout);
        dataName = findViewById(R.id.dataName);
        data = findViewById(R.id.data);
        director = findViewById(R.id.director);
        phone = findViewById(R.id.phone);
        businessScope = findViewById(R.id.businessScope);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> sexList = new ArrayList<>();
                sexList.add("工业类");
                sexList.add("贸易类");
                sexList.add("服务业");

                // A new picker is built on each tap, and its selection is restored from indexType,
                // which holds the previous pick plus one.
                SinglePicker<String> picker = new SinglePicker<>(StatisticalReportAddActivity.this, sexList);
                picker.setCanceledOnTouchOutside(false);
                picker.setCycleDisable(true);
                picker.setSelectedIndex(indexType - 1);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // Stored one-based so that 0 can mean nothing picked; eventsCheck tests
                        // the type text instead, while eventsPush sends this number.
                        indexType = index + 1;
                        type.setText(sexList.get(index));
                        // The figure row stays hidden until a category is chosen, and its label
                        // and hint change per category; eventsCheck reuses the hint as its
                        // empty-field message, e.g. 请输入产值(万元) for the first category.
                        dataLayout.setVisibility(View.VISIBLE);
                        switch (index) {
                            case 0:
                                dataName.setText("产值(万元)");
                                data.setHint("请输入产值(万元)");
                                break;
                            case 1:
                                dataName.setText("销售额(万元)");
                                data.setHint("请输入销售额(万元)");
                                break;
                            case 2:
                                dataName.setText("营业收入(万元)");
                                data.setHint("请输入营业收入(万元)");
                                break;
                        }
                    }
                });
                picker.show();
            }
        });
    }

    /**
     * set title content.
     */
    private void setTitleBar() {
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving anything entered on the form.
                finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every submit path first requires a stored realName; the right and next buttons
                // then validate with is_self_handle 0, while the auto button below uses 1.
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                is_self_handle = 0;
                eventsCheck();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                is_self_handle = 0;
                eventsCheck();
            }
        });
        /**
         * 自处理事件 - 默认隐藏，isSelfHandle 为 1 时可见
         */
        Button button_auto = findViewById(R.id.auto);
        button_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                // Marks the report as self-handled before running the same validation as the other
                // two buttons.
                is_self_handle = 1;
                eventsCheck();
            }
        });
        // The auto button is made visible only when the stored isSelfHandle flag is 1; otherwise
        // it keeps the visibility set in the layout.
        int isSelfHandle = (int) SpUtils.get("isSelfHandle", 0);
        if (isSelfHandle == 1) {
            button_auto.setVisibility(View.VISIBLE);
        }
        TextView title = findViewById(R.id.title);
        title.setText("统计上报");

        // When no type arrives in the intent, the type row is shown and its list is taken from
        // DataInitial's cache or, if that is null or empty, fetched asynchronously.
        if (eventTypeBean == null) {
            eventTypeBeanList = DataInitial.getInitial(this).eventTypeBeanList;
            if (eventTypeBeanList == null || eventTypeBeanList.size() == 0) {
                DataInitial.getInitial(this).eventsTypeList(0, new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        // Runs when the async fetch finishes, re-reading the shared list from
                        // DataInitial rather than receiving it as an argument.
                        eventTypeBeanList = DataInitial.getInitial(StatisticalReportAddActivity.this).eventTypeBeanList;
                    }
                });
            }
            findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
            eventType = findViewById(R.id.type);
            eventType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before any list is available does nothing.
                    if (eventTypeBeanList == null) {
                        return;
                    }
                    picker = new SinglePicker<>(StatisticalReportAddActivity.this, eventTypeBeanList);
                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EventTypeBean>() {
                        @Override
                        public void onItemPicked(int index, EventTypeBean item) {
                            eventTypeBean = eventTypeBeanList.get(index);
                            eventType.setText(eventTypeBean.getTypeName());
                        }
                    });
                    picker.show();
                }
            });
        }
    }

    /**
     * @param model 1图片 PictureMimeType.ofImage()
     *              视频 PictureMimeType.ofVideo()
     */
    private void pictureSelector(int model) {
        // Results return to onActivityResult under PictureConfig.CHOOSE_REQUEST. For images the
        // cap is the room left under maxSelectNum, e.g. 6 - 2 already chosen = 4; for any other
        // model only one item can be picked. With compress(true), images get a compressed copy,
        // and uploadFiles uploads that copy.
        PictureSelector.create(this)
                .openGallery(model)
                .theme(R.style.picture_default_style)
                .maxSelectNum(model == 1 ? (maxSelectNum - selectList.size()) : 1)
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

    private void showPopupWindow() {
        if (popupWindowSelector == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_add, null);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            view.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images are refused once the list holds an entry of MIME type 2, with the
                    // one-video message.
                    for (LocalMedia key : selectList) {
                        if (key.getMimeType() == 2) {
                            Toast.makeText(StatisticalReportAddActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });

            view.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video is picked only when no entry of type 1 or type 2 is present in the
                    // list; each case shows its own message.
                    for (LocalMedia key : selectList) {
                        if (key.getMimeType() == 1) {
                            Toast.makeText(StatisticalReportAddActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (key.getMimeType() == 2) {
                            Toast.makeText(StatisticalReportAddActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());
                }
            });

            popupWindowSelector = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true); // 设置PopupWindow可获得焦点
            popupWindowSelector.setTouchable(true); // 设置PopupWindow可触摸
            // A background drawable is set so that, together with outside touch, a tap outside the
            // popup dismisses it on older platform versions.
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // Anchors to the first child of the content frame, which is the inflated activity layout,
        // and shows the popup at the bottom center.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        popupWindowSelector.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map picker signals success with result code 1, not RESULT_OK; a missing coordinate
        // extra defaults to 0, which eventsCheck later rejects.
        if (requestCode == StatisticalReportAddActivity.REQUEST_CODE_POINT && resultCode == 1) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            locationInfo.setText(address);
            // Address and coordinates go into params for eventsPush, while the locationInfo text
            // is what eventsCheck tests for emptiness.
            params.setDetailAddress(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Every item in the batch is checked before any is kept; a single failure shows a
            // toast and returns, dropping the whole batch.
            for (LocalMedia key : localMediaList) {
                /**
                 * 过滤视频
                 */
                if (key.getMimeType() == PictureMimeType.ofVideo()) {
                    File file = new File(key.getPath());
                    // Integer division truncates to whole megabytes, so a 10.9 MB video gives 10
                    // and passes, while an 11 MB one gives 11 and is refused.
                    long fileS = file.length() / 1024 / 1024;
                    if (fileS > 10) {
                        Toast.makeText(StatisticalReportAddActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else
                    /**
                     * 过滤音频
                     */
                    if (key.getMimeType() == PictureMimeType.ofAudio()) {
                        String path = key.getPath();
                        // The path only has to contain .mp3 or .aac somewhere, not necessarily at
                        // its end.
                        if (!path.contains(".mp3") && !path.contains(".aac")) {
                            Toast.makeText(StatisticalReportAddActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
            }
            // Reads the result from the intent a second time to append the accepted batch, then
            // reorders it.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            sortMedia();
            mediumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the last audio entry found, then the last video entry found, to the end of selectList,
     * so images come first, then that audio, then that video. For example, [video, img, audio,
     * img] becomes [img, img, audio, video]. Only one entry of each kind is moved.
     */
    private void sortMedia() {
        LocalMedia keyAudio = null;
        LocalMedia keyVideo = null;
        for (LocalMedia key : selectList) {
            if (key.getMimeType() == PictureMimeType.ofVideo()) {
                keyVideo = key;
            } else if (key.getMimeType() == PictureMimeType.ofAudio()) {
                keyAudio = key;
            }
        }
        if (keyAudio != null) {
            selectList.remove(keyAudio);
            selectList.add(keyAudio);
        }
        if (keyVideo != null) {
            selectList.remove(keyVideo);
            selectList.add(keyVideo);
        }
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Requests storage write permission through the picture library's RxPermissions. When it
        // is granted, the selector's cache folder is deleted; otherwise only the permission
        // message is shown. Errors are ignored.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(StatisticalReportAddActivity.this);
                        } else {
                            Toast.makeText(StatisticalReportAddActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
     * 附件操作
     */
    private void uploadFiles() {
        // Builds the upload list in selectList order; images use the selector's compressed copy,
        // and all other media use the original file.
        List<File> files = new ArrayList<>();
        for (LocalMedia key : selectList) {
            if (key.getMimeType() == PictureMimeType.ofImage()) {
                files.add(new File(key.getCompressPath()));
            } else {
                files.add(new File(key.getPath()));
            }
        }
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> paths) {
                // Continues to eventsPush only when the upload returned at least one path; a null
                // or empty list is reported as an attachment error and nothing is submitted.
                if (paths != null && paths.size() > 0) {
                    eventsPush(paths);
                } else {
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String errInfo) {
                // On failure the form and the selection stay in place, so the user can submit
                // again.
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * 校验上传事件数据
     */
    private void eventsCheck() {
        // Checks run in a fixed order and stop at the first empty or invalid field with a toast;
        // several messages come from the field's hint, so changing a hint changes its message.
        if (TextUtils.isEmpty(name.getText().toString())) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(type.getText().toString())) {
            Toast.makeText(this, type.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(data.getText().toString())) {
            Toast.makeText(this, data.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(director.getText().toString())) {
            Toast.makeText(this, director.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Toast.makeText(this, phone.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(businessScope.getText().toString())) {
            Toast.makeText(this, businessScope.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(locationInfo.getText().toString())) {
            Toast.makeText(this, "请填写事件位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Catches a filled location text without coordinates, e.g. when the map result lacked a
        // latitude or longitude extra.
        if (longitude == 0 || latitude == 0) {
            Toast.makeText(this, "定位失败，请检查设备重新定位", Toast.LENGTH_SHORT).show();
            return;
        }
        /**
         * 代报人检查
         */
        if (rep_switch.isChecked()) {
            if (TextUtils.isEmpty(rep_name.getText().toString())) {
                Toast.makeText(this, "请填写诉求人姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            // rep_phone must be non-empty and must also pass CheckInputUtil.isMobile.
            if (TextUtils.isEmpty(rep_phone.getText().toString()) || !CheckInputUtil.isMobile(rep_phone.getText().toString())) {
                Toast.makeText(this, "请检查诉求人电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // With no stored user id the method ends silently without submitting. If media were
        // selected, they are uploaded first and eventsPush runs from the upload callback;
        // otherwise it runs at once with null paths.
        if (userid > 0) {
            if (selectList.size() > 0) {
                uploadFiles();
            } else {
                eventsPush(null);
            }
        }

    }

    /**
     * Sends the form fields plus the coordinates and address from params; the coordinates are
     * turned into decimal strings, e.g. 30.5 becomes "30.5". paths is only tested for null, to
     * tell whether attachments were uploaded.
     */
    private void eventsPush(List<String> paths) {
        // The dialog is dismissed in both the success and the failure callbacks.
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        new EventModel().companyReportInfo(userid, params.getLongitude() + "",
                params.getLatitude() + "", params.getDetailAddress(),
                name.getText().toString(), indexType + "", data.getText().toString(),
                director.getText().toString(), phone.getText().toString(),
                businessScope.getText().toString(), new ResultInfoHint<Integer>() {
                    @Override
                    public void successInfo(Integer state) {
                        Toast.makeText(StatisticalReportAddActivity.this, "上报成功", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        // The selector cache is cleared only when attachments were uploaded before
                        // this push.
                        if (paths != null) {
                            cleanCache();
                        }
                        finish();
                    }

                    @Override
                    public void failInfo(String errInfo) {
                        // The server's error text is shown and the screen stays open with all
                        // fields intact for another attempt.
                        ToastUtil.setToast(errInfo);
                        progressDialog.dismiss();
                    }
                });
    }

}
