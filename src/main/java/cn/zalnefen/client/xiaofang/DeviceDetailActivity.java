/*
 * Shows one device's details, a paged list of its alarm records, and a button that opens driving
 * navigation to the device. onCreate reads the DeviceBean from the intent, fills the header and
 * wires pull-to-refresh and adapter load-more; onResume then loads page 1. Every load goes through
 * getAlarmInfoPage, whose callback hands results to addData or rolls the page back on failure. The
 * page field is shared by the listeners, the request callback and addData, which reads it to
 * choose between replacing and appending.
 */
package cn.zalnefen.client.xiaofang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.WarningInfoModel;
import cn.zalnefen.data.model.bean.DeviceBean;
import cn.zalnefen.data.model.bean.WarningInfoBean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDetailActivity extends BaseToolbarActivity {

    TextView tv_device;
    TextView tv_company;
    TextView tv_manager;
    TextView tv_address;
    TextView tv_class;
    TextView navigation;

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;

    WarningInfoAdapter warninInfoAdapter = new WarningInfoAdapter();
    /**
     * Set once from the intent extra in onCreate. Every request reads its terminal number, so it
     * must be non-null before onResume runs.
     */
    DeviceBean deviceBean;
    /**
     * page is the 1-based page last requested. count is the page size and also the threshold
     * addData uses to detect the final page.
     */
    int page = 1;
    int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_device_detail);
        setToolBar("报警记录");

        tv_device = (TextView) findViewById(R.id.tv_device);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_class = (TextView) findViewById(R.id.tv_class);
        navigation = (TextView) findViewById(R.id.navigation);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);

        deviceBean = (DeviceBean) getIntent().getSerializableExtra("deviceBean");

        deviceData(deviceBean);

        // Paging is driven by the adapter's load-more listener below, so SmartRefreshLayout's own
        // load-more is turned off.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        warninInfoAdapter.bindToRecyclerView(recyclerView);

        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 and re-enabling load-more lets a list that earlier reached
                // its end page again.
                page = 1;
                warninInfoAdapter.setEnableLoadMore(true);
                getAlarmInfoPage(page, count);
            }
        });
        warninInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request. If the request fails, failInfo steps it
                // back, so the next attempt asks for the same page.
                page++;
                getAlarmInfoPage(page, count);
            }
        });
    }

    /**
     * Fills the header text views and sets up the navigation click handler. The handler captures
     * item, so a click uses the coordinates of the bean passed here.
     */
    private void deviceData(DeviceBean item) {
        tv_device.setText("设备编号："+item.getTerminalNumber());
        tv_company.setText("关联商户："+item.getCompanyName());
        tv_manager.setText("负责人："+item.getManager()+"  "+ item.getManagerPhone());
        tv_address.setText("地址："+ item.getAddress());
        tv_class.setText(item.getOnlineState()==1?"在线":"不在线");

        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With location services off, navigation is not launched and only a toast is
                // shown.
                if (!ApkUtil.isOPenGPS(DeviceDetailActivity.this)) {
                    ToastUtil.setToast("请开启位置信息！");
                    return;
                }

                LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                Poi end = new Poi(item.getAddress(), latLng, "");

                // Only the destination is supplied; the start point and waypoint list are null.
                // The route type is driving, and the destination POI has an empty id.
                AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
                // Every event method is left empty and the custom-view methods return null, so
                // this screen does not react to navigation events.
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, new INaviInfoCallback() {
                    @Override
                    public void onInitNaviFailure() {

                    }

                    @Override
                    public void onGetNavigationText(String s) {

                    }

                    @Override
                    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

                    }

                    @Override
                    public void onArriveDestination(boolean b) {

                    }

                    @Override
                    public void onStartNavi(int i) {

                    }

                    @Override
                    public void onCalculateRouteSuccess(int[] ints) {

                    }

                    @Override
                    public void onCalculateRouteFailure(int i) {

                    }

                    @Override
                    public void onStopSpeaking() {

                    }

                    @Override
                    public void onReCalculateRoute(int i) {

                    }

                    @Override
                    public void onExitPage(int i) {

                    }

                    @Override
                    public void onStrategyChanged(int i) {

                    }

                    @Override
                    public View getCustomNaviBottomView() {
                        return null;
                    }

                    @Override
                    public View getCustomNaviView() {
                        return null;
                    }

                    @Override
                    public View getCustomMiddleView() {
                        return null;
                    }

                    @Override
                    public void onArrivedWayPoint(int i) {

                    }

                    @Override
                    public void onMapTypeChanged(int i) {

                    }

                    @Override
                    public void onNaviDirectionChanged(int i) {

                    }

                    @Override
                    public void onDayAndNightModeChanged(int i) {

                    }

                    @Override
                    public void onBroadcastModeChanged(int i) {

                    }

                    @Override
                    public void onScaleAutoChanged(boolean b) {

                    }
                });

            }
        });

    }

    /**
     * Runs after onCreate and on every return to the foreground. It goes back to page 1, so the
     * result replaces the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getAlarmInfoPage(page, count);
    }

    /**
     * Builds the query from the stored user id (-1 when none is stored), the page number, the page
     * size and this device's terminal number. The page and count parameters shadow the fields, so
     * the callback names the field explicitly.
     */
    public void getAlarmInfoPage(int page, int count) {

        Map<String,Object> map = new HashMap<>();
        map.put("appUserId",(Integer) SpUtils.get("wgyAppUserId",-1));
        map.put("pageNum", page);
        map.put("pageSize",count);
        map.put("terminalNumber",deviceBean.getTerminalNumber());

        new WarningInfoModel().getAlarmInfoPage(map, new ResultInfoHint<List<WarningInfoBean>>() {
            @Override
            public void successInfo(List<WarningInfoBean> result) {
                addData(result);
            }

            @Override
            public void failInfo(String result) {
                ToastUtil.setToast(result);
                // Undoes the increment from onLoadMoreRequested, so a retry loads the same page.
                // Page 1 is never lowered.
                if (DeviceDetailActivity.this.page > 1) {
                    DeviceDetailActivity.this.page--;
                }
                // Both the refresh header and the load-more footer are stopped, since either could
                // have started the failed request.
                smartRefresh.finishRefresh();
                warninInfoAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Applies one page of results. It reads the page field, not the request's page number, to
     * choose between replacing and appending.
     */
    void addData(List<WarningInfoBean> data) {
        // A null result stops both indicators and leaves the list unchanged.
        if (data == null) {
            warninInfoAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }

        // Page 1 replaces the whole list, as after a pull-to-refresh or onResume. Later pages are
        // appended.
        if (page == 1) {
            smartRefresh.finishRefresh();
            warninInfoAdapter.getData().clear();
            warninInfoAdapter.setNewData(data);
        } else {
            warninInfoAdapter.addData(data);
        }
        // A short page marks the end. With count 20, a reply of 7 records calls loadMoreEnd and
        // stops further loads. Exactly 20 leaves load-more on, so one more request may return an
        // empty page, which then ends it.
        if (data.size() < count) {
            warninInfoAdapter.loadMoreEnd();
        } else {
            warninInfoAdapter.loadMoreComplete();
        }
    }
}
