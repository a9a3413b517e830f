/*
 * Stand-in for D8/R8's SynthesizedClassV2 annotation (com.android.tools.r8.annotations), which
 * marks classes the desugaring tool made; the first commit's
 * BarLineScatterCandleBubbleDataProvider$_CC carries it.
 */
package com.android.tools.r8.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
