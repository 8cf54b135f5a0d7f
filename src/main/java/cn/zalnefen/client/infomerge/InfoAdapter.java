/*
 * Binds each MoreTypeBean to one ui_item_information cell, showing its image resource and title;
 * tap handling is attached by the activity that hosts the list.
 */
package cn.zalnefen.client.infomerge;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.MoreTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InfoAdapter extends BaseQuickAdapter<MoreTypeBean, BaseViewHolder> {

    public InfoAdapter() {
        super(R.layout.ui_item_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreTypeBean item) {
        helper.setImageResource(R.id.iv_iamge, item.getImg());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
