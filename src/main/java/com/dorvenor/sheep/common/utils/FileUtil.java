/*
 * Loads a whole file from the app's assets as one UTF-8 string. The stream is copied into memory
 * in 4 KB chunks. When opening or reading fails, the error is logged through TLog and null is
 * returned.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：文件工具
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Reads a file of the app's assets as UTF-8 text. Returns null when the file can't be read
     * (the error is logged).
     */
    public static String getAssetsFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The collected bytes are decoded once at the end, so a multi-byte UTF-8 character
            // that straddles two 4 KB reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            TLog.e("FileUtil read assets " + fileName + " failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                // Closing in finally frees the asset stream on success and on failure alike; a
                // failing close is ignored because the result is already decided.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
