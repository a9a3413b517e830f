/*
 * Converts between dp, sp and pixels using the display metrics of the context's resources. It also
 * reads the screen size and status bar height from the same resources; each method uses the
 * Context only to reach its Resources.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸与屏幕工具: dp/sp/px conversion, screen size and status bar height.
 */
public class ViewUtils {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** px 转 dp */
    public static int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** sp 转 px */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels when the system text is larger.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 状态栏高度 in px, 0 when the system does not declare one. */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the platform's resources. An id of 0 means the
        // platform has no such resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
