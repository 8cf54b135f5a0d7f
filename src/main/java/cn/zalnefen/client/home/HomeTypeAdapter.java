/*
 * Fills each ui_item_home_type cell with a MoreTypeBean's icon resource and title. The items come
 * from whatever data the caller gives this BaseQuickAdapter.
 */
package cn.zalnefen.client.home;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.MoreTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTypeAdapter extends BaseQuickAdapter<MoreTypeBean, BaseViewHolder> {

    public HomeTypeAdapter() {
        super(R.layout.ui_item_home_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreTypeBean item) {
        helper.setImageResource(R.id.iv_type,item.getImg());
        helper.setText(R.id.tv_type,item.getTitle());
    }
}
