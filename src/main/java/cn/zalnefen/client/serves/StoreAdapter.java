/*
 * Binds shop records to rows that show a logo, name, star rating and phone number, with a dial
 * button when a number exists. Callers replace, append or empty the rows through clean, setData
 * and addData. Each of these changes the backing list and then redraws every row with
 * notifyDataSetChanged. onBindViewHolder sets every view it uses on each bind, so a recycled row
 * keeps nothing from the shop it showed before.
 */
package cn.zalnefen.client.serves;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zalleren.pack.HttpUrl;
import cn.zalnefen.data.model.bean.ShopListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import cn.zalnefen.client.R;

/**
 * Lists shops for the search screen. The data methods change the list given to the constructor in
 * place.
 */
public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Shared with the caller; its order is the row order.
     */
    private List<ShopListBean> beanList;

    public StoreAdapter(Activity activity, List<ShopListBean> beanList) {
        this.activity = activity;
        // Kept by reference, so clean, setData and addData also change the caller's list.
        this.beanList = beanList;
    }
    /**
     * After this, getItemCount returns 0 and the list shows no rows.
     */
    public void clean(){
        beanList.clear();
        notifyDataSetChanged();
    }
    public void setData(List<ShopListBean> list){
        // The list is cleared before copying. Passing this adapter's own list would leave it
        // empty.
        beanList.clear();
        beanList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * New rows go after the current ones, so adding 10 shops to 10 existing ones fills positions
     * 10 to 19.
     */
    public void addData(List<ShopListBean> list){
        beanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder holder0 = (Holder) holder;

        // Row i shows the i-th bean of the list.
        final ShopListBean shopListBean = beanList.get(position);

        //logo
        String shopLogo = shopListBean.getShopLogo();
        if (TextUtils.isEmpty(shopLogo)) {
            // Clearing first cancels any Glide load still pending for this recycled view, so a
            // late image from an earlier shop cannot replace the placeholder.
            Glide.with(activity).clear(holder0.image);
            holder0.image.setImageResource(R.mipmap.nodata);
        } else {
            // Any logo without "http" (which also covers https) is taken as a relative path under
            // BASE_IMG_URL.
            if (!shopLogo.contains("http")) {
                // No separator is added, so "upload/a.png" becomes BASE_IMG_URL followed directly
                // by "upload/a.png".
                shopLogo = HttpUrl.BASE_IMG_URL + shopLogo;
            }
            //加载图片
            Glide.with(activity)
                    .load(shopLogo)
                    .apply(new RequestOptions()
                            .placeholder(com.zalnefen.pack.R.mipmap.nodata)
                            .error(com.zalnefen.pack.R.mipmap.nodata)
                            .dontAnimate()
                            .centerCrop())
                    .into(holder0.image);

        }
        //名称
        holder0.name.setText(TextUtils.isEmpty(shopListBean.getShopName())?"服务商家":shopListBean.getShopName());
        //星级
        holder0.rating.setRating(shopListBean.getServiceStar());
        //工作时间
        holder0.time.setVisibility(View.GONE);

        //电话
        if (TextUtils.isEmpty(shopListBean.getTelphone())) {
            // With no number, the button is hidden and the phone text is blanked, undoing what a
            // recycled row may have shown.
            holder0.call.setVisibility(View.GONE);
            holder0.phone.setText("");
        } else {
            holder0.call.setVisibility(View.VISIBLE);
            //展示电话
            holder0.phone.setText("电话："+shopListBean.getTelphone());
            // The listener captures this bind's bean, so the button dials the shop most recently
            // bound to the row.
            holder0.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only fills in the dialer, so no call permission is used.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // trim drops surrounding spaces, so " 12345 " becomes "tel:12345".
                    intent.setData(Uri.parse("tel:"+shopListBean.getTelphone().trim()));
                    activity.startActivity(intent);

                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions. They matter only if stable ids are turned on, which this
        // class does not do.
        return position;
    }


    class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        RatingBar rating;
        TextView name;
        TextView time;
        TextView phone;
        /**
         * A TextView that acts as the dial button.
         */
        TextView call;

        public Holder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            rating = view.findViewById(R.id.rating);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            phone = view.findViewById(R.id.phone);
            call = view.findViewById(R.id.call);
        }
    }
}
