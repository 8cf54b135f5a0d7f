/*
 * Lists the current user's devices page by page and opens DeviceDetailActivity for a tapped row,
 * passing the row's DeviceBean under "deviceBean", the key that activity reads. Pull-to-refresh
 * and onResume reload page 1, and the adapter's load-more listener requests the next page. Every
 * request ends in addData or failInfo, which share the page field with those listeners.
 */
package cn.zalnefen.client.xiaofang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.WarningInfoModel;
import cn.zalnefen.data.model.bean.DeviceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListActivity extends BaseToolbarActivity {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;

    DeviceAdapter deviceAdapter = new DeviceAdapter();
    /**
     * page is the 1-based page last requested. count is the page size and the short-page threshold
     * in addData.
     */
    int page = 1;
    int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_device_list);
        setToolBar("预警设备列表");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);

        // Paging goes through the adapter's load-more listener, so the layout's own load-more is
        // off.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter.bindToRecyclerView(recyclerView);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's current data at the tapped position.
                DeviceBean item = (DeviceBean) adapter.getItem(position);
                startActivity(new Intent(DeviceListActivity.this, DeviceDetailActivity.class)
                        .putExtra("deviceBean", item));
            }
        });

        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                deviceAdapter.setEnableLoadMore(true);
                getSmokeDevicePage(page, count);
            }
        });
        deviceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getSmokeDevicePage(page, count);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first one after onCreate.
        page = 1;
        // Re-enables load-more in case an earlier short page ended it, then requests page 1.
        deviceAdapter.setEnableLoadMore(true);
        getSmokeDevicePage(page, count);
    }

    /**
     * Sends the stored user id (-1 if none), the page number and the page size. Unlike the detail
     * request, no terminal number is sent. The parameters shadow the fields, which is why failInfo
     * names the field explicitly.
     */
    public void getSmokeDevicePage(int page, int count) {

        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", (Integer) SpUtils.get("wgyAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);

        new WarningInfoModel().getSmokeDevicePage(map, new ResultInfoHint<List<DeviceBean>>() {
            @Override
            public void successInfo(List<DeviceBean> result) {
                addData(result);
            }

            @Override
            public void failInfo(String result) {
                ToastUtil.setToast(result);
                // Steps back the page advanced by load-more, so a retry requests it again. The
                // footer and refresh header are both stopped, whichever started the request.
                if (DeviceListActivity.this.page > 1) {
                    DeviceListActivity.this.page--;
                }
                deviceAdapter.loadMoreFail();
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Replaces the list when the page field is 1 and appends otherwise; a null result only stops
     * the indicators. A page shorter than count, say 12 of 20, ends load-more, and a full page
     * leaves it on.
     */
    void addData(List<DeviceBean> data) {
        if (data == null) {
            deviceAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }

        if (page == 1) {
            smartRefresh.finishRefresh();
            deviceAdapter.getData().clear();
            deviceAdapter.setNewData(data);
        } else {
            deviceAdapter.addData(data);
        }
        if (data.size() < count) {
            deviceAdapter.loadMoreEnd();
        } else {
            deviceAdapter.loadMoreComplete();
        }
    }
}
