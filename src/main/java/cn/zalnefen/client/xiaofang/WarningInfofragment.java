/*
 * Shows a paged list of alarm records for one alarm state and opens a detail screen when a row is
 * tapped. Pull-to-refresh and every resume reset to page 1, while the adapter's load-more listener
 * moves to the next page. Both paths call smokeAlarmInfoPage, which sends the stored user id, the
 * page, the page size and the state through WarningInfoModel. Its callback hands the result to
 * addData, which replaces the list on page 1 and appends on later pages. The shared page field is
 * rolled back when a later page fails.
 */
package cn.zalnefen.client.xiaofang;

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
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.WarningInfoModel;
import cn.zalnefen.data.model.bean.WarningInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningInfofragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Created once per fragment instance and bound to the new RecyclerView in each onCreateView,
     * so its data outlives a rebuilt view.
     */
    WarningInfoAdapter warninInfoAdapter=new WarningInfoAdapter();

    /**
     * Stays -1 when the no-argument constructor is used and no arguments are set, and -1 is then
     * sent as the filter.
     */
    int state=-1;// 告警状态
    /**
     * One-based page number, shared by the refresh, load-more and failure paths.
     */
    int page=1;
    /**
     * Page size, and also the threshold addData uses to decide whether another page may exist.
     */
    int count=20;
    SmartRefreshLayout smartRefresh;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public WarningInfofragment(){
    }

    /**
     * This state is sent as the "state" filter with every request from this fragment. It is also
     * kept in the arguments, so a fragment the system rebuilds after a turn gets it back.
     */
    public WarningInfofragment(int state){
        this.state=state;
        Bundle arguments=new Bundle();
        arguments.putInt("state",state);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the state back from the arguments, which survive re-creation where the field set
        // by the constructor does not.
        if(getArguments()!=null){
            state=getArguments().getInt("state");
        }
        View view= inflater.inflate(R.layout.ui_fragment_warning_info,container,false);
        recyclerView=view.findViewById(R.id.recyclerview);
        smartRefresh=view.findViewById(R.id.smartRefresh);
        // Paging at the bottom is left to the adapter's load-more, so SmartRefreshLayout only
        // handles pull-to-refresh.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        warninInfoAdapter.bindToRecyclerView(recyclerView);
        warninInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WarningInfoBean bean=(WarningInfoBean)adapter.getItem(position);
                startActivity(new Intent(getContext(),WarinInfoDetailActivity.class).putExtra("warningInfoBean",bean));
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                // Turns adapter paging back on after a refresh, so a list that reached its end can
                // page again.
                warninInfoAdapter.setEnableLoadMore(true);
                smokeAlarmInfoPage(page,count);
            }
        });


        warninInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments before the request, and failInfo undoes it so the same page is asked
                // for again.
                page++;
                smokeAlarmInfoPage(page,count);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, which replaces the list.
        page=1;
        smokeAlarmInfoPage(page,count);
    }

    /**
     * 告警信息分页
     */
    public void smokeAlarmInfoPage(int pageNum,int pageSize){
        Map<String, Object> param=new HashMap<>();
        // Falls back to -1 when no user id is stored, and the cast expects the preference to hold
        // an Integer.
        param.put("appUserId", (Integer) SpUtils.get("wgyAppUserId",-1));
        param.put("pageNum", pageNum);  // 当前页数
        param.put("pageSize",pageSize); // 每页展示的数
        param.put("state",state);// 告警状态
        new WarningInfoModel().smokeAlarmInfoPage(param, new ResultInfoHint<List<WarningInfoBean>>() {
            @Override
            public void successInfo(List<WarningInfoBean> bean) {
                // addData reads the page field rather than pageNum, so the field must still match
                // the request when the answer comes back.
                addData(bean);
            }

            @Override
            public void failInfo(String messag) {
                ToastUtil.setToast(messag);
                smartRefresh.finishRefresh();
                // On page 1 there is nothing to roll back. For example, if page 3 fails, page
                // returns to 2, and the next load-more asks for 3 again.
                if(page>1){
                    page--;
                    warninInfoAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Applies one page of results to the adapter and ends the refresh and load-more indicators.
     */
    void addData(List<WarningInfoBean> beans){

        // A null result is treated as no data. It stops both indicators and leaves the list and
        // page unchanged.
        if(beans==null){
            warninInfoAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }

        if(page==1){
            smartRefresh.finishRefresh();
            // Clears the old rows before setNewData, so a refresh never keeps rows from an earlier
            // load.
            warninInfoAdapter.getData().clear();
            warninInfoAdapter.setNewData(beans);
        }else {
            warninInfoAdapter.addData(beans);
        }


        // With count 20, a batch of 20 calls loadMoreComplete because more may follow, while a
        // batch of 7, or an empty one, calls loadMoreEnd.
        if(beans.size()<count){
            warninInfoAdapter.loadMoreEnd();
        }else {
            warninInfoAdapter.loadMoreComplete();
        }
    }
}
