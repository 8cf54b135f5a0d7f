/*
 * Shows a paged list of rooms fetched through BungalowModel. The current page is kept in a field
 * that pull-to-refresh and onResume reset to 1 and that the adapter's load-more listener
 * increments. Each request goes through citizenvisit, and its result lands in addData. addData
 * replaces the list for page 1 and appends for later pages, then tells the adapter whether more
 * pages remain. Tapping a row opens CollectPeopleListActivity for that room.
 */
package cn.zalnefen.info.collect;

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
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.BungalowModel;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.info.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BungalowFragment extends Fragment {


    BungalowAdapter bungalowAdapter = new BungalowAdapter();
    RecyclerView recycleView;
    SmartRefreshLayout refreshLayout;
    /**
     * Page of the latest request; addData reads this field, not the page that was requested, to
     * choose between replacing and appending.
     */
    int page = 1;

    /**
     * Page size sent to the server, and the threshold in addData below which paging stops.
     */
    int count = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ui_fragment_bungalow, container, false);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);


        // Paging is driven by the adapter's own load-more, so the refresh layout handles only
        // pull-down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                page = 1;
                bungalowAdapter.setEnableLoadMore(true);

                citizenvisit(page, count);

            }
        });
        recycleView.setAdapter(bungalowAdapter);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));


        bungalowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                citizenvisit(page, count);
            }
        });


        bungalowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuildingRoomBean bean = (BuildingRoomBean) adapter.getItem(position);

                Intent intent = new Intent(getContext(), CollectPeopleListActivity.class);

                intent.putExtra("BuildingRoomBean", bean);
                intent.putExtra("type", 0);
                startActivity(intent);


            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from CollectPeopleListActivity, so the list
        // restarts from page 1 with fresh counts.
        page = 1;
        bungalowAdapter.setEnableLoadMore(true);
        citizenvisit(page, count);

    }


    public void citizenvisit(int page, int pageSize) {

        Map<String, Object> map = new HashMap<>();
        map.put("user_id",
                (Integer) SpUtils.get("userid", -1));
        map.put("type", "0");
        map.put("page", page);
        map.put("pageSize", pageSize);


        BungalowModel bungalowModel = new BungalowModel();

        bungalowModel.citizenListByGrid(map, new ResultInfoHint<List<BuildingRoomBean>>() {
            @Override
            public void successInfo(List<BuildingRoomBean> data) {

                addData(data);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                // Rolls the page back only if no newer request has moved it. For example, page is
                // 3 and the request for page 3 fails, so page drops to 2 and the next load-more
                // asks for 3 again. A failed page 1 is never decremented.
                if (page > 1 && BungalowFragment.this.page == page) {
                    BungalowFragment.this.page--;
                }
                bungalowAdapter.loadMoreFail();
                refreshLayout.finishRefresh();
            }
        });


    }


    void addData(List<BuildingRoomBean> beanList) {

        // A null list stops both spinners without touching the rows or the end-of-list state.
        if (beanList == null) {
            bungalowAdapter.loadMoreComplete();
            refreshLayout.finishRefresh();
            return;
        }


        if (page == 1) {
            refreshLayout.finishRefresh();
            bungalowAdapter.getData().clear();
            bungalowAdapter.setNewData(beanList);
        } else {
            bungalowAdapter.addData(beanList);


        }
        // Fewer than count items means this is the last page. With count 20, a page of 13 rows
        // calls loadMoreEnd, while a full page of 20 leaves load-more open for the next page.
        if (beanList.size() < count) {
            bungalowAdapter.loadMoreEnd();

        } else {
            bungalowAdapter.loadMoreComplete();
        }


    }

}
