/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * BarLineScatterCandleBubbleDataProvider: a chart that gives its data (LineChart); the
 * first commit's BarLineScatterCandleBubbleDataProvider$_CC reads it through getData().
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface BarLineScatterCandleBubbleDataProvider {
    /**
     * Gives ChartData; MPAndroidChart's gives BarLineScatterCandleBubbleData.
     */
    ChartData getData();
}
