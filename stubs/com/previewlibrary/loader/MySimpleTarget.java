/*
 * Stand-in for MySimpleTarget of ZoomPreviewPicture (com.previewlibrary), which no registry here
 * serves: what an IZoomMediaLoader tells the preview page about one picture it loads.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
