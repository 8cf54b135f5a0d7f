/*
 * Searches events by keyword for the stored user and shows the results page by page in a
 * pull-to-refresh list, opening a detail screen when an item is tapped. The search button,
 * pull-to-refresh and load-more each set page and call getSearchList, which sends searchStr,
 * userid, page, pageSize and eventListFlag through EventModel.listByAdminUserId. Its callback
 * stops the refresh or load-more indicator, then builds the adapter on the first non-empty result
 * or replaces or appends rows. The adapter holds the mValues list itself, so in-place changes to
 * mValues need notifyDataSetChanged.
 */
package cn.zalnefen.event;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.params.ListParams;
import cn.zalnefen.event.adapter.EventAdapter;
import cn.zalnefen.event.issue.EventIssuedDetailActivity;
import cn.zalnefen.event.returnwork.ReturnWorkDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class EventSearchActivity extends AppCompatActivity {
    private TextView et_search;
    private ImageView clearSearch;
    private RecyclerView searchList;
    private Button btn_search;
    private RelativeLayout nodata_layout;
    private SmartRefreshLayout smartRefresh;
    private EventAdapter adapter;
    /**
     * Null or empty means no keyword filter; the clear button resets it to null, and a later
     * refresh then lists without keywords.
     */
    private String searchStr = null;
    private int userid;
    /**
     * 1-based page number shared by all callbacks; load-more raises it before the request and
     * failInfo lowers it again.
     */
    private int page = 1;
    private int pageSize = 19;
    /**
     * Never reassigned in this class, so each request sends state 0 and item taps never take the
     * value-4 branch.
     */
    private int eventListFlag = 0;
    /**
     * Null until the first non-empty result arrives; afterwards it is the same list object the
     * adapter displays.
     */
    private List<EventDetailBean> mValues;
    private EventModel eventModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(EventSearchActivity.this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(EventSearchActivity.this,true);//单单设置状态栏颜色为白色和状态栏字体颜色为深色
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_search);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search = findViewById(R.id.et_search);
        et_search.requestFocus();
        searchList = findViewById(R.id.searchList);
        btn_search = findViewById(R.id.btn_search);
        clearSearch = findViewById(R.id.cleanSearch);
        clearSearch.setVisibility(View.GONE);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = et_search.getText().toString().trim();
                // An empty or whitespace-only box sends nothing and leaves the list, page and
                // clear icon as they were.
                if (TextUtils.isEmpty(searchStr)){
                    return;
                }
                // Restarting at page 1 makes successInfo replace the current rows instead of
                // appending to them.
                page = 1;
                getSearchList();

                clearSearch.setVisibility(View.VISIBLE);
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText(null);
                searchStr = null;
                page = 1;
                clearSearch.setVisibility(View.GONE);

                // A null adapter means no result has loaded yet and mValues is still null, so
                // clearing is skipped.
                if (null != adapter){
                    mValues.clear();
                    adapter.notifyDataSetChanged();
                }

            }
        });

        nodata_layout = findViewById(R.id.nodata_layout);
        //设置刷新
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        //线性布局
        searchList.setLayoutManager(new LinearLayoutManager(this));
        //设置刷新监听
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getSearchList();
            }
        });
        //设置加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getSearchList();
            }
        });

        // Falls back to -1 when nothing is stored; getSearchList sends a request only for a
        // positive id.
        userid = (int) SpUtils.get("userid", -1);

        eventModel = new EventModel();
    }

    /**
     * 搜索关键字
     * */
    public void getSearchList(){

        if (userid > 0){
            ListParams params = new ListParams();
            if (!TextUtils.isEmpty(searchStr)){
                params.setKeyWords(searchStr);
            }
            params.setUser_id(userid);
            params.setPage(page);
            params.setPageSize(pageSize);
            params.setState(eventListFlag);

            eventModel.listByAdminUserId(params, new ResultInfoHint<List<EventDetailBean>>() {
                @Override
                public void successInfo(List<EventDetailBean> result) {
                    //获取完成，结束刷新/加载
                    if (page > 1){
                        // page decides which indicator to stop: above 1 the call came from
                        // load-more, otherwise from refresh or the search button.
                        smartRefresh.finishLoadMore();
                    }else {
                        smartRefresh.finishRefresh();
                    }

                    if (result != null && result.size() > 0){
                        nodata_layout.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                        if (null == adapter){
                            // The result list itself becomes mValues, so the adapter and this
                            // activity share one list from here on.
                            mValues = result;
                            initAdapter();
                        }else {
                            // Page 1 replaces rows in place, keeping the adapter's reference to
                            // mValues valid.
                            if (page == 1){
                                mValues.clear();
                                mValues.addAll(result);
                                adapter.notifyDataSetChanged();
                            }else {
                                // Later pages go to the adapter's onLoadMore instead of being
                                // added to mValues here.
                                adapter.onLoadMore(result);
                            }
                        }
                    }else if (page == 1){
                        // An empty page 1 shows the no-data layout; an empty later page changes
                        // nothing on screen, e.g. after 19 rows on page 1 an empty page 2 keeps
                        // those rows and leaves page at 2.
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failInfo(String result) {
                    ToastUtil.setToast(result);
                    //获取失败，结束刷新/加载
                    if (page > 1){
                        smartRefresh.finishLoadMore();
                        // Rolls back the page a failed load-more advanced, e.g. page 3 fails and
                        // returns to 2, so the next load-more asks for page 3 again.
                        page--;
                    }else {
                        smartRefresh.finishRefresh();
                    }
                }
            });
        }
    }

    private void initAdapter(){
        adapter = new EventAdapter(EventSearchActivity.this, mValues, new EventAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                Intent toDetail = new Intent();
                // The cast throws ClassCastException at runtime if the bean is not Serializable.
                toDetail.putExtra("intent_event", (Serializable) mValues.get(position));
                // State 4 opens the issued-event detail; otherwise an item whose getIsPaiFa() is 2
                // opens the return-work detail and any other opens EventDetailActivity, both of
                // these also receiving the list flag.
                if (eventListFlag == 4){
                    toDetail.setClass(EventSearchActivity.this, EventIssuedDetailActivity.class);
                }else{
                    if (mValues.get(position).getIsPaiFa() == 2){
                        toDetail.setClass(EventSearchActivity.this, ReturnWorkDetailActivity.class);
                        toDetail.putExtra("intent_event_list_flag", eventListFlag);
                    }else {
                        toDetail.setClass(EventSearchActivity.this, EventDetailActivity.class);
                        toDetail.putExtra("intent_event_list_flag", eventListFlag);
                    }
                }
                startActivity(toDetail);
            }
        });
        searchList.setAdapter(adapter);
    }
}
