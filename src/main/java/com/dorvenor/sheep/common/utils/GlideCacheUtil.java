/*
 * Reports and clears Glide's picture caches: the memory cache, the disk cache through Glide's own
 * API, and the files under Glide's default disk cache folder inside the app's cache directory.
 * getCacheSize walks that folder and adds up the file lengths. It then formats the total with two
 * decimals and a B, KB, MB or GB unit. The single eager instance holds no state, so every call is
 * independent of the others.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述：Glide图片缓存工具（缓存大小、清除缓存）
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** Empties the in-memory picture cache; runs on the main thread only. */
    public void clearImageMemoryCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide allows clearMemory only on the main thread, so a call from any other thread is
            // skipped without notice.
            Glide.get(context).clearMemory();
        }
    }

    /** Empties the on-disk picture cache, in the background when called on the main thread. */
    public void clearImageDiskCache(final Context context) {
        // The application context keeps the background thread from holding on to an activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide's clearDiskCache must not run on the main thread, so from there it goes to a
            // new thread, and the method returns before the clearing ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * Empties both picture caches and deletes the files of the disk cache folder right away, so
     * that a following getCacheSize reads "0M".
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        // Passing false keeps the cache folder itself and deletes only what is inside it.
        deleteFolderFile(getCacheDir(context), false);
    }

    /**
     * Size of the disk picture cache for display: "0M" when it is empty, otherwise e.g. "512.00KB",
     * "12.34MB" or "1.05GB".
     */
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(getCacheDir(context)));
    }

    private File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    private long getFolderSize(File file) {
        long size = 0;
        // A missing folder counts as 0 bytes, which getFormatSize shows as "0M".
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder; the path's own length
        // is then the result.
        if (fileList == null) {
            return file.length();
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    private void deleteFolderFile(File file, boolean deleteThisPath) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are removed depth first with true, so each subfolder is emptied before
                // it is deleted itself.
                deleteFolderFile(child, true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * Each step divides by 1024 and stops at the first unit whose value is below 1024: 1536 bytes
     * give 1.5 KB, shown as "1.50KB", while 500 bytes stay "500.00B".
     */
    private static String getFormatSize(double size) {
        if (size <= 0) {
            return "0M";
        }
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return format(size) + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Going through Double.toString rounds the printed decimal, so 1.005 becomes "1.01"; new
        // BigDecimal(1.005) would hold the binary value just under it and give "1.00".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
