/*
 * Runs the sign-in screen. Location callbacks fill the address and coordinates. A tap on the
 * community field fetches the user's communities and shows a picker. The photo grid lets one image
 * be added. Submit checks the community, then the location, then the photo: with a photo it goes
 * uploadFiles, then partyregister with the first returned path; without one it goes straight to
 * partyregister with null. communityId, latitude, longitude and selectList are written by
 * callbacks and read at submit. Location starts in onCreate and stops in onDestroy.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.QiandaoModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.CommunityBean;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 党员报到: the member picks the community, the current position is located, one photo may be
 * added, and the sign-in is sent for review. "报到记录" lists the member's own sign-ins.
 */
public class QiandaoActivity extends AppCompatActivity {
    /**
     * Caps both the adapter's slots and how many images the gallery may still return:
     * pictureSelector asks for 1 - selectList.size().
     */
    private static final int maxSelectNum = 1;  //最多添加数量
    /**
     * Shared with mediumAdapter, which reads this same list. Every addition must be followed by
     * notifyDataSetChanged to show up.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EventAffixAdapter mediumAdapter;
    private RecyclerView pictureRecyclerView;
    private ProgressDialog progressDialog;

    private TextView tv_community, tv_address, right;
    private Button btn_submit;
    /**
     * Boxed so "not chosen" (null) is distinct from any id; only the picker callback sets it.
     */
    Integer communityId = null; // 选择的报到社区主键
    /**
     * Refilled on each community query, so picker index i always maps to entry i of this list.
     */
    List<CommunityBean> communityBeanList = new ArrayList<>();
    /**
     * Null until the first good fix arrives; submit is refused until then.
     */
    Double latitude = null, longitude = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);

        ((TextView) findViewById(R.id.title)).setText("党员报到");
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        right = findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("报到记录");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 lists the member's own sign-ins, read-only.
                startActivity(new Intent(QiandaoActivity.this, TongjiActivity.class).putExtra("type", 0));
            }
        });

        tv_community = findViewById(R.id.tv_community);
        tv_address = findViewById(R.id.tv_address);
        btn_submit = findViewById(R.id.btn_submit);
        tv_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcommunityByUserId();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so the toast names only the
                // first missing item.
                if (communityId == null) {
                    ToastUtil.setToast("请选择报到社区");
                } else if (latitude == null || longitude == null || TextUtils.isEmpty(tv_address.getText().toString())) {
                    ToastUtil.setToast("请打开定位权限和GPS!");
                } else if (selectList.size() > 0) {
                    uploadFiles();
                } else {
                    // No photo, so imgUrls is sent as null.
                    partyregister(null);
                }
            }
        });

        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        // Four thumbnails per row, including the add tile.
        pictureRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                pictureSelector();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);

        // Location starts at once, so a fix can arrive before the user reaches submit.
        initLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AmapHelper.getAmapHelper().stopLocation();
    }

    /**
     * Every good fix (error code 0) overwrites the address and the coordinates.
     */
    private void initLocation() {
        AmapHelper.getAmapHelper().initLocation(this, new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation, String error) {
                // Failed fixes are ignored and the last good address and coordinates are kept. The
                // error string is not used.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    tv_address.setText(amapLocation.getAddress());
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                }
            }
        });
        AmapHelper.getAmapHelper().startLocation();
    }

    // @接口 根据登录人主键查询报到社区
    public void getcommunityByUserId() {
        // The stored user id is cast to int, so the saved value must be an Integer; -1 is used
        // when nothing is saved.
        new AllModel().getcommunityByUserId((int) SpUtils.get("dqhAppUserId", -1), new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> data) {
                // A null or empty reply only shows a toast. The previous selection and communityId
                // stay as they were.
                if (data != null && data.size() != 0) {
                    // Picker indices line up with communityBeanList.
                    communityBeanList.clear();
                    communityBeanList.addAll(data);
                    List<String> communityList = new ArrayList<>();
                    for (CommunityBean bean : communityBeanList) {
                        communityList.add(bean.getCommunityName());
                    }
                    showSelector(communityList);
                } else {
                    ToastUtil.setToast("没有查询到社区信息！");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
            }
        });
    }

    void showSelector(List<String> items) {
        SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        // The picker opens on the first entry; communityId changes only when onItemPicked fires.
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_community.setText(item);
                // The index refers to communityBeanList, so that list must not be refilled between
                // showSelector and the pick.
                communityId = communityBeanList.get(index).getId();
            }
        });
        picker.show();
    }

    /**
     * 上传照片, then sends the sign-in with the returned path.
     */
    private void uploadFiles() {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // The selector compresses images; the compressed copy is uploaded when there is one.
            files.add(new File(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath()));
        }
        // A blocking dialog stays up during the upload and is dismissed in both the success and
        // the failure callbacks.
        progressDialog = ProgressDialog.show(QiandaoActivity.this, null, "附件上传...");
        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> data) {
                progressDialog.dismiss();
                if (data != null && data.size() > 0) {
                    // Only the first returned path is passed on as imgUrls.
                    partyregister(data.get(0));
                } else {
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                progressDialog.dismiss();
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * 党员报到 @interface; the record starts unreviewed and is reviewed by the community.
     */
    public void partyregister(String imgUrls) {
        Map<String, Object> map = new HashMap<>();
        // Identity comes from stored login values. A missing user id is sent as -1, and a missing
        // name or phone as an empty string.
        map.put("appUserId", (int) SpUtils.get("dqhAppUserId", -1));
        map.put("realName", SpUtils.get("realName", ""));
        map.put("phoneNum", SpUtils.get("username", ""));
        map.put("communityId", communityId);
        // The community name and address are read from the screen text, so they match what the
        // user saw.
        map.put("community", tv_community.getText().toString());
        map.put("address", tv_address.getText().toString());
        // Both coordinates are non-null here, because submit only calls this after checking them.
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("imgUrls", imgUrls);
        new QiandaoModel().partyregister(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("报到成功!");
                // Success closes the screen. Failure keeps it open with all inputs intact, so
                // submit can be retried.
                finish();
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
                LogUtils.e("partyregister", errorInfo);
            }
        });
    }

    /**
     * 打开相册选择一张照片
     */
    private void pictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum - selectList.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 must match the request code passed to forResult in pictureSelector.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Appends rather than replaces, so earlier picks stay in the grid.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            mediumAdapter.notifyDataSetChanged();
        }
    }
}
