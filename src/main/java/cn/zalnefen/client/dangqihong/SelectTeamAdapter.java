package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.TeamBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One selectable row per TeamBean, showing only the team name.
 */
public class SelectTeamAdapter extends BaseQuickAdapter<TeamBean,BaseViewHolder> {

    public SelectTeamAdapter() {
        super(R.layout.ui_item_dangyuan_options);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
