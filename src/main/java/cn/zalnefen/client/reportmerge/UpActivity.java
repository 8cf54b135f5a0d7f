/*
 * Lets the user file an event report: choose an event type (or receive one from the caller), enter
 * a title and content, and attach up to six media items. Attachments are chosen through a bottom
 * popup that opens PictureSelector. The results come back in onActivityResult, where they are
 * checked, appended to selectList and reordered so audio and video come last. Sending runs
 * eventsCheck, then uploadFiles when attachments exist, and the returned URLs feed eventsCompany;
 * without attachments eventsCompany is called directly. selectList is shared by the adapter, the
 * picker limit, the sort and the upload, and the activity finishes once the report request
 * delivers a result.
 */
package cn.zalnefen.client.reportmerge;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.http.HttpClient;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.CCParams;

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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 事件上报
 */
public class UpActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int REQUEST_CODE_POINT = 24;
    private PopupWindow popupWindowSelector;
    private RecyclerView pictureRecyclerView;
    /**
     * Caps the whole attachment list: the adapter's cap and the image picker's remaining count
     * both come from this value.
     */
    private static final int maxSelectNum = 6;//图片最大限制
    private int lubanCount;
    /**
     * Selected attachments in display order. The adapter, the picker limit, the sort and the
     * upload all read this list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EventAffixAdapter mediumAdapter;
    private List<File> fileList = new ArrayList<>();
    private AppCompatEditText uptitle, content;

    private CCParams params;
    /**
     * Chosen event type, either passed in by the caller or set from the picker; eventsCheck
     * refuses to send while it is null.
     */
    private EventTypeBean eventTypeBean;
    private SinglePicker<EventTypeBean> picker;
    /**
     * Filled asynchronously by the DataInitial callback, so it may still be null or empty when the
     * type row is tapped.
     */
    private List<EventTypeBean> eventTypeBeanList;
    private AppCompatTextView type;
    /**
     * Reassigned by each upload or report request; callbacks dismiss whichever dialog the field
     * holds at that moment.
     */
    private ProgressDialog progressDialog;
    private ClockinBean clockinBean;
    /**
     * Reporting user's id; eventsCheck sends nothing unless it is positive.
     */
    private int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upadd);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpActivity.this.finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard state toggles on every tap, before validation and whatever its
                // outcome.
                InputMethodUtils.showOrHide(UpActivity.this);//切换软键盘显示状态
                // 上报前需已填写姓名
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("事件上报前请完善个人信息，到个人信息页面填写姓名等信息");
                } else {
                    eventsCheck();
                }
            }
        });
        // An intent extra of -1, or no extra, falls back to the stored wgyAppUserId. For example,
        // extra 57 gives 57, while a missing extra gives the stored value, or -1 if none is
        // stored.
        userid = getIntent().getIntExtra("userid", -1) == -1 ? (int) SpUtils.get("wgyAppUserId", -1) : getIntent().getIntExtra("userid", -1);
        // Optional company record; when present its id goes into the report, otherwise company_id
        // is left unset.
        clockinBean = (ClockinBean) getIntent().getSerializableExtra("company");
        eventTypeBean = (EventTypeBean) getIntent().getSerializableExtra("EventTypeBean");
        TextView title = findViewById(R.id.title);
        // Without a preset event type the user must pick one, so only this branch shows the type
        // row and starts loading the type list. With a preset type the title shows that type's
        // name instead.
        if (eventTypeBean == null) {
            title.setText("上报");
            findViewById(R.id.type_layout).setVisibility(LinearLayout.VISIBLE);
            // Pre-loads the type list with argument 1; the callback copies DataInitial's shared
            // list into this activity once it arrives.
            DataInitial.getInitial(UpActivity.this).eventsTypeList(1, new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    eventTypeBeanList = DataInitial.getInitial(UpActivity.this).companyEventTypeBeanList;
                }
            });
            type = findViewById(R.id.type);
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refetch is asynchronous, so this tap shows no picker until the list
                    // has loaded.
                    if (eventTypeBeanList == null || eventTypeBeanList.size() == 0) {
                        DataInitial.getInitial(UpActivity.this).eventsTypeList(1, new DataInitial.DoOnGetData() {
                            @Override
                            public void doOnGetData() {
                                eventTypeBeanList = DataInitial.getInitial(UpActivity.this).companyEventTypeBeanList;
                            }
                        });
                        return;
                    }
                    // The picker is built once, from the list held at the first tap that finds it
                    // loaded, and then reused. The listener is reattached on each tap and maps the
                    // picked index back into eventTypeBeanList.
                    if (picker == null) {
                        picker = new SinglePicker<>(UpActivity.this, eventTypeBeanList);
                    }

                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EventTypeBean>() {
                        @Override
                        public void onItemPicked(int index, EventTypeBean item) {
                            eventTypeBean = eventTypeBeanList.get(index);
                            type.setText(eventTypeBean.getTypeName());
                        }
                    });
                    picker.show();
                }
            });
        } else {
            title.setText(eventTypeBean.getTypeName());
        }

        uptitle = findViewById(R.id.uptitle);
        content = findViewById(R.id.content);
        //附件列表
        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        // Four attachment thumbnails per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        //图片展示
        mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);
    }

    /**
     * Builds the attachment-source popup on first use and reuses it afterwards. The picture and
     * video buttons dismiss it before opening the gallery, but the video button first refuses when
     * selectList already holds an item of mime type 2.
     */
    private void showPopupWindow() {
        if (popupWindowSelector == null) {
            View view2 = LayoutInflater.from(this).inflate(R.layout.popup_add, null);
            view2.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            view2.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            view2.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one item of mime type 2 may sit in selectList; the same value is
                    // then passed to pictureSelector.
                    for (LocalMedia local : selectList) {
                        if (local.getMimeType() == 2) {
                            Toast.makeText(UpActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(2);
                }
            });
            // The window is focusable, accepts outside touches and has a background drawable set,
            // so a tap outside the popup closes it.
            popupWindowSelector = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);// 设置popWindow可聚焦点击
            popupWindowSelector.setTouchable(true); // 设置popWindow可点击
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable()); //设置背景透明
            popupWindowSelector.setOutsideTouchable(true); // 外部可触摸
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // Anchors to the first child of the content frame; showAtLocation only needs a view
        // attached to this window, and the gravity pins the popup to the bottom centre.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        popupWindowSelector.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Opens the gallery for the given type, and results return to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST. For type 1 the limit is the room left, e.g. 6 minus 4 already
     * selected gives 2; any other type allows one item. Compression is on, and uploadFiles sends
     * the compressed path for images.
     */
    private void pictureSelector(int type) {
        PictureSelector.create(this)
                .openGallery(type)
                .theme(R.style.picture_default_style)
                .maxSelectNum(type == 1 ? maxSelectNum - selectList.size() : 1)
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
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)//大于100kb才压缩
                .videoMaxSecond(15)
                .videoQuality(0)
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return under the picker's request code is handled; any other result
        // leaves selectList unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(intent);
                // 例如 LocalMedia 里面有如下资源链接
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的

                for (LocalMedia localMedia : images) {
                    // Every returned item is checked before any is added. One video over
                    // 10,000,000 bytes, or one audio file whose path contains neither .mp3 nor
                    // .aac, drops the whole batch after a toast.
                    if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                        File videoFile = new File(localMedia.getPath());
                        Log.e(">>>", videoFile.length() + "B");
                        if (videoFile.length() > 10000000) {
                            Toast.makeText(UpActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                        String name = localMedia.getPath();
                        if (!(name.contains(".mp3") || name.contains(".aac"))) {
                            Toast.makeText(UpActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The result list is read again from the intent and appended after the existing
                // items. sortMedia then moves audio and video back to the end before the adapter
                // refreshes.
                selectList.addAll(PictureSelector.obtainMultipleResult(intent));

                sortMedia();

                mediumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 音频或视频文件 永远排在图片文件列表最后
     */
    private void sortMedia() {
        // Only the last video and the last audio found are moved. Each is removed and re-appended,
        // so audio ends up just before video at the end. For example, [img, vid, img, aud] stays
        // [img, vid, img, aud] after the audio step and becomes [img, img, aud, vid] after the
        // video step.
        LocalMedia video = null, audio = null;
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                video = localMedia;
            } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                audio = localMedia;
            }
        }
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
     * Deletes the picture library's cache directory once write-storage permission is granted,
     * otherwise shows a toast; errors and completion are ignored. It is called only after a report
     * that carried uploaded attachments gets a result.
     */
    private void cleanCache() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(UpActivity.this);
                        } else {
                            Toast.makeText(UpActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
     * 上传文件
     */
    private void uploadFiles() {
        // Images are sent from their compressed copy and every other type from its original path.
        // The order follows selectList, so audio and video come last.
        List<File> fileList = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                fileList.add(new File(localMedia.getCompressPath()));
            } else {
                fileList.add(new File(localMedia.getPath()));
            }
        }
        // Each upload callback dismisses this dialog first, before acting on the outcome.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        UploadModel uploadModel = new UploadModel();
        uploadModel.uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> uploadUrls) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty URL list is treated as a failure, and the report is not sent.
                if (uploadUrls != null && uploadUrls.size() > 0) {
                    eventsCompany(uploadUrls);
                } else {
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String err) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    // 校验上报信息，有附件时先上传附件
    private void eventsCheck() {
        // Checks run in the order type, title, content; the first failure shows its toast and
        // stops.
        if (eventTypeBean == null) {
            Toast.makeText(this, "请选择上报分类", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(uptitle.getText().toString())) {
            Toast.makeText(this, "请填写上报标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString())) {
            Toast.makeText(this, "请填写上报内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a non-positive userid nothing is sent and no message appears. Otherwise, the
        // presence of attachments decides whether the upload runs first.
        if (userid > 0) {
            if (selectList.size() > 0) {
                uploadFiles();
            } else {
                eventsCompany(null);
            }
        }
    }

    /**
     * 公司事件上报
     */
    private void eventsCompany(List<String> uploadUrls) {
        // A fresh params object is built for each request, so no field from an earlier attempt
        // carries over.
        params = new CCParams();
        params.setUser_id(userid);
        if (clockinBean != null) {
            params.setCompany_id(clockinBean.getCompanyId());
        }
        params.setEvent_type_id(eventTypeBean.getId());
        params.setTitle(uptitle.getText().toString());
        params.setContent(content.getText().toString());
        if (uploadUrls != null && uploadUrls.size() > 0) {
            // URLs are joined with a trailing comma that substring then drops: [a, b] gives "a,b,"
            // and then "a,b". With no URLs, img_url stays unset.
            String imgUrl = "";
            for (String url : uploadUrls) {
                imgUrl += (url + ",");
            }
            params.setImg_url(imgUrl.substring(0, imgUrl.length() - 1));
        }
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // toasts and dialog calls happen.
        HttpClient.getHttpService()
                .eventsCompany(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the activity stays open with its input, so the user can send
                        // again; a retry uploads the attachments again.
                        ToastUtil.setToast("上报失败");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseResult<ResponseBody> result) {
                        // Any delivered result shows the server message and finishes the activity,
                        // whatever the result contains. The picture cache is cleared only when
                        // attachments were uploaded.
                        Toast.makeText(UpActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        if (uploadUrls != null) {
                            cleanCache();
                        }
                        UpActivity.this.finish();
                    }
                });
    }

}
