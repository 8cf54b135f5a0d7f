/*
 * Collects an event report (type, description, map location, up to six attachments and optional
 * substitute contact), validates it, uploads attachments, then submits it. The submit buttons set
 * is_self_handle and call eventsCheck, which calls either uploadFiles, whose success hands the
 * returned URLs to eventsPush, or eventsPush directly with null. selectList is shared by the
 * adapter, the chooser popup, onActivityResult and the upload, and location and attachments arrive
 * through onActivityResult. A successful self-handle submit also opens EventAutoAddActivity with
 * the new event id.
 */
package cn.zalnefen.client.eventmerge;

import android.Manifest;
import android.app.Activity;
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.event.fragment.EventAutoAddActivity;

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

public class ClientEventAddActivityMerge extends AppCompatActivity {

    private LinearLayout location_layout;

    /**
     * Request code for the map screen; its result is accepted only when resultCode is 1, not
     * Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE_POINT = 24;

    /**
     * Both stay 0 until a map result arrives, and eventsCheck treats either one being 0 as a
     * failed location.
     */
    private double longitude, latitude;

    private AppCompatTextView eventType;

    /**
     * Chosen event type: taken from the serializable extra "intent_event_type", or picked from
     * eventTypeBeanList when that extra is absent; eventsCheck refuses to submit while it is null.
     */
    private EventTypeBean eventTypeBean;

    private AppCompatTextView locationInfo;

    private RecyclerView pictureRecyclerView;

    private EventAffixAdapter mediumAdapter;

    /**
     * Attachment cap: the image picker is asked only for the free slots, e.g. with 2 items
     * selected it allows 6 - 2 = 4 more images.
     */
    private static final int maxSelectNum = 6;

    /**
     * Shared with mediumAdapter, which renders it; this class only appends to it and reorders it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private AppCompatEditText content;

    private SinglePicker<EventTypeBean> picker;

    /**
     * May still be null while the fetch started in setTitleBar is pending, in which case taps on
     * the type field do nothing.
     */
    private List<EventTypeBean> eventTypeBeanList;

    private PopupWindow popupWindowSelector;

    /**
     * Read from stored preferences with -1 as the default; eventsCheck submits nothing unless it
     * is positive, and shows no message when it is not.
     */
    private int userid;

    private ProgressDialog progressDialog;

    private EditText rep_name, rep_phone;

    private Switch rep_switch;

    /**
     * Created once per screen and reused across submit attempts: onActivityResult stores the
     * location in it and eventsPush fills in the rest, overwriting the address with the displayed
     * text.
     */
    private EventsAddParams params;

    /**
     * 0 for the right toolbar button and the next button, 1 for the auto button; it decides
     * whether a successful submit opens EventAutoAddActivity.
     */
    private int is_self_handle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_client_add);
        params = new EventsAddParams();
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        Bundle bundle = getIntent().getExtras();
        eventTypeBean = bundle == null ? null : (EventTypeBean) bundle.getSerializable("intent_event_type");
        // setTitleBar reads eventTypeBean, so it must run after the intent extra has been read.
        setTitleBar();
        content = (AppCompatEditText) findViewById(R.id.content);
        locationInfo = (AppCompatTextView) findViewById(R.id.location_info);

        location_layout = findViewById(R.id.location_layout);
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ClientEventAddActivityMerge.this, MapSlideActivity.class), REQUEST_CODE_POINT);
            }
        });

        pictureRecyclerView = (RecyclerView) findViewById(R.id.pictureRecyclerView);
        // Attachments are laid out four per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        // The adapter's add tile opens the chooser popup for pictures or a video.
        mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);

        rep_switch = findViewById(R.id.rep_switch);
        // replace_layout is visible only while the switch is on; eventsCheck and eventsPush read
        // the same switch to decide whether rep_name and rep_phone are validated and sent.
        rep_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LinearLayout linearLayout = findViewById(R.id.replace_layout);
                if (b) linearLayout.setVisibility(View.VISIBLE);
                else linearLayout.setVisibility(View.GONE);
            }
        });

        rep_name = findViewById(R.id.rep_name);
        rep_phone = findViewById(R.id.rep_phone);
    }

    /**
     * Wires the close button and the three submit triggers, each of which first requires a stored
     * non-empty realName, and sets up type selection when no type was passed in.
     */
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
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                // The right toolbar button and the next button do the same thing; only auto
                // submits with is_self_handle set to 1.
                is_self_handle = 0;
                eventsCheck();
            }
        });
        Button next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                is_self_handle = 0;
                eventsCheck();
            }
        });
        Button auto = findViewById(R.id.auto);
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                is_self_handle = 1;
                eventsCheck();
            }
        });
        // Only a stored isSelfHandle of 1 makes auto visible here; otherwise its visibility comes
        // from the layout.
        int isSelfHandle = (int) SpUtils.get("isSelfHandle", 0);
        if (isSelfHandle == 1) auto.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.title);
        title.setText(eventTypeBean == null ? "事件上报" : eventTypeBean.getTypeName());
        // Without a passed-in type, the type row is shown and the list comes from DataInitial's
        // cached list, fetched when null or empty; the callback only refreshes the field, so taps
        // before it fires see the old value.
        if (eventTypeBean == null) {
            eventTypeBeanList = DataInitial.getInitial(this).eventTypeBeanList;
            if (eventTypeBeanList == null || eventTypeBeanList.size() == 0)
                DataInitial.getInitial(this).eventsTypeList(0, new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        eventTypeBeanList = DataInitial.getInitial(ClientEventAddActivityMerge.this).eventTypeBeanList;
                    }
                });
            findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
            eventType = (AppCompatTextView) findViewById(R.id.type);
            eventType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new picker is built on every tap so it shows the current
                    // eventTypeBeanList.
                    if (eventTypeBeanList == null) return;
                    picker = new SinglePicker<>(ClientEventAddActivityMerge.this, eventTypeBeanList);
                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EventTypeBean>() {
                        @Override
                        public void onItemPicked(int index, EventTypeBean item) {
                            // Reads by index from the same list that was given to the picker,
                            // rather than using item.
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
     * Opens the picker library's gallery for the given media type, with the result returning to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST. Images may fill the free slots (e.g. 6
     * - 4 = 2), while a video is limited to one item of 15 seconds at quality setting 0. Images
     * are compressed, which is why uploadFiles sends their compressed path.
     */
    private void pictureSelector(int mimeType) {
        PictureSelector.create(this)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(mimeType == PictureMimeType.ofImage() ? maxSelectNum - selectList.size() : 1)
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
     * The popup is built on first use and kept, so its listeners are attached only once.
     */
    private void showPopupWindow() {
        if (popupWindowSelector == null) {
            View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_add, null);
            popupWindowView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowSelector.dismiss();
                }
            });
            popupWindowView.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding pictures is refused as soon as the list holds a video.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(ClientEventAddActivityMerge.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            popupWindowView.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A video can be added only when the list holds neither an image nor a video,
                    // so this popup never mixes a video with images or adds a second video.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                            Toast.makeText(ClientEventAddActivityMerge.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(ClientEventAddActivityMerge.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());
                }
            });
            // Focusable, with a background drawable and outside touches enabled, so tapping
            // outside the popup or pressing back dismisses it.
            popupWindowSelector = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // Anchored at the bottom centre of the first child of the content frame, which is the
        // layout inflated by setContentView.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        popupWindowSelector.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the map result, data is assumed non-null; missing coordinates default to 0, which
        // eventsCheck later rejects, while a missing address leaves the text empty.
        if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            latitude = data.getDoubleExtra("latitude", 0d);
            longitude = data.getDoubleExtra("longitude", 0d);
            String address = data.getStringExtra("address");
            locationInfo.setText(address);
            params.setDetailAddress(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        } else {
            // An attachment batch is rejected whole if any video exceeds the size limit or any
            // audio path lacks .mp3 or .aac, so no item from that batch is added.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (resultCode == Activity.RESULT_OK) {
                        List<LocalMedia> newList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : newList) {
                            if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                                // Integer division truncates: 10.9 MB gives 10 and passes, 11 MB
                                // gives 11 and is rejected.
                                if ((new File(localMedia.getPath()).length() / 1024 / 1024) > 10) {
                                    Toast.makeText(this, "视频文件过大", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                                String mediaPath = localMedia.getPath();
                                if (!mediaPath.contains(".mp3") && !mediaPath.contains(".aac")) {
                                    Toast.makeText(this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        // The result list is read again from the intent and appended, then
                        // sortMedia moves audio and video behind the images before the grid
                        // refreshes.
                        selectList.addAll(PictureSelector.obtainMultipleResult(data));
                        sortMedia();
                        mediumAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    // Moves the audio and then the video item to the end of the list
    private void sortMedia() {
        // With more than one audio or video item, only the last one found of each kind is moved;
        // the others stay where they are.
        LocalMedia audioLocalMedia = null;
        LocalMedia videoLocalMedia = null;
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                videoLocalMedia = localMedia;
            } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                audioLocalMedia = localMedia;
            }
        }
        if (audioLocalMedia != null) {
            selectList.remove(audioLocalMedia);
            selectList.add(audioLocalMedia);
        }
        if (videoLocalMedia != null) {
            selectList.remove(videoLocalMedia);
            selectList.add(videoLocalMedia);
        }
    }

    /**
     * Requests external storage write permission and, if it is granted, deletes the picker's cache
     * directory; a denial only shows a message and errors are ignored.
     */
    private void cleanCache() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // 清空图片缓存
                    PictureFileUtils.deleteCacheDirFile(ClientEventAddActivityMerge.this);
                } else {
                    Toast.makeText(ClientEventAddActivityMerge.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
     * Images upload from their compressed path and other media from the original path.
     */
    private void uploadFiles() {
        List<File> files = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofImage())
                files.add(new File(localMedia.getCompressPath()));
            else files.add(new File(localMedia.getPath()));
        }
        UploadModel uploadModel = new UploadModel();
        // A null or empty URL list counts as an error and nothing is submitted; an upload failure
        // also stops without submitting.
        uploadModel.uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> imagePathList) {
                if (imagePathList != null && imagePathList.size() > 0) {
                    // The picker cache is cleared only after the event push has succeeded.
                    eventsPush(imagePathList);
                } else ToastUtil.setToast("附件处理异常");
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * Checks type, description, address text, coordinates and then, while the switch is on, the
     * substitute name and mobile number, stopping with a toast at the first failure.
     */
    private void eventsCheck() {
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
        if (longitude == 0 || latitude == 0) {
            Toast.makeText(this, "定位失败，请检查设备重新定位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rep_switch.isChecked()) {
            if (TextUtils.isEmpty(rep_name.getText().toString())) {
                Toast.makeText(this, "请填写诉求人姓名", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (TextUtils.isEmpty(rep_phone.getText().toString()) || !CheckInputUtil.isMobile(rep_phone.getText().toString())) {
                    Toast.makeText(this, "请检查诉求人电话", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // With attachments, submission waits for the upload to finish; otherwise eventsPush is
        // called at once with null.
        if (userid > 0) {
            if (selectList.size() > 0) uploadFiles();
            else eventsPush(null);
        }
    }

    /**
     * Fills params from the current views and sends it while a progress dialog is shown, which
     * both callbacks dismiss; on failure the screen stays open, so the user can submit again.
     */
    private void eventsPush(List<String> urlList) {
        params.setUser_id(userid);
        params.setIs_self_handle(is_self_handle);
        // from_admin is 1 only when the application id is cn.zalnefen.safemanager.
        if (ProApplication.APPLICATION_ID.equals("cn.zalnefen.safemanager")) params.setFrom_admin(1);
        else params.setFrom_admin(0);
        params.setEventContent(content.getText().toString());
        params.setDetailAddress(locationInfo.getText().toString());
        params.setEventTypeId(eventTypeBean.getId());
        // URLs are joined with commas and the trailing comma is cut off, e.g. [a, b] gives "a," +
        // "b," = "a,b,", then "a,b".
        if (urlList != null && urlList.size() > 0) {
            String urls = "";
            for (String item : urlList) urls += item + ",";
            params.setImageUrls(urls.substring(0, urls.length() - 1));
        } else params.setImageUrls(null);
        // When the switch is off, the substitute fields are reset to null so values from an
        // earlier attempt are not sent.
        if (rep_switch.isChecked()) {
            params.setIs_substitute(1);
            params.setRep_phone(rep_phone.getText().toString());
            params.setRep_real_name(rep_name.getText().toString());
        } else {
            params.setIs_substitute(0);
            params.setRep_phone(null);
            params.setRep_real_name(null);
        }
        progressDialog = ProgressDialog.show(ClientEventAddActivityMerge.this, null, "请求中...");
        EventModel eventModel = new EventModel();
        eventModel.eventsAdd(params, new ResultInfoHint<Integer>() {
            @Override
            public void successInfo(Integer data) {
                // The cache is cleared only when attachments were uploaded.
                if (urlList != null) cleanCache();
                if (is_self_handle == 0) {
                    Toast.makeText(ClientEventAddActivityMerge.this, "事件发布成功", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    finish();
                } else {
                    Toast.makeText(ClientEventAddActivityMerge.this, "事件发布成功", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    finish();
                    // finish is called before startActivity, yet the new screen still opens,
                    // receiving the returned event id as "eventId".
                    startActivity(new Intent(ClientEventAddActivityMerge.this, EventAutoAddActivity.class).putExtra("eventId", data));
                }
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
                progressDialog.dismiss();
            }
        });
    }
}
