/*
 * Wraps one AMap location client in a lazily created single instance configured for one-shot,
 * high-accuracy, uncached fixes with address lookup. Callers pass a listener to requestLocation,
 * receive the result there, and call unRegistListener to stop the client and remove that listener.
 * The static helpers check the system GPS and network providers through LocationManager and open
 * the platform location settings screen.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalmetix.saas.AppContext;

public class LocationUtils {

    /**
     * Created once in the private constructor; every request shares this client and its options.
     */
    private AMapLocationClient mLocationClient = null;

    private static LocationUtils instance = null;

    private LocationUtils() {
        mLocationClient = new AMapLocationClient(AppContext.context());
        initOption();
    }

    /**
     * The first call builds the client with the application context; later calls return the same
     * object.
     */
    public final static LocationUtils instance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * 请求定位
     */
    public void requestLocation(AMapLocationListener listener) {
        // Sets this listener on the shared client before starting; with once-location enabled the
        // client delivers a single fix per start.
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    /**
     * 取消注册监听器
     */
    public void unRegistListener(AMapLocationListener listener) {
        // Stops the client before removing the listener, so no further results reach it.
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(listener);
    }


    private void initOption() {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //为了保证时效性,设置无缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }


    /**
     * gps定位是否可用
     */
    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) AppContext.context().getSystemService(Context.LOCATION_SERVICE);
        // True only for the GPS provider; isLocationEnabled also accepts the network provider.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 定位是否是可用 显示方式不关心
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) AppContext.context().getSystemService(Context.LOCATION_SERVICE);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return network || gps;
    }

    /**
     * 打开gps设置页面
     */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen start from any context; a failure, such as no current
        // activity, is only logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getActivityManager().currentActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
