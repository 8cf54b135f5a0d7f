package cn.zalnefen.client.qrcodemerge;

import android.view.View;
import android.widget.ImageView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.HeartQRBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List adapter that binds each HeartQRBean visit record to a ui_item_vist_record row. Each row
 * shows the visited person, the creation time, the content and the address, and uses Glide to load
 * the first image URL when one exists.
 */
public class HeartAdapter extends BaseQuickAdapter<HeartQRBean, BaseViewHolder> {
    public HeartAdapter() {
        super(R.layout.ui_item_vist_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeartQRBean model) {
        helper.setText(R.id.tv_type, "走访对象：" + model.getRealName());
        helper.setText(R.id.tv_date, model.getCreateTime());
        helper.setText(R.id.tv_content, "走访内容：" + model.getContent());
        helper.setText(R.id.tv_location, model.getDetailAddress());
        // Only the first URL is shown. Visibility is set in both branches because recycled rows
        // keep the state of earlier items, and INVISIBLE keeps the image's space in the layout.
        if (model.getImgsUrls() != null && model.getImgsUrls().size() > 0) {
            helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(model.getImgsUrls().get(0)).into((ImageView) helper.getView(R.id.iv_image));
        } else {
            helper.getView(R.id.iv_image).setVisibility(View.INVISIBLE);
        }
    }
}
