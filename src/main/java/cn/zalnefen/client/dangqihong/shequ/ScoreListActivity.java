/*
 * A paged list of score records for the stored user, with a button to create a record and a tap on
 * a row to open it in ScoreDetailActivity. onResume reloads page 1 every time the screen shows, so
 * records saved in the detail screen appear on return. Pull-to-refresh resets page to 1, and the
 * adapter's load-more advances it. The shared page field lets responses check whether they are
 * still current and lets failures roll it back.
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
import cn.zalnefen.client.dangqihong.ScoreAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.ScoreBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    ScoreAdapter scoreAdapter = new ScoreAdapter();

    ImageView left;
    TextView right;
    TextView title;
    /**
     * page is the 1-based page last requested; count is the page size and also the size that shows
     * whether more pages may follow.
     */
    int page = 1;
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

        title.setText("奖惩");
        right.setText("新增");
        right.setVisibility(View.VISIBLE);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScoreListActivity.this, ScoreDetailActivity.class)
                        .putExtra("isNew", true));
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The refresh layout's own load-more is off; paging is driven only by the adapter's
        // load-more listener.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scoreAdapter.bindToRecyclerView(recyclerView);
        scoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean goes in as a serializable extra under the key ScoreDetailActivity
                // reads, with isNew false to open it locked.
                ScoreBean bean = (ScoreBean) adapter.getItem(position);
                if (bean != null)
                    startActivity(new Intent(ScoreListActivity.this, ScoreDetailActivity.class)
                            .putExtra("ScoreBean", bean)
                            .putExtra("isNew", false));
            }
        });

        //设置经典样式的 Header
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        //刷新列表
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns adapter paging back on, since loadMoreEnd on an earlier short page may
                // have turned it off.
                scoreAdapter.setEnableLoadMore(true);
                partyScorePage(page, count);
            }
        });
        //加载列表
        scoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                partyScorePage(page, count);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        partyScorePage(page, count);
    }

    /**
     * 根据用户id分页获取积分列表
     */
    public void partyScorePage(int pn, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        params.put("pageNum", pn);
        params.put("pageSize", size);

        new AllModel().partyScorePage(params, new ResultInfoHint<List<ScoreBean>>() {
            @Override
            public void successInfo(List<ScoreBean> data) {
                // pn is the page this request asked for. If a refresh reset page while the request
                // was in flight, the late reply is dropped; for example, a page 3 reply that
                // arrives after a refresh set page to 1 is ignored.
                if (pn != page) return;
                addData(data);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                // On a failed later page, page is rolled back so the next load-more asks for the
                // same page again: a failed page 3 sets page to 2, and the retry requests 3. A
                // failure on page 1 only stops the refresh spinner.
                if (pn > 1) {
                    if (page == pn) {
                        page--;
                    }
                    scoreAdapter.loadMoreFail();
                } else {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    void addData(List<ScoreBean> list) {
        // A null list stops both loading indicators and leaves the shown data as it is.
        if (list == null) {
            scoreAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }

        if (page == 1) {
            smartRefresh.finishRefresh();
            // Page 1 replaces the whole list, so records deleted elsewhere do not linger after a
            // refresh or resume.
            scoreAdapter.getData().clear();
            scoreAdapter.setNewData(list);
        } else {
            scoreAdapter.addData(list);
        }

        // A page shorter than count means the end was reached. With count 20, a reply of 7 ends
        // paging, while exactly 20 allows one more request, which may come back empty.
        if (list.size() < count) {
            scoreAdapter.loadMoreEnd();
        } else {
            scoreAdapter.loadMoreComplete();
        }
    }
}
