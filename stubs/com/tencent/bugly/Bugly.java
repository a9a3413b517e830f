/*
 * Stand-in for Bugly (com.tencent.bugly), a crash-reporting and upgrade cloud service that can't
 * run here: init keeps the app id and strategy and reports nothing.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static String sAppId;
    private static boolean sDebug;
    private static CrashReport.UserStrategy sStrategy;

    private Bugly() {
    }

    public static synchronized void init(Context context, String appId, boolean isDebug,
                                         CrashReport.UserStrategy strategy) {
        sAppId = appId;
        sDebug = isDebug;
        sStrategy = strategy;
    }



}
