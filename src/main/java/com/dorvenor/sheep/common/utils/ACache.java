package com.dorvenor.sheep.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：轻量的文件缓存，每个key一个文件，可设置保存时间
 * <p>
 * The files live in the folder "ACache" of the app's cache dir. A value saved with a time (in
 * seconds) carries its expiry at the front of its file; once it has passed, getAsString returns
 * null and deletes the file.
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";
    /** Separates the expiry prefix from the value: "{expiresAtMillis}|". */
    private static final char SEPARATOR = '|';
    private static final String NO_EXPIRY_PREFIX = "-1|";

    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        return get(new File(ctx.getCacheDir(), CACHE_DIR));
    }

    public static synchronized ACache get(File cacheDir) {
        String key = cacheDir.getAbsolutePath();
        ACache cache = mInstanceMap.get(key);
        if (cache == null) {
            cache = new ACache(cacheDir);
            mInstanceMap.put(key, cache);
        }
        return cache;
    }

    /** Saves the value under the key with no expiry. A null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, NO_EXPIRY_PREFIX + value);
    }

    /** Saves the value under the key for saveTime seconds. A null value removes the key. */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiresAt = System.currentTimeMillis() + saveTime * 1000L;
        write(key, expiresAt + String.valueOf(SEPARATOR) + value);
    }

    /** The value saved under the key, or null when there is none or it has expired. */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        String content;
        try {
            content = readFile(file);
        } catch (IOException e) {
            TLog.e("ACache read " + key + " failed: " + e.getMessage());
            return null;
        }
        int index = content.indexOf(SEPARATOR);
        if (index < 0) {
            return content;
        }
        long expiresAt;
        try {
            expiresAt = Long.parseLong(content.substring(0, index));
        } catch (NumberFormatException e) {
            return content;
        }
        if (expiresAt >= 0 && System.currentTimeMillis() > expiresAt) {
            file.delete();
            return null;
        }
        return content.substring(index + 1);
    }

    /** Deletes the value saved under the key; false when there was none. */
    public synchronized boolean remove(String key) {
        File file = newFile(key);
        return file.exists() && file.delete();
    }

    /** Deletes every value of this cache. */
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private synchronized void write(String key, String content) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            TLog.e("ACache can not create " + cacheDir.getAbsolutePath());
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(newFile(key));
            out.write(content.getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            TLog.e("ACache write " + key + " failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** One file per key, named by the key's hash so any key makes a valid file name. */
    private File newFile(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
