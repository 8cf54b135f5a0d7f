/*
 * Shows a paged list of the user's events, filtered by listFlag, which is sent as the request
 * state, with pull-to-refresh and load-more. Page 1 is loaded again when the fragment becomes
 * visible after its view exists, on resume while visible, and on a refresh pull. A load-more pull
 * increments page. eventList captures the page it requested, so replies to a load-more request
 * that a newer request has made stale are dropped. Page 1 replaces mValues and later pages are
 * handed to the adapter. Tapping an event opens a detail screen chosen from isSelfHandle, listFlag
 * and isPaiFa.
 */
package cn.zalnefen.event.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import cn.zalnefen.event.EventDetailActivity;
import cn.zalnefen.event.R;
import cn.zalnefen.event.adapter.EventAdapter;
import cn.zalnefen.event.issue.EventIssuedDetailActivity;
import cn.zalnefen.event.returnwork.ReturnWorkDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class EventListFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout layoutNodata;
    private List<EventDetailBean> mValues = new ArrayList<>();
    /**
     * page is the next page to request, starting at 1; each request asks for 19 items.
     */
    private int page=1,pageSize=19;
    /**
     * Set in onViewCreated. Visibility changes that arrive before the views exist do not start a
     * request, because eventList touches smartRefresh.
     */
    private boolean isViewCreated;
    private int userid,listFlag;
    private SmartRefreshLayout smartRefresh;
    private EventAdapter eventAdapter;
    private EventModel eventModel;

    /**
     * No-argument constructor used when the system recreates the fragment; listFlag is then read
     * back from the arguments in onCreateView.
     */
    public EventListFragment() {
    }

    /**
     * The flag is passed through the constructor and kept in the arguments, so a fragment the
     * system rebuilds with the no-arg constructor gets it back.
     */
    @SuppressLint("ValidFragment")
    public EventListFragment(int listFlag) {
        this.listFlag=listFlag;
        Bundle arguments=new Bundle();
        arguments.putInt("listFlag",listFlag);
        setArguments(arguments);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //获取当前用户是滑动到了当前界面
        if (isVisibleToUser && isViewCreated) {
            //执行网络请求操作……
            page=1;
            eventList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The stored argument takes priority, so the flag survives recreation.
        if (getArguments()!=null){
            listFlag=getArguments().getInt("listFlag");
        }
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        layoutNodata=view.findViewById(R.id.layout_nodata);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        eventAdapter=new EventAdapter(getActivity(), mValues,new EventAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                // A value of 0 opens a detail screen with the whole bean attached. Any other value
                // opens EventAutoAddActivity with only the event id. For example, listFlag 4
                // always opens the issued-event detail, and otherwise isPaiFa 2 opens the
                // return-work detail.
                if (mValues.get(position).getIsSelfHandle()==0){
                    Intent intent=new Intent();
                    // The cast to Serializable requires EventDetailBean to implement it, or the
                    // cast throws at runtime.
                    intent.putExtra("intent_event",(Serializable) mValues.get(position));
                    if (listFlag==4){
                        intent.setClass(getActivity(),EventIssuedDetailActivity.class);
                    }else {
                        if (mValues.get(position).getIsPaiFa()==2){
                            intent.setClass(getActivity(),ReturnWorkDetailActivity.class);
                            intent.putExtra("intent_event_list_flag",listFlag);
                        }else {
                            intent.setClass(getActivity(),EventDetailActivity.class);
                            intent.putExtra("intent_event_list_flag",listFlag);
                        }
                    }
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getContext(),EventAutoAddActivity.class);
                    intent.putExtra("eventId",mValues.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(eventAdapter);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        // 下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the reply replace the list instead of appending to it.
                page=1;
                eventList();
            }
        });

        // 上拉加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request; failInfo rolls it back if the
                // request fails.
                page=page+1;
                eventList();
            }
        });

        // Read with a default of -1; eventList only sends a request when it is positive.
        userid = (int) SpUtils.get("userid",-1);
        eventModel=new EventModel();
        // mValues outlives the view, so a recreated view shows the previously loaded rows instead
        // of the empty state.
        showList(mValues.size()>0);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            isViewCreated=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while this page is the visible one, so hidden pages in a pager do
        // not all send requests.
        if (getUserVisibleHint()){
            page=1;
            eventList();
        }
    }

    private void eventList() {
        // Without a logged-in user, no request is sent and both spinners are stopped so the
        // gesture does not hang.
        if (userid>0){
            ListParams params=new ListParams();
            params.setUser_id(userid);
            // Captured so the callback can tell which page it answers, even if page changes while
            // the request is in flight.
            final int requestPage=page;
            params.setPage(requestPage);
            params.setPageSize(pageSize);
            params.setState(listFlag);
            eventModel.listByAdminUserId(params,new ResultInfoHint<List<EventDetailBean>>(){
                @Override
                public void successInfo(List<EventDetailBean> list) {
                    // Drops stale load-more replies. For example, page 3 is requested, a refresh
                    // then sets page to 1, and the page-3 reply arrives with page != 3, so it is
                    // ignored. Page-1 replies are never dropped.
                    if (requestPage>1&&page!=requestPage){
                        smartRefresh.finishLoadMore();
                        return;
                    }
                    if (list!=null&&list.size()>0){
                        if (requestPage==1){
                            mValues.clear();
                            mValues.addAll(list);
                            eventAdapter.notifyDataSetChanged();
                        }else {
                            eventAdapter.onLoadMore(list);
                        }
                        showList(true);
                    }else {
                        // An empty first page switches to the empty view. An empty later page only
                        // shows a toast, and page is left as it is.
                        if (requestPage==1){
                            showList(false);
                        }else {
                            ToastUtil.setToast("没有更多");
                        }
                    }
                    // The spinner to stop is chosen from the requested page, matching the gesture
                    // that started this request.
                    if (requestPage==1){
                        smartRefresh.finishRefresh();
                    }else {
                        smartRefresh.finishLoadMore();
                    }
                }

                @Override
                public void failInfo(String info) {
                    LogUtils.e("eventListByUserId",info);
                    if (requestPage==1){
                        showList(false);
                        smartRefresh.finishRefresh();
                    }else {
                        // Rolls back only if no newer request has changed page. For example, if
                        // page 2 fails while page is still 2, page returns to 1 and the next
                        // load-more retries page 2.
                        if (page==requestPage){
                            page=requestPage-1;
                        }
                        smartRefresh.finishLoadMore();
                    }
                }
            });
        }else {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }

    /**
     * Shows exactly one of the list and the empty view.
     */
    public void showList(Boolean b) {
        if (b) {
            recyclerView.setVisibility(View.VISIBLE);
            layoutNodata.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }
}
