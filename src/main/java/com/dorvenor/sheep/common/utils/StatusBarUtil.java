/*
 * Adjusts an activity's status bar: it can make the bar transparent with the layout reaching under
 * it, choose dark or light icons, set a solid colour, and pad the root view below the bar.
 * BaseMVCActivity calls setRootViewFitsSystemWindows, then setTranslucentStatus, then
 * setStatusBarDarkTheme. When dark icons aren't available, it falls back to setStatusBarColor with
 * a translucent black. Every method changes the activity's window or decor view directly and keeps
 * no state.
 */
package com.dorvenor.sheep.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：状态栏工具（透明状态栏、状态栏颜色、深色文字图标）
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Sets fitsSystemWindows on the activity's root view (the first child of the content frame),
     * so that with fitSystemWindows true the layout is padded below the status bar.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // The content frame's first child is the view passed to setContentView; in BaseMVCActivity
        // that is the inflated base_root_view.
        ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);
        if (winContent != null && winContent.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }

    /** Makes the status bar transparent and lets the layout reach under it. */
    @SuppressWarnings("deprecation")
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the content start at the top of the screen, behind the status
            // bar; LAYOUT_STABLE keeps the insets given to the layout fixed while bars show or
            // hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Keep a light status bar flag that may already be set.
            decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) | option);
            // The translucent flag would make the system draw its own scrim and ignore the colour
            // set below. It is cleared here so the window draws the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Android 5.0 there is no status bar colour, so the translucent flag alone puts
            // the layout under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Chooses dark (dark true) or light status bar text and icons.
     *
     * @return false when the system can't do it (below Android 6.0), so the caller can give the
     * status bar a darker colour instead
     */
    @SuppressWarnings("deprecation")
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag asks for dark icons on a light bar background; clearing it
            // brings back light icons.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        return true;
    }

    /** Colours the status bar (Android 5.0 and later). */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            // colorId is passed on as it is, so it must be an ARGB value such as 0x55000000, not a
            // resource id.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorId);
        }
    }
}
