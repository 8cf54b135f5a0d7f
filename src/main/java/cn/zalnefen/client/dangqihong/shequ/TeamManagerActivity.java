/*
 * Lists the current app user's teams in pages of 20, with pull-to-refresh and adapter-driven
 * load-more. Tapping a row opens TeamDetailActivity with that team, and "新增" opens it with no
 * extra so that it creates one. Every resume reloads page 1, so edits made on the detail screen
 * show up on return. The shared page field marks the current request, and responses for any other
 * page are dropped.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.content.Intent;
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
import cn.zalnefen.client.dangqihong.TeamMagagerAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.PersonalInfoModel;
import cn.zalnefen.data.model.TeamBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamManagerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    TeamMagagerAdapter teamAdapter = new TeamMagagerAdapter();
    ImageView left;
    TextView title, right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(TeamManagerActivity.this, -1);
        StatusBarUtil.setAndroidNativeLightStatusBar(TeamManagerActivity.this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyuan_record);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smartRefresh);
        left = findViewById(R.id.left);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);
        title.setText("队伍管理");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Disables SmartRefreshLayout's own pull-up loading; further pages come from the adapter's
        // load-more listener instead.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(TeamManagerActivity.this));
        teamAdapter.bindToRecyclerView(recyclerView);
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeamBean item = teamAdapter.getItem(position);
                if (item != null) {
                    startActivity(new Intent(TeamManagerActivity.this, TeamDetailActivity.class).putExtra("TeamBean", item));
                }
            }
        });
        right.setVisibility(View.VISIBLE);
        right.setText("新增");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeamManagerActivity.this, TeamDetailActivity.class));
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(TeamManagerActivity.this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets paging and re-enables load-more, which an earlier short page may
                // have ended.
                page = 1;
                teamAdapter.setEnableLoadMore(true);
                teammanager(page, count);
            }
        });
        teamAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and rolled back in failInfo if the
                // request fails.
                page++;
                teammanager(page, count);
            }
        });
    }

    /**
     * page is the 1-based page currently requested or shown; count is the page size, and it is
     * also the threshold for detecting the last page.
     */
    int page = 1, count = 20;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load of the list comes from here.
        page = 1;
        teammanager(page, count);
    }

    /**
     * The parameter shadows the field so that each callback can tell whether its page is still
     * current. For example, if page 3 is pending and the user refreshes to page 1, a late page-3
     * result sees 3 != 1 and is discarded.
     */
    public void teammanager(int page, int count) {
        Map map = new HashMap();
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        new PersonalInfoModel().teammanager(map, new ResultInfoHint<List<TeamBean>>() {
            @Override
            public void successInfo(List<TeamBean> d) {
                if (page != TeamManagerActivity.this.page) {
                    return;
                }
                addData(d);
                // The add button works only after a successful load and is disabled again by any
                // failure.
                right.setEnabled(true);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                right.setEnabled(false);
                // A stale failure still shows its toast and disables the button, but it leaves the
                // paging state alone.
                if (page != TeamManagerActivity.this.page) {
                    return;
                }
                // Rolling back lets the next load-more retry the same page. For example, a failed
                // page 4 sets page to 3, and the next request increments it back to 4.
                if (page > 1) {
                    TeamManagerActivity.this.page = page - 1;
                }
                smartRefresh.finishRefresh();
                teamAdapter.loadMoreFail();
            }
        });
    }

    /**
     * A null list only stops the refresh and load-more indicators. Page 1 replaces the rows and
     * later pages append. A page shorter than count, such as 12 of 20 or an empty page, ends
     * load-more, while a full page allows one more request.
     */
    void addData(List<TeamBean> d) {
        if (d == null) {
            teamAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page == 1) {
            smartRefresh.finishRefresh();
            teamAdapter.getData().clear();
            teamAdapter.setNewData(d);
        } else {
            teamAdapter.addData(d);
        }
        if (d.size() < count) {
            teamAdapter.loadMoreEnd();
        } else {
            teamAdapter.loadMoreComplete();
        }
    }
}
