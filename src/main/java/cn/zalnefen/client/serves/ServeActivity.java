/*
 * Lists the service points of one service category with pull-to-refresh, and opens a search screen
 * for that category. onCreate reads the title and service id from the intent and the user id from
 * SpUtils, sets up the list and refresh header, and then calls getShopList for the first page.
 * getShopList requests the current page. On reply it replaces or appends rows in beanList, which
 * the one StoreAdapter shares, or shows the empty-state layout when the first page is empty. The
 * page value decides whether the refresh or the load-more indicator is finished in both callbacks.
 */
package cn.zalnefen.client.serves;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientServeModel;
import cn.zalnefen.data.model.bean.ShopListBean;
import cn.zalnefen.data.model.params.ServerShopListParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务点列表
 */
public class ServeActivity extends BaseToolbarActivity{
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout nodata_layout;
    private ProgressDialog progressDialog;
    private ClientServeModel clientServeModel;
    private StoreAdapter storeAdapter;
    /**
     * The activity owns this list and hands it to the adapter, so rows are changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<ShopListBean> beanList = new ArrayList<>();
    /**
     * page counts from 1 and each request asks for pageSize rows. userid and service_id hold -1
     * when their source has no value.
     */
    private int page = 1,pageSize = 10,userid,service_id;
    private TextView shop_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve);
        String title = getIntent().getStringExtra("Service_name");
        // A missing or empty title falls back to the default toolbar text.
        setToolBar(TextUtils.isEmpty(title)?"便民服务":title);
        service_id = getIntent().getIntExtra("Service_id",-1);
        userid = (int) SpUtils.get("userid",-1);
        clientServeModel = new ClientServeModel();

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page back to 1 makes the reply replace the list instead of appending to
                // it.
                page = 1;
                getShopList();
            }
        });
        nodata_layout = findViewById(R.id.nodata_layout);
        shop_search = findViewById(R.id.search);
        shop_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a positive service id the search screen would have no category to
                // search, so the tap is ignored.
                if (service_id <= 0){
                    return;
                }
                Intent intent = new Intent(ServeActivity.this,StoreSearchActivity.class);
                intent.putExtra("ID",service_id);
                startActivity(intent);
            }
        });
        getShopList();
    }

    private void getShopList(){
        // Without a positive user id and service id no request is sent and a pull-to-refresh ends.
        if (userid <=0 || service_id <=0){
            smartRefreshLayout.finishRefresh();
            return;
        }
        ServerShopListParams params = new ServerShopListParams();
        params.setUser_id(userid);
        params.setPage(page);
        params.setPageSize(pageSize);
        params.setState(1);
        params.setService_id(service_id);
        // The dialog is shown only after the id checks pass, so the early return never leaves a
        // dialog open.
        progressDialog  = ProgressDialog.show(this,null,"加载中......");
        clientServeModel.serviceShopList(params, new ResultInfoHint<List<ShopListBean>>() {
            @Override
            public void successInfo(List<ShopListBean> result) {
                progressDialog.dismiss();
                // Each indicator is finished by the matching call: load-more for pages after the
                // first, refresh for page 1.
                if (page > 1){
                    smartRefreshLayout.finishLoadMore();
                }else {
                    smartRefreshLayout.finishRefresh();
                }
                if (result != null && result.size() > 0){
                    nodata_layout.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    // The adapter is created lazily on the first non-empty reply and keeps the
                    // same beanList for its whole life.
                    if (storeAdapter == null){
                        storeAdapter = new StoreAdapter(ServeActivity.this,beanList);
                        recyclerview.setAdapter(storeAdapter);
                    }
                    // For example, a list of 10 rows that is refreshed and gets 7 back holds 7
                    // rows. A page-2 reply of 10 rows on top of the first 10 makes 20.
                    if (page == 1){
                        beanList.clear();
                        beanList.addAll(result);
                    }else {
                        beanList.addAll(result);
                    }
                    storeAdapter.notifyDataSetChanged();
                }else {
                    // An empty reply for a later page leaves the existing rows on screen. Only an
                    // empty first page hides the refresh layout and shows the no-data layout.
                    if (page == 1){
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failInfo(String e) {
                progressDialog.dismiss();
                ToastUtil.setToast(e);
                // A failure keeps the rows already shown and only stops the indicator that matches
                // the current page.
                if (page > 1){
                    smartRefreshLayout.finishLoadMore();
                }else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }
}
