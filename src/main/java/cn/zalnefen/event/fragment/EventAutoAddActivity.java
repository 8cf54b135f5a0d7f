/*
 * Collects a written handling result, an optional event type, a map location and up to three
 * pictures or videos, then submits a self-handled result for the event passed in the intent.
 * Pressing submit runs eventsCheck, which needs non-empty content and a positive user id. With
 * attachments, lubanLaunch compresses every selected path into the cache directory, uploadFiles
 * sends the compressed files, and the returned URLs go to eventsPush. Without attachments,
 * eventsPush is called directly. mUris and mPaths are kept index-aligned with the picture grid,
 * and the one progressDialog field is reused by each stage, so every stage dismisses whatever
 * dialog was last shown.
 */
package cn.zalnefen.event.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.matisse.Glide4Engine;
import cn.zalleren.pack.matisse.ImageUriAdapter;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.event.R;

import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述：
 * 用户自行处理事件
 */
public class EventAutoAddActivity extends AppCompatActivity {
    /**
     * Request code for the Matisse picker result; onActivityResult checks it together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Request code for the map screen; that result is accepted with resultCode 1, not RESULT_OK.
     */
    public static final int REQUEST_CODE_POINT = 24;
    /**
     * Read from SpUtils with a default of -1; eventsCheck does nothing unless it is positive.
     */
    private int userid;
    private List<EventTypeBean> eventTypeBeanList;
    private EventTypeBean eventTypeBean;
    private AppCompatTextView type,locationInfo;
    private AppCompatEditText content;
    private SinglePicker<EventTypeBean> picker;
    private ImageUriAdapter imageUriAdapter;
    /**
     * Cap on attachments, given both to the grid adapter and to the remaining-count calculation
     * before opening the picker.
     */
    private final int maxPicCount=3;
    private RecyclerView pictureRecyclerView;
    private LinearLayout location_layout;
    private double latitude,longitude;
    private ProgressDialog progressDialog;

    /**
     * Set to the number of paths before compression and decremented as each image starts; together
     * with the fileList size it decides when uploading begins.
     */
    private  int lubanCount;
    /**
     * mUris and mPaths are filled and trimmed together, so index i in one always matches index i
     * in the other.
     */
    private List<Uri> mUris=new ArrayList<>();
    private List<String> mPaths=new ArrayList<>();
    /**
     * Compressed outputs from Luban; cleared in eventsCheck before each new compression run so a
     * retry does not upload files from an earlier attempt.
     */
    private List<File> fileList =new ArrayList<>();
    private EventHandleParams params;
    /**
     * Taken from the "eventId" intent extra, or 0 when the extra is missing, and sent with the
     * handling result.
     */
    private int eventId;

    private EditText rep_name,rep_phone;
    private Switch rep_switch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate and setContentView.
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_auto_add);

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title-bar right action and the next button both run the same validation and submit
        // path.
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventsCheck();
            }
        });
        Button next=findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventsCheck();
            }
        });
        userid= (int) SpUtils.get("userid", -1);
        eventId=getIntent().getIntExtra("eventId",0);

        params=new EventHandleParams();
        ((TextView)(findViewById(R.id.title))).setText("自处理事件");
        type=findViewById(R.id.type);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no type list yet, the first tap only starts loading the types and returns;
                // the picker opens on a later tap once the callback has stored the list.
                if (eventTypeBeanList==null||eventTypeBeanList.size()==0){
                    DataInitial.getInitial(EventAutoAddActivity.this).eventsTypeList(0, new DataInitial.DoOnGetData() {
                        @Override
                        public void doOnGetData() {
                            eventTypeBeanList= DataInitial.getInitial(EventAutoAddActivity.this).eventTypeBeanList;
                        }
                    });
                    return;
                }
                // The picker is built once from the list and reused, while its pick listener is
                // replaced on each tap.
                if (picker==null){
                    picker = new SinglePicker<>(EventAutoAddActivity.this, eventTypeBeanList);
                }
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EventTypeBean>() {
                    @Override
                    public void onItemPicked(int index, EventTypeBean item) {
                        // The index refers to eventTypeBeanList, the same list the picker was
                        // built from.
                        eventTypeBean=eventTypeBeanList.get(index);
                        type.setText(eventTypeBean.getTypeName());
                    }
                });
                picker.show();
            }
        });
        content=findViewById(R.id.content);

        locationInfo=findViewById(R.id.location_info);
        location_layout=findViewById(R.id.location_layout);
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EventAutoAddActivity.this, MapSlideActivity.class), REQUEST_CODE_POINT);
            }
        });

        pictureRecyclerView=findViewById(R.id.pictureRecyclerView);
        // Four thumbnails per row in the picture grid.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        pictureRecyclerView.setLayoutManager(gridLayoutManager);
        imageUriAdapter=new ImageUriAdapter(this, maxPicCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the remaining slots are offered; for example, with one attachment already
                // chosen, more = 3 - 1 = 2, so Matisse allows at most two. When all three are
                // used, nothing opens.
                int more=maxPicCount-mUris.size();
                if (more>0){
                    MatisseZhihu(more);
                }
            }
        }, new ImageUriAdapter.DeleteOnClickListener() {
            @Override
            public void deleteOnClickListener(int position) {
                // The same position is removed from both lists to keep them aligned.
                mUris.remove(position);
                mPaths.remove(position);
            }
        });

        pictureRecyclerView.setAdapter(imageUriAdapter);

        rep_switch=findViewById(R.id.rep_switch);
        rep_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch only shows or hides the replacement-contact fields.
                LinearLayout replaceLayout=findViewById(R.id.replace_layout);
                if (isChecked){
                    replaceLayout.setVisibility(View.VISIBLE);
                }else {
                    replaceLayout.setVisibility(View.GONE);
                }
            }
        });
        rep_name=findViewById(R.id.rep_name);
        rep_phone=findViewById(R.id.rep_phone);
    }

    /**
     * 打开Matisse选择图片或视频，maxNumber为本次最多可选数量
     */
    private void MatisseZhihu(int maxNumber) {
        // Allows every media type, camera capture through the app's file provider, original-size
        // mode with a size limit of 10, and a portrait-only picker. Results come back through
        // onActivityResult.
        Matisse.from(EventAutoAddActivity.this)
                .choose(MimeType.ofAll(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, ProApplication.getFileProvider()))
                .maxSelectable(maxNumber)
                .gridExpectedSize(getResources().getDimensionPixelSize(com.zalnefen.pack.R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        // The listeners only log; selected items are collected in
                        // onActivityResult.
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE
                && resultCode == RESULT_OK
        ) {
            // New picks are appended to the lists and to the adapter in the same order, so
            // deleting by position stays consistent.
            mUris.addAll(Matisse.obtainResult(data));
            mPaths.addAll(Matisse.obtainPathResult(data));
            imageUriAdapter.addDatas(Matisse.obtainResult(data),Matisse.obtainPathResult(data));
        }else if (requestCode==REQUEST_CODE_POINT&&resultCode==1){
            latitude=data.getDoubleExtra("latitude",0);
            longitude=data.getDoubleExtra("longitude",0);
            String address=data.getStringExtra("address");
            locationInfo.setText(address);
        }
    }

    private void lubanLaunch(){
        // The dialog stays up through compression and upload; uploadFiles or onError dismisses it.
        progressDialog = ProgressDialog.show(this, null, "图片处理...");
        // Each path in mPaths is compressed into the cache directory. Files under the ignoreBy
        // threshold come back without being compressed.
        Luban.with(this)
                .load(mPaths)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getCacheDir().getAbsolutePath())  // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 每张图片压缩开始前计数减一
                        lubanCount=lubanCount-1;
                    }
                    @Override
                    public void onSuccess(File file) {
                        fileList.add(file);
                        // Upload starts once every image has started and every output file has
                        // arrived. For example, with 3 paths lubanCount goes 3, 2, 1, 0, and the
                        // third onSuccess makes fileList.size() 3, which equals mPaths.size(). If
                        // any image fails, fileList never reaches that size and no upload happens.
                        if (lubanCount==0&&fileList.size()==mPaths.size()){
                            uploadFiles(fileList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程中出现问题时调用
                        if (progressDialog.isShowing())progressDialog.dismiss();
                        ToastUtil.setToast("图片处理有误");
                    }
                }).launch();    //启动压缩
    }

    private void uploadFiles(List<File> fileList) {
        // Both outcomes dismiss the compression dialog. A non-empty URL list moves on to
        // eventsPush, which shows its own dialog, and an empty or null list counts as a failure.
        new UploadModel().uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> stringList) {
                if (progressDialog.isShowing())progressDialog.dismiss();
                if (stringList!=null&&stringList.size()>0){
                    eventsPush(stringList);
                }else {
                    ToastUtil.setToast("图片处理失败");
                }
            }
            @Override
            public void failInfo(String info) {
                if (progressDialog.isShowing())progressDialog.dismiss();
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    /**
     * Validates the input and then picks the path: compress and upload when attachments exist,
     * otherwise submit with no pictures. A user id of 0 or less makes the press do nothing.
     */
    private void eventsCheck(){
        if (TextUtils.isEmpty(content.getText().toString())){
            Toast.makeText(this,"请描述事件内容",Toast.LENGTH_SHORT).show();
            return;
        }
        if (userid>0){
            if (mPaths!=null&&mPaths.size()>0){
                // lubanCount is reset to the path count before launch, because the compression
                // callbacks count it down to 0.
                lubanCount=mPaths.size();
                fileList.clear();
                lubanLaunch();
            }else {
                eventsPush(null);
            }
        }
    }
    /**
     * Sends the handling result for eventId, always marked as finished. A fresh params object is
     * built on every call.
     */
    private void eventsPush(List<String> picList){
        params=new EventHandleParams();
        params.setUser_id(userid + "");
        params.setEventId(eventId);
        params.setOptionResult(content.getText().toString().trim());
        // URLs are joined with commas and the trailing comma is removed; for example, ["a","b"]
        // builds "a,b," and is sent as "a,b". With null or no URLs, recordUrls is left unset.
        String picPath = "";
        if (picList != null && picList.size() > 0) {
            for (String item : picList) {
                picPath = picPath + item + ",";
            }
            params.setRecordUrls(picPath.substring(0, picPath.length()- 1));
        }
        // The result is always sent as finished (1).
        params.setIsFinished(1);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        // Replaces the progressDialog field; the callbacks below dismiss this new dialog.
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        EventModel eventModel=new EventModel();
        eventModel.eventsHandle(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody responseBody) {
                if (progressDialog.isShowing())progressDialog.dismiss();
                ToastUtil.setToast("操作成功");
                // On success the activity closes and returns to the screen that opened it.
                finish();
            }

            @Override
            public void failInfo(String info) {
                if (progressDialog.isShowing())progressDialog.dismiss();
                // On failure the activity stays open with its input, so the user can submit again.
                LogUtils.e("eventsHandle",info);
                ToastUtil.setToast("处理失败");
            }

        });
    }
}
