/*
 * Wraps one image address together with its on-screen bounds for the preview library's thumbnail
 * type; the address is fixed at construction, while setBounds can replace the bounds.
 */
package com.zalmetix.saas.entity;

import android.graphics.Rect;
import com.previewlibrary.enitity.IThumbViewInfo;
import java.io.Serializable;

public class ImagePreviewBean implements IThumbViewInfo, Serializable {
    private String url;
    /**
     * transient keeps the Rect out of Java serialization, so a deserialized copy has null bounds
     * until setBounds runs again.
     */
    private transient Rect bounds;

    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public ImagePreviewBean(String url) {
        this.url = url;
    }
}
