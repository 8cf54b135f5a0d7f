package cn.zalleren.pack.affix;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import cn.zalleren.pack.HttpUrl;

/**
 * What Glide loads for a media entry: URLs, local paths and content URIs as they are, server
 * paths under HttpUrl.BASE_IMG_URL; audio has no picture and shows a fixed icon.
 */
final class MediaSource {

    static final int AUDIO_ICON = android.R.drawable.ic_lock_silent_mode_off;

    private MediaSource() {
    }

    static boolean isAudio(LocalMedia media) {
        return media.getMimeType() == PictureMimeType.ofAudio();
    }

    static String of(LocalMedia media) {
        String path = media.getPath();
        if (path == null || path.contains("http") || path.startsWith("/") || path.contains("://")) {
            return path;
        }
        return HttpUrl.BASE_IMG_URL + path;
    }
}
