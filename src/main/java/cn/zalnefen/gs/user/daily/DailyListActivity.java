/*
 * Lists the companies that did not report staff health the previous day, loading them ten at a
 * time through EventModel.dailyNoReport into a RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh resets page to 1 and load-more increments it. The callbacks read that shared
 * page field to decide whether a response replaces or extends mValues, which is the same list
 * object the adapter displays. Tapping a row fetches the full company through
 * InfoCompanyModel.companyDetail and opens DailyClosureActivity with it.
 */
package cn.zalnefen.gs.user.daily;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.DailyBean;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.gs.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DailyListActivity extends BaseToolbarActivity {
    private SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    private LinearLayout layout_nodata;
    int userid;
    InfoCompanyModel infoCompanyModel = new InfoCompanyModel();
    EventModel eventModel = new EventModel();
    ProgressDialog progressDialog;
    /**
     * Once the adapter exists, this is the very list the adapter reads, so clear and addAll here
     * change what it shows after notifyDataSetChanged.
     */
    private List<DailyBean> mValues;
    ListAdapter adapter;
    /**
     * 1-based page number. The listeners set it before calling dailyNoReport, and the callbacks
     * read it to choose between finishRefresh and finishLoadMore.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gm_list);
        setToolBar("复工核查");
        TextView hintTv = findViewById(R.id.hint);
        hintTv.setText("昨日未上报人员健康信息的门店");
        hintTv.setBackgroundColor(Color.CYAN);
        hintTv.setVisibility(View.VISIBLE);
        layout_nodata = findViewById(R.id.layout_nodata);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        recyclerView = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                dailyNoReport();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; failInfo decrements it again, so a failed load
                // of page 2 leaves page at 1 and the next pull-up asks for page 2 once more.
                page++;
                dailyNoReport();
            }
        });
        userid = (int) SpUtils.get("userid", -1);
        dailyNoReport();
    }

    public void dailyNoReport() {
        ListParams listParams = new ListParams();
        listParams.setUser_id(userid);
        listParams.setPage(page);
        // Fixed page size, so page 3 covers rows 21 to 30 of the server's list.
        listParams.setPageSize(10);
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        eventModel.dailyNoReport(listParams, new ResultInfoHint<List<DailyBean>>() {
            @Override
            public void successInfo(List<DailyBean> result) {
                progressDialog.cancel();
                // Any page above 1 can only come from load-more, so that is the indicator to stop;
                // page 1 comes from the first load or a refresh.
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.finishRefresh();
                }
                if (result != null && result.size() > 0) {
                    layout_nodata.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // The first non-empty response builds the adapter around the result list
                    // itself. Later page-1 responses clear and refill that list in place, so the
                    // adapter's reference stays valid.
                    if (page == 1 || adapter == null) {
                        if (adapter == null) {
                            mValues = result;
                            adapter = new ListAdapter(mValues);
                            recyclerView.setAdapter(adapter);
                        } else {
                            mValues.clear();
                            mValues.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A later page is appended: with 20 rows shown, page 3 adds up to 10 more
                        // after them.
                        mValues.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only an empty first page swaps in the no-data layout; an empty later page
                    // leaves the rows already shown untouched.
                    if (page == 1) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failInfo(String message) {
                progressDialog.cancel();
                ToastUtil.setToast(message);
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                    page--;
                } else {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Runs only for a positive user id, so with the -1 default from SpUtils a tap sends no request
     * and shows nothing.
     */
    private void getDetail(int companyid) {
        if (userid > 0) {
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            CompanyParms companyParms = new CompanyParms();
            companyParms.setUser_id(userid);
            companyParms.setBuildingCompany_id(companyid);
            infoCompanyModel.companyDetail(companyParms, new ResultInfoHint<CompanyBean>() {
                @Override
                public void successInfo(CompanyBean result) {
                    Intent intent = new Intent(getApplicationContext(), DailyClosureActivity.class);
                    // Passed under "company", the key DailyClosureActivity reads with
                    // getSerializableExtra.
                    intent.putExtra("company", result);
                    startActivity(intent);
                    progressDialog.dismiss();
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }
    }


    /**
     * Declared as an inner class so that row clicks can call the enclosing activity's getDetail.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.VH> {

        private List<DailyBean> mValues;

        public ListAdapter(List<DailyBean> items) {
            mValues = items;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_daily_note, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            // mItem is reassigned on every bind, so the click listener reads the bean currently
            // shown in this recycled holder.
            holder.mItem = mValues.get(position);
            holder.name.setText(holder.mItem.getCompanyName());
            holder.time.setText(holder.mItem.getOpTime());
            // The row layout has location and phone views, but this list shows only the company
            // name and its op time.
            holder.location.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);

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
            public DailyBean mItem;
            public final TextView name;
            public final TextView phone;
            public final TextView time;
            public final TextView location;
            public final LinearLayout layout;


            public VH(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                phone = view.findViewById(R.id.phone);
                // The time text goes into the view with id grid_title.
                time = view.findViewById(R.id.grid_title);
                location = view.findViewById(R.id.location);
                layout = view.findViewById(R.id.layout);

            }
        }
    }
}
