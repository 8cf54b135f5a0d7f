/*
 * Shows the current app user's tiny wishes in pages of 20, using the same refresh, load-more and
 * stale-response scheme as the team list. Tapping a row opens TinyWishDetailActivity with the wish
 * and a "type" extra of 1. The list is reloaded from page 1 on every resume.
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
import cn.zalnefen.client.dangqihong.TinyWishAdapter;
import cn.zalnefen.client.dangqihong.dangyuan.TinyWishDetailActivity;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.TinyWishBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinyWishFragment extends Fragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    TinyWishAdapter tinyWishAdapter = new TinyWishAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_tinywish, null);
        recyclerView = view.findViewById(R.id.recyclerview);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        // Pull-up loading in the refresh layout is turned off; later pages are requested through
        // the adapter's load-more listener.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tinyWishAdapter);
        tinyWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TinyWishBean item = tinyWishAdapter.getItem(position);
                if (item != null) {
                    startActivity(new Intent(getContext(), TinyWishDetailActivity.class).putExtra("TinyWishBean", item).putExtra("type", 1));
                }
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling to refresh restarts at page 1 and re-enables load-more after a previous
                // short page.
                page = 1;
                tinyWishAdapter.setEnableLoadMore(true);
                mytinywish(page, count);
            }
        });
        tinyWishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the shared page before requesting it; failInfo undoes this if the call
                // fails.
                page++;
                mytinywish(page, count);
            }
        });
        return view;
    }

    int page = 1, count = 20;

    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, including the first display, so it also performs
        // the initial load.
        page = 1;
        mytinywish(page, count);
    }

    public void mytinywish(int pageNo, int pageSize) {
        Map map = new HashMap();
        // The stored value is cast to Integer, so it must have been saved as an Integer under this
        // key.
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId", -1));
        map.put("pageNum", pageNo);
        map.put("pageSize", pageSize);
        new AllModel().tinyWishPage(map, new ResultInfoHint<List<TinyWishBean>>() {
            @Override
            public void successInfo(List<TinyWishBean> d) {
                // Only the response for the currently requested page is applied. For example, a
                // page-2 result arriving after a refresh set page to 1 is ignored.
                if (pageNo != page) {
                    return;
                }
                addData(d);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                // A failure for the current page steps back one page, so the next load-more
                // retries it, and it also stops both indicators. A stale failure only shows the
                // toast.
                if (pageNo == page) {
                    if (page > 1) {
                        page--;
                    }
                    smartRefresh.finishRefresh();
                    tinyWishAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append. A null result only stops the indicators,
     * and fewer than count items, for example 7 of 20, marks the end so no further pages are
     * requested.
     */
    void addData(List<TinyWishBean> d) {
        if (d == null) {
            tinyWishAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page == 1) {
            smartRefresh.finishRefresh();
            tinyWishAdapter.getData().clear();
            tinyWishAdapter.setNewData(d);
        } else {
            tinyWishAdapter.addData(d);
        }
        if (d.size() < count) {
            tinyWishAdapter.loadMoreEnd();
        } else {
            tinyWishAdapter.loadMoreComplete();
        }
    }

}
