/*
 * Shows a paged list of activity totals for the stored app user. It reloads from the first page on
 * resume and on pull-to-refresh, and appends further pages when the adapter asks for more.
 * onCreate reads the "type" argument, which picks the query that tinywish sends. onCreateView
 * wires the listeners, and onViewCreated attaches the adapter. The listeners and onResume set the
 * shared page field before each request, and the callbacks compare their own page with it so that
 * only the newest request reaches addData, which replaces or appends rows and tells the adapter
 * whether more pages may exist.
 */
package cn.zalnefen.client.dangqihong.danwei;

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
import cn.zalnefen.client.dangqihong.ZhiyuanCountAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.GetActivityBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiyuanCountFragment extends Fragment {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    /**
     * Created with the fragment rather than the view, so its rows survive a recreated view;
     * onViewCreated attaches it to each new RecyclerView.
     */
    ZhiyuanCountAdapter countAdapter=new ZhiyuanCountAdapter();
    /**
     * One-based number of the page most recently requested: load-more raises it, refresh and
     * resume reset it to 1, and a failed later page lowers it again.
     */
    int page=1;
    /**
     * Sent as pageSize, and also compared with each result's size in addData to detect the last
     * page.
     */
    int count=20;
    /**
     * Zero selects getActivityTotal, and any other value selects getUnitActivityTotal; it stays 0
     * when the fragment gets no arguments.
     */
    int type=0;
    private static ZhiyuanCountFragment instance;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_zhiyuan_count,null);
        recyclerView=view.findViewById(R.id.recyclerview);
        smartRefresh=view.findViewById(R.id.smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull  RefreshLayout refreshlayout) {
                page=1;
                tinywish(page,count);
            }
        });

        countAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that the callback's check against this field
                // matches this request.
                page++;
                tinywish(page,count);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setAdapter(countAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1, so addData replaces the whole list instead of appending
        // to it.
        page=1;tinywish(page,count);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!=null){
            type=arguments.getInt("type");
        }
    }

    /**
     * The parameters shadow the fields; the map carries the stored user id (-1 when none is
     * stored), the page and the page size.
     */
    public void tinywish(int page ,int count){
        Map<String, Object> map=new HashMap<>();
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId",-1));
        map.put("pageNum",page);
        map.put("pageSize",count);
        if (type==0){
            new AllModel().getActivityTotal(map, new ResultInfoHint<List<GetActivityBean>>() {
                @Override
                public void successInfo(List<GetActivityBean> result) {
                    // A reply whose page no longer equals the field belongs to a superseded
                    // request, for example page 3 still loading when a refresh resets the field to
                    // 1, so it is dropped and cannot disturb the rows.
                    if (page!=ZhiyuanCountFragment.this.page) return;
                    addData(result);
                }

                @Override
                public void failInfo(String info) {
                    ToastUtil.setToast(info);
                    smartRefresh.finishRefresh();
                    // Only a failed later page steps the counter back and marks load-more as
                    // failed so it can be retried; a failed first page just stops the refresh
                    // spinner.
                    if (page>1){
                        ZhiyuanCountFragment.this.page--;
                        countAdapter.loadMoreFail();
                    }
                }
            });
        }else {
            new AllModel().getUnitActivityTotal(map, new ResultInfoHint<List<GetActivityBean>>() {
                @Override
                public void successInfo(List<GetActivityBean> result) {
                    if (page!=ZhiyuanCountFragment.this.page) return;
                    addData(result);
                }

                @Override
                public void failInfo(String info) {
                    ToastUtil.setToast(info);
                    smartRefresh.finishRefresh();
                    if (page>1){
                        ZhiyuanCountFragment.this.page--;
                        countAdapter.loadMoreFail();
                    }
                }
            });
        }
    }

    void addData(List<GetActivityBean> list){
        // A null result stops both indicators and leaves the current rows untouched.
        if (list==null){
            countAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page==1) {
            smartRefresh.finishRefresh();
            countAdapter.getData().clear();
            countAdapter.setNewData(list);
        }else {
            countAdapter.addData(list);
        }
        // A short page is the last one: with count 20, a result of 13 rows calls loadMoreEnd,
        // while exactly 20 rows calls loadMoreComplete and allows another request.
        if (list.size()<count){
            countAdapter.loadMoreEnd();
        }else {
            countAdapter.loadMoreComplete();
        }
    }
}
