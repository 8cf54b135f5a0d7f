/*
 * Lets the user file a self-handled event by entering a description and optionally picking an
 * event type, a map location and up to three photos or videos. Submitting runs a chain:
 * eventsCheck validates the input, lubanLaunch compresses the selected files into the cache
 * directory, uploadFiles sends them and receives URL strings, and eventsPush posts the
 * description, event id, user id and comma-joined URLs, closing the screen on success. mUris and
 * mPaths are parallel lists kept aligned by index when items are added and deleted. lubanCount and
 * fileList carry compression progress between callbacks, and one progressDialog field is reused
 * across compression, upload and push.
 */
package cn.zalnefen.client.eventmerge;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.app.ProgressDialog;
import android.content.Intent;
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
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventHandleParams;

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

public class EventAutoAddActivity extends AppCompatActivity {

    /**
     * Rebuilt in eventsPush on every submit, so the instance created in onCreate is replaced
     * before any request is built.
     */
    private EventHandleParams params;
    /**
     * Read from SpUtils in onCreate and set to -1 when nothing is stored; eventsCheck stops
     * silently for any value of zero or less.
     */
    private int userid;
    /**
     * Comes from the "eventId" intent extra, defaulting to 0 when absent, and is sent with every
     * push.
     */
    private int eventId;

    private EventTypeBean eventTypeBean;
    private List<EventTypeBean> eventTypeBeanList;
    /**
     * Created on the first tap that finds the type list loaded, then reused on later taps.
     */
    private SinglePicker<EventTypeBean> picker;

    private EditText rep_name, rep_phone;
    private Switch rep_switch;

    private AppCompatTextView type, locationInfo;

    private AppCompatEditText content;

    private LinearLayout location_layout;

    /**
     * Set only from the map screen's result, so both stay 0.0 until a location is picked.
     */
    private double latitude, longitude;


    /**
     * These request codes let onActivityResult tell the media picker result from the map result.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int REQUEST_CODE_POINT = 24;
    /**
     * Caps the combined selection; the add click works out the remaining slots from this value.
     */
    private final int maxPicCount = 3;
    private ImageUriAdapter imageUriAdapter;
    private RecyclerView pictureRecyclerView;
    /**
     * Parallel to mPaths: index i of both lists refers to the same selected item.
     */
    private List<Uri> mUris = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();

    private ProgressDialog progressDialog;

    /**
     * Number of compressions still outstanding; eventsCheck sets it to mPaths.size() and each
     * onSuccess decrements it.
     */
    private int lubanCount;
    /**
     * Collects the compressed files; eventsCheck clears it before each run so files from an
     * earlier attempt are not uploaded again.
     */
    private List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a white status bar with dark icons before super.onCreate runs.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_auto_add);

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title-bar right control and the Next button both start the same submit path.
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventsCheck();
            }
        });

        ((Button) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventsCheck();
            }
        });

        userid = (int) SpUtils.get("wgyAppUserId", -1);
        Intent intent = getIntent();
        eventId = intent.getIntExtra("eventId", 0);

        params = new EventHandleParams();
        ((TextView) findViewById(R.id.title)).setText("自处理事件");

        type = findViewById(R.id.type);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no types are loaded yet, the tap only requests them from DataInitial (with
                // argument 0) and returns; the picker appears on a later tap, after the callback
                // has copied the list.
                if (eventTypeBeanList == null || eventTypeBeanList.size() == 0) {
                    DataInitial.getInitial(EventAutoAddActivity.this).eventsTypeList(0,
                            new DataInitial.DoOnGetData() {
                                @Override
                                public void doOnGetData() {
                                    eventTypeBeanList = DataInitial.getInitial(EventAutoAddActivity.this)
                                            .eventTypeBeanList;

                                }
                            });
                    return;
                }

                if (picker == null) {// 选择类别
                    picker = new SinglePicker<>(EventAutoAddActivity.this, eventTypeBeanList);
                }
                // The listener is reassigned before every show; the picked index maps back into
                // eventTypeBeanList, the list the picker was built from.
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
        content = findViewById(R.id.content);
        locationInfo = findViewById(R.id.location_info);

        location_layout = findViewById(R.id.location_layout);
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(EventAutoAddActivity.this, MapSlideActivity.class);
                // The map screen's latitude, longitude and address are read in onActivityResult
                // under REQUEST_CODE_POINT.
                startActivityForResult(intent1, REQUEST_CODE_POINT);
            }
        });

        //选照片
        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        pictureRecyclerView.setLayoutManager(gridLayoutManager);
        imageUriAdapter = new ImageUriAdapter(this, maxPicCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remaining slots: with one item already chosen, 3 - 1 = 2, so the picker allows
                // two more; with three chosen, nothing opens.
                int size = maxPicCount - mUris.size();
                if (size > 0) {
                    MatisseZhihu(size);
                }
            }
        }, new ImageUriAdapter.DeleteOnClickListener() {
            @Override
            public void deleteOnClickListener(int position) {
                // Removing the same position from both lists keeps them aligned, so the paths sent
                // to compression match the items still shown.
                mUris.remove(position);
                mPaths.remove(position);
            }
        });
        pictureRecyclerView.setAdapter(imageUriAdapter);

        rep_switch = findViewById(R.id.rep_switch);
        rep_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The replacement name and phone fields are shown only while the switch is on.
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
    }

    /**
     * 知乎matisse
     */
    private void MatisseZhihu(int maxSelectable) {
        // maxSelectable is the remaining slot count passed from the adapter's add click. The
        // result returns to onActivityResult under REQUEST_CODE_CHOOSE, and the two listeners here
        // only log.
        Matisse.from(EventAutoAddActivity.this)// 图片和视频
                .choose(MimeType.ofAll(), false)//图片视频都可同时选择
                .countable(false)
                .capture(true)// 使用相机，和 captureStrategy 一起使用
                .captureStrategy(new CaptureStrategy(true, ProApplication.getFileProvider()))
                .maxSelectable(maxSelectable)// 最大选择数量
                .gridExpectedSize(getResources().getDimensionPixelSize(com.zalnefen.pack.R.dimen.grid_expected_size))// 图片显示表格的大小
                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)// 图像方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new Glide4Engine())// 使用的图片加载引擎(使用Glide4.0)
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)// 原图清晰度
                .maxOriginalSize(10)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);//请求码用于标记
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The new selection is appended to both parallel lists, and the adapter receives the
            // same uris and paths so its display matches them.
            mUris.addAll(Matisse.obtainResult(data));
            mPaths.addAll(Matisse.obtainPathResult(data));
            imageUriAdapter.addDatas(Matisse.obtainResult(data), Matisse.obtainPathResult(data));

        } else if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            locationInfo.setText(address);
        }

    }

    /**
     * 压缩
     */
    private void lubanLaunch() {
        // The dialog stays up through compression and is dismissed by uploadFiles, or by onError
        // if compression fails.
        progressDialog = ProgressDialog.show(this, null, "图片处理...");
        //luban压缩
        Luban.with(this)
                .load(mPaths)
                .ignoreBy(100)  // 图片小于该值不压缩
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each successful compression adds one file and lowers the outstanding
                        // count.
                        fileList.add(file);
                        lubanCount--;
                        // Uploading starts once every file has compressed successfully.
                        // fileList then holds every compressed file.
                        if (lubanCount == 0) {
                            uploadFiles(fileList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.setToast("图片处理有误");

                    }
                }).launch();


    }

    //上传图片File
    private void uploadFiles(List<File> fileList) {
        // Sends the compressed files; on success the callback receives a list of URL strings.
        UploadModel uploadModel = new UploadModel();
        uploadModel.uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> bean) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty URL list is treated as a failure, so no event is pushed.
                if (bean != null && bean.size() > 0) {
                    eventsPush(bean);
                } else {
                    ToastUtil.setToast("图片处理失败");

                }

            }

            @Override
            public void failInfo(String errorMessage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    // 检查数据后上传数据
    private void eventsCheck() {
        // The description is required. The check runs on the raw text, so whitespace-only input
        // passes here, while eventsPush trims the text before sending.
        if (TextUtils.isEmpty(content.getText().toString())) {
            Toast.makeText(EventAutoAddActivity.this, "请描述事件内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userid <= 0) {
            return;
        }
        // With selected paths, the flow is compress, then upload, then push; without paths, it
        // pushes directly with no URLs.
        if (mPaths != null && mPaths.size() > 0) {
            //先压缩
            lubanCount = mPaths.size();
            fileList.clear();
            lubanLaunch();
        } else {
            eventsPush(null);
        }

    }

    //上传数据
    private void eventsPush(List<String> recordUrlsList) {
        // Each push builds fresh params with the trimmed description, and isFinished is fixed at
        // 1.
        params = new EventHandleParams();
        params.setUser_id("" + userid);
        params.setEventId(eventId);
        params.setOptionResult(content.getText().toString().trim());
        params.setIsFinished(1);
        // Joining example: ["u1","u2"] builds "u1,u2,", and the substring drops the last comma to
        // give "u1,u2". recordUrls stays unset when there are no URLs.
        String recordUrlsTxt = "";
        if (recordUrlsList != null && recordUrlsList.size() > 0) {
            for (String s : recordUrlsList) {
                recordUrlsTxt += s + ",";
            }

            params.setRecordUrls(recordUrlsTxt.substring(0, recordUrlsTxt.length() - 1));
        }
        // This replaces the progressDialog reference; the compression dialog was already dismissed
        // in uploadFiles before this call.
        progressDialog = ProgressDialog.show(EventAutoAddActivity.this, null, "请求中...");
        EventModel eventModel = new EventModel();
        eventModel.eventsHandle(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody bean) {
                // On success the dialog closes, a toast appears and the activity finishes; on
                // failure the message is logged and the screen stays open for another attempt.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("操作成功");
                finish();
            }

            @Override
            public void failInfo(String errorMessage) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtils.e("eventsHandle", errorMessage);
                ToastUtil.setToast("处理失败");


            }
        });
    }
}
