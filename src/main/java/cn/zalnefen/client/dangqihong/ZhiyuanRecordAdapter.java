/*
 * Binds ZhiyuanBean volunteer records: participant, activity name, time and content, plus a
 * certification label. Glide loads the record's image into iv_image, or a local placeholder when
 * there is none.
 */
package cn.zalnefen.client.dangqihong;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.ZhiyuanBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ZhiyuanRecordAdapter extends BaseQuickAdapter<ZhiyuanBean,BaseViewHolder> {

    public ZhiyuanRecordAdapter() {
        super(R.layout.item_zhiyuan_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiyuanBean item) {
        helper.setText(R.id.tv_title,"参与人："+item.getRealName());
        helper.setText(R.id.tv_content,"活动名称："+item.getActivityName());
        helper.setText(R.id.tv_date,"活动时间："+item.getCreateTime());
        helper.setText(R.id.textView2,"活动内容："+item.getActivityContent());
        // State 0 maps to "未认证" and 1 to "已认证". Any other value maps to "认证未通过".
        String status=item.getState()==0?"未认证":(1==item.getState()?"已认证":"认证未通过");
        helper.setText(R.id.tv_status,status);
        // An image string that is null or empty goes to the placeholder branch. Both branches load
        // into iv_image, so a recycled row never keeps another record's picture.
        if (!TextUtils.isEmpty(item.getImage())){
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_image));

        }
        else {
            Glide.with(mContext).load(R.mipmap.holder).into((ImageView) helper.getView(R.id.iv_image));
        }
    }
}
