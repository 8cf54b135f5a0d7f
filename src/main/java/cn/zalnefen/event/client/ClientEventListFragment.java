/*
 * A tab page that loads one state's events nine at a time into a ClientEventAdapter, with
 * pull-to-refresh and load-more. The page field is shared by the refresh listener, the load-more
 * listener and the response callback. Page 1 replaces the rows; later pages append them. A failed
 * later page moves page back by one. The first page is reloaded when the tab becomes visible after
 * its view exists, and on onResume while it is visible.
 */
package cn.zalnefen.event.client;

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
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.EventClientItemBean;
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
public class ClientEventListFragment extends Fragment {

    private EventModel eventModel;

    private LinearLayout layoutNodata;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private ClientEventAdapter eventAdapter;

    /**
     * The same list object is given to the adapter, so clearing or adding here changes what it
     * shows. It lives as long as the fragment instance, so rows survive view recreation.
     */
    private List<EventClientItemBean> mValues = new ArrayList<>();

    private int userid;
    /**
     * Page numbers start at 1; pageSize is sent with every request.
     */
    private int page = 1;
    private int pageSize = 9;

    /**
     * Sent as the state filter of the list request.
     */
    private int listFlag;
    /**
     * Set in onViewCreated. ViewPager can call setUserVisibleHint before the views exist, and this
     * flag keeps that early call from loading.
     */
    private boolean isViewCreated;

    /**
     * Used when the system recreates the fragment; listFlag stays 0 until onCreateView reads the
     * arguments.
     */
    public ClientEventListFragment() {
    }

    /**
     * The flag is also kept in the arguments, so a fragment the system rebuilds after a turn gets
     * it back.
     */
    @SuppressLint("ValidFragment")
    public ClientEventListFragment(int listState) {
        this.listFlag = listState;
        Bundle arguments = new Bundle();
        arguments.putInt("listFlag", listState);
        setArguments(arguments);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting page to 1 makes the response replace the rows instead of appending.
        if (isVisibleToUser && isViewCreated) {
            page = 1;
            eventList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A flag saved in the arguments takes precedence over the field.
        if (getArguments() != null) {
            listFlag = getArguments().getInt("listFlag");
        }
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        Context context = view.getContext();

        layoutNodata = (LinearLayout)view. findViewById(R.id.layout_nodata);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        eventAdapter = new ClientEventAdapter(getActivity(), mValues);
        recyclerView.setAdapter(eventAdapter);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                eventList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and failInfo lowers it again if the load
                // fails.
                page += 1;
                eventList();
            }
        });

        // The id is sent as stored, even when it is the -1 default.
        userid = (int) SpUtils.get("userid", -1);
        eventModel = new EventModel();
        // Rows kept from an earlier view are shown at once, before any reload.
        showList(mValues.size() > 0?true:false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reloads here. setUserVisibleHint can trigger a reload as well, so
        // one page can be requested twice.
        if (getUserVisibleHint()) {
            page = 1;
            eventList();
        }
    }

    /**
     * 分页获取数据
     */
    private void eventList() {
        ListParams params = new ListParams();
        params.setUser_id(userid);
        params.setPage(page);
        params.setPageSize(pageSize);
        params.setState(listFlag);
        eventModel.listEventsByState(params, new ResultInfoHint<List<EventClientItemBean>>() {
            @Override
            public void successInfo(List<EventClientItemBean> result) {
                // A non-empty result clears and refills on page 1, or appends through onLoadMore
                // on later pages. An empty first page shows the no-data layout; an empty later
                // page changes nothing.
                if(result!=null && result.size()>0) {
                    if(page == 1){
                        mValues.clear();
                        mValues.addAll(result);
                        eventAdapter.notifyDataSetChanged();
                    }else{
                        eventAdapter.onLoadMore(result);
                    }
                    showList(true);
                }else{
                    if(page == 1){
                        showList(false);
                    }
                }
                // page, as read when the response arrives, decides which indicator to stop:
                // refresh for 1, load-more otherwise.
                if(page == 1){
                    smartRefresh.finishRefresh();
                }else{
                    smartRefresh.finishLoadMore();
                }
            }
            @Override
            public void failInfo(String s) {
                LogUtils.e("eventList", s);
                if(page == 1){
                    showList(false);
                    smartRefresh.finishRefresh();
                }else{
                    // For example, if page 3 fails, page returns to 2, so the next load-more asks
                    // for page 3 again.
                    page -= 1;
                    smartRefresh.finishLoadMore();
                }
            }
        });
    }


    /**
     * 列表视图显示控制
     * @param isData
     */
    public void showList(Boolean isData){
        // The list and the no-data layout are always shown one at a time.
        if(isData){
            recyclerView.setVisibility(View.VISIBLE);
            layoutNodata.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }

}
