/*
 * Shows a paged list of records fetched through getCurrentYearScorePage for the stored user.
 * onResume and pull-to-refresh reset page to 1 and call tinywish, while load-more increments page
 * first. Each reply reaches addData only when its requested page still matches the field. addData
 * replaces the rows on page 1, appends later pages, and ends load-more when a page is shorter than
 * count.
 */
package cn.zalnefen.client.dangqihong.shequ;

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
import cn.zalnefen.client.dangqihong.ResultListAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.ResultListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultFragment extends Fragment {
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    ResultListAdapter resultAdapter = new ResultListAdapter();
    /**
     * page is the latest requested 1-based page, shared by the refresh, load-more, reply and
     * failure handling; count is both the pageSize sent and the short-page threshold.
     */
    int page = 1, count = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container supplies no layout params to the
        // root view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_result, null);
        recyclerView = view.findViewById(R.id.recyclerview);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more may have been ended by an earlier short page, so it is turned back on
                // before reloading page 1.
                resultAdapter.setEnableLoadMore(true);
                tinywish(page, count);
            }
        });
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field moves ahead before the request so the reply check matches; failInfo
                // undoes this on error.
                page++;
                tinywish(page, count);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached here, after onCreateView has found the RecyclerView and set its
        // layout manager.
        recyclerView.setAdapter(resultAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first display, reloads from page 1.
        page = 1;
        tinywish(page, count);
    }

    public void tinywish(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", page);
        map.put("pageSize", count);
        new AllModel().getCurrentYearScorePage(map, new ResultInfoHint<List<ResultListBean>>() {
            @Override
            public void successInfo(List<ResultListBean> list) {
                // The captured parameter shadows the field; a reply for page 2 that arrives after
                // a refresh reset the field to 1 is dropped.
                if (page != ResultFragment.this.page) return;
                addData(list);
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
                smartRefresh.finishRefresh();
                // Only a failed later page is rolled back, e.g. page 3 back to 2, so the next
                // load-more retries page 3; a page-1 failure only stops the refresh.
                if (ResultFragment.this.page > 1) {
                    ResultFragment.this.page--;
                    resultAdapter.loadMoreFail();
                }
            }
        });
    }

    void addData(List<ResultListBean> data) {
        // A null list stops both indicators without touching the rows or the page field.
        if (data == null) {
            resultAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page == 1) {
            smartRefresh.finishRefresh();
            resultAdapter.getData().clear();
            resultAdapter.setNewData(data);
        } else {
            resultAdapter.addData(data);
        }
        // With count 20, a page of 7 items ends paging; a full page of 20 leaves load-more open
        // for one more request.
        if (data.size() < count) {
            resultAdapter.loadMoreEnd();
        } else {
            resultAdapter.loadMoreComplete();
        }
    }

}
