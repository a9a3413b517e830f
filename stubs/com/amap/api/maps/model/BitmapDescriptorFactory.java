/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), a native OpenGL map that cannot run on
 * this JVM.
 * BitmapDescriptorFactory: makes marker pictures from bitmaps.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
