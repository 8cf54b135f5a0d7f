/*
 * Renders one ranked row per GetTinyWishAllBean: a 1-based index, name, community, and a completed
 * and claimed summary, with alternating row colors.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.GetTinyWishAllBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GetTinyWishAllAdapter extends BaseQuickAdapter<GetTinyWishAllBean,BaseViewHolder> {
    public GetTinyWishAllAdapter() {
        super(R.layout.ui_item_get_tiny_wish_all);
    }
    @Override
    protected void convert(BaseViewHolder helper, GetTinyWishAllBean item) {
        helper.setText(R.id.tv_index,helper.getAdapterPosition()+1+"");
        helper.setText(R.id.tv_name,item.getRealName());
        helper.setText(R.id.tv_community,item.getCommunity());
        helper.setText(R.id.tv_count,"完成:"+item.getCompleteTotal()+"/认领:"+item.getClaimTotal());
        // Even adapter positions get white and odd ones result_color, so the first row is white.
        // Both branches set a color because rows are recycled.
        if(helper.getAdapterPosition()%2 == 0){
            helper.getView(R.id.ll_item).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            helper.getView(R.id.ll_item).setBackgroundColor(mContext.getResources().getColor(R.color.result_color));
        }
    }
}
