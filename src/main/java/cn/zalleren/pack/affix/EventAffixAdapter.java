/*
 * Shows the caller's media list as an editable grid. getItemCount adds one trailing add cell while
 * the list holds fewer than selectMax items, and getItemViewType marks the position equal to the
 * list size as that cell. onBindViewHolder either wires the add cell to the caller's listener or
 * shows a thumbnail with a delete button. The list is shared with the caller, who adds items and
 * refreshes; deletes remove from that same list and refresh the whole grid. Thumbnails come from
 * MediaSource, so audio shows a fixed icon and server paths get the image base URL.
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
 * Grid of picked attachments over the caller's own list (the caller adds to it and calls
 * notifyDataSetChanged): a thumbnail with a delete button per item, which removes the item from
 * that list, and while fewer than selectMax items are held a last add cell that calls the
 * caller's listener.
 */
public class EventAffixAdapter extends RecyclerView.Adapter<EventAffixAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    private final Context context;
    private final List<LocalMedia> list;
    private final onAddPicClickListener addPicClickListener;
    private int selectMax = 9;

    public EventAffixAdapter(Context context, List<LocalMedia> list, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.list = list;
        this.addPicClickListener = addPicClickListener;
    }

    /** Most items the grid offers to add; default 9. */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, three items give four cells, the fourth being the add cell,
        // while nine items give nine cells and no add cell. If selectMax is set below the list
        // size, there is no add cell but every item still shows.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() only exists when the add cell is counted, so a full grid never
        // yields TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both view types, and binding toggles which of its three images is
        // visible.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_uri, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Visibility is reset on every bind because a recycled holder may last have shown the
            // other type.
            holder.imageView.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.addImage.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.deleteImage.setVisibility(View.VISIBLE);
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, since earlier
                // deletes shift the items. NO_POSITION and the size check ignore clicks on a
                // holder that is being removed or rebound.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full refresh rebinds the shifted positions and brings the add cell back
                    // once the count drops below selectMax.
                    notifyDataSetChanged();
                }
            }
        });
        LocalMedia media = list.get(position);
        if (MediaSource.isAudio(media)) {
            // Clearing cancels any Glide load still pending for this recycled view, so a late
            // image cannot overwrite the audio icon.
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
        final ImageView addImage;
        final ImageView imageView;
        final ImageView deleteImage;

        ViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.addImage);
            imageView = itemView.findViewById(R.id.imageView);
            deleteImage = itemView.findViewById(R.id.deleteImage);
        }
    }
}
