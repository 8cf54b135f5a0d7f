/*
 * Lets the user record a visit to the citizen whose ID number arrives as the "idNumber" intent
 * extra. onCreate starts three independent loads: the citizen's details from getByIdNo, which also
 * supply the citizenId that addRecord needs; quick-insert tags from getLabels; and a location fix
 * from initLocation. The user picks up to three images through Matisse, types the record and
 * chooses a visit situation. Submit validates all inputs, compresses the chosen paths with Luban,
 * uploads the compressed files, joins the returned URLs with commas and posts everything through
 * addRecord. A successful post closes the screen.
 */
package cn.zalnefen.client.qrcodemerge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.matisse.Glide4Engine;
import cn.zalleren.pack.matisse.ImageUriAdapter;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.QrModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.CitizenInfoBean;
import cn.zalnefen.data.model.bean.FocusPetitionerList;
import cn.zalnefen.data.model.bean.LabelBean;

import com.amap.api.location.AMapLocation;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddRecordActivity extends AppCompatActivity {

    EditText et_record;
    TextView tv_name;
    TextView tv_sex;
    TextView tv_id_no;
    TextView tv_house_address;
    TextView tv_situation;
    TextView tv_type;
    TextView tv_address;
    TextView tv_submit;
    LinearLayout ll_type;
    LinearLayout ll_situation;
    TagFlowLayout flowlayout;
    /**
     * Citizen id taken from the getByIdNo response and sent as citizenId by addRecord. It stays
     * null until that callback succeeds.
     */
    String id_2;
    RecyclerView pictureRecyclerView;
    private ImageUriAdapter imageUriAdapter;
    /**
     * 最多图片张数
     */
    private final int maxPicCount = 3;
    /**
     * Request code passed to Matisse.forResult and checked again in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    List<FocusPetitionerList> typeList;
    /**
     * mUris and mPaths are parallel lists, so index i in each refers to the same image. They are
     * appended together in onActivityResult and trimmed together by the delete listener.
     */
    private List<Uri> mUris = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();
    /**
     * Compressed output files for the current submit. The list is cleared before each compression
     * round so a retry does not resend earlier files.
     */
    private List<File> fileList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Longitude and latitude stay null until the first successful location fix, and submit refuses
     * to continue while either is null.
     */
    Double longitude;
    Double latitude;
    /**
     * Index picked in selectDemand (0 or 1) and sent as visitSituation. It is null until the user
     * picks, which blocks submit.
     */
    Integer visitTypeId = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar colour and light-icon mode are set before super.onCreate and setContentView.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.heart_qr));
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_add_record);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_id_no = findViewById(R.id.tv_id_no);
        tv_house_address = findViewById(R.id.tv_house_address);
        tv_situation = findViewById(R.id.tv_situation);
        tv_type = findViewById(R.id.tv_type);
        tv_address = findViewById(R.id.tv_address);
        tv_submit = findViewById(R.id.tv_submit);
        ll_type = findViewById(R.id.ll_type);
        ll_situation = findViewById(R.id.ll_situation);
        et_record = findViewById(R.id.et_record);
        flowlayout = findViewById(R.id.id_flowlayout);

        pictureRecyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        pictureRecyclerView.setLayoutManager(gridLayoutManager);
        //RecyclerView adapter数据集
        imageUriAdapter = new ImageUriAdapter(this, maxPicCount, new View.OnClickListener() {//点击+号时实现添加图片功能
            @Override
            public void onClick(View v) {
                // Remaining slots: with one image already chosen, 3 - 1 = 2 more may be picked. At
                // three images the plus tap does nothing.
                int chooseImageSize = maxPicCount - mUris.size();
                if (chooseImageSize > 0) {
                    MatisseZhihu(chooseImageSize);
                }
            }
        }, new ImageUriAdapter.DeleteOnClickListener() {//点击x时实现删除图片功能
            @Override
            public void deleteOnClickListener(int position) {
                // Removing the same position from both lists keeps the path at each index matched
                // to its Uri.
                mUris.remove(position);
                mPaths.remove(position);
            }
        });
        pictureRecyclerView.setAdapter(imageUriAdapter);

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure shows its toast. The three
                // location checks share one message because any of them means no usable fix yet.
                if (TextUtils.isEmpty(et_record.getText().toString())) {
                    ToastUtil.setToast("请输入记录内容！");
                } else if (mPaths.size() < 1) {
                    ToastUtil.setToast("请选择上传图片！");
                } else if (longitude == null) {
                    ToastUtil.setToast("请打开定位权限和GPS!");
                } else if (latitude == null) {
                    ToastUtil.setToast("请打开定位权限和GPS!");
                } else if (TextUtils.isEmpty(tv_address.getText().toString())) {
                    ToastUtil.setToast("请打开定位权限和GPS!");
                } else if (visitTypeId == null) {
                    ToastUtil.setToast("请选择走访情况!");
                } else {
                    // The countdown starts at the number of images so the Luban callbacks can tell
                    // when the last file is done.
                    lubanCount = mPaths.size();
                    fileList.clear();
                    lubanLaunch();
                }


            }
        });
        ll_situation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDemand();
            }
        });

        getByIdNo();
        getLabels();
        initLocation();
    }

    /**
     * Shows a two-option picker and stores the picked index directly as visitTypeId, so 0 or 1 is
     * what the server receives.
     */
    void selectDemand() {
        final List<String> data = new ArrayList<>();
        data.add("正常");
        data.add("需求");

        final SinglePicker<String> singlePicker = new SinglePicker<>(this, data);
        //设置是否允许点击屏幕或物理返回键关闭
        singlePicker.setCanceledOnTouchOutside(true);
        //禁止选项循环滚动
        singlePicker.setCycleDisable(true);
        //设置默认显示的选项项
        singlePicker.setSelectedIndex(0);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_situation.setText(data.get(index));
                visitTypeId = index;
            }
        });
        singlePicker.show();
    }

    /**
     * Countdown of images still to start compressing. lubanCount is decremented in onStart and
     * checked in onSuccess. For example, three paths go 3→2→1→0, and the upload fires on the
     * success seen at 0. onError sets it to -1, so later callbacks only drive it lower and the
     * upload can no longer fire.
     */
    private int lubanCount;

    private void lubanLaunch() {
        // The dialog stays up through compression and upload. It is dismissed in onError or in
        // either upload callback.
        progressDialog = ProgressDialog.show(this, null, "图片处理...");
        // ignoreBy(100) makes Luban skip compressing files below 100 KB. Output goes to the app
        // cache directory.
        Luban.with(this).load(mPaths).ignoreBy(100).setTargetDir(this.getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // The code assumes onStart is reported once for each loaded path.
                lubanCount--;
            }

            @Override
            public void onSuccess(File file) {
                fileList.add(file);
                if (lubanCount == 0) {
                    uploadFiles(fileList);
                }
            }

            @Override
            public void onError(Throwable e) {
                lubanCount = -1;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理有误");
            }
        }).launch();

    }

    /**
     * Uploads the compressed files. Only a non-empty URL list leads on to addRecord; an empty list
     * or a failure just shows a toast.
     */
    private void uploadFiles(List<File> fileList) {
        new UploadModel().uploadFiles(fileList, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> list) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (list != null && list.size() > 0) {
                    // The URLs are joined with commas and the trailing comma is cut: ["a","b"]
                    // becomes "a,b," and then "a,b".
                    String s = "";
                    for (int i = 0; i < list.size(); i++) {
                        s = s + list.get(i) + ",";
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.length() - 1);
                    }
                    // The dialog is already dismissed here, so the final addRecord call runs
                    // without a progress indicator.
                    addRecord(s);
                } else {
                    ToastUtil.setToast("图片处理失败");
                }
            }

            @Override
            public void failInfo(String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    /**
     * Opens the image picker limited to the remaining slot count. Camera capture goes through the
     * application's file provider. The result comes back in onActivityResult under
     * REQUEST_CODE_CHOOSE, and the two listeners only log.
     */
    private void MatisseZhihu(int chooseImageSize) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)//图片类型
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, ProApplication.getFileProvider()))
                .maxSelectable(chooseImageSize)//可选的最大数
                .gridExpectedSize(getResources().getDimensionPixelSize((com.zalnefen.pack.R.dimen.grid_expected_size)))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new Glide4Engine())    //图片加载引擎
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Both lists are appended from the same result so their indices stay aligned. The
            // adapter receives its own copies from separate obtain calls.
            mUris.addAll(Matisse.obtainResult(data));
            mPaths.addAll(Matisse.obtainPathResult(data));
            imageUriAdapter.addDatas(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Registers the listener before starting location. Each fix with error code 0 overwrites the
     * address text and the coordinates, while failed fixes leave earlier values in place.
     */
    private void initLocation() {//定位

        AmapHelper.getAmapHelper().initLocation(this, new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation, String error) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    String address = amapLocation.getAddress();
                    // tv_address doubles as the stored address: submit checks its text and
                    // addRecord sends it as detailAddress.
                    tv_address.setText(address);
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    LogUtils.e("location", amapLocation.getProvider() + "---" + amapLocation.getLongitude() + "/" + amapLocation.getLatitude());
                    LogUtils.e("location", amapLocation.getProvider() + "---" + amapLocation.getAddress());

                }
            }
        });

        AmapHelper.getAmapHelper().startLocation();
    }

    /**
     * Fetches the user's labels and shows them as tags. Tapping a tag appends its text to the
     * record field and moves the cursor to the end.
     */
    public void getLabels() {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from SpUtils under "wgyAppUserId", defaulting to -1 when absent.
        map.put("userId", SpUtils.get("wgyAppUserId", -1));
        new QrModel().getLabels(map, new ResultInfoHint<List<LabelBean>>() {
            @Override
            public void successInfo(List<LabelBean> labelBeans) {
                final List<String> tags = new ArrayList<>();
                for (LabelBean label : labelBeans) {
                    tags.add(label.getLabel());
                }
                flowlayout.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(AddRecordActivity.this).inflate(R.layout.tv,
                                flowlayout, false);
                        tv.setText(s);
                        return tv;

                    }
                });
                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        et_record.setText(et_record.getText().toString() + tags.get(position));
                        et_record.setSelection(et_record.length());
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Fills the header with the citizen's name, sex, ID number and address. It also stores id_2
     * and the focus-group list that addRecord and tv_type rely on.
     */
    public void getByIdNo() {
        Map<String, Object> map = new HashMap<>();
        map.put("idNo", getIntent().getStringExtra("idNumber"));
        map.put("userId", SpUtils.get("wgyAppUserId", -1));
        new QrModel().getByIdNo(map, new ResultInfoHint<CitizenInfoBean>() {
            @Override
            public void successInfo(CitizenInfoBean citizenInfoBean) {
                tv_name.setText("姓名:" + citizenInfoBean.getRealName());
                // A sex value of 0 shows 男 and any other value shows 女.
                tv_sex.setText(new StringBuffer("性别:").append(citizenInfoBean.getSex() == 0 ? "男" : "女").toString());
                tv_id_no.setText("身份证号:" + citizenInfoBean.getIdNo());
                tv_house_address.setText("住址:" + citizenInfoBean.getNowAddress());
                id_2 = citizenInfoBean.getId();
                typeList = citizenInfoBean.getFocusPetitionerList();
                // Group type names are comma-joined, so "A" and "B" give "A,B". A null or empty
                // list leaves tv_type as it is.
                if (typeList != null && typeList.size() > 0) {
                    String s = "";
                    for (FocusPetitionerList petitionerList : typeList) {
                        s = s + petitionerList.getGroupTypeName() + ",";
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.length() - 1);
                    }
                    tv_type.setText(s);
                }
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Posts the record with the comma-joined image URLs, the typed content, the last location fix
     * and the picked situation index. On success the screen finishes. On failure it stays open,
     * and a new submit repeats compression and upload from the start.
     */
    public void addRecord(String imgUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("citizenId", id_2);
        map.put("content", et_record.getText().toString());
        map.put("imgs", imgUrl);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("detailAddress", tv_address.getText().toString());
        map.put("visitSituation", visitTypeId);
        map.put("idNo", getIntent().getStringExtra("idNumber"));
        map.put("userId", SpUtils.get("wgyAppUserId", -1));
        new QrModel().addRecord(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object o) {
                ToastUtil.setToast("提交成功");
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }
}
