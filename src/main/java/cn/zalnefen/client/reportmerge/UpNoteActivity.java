/*
 * Lists a user's report notes for one company, page by page. Pulling down reloads from page 1, and
 * pulling up loads the next page. onCreate sets up the refresh layout, resolves the user id, reads
 * the "company" ClockinBean, then calls eventsCompanyList, which asks ClockinModel for page `page`
 * with 10 notes. The success callback either creates the ListAdapter over the first returned list,
 * replaces its contents on page 1, or appends on later pages. Because mValues is the same object
 * the adapter holds, in-place edits appear after notifyDataSetChanged. Each row shows the title,
 * content, time and an attachment grid, and a tap opens UpNoteDetailActivity.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.UpNoteBean;
import cn.zalnefen.data.model.params.CNParams;

import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报笔记 详情列表
 */

public class UpNoteActivity extends BaseToolbarActivity {

    private SmartRefreshLayout smartRefresh;
    private LinearLayout layout_nodata;
    private RecyclerView recyclerView;
    private ListAdapter adapter;
    /**
     * After the first success this is the same list object the adapter holds, so changes to it
     * change the rows.
     */
    private List<UpNoteBean> mValues;
    ProgressDialog progressDialog;
    ClockinModel clockinModel = new ClockinModel();
    int userid;
    ClockinBean clockinBean;

    /**
     * A 1-based page number: it is raised before a load-more, reset on refresh, and stepped back
     * when a load-more fails.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gm_list);
        setToolBar("上报记录");
        TextView hint = findViewById(R.id.hint);
        layout_nodata = findViewById(R.id.layout_nodata);
        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader header = new ClassicsHeader(this);
        smartRefresh.setRefreshHeader(header);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success path replace the rows instead of appending to
                // them.
                page = 1;
                eventsCompanyList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; failInfo lowers it again if the request
                // fails.
                page++;
                eventsCompanyList();
            }
        });
        userid = getIntent().getIntExtra("userid", -1) == -1 ? (int) SpUtils.get("wgyAppUserId", -1) : getIntent().getIntExtra("userid", -1);
        // Must be present, because eventsCompanyList reads its company id on every request.
        clockinBean = (ClockinBean) getIntent().getSerializableExtra("company");
        eventsCompanyList();
    }

    public void eventsCompanyList() {
        CNParams params = new CNParams();
        params.setUser_id(userid);
        params.setCompany_id(clockinBean.getCompanyId());
        params.setPage(page);
        params.setPageSize(10);
        // A new dialog is shown for each request, and both callbacks cancel it.
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        clockinModel.eventsCompanyList(params, new ResultInfoHint<List<UpNoteBean>>() {
            @Override
            public void successInfo(List<UpNoteBean> messages) {
                progressDialog.cancel();
                // Stops whichever indicator started this load. The first load in onCreate also
                // runs with page 1 and so calls finishRefresh.
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.finishRefresh();
                }
                if (messages != null && messages.size() > 0) {
                    layout_nodata.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // A page after the first can also reach this branch while no adapter exists
                    // yet, and it then starts a new adapter.
                    if (page == 1 || adapter == null) {
                        if (adapter == null) {
                            // The callback's list becomes the backing list, so later pages are
                            // appended into it.
                            mValues = messages;
                            adapter = new ListAdapter(mValues);
                            recyclerView.setAdapter(adapter);
                        } else {
                            mValues.clear();
                            mValues.addAll(messages);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Appends the next page; for example, 10 notes on page 1 plus 4 on page 2
                        // shows 14 rows.
                        mValues.addAll(messages);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page leaves the existing rows unchanged; only an empty first
                    // page switches to the no-data view.
                    if (page == 1) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failInfo(String errInfo) {
                progressDialog.cancel();
                ToastUtil.setToast(errInfo);
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                    // Stepping back means the next pull-up asks for the same page again; for
                    // example, a failure on page 3 returns to 2, and the next load-more requests
                    // 3.
                    page--;
                } else {
                    smartRefresh.finishRefresh();
                }
            }

        });

    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        /**
         * The same object as the activity's mValues, so appends made there show up here.
         */
        private List<UpNoteBean> mValues;

        public ListAdapter(List<UpNoteBean> items) {
            mValues = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_up_note, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView workContent, title;
            TextView workDate;
            RecyclerView imagelist;

            public MyViewHolder(View view) {
                super(view);
                workContent = (TextView) view.findViewById(R.id.workcontent);
                title = (TextView) view.findViewById(R.id.title);
                workDate = (TextView) view.findViewById(R.id.workdate);
                imagelist = view.findViewById(R.id.imagelist);
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final UpNoteBean bean = mValues.get(position);
            holder.workContent.setText(bean.getContent());
            holder.workDate.setText(bean.getCreateTime());
            holder.title.setText(bean.getTitle());

            // Hidden first because views are recycled; otherwise a row with no attachments could
            // keep the grid from the row bound before it.
            holder.imagelist.setVisibility(View.GONE);
            if (bean.getImgUrls() != null && bean.getImgUrls().size() > 0) {
                List<LocalMedia> data = new ArrayList<>();
                // The type is chosen by a substring anywhere in the URL, so "clip.mp4?v=1" counts
                // as video, and any URL without ".mp4" or ".mp3" is treated as an image.
                for (String url : bean.getImgUrls()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(url);
                    // media type: 1 image, 2 video, 3 audio
                    if (url.contains(".mp4")) {
                        media.setMimeType(2);
                    } else if (url.contains(".mp3")) {
                        media.setMimeType(3);
                    } else {
                        media.setMimeType(1);
                    }
                    data.add(media);
                }
                // A new three-column layout manager and attachment adapter are built on every
                // bind.
                holder.imagelist.setLayoutManager(new GridLayoutManager(UpNoteActivity.this, 3));
                EventAffixShowAdapter affixAdapter = new EventAffixShowAdapter(UpNoteActivity.this, data);
                holder.imagelist.setAdapter(affixAdapter);
                holder.imagelist.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UpNoteActivity.this, UpNoteDetailActivity.class);
                    // Uses the final bean captured at bind time, so the tap opens the note this
                    // row shows.
                    intent.putExtra("UpNoteBean", bean);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

    }
}
