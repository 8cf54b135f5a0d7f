/*
 * Drives a screen for submitting a volunteer-activity report, either as a new entry or as an edit
 * of a record handed over in the launching intent. onCreate binds the views, sets up the
 * attachment grid and fetches the activities the user can pick from. onResume then decides the
 * mode: in edit mode it locks the activity to the passed record, and otherwise it lets the user
 * pick from the fetched list. On submit, any chosen attachments are uploaded first and the
 * returned ids are joined with commas; voluntaryactivity then sends a create or update request and
 * closes the screen on success. Attachments chosen through a popup and the gallery picker go into
 * selectList, which the grid adapter shares.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.utils.InputMethodUtils;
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
import cn.zalnefen.data.model.ZhiyuanModel;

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

public class ZhiYuanActivity extends AppCompatActivity {

    private ImageView left;
    private TextView right;
    private Button btn_submit;
    private TextView et_text;
    private EditText content;
    /**
     * This same list instance is handed to mediumAdapter, so every change here must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EventAffixAdapter mediumAdapter;
    private RecyclerView pictureRecyclerView;
    private PopupWindow popupWindowSelector;
    private ProgressDialog progressDialog;
    /**
     * Caps the grid at one attachment. For images the picker is allowed maxSelectNum minus the
     * current count, so with nothing selected it allows 1.
     */
    private static final int maxSelectNum = 1;

    /**
     * Non-null only in edit mode. onResume fills it from the "ZhiyuanBean" intent extra, and
     * voluntaryactivity uses it to choose update over create.
     */
    ZhiyuanBean  zhiyuanBean;
    /**
     * Filled asynchronously by getListByAppUserId and stays null until that reply arrives. Indexes
     * from the picker map directly into this list.
     */
    List<ZhiyuanBean>  zhiyuanBeans;

    /**
     * Receives the comma-joined upload ids, or null when there are no attachments. The create
     * branch takes the activity from the activityId field and the name from et_text. The update
     * branch takes both from zhiyuanBean and adds its id so the server changes that record. Both
     * send the stored user id, which falls back to -1 when none was saved.
     */
    public void voluntaryactivity(String image) {
        Map<String, Object> params = new HashMap<>();
        if (zhiyuanBean==null){
            params.put("appUserId", SpUtils.get("dqhAppUserId",-1));
            params.put("activityId", activityId);
            params.put("activityName", et_text.getText().toString());
            params.put("describeContent", content.getText().toString());
            params.put("image", image);
            new ZhiyuanModel().voluntaryactivity(params, new ResultInfoHint<Object>() {
                @Override
                public void successInfo(Object _data) {
                    ToastUtil.setToast("上报成功!");
                    // The picker cache is cleared only when attachments were actually sent.
                    // finish() runs in either case, so the screen closes after the toast.
                    if (image != null) {
                        //清除缓存
                        cleanCache();
                    }
                    finish();
                }

                @Override
                public void failInfo(String mess) {
                    // On failure the screen stays open with its inputs intact, so the user can
                    // submit again.
                    ToastUtil.setToast(mess);
                    LogUtils.e("getGridList", mess);
                }
            });
        }else {
            params.put("appUserId", SpUtils.get("dqhAppUserId",-1));
            // In edit mode the activity comes from the passed record, not from a pick, because
            // onResume disables et_text.
            params.put("activityId", zhiyuanBean.getActivityId());
            params.put("activityName", zhiyuanBean.getActivityName());
            params.put("describeContent", content.getText().toString());
            params.put("id", zhiyuanBean.getId());
            params.put("image", image);
            new ZhiyuanModel().updatevoluntaryactivity(params, new ResultInfoHint<Object>() {
                @Override
                public void successInfo(Object _data) {
                    ToastUtil.setToast("上报成功!");
                    if (image != null) {
                        //清除缓存
                        cleanCache();
                    }
                    finish();
                }
                @Override
                public void failInfo(String mess) {
                    ToastUtil.setToast(mess);
                    LogUtils.e("getGridList", mess);
                }
            });
        }
    }

    /**
     * Requests the activities available to the current user and stores them in zhiyuanBeans. It is
     * called only from onCreate, so the list reflects the state when the screen was created. A
     * failure only shows a toast, which leaves zhiyuanBeans null.
     */
    public void getListByAppUserId() {
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", SpUtils.get("dqhAppUserId",-1));
        new AllModel().getListByAppUserId(params, new ResultInfoHint<List< ZhiyuanBean>>() {
            @Override
            public void successInfo(List<ZhiyuanBean> _data) {
                zhiyuanBeans=_data;
            }
            @Override
            public void failInfo(String mess) {
                ToastUtil.setToast(mess);
            }
        });
    }

    /**
     * -1 means no activity is chosen yet. The submit handler refuses to continue while it holds
     * -1.
     */
    int activityId=-1;
    /**
     * data is built in the same order as zhiyuanBeans, so the picked index selects the matching
     * bean. For example, picking index 2 sets activityId to zhiyuanBeans.get(2).getId(). The
     * picker opens on the first item and does not wrap around.
     */
    void selectActivity(List<String> data){
        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                et_text.setText(item);
                activityId=zhiyuanBeans.get(index).getId();
            }
        });
        picker.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is read again on every resume. ZhiyuanRecordActivity sets it when a record is
        // tapped, and a plain launch leaves it absent, which means create mode.
        zhiyuanBean = (ZhiyuanBean) getIntent().getSerializableExtra("ZhiyuanBean");
        if (zhiyuanBean!=null){
            et_text.setEnabled(false);
            et_text.setText(zhiyuanBean.getActivityName());
            // Setting activityId here lets the submit check pass without a pick.
            activityId=Integer.valueOf(zhiyuanBean.getActivityId());
            // Hides the link to the records list while editing.
            right.setVisibility(View.GONE);
        }else {
            et_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before the activity list has arrived, or after it came back empty,
                    // only shows a toast.
                    if (zhiyuanBeans==null||zhiyuanBeans.size()==0){
                        ToastUtil.setToast("没有查询到活动信息");
                    }else {
                        List<String> data=new ArrayList<>();
                        for (int i = 0; i <zhiyuanBeans.size() ; i++) {
                            data.add(zhiyuanBeans.get(i).getActivityName());
                        }
                        selectActivity(data);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate and setContentView.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyuan);


        et_text = findViewById(R.id.et_text);
        content = findViewById(R.id.content);
        btn_submit = findViewById(R.id.btn_submit);

        right = findViewById(R.id.right);
        left = findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZhiYuanActivity.this,ZhiyuanRecordActivity.class));
            }
        });

        // Validation runs in order: an activity must be chosen, then the description must be
        // non-empty. Only after both pass does anything reach the network.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityId==-1){
                    ToastUtil.setToast("请选择活动");
                }else if (TextUtils.isEmpty(content.getText().toString())){
                    ToastUtil.setToast("请输入志愿服务内容");
                }else {//如果所选附件大于0 上传
                    // With attachments, uploadFiles runs first and passes the returned ids on to
                    // voluntaryactivity. Without attachments, the report is sent directly with a
                    // null image.
                    if(selectList.size()>0) {
                        uploadFiles();
                    }else {
                        voluntaryactivity(null); //没有附件时直接提交
                    }
                }
            }
        });

        // This view id and several layouts and styles below come from the event module's R class,
        // not this app's.
        pictureRecyclerView = findViewById(cn.zalnefen.event.R.id.pictureRecyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        // The add-picture callback hides the soft keyboard first so the popup is not covered, then
        // shows the popup.
        mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                InputMethodUtils.hideSoftInput(ZhiYuanActivity.this, pictureRecyclerView);
                showPopupWindow();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);


        getListByAppUserId();
    }

    /**
     * Collects a File for each selected item. Images use the compressed path, since the picker is
     * opened with compression on, and other media use the original path. Mime types are int codes
     * compared with ==.
     */
    private void uploadFiles() {
        List<File> files=new ArrayList<>();
        for (LocalMedia media:selectList) {
            if(media.getMimeType()==PictureMimeType.ofImage()){
                files.add(new File(media.getCompressPath()));
            }else{
                files.add(new File(media.getPath()));
            }
        }
        // The dialog is dismissed in both callbacks before any follow-up runs.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        //上传
        new UploadModel().uploadFiles(files, new ResultInfoHint< List<String>>() {
            @Override
            public void successInfo(List< String> list) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if(list!=null&&list.size()>0){
                    // Joins the ids with trailing commas and then drops the last one. For example,
                    // ["12","34"] becomes "12,34," and then "12,34".
                    String ids="";
                    for (int i = 0; i <list.size() ; i++) {
                        ids+=list.get(i)+",";
                    }
                    if(ids.length()>0) {
                        //去掉末尾的逗号
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    voluntaryactivity(ids);
                }else{
                    // A null or empty id list does not submit the report. The user stays on the
                    // screen.
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String mess) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {

        // Deleting the picker's cache directory needs write access to storage, so the permission
        // is requested first. If it is denied, only a toast is shown. Errors and completion are
        // ignored.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                    @Override
                    public void onNext(Boolean res) {
                        if (res) {
                            PictureFileUtils.deleteCacheDirFile(ZhiYuanActivity.this);
                        } else {
                            Toast.makeText(ZhiYuanActivity.this,
                                    getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Each item from the picker is checked first, and one bad item rejects the whole batch,
     * because the method returns before anything is added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片&视频选择结果回调
                if(resultCode==RESULT_OK){
                    List<LocalMedia> _list=PictureSelector.obtainMultipleResult(data);
                    //选择视频时，检查所选的视频大小不能大于10兆
                    for (LocalMedia media:_list){
                        if(media.getMimeType()==PictureMimeType.ofVideo()){
                            File videoFile=new File(media.getPath());
                            // The size is computed with integer division. A 10.9 MB video counts
                            // as 10 and is accepted, while an 11 MB video counts as 11 and is
                            // rejected.
                            if((videoFile.length()/1024/1024)>10){
                                Toast.makeText(this,"视频文件过大",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else if(media.getMimeType()==PictureMimeType.ofAudio()){
                           String path=media.getPath();
                           // Audio is accepted only when its path contains ".mp3" or ".aac".
                           if(!path.contains(".mp3")&&!path.contains(".aac")){
                               Toast.makeText(this,"不支持的音频文件格式",Toast.LENGTH_SHORT).show();
                               return;
                           }
                        }
                    }

                    // The picker result is read again from data, appended to the shared list,
                    // reordered, and then the grid is refreshed.
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    //按类型排好序
                    sortMedia();
                    mediumAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 排序  图片在前，其后是音频，视频放在最后
     */
    private void sortMedia(){
        // Remembers the last video and the last audio found. Each is removed and re-added at the
        // end, audio first and then video, so the video ends last. For example, [video, image,
        // audio] becomes [image, audio, video]. If there are several of one type, only the last
        // one found is moved.
        LocalMedia video=null;
        LocalMedia audio=null;

        for (LocalMedia media:selectList){
            if(media.getMimeType()==PictureMimeType.ofVideo()){
                video=media;
            }else if(media.getMimeType()==PictureMimeType.ofAudio()){
                audio=media;
            }
        }
        if(null!=audio){
            selectList.remove(audio);
            selectList.add(audio);
        }
        if(null!=video){
            selectList.remove(video);
            selectList.add(video);
        }
    }


    /**
     * The popup is built once, on first use, and reused after that. Its button listeners dismiss
     * this same instance.
     */
    private void showPopupWindow() {
        if (popupWindowSelector == null) {
            View contentView = LayoutInflater.from(this).inflate(cn.zalnefen.event.R.layout.popup_add, null);
            //取消按钮
            contentView.findViewById(cn.zalnefen.event.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            //拍照
            contentView.findViewById(cn.zalnefen.event.R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果已经选择了视频 不允许再选择照片
                    for (LocalMedia media:selectList){
                        if(media.getMimeType()==PictureMimeType.ofVideo()){
                            Toast.makeText(ZhiYuanActivity.this,"只能添加一个视频文件",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    // The image picker is limited to the remaining free slots, which is
                    // maxSelectNum minus the current list size.
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            //拍视频
            contentView.findViewById(cn.zalnefen.event.R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video can be added only while the list has no image and no video. In
                    // practice that means only while the list is empty.
                    for (LocalMedia media:selectList){
                        if(media.getMimeType()==PictureMimeType.ofImage()){
                            Toast.makeText(ZhiYuanActivity.this,"请添加图片文件",Toast.LENGTH_SHORT).show();
                            return;
                        }else if(media.getMimeType()==PictureMimeType.ofVideo()){
                            Toast.makeText(ZhiYuanActivity.this,"只能添加一个视频文件",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofVideo());
                }
            });

            popupWindowSelector = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            // A background drawable is set so that touches outside the popup can dismiss it,
            // working together with setOutsideTouchable.
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        //获取父布局
        ViewGroup parent = findViewById(android.R.id.content);;
        // The first child of the window's content view serves as the anchor. The popup then
        // appears at the bottom, centred horizontally.
        View viewFather = parent.getChildAt(0);
        popupWindowSelector.showAtLocation(viewFather, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 选择图片
     *
     * @param type 媒体类型
     */
    private void pictureSelector(int type) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(type)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(cn.zalnefen.event.R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum((type==PictureMimeType.ofImage())?maxSelectNum-selectList.size():maxSelectNum)// 最大图片选择数量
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
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .videoQuality(0)// 视频录制质量 0 or 1
                .recordVideoSecond(15)//录制视频秒数
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
