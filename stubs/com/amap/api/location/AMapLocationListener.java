/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device-and-cloud location service
 * that cannot run here.
 * AMapLocationListener: told each location fix.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
