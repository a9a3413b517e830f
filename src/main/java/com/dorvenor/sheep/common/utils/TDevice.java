/*
 * Reads device facts for the rest of the app: the kind of active network, the app's version name,
 * the brand, model and Android release. It can also open the dialer. The network and version
 * lookups use the application context from AbsAppContext, so they need no caller context.
 * BaseMVCActivity compares getNetworkType with 0 to decide whether to show its network error view
 * or to refuse to open a screen.
 */
package com.dorvenor.sheep.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.dorvenor.sheep.common.application.AbsAppContext;

/**
 * 描述：设备信息工具（网络、版本、品牌型号、拨号）
 */
public class TDevice {

    /** No network connection. */
    public static final int NETTYPE_NONE = 0;
    /** Connected through Wi-Fi. */
    public static final int NETTYPE_WIFI = 1;
    /** Connected through the mobile network. */
    public static final int NETTYPE_MOBILE = 2;
    /** Connected some other way (ethernet, bluetooth, VPN...). */
    public static final int NETTYPE_OTHER = 3;

    private TDevice() {
    }

    /**
     * The kind of the active network connection: {@link #NETTYPE_NONE} (0) when there is none,
     * otherwise {@link #NETTYPE_WIFI}, {@link #NETTYPE_MOBILE} or {@link #NETTYPE_OTHER}.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AbsAppContext.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            // Without the connectivity service, the device is reported as offline.
            return NETTYPE_NONE;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting or already disconnecting counts as none,
        // so callers see NETTYPE_NONE until traffic can flow.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NETTYPE_NONE;
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETTYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETTYPE_MOBILE;
            default:
                return NETTYPE_OTHER;
        }
    }

    /** The app's versionName from its package info, or "" when it can't be read. */
    public static String getVersionName() {
        Context context = AbsAppContext.context();
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A package whose manifest has no versionName gives null, which is turned into "" so
            // callers never get null.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Brand of the device, e.g. "Xiaomi". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Model of the device, e.g. "MI 8". */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Name of the operating system, followed by a blank so that
     * getOsVersion() + getAndroidVersion() reads "Android 10".
     */
    public static String getOsVersion() {
        return "Android ";
    }

    /** Android release of the device, e.g. "10". */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Opens the dialer with the number filled in; the user still has to press call. Nothing
     * happens for an empty number.
     */
    public static void openDial(Context context, String number) {
        if (context == null || number == null || number.trim().length() == 0) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and needs no call permission; the trimmed number
        // goes into a tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; without it the start throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
