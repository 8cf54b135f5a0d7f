/*
 * Shows one volunteer-activity record passed in the intent and, for users whose stored roleId
 * contains "37", offers deletion and, on uncertified records, the certification section. onCreate
 * binds views and handlers, then addData fills the screen from the ZhiyuanBean and sets zhiyuanId,
 * which the submit and delete handlers read. Submitting needs text and a state chosen in
 * selectState. With attachments, uploadFiles sends them first and hands the joined server names to
 * applyActivity; without them, applyActivity gets a null image. Attachments come from a bottom
 * popup that opens the picture selector, and onActivityResult checks the picks, appends them to
 * selectList and reorders them with sortMedia.
 */
package cn.zalnefen.client.dangqihong.shequ;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.ZhiyuanBean;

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
 * 志愿详情
 */
public class ZhiyuanDetailActivity extends AppCompatActivity {
    TextView tv_join_name;
    TextView tv_activity_name;
    TextView tv_activity_status;
    TextView tv_time;
    TextView tv_activity_content;
    TextView tv_apply_content;
    TextView tv_status;
    LinearLayout ll_apply_content;
    RecyclerView rv_activity_imgs;
    RecyclerView rv_apply_imgs;
    LinearLayout ll_apply;
    Button btn_submit;
    /**
     * Set from the bean in addData; while it is -1 the submit handler stops with a toast.
     */
    int zhiyuanId = -1;
    /**
     * Written only by the picker as index + 1, so the first entry gives 1 and the second gives 2;
     * staying -1 blocks submit.
     */
    int state = -1;//1:通过 2:不通过

    EditText et_content;
    ImageView left;
    /**
     * Limits both the affix adapter and the picker; with a value of 1, an image pick allows 1 -
     * selectList.size() more items.
     */
    private static final int maxSelectNum = 1;
    private EventAffixAdapter mediumAdapter; //媒体图片adapter
    private PopupWindow popupWindowSelector; //弹窗
    /**
     * Handed to mediumAdapter at construction, appended to in onActivityResult, reordered by
     * sortMedia and read by uploadFiles; each change is followed by notifyDataSetChanged.
     */
    private List<LocalMedia> selectList = new ArrayList<>(); //存储选中的图片、视频、音频路径的集合
    private ProgressDialog progressDialog;
    RecyclerView pictureRecyclerView;
    TextView tv_delete; //删除


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(ZhiyuanDetailActivity.this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(ZhiyuanDetailActivity.this, true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_activity_zhiyuan_detail);
        et_content = findViewById(R.id.et_content);
        left = findViewById(R.id.left);
        tv_join_name = findViewById(R.id.tv_join_name);
        tv_activity_name = findViewById(R.id.tv_activity_name);
        tv_activity_status = findViewById(R.id.tv_activity_status);
        tv_time = findViewById(R.id.tv_time);
        tv_activity_content = findViewById(R.id.tv_activity_content);
        tv_apply_content = findViewById(R.id.tv_apply_content);
        tv_status = findViewById(R.id.tv_status);
        rv_activity_imgs = findViewById(R.id.rv_activity_imgs);
        rv_apply_imgs = findViewById(R.id.rv_apply_imgs);
        btn_submit = findViewById(R.id.btn_submit);
        ll_apply_content = findViewById(R.id.ll_apply_content);
        ll_apply = findViewById(R.id.ll_apply);
        tv_delete = findViewById(R.id.tv_delete);
        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        // The second lookup overwrites the first, so the view is resolved from the cn.zalnefen.event
        // resources.
        pictureRecyclerView = findViewById(cn.zalnefen.event.R.id.pictureRecyclerView);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Four columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ZhiyuanDetailActivity.this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        // The adapter's add tile opens the bottom popup that starts the picker.
        mediumAdapter = new EventAffixAdapter(ZhiyuanDetailActivity.this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);

        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectState();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (record id, text, state), and the first one that fails
                // shows its toast and stops the submit.
                if (-1 == zhiyuanId) {
                    ToastUtil.setToast("此活动不存在!");
                    return;
                }

                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.setToast("请输入认证内容!");
                    return;
                }

                if (state == -1) {
                    ToastUtil.setToast("请选择认证状态！");
                    return;
                }
                // With attachments the form is posted only from the upload's success callback, so
                // a failed upload never reaches applyActivity.
                if (selectList.size() > 0) {
                    uploadFiles(zhiyuanId);
                } else {
                    applyActivity(zhiyuanId, null);
                }

            }
        });

        // Reads the bean that ZhiyuanFragment puts under the same "ZhiyuanBean" key; it must run
        // before any handler that uses zhiyuanId fires.
        addData((ZhiyuanBean) getIntent().getSerializableExtra("ZhiyuanBean"));

        //========================权限======================
        String roleId = (String) SpUtils.get("roleId", "");
        // A plain substring test on the stored string, so a value such as "137" passes as well as
        // "37".
        if (roleId.contains("37")) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeActivity(zhiyuanId);
                }
            });
        }
    }

    /**
     * Posts only the record id. On success it closes the screen, and on failure it shows the
     * server's message and logs it.
     */
    public void removeActivity(Integer id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        new AllModel().removeActivity(param, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object result) {
                ToastUtil.setToast("删除成功!");
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
                LogUtils.e("getGridList", errorInfo);
            }
        });
    }


    /**
     * Offers two fixed entries with wrapping disabled and the first preselected. Picking copies
     * the label into tv_status and maps the index to state, e.g. picking "不通过" (index 1) sets
     * state to 2.
     */
    void selectState() {
        List<String> data = new ArrayList<>();
        data.add("通过");
        data.add("不通过");

        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String sex) {
                tv_status.setText(sex);
                state = index + 1;
            }
        });
        picker.show();
    }

    /**
     * State 0 hides the certification content and shows ll_apply only for the "37" role, while
     * states 1 and 2 show the content. Any other state leaves the status label and visibility as
     * the layout sets them.
     */
    void addData(ZhiyuanBean zhiyuanBean) {
        zhiyuanId = zhiyuanBean.getId();
        tv_join_name.setText(zhiyuanBean.getRealName());
        tv_activity_name.setText(zhiyuanBean.getActivityName());
        if (zhiyuanBean.getState() == 0) {
            tv_activity_status.setText("未认证");
            ll_apply_content.setVisibility(View.GONE);

            String roleId = (String) SpUtils.get("roleId", "");
            if (roleId.contains("37")) {
                ll_apply.setVisibility(View.VISIBLE);
            }
        } else if (1 == zhiyuanBean.getState()) {
            tv_activity_status.setText("已认证");
            ll_apply_content.setVisibility(View.VISIBLE);
        } else if (2 == zhiyuanBean.getState()) {
            tv_activity_status.setText("认证未通过");
            ll_apply_content.setVisibility(View.VISIBLE);
        }
        tv_time.setText(zhiyuanBean.getCreateTime());
        tv_activity_content.setText(zhiyuanBean.getActivityContent());
        tv_apply_content.setText(zhiyuanBean.getContent());

        // The single stored path becomes a one-item grid, and its type comes from a substring
        // test: ".mp4" gives 2, ".mp3" gives 3, anything else 1, e.g. "x/clip.mp4" gives 2.
        if (zhiyuanBean.getImage() != null) {
            rv_activity_imgs.setVisibility(View.VISIBLE);
            rv_activity_imgs.setLayoutManager(new GridLayoutManager(ZhiyuanDetailActivity.this, 3));
            List<LocalMedia> datas = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(zhiyuanBean.getImage());
            if (zhiyuanBean.getImage().contains(".mp4")) {
                media.setMimeType(2);
            } else if (zhiyuanBean.getImage().contains(".mp3")) {
                media.setMimeType(3);
            } else {
                media.setMimeType(1);
            }
            datas.add(media);
            EventAffixShowAdapter adapter = new EventAffixShowAdapter(ZhiyuanDetailActivity.this, datas);
            rv_activity_imgs.setAdapter(adapter);
        }
        // Same one-item display as above, for the certification attachment.
        if (zhiyuanBean.getStateImg() != null) {
            rv_apply_imgs.setVisibility(View.VISIBLE);
            rv_apply_imgs.setLayoutManager(new GridLayoutManager(ZhiyuanDetailActivity.this, 3));
            List<LocalMedia> datas = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(zhiyuanBean.getStateImg());
            if (zhiyuanBean.getStateImg().contains(".mp4")) {
                media.setMimeType(2);
            } else if (zhiyuanBean.getStateImg().contains(".mp3")) {
                media.setMimeType(3);
            } else {
                media.setMimeType(1);
            }
            datas.add(media);
            EventAffixShowAdapter adapter = new EventAffixShowAdapter(ZhiyuanDetailActivity.this, datas);
            rv_apply_imgs.setAdapter(adapter);
        }
    }

    //============================================添加============================================================


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the selector's CHOOSE_REQUEST are handled; other codes and
        // cancellations are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selector = PictureSelector.obtainMultipleResult(data);

                    // Any rejected item returns before anything is added, so the whole batch is
                    // dropped. The size is whole megabytes by integer division: 10.9 MB gives 10
                    // and passes, 11 MB gives 11 and is refused.
                    for (LocalMedia localMedia : selector) {
                        if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                            if ((new File(localMedia.getPath()).length() / 1024 / 1024) > 10) {
                                Toast.makeText(ZhiyuanDetailActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                            String audioPath = localMedia.getPath();
                            if (!audioPath.contains(".mp3") && !audioPath.contains(".aac")) {
                                Toast.makeText(ZhiyuanDetailActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    // New items go to the end; sortMedia then moves audio and video to the tail
                    // before the grid redraws.
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    sortMedia();
                    mediumAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * stateImg is null when there were no attachments, or the comma-joined upload names otherwise.
     * The picker cache is cleared only in the second case, then the screen closes.
     */
    public void applyActivity(Integer id, String stateImg) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("content", et_content.getText().toString());
        param.put("state", state);
        param.put("stateImg", stateImg);
        new AllModel().applyActivity(param, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object result) {
                ToastUtil.setToast("提交成功!");
                if (stateImg != null) {
                    cleanCache();
                }
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
                LogUtils.e("getGridList", errorInfo);
            }
        });
    }

    /**
     * 附件上传
     *
     * @param id
     */
    private void uploadFiles(Integer id) {
        // Images use getCompressPath because the picker runs with compress(true); video and audio
        // use their original paths.
        List<File> files = new ArrayList<File>();
        for (LocalMedia media : selectList
        ) {
            if (media.getMimeType() == PictureMimeType.ofImage()) {
                files.add(new File(media.getCompressPath()));
            } else {
                files.add(new File(media.getPath()));
            }
        }

        // Kept in a field so both callbacks can dismiss it.
        progressDialog = ProgressDialog.show(ZhiyuanDetailActivity.this, null, "附件上传...");
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Names are joined with commas and the trailing comma is cut, e.g. ["a.jpg",
                // "b.mp4"] gives "a.jpg,b.mp4". A null or empty reply shows a toast and posts
                // nothing.
                if (result != null && result.size() > 0) {
                    String affixName = "";
                    for (int i = 0; i < result.size(); i++) {
                        affixName += result.get(i) + ",";
                    }
                    if (affixName.length() > 0) {
                        affixName = affixName.substring(0, affixName.length() - 1);
                    }

                    applyActivity(id, affixName);
                } else {
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Shows a fixed message, not errorInfo.
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Deletes the picture selector's cache directory only if write permission is granted; a
        // denial shows a toast, and errors are ignored.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(ZhiyuanDetailActivity.this);
                } else {
                    Toast.makeText(ZhiyuanDetailActivity.this, getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * 添加多媒体列表时按照：图片；视频；音频依次进行排列
     */
    private void sortMedia() {
        // Keeps the last video and the last audio found, moves the audio to the end, then the
        // video after it. For example, [video, img, audio] ends as [img, audio, video]. Only one
        // item of each type is moved.
        LocalMedia video = null;
        LocalMedia audio = null;

        for (LocalMedia media : selectList
        ) {
            if (media.getMimeType() == PictureMimeType.ofVideo()) {
                video = media;
            } else if (media.getMimeType() == PictureMimeType.ofAudio()) {
                audio = media;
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
     * 创建底部弹窗
     */
    private void showPopupWindow() {
        // Built once on first use and reused afterwards, so the listeners are bound only once.
        if (popupWindowSelector == null) {
            View view = LayoutInflater.from(this).inflate(cn.zalnefen.event.R.layout.popup_add, null);
            view.findViewById(cn.zalnefen.event.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            // Refuses images once any selected item has type 2.
            view.findViewById(cn.zalnefen.event.R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (LocalMedia media : selectList
                    ) {
                        if (media.getMimeType() == 2) {
                            Toast.makeText(ZhiyuanDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            // Refuses video if any item has type 1 or 2, so video can only join an empty or
            // audio-only list.
            view.findViewById(cn.zalnefen.event.R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (LocalMedia media : selectList
                    ) {
                        if (media.getMimeType() == 1) {
                            Toast.makeText(ZhiyuanDetailActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (media.getMimeType() == 2) {
                            Toast.makeText(ZhiyuanDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(2);
                }
            });

            // Focusable, with a background drawable and outside touch enabled, so a tap outside
            // dismisses it.
            popupWindowSelector = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true); // 设置PopupWindow可获得焦点
            popupWindowSelector.setTouchable(true); // 设置PopupWindow可触摸
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }

        // Anchored to the first child of the content view, at the bottom and centered
        // horizontally.
        View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        popupWindowSelector.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 调取图片选择器
     *
     * @param selectType 图片、视频、音频
     */
    private void pictureSelector(int selectType) {
        // The maximum count is maxSelectNum - selectList.size() for type 1 (1 - 0 = 1 on an empty
        // list) and 1 otherwise. The picks return to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(selectType)
                .theme(cn.zalnefen.event.R.style.picture_default_style)//自定义主题
                .maxSelectNum(selectType == 1 ? maxSelectNum - selectList.size() : 1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoQuality(0)// 视频录制质量 0 or 1
                .recordVideoSecond(15)//视频录制秒数
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
