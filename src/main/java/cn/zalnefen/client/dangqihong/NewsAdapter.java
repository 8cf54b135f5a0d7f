package cn.zalnefen.client.dangqihong;

import android.widget.ImageView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.NewsBean;
import cn.zalnefen.data.model.params.NewsBeans;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsAdapter extends BaseQuickAdapter<NewsBeans,BaseViewHolder> {
    public NewsAdapter() {
        super(R.layout.ui_item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBeans item) {
        helper.setText(R.id.tv_title,item.getArticleTitle());
        helper.setText(R.id.tv_content,item.getPreviewContent());
        helper.setText(R.id.tv_date,item.getCreateTime());
        if (item.getPreviewImgs()!=null&&item.getPreviewImgs().size()>0){
            // Only the first preview image is loaded, and it is cast to NewsBean.ImgUrlBean. When
            // there are no previews, the image view is cleared.
            Glide.with(mContext).load(((NewsBean.ImgUrlBean) item.getPreviewImgs().get(0)).getImgUrl()).into((ImageView) helper.getView(R.id.iv_article));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_article));
        }
    }
}
