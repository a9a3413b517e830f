package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 描述：应用信息工具
 * <p>
 * Whether the running build is a debug build is read once from the app's debuggable flag by
 * {@link #syncIsDebug(Context)}, which the Application calls at start.
 */
public class AppUtils {

    private static Boolean isDebug = null;

    private AppUtils() {
    }

    /** True for a debuggable build; false also when syncIsDebug has not run yet. */
    public static boolean isDebug() {
        return isDebug != null && isDebug;
    }

    /** Reads the debuggable flag of the app; call once from Application.onCreate. */
    public static void syncIsDebug(Context context) {
        if (isDebug == null && context != null) {
            ApplicationInfo info = context.getApplicationInfo();
            isDebug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}
