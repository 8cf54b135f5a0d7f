/*
 * Shows a paged list of events for the stored user id in a RecyclerView inside a
 * SmartRefreshLayout, and swaps to a no-data layout when there is nothing to show. Loading starts
 * once the view exists and the fragment is visible, triggered from either onViewCreated or
 * setUserVisibleHint. Pull-to-refresh resets to page 1 and load-more advances the page. Every load
 * goes through eventList, which tags each request with a sequence number so that only the newest
 * response changes the list and page. The adapter shares mValues, so the list is cleared and
 * refilled in place rather than replaced.
 */
package cn.zalnefen.event.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.event.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class EventIssuedListFragment extends Fragment {

    private SmartRefreshLayout smartRefresh;
    /**
     * Page numbers start at 1; load-more raises this before the request is sent, and a failed
     * load-more rolls it back.
     */
    private int page = 1;
    private int pageSize = 9;
    private int userid;
    /**
     * Raised once per request sent; each callback compares its captured copy against this to tell
     * whether a newer request has replaced it.
     */
    private int requestSeq;

    private RecyclerView recyclerView;
    private List<EventDetailBean> mValues = new ArrayList<>();
    private EventIssuedAdapter eventAdapter;
    private LinearLayout layoutNodata;

    private EventModel eventModel;

    /**
     * Guards setUserVisibleHint, because eventList uses smartRefresh and the adapter, which are
     * only assigned in onCreateView.
     */
    private boolean isViewCreated;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed, since visibility and view creation can arrive in either
        // order; onViewCreated covers the case where visibility came first.
        if (isVisibleToUser && isViewCreated) {
            page = 1;
            eventList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);

        // Set the adapter
        Context context = view.getContext();

        layoutNodata = view.findViewById(R.id.layout_nodata);

        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        eventAdapter = new EventIssuedAdapter(getActivity(), mValues);
        recyclerView.setAdapter(eventAdapter);

        // 初始化
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // 设置下拉刷新
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        // 下拉事件
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 页码
                page = 1;
                eventList();
            }
        });
        // 上拉加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                eventList();
            }
        });

        // Falls back to -1 when no user id is stored, which makes eventList return without
        // requesting anything.
        userid = (int) SpUtils.get("userid", -1);
        eventModel = new EventModel();
        // If mValues still holds items from an earlier view, the list is shown at once instead of
        // the empty layout.
        showList(mValues.size() > 0 ? true : false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            page = 1;
            eventList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void eventList() {
        // With no valid user id, nothing is requested and any running refresh or load-more
        // indicator is finished.
        if(userid <= 0){
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
            return;
        }
        ListParams params = new ListParams();
        params.setUser_id(userid);
        params.setPage(page);
        params.setPageSize(pageSize);
        params.setState(3);
        // Captured because a pull-to-refresh can reset page to 1 before this response arrives.
        final int requestPage = page;
        final int seq = ++requestSeq;
        eventModel.listByAdminUserId(params, new ResultInfoHint<List<EventDetailBean>>() {
            @Override
            public void successInfo(List<EventDetailBean> data) {
                // Example: a load-more for page 2 (seq 5) is followed by a refresh (seq 6), which
                // sets page to 1. When seq 5 returns, its data is dropped, but finishLoadMore
                // stops its spinner, since the refresh callback only finishes the refresh.
                if(seq != requestSeq){
                    // A newer request replaced this one.
                    if(requestPage > 1 && page == 1){
                        smartRefresh.finishLoadMore();
                    }
                    return;
                }
                if(null != data && data.size() > 0){
                    // Page 1 replaces the whole list; later pages are handed to the adapter's
                    // onLoadMore.
                    if(page == 1){
                        mValues.clear();
                        mValues.addAll(data);
                        eventAdapter.notifyDataSetChanged();
                    } else {
                        eventAdapter.onLoadMore(data);
                    }
                    showList(true);
                } else {
                    if(page == 1){
                        showList(false);
                    } else {
                        // An empty later page keeps the items already shown and only tells the
                        // user there is no more.
                        ToastUtil.setToast("没有更多");
                    }
                }
                // 完成刷新数据的获取
                if(page == 1){
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishLoadMore();
                }
            }
            @Override
            public void failInfo(String msg) {
                LogUtils.e("eventListByUserId", msg);
                if(seq != requestSeq){
                    // A newer request replaced this one.
                    if(requestPage > 1 && page == 1){
                        smartRefresh.finishLoadMore();
                    }
                    return;
                }
                if(page == 1){
                    showList(false);
                    // 完成刷新数据的获取
                    smartRefresh.finishRefresh();
                } else {
                    // Example: loading page 3 fails, so page goes back to 2 and the next load-more
                    // asks for page 3 again.
                    page = requestPage - 1;
                    smartRefresh.finishLoadMore();
                }
            }
        });
    }

    // 是否有数据展示
    public void showList(Boolean bool) {
        // True shows the RecyclerView and hides the no-data layout; false does the reverse.
        if (bool) {
            recyclerView.setVisibility(View.VISIBLE);
            layoutNodata.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }

}
