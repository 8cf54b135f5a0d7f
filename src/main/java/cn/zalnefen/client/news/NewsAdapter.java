/*
 * Renders NewsBean items in one of three layouts chosen by each bean's panel type, loads preview
 * images with Glide, and opens NewsDetailActivity with the tapped bean. getItemViewType feeds
 * onCreateViewHolder, which picks the holder class, and onBindViewHolder then fills the holder
 * after checking its class. The list passed to the constructor is held directly and changed in
 * place by clean, setData and addData, each of which redraws the whole list.
 */
package cn.zalnefen.client.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.NewsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the caller passed in, so clear and addAll here also change the caller's
     * list.
     */
    private List<NewsBean> mValues;
    private Activity activity;

    public NewsAdapter(Activity activity, List<NewsBean> list) {
        this.activity = activity;
        mValues = list;
    }

    public void clean() {
        mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces every item by clearing first and then copying the new ones in.
     */
    public void setData(List<NewsBean> list) {
        mValues.clear();
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items but still redraws every row, not just the added range.
     */
    public void addData(List<NewsBean> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean bean = mValues.get(position);
        // The panel type doubles as the view type; only 1 and 2 have their own layouts, and every
        // other value uses the third layout.
        return bean.getPanelType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, panel type 2 inflates item_news2 with three image slots, while 0 or 5 fall
        // through to item_news3.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news1, parent, false);
            return new ViewHolder1(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news2, parent, false);
            return new ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news3, parent, false);
            return new ViewHolder3(view);
        }
    }

    /**
     * The annotation silences lint about using the position parameter inside the click listener;
     * the bean is looked up again from mValues when the row is tapped.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        NewsBean bean = mValues.get(position);
        if (holder instanceof ViewHolder1) {
            ViewHolder1 viewHolder1 = (ViewHolder1) holder;
            viewHolder1.createTime.setText(bean.getCreateTime());
            viewHolder1.mContentView.setText(bean.getArticleTitle());
            // Visibility is set on both branches because a recycled holder keeps whatever
            // visibility its previous item left.
            if (bean.getPreviewImgs() != null && bean.getPreviewImgs().size() > 0) {
                viewHolder1.imageView.setVisibility(View.VISIBLE);
                // Only the first preview is used; nodata covers both the loading state and a
                // failed load, and centerCrop fills the view by cropping.
                Glide.with(activity)
                        .load(bean.getPreviewImgs().get(0).getImgUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.nodata)
                                .error(R.mipmap.nodata)
                                .dontAnimate()
                                .centerCrop()
                        )
                        .into(viewHolder1.imageView);
            } else {
                viewHolder1.imageView.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.createTime.setText(bean.getCreateTime());
            viewHolder2.mContentView.setText(bean.getArticleTitle());
            if (bean.getPreviewImgs() != null && bean.getPreviewImgs().size() > 0) {
                Glide.with(activity)
                        .load(bean.getPreviewImgs().get(0).getImgUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.nodata)
                                .error(R.mipmap.nodata)
                                .dontAnimate()
                                .centerCrop()
                        )
                        .into(viewHolder2.image1);
                // With fewer previews than slots the model is null, which Glide treats as an
                // error, so the slot shows nodata. With two previews, image1 and image2 load the
                // first two URLs and image3 shows nodata.
                Glide.with(activity)
                        .load(bean.getPreviewImgs().size() > 1 ? bean.getPreviewImgs().get(1).getImgUrl() : null)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.nodata)
                                .error(R.mipmap.nodata)
                                .dontAnimate()
                                .centerCrop()
                        )
                        .into(viewHolder2.image2);
                Glide.with(activity)
                        .load(bean.getPreviewImgs().size() > 2 ? bean.getPreviewImgs().get(2).getImgUrl() : null)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.nodata)
                                .error(R.mipmap.nodata)
                                .dontAnimate()
                                .centerCrop()
                        )
                        .into(viewHolder2.image3);
            }
        } else {
            ViewHolder3 viewHolder3 = (ViewHolder3) holder;
            viewHolder3.createTime.setText(bean.getCreateTime());
            viewHolder3.mContentView.setText(bean.getArticleTitle());
            if (bean.getPreviewImgs() != null && bean.getPreviewImgs().size() > 0) {
                Glide.with(activity)
                        .load(bean.getPreviewImgs().get(0).getImgUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.nodata)
                                .error(R.mipmap.nodata)
                                .dontAnimate()
                                .centerCrop()
                        )
                        .into(viewHolder3.image);
            } else {
                // With no preview, clear cancels any pending load on this recycled view and
                // removes the image it last showed.
                Glide.with(activity).clear(viewHolder3.image);
            }
        }
        // A new listener is set on every bind so the position it captures belongs to the item just
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                // Stored under the intent_news key, which NewsDetailActivity reads back with
                // getSerializableExtra.
                intent.putExtra("intent_news", mValues.get(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holder for panel type 1: time, title and one image view that is hidden when there are no
     * previews.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public final TextView createTime;
        public final TextView mContentView;
        public final ImageView imageView;

        public ViewHolder1(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime= (TextView) view.findViewById(R.id.createTime);
        }

        @Override
        public String toString() {
            // Appends the headline text so a printed holder shows which item it carries.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * Holder for panel type 2, with three fixed image slots filled from the first three previews.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public final TextView createTime;
        public final TextView mContentView;
        public final ImageView image1;
        public final ImageView image2;
        public final ImageView image3;

        public ViewHolder2(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            image3 = (ImageView) view.findViewById(R.id.image3);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime= (TextView) view.findViewById(R.id.createTime);
        }
    }

    /**
     * Holder for every other panel type: time, title and one image that is cleared, not hidden,
     * when there is no preview.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public final TextView createTime;
        public final TextView mContentView;
        public final ImageView image;

        public ViewHolder3(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime= (TextView) view.findViewById(R.id.createTime);
        }
    }

}
