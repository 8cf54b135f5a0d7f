/*
 * Lists the companies the user has reports for, 19 per request, and opens UpNoteActivity for the
 * tapped company with that company and the user id. onCreate resolves the user id, sets up
 * pull-to-refresh (back to page 1) and load-more (next page), then calls checkCompanyList. That
 * method queries ClockinModel.upCompanyList, and its success callback builds an UpListAdapter on
 * the first data, replaces the list on page 1, or appends on later pages. It shows the no-data
 * view only when page 1 comes back empty. mValues is handed to the adapter by reference, so the
 * in-place clear and addAll here change what the adapter draws.
 */
package cn.zalnefen.client.reportmerge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.params.CheckCompanyParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报笔记 公司列表
 */

public class UpNoteComActivity extends BaseToolbarActivity {

    private SmartRefreshLayout smartRefresh;
    private LinearLayout layout_nodata;
    private TextView hint;
    private RecyclerView recyclerView;
    /**
     * This starting empty list is replaced by the first non-empty response list when the adapter
     * is created.
     */
    private List<ClockinBean> mValues = new ArrayList<>();
    private UpListAdapter adapter;
    ClockinModel clockinModel = new ClockinModel();
    private int userid;
    private int page = 1;
    /**
     * Sent as the page size on every request, so each page holds at most this many companies if
     * the server honours it.
     */
    private int pageSize = 19;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gm_list);
        setToolBar("上报记录");
        userid = getIntent().getIntExtra("userid", -1) == -1 ? (int) SpUtils.get("wgyAppUserId", -1) : getIntent().getIntExtra("userid", -1);

        layout_nodata = findViewById(R.id.layout_nodata);
        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader header = new ClassicsHeader(this);
        smartRefresh.setRefreshHeader(header);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the rows rather than append to
                // them.
                page = 1;
                checkCompanyList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; failInfo lowers it again if the request fails.
                page++;
                checkCompanyList();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        checkCompanyList();
    }

    public void checkCompanyList() {
        CheckCompanyParams params = new CheckCompanyParams();
        params.setUser_id(userid);
        // Both filter values are sent unchanged on every page.
        params.setCheck_state(-1);
        params.setIs_appuser(1);
        params.setPage(page);
        params.setPageSize(pageSize);
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        clockinModel.upCompanyList(params, new ResultInfoHint<List<ClockinBean>>() {
            @Override
            public void successInfo(List<ClockinBean> messages) {
                progressDialog.cancel();
                // Stops the indicator that started this load; the first load in onCreate runs with
                // page 1 and so calls finishRefresh.
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.finishRefresh();
                }
                if (messages != null && messages.size() > 0) {
                    layout_nodata.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    if (page == 1 || adapter == null) {
                        if (adapter == null) {
                            // The response list becomes both mValues and the adapter's list, so
                            // later appends go into it.
                            mValues = messages;
                            adapter = new UpListAdapter(UpNoteComActivity.this, mValues, new UpListAdapter.ClickListener() {
                                @Override
                                public void onClickListener(ClockinBean clockinBean) {
                                    Intent intent = new Intent(UpNoteComActivity.this, UpNoteActivity.class);
                                    intent.putExtra("company", clockinBean);
                                    intent.putExtra("userid", userid);
                                    startActivity(intent);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            // Clearing and refilling the shared list in place lets the existing
                            // adapter show the fresh first page.
                            mValues.clear();
                            mValues.addAll(messages);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // For example, 19 companies on page 1 plus 7 on page 2 gives 26 rows.
                        mValues.addAll(messages);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page just ends the load-more and keeps the current rows.
                    if (page == 1) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failInfo(String errInfo) {
                progressDialog.cancel();
                ToastUtil.setToast(errInfo);
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                    // For example, a failure on page 2 returns to 1, and the next pull-up requests
                    // page 2 again.
                    page--;
                } else {
                    smartRefresh.finishRefresh();
                }
            }

        });

    }


}
