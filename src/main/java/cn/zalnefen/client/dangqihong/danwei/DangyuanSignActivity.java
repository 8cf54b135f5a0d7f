/*
 * Shows a paged list of UnitSignCountBean records for the user id stored in preferences, with
 * pull-to-refresh and load-more. onResume and refresh reset the page field to 1, and load-more
 * increments it. All three call tinywish, whose success callback ignores replies for a page that
 * is no longer current and passes the rest to addData to replace or append.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.DanyuanSignAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.UnitSignCountBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DangyuanSignActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    DanyuanSignAdapter signAdapter = new DanyuanSignAdapter();
    int page = 1;
    /**
     * Sent as pageSize and used by addData as the threshold for a short, final page.
     */
    int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_dangyuan_sign);
        setToolBar("党员报到");
        recyclerView = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(signAdapter);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on, since an earlier short page may have ended it with
                // loadMoreEnd.
                signAdapter.setEnableLoadMore(true);
                tinywish(page, count);
            }
        });
        signAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                tinywish(page, count);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        tinywish(page, count);
    }

    public void tinywish(int page, int count) {
        Map map = new HashMap<>();
        // When no dqhAppUserId is stored, -1 is sent as the user id.
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        new AllModel().getRegisterTotal(map, new ResultInfoHint<List<UnitSignCountBean>>() {
            @Override
            public void successInfo(List<UnitSignCountBean> result) {
                // A reply for an outdated page, e.g. page 2 arriving after a refresh reset page to
                // 1, is ignored so it cannot append to fresh data.
                if (page != DangyuanSignActivity.this.page) return;
                addData(result);
            }

            @Override
            public void failInfo(String msg) {
                smartRefresh.finishRefresh();
                // Only a failed load-more steps the page back and marks the footer failed; e.g. if
                // page 2 fails, page returns to 1 and the next load-more asks for 2 again.
                if (page > 1) {
                    DangyuanSignActivity.this.page--;
                    signAdapter.loadMoreFail();
                }
                ToastUtil.setToast(msg);
            }

        });
    }

    void addData(List<UnitSignCountBean> result) {
        // A null reply stops both indicators and leaves the list as it is.
        if (result == null) {
            signAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        // Page 1 replaces the whole list, and later pages append to it.
        if (page == 1) {
            smartRefresh.finishRefresh();
            signAdapter.getData().clear();
            signAdapter.setNewData(result);
        } else {
            signAdapter.addData(result);
        }

        //设置加载更多状态
        if (result.size() < count) {
            // 这是最后一次加载
            signAdapter.loadMoreEnd();
        } else {
            // Reached only when a full page of count items arrived; a shorter page, e.g. 5 of 20,
            // ends loading above instead.
            signAdapter.loadMoreComplete();
        }
    }
}
