/*
 * Shows a two-column grid of maintenance entries and routes each tap. Most entries open their
 * target activity directly, targets whose class name contains BaobaoActivity are gated on a stored
 * account id, and an entry with no target starts the HMS code scanner. The scan result comes back
 * through onActivityResult under the same request code. A non-empty decoded value is forwarded to
 * HeartQRActivity as the idNumber extra.
 */
package cn.zalnefen.client.infomerge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.qrcodemerge.HeartQRActivity;
import cn.zalnefen.data.model.bean.MoreTypeBean;
import cn.zalnefen.info.InfoMainActivity;
import cn.zalnefen.info.citizen.InfoListCitizenActivity;
import cn.zalnefen.info.collect.InfoCollectActivity;
import cn.zalnefen.info.company.InfoListCompanyActivity;
import cn.zalnefen.info.propertycompany.InfoIllegalActivity;
import cn.zalnefen.info.propertycompany.InfoListPropertyComActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息维护
 */
public class InformationActivity extends BaseToolbarActivity {

    /**
     * Created with the activity and attached to the grid in onCreate before the entries are added,
     * so addData refreshes a list that is already bound to the view.
     */
    InfoAdapter moreTypeAdapter = new InfoAdapter();
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_information);
        setToolBar("信息维护");
        recyclerview = findViewById(R.id.rv_info);
        // Two columns, so the six entries added below lay out as three rows.
        recyclerview.setLayoutManager(new GridLayoutManager(InformationActivity.this, 2));
        recyclerview.setAdapter(moreTypeAdapter);
        moreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MoreTypeBean moreTypeBean = moreTypeAdapter.getItem(position);
                if (moreTypeBean.getIntent() == null) {
                    // an entry without a target activity opens the code scanner
                    ScanUtil.startScan(InformationActivity.this, 123, new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE)
                        .create());
                } else {
                    // Matches on a substring of the target's canonical name, so any class whose
                    // name contains BaobaoActivity goes through the account check.
                    if(moreTypeBean.getIntent().getCanonicalName().contains("BaobaoActivity")){
                        // SpUtils.get returns the default -1 when qyAppUserId is unset, so an
                        // account with no stored id gets the no-permission toast and nothing
                        // opens.
                        if ((int)SpUtils.get("qyAppUserId", -1) == -1&&(int)SpUtils.get("qyAppUserId", -1) == -1){
                            ToastUtil.setToast("当前账号没有权限进入此模块！");
                        }else {
                            Bundle bundle = new Bundle();
                            // The empty Bundle is passed as start options, not as extras, so the
                            // target receives nothing beyond its class.
                            startActivity(new Intent(InformationActivity.this, moreTypeBean.getIntent()), bundle);
                        }
                    }
                    else {
                        Bundle bundle = new Bundle();
                        startActivity(new Intent(InformationActivity.this, moreTypeBean.getIntent()), bundle);
                    }

                }
            }
        });
        List<MoreTypeBean> list = new ArrayList<>();
        // Each entry pairs a title and mipmap icon with the activity class that a tap opens;
        // InfoAdapter displays only the icon and the title.
        list.add(new MoreTypeBean(false, "信息维护", "居民信息", R.mipmap.people_info,
                InfoCollectActivity.class));
        list.add(new MoreTypeBean(false, "信息维护", "企业信息", R.mipmap.compangy_info,
                InfoListCompanyActivity.class));
        list.add(new MoreTypeBean(false, "信息维护", "物业信息", R.mipmap.property_info,
                InfoListPropertyComActivity.class));
        list.add(new MoreTypeBean(false, "信息维护", "违建违规清算", R.mipmap.forbid_info,
                InfoIllegalActivity.class));
        list.add(new MoreTypeBean(false, "信息维护", "信息采集", R.mipmap.information,
                InfoMainActivity.class));
        list.add(new MoreTypeBean(false, "信息维护", "居民登记", R.mipmap.people_info,
                InfoListCitizenActivity.class));
        moreTypeAdapter.addData(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code 123 with an OK result is handled; a cancelled scan or
        // any other request is ignored, while an OK scan with missing or empty content shows a
        // toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 123 && data != null) {
            HmsScan hmsScan = data.getParcelableExtra(ScanUtil.RESULT);
            if (hmsScan != null && !TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                startActivity(new Intent(InformationActivity.this, HeartQRActivity.class)
                    .putExtra("idNumber", hmsScan.getOriginalValue()));
            } else {
                ToastUtil.setToast("未识别到有效信息！");
            }
        }
    }

}
