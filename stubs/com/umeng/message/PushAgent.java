/*
 * Stand-in for PushAgent of the Umeng push SDK (com.umeng.message), a cloud push service that
 * can't run here. It keeps the app's settings and handlers; register() reports failure, since
 * there is no push service to register with.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent sInstance;

    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber = 1;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /**
     * The number is only stored and nothing reads it; the Umeng SDK uses it to cap how many of its
     * notifications stay in the notification bar at once, removing older ones.
     */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }


    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }


    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }


    public void register(final UPushRegisterCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "push service not available");
            }
        });
    }
}
