/*
 * Binds one row layout for either village or company items by checking each item's runtime type.
 * Phone, creation time and the name line come from the bean, and the label line comes from that
 * bean class's static resource field, which VillageActivity sets before adding each result.
 */
package cn.zalnefen.client.baicun;

import android.widget.ImageView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.VillageBean;
import cn.zalnefen.data.model.bean.BaiqiCompanyBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * T is unconstrained; convert only fills the row for VillageBean or BaiqiCompanyBean items, so
 * other items leave a recycled row as it was.
 */
public class VillageAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public VillageAdapter() {
        super(R.layout.ui_item_village);
    }


    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item instanceof VillageBean) {
            VillageBean bean = (VillageBean) item;
            helper.setText(R.id.tv_phone, "联系电话:" + bean.getManagerPhone());
            // Read from the class-wide field, so every village row shows the same label.
            helper.setText(R.id.tv_resource, VillageBean.resource);
            helper.setText(R.id.tv_date, "创建时间:" + bean.getCreateTime());
            helper.setText(R.id.tv_name, "村名:" + bean.getGridTitle());

            // Only the first image is shown. With no images any earlier load is replaced and the
            // image view is cleared.
            if (bean.getImgeList() != null && !bean.getImgeList().isEmpty()) {
                Glide.with(mContext).load((String) bean.getImgeList().get(0)).into((ImageView) helper.getView(R.id.iv_image));
            } else {
                Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_image));
            }

        } else if (item instanceof BaiqiCompanyBean) {
            BaiqiCompanyBean bean = (BaiqiCompanyBean) item;
            helper.setText(R.id.tv_phone, "联系电话:" + bean.getManagerPhone());
            helper.setText(R.id.tv_resource, BaiqiCompanyBean.resource);
            helper.setText(R.id.tv_date, "创建时间:" + bean.getCreateTime());
            helper.setText(R.id.tv_name, "企业名称:" + bean.getCompanyName());

            // As for villages, only the first image is loaded, and an empty or null list loads
            // null to clear the recycled view.
            if (bean.getImgeList() != null && !bean.getImgeList().isEmpty()) {
                Glide.with(mContext).load((String) bean.getImgeList().get(0)).into((ImageView) helper.getView(R.id.iv_image));
            } else {
                Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_image));
            }
        }
    }
}
