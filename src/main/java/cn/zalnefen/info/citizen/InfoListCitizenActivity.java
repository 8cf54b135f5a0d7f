/*
 * Loads pages of resident records for the current user through InfoCitizenModel and shows them in
 * the list inherited from BaseInfoActivity, along with its paging, search text, refresh layout and
 * no-data view. onCreate sets the title, search hint and model. queryData builds a request from
 * page, pageSize, userid and searchStr. Its callback either replaces or extends the adapter's rows
 * and closes the refresh or load-more indicator that matches the page.
 */
package cn.zalnefen.info.citizen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCitizenModel;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.params.CitizenListParams;
import cn.zalnefen.info.R;
import cn.zalnefen.info.activity.BaseInfoActivity;

import java.util.List;

public class InfoListCitizenActivity extends BaseInfoActivity {
    //居民信息
    InfoCitizenModel citizenModel ;
    protected InfoListCitizenAdapter peopleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar("居民信息管理");
        search_text.setHint("输入姓名检索");
        this.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InfoListCitizenActivity.this,InfoAddCitizenActivity.class));
            }
        });
        // The add button gets its click handler but is then hidden, so the add screen cannot be
        // opened from this list.
        this.findViewById(R.id.fab).setVisibility(View.GONE);
        citizenModel = new InfoCitizenModel() ;
    }

    @Override
    protected void queryData() {

        // When userid is 0 or below, no request is made and neither indicator is finished here.
        if (userid>0){
            CitizenListParams params = new CitizenListParams();
            params.setState(1);
            params.setPageSize(pageSize);
            params.setPage(page);
            params.setUser_id(userid);
            // The name filter is added only for non-empty search text, so an empty box requests
            // every record.
            if (!TextUtils.isEmpty(searchStr)){
                params.setRealName(searchStr);
            }

            citizenModel.citizenList(params, new ResultInfoHint<List<CitizenBean>>() {
                @Override
                public void successInfo(List<CitizenBean> infoBeans) {
                    // A page above 1 means this reply answers a load-more, so that indicator is
                    // closed; otherwise it answers a refresh.
                    if (page>1){
                        smartRefreshLayout.finishLoadMore();
                    }else {
                        smartRefreshLayout.finishRefresh();
                    }

                    if (infoBeans!=null&&infoBeans.size()>0){
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);

                        // The adapter is created on the first non-empty reply and reused for every
                        // later page.
                        if (peopleAdapter==null){
                            peopleAdapter = new InfoListCitizenAdapter(InfoListCitizenActivity.this) ;
                            recyclerView.setAdapter(peopleAdapter);
                        }

                        // Page 1 replaces the whole list, for example after a new search; page 3
                        // is appended after pages 1 and 2.
                        if (page == 1) {
                            peopleAdapter.setList(infoBeans);
                        } else {
                            peopleAdapter.appendList(infoBeans);
                        }

                        peopleAdapter.notifyDataSetChanged();

                    }else {
                        // An empty first page swaps the list for the no-data view. An empty later
                        // page keeps the rows shown and only reports that there is no more data.
                        if (page == 1){
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }else {
                            ToastUtil.setToast("无更多数据");
                        }
                    }

                }

                @Override
                public void failInfo(String message) {
                    ToastUtil.setToast(message);
                    // After a later page fails, page steps back by one, so a failure while page is
                    // 3 leaves it at 2.
                    if (page>1){
                        page--;
                        smartRefreshLayout.finishLoadMore();
                    }else {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            });
        }
    }
}
