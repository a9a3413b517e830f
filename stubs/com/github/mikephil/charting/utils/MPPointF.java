/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * MPPointF: a point (x, y) in pixels.
 */
package com.github.mikephil.charting.utils;

/**
 * No getInstance pool here, unlike MPAndroidChart.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
