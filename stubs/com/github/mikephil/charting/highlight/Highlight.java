/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * Highlight: the entry a touch selected (its x and y, its data set).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    /**
     * No getY here, unlike MPAndroidChart's Highlight.
     */
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

}
