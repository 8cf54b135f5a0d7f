/*
 * Renders a DangyuanInfoBean as a card of labelled text fields: name, specialty, community, work
 * unit and creation time, each after a fixed label, plus the phone number with no label.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.DangyuanInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DangyuanManagerAdapter extends BaseQuickAdapter<DangyuanInfoBean,BaseViewHolder> {
    public DangyuanManagerAdapter() {
        super(R.layout.ui_item_dangyuan_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, DangyuanInfoBean item) {
        // Values are joined by string concatenation, so a null field prints as "null" after its
        // label.
        helper.setText(R.id.tv_name,"姓名："+item.getRealName());
        helper.setText(R.id.tv_skill,"个人特长："+item.getSpecialtyName());
        helper.setText(R.id.tv_community,"所属社区："+item.getCommunity());
        helper.setText(R.id.tv_unit,"所在单位："+item.getWorkUnit());
        helper.setText(R.id.tv_time,"创建时间："+item.getCreateTime());
        helper.setText(R.id.tv_phone,item.getPhoneNum());
    }
}
