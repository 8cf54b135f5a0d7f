/*
 * RecyclerView adapter for the news list. It picks one of three row layouts from each item's panel
 * type and fills in time, preview text and up to three preview images through Glide. The item list
 * is shared with the caller and is replaced or extended through clean, setData and addData, each
 * of which redraws every row. Tapping a row opens NewsDetailActivity with the tapped NewsBean
 * attached as a Serializable extra.
 */
package cn.zalnefen.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalnefen.data.model.bean.NewsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so clean, setData and addData also change the
     * list the caller passed in.
     */
    private List<NewsBean> mValues;
    /**
     * Used both for Glide requests and to start the detail screen.
     */
    private Activity activity;

    public NewsAdapter(Activity activity, List<NewsBean> items) {
        this.activity = activity;
        mValues = items;
    }

    public void clean() {
        this.mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place: the same list object is cleared, refilled and every row
     * rebound.
     */
    public void setData(List<NewsBean> data) {
        this.mValues.clear();
        this.mValues.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list, and notifyDataSetChanged rebinds every row, not only the new
     * ones.
     */
    public void addData(List<NewsBean> data) {
        this.mValues.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's panel type serves as the view type, so onCreateViewHolder receives it
        // directly.
        return mValues.get(position).getPanelType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the single-image row and type 2 the three-image row. Any other value,
        // including 0, falls back to the item_news3 layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news1, parent, false);
            return new ViewHolder1(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news2, parent, false);
            return new ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news3, parent, false);
            return new ViewHolder3(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding branches on the holder class created for this position's type, so the item and
        // its holder match.
        final NewsBean noticeBean = mValues.get(position);
        if (holder instanceof ViewHolder1) {
            final ViewHolder1 holder1 = (ViewHolder1) holder;
            holder1.createTime.setText(noticeBean.getCreateTime());
            holder1.mContentView.setText(noticeBean.getPreviewContent());
            // Images load only when the preview list is non-null and non-empty. The first entry
            // goes into the row's single image view, and placeholder and error both show the
            // nodata image.
            if (noticeBean.getPreviewImgs() != null && noticeBean.getPreviewImgs().size() > 0) {
                NewsBean.ImgUrlBean imgUrlBean1 = noticeBean.getPreviewImgs().get(0);
                Glide.with(activity).load(imgUrlBean1.getImgUrl())
                        .apply(new RequestOptions()
                        .placeholder(R.mipmap.nodata)
                        .error(R.mipmap.nodata)
                        .dontAnimate()
                        .centerCrop())
                        .into(holder1.imageView);
            }
        } else if (holder instanceof ViewHolder2) {
            final ViewHolder2 holder1 = (ViewHolder2) holder;
            holder1.createTime.setText(noticeBean.getCreateTime());
            holder1.mContentView.setText(noticeBean.getPreviewContent());
            // The three-image row fills its slots in order. With two previews, image1 and image2
            // get a request and image3 does not.
            if (noticeBean.getPreviewImgs() != null && noticeBean.getPreviewImgs().size() > 0) {
                NewsBean.ImgUrlBean imgUrlBean1 = noticeBean.getPreviewImgs().get(0);
                Glide.with(activity).load(imgUrlBean1.getImgUrl())
                        .apply(new RequestOptions()
                        .placeholder(R.mipmap.nodata)
                        .error(R.mipmap.nodata)
                        .dontAnimate()
                        .centerCrop())
                        .into(holder1.image1);

                if (noticeBean.getPreviewImgs().size() > 1) {
                NewsBean.ImgUrlBean imgUrlBean2 = noticeBean.getPreviewImgs().get(1);
                Glide.with(activity).load(imgUrlBean2.getImgUrl())
                        .apply(new RequestOptions()
                        .placeholder(R.mipmap.nodata)
                        .error(R.mipmap.nodata)
                        .dontAnimate()
                        .centerCrop())
                        .into(holder1.image2);
                }

                if (noticeBean.getPreviewImgs().size() > 2) {
                NewsBean.ImgUrlBean imgUrlBean3 = noticeBean.getPreviewImgs().get(2);
                Glide.with(activity).load(imgUrlBean3.getImgUrl())
                        .apply(new RequestOptions()
                        .placeholder(R.mipmap.nodata)
                        .error(R.mipmap.nodata)
                        .dontAnimate()
                        .centerCrop())
                        .into(holder1.image3);
                }
            }
        } else {
            final ViewHolder3 holder1 = (ViewHolder3) holder;
            holder1.createTime.setText(noticeBean.getCreateTime());
            holder1.mContentView.setText(noticeBean.getPreviewContent());
            if (noticeBean.getPreviewImgs() != null && noticeBean.getPreviewImgs().size() > 0) {
                NewsBean.ImgUrlBean imgUrlBean1 = noticeBean.getPreviewImgs().get(0);
                Glide.with(activity).load(imgUrlBean1.getImgUrl())
                        .apply(new RequestOptions()
                        .placeholder(R.mipmap.nodata)
                        .error(R.mipmap.nodata)
                        .dontAnimate()
                        .centerCrop())
                        .into(holder1.image);
            }
        }
        // The click reads the item at the bound position and sends it as the "intent_news" extra
        // that NewsDetailActivity reads. The cast succeeds only if NewsBean implements
        // Serializable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                intent.putExtra("intent_news", (Serializable) mValues.get(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holder for type 1 rows: one image, content text and creation time, looked up once when the
     * row is created.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public final TextView createTime;
        public final ImageView imageView;
        public final TextView mContentView;

        public ViewHolder1(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }

        @Override
        public String toString() {
            // Appends the content text to the default description, which makes logged holders
            // identifiable.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * Holder for type 2 rows, with three image slots that onBindViewHolder fills in order.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public final TextView createTime;
        public final ImageView image1;
        public final ImageView image2;
        public final ImageView image3;
        public final TextView mContentView;

        public ViewHolder2(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            image3 = (ImageView) view.findViewById(R.id.image3);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }
    }

    /**
     * Holder for every type other than 1 and 2, with a single image view.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public final TextView createTime;
        public final ImageView image;
        public final TextView mContentView;

        public ViewHolder3(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }
    }
}
