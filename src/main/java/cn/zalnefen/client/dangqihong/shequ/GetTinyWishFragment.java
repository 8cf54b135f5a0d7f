/*
 * Shows a paged, read-only list of wish totals for the stored app user. It reloads from the first
 * page on resume and on pull-to-refresh, and appends pages when the adapter requests more.
 * onCreateView wires the listeners and onViewCreated attaches the adapter. The listeners and
 * onResume set the shared page field before calling tinywish. Its callbacks drop replies for pages
 * other than the current one, and they step the counter back on failure only when no newer request
 * has changed it. addData replaces or appends rows and signals whether more pages may exist.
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
import cn.zalnefen.client.dangqihong.GetTinyWishAllAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.GetTinyWishAllBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微心愿
 */
public class GetTinyWishFragment extends Fragment {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    /**
     * Created with the fragment, so its rows outlive a recreated view; onViewCreated attaches it
     * to each new list.
     */
    GetTinyWishAllAdapter tinyWishAdapter=new GetTinyWishAllAdapter();
    /**
     * One-based number of the page most recently requested, shared by the refresh listener, the
     * load-more listener, onResume and the request callbacks.
     */
    int page=1;
    /**
     * Sent as pageSize, and also used in addData to recognise a short last page.
     */
    int count=20;

    private static GetTinyWishFragment instance;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_get_tinywish,null);
        recyclerView=view.findViewById(R.id.recyclerview);
        smartRefresh=view.findViewById(R.id.smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        tinyWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //点击不跳转
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull  RefreshLayout refreshlayout) {
                page=1;
                tinywish(page,count);
            }
        });

        tinyWishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so the callback's comparison against the field matches
                // this request.
                page++;
                tinywish(page,count);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so the list is replaced rather than extended.
        page=1;tinywish(page,count);
    }

    /**
     * The parameters shadow the fields; the request carries the stored user id (-1 if absent), the
     * page and the page size.
     */
    public void tinywish(int page ,int count){
        Map<String, Object> map=new HashMap<>();
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId",-1));
        map.put("pageNum",page);
        map.put("pageSize",count);
        new AllModel().getTinyWishTotal(map, new ResultInfoHint<List<GetTinyWishAllBean>>() {
            @Override
            public void successInfo(List<GetTinyWishAllBean> result) {
                // A reply whose page differs from the field belongs to a superseded request and is
                // discarded.
                if (page!=GetTinyWishFragment.this.page) return;
                addData(result);
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
                smartRefresh.finishRefresh();
                if (page>1){
                    // The counter rolls back only while it still equals the failed page; for
                    // example, if page 3 fails after a refresh has reset the field to 1, the field
                    // stays 1.
                    if (GetTinyWishFragment.this.page==page){
                        GetTinyWishFragment.this.page=page-1;
                    }
                    tinyWishAdapter.loadMoreFail();
                }
            }
        });
    }

    void addData(List<GetTinyWishAllBean> list){
        // A null result stops both indicators without changing the rows.
        if (list==null){
            tinyWishAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page==1) {
            smartRefresh.finishRefresh();
            tinyWishAdapter.getData().clear();
            tinyWishAdapter.setNewData(list);
        }else {
            tinyWishAdapter.addData(list);
        }
        // With count 20, 5 rows mark the end through loadMoreEnd, while 20 rows call
        // loadMoreComplete and let another page load.
        if (list.size()<count){
            tinyWishAdapter.loadMoreEnd();
        }else {
            tinyWishAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached once the view exists; the listeners were already set on it in
        // onCreateView.
        recyclerView.setAdapter(tinyWishAdapter);
    }
}
