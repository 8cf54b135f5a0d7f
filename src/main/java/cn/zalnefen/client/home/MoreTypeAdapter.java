/*
 * Binds MoreTypeBean entries to a sectioned list: header items fill the header layout's title from
 * their header text, and ordinary items show an icon and title in the item layout.
 */
package cn.zalnefen.client.home;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.MoreTypeBean;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MoreTypeAdapter extends BaseSectionQuickAdapter<MoreTypeBean, BaseViewHolder> {

    public MoreTypeAdapter() {
        // The item layout comes first and the header layout second; no initial data is passed, so
        // entries are added afterwards.
        super(R.layout.ui_item_home_type, R.layout.ui_header_more_type, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MoreTypeBean item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreTypeBean item) {
        helper.setImageResource(R.id.iv_type, item.getImg());
        helper.setText(R.id.tv_type, item.getTitle());
    }

}
