/*
 * Shows each TinyWishBean's content and created time, plus a status icon chosen from its
 * completion status.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.TinyWishBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TinyWishAdapter extends BaseQuickAdapter<TinyWishBean,BaseViewHolder> {

    public TinyWishAdapter() {
        super(R.layout.ui_itme_tiny_wish);
    }

    @Override
    protected void convert(BaseViewHolder helper, TinyWishBean item) {
        helper.setText(R.id.tv_title,item.getContent());
        helper.setText(R.id.tv_date,item.getCreatedTime());
        // Status 0 shows the "no" icon and 1 shows the "get" icon. Every other value, including
        // negatives, falls through to "finish".
        if (item.getCompleteStatus()==0){
            helper.setImageResource(R.id.iv_status,R.mipmap.no);
        }
       else if (1==item.getCompleteStatus()){
            helper.setImageResource(R.id.iv_status,R.mipmap.get);
        }
        else {
            helper.setImageResource(R.id.iv_status,R.mipmap.finish);
        }



    }
}
