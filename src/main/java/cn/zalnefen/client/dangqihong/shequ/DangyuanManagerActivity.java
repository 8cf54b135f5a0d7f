/*
 * Lists party member info records for the stored user, with pull-to-refresh and adapter-driven
 * paging, and reloads from the first page on every resume. The refresh listener, the load-more
 * listener and onResume share the page field, which dangyuanInfoList's callbacks compare against
 * so that only the newest reply reaches addData. Tapping a row opens DangyuanDetailActivity with
 * that row's bean as the "DangyuanInfoBean" extra, and the back image finishes the activity.
 */
package cn.zalnefen.client.dangqihong.shequ;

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
import cn.zalnefen.client.dangqihong.DangyuanManagerAdapter;
import cn.zalnefen.client.dangqihong.dangyuan.DangyuanDetailActivity;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DangyuanManagerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    ImageView left;
    TextView title;
    /**
     * Created with the activity and bound to the list in onCreate, so all paging calls below act
     * on this one instance.
     */
    DangyuanManagerAdapter dangyuanManagerAdapter=new DangyuanManagerAdapter();
    /**
     * One-based number of the page most recently requested; refresh and resume reset it, load-more
     * raises it, and a failed later page lowers it.
     */
    int page=1;
    int count=20;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiyuan_record);
        recyclerView=findViewById(R.id.recyclerview);
        smartRefresh=findViewById(R.id.smartRefresh);
        left=findViewById(R.id.left);
        title=findViewById(R.id.title);
        title.setText("信息管理");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The refresh layout's own load-more is switched off, so paging is triggered only through
        // the adapter's load-more listener.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // bindToRecyclerView attaches the adapter to the list as well as binding it.
        dangyuanManagerAdapter.bindToRecyclerView(recyclerView);

        dangyuanManagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the item is checked
                // before use; passing it as an extra requires DangyuanInfoBean to be Serializable
                // or Parcelable.
                DangyuanInfoBean item= (DangyuanInfoBean) adapter.getItem(position);
                if (item!=null){
                    startActivity(new Intent(DangyuanManagerActivity.this,DangyuanDetailActivity.class).
                            putExtra("DangyuanInfoBean",item));
                }
            }
        });

        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull  RefreshLayout refreshlayout) {
                // Load-more is switched back on with each refresh, so paging can start again after
                // an earlier short page called loadMoreEnd.
                page=1;dangyuanManagerAdapter.setEnableLoadMore(true);
                dangyuanInfoList(page,count);
            }
        });

        dangyuanManagerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the callback's check against the field matches
                // this request.
                page++;
                dangyuanInfoList(page,count);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page=1;
        // Each return to the screen reloads page 1, which replaces the rows rather than appending
        // them.
        dangyuanInfoList(page,count);
    }

    public void dangyuanInfoList(int page ,int count){
        Map<String, Object> map=new HashMap<>();
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId",-1));
        map.put("pageNum",page);
        map.put("pageSize",count);
        new AllModel().dangyuanInfoList(map, new ResultInfoHint<List<DangyuanInfoBean>>() {
            @Override
            public void successInfo(List<DangyuanInfoBean> result) {
                // A reply for a page other than the current one comes from a superseded request,
                // for example a refresh during a page-3 load, and is ignored.
                if (page!=DangyuanManagerActivity.this.page) return;
                addData(result);
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
                smartRefresh.finishRefresh();
                // The counter becomes one less than the failed page, so if page 4 fails, page is
                // set to 3 and the next load-more asks for page 4 again.
                if (page>1){
                    DangyuanManagerActivity.this.page=page-1;
                    dangyuanManagerAdapter.loadMoreFail();
                }
            }
        });
    }

    void addData(List<DangyuanInfoBean> list){
        // A null result ends both indicators and keeps the existing rows.
        if (list==null){
            dangyuanManagerAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page==1) {
            smartRefresh.finishRefresh();
        dangyuanManagerAdapter.getData().clear();
            dangyuanManagerAdapter.setNewData(list);
    }else {
        dangyuanManagerAdapter.addData(list);
    }
        // With count 20, a page of 7 rows calls loadMoreEnd to stop paging, while a full 20 rows
        // calls loadMoreComplete and allows the next page.
        if (list.size()<count){
            dangyuanManagerAdapter.loadMoreEnd();
    }else {
        dangyuanManagerAdapter.loadMoreComplete();
    }
    }
}
