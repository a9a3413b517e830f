/*
 * Span that adds a fixed number of pixels after the text it covers: getSize reports the measured
 * width plus letterSpace, so layout moves on further, while draw paints the text unchanged at the
 * given x, which leaves the extra space blank at the end.
 */
package com.zalmetix.saas.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 描述：文字间距
 *
 */
public class LetterSpaceSpan extends ReplacementSpan {
    private int letterSpace;

    public LetterSpaceSpan(int letterSpace) {
        this.letterSpace = letterSpace;
    }

    @Override
    public int getSize(Paint paint, CharSequence sequence, int start, int end, Paint.FontMetricsInt fm) {
        if (sequence == null) {
            return 0;
        }
        // The fraction is cut off before the spacing is added, so text measuring 42.7 px with
        // letterSpace 6 reports 48.
        return (int) paint.measureText(sequence, start, end) + letterSpace;

    }

    @Override
    public void draw(Canvas canvas, CharSequence sequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (sequence == null) {
            return;
        }
        canvas.drawText(sequence, start, end, x, y, paint);

    }
}
