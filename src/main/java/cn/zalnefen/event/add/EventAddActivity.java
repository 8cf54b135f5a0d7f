/*
 * Screen for reporting an event. The user picks an event type, writes a description, takes a
 * location from a map screen, attaches up to three pictures and can name a substitute reporter.
 * Pressing the right-hand button runs eventsCheck. If pictures are attached, lubanLaunch
 * compresses them, uploadFiles sends the compressed files, and eventsPush submits the event with
 * the returned URLs. Without pictures, eventsPush runs straight away. The pictures live in mUris
 * and mPaths, which stay aligned with the adapter. lubanCount and fileList coordinate the
 * compression callbacks, and latitude and longitude arrive from the map result.
 */
package cn.zalnefen.event.add;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.event.R;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EventAddActivity extends AppCompatActivity {

    private AppCompatTextView locationInfo;
    private AppCompatEditText content;
    private ProgressDialog progressDialog;
    /**
     * Filled asynchronously by the DataInitial callback, so it stays null until the first type
     * load finishes.
     */
    private List<EventTypeBean> eventTypeBeanList;
    private SinglePicker<EventTypeBean> picker;
    private AppCompatTextView type;
    /**
     * The chosen event type; null means none was picked, and eventsCheck rejects that.
     */
    private EventTypeBean eventTypeBean;
    /**
     * onActivityResult writes location values here, but eventsPush replaces this with a fresh
     * instance, so only the values set in eventsPush are sent.
     */
    private EventsAddParams params;
    /**
     * Read from SpUtils with a default of -1; a submission only proceeds when this is greater than
     * zero.
     */
    private int userid;
    private LinearLayout location_layout;
    /**
     * Both start at 0, and eventsCheck treats 0 as no location.
     */
    private double longitude, latitude;

    private ImageUriAdapter imageUriAdapter;
    public static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Caps the total number of pictures. With one already chosen, the picker is opened for 3 - 1 =
     * 2 more.
     */
    private final int maxPicCount = 3;//可选图片张数
    /**
     * mUris and mPaths are parallel lists: the same index refers to the same picture, so every add
     * and remove touches both.
     */
    private List<Uri> mUris = new ArrayList<>();
    private RecyclerView pictureRecyclerView;
    private List<String> mPaths = new ArrayList<>();


    private Switch rep_switch;

    /**
     * The map screen's result is accepted only with result code 1, not RESULT_OK.
     */
    public static final int REQUEST_CODE_POINT = 24;
    private EditText rep_name;
    private EditText rep_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled white with dark icons before super.onCreate runs.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventadd);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventsCheck();
            }
        });
        userid = (int) SpUtils.get("userid", -1);
        params = new EventsAddParams();
        ((TextView) findViewById(R.id.title)).setText("事件上报");
        // Preloads the type list so the picker can open on the first tap.
        DataInitial.getInitial(EventAddActivity.this).eventsTypeList(0, new DataInitial.DoOnGetData() {
            @Override
            public void doOnGetData() {
                eventTypeBeanList = DataInitial.getInitial(EventAddActivity.this).eventTypeBeanList;
            }
        });
        findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
        type = (AppCompatTextView) findViewById(R.id.type);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no types loaded, a tap only starts a reload; the user must tap again once
                // the data has arrived.
                if (eventTypeBeanList != null && eventTypeBeanList.size() != 0) {
                    // The picker is built once and reused on later taps.
                    if (picker == null) {
                        picker = new SinglePicker<EventTypeBean>(EventAddActivity.this, eventTypeBeanList);
                    }
                    // The listener is set again on each tap; the picked index is used to look the
                    // bean up in eventTypeBeanList.
                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EventTypeBean>() {
                        @Override
                        public void onItemPicked(int index, EventTypeBean item) {
                            eventTypeBean = eventTypeBeanList.get(index);
                            type.setText(eventTypeBean.getTypeName());
                        }
                    });
                    picker.show();
                } else {
                    DataInitial.getInitial(EventAddActivity.this).eventsTypeList(0, new DataInitial.DoOnGetData() {
                        @Override
                        public void doOnGetData() {
                            eventTypeBeanList = DataInitial.getInitial(EventAddActivity.this).eventTypeBeanList;
                        }
                    });
                }
            }
        });
        content = (AppCompatEditText) findViewById(R.id.content);
        locationInfo = (AppCompatTextView) findViewById(R.id.location_info);
        location_layout = (LinearLayout) findViewById(R.id.location_layout);

        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(EventAddActivity.this, MapSlideActivity.class), REQUEST_CODE_POINT);
            }
        });

        pictureRecyclerView = (RecyclerView) findViewById(R.id.pictureRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(EventAddActivity.this, 4);
        pictureRecyclerView.setLayoutManager(gridLayoutManager);
        imageUriAdapter = new ImageUriAdapter(EventAddActivity.this, maxPicCount, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the free slots. With 2 pictures chosen, 3 - 2 = 1 is passed on; with all
                // 3 filled, nothing opens.
                int toatalSelect = maxPicCount - mUris.size();
                if (toatalSelect > 0) {
                    MatisseZhihu(toatalSelect);
                }
            }
        }, new ImageUriAdapter.DeleteOnClickListener() {
            @Override
            public void deleteOnClickListener(int itemposition) {
                // Removes the picture at the same position from both lists so that later indexes
                // still match.
                mUris.remove(itemposition);
                mPaths.remove(itemposition);
            }
        });
        pictureRecyclerView.setAdapter(imageUriAdapter);

        rep_switch = (Switch) findViewById(R.id.rep_switch);
        rep_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // replace_layout holds the substitute name and phone fields. eventsCheck and
                // eventsPush read those fields only while the switch is on.
                LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.replace_layout);
                if (b) {
                    linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    linearLayout1.setVisibility(View.GONE);
                }
            }
        });
        rep_name = (EditText) findViewById(R.id.rep_name);
        rep_phone = (EditText) findViewById(R.id.rep_phone);
    }

    /**
     * Opens the Matisse picker for at most maxcount items, with camera capture enabled. The picked
     * items come back through onActivityResult under REQUEST_CODE_CHOOSE. The selection and check
     * listeners only write to the log.
     */
    private void MatisseZhihu(int maxcount) {
        Matisse.from(EventAddActivity.this)
                .choose(MimeType.ofAll(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, ProApplication.getFileProvider()))//参数1 true表示拍照存储在公有目录，false表示存储在私有目录；参数2为FileProvider的authorities
                .maxSelectable(maxcount)
                .gridExpectedSize(getResources().getDimensionPixelSize(com.zalnefen.pack.R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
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
        // New picks are appended to the existing ones. The total stays within maxPicCount because
        // the picker was limited to the free slots.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mUris.addAll(Matisse.obtainResult(data));
            mPaths.addAll(Matisse.obtainPathResult(data));
            // The adapter receives the same URI and path lists that were just added to mUris and
            // mPaths.
            imageUriAdapter.addDatas(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
        } else if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            // Missing coordinates default to 0, which eventsCheck then rejects as a failed
            // location.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            locationInfo.setText(address);
            // The address shown in locationInfo is what eventsPush later reads and sends.
            params.setDetailAddress(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        }
    }


    /**
     * eventsCheck sets this to the number of paths. Each onStart decrements it, and the upload
     * fires when a success finds it at 0. With 3 paths, the count goes 3, 2, 1, 0, so only a
     * success after the third start uploads the whole set.
     */
    private int lubanCount;
    /**
     * Collects the compressed files in the order they finish; eventsCheck clears it before each
     * run.
     */
    private List<File> fileList = new ArrayList<>();

    private void lubanLaunch() {
        // The upload callbacks or onError dismiss this dialog; eventsPush opens its own dialog
        // afterwards.
        progressDialog = ProgressDialog.show(EventAddActivity.this, null, "图片处理...");
        Luban.with(this)
                .load(mPaths)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(EventAddActivity.this.getCacheDir().getAbsolutePath())                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        lubanCount--; // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Every success is stored, even before the count reaches 0, so the final
                        // upload holds all the files.
                        fileList.add(file);
                        if (lubanCount == 0) {//最后一张压缩好的图片
                            uploadFiles(fileList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        // The count is kept below 0 so later successes do not upload a partial set.
                        lubanCount = -1;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.setToast("图片处理有误");
                    }
                }).launch();
    }


    /**
     * Uploads the compressed files. A non-empty list of returned strings is handed to eventsPush
     * as image URLs; an empty list or a failure only shows a toast, and the event is not
     * submitted.
     */
    private void uploadFiles(List<File> fileList) {
        new UploadModel().uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> data) {
                // The dialog is closed before eventsPush shows its own request dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (data != null && data.size() > 0) {
                    eventsPush(data);
                } else {
                    ToastUtil.setToast("图片处理失败");
                }
            }

            @Override
            public void failInfo(String error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    /**
     * 创建事件前的检查工作
     */
    private void eventsCheck() {
        // The checks run in a fixed order. The first one that fails shows a toast and returns, so
        // only one message appears per press.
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
        // A coordinate of exactly 0 is treated as unset, so such a point is rejected as well.
        if (longitude == 0 || latitude == 0) {
            Toast.makeText(this, "定位失败，请检查设备重新定位", Toast.LENGTH_SHORT).show();
            return;
        }

        if (rep_switch.isChecked()) {
            if (TextUtils.isEmpty(rep_name.getText().toString())) {
                Toast.makeText(this, "请填写诉求人姓名", Toast.LENGTH_SHORT).show();
                return;
            }

            // The phone must be non-empty and must also pass CheckInputUtil.isMobile.
            if (TextUtils.isEmpty(rep_phone.getText().toString()) || !CheckInputUtil.isMobile(rep_phone.getText().toString())) {
                Toast.makeText(this, "请检查诉求人电话", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // When userid is not positive, the method ends without submitting and without showing a
        // message.
        if (userid > 0) {
            if (mPaths != null && mPaths.size() > 0) {
                // The counter and the file list are reset before launching, so a previous attempt
                // leaves no files or count behind.
                lubanCount = mPaths.size();
                fileList.clear();
                lubanLaunch();
            } else {
                // Null means no images, so eventsPush leaves the image URL field unset.
                eventsPush(null);
            }
        }

    }

    private void eventsPush(final List<String> data) {
        // A fresh instance each time means fields from an earlier attempt, such as image URLs or
        // substitute data, are not carried over.
        params = new EventsAddParams();
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setUser_id(userid);
        params.setFrom_admin(1);
        params.setEventContent(content.getText().toString());
        params.setDetailAddress(locationInfo.getText().toString());
        params.setEventTypeId(eventTypeBean.getId());
        if (data != null && data.size() > 0) {
            // The URLs are joined with commas. For ["a","b"] the loop builds "a,b,", and the
            // substring drops the trailing comma to give "a,b".
            String mi = "";
            for (String s : data) {
                mi += s + ",";
            }
            params.setImageUrls(mi.substring(0, mi.length() - 1));
        }
        // The substitute flag and fields are set only while the switch is on; otherwise they are
        // left unset.
        if (rep_switch.isChecked()) {
            params.setIs_substitute(1);
            params.setRep_phone(rep_phone.getText().toString());
            params.setRep_real_name(rep_name.getText().toString());
        }
        progressDialog = ProgressDialog.show(EventAddActivity.this, null, "请求中...");
        new EventModel().eventsAdd(params, new ResultInfoHint<Integer>() {
            @Override
            public void successInfo(Integer data) {
                // On success the screen closes. The returned Integer is not used.
                Toast.makeText(EventAddActivity.this, "事件发布成功", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void failInfo(String error) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can press submit again.
                ToastUtil.setToast(error);
                progressDialog.dismiss();
            }
        });
    }

}
