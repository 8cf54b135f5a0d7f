/*
 * Measures and empties the app's internal cache directory and, while external storage is mounted,
 * its external cache directory. The size is a recursive walk that sums file lengths and is then
 * formatted as text. Clearing walks the same trees depth first and deletes each child after its
 * contents, so the cache roots themselves remain.
 */
package cn.zalleren.pack.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class DataCleanManagerUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null here; getFolderSize counts a null
            // directory as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or a denied read, and that directory then counts
        // as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Runs after the recursive call because File.delete fails on a directory that is
                // not empty.
                child.delete();
            }
        }
    }

    /** 0 bytes reads "0.0MB" (what the screen shows after clearing); else KB, MB or GB with one decimal. */
    private static String getFormatSize(long bytes) {
        // For example, 1,572,864 bytes is 1536 KB, or 1.5 MB, and prints 1.5MB; 512 bytes prints
        // 0.5KB.
        double kb = bytes / 1024.0;
        double mb = kb / 1024.0;
        if (bytes == 0) {
            return "0.0MB";
        } else if (mb < 1) {
            return String.format(Locale.US, "%.1fKB", kb);
        } else if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
