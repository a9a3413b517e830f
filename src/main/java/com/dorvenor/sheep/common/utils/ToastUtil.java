/*
 * Shows toasts through a single shared Toast. Each show cancels the previous toast and creates a
 * new one, and cancel hides it. Every access to the shared field runs on the main thread: directly
 * when the caller is already there, otherwise posted through a main-looper Handler. Because of
 * this, no locking is needed.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * 描述：Toast工具，同一时间只显示一个Toast，新的替换旧的
 * <p>
 * Can be called from any thread: the toast is always shown on the main thread. An empty text
 * shows nothing.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so work posted from any thread runs on the
     * main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * The toast being shown, or null; it is read and written only on the main thread.
     */
    private static Toast sToast;

    private ToastUtil() {
    }

    /** Shows a short toast with the application context. */
    public static void showTextToast(String msg) {
        show(AbsAppContext.context(), msg, Toast.LENGTH_SHORT);
    }

    /** Shows a short toast. */
    public static void showText(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows a toast for the given duration, {@link Toast#LENGTH_SHORT} (0) or
     * {@link Toast#LENGTH_LONG} (1).
     */
    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    // Setting it to null lets the next show skip cancelling a toast that is
                    // already gone.
                    sToast = null;
                }
            }
        });
    }

    private static void show(final Context context, final String msg, final int duration) {
        // Checked on the calling thread, so nothing is posted for an empty message;
        // TextUtils.isEmpty treats "  " as text, so such a message is shown.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    // Cancelling first makes the new message replace the old one at once instead
                    // of waiting behind it.
                    sToast.cancel();
                }
                // The application context keeps the toast from holding on to an activity.
                sToast = Toast.makeText(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context, msg, duration);
                sToast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posted work runs later, after the current caller returns, in the order it was
            // posted.
            sHandler.post(runnable);
        }
    }
}
