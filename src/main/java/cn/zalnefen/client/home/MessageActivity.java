/*
 * Paged list of messages for the stored user. Pull-to-refresh sets page to 1 and load-more
 * increments it; both then call messageList. messageList asks ClientHomePageModel for one page of
 * pageSize items. On success the page either replaces the list (page 1) or is added to the end of
 * messageBeanList, which the inner MessageAdapter reads directly. The listeners and the callbacks
 * share the page field: a failed load-more decrements it again. An empty first page swaps the list
 * for the no-data view.
 */
package cn.zalnefen.client.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientHomePageModel;
import cn.zalnefen.data.model.bean.ClientMessageBean;
import cn.zalnefen.data.model.params.ListParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseToolbarActivity {

    private RecyclerView messagelist;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The one list rendered by MessageAdapter. It is changed only in the success callback, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<ClientMessageBean> messageBeanList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private ProgressDialog progressDialog;
    /**
     * One-based page number sent with each request; pageSize asks for 10 items per page.
     */
    private int page = 1;
    private int pageSize = 10;
    private RelativeLayout nodata_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setToolBar("消息通知");
        messagelist = findViewById(R.id.messagelist);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear the list instead of adding
                // to it.
                page = 1;
                messageList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is sent. failInfo decrements it if the request
                // fails.
                page++;
                messageList();
            }
        });
        nodata_layout = findViewById(R.id.nodata_layout);

        messageList();
    }

    private void messageList() {
        // The user id defaults to -1 when none is stored. Only a positive id sends a request.
        int userid = (int) SpUtils.get("userid", -1);
        if (userid > 0) {
            ListParams listParams = new ListParams();
            listParams.setUser_id(userid);
            listParams.setPage(page);
            listParams.setPageSize(pageSize);
            // Each request shows a new progress dialog, and both callbacks dismiss it.
            progressDialog = ProgressDialog.show(this, null, "加载中......");

            new ClientHomePageModel().messageList(listParams, new ResultInfoHint<List<ClientMessageBean>>() {
                @Override
                public void successInfo(List<ClientMessageBean> data) {
                    progressDialog.dismiss();
                    // Stops the indicator that matches the request: page > 1 means load-more, and
                    // page 1 means a refresh or the first load.
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                    if (data != null && data.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty result, so messagelist has
                        // no adapter until data arrive.
                        if (messageAdapter == null) {
                            messageAdapter = new MessageAdapter();
                            messagelist.setAdapter(messageAdapter);
                        }
                        // Example: page 1 returns 10 items, giving 10 rows; load-more on page 2
                        // returns 4, giving 14 rows, and notifyDataSetChanged redraws them all.
                        if (page == 1) {
                            messageBeanList.clear();
                            messageBeanList.addAll(data);
                        } else {
                            messageBeanList.addAll(data);
                        }
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page hides the refresh layout, and with it the list, and
                        // shows nodata_layout. An empty later page only shows a toast and keeps
                        // the current rows.
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.setToast("无更多数据");
                        }
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page. For example, if page 3 fails, page goes back to 2 and the
                        // retry requests 3 again.
                        page--;
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            });
        } else {
            // Without a stored user id, both indicators are stopped so a pull or load-more gesture
            // does not keep spinning.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder holder1 = (Holder) holder;
            // Rows read messageBeanList by position. getItemCount returns that list's size, so
            // every position in range has an entry.
            holder1.title.setText(messageBeanList.get(position).getTitle());
            holder1.time.setText(messageBeanList.get(position).getCreateTime());
            holder1.content.setText(messageBeanList.get(position).getContent());
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return messageBeanList.size();
        }

        /**
         * Holds the four child views, each looked up once when the row is inflated.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView time;
            TextView content;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                time = itemView.findViewById(R.id.time);
                content = itemView.findViewById(R.id.content);
            }
        }
    }


}
