/*
 * Binds each DeviceBean into the warning row layout. It fills the text views with the device
 * number, company, address and online label, and hides the row's creation-time view.
 */
package cn.zalnefen.client.xiaofang;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.DeviceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public DeviceAdapter() {
        super(R.layout.ui_warning_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_company, "设备编号："+item.getTerminalNumber());
        helper.setText(R.id.tv_device, item.getCompanyName());
        helper.setText(R.id.tv_address, "地址：" + item.getAddress());
        // An online state of exactly 1 picks the first label. Any other value, including 0, picks
        // the second.
        helper.setText(R.id.tv_class, item.getOnlineState()==1?"在线":"不在线");
        helper.setGone(R.id.createTime, false);
    }
}
