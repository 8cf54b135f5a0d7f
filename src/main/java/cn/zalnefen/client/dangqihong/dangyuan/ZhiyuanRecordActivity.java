/*
 * Shows the current user's volunteer records in pages of 20, and tapping a record opens
 * ZhiYuanActivity in edit mode for it. onResume and pull-to-refresh reload from page 1, while the
 * adapter's load-more advances the shared page counter. Each reply is checked against that
 * counter, and replies for a page that is no longer current are dropped. A failed load-more moves
 * the counter back. addData replaces the list for page 1 and appends for later pages, and it ends
 * paging when a page comes back short.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.ZhiyuanRecordAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ZhiyuanBean;
import cn.zalnefen.data.model.ZhiyuanModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiyuanRecordActivity extends AppCompatActivity {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    TextView right;
    ImageView left;
    ZhiyuanRecordAdapter zhiyuanRecordAdapter=new ZhiyuanRecordAdapter();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyuan_record);
        recyclerView=findViewById(R.id.recyclerview);
        smartRefresh=findViewById(R.id.smartRefresh);

        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Paging goes through the adapter's load-more rather than the refresh layout's, so the
        // layout only handles pull-down.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        zhiyuanRecordAdapter.bindToRecyclerView(recyclerView);
        zhiyuanRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhiyuanBean data =(ZhiyuanBean)adapter.getItem(position);
                // The record is passed as a Serializable extra under "ZhiyuanBean".
                // ZhiYuanActivity.onResume reads it back to enter edit mode.
                startActivity(new Intent(ZhiyuanRecordActivity.this,ZhiYuanActivity.class).putExtra("ZhiyuanBean",data));
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and switches adapter paging back on, so paging can
                // run again after an earlier end.
                page=1;
                zhiyuanRecordAdapter.setEnableLoadMore(true);
                voluntaryactivityRecord(page,count);
            }
        });
        zhiyuanRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request and is rolled back if the request fails.
                page++;
                voluntaryactivityRecord(page,count);
            }
        });



    }
    /**
     * The page being requested or last loaded. It is shared by refresh, load-more and the reply
     * callbacks.
     */
    int page = 1;
    /**
     * The page size sent to the server. addData also compares each reply's length against it to
     * detect the last page.
     */
    int count = 20;
    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page 1 on every resume, so edits made in ZhiYuanActivity show up on return.
        page = 1;
        voluntaryactivityRecord(page, count);


    }


    public void voluntaryactivityRecord(int currentPage, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", SpUtils.get("dqhAppUserId",-1));
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);
        new ZhiyuanModel().voluntaryactivityRecord(params, new ResultInfoHint<List<ZhiyuanBean>>() {
            @Override
            public void successInfo(List<ZhiyuanBean> _data) {
                // Drops replies that no longer match the current page. For example, if page 3 is
                // still in flight when a refresh sets page back to 1, the page 3 reply is ignored.
                if (currentPage != page) return;
                //将解析好的对象，传递给addData方法
                addData(_data);
            }

            @Override
            public void failInfo(String mess) {
                ToastUtil.setToast(mess);
                // The counter is rolled back only when it still equals the failed page and that
                // page is above 1. For example, a failed load of page 2 sets page back to 1 so the
                // next load-more asks for page 2 again.
                if (currentPage > 1 && page == currentPage) {
                    page--;
                }
                zhiyuanRecordAdapter.loadMoreFail();
                smartRefresh.finishRefresh();
            }
        });
    }
    /**
     * 将数据添加到适配器
     *
     * @param _data 本页返回的记录
     */
    void addData(List<ZhiyuanBean> _data) {
        //判断是否有数据
        if (_data == null) {
            //没有数据时结束加载更多和下拉刷新
            zhiyuanRecordAdapter.loadMoreComplete();
            // A null reply stops both spinners without changing the list.
            smartRefresh.finishRefresh();
            return;
        }
        // Page 1 replaces the whole list, and later pages are appended to it.
        if (page == 1) {
            //结束下拉刷新
            smartRefresh.finishRefresh();
            //清空数据
            zhiyuanRecordAdapter.getData().clear();
            //设置数据
            zhiyuanRecordAdapter.setNewData(_data);
        } else {
            zhiyuanRecordAdapter.addData(_data);
        }
        //返回条数少于每页条数时说明数据已全部加载
        if (_data.size() < count) {
            // With count 20, a reply of 20 rows keeps load-more available, while a reply of 7 rows
            // marks the end.
            zhiyuanRecordAdapter.loadMoreEnd();
        } else {
            zhiyuanRecordAdapter.loadMoreComplete();
        }
    }
}
