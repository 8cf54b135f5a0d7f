/*
 * Shows one UnitmanageBean per row by putting its unit name into tv_community. It reuses the
 * simple community item layout.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.UnitmanageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UnitAdapter extends BaseQuickAdapter<UnitmanageBean, BaseViewHolder> {

    public UnitAdapter() {
        super(R.layout.ui_item_community_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitmanageBean item) {
        helper.setText(R.id.tv_community, item.getUnitName());
    }
}
