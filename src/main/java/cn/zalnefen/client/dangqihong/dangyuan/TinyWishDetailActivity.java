/*
 * Shows one wish record passed in through the launching intent, and lets the current user claim
 * it, complete it with text and an optional attachment, or evaluate it, depending on the record's
 * completeStatus and evaluate values and on the roleId kept in SpUtils. onCreate binds the views,
 * sets up the attachment grid and calls addData, which fills the views and sets state. The submit
 * button then dispatches on state to updateById, to uploadFiles followed by completeWish, or to
 * evaluateWish, and each of these closes the screen on success. Attachments pass from the
 * adapter's add button through showPopupWindow and pictureSelector to onActivityResult, which
 * validates them, appends them to selectList and reorders it with sortMedia.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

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
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.TinyWishBean;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.WishDetailModel;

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
 * 微心愿详情
 */

public class TinyWishDetailActivity extends AppCompatActivity {
    TextView tv_time, tv_status, tv_content, tv_tishi, tv_finish_time, tv_finish_content,tv_evaluate,tv_evaluate_housing;
    ImageView left;
    Button btn_submit;
    LinearLayout ll_handle, ll_finish,ll_evaluate,ll_evaluate_housing;
    RecyclerView rv_imgs, rv_finish_imgs;
    /**
     * Set only by addData: 0 for completeStatus 0, 1 for completeStatus 1, 2 for the two "awaiting
     * evaluation" values of evaluate. It stays -1 for any other status and for evaluate "1", and
     * in those cases the submit handler matches no branch and does nothing.
     */
    int state = -1;//0 未认领  1完成  2 评价
    EditText et_content;
    /**
     * Caps the attachment count both in the adapter and in pictureSelector, so with a value of 1
     * the user can attach a single file.
     */
    private static final int maxSelectNum = 1;//选择附件的最大数量
    private RecyclerView pictureRecyclerView;
    private PopupWindow popupWindowSelector;//弹出合适的拍照上传处理选择
    /**
     * The same list instance is handed to mediumAdapter, read by the popup checks, reordered by
     * sortMedia and turned into files by uploadFiles. It must be changed in place and never
     * replaced, and the adapter must be notified after each change.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//图片选择之后的数据存放
    private EventAffixAdapter mediumAdapter;//图片选择之后显示的adapter
    /**
     * A new dialog is created for each upload and dismissed in both the success and the failure
     * callback.
     */
    private ProgressDialog progressDialog;//文件上传时的进度条

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made white with light-mode icons before super.onCreate and before the
        // layout is set.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiny_wish_detail);
        tv_time = findViewById(R.id.tv_time);
        tv_status = findViewById(R.id.tv_status);
        left = findViewById(R.id.left);
        tv_content = findViewById(R.id.tv_content);
        tv_tishi = findViewById(R.id.tv_tishi);
        tv_finish_time = findViewById(R.id.tv_finish_time);
        tv_finish_content = findViewById(R.id.tv_finish_content);
        tv_evaluate = findViewById(R.id.tv_evaluate);
        tv_evaluate_housing = findViewById(R.id.tv_evaluate_housing);
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);
        ll_handle = findViewById(R.id.ll_handle);
        ll_finish = findViewById(R.id.ll_finish);
        ll_evaluate = findViewById(R.id.ll_evaluate);
        ll_evaluate_housing = findViewById(R.id.ll_evaluate_housing);
        rv_imgs = findViewById(R.id.rv_imgs);
        rv_finish_imgs = findViewById(R.id.rv_finish_imgs);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选择附件
        pictureRecyclerView = findViewById(cn.zalnefen.event.R.id.pictureRecyclerView);
        // Four columns for the editable attachment grid. The layout and view ids come from the
        // event module's R class, not this module's.
        FullyGridLayoutManager manage = new FullyGridLayoutManager(this,
                4, 1, false);
        pictureRecyclerView.setLayoutManager(manage);
        // The add-tile callback opens the image/video chooser popup. The adapter is given
        // selectList itself, so later mutations show up after notifyDataSetChanged.
        mediumAdapter = new EventAffixAdapter(this, selectList,
                new EventAffixAdapter.onAddPicClickListener() {
                    @Override
                    public void onAddPicClick() {
                        showPopupWindow();
                    }
                });
        // Passes the same limit to the adapter as pictureSelector uses.
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);
        // addData dereferences this bean right away, so the launching intent must carry a
        // TinyWishBean under this key.
        TinyWishBean tinyWishBean = (TinyWishBean) getIntent().getSerializableExtra("TinyWishBean");
        addData(tinyWishBean);

        // tinyWishBean is captured by the click handler, so every action uses the id of the record
        // shown on screen.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Evaluation also requires the stored roleId string to contain "37" or "40", in
                // addition to state 2. addData uses the same substrings to decide whether the
                // button is visible.
                if (state == 0) {//未接领时，接领
                    updateById(tinyWishBean.getId());
                } else if (state == 1) {//接领时，完成
                    // With an attachment the files go up first and completeWish runs from the
                    // upload callback with the joined URLs. Without one, completeWish runs
                    // directly with a null URL.
                    if (selectList.size() > 0) uploadFiles(tinyWishBean.getId());
                    else completeWish(tinyWishBean.getId(), null);
                } else if (state == 2
                        && (((String) SpUtils.get("roleId", "")).contains("37") ||
                        ((String) SpUtils.get("roleId", "")).contains("40"))) {//完成时，评价
                    evaluateWish(tinyWishBean.getId());
                }
            }
        });

    }

    //上传文件
    private void uploadFiles(Integer id) {
        // The text check runs before the upload, so no files are sent when the content is empty.
        // completeWish runs the same check again for the path without attachments.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtil.setToast("请输入内容!");
            return;
        }
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Images are sent from their compressed copy, which pictureSelector enables with
            // compress(true). Video and audio are sent from their original path.
            if (media.getMimeType() == PictureMimeType.ofImage()) {
                files.add(new File(media.getCompressPath()));
            } else {
                files.add(new File(media.getPath()));
            }
        }
        // The dialog blocks the screen until one of the upload callbacks dismisses it.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> urlList) {
                // The isShowing guard avoids dismissing a dialog that is already gone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (urlList != null && urlList.size() > 0) {
                    //构造服务器文件url，以逗号分隔
                    String url = "";
                    // Joins the returned URLs with commas, for example ["a.jpg","b.mp4"] builds
                    // "a.jpg,b.mp4," and the substring below trims it to "a.jpg,b.mp4".
                    for (int i = 0; i < urlList.size(); i++) {
                        url += urlList.get(i) + ",";
                    }
                    // Removes only the trailing comma added by the last loop pass.
                    if (url.length() > 0) {
                        url = url.substring(0, url.length() - 1);
                    }
                    //完成微心愿
                    completeWish(id, url);
                } else {
                    // A success with a null or empty URL list is treated as a failure, so
                    // completeWish is not called.
                    ToastUtil.setToast("附件处理异常");
                }
            }

            // An upload failure only shows a toast. The wish stays uncompleted and the selected
            // files remain in selectList for another attempt.
            @Override
            public void failInfo(String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    //清除pictureSeletor框架的缓存图片
    private void cleanCache() {
        // Asks for external storage write permission before deleting the picture selector's cache
        // folder, and shows the selector's permission message if the user refuses.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A single Boolean is emitted for the one requested permission. Errors and
                        // completion are ignored.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(TinyWishDetailActivity.this);
                        } else {
                            Toast.makeText(TinyWishDetailActivity.this,
                                    getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                                    .show();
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
     * Fills the read-only views from the bean and sets state, the button label and the visibility
     * of the input area (ll_handle) and the button. Visibility depends on three inputs:
     * completeStatus, the roleId substring test and the intent's "type" extra.
     */
    void addData(TinyWishBean tinyWishBean) {//时间，内容，附件，状态，按钮
        tv_time.setText(tinyWishBean.getCreatedTime());
        tv_content.setText(tinyWishBean.getContent());
        // The submitted attachments are shown in a three-column read-only grid. The grid stays in
        // its layout visibility when the list is null or empty.
        if (tinyWishBean.getImgUrls() != null && tinyWishBean.getImgUrls().size() > 0) {
            rv_imgs.setVisibility(View.VISIBLE);
            rv_imgs.setLayoutManager(new GridLayoutManager(this, 3));
            List<LocalMedia> list = new ArrayList<>();
            for (String url : tinyWishBean.getImgUrls()) {
                LocalMedia media = new LocalMedia();
                media.setPath(url);
                // The media type is guessed from the URL text: ".mp4" anywhere means video, ".mp3"
                // means audio, and anything else is shown as an image.
                if (url.contains(".mp4")) media.setMimeType(PictureMimeType.ofVideo());
                else if (url.contains(".mp3")) media.setMimeType(PictureMimeType.ofAudio());
                else media.setMimeType(PictureMimeType.ofImage());
                list.add(media);
            }
            EventAffixShowAdapter eventAffixShowAdapter = new EventAffixShowAdapter(this, list);
            rv_imgs.setAdapter(eventAffixShowAdapter);
        }
        // completeStatus 0: the wish can be claimed. The input area is hidden with INVISIBLE
        // rather than GONE for roleId containing "39", so it still takes its space while the claim
        // button stays visible.
        if (tinyWishBean.getCompleteStatus() == 0) {
            tv_status.setText("未认领");
            state = 0;
            btn_submit.setText("认领");
            // Any other roleId loses both the button and the input area, so it cannot claim.
            if (((String) SpUtils.get("roleId", "")).contains("39")) ll_handle.setVisibility(View.INVISIBLE);
            else {
                btn_submit.setVisibility(View.GONE);
                ll_handle.setVisibility(View.GONE);
            }
            // A "type" extra of 1 hides the controls for everyone in states 0 and 1. The default
            // -1 hides nothing.
            if (getIntent().getIntExtra("type", -1) == 1) {
                btn_submit.setVisibility(View.GONE);
                ll_handle.setVisibility(View.GONE);
            }
        } else if (1 == tinyWishBean.getCompleteStatus()) {
            // completeStatus 1: the wish is claimed. Only roleId containing "39" keeps the input
            // area and the "complete" button.
            tv_status.setText("已认领");
            state = 1;
            btn_submit.setText("完成");
            tv_tishi.setText("完成微心愿");
            // The empty branch keeps the controls visible for roleId containing "39". Every other
            // role falls through to the else branch and has them hidden.
            if (((String) SpUtils.get("roleId", "")).contains("39")) {
            } else {
                btn_submit.setVisibility(View.GONE);
                ll_handle.setVisibility(View.GONE);
            }
            // Same "type" rule as in state 0.
            if (getIntent().getIntExtra("type", -1) == 1) {
                btn_submit.setVisibility(View.GONE);
                ll_handle.setVisibility(View.GONE);
            }
        } else if (2 == tinyWishBean.getCompleteStatus()) {
            // completeStatus 2: the completion block is shown with the date, the text and an
            // optional attachment grid, built the same way as the submitted attachments above.
            ll_finish.setVisibility(View.VISIBLE);
            tv_finish_time.setText(tinyWishBean.getCompleteDate());
            tv_finish_content.setText(tinyWishBean.getCompleteContent());
            if (tinyWishBean.getCompleteImgUrls() != null && tinyWishBean.getCompleteImgUrls().size() > 0) {
                rv_finish_imgs.setVisibility(View.VISIBLE);
                rv_finish_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                List<LocalMedia> list = new ArrayList<>();
                for (String url : tinyWishBean.getCompleteImgUrls()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(url);
                    if (url.contains(".mp4")) media.setMimeType(PictureMimeType.ofVideo());
                    else if (url.contains(".mp3")) media.setMimeType(PictureMimeType.ofAudio());
                    else media.setMimeType(PictureMimeType.ofImage());
                    list.add(media);
                }
                EventAffixShowAdapter eventAffixShowAdapter = new EventAffixShowAdapter(this, list);
                rv_finish_imgs.setAdapter(eventAffixShowAdapter);
            }
            // evaluate "0" waits for the first evaluation, which only a roleId containing "37" can
            // submit. The earlier evaluation text in ll_evaluate_housing is shown here as well.
            if ("0".equals(tinyWishBean.getEvaluate())) {//社区待评价
                ll_evaluate_housing.setVisibility(View.VISIBLE);
                tv_evaluate_housing.setText(tinyWishBean.getEvaluateContentHousing());
                tv_status.setText("社区待评价");
                state = 2;
                btn_submit.setText("评价");
                tv_tishi.setText("评价微心愿");
                if (((String) SpUtils.get("roleId", "")).contains("37")) {
                } else {
                    btn_submit.setVisibility(View.GONE);
                    ll_handle.setVisibility(View.GONE);
                }
                // In evaluation states the "type" rule is reversed: a value of 0 hides the
                // controls, and 1 or the default -1 leaves them as the role test set them.
                if (getIntent().getIntExtra("type", -1) == 0) {
                    btn_submit.setVisibility(View.GONE);
                    ll_handle.setVisibility(View.GONE);
                }
            } else if ("1".equals(tinyWishBean.getEvaluate())) {//已评价
                // evaluate "1" is final. Both evaluation texts are shown, the controls are hidden
                // and state keeps its previous value, so the submit handler has no branch to run.
                ll_evaluate_housing.setVisibility(View.VISIBLE);
                tv_evaluate_housing.setText(tinyWishBean.getEvaluateContentHousing());
                ll_evaluate.setVisibility(View.VISIBLE);
                tv_evaluate.setText(tinyWishBean.getEvaluateContent());
                tv_status.setText("已评价");
                ll_handle.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
            } else if ("2".equals(tinyWishBean.getEvaluate())) {//小区待评价
                // evaluate "2" waits for an evaluation that only a roleId containing "40" can
                // submit. It sets state 2 just like evaluate "0", and the submit handler accepts
                // either role for both values.
                state = 2;
                tv_status.setText("小区待评价");
                btn_submit.setText("评价");
                tv_tishi.setText("评价微心愿");
                if (((String) SpUtils.get("roleId", "")).contains("40")) {
                } else {
                    btn_submit.setVisibility(View.GONE);
                    ll_handle.setVisibility(View.GONE);
                }
                if (getIntent().getIntExtra("type", -1) == 0) {
                    btn_submit.setVisibility(View.GONE);
                    ll_handle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Claims the wish for the stored app user. appUserId falls back to -1 when SpUtils has no
     * value for it.
     */
    public void updateById(Integer id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("id", id);
        new WishDetailModel().updateById(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object userBean) {
                // On success the screen closes, so a changed status only appears when the detail
                // screen is opened again.
                ToastUtil.setToast("认领成功!");
                finish();
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
                LogUtils.e("getGridList", error);
            }
        });
    }

    /**
     * Marks the wish complete with the typed text. completeUrl is the comma-joined upload result,
     * or null when nothing was attached.
     */
    public void completeWish(Integer id, String completeUrl) {
        // Returning here leaves files that were already uploaded unreferenced. This can only
        // happen if the text was cleared during the upload, because uploadFiles checks the text
        // first.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtil.setToast("请输入内容!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("completeContent", et_content.getText().toString());
        map.put("completeUrl", completeUrl);
        new WishDetailModel().completeWish(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object userBean) {
                // The selector's cache is cleared only when files were uploaded. The permission
                // request is started just before finish().
                ToastUtil.setToast("提交成功!");
                if (completeUrl != null) {
                    //清除pictureSeletor框架的缓存图片
                    cleanCache();
                }
                finish();
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
                LogUtils.e("getGridList", error);
            }
        });
    }

    /**
     * Sends the evaluation text with the wish id and the stored app user id, defaulting to -1. The
     * same text check as completeWish applies.
     */
    public void evaluateWish(Integer id) {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtil.setToast("请输入内容!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("evaluateContent", et_content.getText().toString());
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        new WishDetailModel().evaluateWish(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object userBean) {
                ToastUtil.setToast("评价成功!");
                finish();
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
                LogUtils.e("getGridList", error);
            }
        });
    }

    //以下是选择附件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a cancelled picker, or with any request code other than CHOOSE_REQUEST, are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectListTemp = PictureSelector.obtainMultipleResult(data);
                    // The whole batch is rejected at the first bad item, so nothing is added to
                    // selectList and the adapter is not refreshed.
                    for (LocalMedia media : selectListTemp) {
                        // The size is rounded down to whole megabytes before the comparison: a
                        // 10.9 MB video gives 10 and passes, while an 11 MB one gives 11 and is
                        // rejected.
                        if (media.getMimeType() == PictureMimeType.ofVideo()
                                && (new File(media.getPath())).length() / 1024 / 1024 > 10) {
                            Toast.makeText(this, "视频文件过大", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (media.getMimeType() == PictureMimeType.ofAudio()) {
                            // Despite its name, this variable holds the file path, and audio is
                            // accepted only when the path contains ".mp3" or ".aac".
                            String mimeType = media.getPath();
                            if (!(mimeType.contains(".mp3") || mimeType.contains(".aac"))) {
                                Toast.makeText(this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // The selection is read from the result intent a second time and appended to
                    // selectList, then reordered.
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    //音频和视频排到最后
                    sortMedia();
                    // The adapter shares selectList, so this refresh is enough to show both the
                    // new items and their new order.
                    mediumAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 对选择的附件排序，视频在最后
     */
    private void sortMedia() {
        // Finds the last video and the last audio item and moves each to the end, audio first and
        // then video. For example [video, img, audio] becomes [video, img, audio] after the audio
        // move and [img, audio, video] after the video move.
        LocalMedia videoMedia = null;
        LocalMedia audioMedia = null;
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

    /**
     * 构造图片、视频拍照或选择上传处理的popwindow
     */
    private void showPopupWindow() {
        // The popup and its click listeners are built once and reused on later calls. The
        // listeners read selectList when they are clicked, so they always check the current
        // selection.
        if (popupWindowSelector == null) {
            LayoutInflater inflaterDl = LayoutInflater.from(this);
            View viewDl = inflaterDl.inflate(cn.zalnefen.event.R.layout.popup_add, null);

            // 点击“图片”上传图片
            viewDl.findViewById(cn.zalnefen.event.R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //只能添加一个视频文件
                    for (LocalMedia media : selectList) {
                        // Opening the image picker is refused while a video is already selected.
                        if (media.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(TinyWishDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });

            // 点击“视频”上传视频
            viewDl.findViewById(cn.zalnefen.event.R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //视频文件只能添加一个，先判断是否已经添加了图片或视频
                    for (LocalMedia media : selectList) {
                        // The video picker opens only when selectList has no image and no video.
                        // Audio items do not block it.
                        if (media.getMimeType() == PictureMimeType.ofImage()) {
                            Toast.makeText(TinyWishDetailActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (media.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(TinyWishDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());


                }
            });
            // 点击“取消”
            viewDl.findViewById(cn.zalnefen.event.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowSelector.dismiss();
                }
            });
            // The popup fills the screen width, takes focus, and is dismissed by touches outside
            // it. A background drawable is set along with outside touchability.
            popupWindowSelector = new PopupWindow(viewDl, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置SelectPicPopupWindow弹出窗体可点击
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            // 设置SelectPicPopupWindow弹出窗体动画效果
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // The popup is anchored to the first child of the content view and shown at the bottom
        // center of the window.
        View rootview = this.findViewById(android.R.id.content);
        ViewGroup vg = (ViewGroup) rootview;
        View mView = vg.getChildAt(0);
        popupWindowSelector.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 图片等文件选择
     */
    private void pictureSelector(int ofType) {
        // Opens the gallery for the chosen media type. Images are limited to the remaining room
        // (maxSelectNum minus selectList.size()), and video to maxSelectNum. Compression is
        // enabled, which supplies the compressed path uploadFiles reads for images, and recorded
        // or chosen video is capped at 15 seconds. The result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(ofType)
                .theme(cn.zalnefen.event.R.style.picture_default_style)
                .maxSelectNum(ofType == PictureMimeType.ofImage() ? maxSelectNum - selectList.size() : maxSelectNum)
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
}
