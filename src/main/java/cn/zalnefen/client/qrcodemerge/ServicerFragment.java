/*
 * Lists the visit records for one citizen, page by page, under a header showing the responsible
 * person's details. onCreateView reads the arguments Bundle set by HeartQRActivity, builds the
 * header and wires refresh, item click, load-more and the add-record button. onResume and
 * pull-to-refresh reset page to 1 and call citizenvisit, while the adapter's load-more first
 * advances page. citizenvisit queries QrModel with the citizen id and page number. addData then
 * replaces the list for page 1 or appends otherwise, ending load-more once a page comes back
 * shorter than count.
 */
package cn.zalnefen.client.qrcodemerge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.QrModel;
import cn.zalnefen.data.model.bean.HeartQRBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicerFragment extends Fragment {
    SmartRefreshLayout refreshLayout;
    /**
     * page is 1-based and is shared by refresh, load-more, the failure handler and addData; count
     * is the page size sent with each request.
     */
    int page = 1;
    int count = 20;
    HeartAdapter heartAdapter = new HeartAdapter();
    /**
     * Replaced in onCreateView by the "id" argument and sent as citizenId on every request.
     */
    String id_2 = "-1";

    RecyclerView recycleView;
    TextView tv_record;
    Bundle bundle;

    public static ServicerFragment newInstance() {
        ServicerFragment fragment = new ServicerFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_servicer, null);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recycleView = root.findViewById(R.id.recycle_view);
        tv_record = root.findViewById(R.id.tv_record);

        // The refresh layout's own load-more is off; paging goes through the adapter's load-more
        // instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and re-enables adapter load-more, so paging works
                // again after an earlier short page ended it.
                page = 1;
                heartAdapter.setEnableLoadMore(true);
                citizenvisit(page, count);
            }
        });

        recycleView.setAdapter(heartAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        bundle = getArguments();


        View header = LayoutInflater.from(getContext()).inflate(R.layout.ui_header_visit, null);
        TextView tv_grider = header.findViewById(R.id.tv_grider);
        TextView tv_phone = header.findViewById(R.id.tv_phone);
        TextView tv_third = header.findViewById(R.id.tv_third_gride);
        TextView tv_fourth = header.findViewById(R.id.tv_fourth_grid);
        tv_grider.setText(bundle.getString("grider"));
        tv_phone.setText(bundle.getString("phone"));
        tv_third.setText(bundle.getString("third"));
        tv_fourth.setText(bundle.getString("fourth"));
        id_2 = bundle.getString("id");

        heartAdapter.addHeaderView(header);

        heartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getContext(),HeartQRDetailActivity.class)
                        .putExtra("HeartQRBean",(HeartQRBean) adapter.getItem(position))
                );
            }
        });

        heartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; failInfo steps it back if the request
                // fails, so the next attempt asks for the same page again.
                ++page;
                citizenvisit(page, count);
            }
        });

        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(),AddRecordActivity.class)
                        .putExtra("idNumber",bundle.getString("idNumber"))
                );
            }
        });


        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        heartAdapter.setEnableLoadMore(true);
        citizenvisit(page, count);

    }

    /**
     * The parameters shadow the fields of the same name, so the callbacks below read the field as
     * ServicerFragment.this.page.
     */
    public void citizenvisit(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", (Integer) SpUtils.get("wgyAppUserId", -1));
        map.put("citizenId", id_2);
        map.put("pageNum", page);
        map.put("pageSize", count);

        new QrModel().citizenvisit(map, new ResultInfoHint<List<HeartQRBean>>() {
            @Override
            public void successInfo(List<HeartQRBean> heartQRBeans) {
                addData(heartQRBeans);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                refreshLayout.finishRefresh();
                // Only a load-more failure (page above 1) is rolled back. For example, a failed
                // page 3 sets page to 2 and marks load-more failed; a page-1 failure only stops
                // the refresh indicator.
                if (ServicerFragment.this.page > 1) {
                    ServicerFragment.this.page--;
                    heartAdapter.loadMoreFail();
                }
            }
        });

    }

    void addData(List<HeartQRBean> heartQRBeans) {
        // A null list counts as no data: both indicators stop and the shown list is left
        // unchanged.
        if (heartQRBeans == null) {
            heartAdapter.loadMoreComplete();
            refreshLayout.finishRefresh();
            return;
        }

        // The field page still holds the page this response was requested for, because it is only
        // changed before a new request or on failure.
        if (page == 1) {
            refreshLayout.finishRefresh();
            heartAdapter.getData().clear();
            heartAdapter.setNewData(heartQRBeans);
        } else {
            heartAdapter.addData(heartQRBeans);
        }
        // With count 20, a full page of 20 keeps load-more open and a page of 7 ends it. A final
        // page of exactly 20 therefore costs one more request, which returns fewer rows and then
        // ends paging.
        if (heartQRBeans.size() < count) {
            heartAdapter.loadMoreEnd();
            return;
        } else {
            heartAdapter.loadMoreComplete();
        }
    }

}
