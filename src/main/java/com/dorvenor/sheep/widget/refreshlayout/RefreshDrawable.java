/*
 * Abstract base for the pull-to-refresh indicator. It keeps the owning layout, reaches the Context
 * through it, and leaves drawing, progress and colours to subclasses. As a Drawable.Callback it
 * passes redraw and scheduling requests from inner drawables up to its own host under its own
 * identity. It always reports itself as translucent and ignores alpha and colour filters.
 */
package com.dorvenor.sheep.widget.refreshlayout;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Indicator drawn by PullRefreshLayout above its content. The layout reports the pull progress
 * (setPercent), moves the indicator with the content (offsetTopAndBottom), and starts it while
 * refreshing and stops it when done.
 */
public abstract class RefreshDrawable extends Drawable implements Drawable.Callback, Animatable {

    /**
     * Also the only source of the Context; the constructor's context argument is not stored.
     */
    private final PullRefreshLayout mRefreshLayout;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        mRefreshLayout = layout;
    }

    public Context getContext() {
        // Without a layout there is no Context, so callers get null rather than an exception.
        return mRefreshLayout != null ? mRefreshLayout.getContext() : null;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * @param percent how far the content has been pulled, 1 being the refresh threshold
     */
    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    /**
     * The content moved by offset pixels (down is positive).
     */
    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void invalidateDrawable(Drawable who) {
        // Sets this drawable as the one to redraw, so a host that only knows this drawable still
        // responds when an inner drawable changes.
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            // Keeps animation frames of inner drawables running on the host's scheduler under this
            // drawable's identity; nothing is scheduled while no callback is attached.
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    @Override
    public int getOpacity() {
        // Translucent tells the framework that pixels behind the indicator may show through, so it
        // never treats the indicator as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
