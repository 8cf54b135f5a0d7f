/*
 * Binds ResultListBean rows into a ranked list. Each row shows a name, community and total score.
 * The first three adapter positions get a medal drawable, and later positions get a 1-based
 * number. Row backgrounds alternate by position between white and result_color.
 */
package cn.zalnefen.client.dangqihong;

import android.os.Build;
import android.widget.TextView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.ResultListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ResultListAdapter extends BaseQuickAdapter<ResultListBean,BaseViewHolder> {

    public ResultListAdapter() {
        super(R.layout.ui_item_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultListBean item) {
        helper.setText(R.id.tv_name,item.getRealName());
        TextView tvIndex=helper.getView(R.id.tv_index);

        // setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17. Below that, tv_index is
        // left untouched, so it shows neither medal nor number.
        if (Build.VERSION.SDK_INT>=17){
            // The rank comes from the adapter position, not from the bean. The list must therefore
            // already be in rank order.
            switch (helper.getAdapterPosition()){
                case 0:
                    // Clearing the text leaves only the medal drawable at the start side.
                    // Positions 1 and 2 do the same with their own drawables.
                    tvIndex.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.first),null,null,null);
                    tvIndex.setText("");
                    break;
                case 1:
                    tvIndex.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.second),null,null,null);
                    tvIndex.setText("");
                    break;
                case 2:
                    tvIndex.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.third),null,null,null);
                    tvIndex.setText("");
                    break;
                default:
                    // The drawable must be cleared here because a recycled view may still hold a
                    // medal from positions 0 to 2. For example, position 4 shows "5".
                    tvIndex.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    tvIndex.setText(""+(helper.getAdapterPosition()+1));

                    break;
            }
        }
        helper.setText(R.id.tv_meeting,item.getCommunity());
        helper.setText(R.id.tv_score,item.getTotalScore());

        // Even positions such as 0 and 2 get white, and odd positions get result_color. Both
        // branches always set a color, so recycled rows never keep the wrong one.
        if (helper.getAdapterPosition()%2==0){
            helper.getView(R.id.ll_item).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            helper.getView(R.id.ll_item).setBackgroundColor(mContext.getResources().getColor(R.color.result_color));

        }
    }
}
