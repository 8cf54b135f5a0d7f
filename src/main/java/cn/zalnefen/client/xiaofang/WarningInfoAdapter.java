/*
 * Binds each alarm record in a list to one ui_warning_info row, prefixing the device number and
 * address with labels and showing company, content and alarm time unchanged.
 */
package cn.zalnefen.client.xiaofang;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.WarningInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WarningInfoAdapter extends BaseQuickAdapter<WarningInfoBean, BaseViewHolder> {

    public WarningInfoAdapter() {
        super(R.layout.ui_warning_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningInfoBean item) {
        helper.setText(R.id.tv_device, "设备编号：" + item.getSerialNumber());
        helper.setText(R.id.tv_company, item.getCompanyName());
        helper.setText(R.id.tv_address, "地址：" + item.getAddress());
        helper.setText(R.id.tv_class, item.getContent());
        helper.setText(R.id.createTime, item.getAlarmTime());
    }
}
