/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device-and-cloud location service
 * that cannot run here.
 * AMapLocation: a location fix with an error code (0 when it is valid).
 */
package com.amap.api.location;

import android.location.Location;

/**
 * No getErrorCode here, unlike the AMap SDK's class.
 */
public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }

}
