/*
 * Lays a picture out with icon views on top, each placed over its point on the picture. addIcons
 * makes one ImageView per IconBean and tags it with its bean. onLayout finds where the picture is
 * drawn through getImageRect, centres each icon on its point, and reports each new picture size to
 * the ready listener. setImageBitmap clears the recorded size, so the listener hears again for
 * every new picture.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标注点的图片: a picture with icons pinned to points of it. Each icon's point is a fraction of
 * the picture's width and height (sx, sy), so the icons stay on their spots however the picture
 * is scaled; an icon is centred on its point. Tapping an icon tells the icon listener; the layout
 * listener hears when the picture has its size on screen.
 */
public class ImageDotLayout extends FrameLayout {

    private final ImageView mImageView;
    private final List<IconBean> mIcons = new ArrayList<>();
    /**
     * One view per entry of mIcons, in the same order; only these views are removed when the icons
     * change.
     */
    private final List<View> mIconViews = new ArrayList<>();
    private OnIconClickListener mOnIconClickListener;
    private OnLayoutReadyListener mOnLayoutReadyListener;
    /**
     * The picture size last reported to the ready listener; zero until one is reported.
     */
    private int mReadyWidth;
    private int mReadyHeight;

    public ImageDotLayout(Context context) {
        this(context, null);
    }

    public ImageDotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        // With a wrap_content height this lets the view's height follow the picture's aspect
        // ratio.
        mImageView.setAdjustViewBounds(true);
        // Added first, so the icon views added later are drawn above it.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // The scale type changes the image matrix that getImageRect reads, so the icons follow it
        // on the next layout.
        mImageView.setScaleType(scaleType);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        // Zeroed so that the next layout with a size reports readiness, even when the new picture
        // has the old size.
        mReadyWidth = 0;
        mReadyHeight = 0;
        requestLayout();
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        mOnIconClickListener = listener;
    }

    public void setOnLayoutReadyListener(OnLayoutReadyListener listener) {
        mOnLayoutReadyListener = listener;
    }

    /** Shows these icons in place of the ones shown before. */
    public void addIcons(List<IconBean> icons) {
        for (View v : mIconViews) {
            removeView(v);
        }
        mIconViews.clear();
        mIcons.clear();
        // A null list leaves no icons.
        if (icons != null) {
            mIcons.addAll(icons);
        }
        for (final IconBean bean : mIcons) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(bean.drawable);
            // The tag carries the bean to onLayout and, through the icon view passed to it, to the
            // click listener.
            iconView.setTag(bean);
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnIconClickListener != null) {
                        mOnIconClickListener.onIconClick(v);
                    }
                }
            });
            mIconViews.add(iconView);
            addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first; the icons are then moved onto their points.
        super.onLayout(changed, left, top, right, bottom);
        RectF imageRect = getImageRect();
        if (imageRect == null) {
            return;
        }
        for (View iconView : mIconViews) {
            IconBean bean = (IconBean) iconView.getTag();
            int w = iconView.getMeasuredWidth();
            int h = iconView.getMeasuredHeight();
            // E.g. a picture drawn from 0,0 to 400,300 with sx 0.5, sy 0.25 and a 40x40 icon gives
            // x 180 and y 55, so the icon's centre sits on 200,75.
            int x = (int) (imageRect.left + bean.sx * imageRect.width() - w / 2f);
            int y = (int) (imageRect.top + bean.sy * imageRect.height() - h / 2f);
            iconView.layout(x, y, x + w, y + h);
        }
        int width = mImageView.getWidth();
        int height = mImageView.getHeight();
        // Only a non-zero size that differs from the last one reported triggers the listener.
        if (width > 0 && height > 0 && (width != mReadyWidth || height != mReadyHeight)) {
            mReadyWidth = width;
            mReadyHeight = height;
            if (mOnLayoutReadyListener != null) {
                // Posted so that icons added from the listener are laid out in a new pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnLayoutReadyListener != null) {
                            mOnLayoutReadyListener.onLayoutReady();
                        }
                    }
                });
            }
        }
    }

    /** Where the picture is drawn inside this layout; null before it has a size. */
    private RectF getImageRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null || mImageView.getWidth() == 0 || mImageView.getHeight() == 0) {
            return null;
        }
        // Drawable bounds are in the drawable's own pixels. The image matrix maps them into the
        // image view's content area, and the offset moves that area into this layout's
        // coordinates.
        RectF rect = new RectF(drawable.getBounds());
        Matrix matrix = mImageView.getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        rect.offset(mImageView.getLeft() + mImageView.getPaddingLeft(), mImageView.getTop() + mImageView.getPaddingTop());
        return rect;
    }

    /** 标注点: its id, its point as fractions of the picture's size, and its picture. */
    public static class IconBean {
        public int id;
        /**
         * Fractions of the picture's width and height; no range is checked, so values outside 0 to
         * 1 place the icon off the picture.
         */
        public float sx;
        public float sy;
        public Drawable drawable;

        public IconBean(int id, float sx, float sy, Drawable drawable) {
            this.id = id;
            this.sx = sx;
            this.sy = sy;
            this.drawable = drawable;
        }
    }

    public interface OnIconClickListener {
        void onIconClick(View iconView);
    }

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }
}
