/*
 * Shows one tab of work orders, filtered by listFlag, loaded page by page from EventModel into the
 * mValues list that it shares with the adapter. Loads start when the tab becomes visible after its
 * view exists, on resume while visible, on pull-to-refresh, on load-more, and when the activity's
 * search button is pressed. Every path runs eventList with the shared page field. Page-1 results
 * replace the list and later pages append through the adapter. listFlag is also kept in the
 * arguments bundle so a fragment rebuilt through the empty constructor gets it back in
 * onCreateView.
 */
package cn.zalnefen.client.work12345merge;

import android.annotation.SuppressLint;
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

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.params.ListParams;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Work12345Fragment extends Fragment {
    private int userid;
    private RecyclerView recyclerView;
    private Work12345Adapter adapter;
    private LinearLayout layout_nodata;
    private EventModel eventModel = new EventModel();
    /**
     * The same list object is handed to the adapter, so filling it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<EventDetailBean> mValues = new ArrayList<>();

    /**
     * This field is public so the activity can reset it to 1 before calling eventList.
     */
    public int page = 1;
    private int pageSize =19;

    private SmartRefreshLayout smartRefresh;
    /**
     * setUserVisibleHint can run before the views exist, and this flag keeps it from loading,
     * because eventList touches smartRefresh.
     */
    private boolean isViewCreated;

    private int listFlag ;
    /**
     * Used when the system rebuilds the tab; listFlag then comes back from the arguments.
     */
    public Work12345Fragment(){}

    /**
     * The flag is stored both in the field and in the arguments, so it survives the fragment being
     * rebuilt.
     */
    @SuppressLint("ValidFragment")
    public Work12345Fragment(int listFlag){
        this.listFlag =listFlag;
        Bundle arguments = new Bundle();
        arguments.putInt("listFlag", listFlag);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Restores the flag when the system rebuilt this fragment through the empty
            // constructor.
            listFlag = getArguments().getInt("listFlag");
        }
        View view =inflater.inflate(R.layout.fragment_work12345_list, container, false);
        layout_nodata =view.findViewById(R.id.layout_nodata);
        adapter = new Work12345Adapter(getActivity(), mValues, new Work12345Adapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),Work12345DetailActivity.class);
                // The tapped item and this tab's flag are passed to the detail screen.
                intent.putExtra("intent_event",(Serializable) mValues.get(position));
                intent.putExtra("intent_event_list_flag",listFlag);
                startActivity(intent);
            }
        });
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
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
                page++;
                eventList();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing stored id gives -1, and eventList then skips the request.
        userid =(int) SpUtils.get("wgyAppUserId", -1);
        isViewCreated = true;
        // A recreated view shows the rows kept in mValues instead of the empty view.
        showList(mValues.size() >0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Switching to this tab reloads it from page 1, but only once its views are in place.
        if (isVisibleToUser && isViewCreated ){
            page = 1;
            eventList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads only the visible tab, for example after coming back from the detail
        // screen.
        if (getUserVisibleHint()){
            page = 1;
            eventList();
        }
    }

    /**
     * 获取事件列表
     */
    public void eventList(){
        // No request is sent without a positive user id; both indicators are stopped instead.
        if (userid>0){
            ListParams params = new ListParams();
            params.setUser_id(userid);
            params.setPage(page);
            params.setPageSize(pageSize);
            params.setState(listFlag);
            // The keyword is read from the activity's search box at request time, or "" when there
            // is none.
            params.setKeyWords(Work12345Activity.getKeyWord());
            new Gson().toJson(params);
            eventModel.listByAdminUserId(params, new ResultInfoHint<List<EventDetailBean>>() {
                @Override
                public void successInfo(List<EventDetailBean> data) {
                    if(data != null && data.size() > 0){
                        if(page == 1){
                            // The shared list is cleared and refilled in place rather than
                            // replaced, so the adapter keeps seeing it.
                            mValues.clear();
                            mValues.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.onLoadMore(data);
                        }
                        showList(true);
                    } else {
                        // An empty first page shows the no-data view; an empty later page only
                        // shows a toast and keeps the raised page.
                        if(page == 1){
                            showList(false);
                        } else {
                            ToastUtil.setToast("没有更多");
                        }
                    }
                    if(page == 1){
                        smartRefresh.finishRefresh();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                }

                @Override
                public void failInfo(String e) {
                    // A failed first page hides the list even if rows were shown; a failed later
                    // page rolls the page back so the same page is asked for next time.
                    if(page == 1){
                        showList(false);
                        smartRefresh.finishRefresh();
                    } else {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }
            });
        } else {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }

    /**
     * 显示列表
     *
     * @param isHaveData 是否有数据
     */
    public void showList(Boolean isHaveData) {
        // A true value shows the list; a false value shows the no-data layout instead.
        if (isHaveData) {
            recyclerView.setVisibility(View.VISIBLE);
            layout_nodata.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            layout_nodata.setVisibility(View.VISIBLE);
        }
    }

}
