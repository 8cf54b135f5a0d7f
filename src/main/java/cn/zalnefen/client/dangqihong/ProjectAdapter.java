/*
 * Binds each ProjectBean into a project row, prefixing name, content, cycle and budget with
 * Chinese labels. The edit button is shown or hidden per row from a stored role string.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.ProjectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProjectAdapter extends BaseQuickAdapter<ProjectBean,BaseViewHolder> {

    public ProjectAdapter() {
        super(R.layout.ui_item_project);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        helper.addOnClickListener(R.id.tv_edit);
        // The stored roleId value is read on every bind. With a default of "", the contains check
        // below fails when nothing is stored.
        String menuPower=(String) SpUtils.get("roleId","");
        // setGone shows tv_edit only when the stored string contains "36". The match is a
        // substring check, so a value like "136" also shows the button.
        helper.setGone(R.id.tv_edit,menuPower.contains("36"));
        helper.setText(R.id.tv_project_name,"项目名称："+item.getProjectName());
        helper.setText(R.id.tv_project_cotent,"项目内容："+item.getProjectContent());
        helper.setText(R.id.tv_creator,"项目周期："+item.getProjectCycle());
        helper.setText(R.id.tv_project_budget,"项目预算："+item.getProjectBudget());
        helper.setText(R.id.tv_create_time,item.getCreateTime());
    }
}
