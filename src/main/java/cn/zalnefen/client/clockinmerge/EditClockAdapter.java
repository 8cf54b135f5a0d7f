/*
 * Binds ClockinBean rows to item_drag, showing name and address. The item's type field controls
 * the controls: 0 hides the drag handle and the top button, 1 shows only top, and 2 shows both.
 * tv_top clicks reach the adapter's child-click listener.
 */
package cn.zalnefen.client.clockinmerge;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.ClockinBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditClockAdapter extends BaseItemDraggableAdapter<ClockinBean, BaseViewHolder> {

    public EditClockAdapter(List<ClockinBean> data) {
        super(R.layout.item_drag, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ClockinBean item) {
        helper.setText(R.id.tv_name, item.getCompanyName());
        helper.setText(R.id.tv_address, item.getCompanyAddress());
        helper.addOnClickListener(R.id.tv_top);
        // The type values are set in bulk by EditClockListActivity.setVisiable.
        switch (item.getType()) {
            case 0: //不可编辑
                helper.setGone(R.id.iv_move, false); //隐藏 move
                helper.setGone(R.id.tv_top, false); //隐藏 置顶
                break;
            case 1: //只能置顶
                helper.setGone(R.id.iv_move, false);
                helper.setGone(R.id.tv_top, true);
                break;
            case 2: //可拖动和置顶
                helper.setGone(R.id.iv_move, true);
                helper.setGone(R.id.tv_top, true);
                break;
        }
    }
}
