/*
 * Shows a paged list of tiny-wish statistics for the stored user. onResume and pull-to-refresh
 * load page 1, and the adapter's load-more listener asks for the next page. The page field holds
 * the page most recently asked for; unitMemberTinyWishPage drops replies for any other page and
 * passes the rest to addData. addData replaces the list on page 1 and appends on later pages, and
 * a page shorter than count ends load-more.
 */
package cn.zalnefen.client.dangqihong.danwei;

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
import cn.zalnefen.client.dangqihong.GetTinyWishAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.GetTinyWishBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetTinyWishActivity extends AppCompatActivity {
    ImageView left;
    TextView right, title;

    GetTinyWishAdapter tinyWishAdapter = new GetTinyWishAdapter();
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    /**
     * page is the latest requested page number, starting at 1; count is the page size sent to the
     * server and also the test for the last page.
     */
    int page = 1, count = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_tiny_wish);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        left = (ImageView) findViewById(R.id.left);
        right = (TextView) findViewById(R.id.right);
        title = (TextView) findViewById(R.id.title);
        title.setText("微心愿统计");
        right.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Paging comes from the adapter's load-more, not from the refresh layout's own.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tinyWishAdapter.bindToRecyclerView(recyclerView);
        tinyWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // Re-enables the adapter's load-more, because loadMoreEnd on an earlier last page
                // turns it off.
                tinyWishAdapter.setEnableLoadMore(true);
                unitMemberTinyWishPage(page, count);
            }
        });
        tinyWishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                unitMemberTinyWishPage(page, count);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including the first time after onCreate,
        // and starts again from page 1.
        page = 1;
        unitMemberTinyWishPage(page, count);
    }

    /**
     * 获取微心愿统计
     */
    public void unitMemberTinyWishPage(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        new AllModel().unitMemberTinyWishPage(map, new ResultInfoHint<List<GetTinyWishBean>>() {
            @Override
            public void successInfo(List<GetTinyWishBean> response) {
                // The page here is the request argument; a reply to an older request is dropped.
                // For example, after page 3 is requested, a refresh sets the field to 1, so the
                // late page 3 reply (3 != 1) is ignored.
                if (page != GetTinyWishActivity.this.page) return;
                addData(response);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                smartRefresh.finishRefresh();
                // Moves the counter back so the next load-more asks for the failed page again; a
                // failure on page 1 only stops the refresh spinner.
                if (GetTinyWishActivity.this.page > 1) {
                    GetTinyWishActivity.this.page--;
                    tinyWishAdapter.loadMoreFail();
                }
            }
        });
    }

    void addData(List<GetTinyWishBean> response) {
        // A null reply stops both spinners and leaves the list as it is.
        if (response == null) {
            tinyWishAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        // This reads the field page, not the request argument. They match because a reply for any
        // other page is dropped before it gets here.
        if (page == 1) {
            smartRefresh.finishRefresh();
            tinyWishAdapter.getData().clear();
            tinyWishAdapter.setNewData(response);
        } else {
            tinyWishAdapter.addData(response);
        }
        // With count 20, a reply of 7 items means the last page and load-more ends; exactly 20
        // items allows another request.
        if (response.size() < count) {
            tinyWishAdapter.loadMoreEnd();
        } else {
            tinyWishAdapter.loadMoreComplete();
        }
    }
}
