/*
 * Shows each string in a list as an image cell loaded by Glide, and opens PreviewActivity when a
 * cell is tapped. The adapter keeps the list it was given rather than copying it. That same list
 * is what gets drawn and what the preview receives. Holders come from the item_image layout and
 * keep only the ImageView found in it.
 */
package cn.zalnefen.client.worklogmerge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.matisse.PreviewActivity;
import cn.zalnefen.client.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ListImageAdapter extends RecyclerView.Adapter<ListImageAdapter.UriViewHolder> {
    private Context context;
    private List<String> list;

    public ListImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public UriViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new UriViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UriViewHolder holder, final int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        // Each string goes to Glide as the image source. A load that fails shows the nodata mipmap
        // instead, and fitCenter scales the picture to fit the cell without cropping.
        Glide.with(context)
                .load(list.get(position))
                .apply(new RequestOptions().priority(Priority.HIGH).error(R.mipmap.nodata).fitCenter())
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreviewActivity.class);
                // The preview gets the tapped position together with the whole list, so it can
                // open on this image and page through the others; the "http" type goes along with
                // them.
                intent.putExtra("position", position);
                intent.putExtra("type", "http");
                intent.putStringArrayListExtra("imagePath", (ArrayList<String>) list);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class UriViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        UriViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
