/*
 * Lets the user search news by keyword and shows the results in a paged list with pull-to-refresh
 * and load-more. The search button stores the trimmed text in searchStr, resets the page and
 * requests. Refresh and load-more reuse that stored keyword, not the field's current text. The
 * clear button empties the field, the keyword and the adapter's contents. getSearchList builds the
 * request from searchStr, page and pageSize, and its callback uses page to close the right
 * animation and to choose between replacing and appending results. Nothing loads when the activity
 * opens; the first request comes from the button or a pull.
 */
package cn.zalnefen.client.news;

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
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientNewsModel;
import cn.zalnefen.data.model.bean.NewsBean;
import cn.zalnefen.data.model.params.SearchParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 类描述： 搜索界面
 */
public class NewsSearchActivity extends AppCompatActivity {


    private TextView et_search;
    private Button btn_search;
    private ImageView clearSearch;
    private RecyclerView searchList;
    private RelativeLayout nodata_layout;
    private SmartRefreshLayout smartRefresh;

    /**
     * Keyword of the latest search. It is null before any search and after clearing, and a request
     * made then carries no keywords.
     */
    private String searchStr = null;
    /**
     * Page numbers start at 1. Load-more raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays null until the first non-empty result; clearing empties it but keeps the object.
     */
    private NewsAdapter adapter;
    int userid;
    ClientNewsModel newsModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.requestFocus();
        searchList = (RecyclerView) findViewById(R.id.searchList);
        btn_search = (Button) findViewById(R.id.btn_search);
        clearSearch = (ImageView) findViewById(R.id.cleanSearch);
        clearSearch.setVisibility(View.GONE);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, input made only of spaces counts as empty and sends
                // nothing.
                searchStr = et_search.getText().toString().trim();
                if(TextUtils.isEmpty(searchStr)){//内容为空
                    return ;
                }

                // a new search starts again from the first page
                page = 1;
                getSearchList();
                // The clear button appears only once a search has actually been sent.
                clearSearch.setVisibility(View.VISIBLE);
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the keyword and the page, so a later pull-to-refresh requests page 1
                // without keywords. Because the adapter is kept, the next result goes through
                // setData or addData.
                et_search.setText(null);
                searchStr = null;
                page = 1;
                clearSearch.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.clean();
                }
            }
        });

        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        searchList.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getSearchList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getSearchList();
            }
        });
        // Set to -1 when no id is stored; getSearchList then sends no request.
        userid = (int) SpUtils.get("userid", -1);
        newsModel = new ClientNewsModel();

    }

    /**获取新闻搜索列表**/
    public void getSearchList() {
        if (userid > 0) {
            SearchParams searchParams = new SearchParams();
            searchParams.setUser_id(userid);
            // An empty keyword leaves keywords unset instead of sending an empty string.
            if (!TextUtils.isEmpty(searchStr)) {
                searchParams.setKeywords(searchStr);
            }
            searchParams.setPage(page);
            searchParams.setPageSize(pageSize);
            newsModel.newsSearchList(searchParams, new ResultInfoHint<List<NewsBean>>() {
                @Override
                public void successInfo(List<NewsBean> beans) {
                    // A page above 1 can only come from load-more; page 1 comes from the search
                    // button or a pull, and finishRefresh is called either way.
                    if (page > 1) {
                        smartRefresh.finishLoadMore();
                    } else {
                        smartRefresh.finishRefresh();
                    }

                    if (beans != null && beans.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                        // The first non-empty result builds the adapter; later, page 1 replaces
                        // the list (new search or refresh) and higher pages append to it.
                        if (adapter == null) {
                            adapter = new NewsAdapter(NewsSearchActivity.this, beans);
                            searchList.setAdapter(adapter);
                        } else {
                            if (page == 1) {
                                adapter.setData(beans);
                            } else {
                                adapter.addData(beans);
                            }
                        }
                    } else {
                        // An empty later page keeps the current results; only an empty first page
                        // shows the no-data view.
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void failInfo(String message) {
                    // The error text is shown to the user, and a failed load-more steps page back,
                    // e.g. from 3 to 2, so the same page is asked for next time.
                    ToastUtil.setToast(message);
                    if (page > 1) {
                        smartRefresh.finishLoadMore();
                        page--;
                    } else {
                        smartRefresh.finishRefresh();
                    }
                }
            });
        } else {
            // With no request sent there is no page to tell the gestures apart, so both animations
            // are closed.
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }
}
