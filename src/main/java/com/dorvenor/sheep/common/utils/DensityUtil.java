/*
 * Converts dp to pixels and reads the screen size in pixels. Each conversion multiplies by the
 * display density and adds 0.5 before the int cast to round. The screen size comes from the
 * metrics of the activity's default display.
 */
package com.dorvenor.sheep.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 描述：尺寸换算与屏幕尺寸
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to px with the screen density of the device, rounded to the nearest pixel. */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** dp to px with the density of the given context, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Width of the activity's display in pixels. */
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /** Height of the activity's display in pixels. */
    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on every call, so each read gives the display's size at
        // that moment, for example after a rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
