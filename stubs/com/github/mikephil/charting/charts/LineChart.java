/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * LineChart: draws its line data sets (straight or cubic), their circles, the grid and the axis
 * labels (through the axes' formatters) and the description; a touch highlights the nearest
 * entry and shows the marker over it. Zooming is not done (the app turns it off).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> implements BarLineScatterCandleBubbleDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public LineData getData() {
        return mData;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setTextStyle(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    private float xMin() {
        return mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin();
    }

    private float xMax() {
        return mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax();
    }

    private float toPxX(float x) {
        float min = xMin(), max = xMax();
        float range = max - min;
        if (range == 0) return mContent.centerX();
        return mContent.left + (x - min) / range * mContent.width();
    }

    private float toPxY(YAxis axis, float y) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        if (range == 0) return mContent.centerY();
        return mContent.bottom - (y - axis.mAxisMinimum) / range * mContent.height();
    }

    /** The axis that scales the data: the left one unless only the right one is on. */
    private YAxis valueAxis() {
        return !mAxisLeft.isEnabled() && mAxisRight.isEnabled() ? mAxisRight : mAxisLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setColor(0xFFF7BD33);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // Both axes take the y range of all sets, and every set is drawn against one axis; the
        // library fits each axis to its own sets by AxisDependency.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());

        // Content area: room for the value labels on the sides and the x labels below/above.
        float pad = dp(8);
        float left = getPaddingLeft() + pad, right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad, bottom = getHeight() - getPaddingBottom() - pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            setTextStyle(mAxisLeft);
            left += widestLabel(mAxisLeft) + dp(4);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            setTextStyle(mAxisRight);
            right -= widestLabel(mAxisRight) + dp(4);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setTextStyle(mXAxis);
            float h = mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) bottom -= h;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));

        // No legend is drawn, though getLegend returns one; the library draws an enabled legend by
        // default and keeps room for it.
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        drawData(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private float widestLabel(YAxis axis) {
        float widest = 0;
        float[] values = yLabelValues(axis);
        for (float v : values) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return widest;
    }

    private float[] yLabelValues(YAxis axis) {
        int count = axis.getLabelCount();
        float min = axis.mAxisMinimum, max = axis.mAxisMaximum;
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) values[i] = min + i * step;
            return values;
        }
        // Unforced steps are the plain range over count; the library rounds the interval to a
        // round number, so labels here can land on uneven values.
        float step = (max - min) / count;
        if (axis.isGranularityEnabled()) step = Math.max(step, axis.getGranularity());
        if (step <= 0) return new float[]{min};
        double first = Math.ceil(min / step) * step;
        int n = 0;
        for (double v = first; v <= max + step * 1e-3; v += step) n++;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = (float) (first + i * step);
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled()) return;
        setTextStyle(axis);
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float[] values = yLabelValues(axis);
        float textShift = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (float v : values) {
            float y = toPxY(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getFormattedValue(v, axis);
                float x = isLeft ? mContent.left - dp(4) : mContent.right + dp(4);
                canvas.drawText(label, x, y + textShift, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(axis.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = isLeft ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        setTextStyle(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
        float min = xMin(), max = xMax();
        int count = mXAxis.getLabelCount();
        float step;
        if (mXAxis.isForceLabelsEnabled() || count <= 1) {
            step = count > 1 ? (max - min) / (count - 1) : Math.max(1f, max - min);
        } else {
            step = (max - min) / count;
            if (mXAxis.isGranularityEnabled()) {
                float g = mXAxis.getGranularity();
                step = g > 0 ? Math.max(g, (float) (Math.ceil(step / g) * g)) : step;
            }
        }
        if (step <= 0) step = 1f;
        // BOTH_SIDED leaves room above but draws labels only below; the library draws a row on
        // each side.
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float baseline = bottom ? mContent.bottom + dp(mXAxis.getYOffset()) - mTextPaint.ascent()
                : mContent.top - dp(mXAxis.getYOffset()) - mTextPaint.descent();
        // Unforced x labels start at the minimum here, not at the first multiple of the step as in
        // the library.
        for (float v = min; v <= max + step * 1e-3f; v += step) {
            float x = toPxX(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
                if (label == null || label.isEmpty()) continue;
                float w = mTextPaint.measureText(label);
                // Edge labels are pulled inside the view; the library does this only when
                // avoidFirstLastClipping is set.
                float lx = Math.max(w / 2, Math.min(getWidth() - w / 2, x));
                if (mXAxis.getLabelRotationAngle() != 0f) {
                    canvas.save();
                    canvas.rotate(mXAxis.getLabelRotationAngle(), lx, baseline);
                    canvas.drawText(label, lx, baseline, mTextPaint);
                    canvas.restore();
                } else {
                    canvas.drawText(label, lx, baseline, mTextPaint);
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
    }

    private void drawData(Canvas canvas) {
        YAxis axis = valueAxis();
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            Path path = new Path();
            Entry first = set.getEntryForIndex(0);
            path.moveTo(toPxX(first.getX()), toPxY(axis, first.getY()));
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry prev = set.getEntryForIndex(i - 1);
                Entry cur = set.getEntryForIndex(i);
                float px = toPxX(prev.getX()), py = toPxY(axis, prev.getY());
                float cx = toPxX(cur.getX()), cy = toPxY(axis, cur.getY());
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    Entry before = set.getEntryForIndex(Math.max(0, i - 2));
                    Entry next = set.getEntryForIndex(Math.min(set.getEntryCount() - 1, i + 1));
                    float intensity = set.getCubicIntensity();
                    float c1x = px + (cx - toPxX(before.getX())) * intensity;
                    float c1y = py + (cy - toPxY(axis, before.getY())) * intensity;
                    float c2x = cx - (toPxX(next.getX()) - px) * intensity;
                    float c2y = cy - (toPxY(axis, next.getY()) - py) * intensity;
                    path.cubicTo(c1x, c1y, c2x, c2y, cx, cy);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (px + cx) / 2;
                    path.cubicTo(mid, py, mid, cy, cx, cy);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(cx, py);
                    path.lineTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            // Entry values are never written by the points, though the library writes them by
            // default.
            canvas.drawPath(path, mLinePaint);
            if (set.isDrawCirclesEnabled()) {
                mLinePaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = toPxX(e.getX()), y = toPxY(axis, e.getY());
                    mLinePaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mLinePaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mLinePaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mLinePaint);
                    }
                }
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null) return;
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) return;
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) return;
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == mHighlight.getX()) {
                entry = set.getEntryForIndex(i);
                break;
            }
        }
        if (entry == null) return;
        float x = toPxX(entry.getX());
        float y = toPxY(valueAxis(), entry.getY());
        mMarker.refreshContent(entry, mHighlight);
        // No highlight indicator lines are drawn through the entry; the library draws them by
        // default.
        mMarker.draw(canvas, x, y);
    }

    /** The entry nearest to the touched x, over all data sets. */
    private Highlight highlightAt(float touchX, float touchY) {
        // Every touch picks some entry, however far away; the library ignores touches beyond its
        // maximum highlight distance.
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        YAxis axis = valueAxis();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(toPxX(e.getX()) - touchX);
                float dy = Math.abs(toPxY(axis, e.getY()) - touchY);
                float dist = dx * 1000 + dy;
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty() || mContent.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // Highlights at touch down, and a second tap never clears it; the library
                // highlights on tap-up and clears the highlight when the same entry is tapped
                // again.
                mHighlight = highlightAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled || !isScaleEnabled()) {
                    mHighlight = highlightAt(event.getX(), event.getY());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
