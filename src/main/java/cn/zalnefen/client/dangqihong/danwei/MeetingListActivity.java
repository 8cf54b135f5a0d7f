/*
 * Shows a paged list of meetings for the stored user id, with pull-to-refresh reloading page one
 * and scrolling loading further pages of 20. onResume and the refresh listener reset the page
 * field to 1, while the load-more listener increments it. Each of them calls partyConferencePage,
 * whose success callback passes results to addData only if the requested page still matches the
 * shared page field. Tapping an item opens the detail screen with that meeting passed as an extra.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.MeetingAdpater;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.MeetingBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    MeetingAdpater meetingAdapter = new MeetingAdpater();
    ImageView left;
    TextView right, title;
    /**
     * Current 1-based page, shared by the listeners, the request callbacks and addData.
     */
    int page = 1;
    /**
     * Page size sent to the server; addData also uses it to detect the last page.
     */
    int count = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyuan_record);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smartRefresh);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        title = findViewById(R.id.title);
        title.setText("会议列表");
        right.setText("新增");
        right.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The refresh layout's own load-more is turned off, so paging is driven only by the
        // adapter's load-more listener.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        meetingAdapter.bindToRecyclerView(recyclerView);
        meetingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetingBean daiBanGongShiBean = (MeetingBean) adapter.getItem(position);
                // A null item opens nothing, so a tap on a position with no bean is ignored.
                if (null != daiBanGongShiBean) {
                    startActivity(new Intent(MeetingListActivity.this, MeetingDetailActivity.class).putExtra("MeetingBean", daiBanGongShiBean));
                }
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns adapter paging back on, so scrolling can load more again after a refresh.
                meetingAdapter.setEnableLoadMore(true);
                partyConferencePage(page, count);
            }
        });
        meetingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                partyConferencePage(page, count);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first after onCreate, resets to page one and reloads.
        page = 1;
        partyConferencePage(page, count);
    }

    public void partyConferencePage(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        // -1 is sent when no user id has been stored.
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        new AllModel().partyConferencePage(map, new ResultInfoHint<List<MeetingBean>>() {
            @Override
            public void successInfo(List<MeetingBean> daiBanGongShiBeans) {
                // The parameter shadows the field, so stale responses are dropped: if page 2 is
                // requested and a refresh sets the field back to 1 before it returns, the page-2
                // result is discarded.
                if (page != MeetingListActivity.this.page) return;
                addData(daiBanGongShiBeans);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                smartRefresh.finishRefresh();
                // A failed load-more rolls the page back so the next attempt asks for the same
                // page, e.g. page 3 fails, the field returns to 2, and the next scroll requests 3
                // again; a failed page one only stops the refresh.
                if (MeetingListActivity.this.page > 1) {
                    MeetingListActivity.this.page--;
                    meetingAdapter.loadMoreFail();
                }
            }
        });
    }

    void addData(List<MeetingBean> result) {
        // A null result stops both spinners and leaves the list unchanged.
        if (null == result) {
            meetingAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        // Page one replaces the list contents, while later pages are appended.
        if (page == 1) {
            smartRefresh.finishRefresh();
            meetingAdapter.getData().clear();
            meetingAdapter.setNewData(result);
        } else {
            meetingAdapter.addData(result);
        }
        // A short page marks the end: with count 20, a page of 13 items calls loadMoreEnd, but
        // exactly 20 items allows one more request, which may come back empty.
        if (result.size() < count) {// 小于，已无更多数据
            meetingAdapter.loadMoreEnd();
        } else {
            meetingAdapter.loadMoreComplete();
        }
    }

}
