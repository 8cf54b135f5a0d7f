package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.TeamBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * One selectable row per TeamBean, showing only the team name.
 */
public class SelectTeamAdapter extends BaseQuickAdapter<TeamBean,BaseViewHolder> {

    public SelectTeamAdapter() {
        super(R.layout.ui_item_dangyuan_options);
    }

    /**
     * Ticked positions. A row's CheckBox view is reused for other rows on scroll, and rows off
     * screen have none, so the ticks are kept here.
     */
    public final Set<Integer> checkedPositions = new HashSet<>();

    @Override
    protected void convert(BaseViewHolder helper, TeamBean item) {
        helper.setText(R.id.tv_name,item.getName());
        DangyuanOptinAdapter.bindTick(helper, checkedPositions);
    }
}
