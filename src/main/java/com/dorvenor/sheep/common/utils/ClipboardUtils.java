/*
 * Puts text on the system clipboard. It gets the clipboard service through the application context
 * from AbsAppContext, so callers need no context of their own; when the service is missing, the
 * copy does nothing.
 */
package com.dorvenor.sheep.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * 描述：剪贴板工具
 */
public class ClipboardUtils {

    private ClipboardUtils() {
    }

    /** Puts the text on the system clipboard as plain text. */
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) AbsAppContext.context()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
