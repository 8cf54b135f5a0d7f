/*
 * Screen that lists test results for the stored user. onCreate sets up the RecyclerView and a
 * SmartRefreshLayout with both refresh and load-more turned off, reads the user id and loads once.
 * getSearchList asks YiqingModel for the records, then either fills the adapter or shows the
 * empty-state layout; a failure is shown as a toast.
 */
package cn.zalnefen.client.yiqing;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.YiqingModel;
import cn.zalnefen.data.model.bean.XinGuanCheckBean;
import cn.zalnefen.data.model.params.UserIdParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class SearchActivity extends BaseTitlebarActivity {
    private ResultAdapter adapter;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView searchList;
    private RelativeLayout nodata_layout;
    /**
     * Holds -1 when no user id has been stored.
     */
    int  userid;
    YiqingModel yiqingModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiqing);
        setToolBar("检测结果查询", null, null);

        nodata_layout = findViewById(R.id.nodata_layout);
        searchList = findViewById(R.id.recyclerview);
        searchList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchList.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh = findViewById(R.id.refreshLayout);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setEnableLoadMore(false);
        // With both gestures off, the layout is only a container; the list loads only from
        // onCreate or a direct call to getSearchList.
        smartRefresh.setEnableRefresh(false);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        // The default -1 is used when nothing is stored; the cast expects the stored value to be
        // an Integer.
        userid= (Integer)SpUtils.get("userid", -1);
        yiqingModel = new YiqingModel();
        getSearchList();
    }
    public void getSearchList(){
        // An id of 0 or below, including the -1 default, skips the request and leaves the screen
        // as it was laid out.
        if(userid>0){
            UserIdParams params = new UserIdParams();
            // The id is sent as a decimal string.
            params.setUser_id(userid+"");
            yiqingModel.xinguanSectionCheckRecordList(params, new ResultInfoHint<List<XinGuanCheckBean>>() {
                @Override
                public void successInfo(List<XinGuanCheckBean> list) {

                    // A null or empty list counts as no data: the empty layout shows and the list
                    // is hidden, while the adapter keeps any earlier rows.
                    if(list !=null&&list.size()>0){
                        nodata_layout.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                        // The first result builds the adapter around the returned list itself;
                        // later results are copied into that list by setData.
                        if (adapter==null){
                            adapter = new ResultAdapter(SearchActivity.this, list);
                            searchList.setAdapter(adapter);
                        }else{
                            adapter.setData(list);
                        }
                    }else{
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failInfo(String message) {
                    // Only the message is shown; no views change, so earlier rows stay visible.
                    ToastUtil.setToast(message);
                }
            });
        }
    }
}
