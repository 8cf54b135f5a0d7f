/*
 * Stand-in for Matisse (Zhihu's media picker): from(activity).choose(types) builds a
 * SelectionCreator that opens the system picker; obtain*Result turn the returned Intent into
 * uris and local file paths (content is copied into the cache dir, as callers need files).
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static Context appContext;
    /** The request last started, like Matisse's SelectionSpec singleton. */
    static SelectionCreator current;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // mediaTypeExclusive is ignored here, while Matisse uses it to keep images and videos from
        // being picked together.
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        return new ArrayList<>(resolve(data).uris);
    }

    public static List<String> obtainPathResult(Intent data) {
        return new ArrayList<>(resolve(data).paths);
    }

    /** The system picker has no "original" toggle, so this is false unless the Intent says so. */
    public static boolean obtainOriginalState(Intent data) {
        return data != null && data.getBooleanExtra("extra_result_original_enable", false);
    }

    /** Items that fail a filter or cannot be read are left out. */
    private static Result resolve(Intent data) {
        SelectionCreator spec = current;
        if (spec != null && spec.result != null && spec.resultData == data) {
            return spec.result;
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        } else if (spec != null && spec.captureFile != null && spec.captureFile.length() > 0) {
            picked.add(spec.captureUri);
        }
        Result result = new Result();
        for (Uri uri : picked) {
            if (spec != null && result.uris.size() >= spec.maxSelectable) {
                break;
            }
            String path;
            if (uri == null || spec != null && rejected(spec, uri) || (path = pathOf(spec, uri)) == null) {
                continue;
            }
            result.uris.add(uri);
            result.paths.add(path);
        }
        if (spec != null) {
            spec.resultData = data;
            spec.result = result;
            // Matisse calls this listener each time the selection changes in its grid; here it
            // fires once, when a result is first resolved.
            if (spec.onSelectedListener != null) {
                spec.onSelectedListener.onSelected(new ArrayList<>(result.uris), new ArrayList<>(result.paths));
            }
        }
        return result;
    }

    private static boolean rejected(SelectionCreator spec, Uri uri) {
        if (spec.filters.isEmpty() || appContext == null) {
            return false;
        }
        boolean captured = uri.equals(spec.captureUri);
        String size = captured ? String.valueOf(spec.captureFile.length()) : query(uri, OpenableColumns.SIZE);
        Item item = new Item(uri, captured ? "image/jpeg" : typeOf(uri), size == null ? 0 : Long.parseLong(size));
        // Filters run after picking, so a rejected item is simply dropped, whereas Matisse's grid
        // refuses it when it is tapped.
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(appContext, item);
            if (cause != null) {
                IncapableCause.handleCause(appContext, cause);
                return true;
            }
        }
        return false;
    }

    /** A local file path for the uri, copying content into cache/matisse when needed. */
    private static String pathOf(SelectionCreator spec, Uri uri) {
        if (spec != null && uri.equals(spec.captureUri)) {
            return spec.captureFile.getPath();
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = String.valueOf(uri.getLastPathSegment());
        }
        if (!name.contains(".")) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeOf(uri));
            name += "." + (extension == null ? "jpg" : extension);
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        File file = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        dir.mkdirs();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    /** Picked uris and their local paths, index-aligned. */
    static final class Result {
        final List<Uri> uris = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
    }

    private static String typeOf(Uri uri) {
        try {
            return appContext.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String query(Uri uri, String column) {
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
