/*
 * Screen for posting a "tiny wish": the user types text, picks a community from a list fetched
 * from the server, optionally attaches media through a bottom popup and the PictureSelector
 * gallery, then submits. Tapping submit first runs uploadFiles when selectList holds items, and
 * its success callback passes the comma-joined URLs to addtinywish; otherwise addtinywish is
 * called directly with null. selectList is shared by the attachment adapter, the popup checks,
 * onActivityResult and sortMedia. communityBeanList and housingId are filled by
 * getcommunityByUserId and showSelector, and read when the request map is built.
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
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
import cn.zalnefen.data.model.bean.CommunityBean;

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
* Description 发布微心愿
 **/
public class AddTinyWishActivity extends AppCompatActivity {
    /**
     * Created lazily on the first showPopupWindow call and then reused, so its click listeners are
     * wired up only once.
     */
    private PopupWindow popupWindowSelector;    //弹窗
    /**
     * The same list instance is handed to EventAffixAdapter, which is why onActivityResult can add
     * to it and then just call notifyDataSetChanged.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Used both as the adapter's limit and as the gallery limit for any chooseMode other than 1.
     */
    private static final int maxSelectNum = 1;  //最多添加数量
    private EventAffixAdapter mediumAdapter;    //适配器
    private RecyclerView pictureRecyclerView;
    /**
     * Assigned in uploadFiles and dismissed in both upload callbacks before anything else runs.
     */
    private ProgressDialog progressDialog;  //加载旋转

    private EditText content;
    private Button btn_submit;
    private TextView tv_house,right;// 选择服务站点 // 我发布的按钮
    /**
     * Stays null until a community is picked, and addtinywish puts it into the request map even
     * when it is still null.
     */
    Integer housingId = null; // 选择站点结果主键
    /**
     * Its order matches the name list given to the picker, so a picked index maps straight back to
     * a bean.
     */
    List<CommunityBean> communityBeanList = new ArrayList<>(); // 保存下载的站点数据，备用

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate and before the layout is set.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_actitvity_add_tiny_wish);

        content = findViewById(R.id.content);
        btn_submit = findViewById(R.id.btn_submit);
        right = findViewById(R.id.right);
        tv_house = findViewById(R.id.tv_house);
        // The header's right text is reused as a "my posts" link, which opens WishListActivity
        // with type 1.
        right.setVisibility(View.VISIBLE);
        right.setText("我发布的");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddTinyWishActivity.this, WishListActivity.class).putExtra("type", 1));
            }
        });
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 点击发布
         */
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty does not trim, so text made only of spaces passes this check.
                if(TextUtils.isEmpty(content.getText().toString())){
                    ToastUtil.setToast("请输入微心愿内容");
                }else{
                    // When attachments exist, the wish is sent only after the upload succeeds,
                    // from inside the upload callback.
                    if(selectList.size() > 0){
                        uploadFiles();
                    } else {
                        addtinywish(null);
                    }
                }
            }
        });

        /**
         * 选择小区
         **/
        tv_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcommunityByUserId();
            }
        });

        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        // Attachment thumbnails are laid out in a vertical grid with four columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);

        //适配器初始化
        mediumAdapter = new EventAffixAdapter(this, selectList,new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The adapter's add tile opens the attachment-type popup instead of opening the
                // gallery directly.
                showPopupWindow();
            }
        });

        mediumAdapter.setSelectMax(maxSelectNum);   //最多添加数
        pictureRecyclerView.setAdapter(mediumAdapter);
    }

    // @接口 根据登录人主键查询服务站点信息
    public void getcommunityByUserId(){
        // Uses the stored user id, with -1 as the fallback, and fetches the communities on every
        // tap of the community field.
        new AllModel().getcommunityByUserId((int)SpUtils.get("dqhAppUserId", -1), new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> data) {
                // The cached list is cleared before it is refilled, so repeated taps don't build
                // up duplicates; a null or empty result only shows a toast and no picker.
                if(data != null && data.size() != 0){
                    communityBeanList.clear();
                    communityBeanList.addAll(data);
                    List<String> communityList = new ArrayList<>();
                    for(CommunityBean list:communityBeanList){
                        communityList.add(list.getCommunityName());
                    }
                    showSelector(communityList);
                } else {
                    ToastUtil.setToast("没有查询到小区信息！");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
            }
        });
    }

    // 服务站点选择设置
    void showSelector(List<String> items) {
        SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setCanceledOnTouchOutside(true);
        // The picker list does not wrap around from the last item to the first, and it starts on
        // the first community.
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_house.setText(item);
                // The index is valid for communityBeanList because the names were built from that
                // list in the same order.
                housingId = communityBeanList.get(index).getId();
            }
        });
        picker.show();
    }


    /**
     * 上传文件
     */
    private void uploadFiles() {
        //附件转化成文件
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Images are uploaded from their compressed path, since the gallery is opened with
            // compress(true); any other media type uses its original path.
            if (media.getMimeType() == PictureMimeType.ofImage()) {
                //压缩的图片
                files.add(new File(media.getCompressPath()));
            } else {
                //其他类型附件
                files.add(new File(media.getPath()));
            }
        }
        // A progress dialog is shown for the whole upload and dismissed in both callbacks.
        progressDialog = ProgressDialog.show(AddTinyWishActivity.this, null, "附件上传...");
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> data) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The URLs are joined with a trailing comma, and the last character is then cut
                // off; for example, ["a","b"] gives "a,b," and then "a,b".
                if (data != null && data.size() > 0) {
                    String list = "";
                    for (int i = 0; i < data.size(); i++) {
                        list += data.get(i) + ",";
                    }
                    if (list.length() > 0) {
                        list = list.substring(0, list.length() - 1);
                    }
                    // 新增
                    addtinywish(list);
                } else {
                    // An empty URL list counts as a failure, so no wish is posted.
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * 发布微心愿 @interface
     */
    public void addtinywish(String list){
        // The request carries the user id, the text, the image URLs (null when nothing is
        // attached), the displayed community name and its id.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", (int)SpUtils.get("dqhAppUserId", -1));
        map.put("content", content.getText().toString());
        map.put("imgUrl", list);
        map.put("housing", tv_house.getText().toString());
        map.put("housingId", housingId);
        new AllModel().addtinywish(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("新增成功!");
                // The picture cache is cleaned only when attachments were uploaded.
                if (list != null) {
                    //清空附件缓存
                    cleanCache();
                }
                // The screen closes only on success; on failure the toast shows the server message
                // and the input stays in place.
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
     * 清空图片选择器的缓存文件
     */
    private void cleanCache() {
        // Write-storage permission is requested before the selector's cache directory is deleted;
        // if it is denied, a toast is shown and no files are removed.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(AddTinyWishActivity.this);
                        } else {
                            Toast.makeText(AddTinyWishActivity.this,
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

    /**
     * 覆写返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in pictureSelector.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Any rejected item ends the method before addAll, so the whole batch is dropped, not
            // just that item.
            for(LocalMedia localMedia:PictureSelector.obtainMultipleResult(data)){
                //过滤选择的视频大小
                if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                    File file = new File(localMedia.getPath());
                    // Integer division rounds down at each step: 11,000,000 bytes gives 10742 KB
                    // and then 10 MB, which passes, while 15,000,000 bytes gives 14 MB and is
                    // rejected.
                    if (file.length() / 1024 / 1024 > 10) {
                        Toast.makeText(AddTinyWishActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //过滤选择的音频格式
                else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                    String path = localMedia.getPath();
                    // Only the path text is checked, so any path that contains ".mp3" or ".aac"
                    // anywhere in it is accepted.
                    if (!((path.contains(".mp3") || path.contains(".aac")))) {
                        Toast.makeText(AddTinyWishActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // The result is read from the intent a second time and added to the shared list.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            //将音频和视频移动到列表末尾
            sortMedia();
            mediumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将音频和视频移动到列表末尾，视频在最后
     */
    private void sortMedia() {
        // Only the last video and the last audio found are moved. For example, [video, img, audio]
        // becomes [video, img, audio] after the audio is moved, then [img, audio, video] after the
        // video is moved.
        LocalMedia video = null;
        LocalMedia audio = null;
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                video = localMedia;
            } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                audio = localMedia;
            }
        }
        // Audio is moved before video, so the video ends up last.
        if (audio != null) {
            //移除并重新添加 到最后
            selectList.remove(audio);
            selectList.add(audio);
        }
        if (video != null) {
            //移除并重新添加 到最后
            selectList.remove(video);
            selectList.add(video);
        }
    }


    /**
     * 弹出附件类型选择
     */
    private void showPopupWindow() {
        // The listeners below use the popupWindowSelector field, which is assigned before the
        // popup can be shown or clicked.
        if (popupWindowSelector == null) {
            View addView = LayoutInflater.from(this).inflate(R.layout.popup_add, null);
            addView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowSelector.dismiss();
                }
            });
            addView.findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Images can't be added once a video is in the list.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(AddTinyWishActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    // Opens the gallery for images, and the results come back through
                    // onActivityResult with code 188.
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            addView.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A video can be added only when the list has no image and no video, so a
                    // video never sits next to images.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                            Toast.makeText(AddTinyWishActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                            Toast.makeText(AddTinyWishActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());
                }
            });

            // The last argument makes the popup focusable, so it takes key and touch focus while
            // it is shown.
            popupWindowSelector = new PopupWindow(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            // A background drawable together with outside touch lets a tap outside the popup
            // dismiss it.
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(R.style.anim_popup_bottom);

        }
        // The popup is anchored to the first child of the content frame and shown along the bottom
        // edge.
        View root = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        popupWindowSelector.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 打开选择器
     *
     * @param chooseMode
     */
    private void pictureSelector(int chooseMode) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(chooseMode == 1 ? 1 - selectList.size() : maxSelectNum)// 最大图片选择数量 int 已经选择的减去限制的
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(15)
                .videoQuality(0)// 视频录制质量 0 or 1 int
                .recordVideoSecond(15)//视频秒数录制 int
                .forResult(188);//结果回调onActivityResult code
    }
}
