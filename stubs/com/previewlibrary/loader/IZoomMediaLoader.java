/*
 * Stand-in for IZoomMediaLoader of ZoomPreviewPicture (com.previewlibrary): the image loader the
 * app hands to ZoomMediaLoader, used by the preview pages to show each picture.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void onStop(Fragment context);

    void clearMemory(Context c);
}
