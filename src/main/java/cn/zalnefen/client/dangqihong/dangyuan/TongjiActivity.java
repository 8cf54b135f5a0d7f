/*
 * Shows a paged list of sign-in records for the stored app user and opens a detail screen for a
 * tapped row. onCreate wires the pull-to-refresh header and the adapter's load-more callback, and
 * both feed the shared page counter into singRecord. singRecord picks the endpoint from the "type"
 * intent extra and hands each response to addData or loadFailed. Callbacks whose page no longer
 * matches the field are ignored, so a late reply cannot overwrite newer data. onResume reloads
 * from page 1 each time the screen returns to the foreground.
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
import cn.zalnefen.client.dangqihong.SignRecordAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.TongjiBean;
import cn.zalnefen.data.model.TongjiModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongjiActivity extends AppCompatActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    ImageView left;
    TextView title;
    /**
     * Adapter that holds the rows; addData replaces or appends its data, and it also raises the
     * load-more requests.
     */
    SignRecordAdapter signRecordAdapter = new SignRecordAdapter();
    /**
     * 1-based number of the page most recently requested; refresh, load-more, onResume and the
     * response callbacks all read or change it.
     */
    int page = 1;
    /**
     * Page size sent as pageSize, and also the threshold addData uses to decide that the last page
     * has arrived.
     */
    int count = 20;
    /**
     * Chooses the endpoint in singRecord (0 or 1) and is passed on to the detail screen; it stays
     * -1 when the intent has no such extra.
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
        title = findViewById(R.id.title);
        title.setText("报到列表");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.background));

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Paging comes from the adapter's load-more listener below, so SmartRefreshLayout only
        // handles pull-to-refresh.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        signRecordAdapter.bindToRecyclerView(recyclerView);

        signRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TongjiBean tinyWishBean = (TongjiBean) adapter.getItem(position);
                // The tapped record and the current type are passed on as extras.
                startActivity(new Intent(TongjiActivity.this, QiandaDetailActivity.class)
                        .putExtra("TongjiBean",tinyWishBean)
                        .putExtra("type", type)
                );
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns adapter paging back on before the list is reloaded from the first page.
                signRecordAdapter.setEnableLoadMore(true);
                singRecord(page, count);
            }
        });

        signRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request; loadFailed steps it back if the request fails, so
                // the next load-more asks for the same page again.
                page++;
                singRecord(page, count);
            }
        });


        // Read at the end of onCreate, which still comes before the first singRecord call from
        // onResume.
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, including back from the detail screen, so the
        // list is always rebuilt from page 1.
        page = 1;
        singRecord(page, count);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onYearChange(int year) {

    }

    public void singRecord(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        // Stored user id, with -1 given as the default argument to SpUtils.get.
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        // Type 0 uses TongjiModel and type 1 uses AllModel; for any other type no request is sent
        // and the list stays as it is.
        if (type == 0) {
            new TongjiModel().singRecord(map, new ResultInfoHint<List<TongjiBean>>() {
                @Override
                public void successInfo(List<TongjiBean> data) {
                    // The parameter shadows the field. If load-more asked for page 3 and a refresh
                    // then reset the field to 1, the late page-3 reply is dropped here.
                    if (page != TongjiActivity.this.page) return;
                    addData(data);
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    // The failed page number is passed along so loadFailed can ignore failures of
                    // superseded requests.
                    loadFailed(page);
                }
            });
        } else if (type == 1) {
            new AllModel().communityPage(map, new ResultInfoHint<List<TongjiBean>>() {
                @Override
                public void successInfo(List<TongjiBean> data) {
                    if (page != TongjiActivity.this.page) return;
                    addData(data);
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    loadFailed(page);
                }
            });
        }

    }

    private void loadFailed(int failedPage) {
        // Drops failures that belong to an older request, so the counter of the current request is
        // not moved.
        if (failedPage != page) return;
        smartRefresh.finishRefresh();
        signRecordAdapter.loadMoreFail();
        // Rolls back a failed load-more: with page 3 failing, page becomes 2 and the next
        // load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) page--;
    }

    void addData(List<TongjiBean> list) {
        // A null result ends both loading indicators and leaves the current rows untouched.
        if (list == null) {
            signRecordAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        // The first page replaces all rows and closes the refresh header; later pages are
        // appended.
        if (page == 1) {
            smartRefresh.finishRefresh();
            signRecordAdapter.getData().clear();
            signRecordAdapter.setNewData(list);
        } else {
            signRecordAdapter.addData(list);
        }
        // A short page means there is no more data. With count 20, 12 rows call loadMoreEnd, while
        // exactly 20 rows leave paging open for another request.
        if (list.size() < count) {
            signRecordAdapter.loadMoreEnd();
        } else {
            signRecordAdapter.loadMoreComplete();
        }
    }
}
