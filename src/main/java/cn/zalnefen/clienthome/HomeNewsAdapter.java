/*
 * Binds the toutiao rows kept by HomeFragment to item_new views: each row shows the article
 * preview as plain text, its creation time and the first preview image, and a tap opens
 * LinkActivity with the row's link. The list passed in is used directly, so HomeFragment refills
 * that same list and calls notifyDataSetChanged to show new rows.
 */
package cn.zalnefen.clienthome;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalnefen.data.model.bean.HomePageBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * {@link RecyclerView.Adapter} that can display a {@link HomePageBean.ToutiaoBean}.
 */
public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.ViewHolder> {
    private List<HomePageBean.ToutiaoBean> mValues;
    private Activity activity;

    public HomeNewsAdapter(Activity activity, List<HomePageBean.ToutiaoBean> items) {
        this.activity = activity;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        HomePageBean.ToutiaoBean.ArticleBeanX article = holder.mItem.getArticle();
        if (article != null) {
            if (!TextUtils.isEmpty(article.getPreviewContent())) {
                // Jsoup drops the markup and keeps the text, for example <p>Hello <b>world</b></p>
                // becomes Hello world.
                holder.mContentView.setText(Jsoup.parse(article.getPreviewContent()).text());
            } else {
                // Cleared explicitly because the holder may be reused from another row.
                holder.mContentView.setText("");
            }
            if (!TextUtils.isEmpty(article.getCreateTime())) {
                holder.createTime.setText(article.getCreateTime());
            } else {
                holder.createTime.setText("");
            }
            // Only the first preview image is shown; an empty url hides the image view, and any
            // other url makes it visible again, since a recycled holder may have hidden it.
            if (article.getPreviewImgs().size() > 0) {
                String url = article.getPreviewImgs().get(0).getImgUrl();
                if (TextUtils.isEmpty(url)) {
                    holder.toutiao_image.setVisibility(View.GONE);
                } else {
                    holder.toutiao_image.setVisibility(View.VISIBLE);
                    // Glide is tied to the activity passed at construction, showing nodata while
                    // loading and on failure.
                    Glide.with(activity)
                            .load(url)
                            .apply(new RequestOptions()
                                    .placeholder(com.zalnefen.pack.R.mipmap.nodata)
                                    .error(com.zalnefen.pack.R.mipmap.nodata)
                                    .dontAnimate()
                                    .centerCrop())
                            .into(holder.toutiao_image);
                }
            } else {
                holder.toutiao_image.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LinkActivity.class);
                // position is the one given at bind time, and the link is read from the shared
                // list when tapped.
                intent.putExtra("link_Url", mValues.get(position).getLinkUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the three views of item_new, looked up once per created view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mContentView;
        private TextView createTime;
        private ImageView toutiao_image;
        HomePageBean.ToutiaoBean mItem;

        public ViewHolder(View view) {
            super(view);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime = (TextView) view.findViewById(R.id.createTime);
            toutiao_image = (ImageView) view.findViewById(R.id.toutiao_image);
        }
    }
}
