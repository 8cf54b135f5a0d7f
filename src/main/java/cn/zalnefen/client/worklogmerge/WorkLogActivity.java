/*
 * Lists the signed-in user's work logs a page at a time and offers a button that opens
 * WorkLogAddActivity. Every onResume reloads from page 1, so the list is rebuilt on first show and
 * whenever the screen comes back, such as after a new log is added. Pulling past the end asks for
 * the next page. workLogBeans is the same list object the adapter draws from, so clearing or
 * appending it here, or appending through the adapter, changes what is shown. showList switches
 * between the list and the no-data layout.
 */
package cn.zalnefen.client.worklogmerge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.WorkLogModel;
import cn.zalnefen.data.model.bean.WorkLogBean;
import cn.zalnefen.data.model.params.WorkLogListParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WorkLogActivity extends BaseToolbarActivity {
    WorkLogModel workLogModel;
    WorkLogAdapter workLogAdapter;
    List<WorkLogBean> workLogBeans = new ArrayList<>();
    RecyclerView work_list;
    RelativeLayout nodata_layout;
    LinearLayoutManager linearLayoutManager;
    SmartRefreshLayout workRefresh;
    /**
     * Page numbering starts at 1. Page 1 is the case that replaces the list rather than appending
     * to it.
     */
    int page = 1;
    int pageSize = 9;
    int userid;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        setToolBar("工作日志");
        // The user id comes from shared preferences with -1 as the default. workLogList sends
        // nothing unless the id is above 0, so without a stored user the no-data view stays up.
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        nodata_layout = findViewById(R.id.nodata_layout);
        workRefresh = findViewById(R.id.workRefresh);
        // Pull-to-refresh is off, so only load-more is driven by the gesture; a fresh page 1 comes
        // only from onResume.
        workRefresh.setEnableRefresh(false);
        workRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request. It is moved back when a page
                // fails, but not when it comes back empty.
                page++;
                workLogList();
            }
        });
        linearLayoutManager = new LinearLayoutManager(WorkLogActivity.this);
        work_list = findViewById(R.id.work_list);
        work_list.setLayoutManager(linearLayoutManager);
        workLogAdapter = new WorkLogAdapter(WorkLogActivity.this, workLogBeans);
        work_list.setAdapter(workLogAdapter);

        findViewById(R.id.fab_workadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WorkLogActivity.this, WorkLogAddActivity.class));
            }
        });
        // The list is still empty at this point, so the screen starts on the no-data view until
        // the first page arrives.
        showList(workLogBeans.size() > 0);
        // The model must exist before workLogList runs, and onCreate always finishes before
        // onResume calls it.
        workLogModel = new WorkLogModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        workLogList();
    }

    private void workLogList() {
        if (userid > 0) {
            WorkLogListParams workLogListParams = new WorkLogListParams();
            workLogListParams.setUser_id(userid);
            workLogListParams.setPage(page);
            workLogListParams.setPageSize(pageSize);
            // A new dialog is shown for each request and stored in the field, and the callbacks
            // dismiss whichever dialog the field holds.
            progressDialog = ProgressDialog.show(WorkLogActivity.this, null, "加载中......");
            workLogModel.workLogList(workLogListParams, new ResultInfoHint<List<WorkLogBean>>() {
                @Override
                public void successInfo(List<WorkLogBean> infos) {
                    progressDialog.dismiss();
                    if (infos != null && infos.size() > 0) {
                        // Page 1 replaces the contents so a reload from onResume does not repeat
                        // rows. Later pages go through the adapter, which appends to the same
                        // list.
                        if (page == 1) {
                            workLogBeans.clear();
                            workLogBeans.addAll(infos);
                            workLogAdapter.notifyDataSetChanged();
                        } else {
                            workLogAdapter.onLoadMore(infos);
                        }
                        showList(true);
                    } else {
                        if (page == 1) {
                            showList(false);
                        } else {
                            ToastUtil.setToast("没有更多");
                        }
                    }

                    if (page == 1) {
                        workRefresh.finishRefresh();
                    } else {
                        workRefresh.finishLoadMore();
                    }
                }

                @Override
                public void failInfo(String errorInfo) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(errorInfo);
                    if (page == 1) {
                        showList(false);
                        workRefresh.finishRefresh();
                    } else {
                        // Stepping back keeps the next attempt on the failed page: if page 2
                        // fails, page returns to 1 and the next load-more asks for 2 again.
                        page--;
                        workRefresh.finishLoadMore();
                    }
                }
            });
        }
    }

    public void showList(Boolean isShow) {
        if (isShow) {
            work_list.setVisibility(View.VISIBLE);
            nodata_layout.setVisibility(View.GONE);
        } else {
            work_list.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
        }
    }
}
