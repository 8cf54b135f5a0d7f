/*
 * Lists property companies page by page for the current user and feeds them into
 * InfoListProperComAdapter. The search field, paging counters, refresh layout, list and empty view
 * are inherited from BaseInfoActivity. queryData builds the request, then ends the matching
 * refresh or load-more and switches between the list and the empty view. The tag extra, which
 * defaults to 0, decides whether the add button is shown, and the adapter also uses it to choose
 * between browsing and picking one entry to return.
 */
package cn.zalnefen.info.propertycompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoPropertyComModel;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.data.model.params.CompanyListParams;
import cn.zalnefen.info.R;
import cn.zalnefen.info.activity.BaseInfoActivity;

import java.util.List;

public class InfoListPropertyComActivity extends BaseInfoActivity {

    InfoPropertyComModel propertyCompanyModel;
    InfoListProperComAdapter estateAdapter;

    int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar("物业信息管理");
        search_text.setHint("输入物业名称检索");

        // Any non-zero tag means select mode, so the add button is hidden and only picking is
        // possible.
        tag = getIntent().getIntExtra("tag",0);
        if (tag == 0) {
            findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(InfoListPropertyComActivity.this, InfoPropertyComActivity.class));
                }
            });
        } else {
            findViewById(R.id.fab).setVisibility(View.GONE);
        }

        propertyCompanyModel = new InfoPropertyComModel();
    }

    /**
     * 查询物业信息列表
     */
    @Override
    protected void queryData() {
        // Without a positive userid no request is sent, and this method does not end the refresh
        // indicator.
        if (userid > 0) {
            CompanyListParams params = new CompanyListParams();
            params.setUser_id(userid);
            params.setState(1);
            params.setPageSize(pageSize);
            params.setPage(page);
            if (!TextUtils.isEmpty(searchStr)) {
                // The name condition is sent only when search text exists; an empty search asks
                // for every state-1 company of the user.
                params.setCompanyName(searchStr);
            }

            propertyCompanyModel.propertyCompanyList(params, new ResultInfoHint<List<EstateBean>>() {
                @Override
                public void successInfo(List<EstateBean> data) {

                    // A page above 1 means this answer belongs to a load-more, so that indicator
                    // is closed; otherwise the pull-to-refresh indicator is closed.
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }


                    if (data != null && data.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // The adapter is created once, on the first non-empty answer, and keeps
                        // this screen's tag from then on.
                        if (estateAdapter == null) {
                            estateAdapter = new InfoListProperComAdapter(InfoListPropertyComActivity.this,tag);
                            recyclerView.setAdapter(estateAdapter);

                        }
                        // Page 1 replaces the rows and later pages are added after them;
                        // notifyDataSetChanged is needed because appendList does not notify.
                        if (page == 1) {
                            estateAdapter.setList(data);
                        } else {
                            estateAdapter.appendList(data);
                        }
                        estateAdapter.notifyDataSetChanged();

                    } else {
                        // An empty first page shows the no-data view; an empty later page only
                        // toasts that nothing more exists and keeps the current rows.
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
                    if (page > 1) {
                        // A failed load-more lowers page by one, so the counter does not stay on a
                        // page that never loaded.
                        page--;
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }

                }
            });
        }
    }
}
