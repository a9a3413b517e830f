/*
 * Stand-in for PhotoView of chrisbanes' PhotoView library (com.github.chrisbanes.photoview),
 * which no registry here serves. The project uses it as an image view in a pager with a click
 * listener; this one shows its picture fitted in the view.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only fits the picture; unlike the library's PhotoView, it never zooms on pinch or double
        // tap and never pans.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
