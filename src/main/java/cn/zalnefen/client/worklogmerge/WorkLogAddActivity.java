/*
 * Collects a new work log and submits it: text, an optional type from a dictionary list, the
 * current location, and up to four pictures or videos. Submitting with attachments runs them
 * through Luban compression, uploads the compressed files, and only then calls saveWork with the
 * returned URLs; without attachments it calls saveWork directly. mUris and mPaths hold the
 * selection index by index. progressDialog is shared: lubanLaunch shows it, uploadFiles dismisses
 * it, and saveWork shows a new one. Location comes from the shared AmapHelper, started on resume,
 * stopped on pause and again after the first usable fix.
 */
package cn.zalnefen.client.worklogmerge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.matisse.Glide4Engine;
import cn.zalleren.pack.matisse.ImageUriAdapter;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.WorkLogModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.WorkLogAddParams;

import com.amap.api.location.AMapLocation;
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

public class WorkLogAddActivity extends BaseToolbarActivity {
    private RecyclerView pictureRecyclerView;
    ImageView locationBtn;
    ProgressBar locationing;
    AppCompatEditText location_info, addWorkLog;
    Button submit_workLog;
    TextView select_work_type;

    //图片选择与处理
    public static final int REQUEST_CODE_CHOOSE = 23;
    private final int maxPicCount = 4;  //最大照片张数
    private List<Uri> mUris = new ArrayList<>();  //已选中的图片
    private List<String> mPaths = new ArrayList<>(); //已选中的图片路径

    private int userid;
    private ImageUriAdapter imageUriAdapter;

    private List<File> fileList = new ArrayList<>();
    private int lubanCount;

    double latitude;
    double longitude;
    ProgressDialog progressDialog;
    WorkLogAddParams params;
    /**
     * -1 means no type has been chosen yet, and saveWork sets a log type only when this is 0 or
     * more.
     */
    int indexWorkType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_add);
        setToolBar("添加日志");
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        locationBtn = findViewById(R.id.location);
        locationing = findViewById(R.id.locationing);
        location_info = findViewById(R.id.location_info);
        select_work_type = findViewById(R.id.select_work_type);
        location_info.setEnabled(false);
        submit_workLog = findViewById(R.id.submit_workLog);
        addWorkLog = findViewById(R.id.addWorkLog);
        submit_workLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理图片
                if (userid > 0) {
                    if (mPaths != null && mPaths.size() > 0) {
                        // The countdown starts at the number of paths, and earlier compressed
                        // files are cleared so a second submit does not upload files from the
                        // first.
                        lubanCount = mPaths.size();
                        fileList.clear();
                        lubanLaunch();
                    } else {
                        saveWork(null);
                    }
                }
            }
        });
        initLocation();
        //加载图片栏，已选中的图片Uri和添加图标
        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        pictureRecyclerView.setLayoutManager(gridLayoutManager1);
        imageUriAdapter = new ImageUriAdapter(this, maxPicCount,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the free slots are offered: with 3 already chosen, remain is 1 and
                        // the picker allows one more. At 4 the picker is not opened.
                        int remain = maxPicCount - mUris.size();
                        if (remain > 0) {
                            MatisseZhihu(remain);
                        }
                    }
                }, new ImageUriAdapter.DeleteOnClickListener() {
            @Override
            public void deleteOnClickListener(int position) {
                // Both lists lose the same index, so each URI stays paired with its path.
                mUris.remove(position);
                mPaths.remove(position);
            }
        });
        pictureRecyclerView.setAdapter(imageUriAdapter);
        initWorkType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new fix and shows the spinner in place of the locate button, until
        // the listener swaps them back.
        AmapHelper.getAmapHelper().startLocation();
        locationing.setVisibility(View.VISIBLE);
        locationBtn.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Locating is stopped whenever the screen pauses, and onResume starts it again.
        AmapHelper.getAmapHelper().stopLocation();
    }

    private void initLocation() {
        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location, String msg) {
                // Any answer, a failed one too, ends the spinner and offers the button that locates
                // again.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                // Only an error code of 0 counts as a usable fix.
                if (location != null && location.getErrorCode() == 0) {
                    // A fix with a blank address still counts: the field shows a placeholder text,
                    // and saveWork later sends that field's text as the address.
                    if (TextUtils.isEmpty(location.getAddress().trim())) {
                        location_info.setText("当前位置信息不详");
                        LogUtils.e("location", location.getProvider() + "---" + location.getLongitude() + "/" + location.getLatitude());
                    } else {
                        location_info.setText(location.getAddress());
                        LogUtils.e("location", location.getProvider() + "---" + location.getAddress());
                    }
                    // These stay 0.0 until a usable fix arrives, and saveWork sends whatever they
                    // hold.
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // Stopping after the first good fix keeps the stored coordinates as they are.
                    // The button restarts locating when a new fix is wanted.
                    AmapHelper.getAmapHelper().stopLocation();
                }
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationing.setVisibility(View.VISIBLE);
                locationBtn.setVisibility(View.GONE);
                AmapHelper.getAmapHelper().startLocation();
            }
        });
    }

    //Matisse 图片选择
    private void MatisseZhihu(int selectCount) {
        // Opens Matisse for images and videos alike, with camera capture through the app's file
        // provider, a limit of selectCount items and portrait orientation. The selection comes
        // back in onActivityResult, and both listeners only log.
        Matisse.from(WorkLogAddActivity.this)
                .choose(MimeType.ofAll(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, ProApplication.getFileProvider()))
                .maxSelectable(selectCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(com.zalnefen.pack.R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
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
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            //这里的data.getData()只能获取单一个图片的uri,想获取多个图片的集合使用Matisse.obtainResult(data);
            mUris.addAll(Matisse.obtainResult(data));
            // URIs and paths are appended in the same order, keeping the two lists aligned by
            // index. The adapter receives the result read again through the same calls.
            mPaths.addAll(Matisse.obtainPathResult(data));
            imageUriAdapter.addDatas(Matisse.obtainResult(data), Matisse.obtainPathResult(data));

        }
    }

    //图片压缩处理
    private void lubanLaunch() {
        // The dialog stays up through compression and upload, until uploadFiles or onError
        // dismisses it.
        progressDialog = ProgressDialog.show(WorkLogAddActivity.this, null, "图片处理...");
        Luban.with(this)
                .load(mPaths)//传人要压缩的图片列表
                .ignoreBy(100)//设置大小，小于该大小的图片不予压缩
                .setTargetDir(getCacheDir().getAbsolutePath())//缓存压缩图片路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // Each start takes one off the count, so with three paths it reaches 0
                        // once all three have started.
                        lubanCount--;
                    }

                    @Override
                    public void onSuccess(File file) {
                        fileList.add(file);
                        // The upload begins from the success that sees the count at 0, passing the
                        // compressed files gathered so far.
                        if (lubanCount == 0) {
                            uploadFiles(fileList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The count is kept below 0 so later successes do not upload a partial set.
                        lubanCount = -1;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.setToast("图片处理有误");
                    }
                }).launch();
    }

    // 上传图片
    private void uploadFiles(List<File> fileList) {
        UploadModel uploadModel = new UploadModel();
        uploadModel.uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> urlStr) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An upload that returns no URLs is treated as a failure, and nothing is saved.
                if (urlStr != null && urlStr.size() > 0) {
                    saveWork(urlStr);
                } else {
                    ToastUtil.setToast("图片处理失败");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    private void initWorkType() {
        // The work type dictionary is requested under the code "0035" only when DataInitial does
        // not hold a list yet. The picker is wired in the callback once the list has arrived.
        if (DataInitial.getInitial(this).workTypeList == null) {
            DataInitial.getInitial(this).getDictionary("0035", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setWorkTypeSpinner();
                }
            });
        } else {
            setWorkTypeSpinner();
        }
    }

    private void setWorkTypeSpinner() {
        final List<DictionaryBean> lists = DataInitial.getInitial(this).workTypeList;
        select_work_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the previously picked index, so a second tap shows the
                // current choice.
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(WorkLogAddActivity.this, lists);
                picker.setSelectedIndex(indexWorkType);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexWorkType = index;
                        select_work_type.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        // The field is enabled here, once the list it opens is available.
        select_work_type.setEnabled(true);
    }

    //保存信息
    private void saveWork(List<String> urlStr) {
        if (userid > 0) {
            params = new WorkLogAddParams();
            params.setUser_id(userid);
            params.setContent(addWorkLog.getText().toString());
            // 未选择类型时不设置日志类型
            if (indexWorkType >= 0) {
                // The index comes from the same workTypeList the picker showed, so it maps back to
                // that entry's code.
                params.setLogType(DataInitial.getInitial(this).workTypeList.get(indexWorkType).getBianma());
            }
            params.setLatitude(latitude);
            params.setLongitude(longitude);
            params.setAddress(location_info.getText().toString());
            // Joins the URLs with commas and drops the trailing comma: ["a", "b"] builds "a,b,"
            // and becomes "a,b". The size check ensures the string is never empty when its last
            // character is cut.
            if (urlStr != null && urlStr.size() > 0) {
                String url = "";
                for (String s : urlStr) {
                    url += s + ",";
                }
                url = url.substring(0, url.length() - 1);
                params.setImageUrls(url);
            }
            progressDialog = ProgressDialog.show(WorkLogAddActivity.this, null, "加载中......");
            WorkLogModel model = new WorkLogModel();
            model.workLogAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody o) {
                    progressDialog.dismiss();
                    // Success closes the screen and returns to the one below it. Failure leaves
                    // the form filled so it can be submitted again.
                    finish();
                }

                @Override
                public void failInfo(String errorInfo) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(errorInfo);
                }
            });
        }
    }
}
