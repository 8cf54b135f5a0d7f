/*
 * Stand-in for PictureSelector 2.2 (LuckSiege's media picker): create(activity).openGallery(type)
 * builds a PictureSelectionModel that opens the system picker; obtainMultipleResult turns the
 * returned Intent into LocalMedia with local file paths (content is copied into the picker's
 * cache dir; images are compressed there when compress(true) was asked).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which opens its own gallery screen and puts the picked list into the result
 * Intent, this stub uses the system picker. It rebuilds the list from the returned URIs, copying
 * each item into the cache dir, so the paths it reports are copies rather than the originals.
 */
public final class PictureSelector {

    private static final int MAX_SIDE = 1280;
    private static Context appContext;
    /** The request last started (obtainMultipleResult reads its options). */
    static PictureSelectionModel current;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** @param mimeType PictureMimeType.ofImage() / ofVideo() / ofAudio() (0: all) */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** For openExternalPreview. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity, 0);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel spec = current;
        // The same Intent object returns a copy of the stored list, so a second call neither
        // copies nor compresses again. Any other Intent, including null, is read afresh.
        if (spec != null && spec.result != null && spec.resultData == data) {
            return new ArrayList<>(spec.result);
        }
        List<LocalMedia> result = new ArrayList<>();
        int chooseMode = spec == null ? 0 : spec.chooseMode;
        // If no request was started through this stub, there is no limit and the kind falls back
        // to image.
        int max = spec == null ? Integer.MAX_VALUE : spec.maxSelectNum;
        ClipData clip = data == null ? null : data.getClipData();
        List<Uri> uris = new ArrayList<>();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (appContext != null) {
            for (Uri uri : uris) {
                if (result.size() >= max) {
                    break;
                }
                LocalMedia media = uri == null ? null : copy(uri, chooseMode);
                if (media != null) {
                    result.add(media);
                }
            }
            if (uris.isEmpty() && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                // camera without EXTRA_OUTPUT: the photo comes back as a thumbnail bitmap
                File file = newCacheFile("IMG.jpg");
                if (save(data.getParcelableExtra("data"), file)) {
                    result.add(media(file.getPath(), PictureMimeType.ofImage()));
                }
            }
            if (spec != null && spec.compress) {
                for (LocalMedia media : result) {
                    if (media.getMimeType() == PictureMimeType.ofImage()) {
                        // Compression here is only a power-of-two downsample to MAX_SIDE, saved as
                        // JPEG at quality 60. This is not the library's own compressor.
                        media.setCompressPath(compress(media.getPath(), spec.minimumCompressSize));
                        media.setCompressed(true);
                    }
                }
            }
        }
        if (spec != null) {
            spec.resultData = data;
            spec.result = result;
        }
        return new ArrayList<>(result);
    }

    /** Copies the picked content into the cache dir, keeping its file name. */
    private static LocalMedia copy(Uri uri, int chooseMode) {
        ContentResolver resolver = appContext.getContentResolver();
        String mime;
        try {
            mime = resolver.getType(uri);
        } catch (RuntimeException e) {
            mime = null;
        }
        if ("file".equals(uri.getScheme())) {
            return media(uri.getPath(), kind(mime, uri.getPath(), chooseMode));
        }
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = String.valueOf(uri.getLastPathSegment());
        }
        if (!name.contains(".") && MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) != null) {
            name += "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        }
        File file = newCacheFile(name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
        return media(file.getPath(), kind(mime, name, chooseMode));
    }

    private static LocalMedia media(String path, int mimeType) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setMimeType(mimeType);
        return media;
    }

    /** PictureMimeType int from the MIME type or file name; else what the gallery was opened for. */
    private static int kind(String mime, String name, int chooseMode) {
        if (mime == null) {
            mime = URLConnection.guessContentTypeFromName(name);
        }
        if (mime != null && mime.startsWith("video/")) {
            return PictureMimeType.ofVideo();
        }
        if (mime != null && mime.startsWith("audio/")) {
            return PictureMimeType.ofAudio();
        }
        if (mime != null && mime.startsWith("image/")) {
            return PictureMimeType.ofImage();
        }
        // For example, a URI with no MIME type and no guessable name, picked from a gallery opened
        // for all kinds (0), is reported as an image.
        return chooseMode == 0 ? PictureMimeType.ofImage() : chooseMode;
    }

    /** A JPEG of the image downsampled to at most MAX_SIDE px; the path itself when at most minKb KB or not decodable. */
    private static String compress(String path, int minKb) {
        File source = new File(path);
        if (source.length() <= minKb * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = longSide > 0 ? BitmapFactory.decodeFile(path, options) : null;
        File target = newCacheFile("compress.jpg");
        return bitmap != null && save(bitmap, target) ? target.getPath() : path;
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static File newCacheFile(String name) {
        File dir = PictureFileUtils.getCacheDir(appContext);
        dir.mkdirs();
        return new File(dir, System.nanoTime() + "_" + name.replace('/', '_'));
    }

    private static String query(Uri uri, String column) {
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
