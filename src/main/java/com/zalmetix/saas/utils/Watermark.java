/*
 * Draws a repeated-text watermark over an activity. The singleton Watermark holds the colour, size
 * and angle. show builds a WatermarkDrawable from them and sets it as the background of a
 * full-size FrameLayout added to the activity's content view. The layer is tagged with this
 * class's name so the next show finds and removes it first. WatermarkDrawable then tiles the text
 * at the given angle each time the layer draws, shifting every other row by half a step.
 */
package com.zalmetix.saas.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面水印: covers the activity's content with the text repeated diagonally in faint grey. The
 * layer does not take touches.
 */
public class Watermark {

    /**
     * Created on the first getInstance call. Its settings apply to every activity it decorates.
     */
    private static Watermark sInstance;

    /** Text colour: translucent grey that stays readable over photos. */
    private int mTextColor = 0x30000000;
    /**
     * In sp; show multiplies it by scaledDensity, so 16 becomes 16 × 2.75 = 44 px at that scale.
     */
    private float mTextSize = 16;
    /**
     * Degrees passed to Canvas.rotate. A negative value turns the text anticlockwise, so the rows
     * rise to the right.
     */
    private float mRotation = -25;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            sInstance = new Watermark();
        }
        return sInstance;
    }

    /** 显示水印 over the activity's content; a second call replaces the earlier layer. */
    public void show(Activity activity, String text) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        // Finds the layer added by an earlier show, so repeated calls replace it instead of
        // stacking layers.
        View old = rootView.findViewWithTag(Watermark.class.getName());
        if (old != null) {
            rootView.removeView(old);
        }
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text == null ? "" : text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize * activity.getResources().getDisplayMetrics().scaledDensity;
        drawable.mRotation = mRotation;

        FrameLayout layout = new FrameLayout(activity);
        layout.setTag(Watermark.class.getName());
        layout.setBackground(drawable);
        layout.setClickable(false);
        layout.setFocusable(false);
        // Added as the last child, so it draws above the existing content.
        rootView.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Paints the text across whatever bounds it is given. show fills the fields before the
     * drawable is attached.
     */
    private static class WatermarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            // Nothing is drawn before layout gives the view a size, or when the text is empty.
            if (width == 0 || height == 0 || mText.isEmpty()) {
                return;
            }
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            float textWidth = mPaint.measureText(mText);
            // The horizontal step is the text width plus a gap of three text sizes, and rows are
            // six text sizes apart. With 44 px text measuring 200 px wide, copies repeat every 332
            // px and rows every 264 px.
            float stepX = textWidth + mTextSize * 3;
            float stepY = mTextSize * 6;
            // Drawn over a square around the rotated view so the corners are covered too.
            int diagonal = (int) Math.sqrt(width * width + height * height);
            // save and restore keep the rotation from affecting any later drawing on this canvas.
            canvas.save();
            canvas.rotate(mRotation, width / 2f, height / 2f);
            int row = 0;
            // Rows run from half a diagonal above the centre to half a diagonal below it. For a
            // 1080×1920 view the diagonal is 2202, so y goes from −141 to 2061.
            for (float y = (height - diagonal) / 2f; y <= (height + diagonal) / 2f; y += stepY) {
                // Odd rows start half a step further left, which gives a staggered brick pattern.
                // Starting earlier rather than later keeps the left edge covered.
                float offset = (row++ % 2) * stepX / 2;
                for (float x = (width - diagonal) / 2f - offset; x <= (width + diagonal) / 2f; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the text is partly transparent and the rest of the
            // bounds is left untouched.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
