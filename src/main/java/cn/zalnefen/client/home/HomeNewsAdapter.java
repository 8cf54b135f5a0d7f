/*
 * Shows a list of ToutiaoBean items as rows inflated from item_new. Each row shows an article
 * title with the HTML stripped, a creation time and, if there is one, the first preview image.
 * Tapping a row opens LinkActivity with that item's link URL. The adapter keeps the list reference
 * it was given, so a caller that changes that list must notify the adapter itself. The Activity
 * serves both as Glide's context and as the starter of the detail screen.
 */
package cn.zalnefen.client.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.HomePageBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * {@link RecyclerView.Adapter} that can display a {@link HomePageBean.ToutiaoBean}.
 */
public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.ViewHolder> {

    /**
     * This is the same list object passed to the constructor. getItemCount, binding and the click
     * handler all read it.
     */
    private List<HomePageBean.ToutiaoBean> mValues;
    private Activity activity;

    public HomeNewsAdapter(Activity activity, List<HomePageBean.ToutiaoBean> mValues) {
        this.activity=activity;
        this.mValues=mValues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every branch below sets the title, the time and the image visibility. Holders are
        // recycled, so a row could otherwise keep an earlier item's text or picture.
        holder.mItem = mValues.get(position);

        HomePageBean.ToutiaoBean.ArticleBeanX articleBeanX = holder.mItem.getArticle();
        if (articleBeanX!=null){
            if (!TextUtils.isEmpty(articleBeanX.getArticleTitle())){
                // Jsoup.parse(...).text() removes tags and decodes entities, so "<b>A</b> &amp; B"
                // is shown as "A & B".
                holder.mContentView.setText(Jsoup.parse(articleBeanX.getArticleTitle()).text());
            }else {
                holder.mContentView.setText("");
            }
            if (!TextUtils.isEmpty(articleBeanX.getCreateTime())){
                holder.createTime.setText(articleBeanX.getCreateTime());
            }else {
                holder.createTime.setText("");
            }
            // Only the first preview image is used. An empty list or a blank URL hides the
            // ImageView.
            if (articleBeanX.getPreviewImgs().size() > 0) {
                String imgUrl = articleBeanX.getPreviewImgs().get(0).getImgUrl();
                if (TextUtils.isEmpty(imgUrl)) {
                    holder.toutiao_image.setVisibility(View.GONE);
                }else {
                    // The nodata mipmap is shown while loading and if loading fails. The image is
                    // then set VISIBLE because a recycled holder may have been hidden earlier.
                    Glide.with(activity).load(imgUrl).apply(new RequestOptions().placeholder(com.zalnefen.pack.R.mipmap.nodata).error(com.zalnefen.pack.R.mipmap.nodata).dontAnimate().centerCrop()).into(holder.toutiao_image);
                    holder.toutiao_image.setVisibility(View.VISIBLE);
                }
            } else {
                holder.toutiao_image.setVisibility(View.GONE);
            }

        }else {
            holder.mContentView.setText("");
            holder.createTime.setText("");
            holder.toutiao_image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LinkActivity.class);
                // The key "link_Url" is the one LinkActivity reads to choose the page it loads.
                intent.putExtra("link_Url",mValues.get(position).getLinkUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the three child views once for each inflated row, so binding does no view lookups.
     * mItem holds the item that was last bound.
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
