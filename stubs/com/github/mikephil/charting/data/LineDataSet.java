/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * LineDataSet: the entries of one line with its label and look (colour, width, circles, mode).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 2.5f;
    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    /**
     * Fixed at true, unlike MPAndroidChart's setDrawCircles; the hole colour and visibility below
     * are fixed too, with no setCircleHoleColor or setVisible.
     */
    private final boolean mDrawCircles = true;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private final List<Integer> mCircleColors = new ArrayList<>();
    private boolean mDrawCircleHole = true;
    private final int mCircleHoleColor = Color.WHITE;
    private final boolean mVisible = true;

    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mValues) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mValues) max = Math.max(max, e.getX());
        return max;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Line width in dp, between 0.2 and 10. */
    public void setLineWidth(float width) {
        // Kept in dp; MPAndroidChart converts the clamped width to pixels.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    /** Between 0.05 and 1. */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radius) {
        // Kept in dp, as is the hole radius below; MPAndroidChart converts both to pixels.
        if (radius >= 1f) mCircleRadius = radius;
    }

    @Override
    public float getCircleHoleRadius() {
        return mCircleHoleRadius;
    }

    /** Hole radius in dp. */
    public void setCircleHoleRadius(float holeRadius) {
        if (holeRadius >= 0.5f) mCircleHoleRadius = holeRadius;
    }

    @Override
    public int getCircleColor(int index) {
        // Wraps the index around the colour list; MPAndroidChart uses the index as given.
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setCircleColor(int color) {
        mCircleColors.clear();
        mCircleColors.add(color);
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawCircleHoleEnabled(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

}
