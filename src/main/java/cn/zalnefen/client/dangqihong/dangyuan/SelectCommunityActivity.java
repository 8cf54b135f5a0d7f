/*
 * Shows a list handed in through the launching intent and returns the tapped entry to the caller.
 * The intent's "type" extra picks the mode: 0 lists units from the ContainerBean's unit list, and
 * any other value lists communities, with 1 and 2 also setting the toolbar title. Both adapters
 * are created up front, but onCreate attaches only the chosen one to the RecyclerView. Its click
 * listener puts the entry's ids and names into a result intent whose result code equals the type,
 * then finishes. The search button filters the stored full list by substring and replaces the
 * active adapter's contents, keeping the full list so it can be restored.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.CommunitySimpleAdapter;
import cn.zalnefen.client.dangqihong.UnitAdapter;
import cn.zalnefen.data.model.bean.CommunityBean;
import cn.zalnefen.data.model.bean.ContainerBean;
import cn.zalnefen.data.model.bean.UnitmanageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityActivity extends BaseToolbarActivity{
    CommunitySimpleAdapter communityAdapter = new CommunitySimpleAdapter();
    UnitAdapter unitAdapter = new UnitAdapter();
    RecyclerView recycler_view;
    EditText et_search;
    TextView tv_search;
    /**
     * Full lists as received, never modified by searching. An empty query restores them after a
     * filter has replaced the adapter data.
     */
    List<CommunityBean> communityBeans;
    List<UnitmanageBean> unitmanageBeans;
    /**
     * Mode read from the "type" extra. It is -1 when the extra is absent, which falls into the
     * community branch with no toolbar title set.
     */
    int selectType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_select_community);
        selectType = getIntent().getIntExtra("type",-1);

        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        et_search = (EditText)findViewById(R.id.et_search);
        tv_search = (TextView)findViewById(R.id.tv_search);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Only the getter matching selectType is read, so the container needs to carry the list
        // for that mode.
        ContainerBean containerBean = (ContainerBean) getIntent().getSerializableExtra("list");
        if(selectType == 0){
            setToolBar("选择单位");
            recycler_view.setAdapter(unitAdapter);
            unitmanageBeans = containerBean.getUnitmanageBeanList();
            unitAdapter.addData(unitmanageBeans);
        }else {
            recycler_view.setAdapter(communityAdapter);
            communityBeans = containerBean.getCommunityBeanList();
            communityAdapter.addData(communityBeans);
            if(selectType == 2){
                setToolBar("选择居住小区");
            }else if (selectType == 1){
                setToolBar("选择报到小区");
            }
        }

        // Type 1 returns id and name, and type 2 adds belongCommunity and parentId. For any other
        // type no result is set before finishing, so the caller gets the activity's default
        // result.
        communityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                CommunityBean data;
                if(selectType == 1){
                    data = (CommunityBean) adapter.getItem(position);
                    intent = new Intent();
                    intent.putExtra("housingId",data.getId());
                    intent.putExtra("houseName",data.getCommunityName());
                    setResult(1,intent);
                }else if (selectType == 2){
                    data = (CommunityBean) adapter.getItem(position);
                    intent = new Intent();
                    intent.putExtra("housingId",data.getId());
                    intent.putExtra("houseName",data.getCommunityName());
                    intent.putExtra("belongCommunity",data.getBelongCommunity());
                    intent.putExtra("parentId",data.getParentId());
                    setResult(2,intent);
                }
                finish();
            }
        });
        // This listener only fires in type 0, since this adapter is attached only then. Result
        // code 0 matches the type.
        unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                UnitmanageBean data;
                data = (UnitmanageBean) adapter.getItem(position);
                intent = new Intent();
                intent.putExtra("unitId",data.getId());
                intent.putExtra("unitName",data.getUnitName());
                setResult(0,intent);
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                InputMethodUtils.hideSoftInput(SelectCommunityActivity.this,tv_search);
                // An empty query refills the active adapter with the full stored list, undoing any
                // earlier filter, and skips the filtering below.
                if(TextUtils.isEmpty(et_search.getText().toString())){
                    if(selectType == 0){
                        // Clearing getData() and then calling addData replaces the adapter's
                        // contents in place instead of handing it a new list.
                        unitAdapter.getData().clear();
                        unitAdapter.addData(unitmanageBeans);
                    }else {
                        communityAdapter.getData().clear();
                        communityAdapter.addData(communityBeans);
                    }
                    return;
                }
                if(selectType == 0){
                    List<UnitmanageBean> unitmanageBeanList = new ArrayList<>();
                    // Case-sensitive substring match via String.contains. Entries with null or
                    // empty names are skipped before contains is called. For example, the query
                    // "Park" matches "North Park" but not "north park".
                    for(int i=0;i<unitmanageBeans.size();i++){
                        if(TextUtils.isEmpty(unitmanageBeans.get(i).getUnitName())){
                            continue;
                        }
                        if(unitmanageBeans.get(i).getUnitName().contains(et_search.getText().toString())){
                            unitmanageBeanList.add(unitmanageBeans.get(i));
                        }
                    }
                    // When nothing matches, the adapter keeps whatever it showed before, which may
                    // be an earlier filter's result, and only a toast is shown.
                    if(unitmanageBeanList.size()>0){
                        unitAdapter.getData().clear();
                        unitAdapter.addData(unitmanageBeanList);
                    }else {
                        ToastUtil.setToast("没有搜索到相关内容！");
                    }
                }else {
                    // Same filter as the unit branch, applied to community names for every type
                    // other than 0.
                    List<CommunityBean> communityBeanList = new ArrayList<>();
                    for(int i=0;i<communityBeans.size();i++){
                        if(TextUtils.isEmpty(communityBeans.get(i).getCommunityName())){
                            continue;
                        }
                        if(communityBeans.get(i).getCommunityName().contains(et_search.getText().toString())){
                            communityBeanList.add(communityBeans.get(i));
                        }
                    }
                    if(communityBeanList.size()>0){
                        communityAdapter.getData().clear();
                        communityAdapter.addData(communityBeanList);
                    }else {
                        ToastUtil.setToast("没有搜索到相关内容！");
                    }
                }
            }
        });
    }
}
