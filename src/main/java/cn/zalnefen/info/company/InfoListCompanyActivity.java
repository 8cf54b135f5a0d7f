/*
 * Lists companies page by page on the list screen provided by BaseInfoActivity, which supplies the
 * paging fields, search text, refresh layout and RecyclerView used here. queryData asks
 * InfoCompanyModel for one page, filtered by the optional search string. It then either replaces
 * or extends the adapter's data, depending on whether the page is the first. The floating button
 * opens InfoCompanyActivity with no company extra, while rows lead onward through
 * InfoListCompanyAdapter.
 */
package cn.zalnefen.info.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.params.CompanyListParams;
import cn.zalnefen.info.R;
import cn.zalnefen.info.activity.BaseInfoActivity;

import java.util.List;

//企业信息列表
public class InfoListCompanyActivity extends BaseInfoActivity {
    InfoCompanyModel companyModel;//准备网络数据
    InfoListCompanyAdapter companyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar("企业信息管理");
        search_text.setHint("请输入检索关键字");
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InfoListCompanyActivity.this, InfoCompanyActivity.class));
            }
        });
        // queryData relies on this model, so it must be set before the first query runs.
        companyModel = new InfoCompanyModel();
    }

    @Override
    protected void queryData() {
        if (userid > 0) {
            CompanyListParams params = new CompanyListParams();//查询参数
            // The state is fixed at 1 for every query; the company name filter is added only for a
            // non-empty searchStr.
            params.setState(1);
            params.setPageSize(pageSize);
            params.setPage(page);
            params.setUser_id(userid);
            if (!TextUtils.isEmpty(searchStr))
                params.setCompanyName(searchStr);

            companyModel.companyList(params, new ResultInfoHint<List<CompanyBean>>() {

                @Override
                public void successInfo(List<CompanyBean> companyLists) {
                    // page > 1 means a load-more request, so that indicator is finished; otherwise
                    // the pull-to-refresh indicator is.
                    if (page > 1)
                        smartRefreshLayout.finishLoadMore();
                    else
                        smartRefreshLayout.finishRefresh();
                    if (companyLists != null && companyLists.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty result and reused
                        // afterwards.
                        if (companyAdapter == null) {
                            companyAdapter = new InfoListCompanyAdapter(InfoListCompanyActivity.this);
                            recyclerView.setAdapter(companyAdapter);
                        }
                        // Page 1 replaces the data and later pages append to it; for example, with
                        // a pageSize of 10, page 3 adds items 21 to 30 after the 20 already shown.
                        if (page == 1)
                            companyAdapter.setList(companyLists);
                        else
                            companyAdapter.appendList(companyLists);
                        companyAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page swaps the list for the no-data view; an empty later
                        // page keeps the list and only shows a toast.
                        if (page == 1){
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                        else
                            ToastUtil.setToast("无更多数据");
                    }
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    // A failed later page lowers page by one, so it again matches the last page
                    // that did load.
                    if (page > 1) {
                        page--;
                        smartRefreshLayout.finishLoadMore();
                    } else
                        smartRefreshLayout.finishRefresh();
                }
            });
        }
    }
}
