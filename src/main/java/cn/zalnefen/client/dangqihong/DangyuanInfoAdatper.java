/*
 * Fills each ui_item_dangyuan_info row with a TeamManagerRelationList entry's party member name
 * and phone number, as plain text with no labels and no click handling.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.TeamManagerRelationList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DangyuanInfoAdatper extends BaseQuickAdapter<TeamManagerRelationList,BaseViewHolder> {
    public DangyuanInfoAdatper() {
        super(R.layout.ui_item_dangyuan_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamManagerRelationList item) {
        helper.setText(R.id.tv_name,item.getPartyMemberName());
        helper.setText(R.id.tv_phone,item.getPhoneNum());
    }
}
