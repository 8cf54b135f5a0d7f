/*
 * Shows the user's submitted declaration records for one from_type, as a paged list with
 * pull-to-refresh and load-more through SmartRefreshLayout. The intent's type chooses the title
 * and hint text and is sent as from_type. Each resume and each refresh reset page to 1, and
 * load-more increments it. All of these call xinguanSectionRecordList, which clears beanList or
 * appends to it. The adapter is created once over beanList and only notified after that. An empty
 * first page replaces the list with a no-data layout. xinguanSectionAddDengji sends an ID number
 * and citizen id for registration and reports the result in a toast.
 */
package cn.zalnefen.client.yiqing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.YiqingModel;
import cn.zalnefen.data.model.bean.SectionRecodeBean;
import cn.zalnefen.data.model.params.FromTypeParams;
import cn.zalnefen.data.model.params.XinGuanParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecodeActivity extends BaseTitlebarActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private RecodeAdapter recodeAdapter;
    /**
     * Shared with the adapter by reference and changed in place, so notifyDataSetChanged picks up
     * the new rows.
     */
    private List<SectionRecodeBean> beanList = new ArrayList<>();
    private RelativeLayout nodata_layout;
    private ProgressDialog progressDialog;
    int page_size = 10;
    /**
     * Starts at 0, but onResume sets it to 1 before the first request.
     */
    int page = 0;
    int type = 0;// 1 预约码  其他 报备码
    /**
     * -1 when no user id is stored. In that case no request is made.
     */
    private int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiqing);
        type = getIntent().getIntExtra("type",0);
        TextView text = findViewById(R.id.text);
        if(type == 1){
            setToolBar("预约码出示",null,null);
            text.setText("温馨提示：疫情防控政策咨询，请致电当地乡镇疫情防控指挥部");
        }else{
            setToolBar("报备码出示",null,null);
            text.setText("温馨提示：如来沂行程变更，请及时告知当地乡镇疫情防控指挥部");
        }
        findViewById(R.id.tell).setVisibility(View.VISIBLE);
        userid = (Integer) SpUtils.get("userid",-1);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                xinguanSectionRecordList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 到底部后加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                xinguanSectionRecordList();
            }
        });
        nodata_layout = findViewById(R.id.nodata_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        xinguanSectionRecordList();
    }

    /**
     *  疫区接触史申报记录
     */
    private void xinguanSectionRecordList(){
        if(userid <= 0){
            return;
        }
        FromTypeParams fromListParams = new FromTypeParams();
        fromListParams.setUser_id(userid);
        fromListParams.setFrom_type(type);
        fromListParams.setPage_index(page);
        fromListParams.setPage_size(page_size);
        // A modal dialog appears for every page request, refreshes included, and both callbacks
        // dismiss it.
        progressDialog = ProgressDialog.show(this,null,"加载中......");
        new YiqingModel().xinguanSectionRecordList(fromListParams, new ResultInfoHint<List<SectionRecodeBean>>() {
            @Override
            public void successInfo(List<SectionRecodeBean> bean) {
                progressDialog.dismiss();
                // Reads the current page field to decide which indicator to stop: page 1 came from
                // a refresh or resume, any other page from load-more.
                if(page == 1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }

                if(bean != null && bean.size() > 0){
                    nodata_layout.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if(page == 1){
                        beanList.clear();
                    }
                    beanList.addAll(bean);
                    // The adapter is created on the first non-empty result and reused after that,
                    // with beanList already holding the new rows.
                    if(recodeAdapter == null){
                        // A type of 0 is passed as is, and any other type is passed as 1, for
                        // example 1 gives 1 and 5 gives 1.
                        if(type == 0){
                            recodeAdapter = new RecodeAdapter(RecodeActivity.this,type,beanList);
                        }else {
                            recodeAdapter = new RecodeAdapter(RecodeActivity.this,1,beanList);
                        }
                        recyclerview.setAdapter(recodeAdapter);
                    }else {
                        recodeAdapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty later page keeps the rows already shown. Only an empty first page
                    // shows the no-data layout.
                    if(page == 1){
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failInfo(String messag) {
                progressDialog.dismiss();
                ToastUtil.setToast(messag);
                if(page == 1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                    // Rolls back the failed load-more, so the next one requests the same page
                    // again.
                    page--;
                }
            }
        });
    }

    /**
     *  预约登记
     */
    private void xinguanSectionAddDengji(String id_no,String citizen_id){
        // Without a valid user no request is made. Success only shows a toast and does not reload
        // the list.
        if(userid <= 0){
            return;
        }

        XinGuanParams xinGuanParams = new XinGuanParams();
        xinGuanParams.setUser_id(userid + "");
        xinGuanParams.setId_no(id_no);
        xinGuanParams.setCitizen_id(citizen_id);
        progressDialog= ProgressDialog.show(this,null,"加载中......");
        new YiqingModel().xinguanSectionAddDengji(xinGuanParams, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object bean) {
                progressDialog.dismiss();
                ToastUtil.setToast("预约成功");
            }

            @Override
            public void failInfo(String messag) {
                progressDialog.dismiss();
                ToastUtil.setToast(messag);
            }
        });
    }
}
