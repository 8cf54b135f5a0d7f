/*
 * Shows the signed-in user's risk-control measures in one non-paging list. Each onResume fetches
 * the user's risk categories and flattens every category's entries into one list, tagging each
 * entry with its category. The adapter's contents are then replaced with that list.
 */
package cn.zalnefen.client.baicun;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.RiskControlList;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.RiskBean;
import cn.zalnefen.data.model.VillageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskListActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    RiskAdapter riskAdapter = new RiskAdapter();
    int page = 1;
    int count = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_risk_list);
        setToolBar("风险防控");
        this.recyclerView = this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        riskAdapter.bindToRecyclerView(recyclerView);
        // Load-more is switched off because the whole list arrives in one request.
        riskAdapter.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which refreshes the list after returning from another screen;
        // setNewData replaces the rows rather than appending.
        page = 1;
        getRiskList(page,count);
    }

    public void getRiskList(int page, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("userid", -1));
        new VillageModel().getRiskList(map, new ResultInfoHint<List<RiskBean>>() {
            @Override
            public void successInfo(List<RiskBean> riskBeans) {
                List<RiskControlList> infoBeanList = new ArrayList<>();

                // Categories with a null or empty entry list add nothing. For example, categories
                // holding 2, 0 and 3 entries yield 5 rows, each stamped with its parent's category
                // for the adapter to show.
                for (RiskBean riskBean :riskBeans){
                    if (riskBean.getRiskControlList() != null && !riskBean.getRiskControlList().isEmpty()){
                        for (RiskControlList riskControlList : riskBean.getRiskControlList()){
                            riskControlList.setRiskCategory(riskBean.getRiskCategory());
                            infoBeanList.add(riskControlList);
                        }
                    }
                }
                addData(infoBeanList);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * 页面获取的数据
     *
     * @param list 返回的数据
     */
    void addData(List<RiskControlList> list) {
        // On null the current rows stay; otherwise setNewData swaps in the new list. Either way,
        // loadMoreEnd marks that no further pages exist.
        if (list == null) {
            riskAdapter.loadMoreEnd();
            return;
        }
        riskAdapter.setNewData(list);
        riskAdapter.loadMoreEnd();
    }

}
