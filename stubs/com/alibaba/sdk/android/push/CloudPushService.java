/*
 * Stand-in for CloudPushService of the Alibaba cloud push SDK (com.alibaba.sdk.android.push):
 * registering the device and binding it to the signed-in account.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Declares only five of the SDK's methods.
 */
public interface CloudPushService {
    void setLogLevel(int level);

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
