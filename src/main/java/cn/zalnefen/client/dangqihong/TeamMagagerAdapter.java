/*
 * Renders each TeamBean as a team row. Name, manager, manager phone and creation time are each
 * prefixed with a Chinese label.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.TeamBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TeamMagagerAdapter extends BaseQuickAdapter<TeamBean,BaseViewHolder> {

    public TeamMagagerAdapter() {
        super(R.layout.ui_item_team_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean item) {
        helper.setText(R.id.tv_team_name,"队伍名称："+item.getName());
        // The values are concatenated directly, so a null manager would display as "null".
        helper.setText(R.id.tv_team_leader,"队伍负责人："+item.getManagerUser());
        helper.setText(R.id.tv_phone,"负责人联系方式："+item.getManagerPhone());
        helper.setText(R.id.tv_time,"创建时间："+item.getCreatedTime());

    }
}
