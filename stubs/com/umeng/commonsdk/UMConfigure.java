/*
 * Stand-in for UMConfigure of the Umeng common SDK (com.umeng.commonsdk), an analytics cloud
 * service that can't run here. It keeps the settings the app makes and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;
    private static boolean sInitialized;
    private static String sAppKey;
    private static String sChannel;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }


    public static void preInit(Context context, String appkey, String channel) {
        sAppKey = appkey;
        sChannel = channel;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppKey = appkey;
        sChannel = channel;
        sInitialized = true;
    }



}
