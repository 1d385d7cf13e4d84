/*
 * Measures and empties the app's cache folders by walking them recursively. getTotalCacheSize sums
 * file lengths in the internal cache, and in the external cache when external storage is mounted,
 * then formats the total. clearAllCache deletes the contents of the same folders.
 */
package com.evleto.mvp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

// Size and clearing of the app's cache folders (internal and external).
public class DataManagerUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first, so each folder is empty before its own delete call. The root
     * folder itself is kept, and a null or unreadable folder is skipped.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) deleteDir(f);
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder. A file therefore counts
        // its own length, and anything else counts as 0.
        if (children == null) return file != null && file.isFile() ? file.length() : 0;
        long size = 0;
        for (File f : children) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Below 1 KB the cache counts as empty, shown "0M" as SettingActivity expects.
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) return "0M";
        double mb = kb / 1024;
        if (mb < 1) return String.format(Locale.US, "%.2fKB", kb);
        double gb = mb / 1024;
        if (gb < 1) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
