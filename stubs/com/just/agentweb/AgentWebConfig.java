/*
 * Stand-in for AgentWebConfig of AgentWeb (com.just.agentweb), which no registry here serves:
 * clearDiskCache empties the WebView's disk caches of the app.
 */
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void clearDiskCache(Context context) {
        if (context == null) return;
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            String[] names = {"org.chromium.android_webview", "WebView", "webviewCache", "agentweb-cache"};
            for (String name : names) {
                deleteRecursively(new File(cacheDir, name));
            }
        }
    }

    private static void deleteRecursively(File file) {
        if (!file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
