/*
 * Shows a paged list of stores for the stored system user and opens a detail screen for a tapped
 * one. onCreate wires pull-to-refresh and load-more to the shared page counter, and both call
 * checkCompanyList. That method requests ten items per page and, on reply, replaces, appends to or
 * empties the list. Tapping a row calls getDetail, which fetches the store record and passes it to
 * ClockinActivity. Once the adapter exists, the activity's mValues and the adapter's list are the
 * same object, so clearing or adding to it changes what the adapter shows.
 */
package cn.zalnefen.gs.user.clockin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.gs.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ClockinListActivity extends BaseToolbarActivity {

    InfoCompanyModel infoCompanyModel = new InfoCompanyModel();
    ClockinModel clockinModel = new ClockinModel();

    RecyclerView recyclerView;

    ListAdapter adapter;
    private List<ClockinBean> mValues;

    private LinearLayout layout_nodata;
    private SmartRefreshLayout smartRefresh;

    /**
     * Page number of the next request, starting at 1. Refresh resets it, load-more raises it, and
     * a failed load-more lowers it again so the same page is retried next time.
     */
    int page = 1;


    /**
     * Read from the stored "userid" entry, with -1 when absent; getDetail does nothing unless it
     * is positive.
     */
    int userid;

    /**
     * Reassigned by every request, so each callback cancels whichever dialog was shown last.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gm_list);
        setToolBar("巡查列表");

        userid = (Integer) SpUtils.get("userid", -1);

        layout_nodata = findViewById(R.id.layout_nodata);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                checkCompanyList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                checkCompanyList();
            }
        });
        // The first load runs with page 1, the same path as a pull-to-refresh.
        checkCompanyList();
    }
    public void checkCompanyList() {
        // The list request uses the stored "sysUserId" entry, not the userid field, and sends -1
        // when it is missing.
        int sysUserId = (Integer) SpUtils.get("sysUserId", -1);
        ListParams params = new ListParams();
        params.setUser_id(sysUserId);
        params.setPage(page);
        params.setPageSize(10);

        progressDialog = ProgressDialog.show(this, null, "加载中......");
        clockinModel.checkCompanyList(params, new ResultInfoHint<List<ClockinBean>>() {
            @Override
            public void successInfo(List<ClockinBean> list) {
                progressDialog.cancel();
                // Closes whichever indicator started this request: load-more for pages past 1,
                // refresh for page 1.
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.finishRefresh();
                }
                if (list!=null&&list.size()>0){
                    layout_nodata.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);

                    // The adapter can still be null past page 1 when page 1 came back empty and a
                    // later page has rows, so it is built here in that case too.
                    if (page==1 || adapter==null){
                        if (adapter==null){
                            // The reply list itself becomes the backing list, so later clear and
                            // addAll calls change the adapter's data directly.
                            mValues=list;
                            adapter = new ListAdapter(mValues);
                            recyclerView.setAdapter(adapter);
                        }else {
                            mValues.clear();
                            mValues.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // Appending keeps earlier pages: two full pages give 20 rows, and a third
                        // page of 4 brings it to 24.
                        mValues.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // An empty later page leaves the current rows in place; only an empty first
                    // page switches to the no-data layout and hides the refresh layout.
                    if (page==1){
                        layout_nodata.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void failInfo(String s) {
                progressDialog.cancel();
                ToastUtil.setToast(s);
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                    // Undoes the increment from onLoadMore so the failed page is requested again.
                    page--;
                } else {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Fetches the full store record for id and opens ClockinActivity with it under the "company"
     * extra; when no positive userid is stored, nothing happens and no message is shown.
     */
    private void getDetail(int id) {
        if (userid > 0) {
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            CompanyParms parms = new CompanyParms();
            parms.setUser_id(userid);
            parms.setBuildingCompany_id(id
            );
            infoCompanyModel.companyDetail(parms, new ResultInfoHint<CompanyBean>() {
                @Override
                public void successInfo(CompanyBean companyBean) {
                    Intent intent = new Intent(getApplicationContext(), ClockinActivity.class);
                    intent.putExtra("company",companyBean);
                    startActivity(intent);
                    progressDialog.dismiss();
                }

                @Override
                public void failInfo(String msg) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(msg);
                }
            });

        }
    }

    /**
     * Binds ClockinBean rows to item_clockin views, reading the list given to its constructor,
     * which the activity changes in place.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.VH> {
        private List<ClockinBean> mValues;

        public ListAdapter(List<ClockinBean> mValues) {
            this.mValues = mValues;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_clockin, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            // mItem is kept on the holder so the click handler opens the item most recently bound
            // to this recycled view.
            holder.mItem = mValues.get(position);
            holder.name.setText(holder.mItem.getCompanyName());
            holder.location.setText(holder.mItem.getCompanyAddress());
            // The shared row layout has phone and grid title fields that this list does not fill,
            // so they are hidden.
            holder.phone.setVisibility(View.GONE);
            holder.gridName.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDetail(holder.mItem.getCompanyId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class VH extends RecyclerView.ViewHolder {
            public ClockinBean mItem;
            public final TextView name;
            public final TextView phone;
            public final TextView gridName;
            public final TextView location;
            public final LinearLayout layout;

            public VH(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                phone = view.findViewById(R.id.phone);
                gridName = view.findViewById(R.id.grid_title);
                location = view.findViewById(R.id.location);
                layout = view.findViewById(R.id.layout);
            }
        }
    }

}
