/*
 * Shows the user's housing estates page by page, with pull-to-refresh and pull-up loading. The
 * page field is the shared state: refresh and onResume reset it to 1, and load-more advances it.
 * housingListByGrid reads page to build the request, and again in the callback to choose between
 * replacing and appending rows and which indicator to stop. Rows go into an InfoCollectAdapter
 * created on the first non-empty result.
 */
package cn.zalnefen.info.collect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.info.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class InfoCollectFragment extends Fragment {

    private RelativeLayout nodata_layout;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private InfoCollectAdapter communityAdapter;
    private int userid;
    private InfoHousingEstateModel housingEstateModel;
    private int page = 1;
    /**
     * Twelve rows per request. A page shorter than this is still appended and does not end paging.
     */
    private int pageSize = 12;
    private int pageSizeBig = 1000;
    private String searchStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        //界面样式
        View viewRoot = inflater.inflate(R.layout.fragment_info_collect, container, false);

        smartRefreshLayout = (SmartRefreshLayout) viewRoot.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        nodata_layout = (RelativeLayout) viewRoot.findViewById(R.id.nodata_layout);

        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.recyclerview);
        //个数列表展示效果
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        //下拉刷新传参page，传pageSize默认12
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the rows rather than append them.
                page = 1;
                housingListByGrid();
            }
        });

        //上拉加载更多,没数据时提示没数据
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. It is rolled back after a failure but
                // not after an empty result.
                page++;
                housingListByGrid();

            }
        });

        return viewRoot;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView and before onResume, so the user id and model are
        // ready for the first load in onResume.
        userid = (int) SpUtils.get("userid", -1);

        //小区列表数据
        housingEstateModel = new InfoHousingEstateModel();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes back to the first page on every resume, so returning to this screen reloads from
        // the top.
        page = 1;

        housingListByGrid();


    }

    private void housingListByGrid() {

        // Without a stored user id above 0, no request is made.
        if (userid > 0) {
            HousingEstateListParams params = new HousingEstateListParams();
            // Paging values are sent as strings, for example page "2" and pageSize "12".
            params.setUser_id(userid + "");
            params.setPage(page + "");
            params.setPageSize(pageSize + "");
            // The housing name filter is sent only when searchStr is non-empty.
            if (!TextUtils.isEmpty(searchStr)) {
                params.setHousingName(searchStr);
            }

            housingEstateModel.housingListByGrid(params, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> list) {
                    // page shows which gesture started the request: above 1 means load-more,
                    // otherwise refresh or resume.
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }

                    if (list != null && list.size() > 0) {

                        nodata_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (communityAdapter == null) {
                            communityAdapter = new InfoCollectAdapter(getActivity());
                            recyclerView.setAdapter(communityAdapter);
                        }
                        // Page 1 replaces the adapter's rows. Later pages append, which relies on
                        // the displayed list sharing the source list.
                        if (page == 1) {
                            communityAdapter.setList(list);
                        } else {

                            communityAdapter.appendList(list);
                        }

                        communityAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the no-data view. An empty later page keeps
                        // the rows and shows a no-more-data toast.
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.setToast("无更多数据");
                        }

                    }
                }

                @Override
                public void failInfo(String error) {
                    ToastUtil.setToast(error);
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                        // For example, if load-more from page 2 fails, page returns to 1, so the
                        // next pull-up asks for page 2 again.
                        page--;
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            });


        }
    }

}
