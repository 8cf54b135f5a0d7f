/*
 * Shows each GetTinyWishBean as a name and a completed/total count; for example, 3 completed out
 * of 5 wishes shows "3/5".
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.GetTinyWishBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GetTinyWishAdapter extends BaseQuickAdapter<GetTinyWishBean,BaseViewHolder> {
    public GetTinyWishAdapter() {
        super(R.layout.ui_item_get_tiny_wish);
    }
    @Override
    protected void convert(BaseViewHolder helper, GetTinyWishBean item) {
        helper.setText(R.id.tv_name,item.getRealName());
        helper.setText(R.id.tv_number,item.getCompleteNum()+"/"+item.getWishNum());
    }
}
