/*
 * Searches shops by keyword, with pull-to-refresh and paged load-more. The search button, refresh
 * and load-more all call getShopSearchList, which reads the shared page, searchStr and id_2
 * fields, so page must be set before each call. The callback rolls page back when a later page
 * comes back empty or fails. The adapter is created on the first non-empty result and is then
 * either replaced or appended to, while an empty first page swaps the list for a no-data view.
 */
package cn.zalnefen.clienthome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientServeModel;
import cn.zalnefen.data.model.bean.ShopListBean;
import cn.zalnefen.data.model.params.ServerShopListParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class StoreSearchActivity extends AppCompatActivity {

    private TextView et_search;
    private RecyclerView searchList;
    private Button btn_search;
    private ImageView clearSearch;
    private RelativeLayout nodata_layout;
    private SmartRefreshLayout smartRefresh;

    private int userid;
    private String searchStr = null;
    private StoreAdapter adapter = null;
    /**
     * One-based number of the page to request; page 1 replaces the list and any higher page
     * appends to it.
     */
    private int page = 1;
    private int pageSize = 10;
    private ClientServeModel clientServeModel;

    /**
     * Service id from the "ID" extra. It is -1 when that extra is absent, and then no service
     * filter is sent.
     */
    private int id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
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
            public void onClick(View view) {
                // The trimmed text becomes the keyword for this search and for every later refresh
                // or load-more. Empty input starts no search.
                searchStr = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    return;
                }
                page = 1;
                getShopSearchList();
                clearSearch.setVisibility(View.VISIBLE);
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the keyword and page and empties the list without sending a request, so a
                // later refresh searches with no keyword.
                et_search.setText(null);
                searchStr = null;
                page = 1;
                clearSearch.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.clean();
                }
            }
        });
        nodata_layout = findViewById(R.id.nodata_layout);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        searchList.setLayoutManager(new LinearLayoutManager(this));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getShopSearchList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the request, and getShopSearchList steps it back
                // if that page is empty or fails.
                page++;
                getShopSearchList();
            }
        });
        userid = (int) SpUtils.get("userid", -1);
        id_2 = getIntent().getIntExtra("ID", -1);
        clientServeModel = new ClientServeModel();

    }
    /**
     * Builds the request from the user id, the current page, pageSize 10 and the optional service
     * and keyword filters. Without a positive user id no request is sent, but the active indicator
     * is still finished and a load-more's increment is undone.
     */
    public void getShopSearchList() {
        if (userid > 0) {
            ServerShopListParams params = new ServerShopListParams();
            params.setUser_id(userid);
            params.setState(1);
            params.setPage(page);
            params.setPageSize(pageSize);
            if (id_2 > 0) {
                params.setService_id(id_2);
            }
            if (!TextUtils.isEmpty(searchStr)) {
                params.setKeyword(searchStr);
            }
            clientServeModel.serviceShopList(params, new ResultInfoHint<List<ShopListBean>>() {
                @Override
                public void successInfo(List<ShopListBean> shopListBeans) {
                    //下拉刷新/加载更多状态
                    if (page > 1) {
                        // page is read when the answer arrives, and any value above 1 is taken to
                        // mean this answer belongs to a load-more.
                        smartRefresh.finishLoadMore();
                    } else {
                        smartRefresh.finishRefresh();
                    }

                    if (shopListBeans != null && shopListBeans.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);

                        // Built on the first non-empty result; after that, page 1 replaces the
                        // adapter's data and higher pages append to it.
                        if (adapter != null) {
                            if (page == 1) {
                                adapter.setData(shopListBeans);
                            } else {
                                adapter.addData(shopListBeans);
                            }
                        } else {
                            adapter = new StoreAdapter(StoreSearchActivity.this, shopListBeans);
                            searchList.setAdapter(adapter);
                        }
                    } else {
                        // An empty first page shows the no-data view instead of the list. An empty
                        // later page undoes the increment, so if page 3 is empty it drops back to
                        // 2 and the next load-more asks for 3 again.
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        } else {
                            page--;
                        }
                    }
                }

                @Override
                public void failInfo(String errorMsg) {
                    // A failed load-more also undoes its page increment. A failed first page
                    // leaves the current list unchanged.
                    ToastUtil.setToast(errorMsg);
                    if (page > 1) {
                        smartRefresh.finishLoadMore();
                        page--;
                    } else {
                        smartRefresh.finishRefresh();
                    }
                }
            });

        } else {
            if (page > 1) {
                smartRefresh.finishLoadMore();
                page--;
            } else {
                smartRefresh.finishRefresh();
            }
        }
    }


}
