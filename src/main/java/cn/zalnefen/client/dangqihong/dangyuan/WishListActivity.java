/*
 * Lists tiny wishes in pages, and the "type" intent extra decides the title, the top-right button
 * and which of four endpoints is queried. Pull-to-refresh and the adapter's load-more both change
 * the shared page field and call mytinywish, which sends the request and routes the reply to
 * addData or loadFailed. Replies for a page other than the current one are discarded, and onResume
 * reloads from page 1 each time the screen returns to the foreground. A tapped wish opens a detail
 * screen with the same type.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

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
import cn.zalnefen.client.dangqihong.TinyWishAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanModel;
import cn.zalnefen.data.model.TinyWishBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    ImageView left;
    TextView right;
    TextView title;
    /**
     * Holds the rows and issues load-more requests; addData replaces or appends its data.
     */
    TinyWishAdapter tinyWishAdapter = new TinyWishAdapter();
    /**
     * 1-based number of the page last requested; refresh, load-more, onResume and the callbacks
     * all share it.
     */
    int page = 1;
    /**
     * Page size sent to the server and the row count below which addData treats a page as the last
     * one.
     */
    int count = 20;
    /**
     * Read from the intent in onCreate before any request; -1 when absent, which falls into the
     * final else branches of onCreate and mytinywish.
     */
    int type = -1;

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


        // Must be read before the branches below and before the first mytinywish from onResume,
        // because both depend on it.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            title.setText("我的微心愿");
        } else if (type == 1) {
            right.setText("发布");
            // The publish button gets its label and click target but is set to GONE, so it does
            // not show in this mode.
            right.setVisibility(View.GONE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WishListActivity.this, AddTinyWishActivity.class));
                }
            });
            title.setText("微心愿列表");
        } else if (type == 2) {
            title.setText("微心愿列表");
        } else {
            title.setText("微心愿列表");
            // Default mode only: a visible button that opens this same activity with type 0, which
            // is the list of the current user's own wishes.
            right.setText("我的");
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WishListActivity.this, WishListActivity.class).putExtra("type", 0));
                }
            });
        }

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Paging is driven by the adapter's load-more listener, so SmartRefreshLayout only handles
        // pull-to-refresh.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tinyWishAdapter.bindToRecyclerView(recyclerView);


        tinyWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TinyWishBean tinyWishBean = (TinyWishBean) adapter.getItem(position);
                // getItem may return null for a position outside the data; in that case nothing is
                // started.
                if (tinyWishBean!=null) {
                    startActivity(new Intent(WishListActivity.this, TinyWishDetailActivity.class)
                            .putExtra("TinyWishBean", tinyWishBean)
                            .putExtra("type", type)
                    );
                }
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns adapter paging back on before the list is reloaded from page 1.
                tinyWishAdapter.setEnableLoadMore(true);
                mytinywish(page, count);
            }
        });

        tinyWishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; loadFailed steps it back on failure so the same
                // page is requested again next time.
                page++;
                mytinywish(page, count);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after the detail or publish screens,
        // rebuilding the list from page 1.
        page = 1;
        mytinywish(page, count);
    }

    public void mytinywish(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        // Stored user id, with -1 given as the default argument to SpUtils.get.
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        // Each type goes to its own endpoint: 0 DangyuanModel.mytinywish, 1 AllModel.tinyWishPage,
        // 2 AllModel.unitTinyWishPage, anything else DangyuanModel.tinywish. All four share the
        // same reply handling.
        if (type == 0) {
            new DangyuanModel().mytinywish(map, new ResultInfoHint<List<TinyWishBean>>() {

                @Override
                public void successInfo(List<TinyWishBean> data) {
                    // The parameter shadows the field; a reply for a page that a later refresh or
                    // load-more has replaced is ignored.
                    if (page != WishListActivity.this.page) return;
                    addData(data);
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    loadFailed();
                }
            });
        } else if (type == 1) {
            new AllModel().tinyWishPage(map, new ResultInfoHint<List<TinyWishBean>>() {

                @Override
                public void successInfo(List<TinyWishBean> data) {
                    if (page != WishListActivity.this.page) return;
                    addData(data);
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    loadFailed();
                }
            });
        } else if (type == 2) {
            new AllModel().unitTinyWishPage(map, new ResultInfoHint<List<TinyWishBean>>() {

                @Override
                public void successInfo(List<TinyWishBean> data) {
                    if (page != WishListActivity.this.page) return;
                    addData(data);
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    loadFailed();
                }
            });

        } else {
            new DangyuanModel().tinywish(map, new ResultInfoHint<List<TinyWishBean>>() {

                @Override
                public void successInfo(List<TinyWishBean> data) {
                    if (page != WishListActivity.this.page) return;
                    addData(data);
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    loadFailed();
                }
            });
        }

    }

    /**
     * Takes no page argument, so it acts on the current page field whichever request failed.
     */
    private void loadFailed() {
        smartRefresh.finishRefresh();
        // Steps back a failed load-more, so with page 3 failing the next attempt asks for 3 again.
        // Page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        tinyWishAdapter.loadMoreFail();
    }

    void addData(List<TinyWishBean> list) {
        // A null result only ends both loading indicators and keeps the existing rows.
        if (list == null) {
            tinyWishAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        // Page 1 replaces every row and closes the refresh header; other pages are appended to the
        // end.
        if (page == 1) {
            smartRefresh.finishRefresh();
            tinyWishAdapter.getData().clear();
            tinyWishAdapter.setNewData(list);
        } else {
            tinyWishAdapter.addData(list);
        }
        // Fewer rows than count marks the last page. With count 20, 7 rows call loadMoreEnd, while
        // exactly 20 rows allow another load-more.
        if (list.size() < count) {
            tinyWishAdapter.loadMoreEnd();
        } else {
            tinyWishAdapter.loadMoreComplete();
        }
    }
}
