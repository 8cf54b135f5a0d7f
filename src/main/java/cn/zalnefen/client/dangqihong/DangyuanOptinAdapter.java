package cn.zalnefen.client.dangqihong;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.DangyuanInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Only the real name is shown for each option.
 */
public class DangyuanOptinAdapter extends BaseQuickAdapter<DangyuanInfoBean,BaseViewHolder> {
    public DangyuanOptinAdapter() {
        super(R.layout.ui_item_dangyuan_options);
    }

    /**
     * Ticked positions. A row's CheckBox view is reused for other rows on scroll, and rows off
     * screen have none, so the ticks are kept here.
     */
    public final Set<Integer> checkedPositions = new HashSet<>();

    @Override
    protected void convert(BaseViewHolder helper, DangyuanInfoBean item) {
        helper.setText(R.id.tv_name,item.getRealName());
        bindTick(helper, checkedPositions);
    }

    /**
     * Shows the row's tick from checkedPositions and keeps it there when it changes. The team
     * picker's rows use the same layout and call this too.
     */
    static void bindTick(BaseViewHolder helper, Set<Integer> checkedPositions) {
        CheckBox cb_option = helper.getView(R.id.cb_option);
        cb_option.setOnCheckedChangeListener(null);
        cb_option.setChecked(checkedPositions.contains(helper.getLayoutPosition()));
        cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedPositions.add(helper.getLayoutPosition());
                } else {
                    checkedPositions.remove(helper.getLayoutPosition());
                }
            }
        });
    }
}
