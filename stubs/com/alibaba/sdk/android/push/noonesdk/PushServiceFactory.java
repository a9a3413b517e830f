/*
 * Stand-in for PushServiceFactory of the Alibaba cloud push SDK
 * (com.alibaba.sdk.android.push.noonesdk), a cloud service that can't run here. Its
 * CloudPushService works locally: register gives this installation's own device id (a random id
 * made once and kept in the app's preferences), and bindAccount/unbindAccount keep the bound
 * account; no message ever arrives.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static LocalPushService sService;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new LocalPushService(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            throw new IllegalStateException("PushServiceFactory.init(context) must be called first");
        }
        return sService;
    }

    private static final class LocalPushService implements CloudPushService {
        private static final String PREFS = "local_cloud_push";
        private final SharedPreferences prefs;
        private final Handler main = new Handler(Looper.getMainLooper());
        private int logLevel;
        private boolean registered;

        LocalPushService(Context context) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public void setLogLevel(int level) {
            // The level is only stored and nothing reads it here, unlike the Alibaba SDK, where it
            // sets how much the push service logs.
            logLevel = level;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            registered = true;
            final String deviceId = getDeviceId();
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onSuccess(deviceId);
                }
            });
        }

        @Override
        public synchronized String getDeviceId() {
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            return id;
        }

        @Override
        public void bindAccount(final String account, final CommonCallback callback) {
            if (!registered) {
                fail(callback, "-1", "register first");
                return;
            }
            if (account == null || account.isEmpty()) {
                fail(callback, "-2", "account is empty");
                return;
            }
            prefs.edit().putString("account", account).apply();
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onSuccess(account);
                }
            });
        }

        @Override
        public void unbindAccount(final CommonCallback callback) {
            if (!registered) {
                fail(callback, "-1", "register first");
                return;
            }
            final String account = prefs.getString("account", "");
            prefs.edit().remove("account").apply();
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onSuccess(account);
                }
            });
        }

        private void fail(final CommonCallback callback, final String code, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onFailed(code, message);
                }
            });
        }

        private void post(Runnable r) {
            main.post(r);
        }
    }
}
