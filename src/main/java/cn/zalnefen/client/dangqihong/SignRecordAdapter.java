/*
 * Binds TongjiBean records into sign rows showing the person, time, address and a review-status
 * label.
 */
package cn.zalnefen.client.dangqihong;

import android.text.TextUtils;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.TongjiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SignRecordAdapter extends BaseQuickAdapter<TongjiBean,BaseViewHolder> {

    public SignRecordAdapter() {
        super(R.layout.ui_item_sign_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, TongjiBean item) {
        helper.setText(R.id.tv_team_name,"报到人："+item.getRealName());
        helper.setText(R.id.tv_time,"时间："+item.getCreateTime());
        // TextUtils.isEmpty treats null and "" alike. Either way the row shows just "位置：" and
        // never "位置：null".
        helper.setText(R.id.tv_address,"位置："+(TextUtils.isEmpty(item.getAddress())?"":item.getAddress()));
        // Review states 0 to 3 map to four labels. Any other value sets nothing, so tv_status
        // keeps the text it already had, which may come from a previously bound row.
        switch (item.getReviewState()){
            case 0:
                helper.setText(R.id.tv_status,"社区待审核");
                break;
            case 1:
                helper.setText(R.id.tv_status,"审核通过");

                break;
            case 2:
                helper.setText(R.id.tv_status,"审核未通过");
                break;
            case 3:
                helper.setText(R.id.tv_status,"小区待审核");

                break;
            default:break;
        }
    }
}
