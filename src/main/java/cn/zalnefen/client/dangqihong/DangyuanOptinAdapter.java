package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.DangyuanInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Only the real name is shown for each option.
 */
public class DangyuanOptinAdapter extends BaseQuickAdapter<DangyuanInfoBean,BaseViewHolder> {
    public DangyuanOptinAdapter() {
        super(R.layout.ui_item_dangyuan_options);
    }

    @Override
    protected void convert(BaseViewHolder helper, DangyuanInfoBean item) {
        helper.setText(R.id.tv_name,item.getRealName());
    }
}
