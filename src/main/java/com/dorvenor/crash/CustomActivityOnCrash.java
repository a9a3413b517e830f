package com.dorvenor.crash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * Crash guard of release builds: an uncaught exception is logged, every open activity is closed so
 * none is left half broken, and the exception then goes on to the handler that was installed
 * before (which ends the process).
 */
public final class CustomActivityOnCrash {

    private static final String TAG = "CustomActivityOnCrash";
    private static Application application;
    private static boolean installed = false;

    private CustomActivityOnCrash() {
    }

    public static void install(Context context) {
        if (context == null || installed) {
            return;
        }
        application = (Application) context.getApplicationContext();
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "App has crashed on thread " + thread.getName(), throwable);
                try {
                    AbsAppContext.getActivityManager().finishAllActivity();
                } catch (Throwable t) {
                    Log.e(TAG, "Could not close the activities", t);
                }
                if (oldHandler != null) {
                    oldHandler.uncaughtException(thread, throwable);
                }
            }
        });
        installed = true;
        Log.i(TAG, "CustomActivityOnCrash has been installed in " + application.getPackageName());
    }
}
