/*
 * Shows the buildings of one housing estate, passed in as the "selectHEB" intent extra, as a
 * pull-to-refresh list. onCreate binds the views, reads the user id from SpUtils and picks the
 * grid, either the first login grid or an intent override. Both onResume and pull-to-refresh set
 * page to 1 and call queryData. queryData sends one request through buildingModel and, in its
 * callback, fills the adapter or shows the empty layout. A progress dialog is opened for each
 * request and dismissed in both callbacks.
 */
package cn.zalnefen.info.collect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.info.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CollectBulidingListActivity extends BaseTitlebarActivity {

    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from SpUtils with a default of -1; queryData sends nothing unless this is positive.
     */
    private int userid;
    RelativeLayout nodata_layout;
    RecyclerView recyclerView;

    //adapter
    CollectBuildingAdapter houseAdapter;
    InfoHousingEstateModel housingEstateModel;                  //model
    InfoBuildingModel buildingModel;
    HousingEstateBean selectHEB;                                //选择的小区
    List<GridBean> gridList;
    /**
     * Starts as the first entry of the login grid list, and the "selectGrid" intent extra replaces
     * it when present.
     */
    GridBean gridBean;
    ProgressDialog progressDialog;
    Activity activity;
    /**
     * Sent as the request page; the callbacks compare it to 1 to choose between replacing and
     * appending rows.
     */
    int page = 1;
    int pageSize = 12;
    /**
     * This, not pageSize, is the page size sent, so one request can return up to 1000 buildings.
     */
    int pageSizeBig =1000;
    boolean isForLoadRoom = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collect_b_l);
        activity = this;
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Only the refresh header is active, so the list grows through refresh and not through
        // load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        nodata_layout = findViewById(R.id.nodata_layout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The stored value is cast to Integer, so it must have been saved as an int.
        userid = (Integer) SpUtils.get("userid",-1);
        selectHEB = (HousingEstateBean) getIntent().getSerializableExtra("selectHEB");
        gridList = DataInitial.getInitial(this).gridList;
        // With no login grid list, only a toast is shown, and gridBean stays null unless the
        // intent supplies one.
        if(DataInitial.getInitial(this).mGridList == null){
            ToastUtil.setToast("登录账户网格信息缺失，请联系管理人员");
        }else {
            gridBean = DataInitial.getInitial(this).mGridList.get(0);
        }
        GridBean gridBean2 = (GridBean) getIntent().getSerializableExtra("selectGrid");
        if(gridBean2 != null){
            gridBean = gridBean2;
        }
        housingEstateModel = new InfoHousingEstateModel();
        buildingModel = new InfoBuildingModel();
        // The title falls back to a generic label when no estate was passed; the action button
        // opens the building editor for the same estate.
        setToolBar(selectHEB==null?"楼栋信息":selectHEB.getHousingName(),"添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CollectBulidingListActivity.this,CollectBuildingActivity.class);
                intent.putExtra("selectHEB",selectHEB);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                queryData();
            }
        });
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    /**
     * Runs after onCreate and again each time the screen returns, so buildings added in the editor
     * appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        queryData();
    }

    private void queryData(){
        if(userid > 0){
            // A missing estate stops the request before the dialog opens, so no dismiss is needed.
            if(selectHEB == null){
                ToastUtil.setToast("请选择小区");
                return;
            }
                BuildingListParms parms = new BuildingListParms();
                parms.setUser_id(userid);
                parms.setHousingId(selectHEB.getId());
                parms.setPage(page);
                parms.setPageSize(pageSizeBig);
                // The request asks only for records with state 1.
                parms.setState(1);
                // The field is replaced on each call, so the callbacks dismiss the dialog of the
                // latest request.
                progressDialog = ProgressDialog.show(this,null,"加载中......");
                buildingModel.buildingListByHouse(parms, new ResultInfoHint<List<BuildingBean>>() {
                    @Override
                    public void successInfo(List<BuildingBean> result) {
                        progressDialog.dismiss();
                        // The indicator that is finished matches the kind of load that page
                        // implies.
                        if(page > 1){
                            smartRefreshLayout.finishLoadMore();
                        }else {
                            smartRefreshLayout.finishRefresh();
                        }
                        if(result != null && result.size()>0){
                            nodata_layout.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            // The adapter is created once on the first non-empty result, bound to
                            // the current estate.
                            if (houseAdapter == null) {
                                houseAdapter = new CollectBuildingAdapter(activity,selectHEB);
                                recyclerView.setAdapter(houseAdapter);
                            }
                            // Page 1 replaces the whole list, for example after a refresh, while
                            // later pages add to it.
                            if(page == 1){
                                houseAdapter.setList(result);
                            }else{
                                houseAdapter.appendList(result);
                            }
                            houseAdapter.notifyDataSetChanged();
                        }else {
                            // An empty first page swaps the list for the no-data view, while an
                            // empty later page only shows a toast.
                            if(page == 1){
                                nodata_layout.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setVisibility(View.GONE);
                            }else {
                                ToastUtil.setToast("无更多数据");
                            }
                        }
                    }

                    @Override
                    public void failInfo(String errmessage) {
                        // A failed request still closes the dialog and the refresh indicator, then
                        // shows the returned message.
                        progressDialog.dismiss();
                        ToastUtil.setToast(errmessage);
                        if(page > 1){
                            smartRefreshLayout.finishLoadMore();
                        }else {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                });
        }
    }
}
