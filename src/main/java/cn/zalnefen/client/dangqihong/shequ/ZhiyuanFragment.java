/*
 * Lists the volunteer activities the current app user signed up for, 20 per page, and opens
 * ZhiyuanDetailActivity for a tapped record. The page field is shared by pull-to-refresh,
 * load-more and onResume: each one sets it and calls voluntaryactivityRecord. The callbacks drop
 * any reply whose requested page no longer equals the field. addData replaces the list on page 1
 * and appends otherwise, ending load-more when fewer than count items arrive.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.ZhiyuanRecordAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ZhiyuanBean;
import cn.zalnefen.data.model.ZhiyuanModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiyuanFragment extends Fragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    ZhiyuanRecordAdapter zhiyuanRecordAdapter = new ZhiyuanRecordAdapter();
    int page = 1;
    int count = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_zhiyuan_record, null);
        recyclerView = view.findViewById(R.id.recyclerview);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        // The refresh layout's own load-more is off; paging runs through the adapter's load-more
        // instead.
        smartRefresh.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        zhiyuanRecordAdapter.bindToRecyclerView(recyclerView);
        zhiyuanRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhiyuanBean zhiyuanBean = (ZhiyuanBean) adapter.getItem(position);
                // The bean goes as a Serializable extra under "ZhiyuanBean", the key the detail
                // screen reads.
                startActivity(new Intent(getContext(),ZhiyuanDetailActivity.class).putExtra("ZhiyuanBean",zhiyuanBean));
            }
        });

        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables adapter load-more, which loadMoreEnd may have turned off on a short
                // last page.
                page = 1;
                zhiyuanRecordAdapter.setEnableLoadMore(true);
                voluntaryactivityRecord(page, count);
            }
        });
        zhiyuanRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; failInfo lowers it again if the request
                // fails.
                page++;
                voluntaryactivityRecord(page, count);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment becomes visible, so changes made on the
        // detail screen show up.
        page = 1;
        voluntaryactivityRecord(page, count);
    }

    //我报名的志愿活动
    public void voluntaryactivityRecord(int page, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        // The user id comes from preferences and defaults to -1 when none is stored.
        param.put("appUserId", (Integer) SpUtils.get("dqhAppUserId", -1));
        param.put("pageNum", page);
        param.put("pageSize", pageSize);
        new ZhiyuanModel().voluntaryactivityRecord(param, new ResultInfoHint<List<ZhiyuanBean>>() {
            @Override
            public void successInfo(List<ZhiyuanBean> result) {
                // The method's page parameter shadows the field, so this compares the requested
                // page with the current one. A page-3 reply that arrives after a refresh reset the
                // field to 1 is dropped.
                if (page != ZhiyuanFragment.this.page) {
                    return;
                }
                addData(result);
            }

            @Override
            public void failInfo(String errorInfo) {
                ToastUtil.setToast(errorInfo);
                if (page != ZhiyuanFragment.this.page) {
                    return;
                }
                // Rolls back only load-more pages, so the next load-more retries the same page.
                if (page > 1) {
                    ZhiyuanFragment.this.page--;
                }
                zhiyuanRecordAdapter.loadMoreFail();
                smartRefresh.finishRefresh();
            }
        });
    }

    void addData(List<ZhiyuanBean> list) {
        // A null list stops both loading indicators and leaves the shown data as it is.
        if (list == null) {
            zhiyuanRecordAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }

        if (page == 1) {
            smartRefresh.finishRefresh();
            zhiyuanRecordAdapter.getData().clear();
            zhiyuanRecordAdapter.setNewData(list);
        } else {
            zhiyuanRecordAdapter.addData(list);
        }
        // A short page, e.g. 7 < 20, ends load-more; a full page of 20 allows the next request.
        if (list.size() < count) {
            zhiyuanRecordAdapter.loadMoreEnd();
        } else {
            zhiyuanRecordAdapter.loadMoreComplete();
        }
    }
}
