/*
 * Displays a media list as read-only thumbnails: onBindViewHolder loads each item's picture
 * through MediaSource with centre crop, or shows the audio icon for audio entries. There is no
 * click handling, and the list is read as it stands at each bind.
 */
package cn.zalleren.pack.affix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnefen.pack.R;

import java.util.List;

/**
 * Read-only grid of attachments: one thumbnail per item (an icon for audio).
 */
public class EventAffixShowAdapter extends RecyclerView.Adapter<EventAffixShowAdapter.ViewHolder> {

    private final Context context;
    private final List<LocalMedia> list;

    public EventAffixShowAdapter(Context context, List<LocalMedia> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        if (MediaSource.isAudio(media)) {
            // Clearing cancels a load started for this view's earlier item, which could otherwise
            // replace the icon when it finishes.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(MediaSource.AUDIO_ICON);
        } else {
            Glide.with(context)
                    .load(MediaSource.of(media))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.imageView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
