/*
 * Matisse filter limited to GIFs by constraintTypes. filter decodes only the image bounds to learn
 * the width and height without loading pixels. It then rejects the item with a dialog cause when
 * either side is under the minimum or the byte size exceeds the maximum. Returning null accepts
 * the item.
 */
package cn.zalleren.pack.matisse;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * Rejects GIFs smaller than minWidth x minHeight pixels or larger than maxSize bytes.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items that are not GIFs pass unchecked.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            // An unreadable stream rejects the item with a plain cause.
            return new IncapableCause("无法读取该GIF图片");
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The limit is shown as the byte value divided twice by Filter.K. Integer division
            // rounds down, so a limit that is not a whole multiple shows a smaller number.
            return new IncapableCause(IncapableCause.DIALOG, "GIF图片尺寸应不小于" + mMinWidth + "x" + mMinHeight
                    + "，大小不超过" + mMaxSize / Filter.K / Filter.K + "M");
        }
        return null;
    }
}
