/*
 * Searches shops by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. The search button, the clear icon, pull-to-refresh and load-more all change the
 * shared page counter. The first three also set or reset searchStr, and all but the clear icon
 * then call getShopSearchList. That method builds the request from the stored user id, the
 * optional service id from the intent and the keyword. Its callback stops the matching refresh
 * indicator, creates the adapter on the first non-empty result, and then replaces or appends rows
 * depending on page.
 */
package cn.zalnefen.client.serves;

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
import cn.zalnefen.client.R;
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

/**
 * 搜索店铺
 */
public class StoreSearchActivity extends AppCompatActivity {

    private TextView et_search;
    private Button btn_search;
    private RecyclerView searchList;
    private RelativeLayout nodata_layout;
    private ImageView clearSearch;
    private int userid;
    private int id_2;
    private ClientServeModel clientServeModel;
    private SmartRefreshLayout smartRefresh;
    private String searchStr = null;
    private int page = 1, pageSize = 10;
    private StoreAdapter adapter;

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
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.requestFocus();
        searchList = findViewById(R.id.searchList);
        btn_search = (Button) findViewById(R.id.btn_search);
        clearSearch= findViewById(R.id.cleanSearch);
        // The clear icon stays hidden until a non-empty search has been run.
        clearSearch.setVisibility(View.GONE);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and the click does
                // nothing.
                searchStr = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    // Starting again at page 1 makes the result replace the shown rows instead of
                    // being appended to them.
                    page = 1;
                    getShopSearchList();
                    clearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the keyword and page and empties the adapter, but sends no
                // request.
                et_search.setText(null);
                searchStr =null;
                page =1;
                clearSearch.setVisibility(View.GONE);
                // The adapter is null until some request has returned data.
                if (adapter != null){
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
                // A pull refresh reuses the current searchStr; when it is null, the keyword is
                // left out of the request.
                page = 1;
                getShopSearchList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and failInfo lowers it again if the load
                // fails.
                page++;
                getShopSearchList();
            }
        });


        // A value of -1 means no stored user, and getShopSearchList then only stops the
        // indicators.
        userid = (int) SpUtils.get("userid", -1);
        // The ID extra is optional; -1, or any value up to 0, means no service_id filter is sent.
        id_2 = getIntent().getIntExtra("ID", -1);
        clientServeModel = new ClientServeModel();
    }



    /**
     * 搜索店铺
     */
    public void getShopSearchList() {
        // Without a positive user id no request is made (see the else branch).
        if (userid > 0){
            ServerShopListParams shopListParams = new ServerShopListParams();
            shopListParams.setUser_id(userid);
            shopListParams.setState(1);
            shopListParams.setPage(page);
            shopListParams.setPageSize(pageSize);
            if (id_2 > 0){
                shopListParams.setService_id(id_2);
            }
            if (!TextUtils.isEmpty(searchStr)){
                shopListParams.setKeyword(searchStr);
            }

            clientServeModel.serviceShopList(shopListParams, new ResultInfoHint<List<ShopListBean>>() {
                @Override
                public void successInfo(List<ShopListBean> data) {
                    // A page above 1 means the request came from load-more, so that indicator is
                    // stopped instead of the refresh header.
                    if(page >1){
                        smartRefresh.finishLoadMore();
                    } else {
                        smartRefresh.finishRefresh();
                    }
                    if (data != null && data.size() > 0){
                        nodata_layout.setVisibility(View.GONE);
                        smartRefresh.setVisibility(View.VISIBLE);
                        // The adapter is built from the first non-empty list; later page-1 results
                        // replace its data and later pages append.
                        if (adapter == null){
                            adapter = new StoreAdapter(StoreSearchActivity.this,data);

                            searchList.setAdapter(adapter);
                            }else {
                            if (page==1){
                                adapter.setData(data);
                            }else {
                                adapter.addData(data);
                            }
                        }

                    } else {
                        // An empty first page swaps the list for the no-data view; an empty later
                        // page leaves the shown rows as they are.
                        if (page == 1){
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void failInfo(String e) {
                    ToastUtil.setToast(e);
                    // A failed load-more rolls the page back. For example, if page 3 fails, page
                    // returns to 2, and the next load-more asks for 3 again.
                    if(page >1){
                        smartRefresh.finishLoadMore();
                        page--;
                    } else {
                        smartRefresh.finishRefresh();
                    }
                }
            });
        } else {
            // Both indicators are stopped so that a spinner started without a user does not keep
            // running.
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }
}
