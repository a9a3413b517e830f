/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * YAxis: a vertical axis, on the left or the right of the chart.
 */
package com.github.mikephil.charting.components;

/**
 * No AxisDependency or range settings here, unlike MPAndroidChart's YAxis.
 */
public class YAxis extends AxisBase {
    public YAxis() {
        mXOffset = 0f;
    }
}
