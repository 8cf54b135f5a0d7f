/*
 * Grid menu of feature entries. onCreate builds a flat list of MoreTypeBean entries, shows it in a
 * four-column MoreTypeAdapter and sends taps to the target screen. Each group starts with an entry
 * built with true, an empty label, icon 0 and no class. A tap on an entry whose target class is
 * null starts a scan with request code 123; onActivityResult sends the scanned text to
 * HeartQRActivity as idNumber. Permission is checked at tap time against ids stored in SpUtils:
 * BaobaoActivity entries need qyAppUserId or bbAppUserId, depending on the title, and every other
 * target needs wgyAppUserId.
 */
package cn.zalnefen.client.home;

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
import cn.zalnefen.client.clockinmerge.ClockinListActivity;
import cn.zalnefen.client.eventmerge.ClientEventAddActivityMerge;
import cn.zalnefen.client.eventmerge.StatisticalReportAddActivity;
import cn.zalnefen.client.qrcodemerge.HeartQRActivity;
import cn.zalnefen.client.reportmerge.BaobaoActivity;
import cn.zalnefen.client.work12345merge.Work12345Activity;
import cn.zalnefen.client.worklogmerge.WorkLogActivity;
import cn.zalnefen.client.xiaofang.DeviceListActivity;
import cn.zalnefen.client.xiaofang.WarninginfoActivity;
import cn.zalnefen.client.yiqing.DeclareXActivity;
import cn.zalnefen.client.yiqing.RecodeActivity;
import cn.zalnefen.client.yiqing.SearchActivity;
import cn.zalnefen.data.model.bean.MoreTypeBean;
import cn.zalnefen.event.add.EventAddActivity;
import cn.zalnefen.event.returnwork.ReturnToWorkActivity;
import cn.zalnefen.gs.user.daily.DailyActivity;
import cn.zalnefen.gs.user.daily.DailyListActivity;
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

public class MoreTypeActivity extends BaseToolbarActivity {
    RecyclerView recyclerview;
    /**
     * Created when the field is initialised, so it exists before onCreate sets its click listener
     * and adds the data.
     */
    MoreTypeAdapter moreTypeAdapter = new MoreTypeAdapter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_more_type);
        setToolBar("更多");

        recyclerview=findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(MoreTypeActivity.this,4));
        recyclerview.setAdapter(moreTypeAdapter);
        moreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MoreTypeBean moreTypeBean = (MoreTypeBean) adapter.getItem(position);
                // The entry's target Activity class. A null value selects the scan branch.
                Class aClass = moreTypeBean.getIntent();
                if (aClass==null){
                    // 无目标页面的入口打开扫码
                    ScanUtil.startScan(MoreTypeActivity.this, 123, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
                }else {
                    // Matches a substring of the canonical class name, so any class whose name
                    // contains "BaobaoActivity" takes this branch.
                    if (aClass.getCanonicalName().contains("BaobaoActivity")){
                        // The qyAppUserId test is made first. Example: the title "企业管理人员" contains
                        // "企业", so with a stored qyAppUserId of 57, BaobaoActivity opens with the
                        // title as "type" and 57 as "userid". The title "包保人员" matches the second
                        // test instead and uses bbAppUserId. If the matching id is -1, meaning
                        // none is stored, the toast is shown.
                        if ((int) SpUtils.get("qyAppUserId",-1)!=-1 && moreTypeBean.getTitle().contains("企业")){
                            startActivity(new Intent(MoreTypeActivity.this,moreTypeBean.getIntent()).putExtra("type",moreTypeBean.getTitle()).putExtra("userid",(Integer) SpUtils.get("qyAppUserId",-1)));
                        }else if ((int) SpUtils.get("bbAppUserId",-1)!=-1 && moreTypeBean.getTitle().contains("包保")){
                            startActivity(new Intent(MoreTypeActivity.this,moreTypeBean.getIntent()).putExtra("type",moreTypeBean.getTitle()).putExtra("userid",(Integer) SpUtils.get("bbAppUserId",-1)));
                        }else {
                            ToastUtil.setToast("当前账号没有权限进入此模块！");
                        }
                    }else {
                        // Every other target requires a stored wgyAppUserId. An entry's type, when
                        // it has one, goes to the screen as the "type" extra.
                        if ((int) SpUtils.get("wgyAppUserId",-1)!=-1){
                            startActivity(new Intent(MoreTypeActivity.this,moreTypeBean.getIntent()).putExtra("type",moreTypeBean.getType()));
                        }else {
                            ToastUtil.setToast("当前账号没有权限进入此模块！");
                        }
                    }
                }
            }
        });
        
        List<MoreTypeBean> list = new ArrayList<>();
        list.add(new MoreTypeBean(true,"信息维护","",0,null));
        list.add(new MoreTypeBean(false,"信息维护","居民信息", R.mipmap.people_info, InfoCollectActivity.class));
        list.add(new MoreTypeBean(false,"信息维护","企业信息",R.mipmap.compangy_info, InfoListCompanyActivity.class));
        list.add(new MoreTypeBean(false,"信息维护","物业信息",R.mipmap.property_info, InfoListPropertyComActivity.class));
        list.add(new MoreTypeBean(false,"信息维护","违建违规清算",R.mipmap.forbid_info, InfoIllegalActivity.class));
        // This entry has no target class, so tapping it takes the scan branch.
        list.add(new MoreTypeBean(false,"工作信息","平安守护", R.mipmap.safe,null));
        list.add(new MoreTypeBean(true,"工作信息","",0,null));
        list.add(new MoreTypeBean(false,"工作信息","事件上报", R.mipmap.event, ClientEventAddActivityMerge.class));
        list.add(new MoreTypeBean(false,"工作信息","12345专办",R.mipmap.event12345, Work12345Activity.class));
        list.add(new MoreTypeBean(false,"工作信息","企业巡查", R.mipmap.companys, ClockinListActivity.class));
        list.add(new MoreTypeBean(false,"工作信息","统计上报", R.mipmap.submit, StatisticalReportAddActivity.class));
        list.add(new MoreTypeBean(false,"工作信息","工作日志", R.mipmap.worklog, WorkLogActivity.class));
        list.add(new MoreTypeBean(false,"工作信息","事件发布", R.mipmap.event05, EventAddActivity.class));


        list.add(new MoreTypeBean(true,"角色管理","",0,null));
        // Both role entries open the same class. The title substring checked in the tap handler
        // decides which stored id is used.
        list.add(new MoreTypeBean(false,"角色管理","包保人员",R.mipmap.baobao, BaobaoActivity.class));
        list.add(new MoreTypeBean(false,"角色管理","企业管理人员", R.mipmap.manage, BaobaoActivity.class));

        list.add(new MoreTypeBean(true,"沿街消防预警","",0,null));
        list.add(new MoreTypeBean(false,"沿街消防预警","预警信息", R.mipmap.warning, WarninginfoActivity.class));
        list.add(new MoreTypeBean(false,"沿街消防预警","设备信息", R.mipmap.device, DeviceListActivity.class));

        list.add(new MoreTypeBean(true,"复工复产","",0,null));
        list.add(new MoreTypeBean(false,"复工复产","开复工登记", R.mipmap.companys, ReturnToWorkActivity.class));
        list.add(new MoreTypeBean(false,"复工复产","复工健康日报", R.mipmap.submit, DailyActivity.class));
        list.add(new MoreTypeBean(false,"复工复产","复工核查", R.mipmap.worklog, DailyListActivity.class));

        list.add(new MoreTypeBean(true,"疫情防控","",0,null));
        // These two DeclareXActivity entries, like the two RecodeActivity entries below, differ
        // only in their trailing number. That number is the only thing that sets them apart.
        list.add(new MoreTypeBean(false,"疫情防控","个人信息预采集", R.mipmap.people_info, DeclareXActivity.class,1));
        list.add(new MoreTypeBean(false,"疫情防控","疫苗预约接种", R.mipmap.safe, DeclareXActivity.class,2));
        list.add(new MoreTypeBean(false,"疫情防控","预约码出示", R.mipmap.information, RecodeActivity.class,1));
        list.add(new MoreTypeBean(false,"疫情防控","报备码出示", R.mipmap.submit, RecodeActivity.class,0));
        list.add(new MoreTypeBean(false,"疫情防控","检测结果查询", R.mipmap.event, SearchActivity.class));
        // Adds the whole list to the adapter in one call; the order of the list is the order of
        // the grid.
        moreTypeAdapter.addData(list);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores every result except a successful request 123 that carries data.
        if (resultCode != RESULT_OK || requestCode != 123 || data == null) {
            return;
        }
        // Reads the scan result parcel stored under the "SCAN_RESULT" key.
        HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
        // A missing result or an empty raw value shows a toast instead of opening HeartQRActivity.
        if (obj != null && !TextUtils.isEmpty(obj.getOriginalValue())) {
            startActivity(new Intent(this, HeartQRActivity.class).putExtra("idNumber", obj.getOriginalValue()));
        } else {
            ToastUtil.setToast("未识别到有效信息！");
        }

    }
}
