/*
 * Ranks GetActivityBean rows with a 1-based index from the adapter position. Each row shows name,
 * community and total, with backgrounds alternating white and result_color.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.GetActivityBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ZhiyuanCountAdapter extends BaseQuickAdapter<GetActivityBean,BaseViewHolder> {

    public ZhiyuanCountAdapter() {
        super(R.layout.ui_item_get_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActivityBean item) {
        helper.setText(R.id.tv_name,item.getRealName());
        helper.setText(R.id.tv_community,item.getCommunity());
        helper.setText(R.id.tv_score,item.getTotal());
        // The index is the position plus one, so position 0 shows "1". The bean itself carries no
        // rank, so the list order defines the ranking.
        helper.setText(R.id.tv_index,""+(helper.getAdapterPosition()+1));
        // Even positions are white and odd ones are result_color. Setting a color in both branches
        // keeps recycled rows from keeping the wrong one.
        if (helper.getAdapterPosition()%2==0){
            helper.getView(R.id.ll_item).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            helper.getView(R.id.ll_item).setBackgroundColor(mContext.getResources().getColor(R.color.result_color));

        }

    }
}
