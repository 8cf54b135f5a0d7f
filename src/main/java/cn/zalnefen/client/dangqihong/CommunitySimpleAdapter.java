/*
 * Shows a community's name on one line and appends its belongCommunity after "--" when one is set.
 * For example, name A with belongCommunity B shows "A--B".
 */
package cn.zalnefen.client.dangqihong;

import android.text.TextUtils;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.CommunityBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunitySimpleAdapter extends BaseQuickAdapter<CommunityBean,BaseViewHolder> {
    public CommunitySimpleAdapter() {
        super(R.layout.ui_item_community_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        String community = item.getCommunityName();
        // A null or empty belongCommunity leaves the name unchanged.
        if (!TextUtils.isEmpty(item.getBelongCommunity())){
            community +="--"+item.getBelongCommunity();

        }
        helper.setText(R.id.tv_community,community);
    }
}
