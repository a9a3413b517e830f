/*
 * Stand-in for IThumbViewInfo of ZoomPreviewPicture (com.previewlibrary): a picture handed to
 * GPreviewBuilder.setData, with its address and the on-screen bounds of its thumbnail. Beans
 * such as the app's ImagePreviewBean implement it.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;

public interface IThumbViewInfo {
    String getUrl();

    Rect getBounds();
}
