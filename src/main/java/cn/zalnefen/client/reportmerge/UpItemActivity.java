/*
 * Shows the event types a user can report for one company, each as a tappable row that opens
 * UpActivity with that type, the company and the user id. onCreate resolves the user id, reads the
 * company passed in the Intent, sets up the list and pull-to-refresh, and loads the types only
 * when the id is positive. eventsTypeList asks EventModel for type 1 event types for that user. On
 * a non-empty result it installs a fresh UPAdapter over the returned list. The user id and company
 * stay in fields so the adapter's click handler can pass them on.
 */
package cn.zalnefen.client.reportmerge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventTypeParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 项目选择  上报笔记 项目选择
 */

public class UpItemActivity extends BaseToolbarActivity {
    private int userid;
    private ClockinBean clockinBean;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout layout_nodata;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gm_list);
        // Uses the "userid" extra when it is present, otherwise the stored "wgyAppUserId" value,
        // which defaults to -1. For example, extra 7 gives 7; no extra and a stored 12 gives 12.
        userid = getIntent().getIntExtra("userid", -1) == -1 ? (int) SpUtils.get("wgyAppUserId", -1) : getIntent().getIntExtra("userid", -1);
        // The caller must pass a ClockinBean under "company", because its name is read straight
        // away for the toolbar title and the bean is forwarded on every row tap.
        clockinBean = (ClockinBean) getIntent().getSerializableExtra("company");
        setToolBar(clockinBean.getCompanyName());
        layout_nodata = findViewById(R.id.layout_nodata);
        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader header = new ClassicsHeader(this);
        smartRefresh.setRefreshHeader(header);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every pull-down reruns the whole type query; there is no paging here.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                eventsTypeList();
            }
        });
        // With no id from either source the value stays -1, so nothing loads until the user pulls
        // to refresh.
        if (userid > 0) eventsTypeList();

    }

    public void eventsTypeList() {
        EventTypeParams params = new EventTypeParams();
        params.setEvent_type(1);
        params.setUser_id(userid);
        // A new dialog is shown for each request, and both callbacks dismiss it.
        progressDialog = ProgressDialog.show(this, "", "加载中...");
        new EventModel().eventsTypeList(params, new ResultInfoHint<List<EventTypeBean>>() {
            @Override
            public void successInfo(List<EventTypeBean> messages) {
                progressDialog.dismiss();
                // A null or empty result leaves whatever adapter was set before, or none at all,
                // in place.
                if (messages != null && messages.size() > 0)
                    recyclerView.setAdapter(new UPAdapter(messages));
            }

            @Override
            public void failInfo(String errInfo) {
                progressDialog.dismiss();
                LogUtils.e(">>>>", errInfo);

            }

        });

    }

    /**
     * Keeps the list it is given by reference rather than copying it.
     */
    class UPAdapter extends RecyclerView.Adapter<UPAdapter.VH> {

        private List<EventTypeBean> mValues;

        public UPAdapter(List<EventTypeBean> mValues) {
            this.mValues = mValues;
        }
        /**
         * Replaces the contents of the held list in place, then redraws every row.
         */
        public void setData(List<EventTypeBean> mValues) {
            this.mValues.clear();
            this.mValues.addAll(mValues);
            notifyDataSetChanged();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_up, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            // The bound item is kept on the holder, so the click handler reads the item currently
            // shown in this recycled view.
            holder.mItem = mValues.get(position);
            holder.title.setText(holder.mItem.getTypeName());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the chosen type, the company and the resolved user id to
                    // UpActivity.
                    Intent intent = new Intent(UpItemActivity.this, UpActivity.class);
                    intent.putExtra("EventTypeBean", holder.mItem);
                    intent.putExtra("company", clockinBean);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class VH extends RecyclerView.ViewHolder {

            public final TextView title;
            public EventTypeBean mItem;

            public VH(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
            }
        }
    }
}
