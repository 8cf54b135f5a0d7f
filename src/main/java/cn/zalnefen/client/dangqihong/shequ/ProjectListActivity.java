/*
 * Shows a paged list of projects fetched for the stored user, and opens ProjectDetailActivity to
 * add a project or to act on a tapped one. onResume and pull-to-refresh reset the page field to 1
 * and call buildingprojectList, while the adapter's load-more callback increments it first. A
 * reply reaches addData only if its requested page still equals the field, so replies overtaken by
 * a refresh or by further paging are dropped. addData replaces the rows on page 1, appends them
 * otherwise, and ends load-more once a page returns fewer than count items.
 */
package cn.zalnefen.client.dangqihong.shequ;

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
import cn.zalnefen.client.dangqihong.ProjectAdapter;
import cn.zalnefen.client.dangqihong.danwei.ProjectDetailActivity;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.ProjectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListActivity extends AppCompatActivity {
    ImageView left;
    TextView title, right;
    private RecyclerView recyclerView;
    ProjectAdapter projectAdapter = new ProjectAdapter();
    private SmartRefreshLayout smartRefresh;
    /**
     * page is the 1-based page most recently requested, shared by the refresh, load-more, reply
     * and failure paths; count is the pageSize sent and also the threshold addData uses to detect
     * the last page.
     */
    int page = 1, count = 20;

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
        title.setText("共建项目列表");
        // The add button shows only when the stored roleId string contains "36" as a substring;
        // the empty default hides it.
        String role = (String) SpUtils.get("roleId", "");
        if (role.contains("36")){
            right.setVisibility(View.VISIBLE);
        }else {
            right.setVisibility(View.GONE);
        }
        right.setText("新增");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNew tells ProjectDetailActivity how it was opened: 0 here with no project, 1
                // for a row tap and 2 for a tap on a row's child view, both of which also pass the
                // tapped ProjectBean.
                startActivity(new Intent(ProjectListActivity.this,ProjectDetailActivity.class).putExtra("isNew",0));
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The refresh layout's own load-more is switched off; paging comes from the adapter's
        // load-more listener below.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        projectAdapter.bindToRecyclerView(recyclerView);
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectBean yuangongBean= (ProjectBean) adapter.getItem(position);
                if (yuangongBean!=null){
                    startActivity(new Intent(ProjectListActivity.this,ProjectDetailActivity.class).putExtra("ProjectBean",yuangongBean).putExtra("isNew",1));
                }
            }
        });
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectBean yuangongBean= (ProjectBean) adapter.getItem(position);
                if (yuangongBean!=null){
                    startActivity(new Intent(ProjectListActivity.this,ProjectDetailActivity.class).putExtra("ProjectBean",yuangongBean).putExtra("isNew",2));
                }
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A short last page may have ended load-more, so it is re-enabled before reloading
                // from page 1.
                projectAdapter.setEnableLoadMore(true);
                buildingprojectList(page, count);
            }
        });
        projectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is advanced before the request so the reply check and addData see the
                // new page; failInfo rolls it back on error.
                page++;
                buildingprojectList(page, count);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen resumes, including on return from
        // ProjectDetailActivity.
        page = 1;
        buildingprojectList(page, count);
    }

    public void buildingprojectList(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        // The stored user id is read as an Integer, with -1 passed as the default.
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        new AllModel().buildingprojectList(map, new ResultInfoHint<List<ProjectBean>>() {
            @Override
            public void successInfo(List<ProjectBean> list) {
                // The parameter page shadows the field, and comparing them drops stale replies: if
                // page 3 was requested and a refresh then set the field to 1, the page-3 reply is
                // ignored.
                if (page != ProjectListActivity.this.page) return;
                addData(list);
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
                smartRefresh.finishRefresh();
                // Only a failed load-more is rolled back. A failure on page 2 sets the field back
                // to 1, so the next load-more asks for page 2 again. A page-1 failure just stops
                // the refresh and keeps the current rows.
                if (ProjectListActivity.this.page > 1) {
                    ProjectListActivity.this.page--;
                    projectAdapter.loadMoreFail();
                }
            }
        });
    }

    void addData(List<ProjectBean> data) {
        // A null list stops both indicators and leaves the rows and the page field unchanged.
        if (data == null) {
            projectAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page == 1) {
            smartRefresh.finishRefresh();
            projectAdapter.getData().clear();
            projectAdapter.setNewData(data);
        } else {
            projectAdapter.addData(data);
        }
        // With count 20, a page of 13 items ends paging. Exactly 20 allows another request, and if
        // that page comes back empty, its size of 0 ends paging then.
        if (data.size() < count) {
            projectAdapter.loadMoreEnd();
        } else {
            projectAdapter.loadMoreComplete();
        }
    }

}
