/*
 * Stand-in for YAxisValueFormatter of the MPAndroidChart demo (com.jal.mpandroidchartdemo), a
 * class no library serves: labels the value axis with two decimals (1.2 shows as "1.20").
 */
package com.jal.mpandroidchartdemo;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxisValueFormatter implements IAxisValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.00");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
