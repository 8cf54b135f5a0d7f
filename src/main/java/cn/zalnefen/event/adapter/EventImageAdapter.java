/*
 * Displays a list of image address strings as thumbnails loaded through Glide. Tapping any
 * thumbnail opens a preview screen and passes it the tapped index and the whole list.
 */
package cn.zalnefen.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.matisse.PreviewActivity;
import cn.zalnefen.event.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class EventImageAdapter extends RecyclerView.Adapter<EventImageAdapter.UriViewHolder> {
    private List<String> list;
    private Context context;

    public EventImageAdapter(Context context , List<String> list) {
        this.context = context;
        // The caller's list is stored by reference and not copied, so the caller's later edits
        // show up here once the adapter is notified.
        this.list = list;
    }

    @Override
    public UriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UriViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    //此方法绑定数据到holder并且处理呈现数据给holder
    @Override
    public void onBindViewHolder(UriViewHolder holder, final int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        // Each image is loaded at high request priority, and the nodata mipmap is shown if loading
        // fails. fitCenter scales the image so the whole picture fits inside the view.
        Glide.with(context)
                .load(list.get(position))
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .error(R.mipmap.nodata)
                        .fitCenter()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewActivity.class);
                // The bind-time position, a fixed "http" type tag and the full list are passed
                // under the keys "position", "type" and "imagePath". The preview therefore
                // receives every image and the index of the tapped one.
                intent.putExtra("position", position);
                intent.putExtra("type","http");
                intent.putStringArrayListExtra("imagePath", (ArrayList<String>) list);
                context.startActivity(intent);
            }
        });
    }

    //此方法获取集合数据长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义类ViewHolder
    class UriViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        //UriViewHolder有一个参数（itemView）
        UriViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so later binds reuse it without another
            // search.
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
