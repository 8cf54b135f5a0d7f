/*
 * Binds dictionary entries to title rows. The selected entry is marked through the row's selected
 * state, and tv_indicator is shown only when the entry is selected and set to GONE otherwise.
 */
package cn.zalnefen.client.baicun;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.DictionaryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TitleTypeAdapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {

    public TitleTypeAdapter() {
        super(R.layout.ui_item_title_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionaryBean item) {
        helper.itemView.setSelected(item.isSelected());
        helper.setGone(R.id.tv_indicator,item.isSelected());
        helper.setText(R.id.tv_title,item.getName());
    }
}
