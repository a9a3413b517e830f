package com.zalmetix.saas.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕工具.
 */
public class ScreenUtils {

    /** 导航栏高度 in px, 0 when the system declares none. */
    public static int getnavigationbarheight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
