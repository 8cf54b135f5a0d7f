/*
 * RecyclerView adapter for a grid of picked images that ends with an add tile while fewer than
 * maxCount entries exist. The add tile is a Uri.EMPTY entry with an empty path kept last in mUris
 * and mPaths; addDatas and the delete handler remove and restore it as items change. Tapping an
 * image opens PreviewActivity on the path list at that index, and tapping its delete icon reports
 * the position through DeleteOnClickListener before removing it here.
 */
package cn.zalleren.pack.matisse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zalnefen.pack.R;

import java.util.ArrayList;
import java.util.List;

public class ImageUriAdapter extends RecyclerView.Adapter<ImageUriAdapter.UriViewHolder> {
    private Context context;

    /**
     * 图片集合
     */
    protected List<Uri> mUris = new ArrayList<>();
    protected List<String> mPaths = new ArrayList<>();

    /**
     * 添加按钮的监听
     */
    private View.OnClickListener onClickListener;

    /**
     * 删除的监听
     */
    private DeleteOnClickListener deleteOnClickListener;

    /**
     * 最多的图片的数量
     */
    private int maxCount;

    public ImageUriAdapter(Context context, int maxCount, View.OnClickListener onClickListener, DeleteOnClickListener deleteOnClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.deleteOnClickListener = deleteOnClickListener;
        this.maxCount = maxCount;
        // Starts with only the add placeholder, so an empty grid shows one add tile.
        mUris.add(0, Uri.EMPTY);
        mPaths.add(0,"");
    }

    /**
     * 新添加数据
     * @param uris
     */
    public void addDatas(List<Uri> uris,List<String> paths) {
        // Drops the trailing placeholder before appending so it ends up last again. Example:
        // maxCount 9, list [EMPTY], 3 new items: removal leaves 0, appending gives 3, and 3 < 9
        // adds the placeholder back for 4 entries; with 9 real items none is added and the add
        // tile disappears.
        mUris.remove(mUris.size() - 1);
        mPaths.remove(mPaths.size() - 1);
        mUris.addAll(uris);
        mPaths.addAll(paths);
        if (mUris.size() < maxCount ) {
            mUris.add( Uri.EMPTY);
            mPaths.add("");
        }
       notifyDataSetChanged();
    }

    @Override
    public UriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UriViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_uri, parent, false));
    }

    @Override
    public void onBindViewHolder(final UriViewHolder holder, final int position) {

        // The placeholder entry is drawn as the add button; every other entry as an image with a
        // delete icon.
        if (Uri.EMPTY.equals(mUris.get(position))) {
            holder.imageView.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.addImage.setOnClickListener(onClickListener);
        } else {
            holder.addImage.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls back first so the owner removes the same index from its lists, keeping
                    // both sides aligned.
                    deleteOnClickListener.deleteOnClickListener(position);
                    mUris.remove(position);
                    mPaths.remove(position);
                    // Restores the add tile after deleting from a full grid: 9 images with
                    // maxCount 9 become 8, the last is real, so a placeholder is appended.
                    if (mUris.size() < (maxCount) && !Uri.EMPTY.equals(mUris.get(mUris.size() - 1))) {
                          mUris.add( Uri.EMPTY);
                          mPaths.add("");
                    }
                    notifyDataSetChanged();
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the paths into an ArrayList for the intent extra; no path type is
                    // set, so PreviewActivity loads them as local files.
                    List<String> images = new ArrayList<>();
                    images.addAll(mPaths);
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra(PreviewActivity.path_position, position);
                    intent.putStringArrayListExtra(PreviewActivity.image_path, (ArrayList) images);
                    context.startActivity(intent);
                }
            });
            Glide.with(context)
                    .load(mUris.get(position))
                    .apply(new RequestOptions()
                            .priority(Priority.HIGH)
                            .fitCenter())
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the placeholder entry when present.
        return mUris == null ? 0 : mUris.size();
    }

    class UriViewHolder extends RecyclerView.ViewHolder {
        private ImageView addImage;
        private ImageView imageView;
        private ImageView deleteImage;

        UriViewHolder(View itemView) {
            super(itemView);
            addImage = (ImageView) itemView.findViewById(R.id.addImage);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
        }
    }

    /**
     * 删除的监听
     */
    public interface DeleteOnClickListener {
        void deleteOnClickListener(int position);
    }


}
