/*
 * Binds each building-room bean into one row of item_list_info_3, showing the registered
 * headcount, the householder and the door number, with fallback text when the count or householder
 * is missing.
 */
package cn.zalnefen.info.collect;

import android.text.TextUtils;

import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.info.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BungalowAdapter extends BaseQuickAdapter<BuildingRoomBean, BaseViewHolder> {

    public BungalowAdapter() {
        super(R.layout.item_list_info_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingRoomBean item) {

        // A null count is shown as zero people instead of the text null.
        helper.setText(R.id.buildingRoomCitizenCount, "登记人数:" + (item.getBuildingRoomCitizenCount() == null ? "0人" : item.getBuildingRoomCitizenCount() + "人"));
        helper.setText(R.id.householder, "户主:" + (TextUtils.isEmpty(item.getHouseholder())?"暂未登记~": item.getHouseholder()));
        helper.setText(R.id.buildTitle, "门牌号:" + item.getBuildTitle());

    }
}
