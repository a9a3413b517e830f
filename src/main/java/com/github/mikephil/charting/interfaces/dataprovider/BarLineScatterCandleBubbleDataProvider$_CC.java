/*
 * Returns a provider's chart data through a static method that takes the provider as an argument
 * and forwards to its getData.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.github.mikephil.charting.data.ChartData;

@SynthesizedClassV2(kind = 8, versionHash = "b9fe669522e76a1913eadf452da56796d42e756f2af239d12ad6b753581fecaa")
public final class BarLineScatterCandleBubbleDataProvider$_CC {
    /**
     * A null provider throws NullPointerException, since getData is called on it directly.
     */
    public static ChartData $default$getData(BarLineScatterCandleBubbleDataProvider barLineScatterCandleBubbleDataProvider) {
        return barLineScatterCandleBubbleDataProvider.getData();
    }
}
