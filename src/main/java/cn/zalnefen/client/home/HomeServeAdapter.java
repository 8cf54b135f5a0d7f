/*
 * Binds each convenience-button entry to a grid tile showing its type name and icon, and starts
 * ServeActivity when the tile is tapped. The icon is first reset to a bundled image; Glide then
 * loads the remote one if imgUrl is set. The adapter reads the caller's list on every call, so
 * changes to that list need a notify call to appear.
 */
package cn.zalnefen.client.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import cn.zalleren.pack.HttpUrl;
import cn.zalnefen.client.R;
import cn.zalnefen.client.serves.ServeActivity;
import cn.zalnefen.data.model.bean.HomePageBean;

/**
 * The home page's convenience buttons (bianminanniu): one service type each, opening the shops of
 * that service in ServeActivity.
 */
public class HomeServeAdapter extends RecyclerView.Adapter<HomeServeAdapter.Holder> {
    private Context context;
    /**
     * Holds the list passed in, not a copy.
     */
    private List<HomePageBean.BianminanniuBean> list;

    public HomeServeAdapter(Context context, List<HomePageBean.BianminanniuBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_serve_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final HomePageBean.BianminanniuBean bean = list.get(position);
        holder.name.setText(bean.getTypeName());
        // Resetting the icon first means a recycled holder never keeps an earlier row's image when
        // this row's imgUrl is empty.
        holder.image.setImageResource(R.mipmap.servetype01);
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            String imgurl = bean.getImgUrl().contains("http://") || bean.getImgUrl().contains("https://") ? bean.getImgUrl() : HttpUrl.BASE_IMG_URL + bean.getImgUrl();
            Glide.with(context)
                    .load(imgurl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.nodata)
                            .error(R.mipmap.nodata)
                            .dontAnimate())
                    .into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ServeActivity.class);
                // ServeActivity receives this entry's id and type name under the keys Service_id
                // and Service_name.
                intent.putExtra("Service_id", bean.getId());
                intent.putExtra("Service_name", bean.getTypeName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list live, so the count follows any change the caller makes to it.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
