/*
 * Fills one ranked row per UnitSignCountBean with the person's name, their total as text, and a
 * 1-based index.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.UnitSignCountBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DanyuanSignAdapter extends BaseQuickAdapter<UnitSignCountBean,BaseViewHolder> {
    public DanyuanSignAdapter() {
        super(R.layout.ui_item_get_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitSignCountBean item) {
        helper.setText(R.id.tv_name,item.getRealName());
        helper.setText(R.id.tv_score,item.getTotal()+"");
        // The int addition runs before the string concatenation, so position 2 shows "3" and not
        // "21". The index follows the list order.
        helper.setText(R.id.tv_index,helper.getAdapterPosition()+1+"");
    }

}
