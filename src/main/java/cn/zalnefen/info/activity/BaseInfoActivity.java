/*
 * Shows a searchable, paged list of records, with the query itself left to subclasses through
 * queryData. onCreate finds the shared views, hides the SearchView, the clear icon and the prefix
 * row, and then wires the listeners. The search button, the clear icon, pull-to-refresh, load-more
 * and onResume each set page (and sometimes searchStr) before they call queryData, so these fields
 * hold the request state at every call. onCreate loads nothing; the first query comes from
 * onResume.
 */
package cn.zalnefen.info.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.info.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseInfoActivity extends BaseToolbarActivity {
    protected int userid;
    protected Activity activity;
    protected ProgressDialog progressDialog;
    protected SearchView searchView;
    protected ImageView clearSearch;
    protected EditText search_text;
    protected String searchStr;
    protected String info_kind;
    protected SmartRefreshLayout smartRefreshLayout;
    protected Button searchBtn;
    protected RecyclerView recyclerView;
    protected RelativeLayout nodata_layout;
    /**
     * Page index that queryData sees: search, clear, pull-to-refresh and onResume set it to 1, and
     * only load-more raises it, by one.
     */
    protected int page = 1;
    protected int pageSize = 6;
    protected LinearLayout prefixLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_info);
        activity = this;
        // The stored "userid" is read through SpUtils, with -1 passed as the fallback value.
        userid = (int) SpUtils.get("userid", -1);
        // Taken from the launching intent's "info_kind" extra; it is null when the caller did not
        // set it.
        info_kind = getIntent().getStringExtra("info_kind");
        searchView = (SearchView) findViewById(R.id.view_search);
        searchView.setVisibility(View.GONE);
        search_text = (EditText) findViewById(R.id.search_text);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        clearSearch = (ImageView) findViewById(R.id.clearSearch);
        // The clear icon stays hidden until a non-empty search is run from searchBtn.
        clearSearch.setVisibility(View.GONE);
        prefixLayout = (LinearLayout) findViewById(R.id.prefix_layout);
        prefixLayout.setVisibility(View.GONE);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run after all the lookups above, because setListener dereferences searchView,
        // searchBtn, clearSearch and smartRefreshLayout.
        setListener();



    }

    protected abstract void queryData();

    /**
     * 设置监听
     */
    protected void setListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Both callbacks return false, which leaves the hidden SearchView's default
                // handling in place; searching is done through searchBtn and search_text instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so whitespace-only input counts as empty and shows the
                // toast instead of running a query.
                searchStr = search_text.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    ToastUtil.setToast("请输入关键词检索");
                } else {
                    // Going back to page 1 lets the new keyword's results start from the first
                    // page.
                    page = 1;
                    queryData();
                    clearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the text, the keyword and the page together, so the reload that
                // follows is unfiltered and starts at page 1.
                search_text.setText(null);
                searchStr = null;
                page = 1;
                queryData();
                clearSearch.setVisibility(View.GONE);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                queryData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the query, so after a first load of page 1, pulling up asks
                // for page 2.
                page++;
                queryData();
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This clears only the hidden SearchView and does not submit. search_text and searchStr
        // keep their values, so an active keyword still applies when the list reloads on return.
        searchView.setQuery("", false);
        page = 1;
        queryData();
    }
}
