/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * Legend: the legend of a chart (the stand-in draws none; it keeps the setting).
 */
package com.github.mikephil.charting.components;

/**
 * Empty in this stub, unlike MPAndroidChart's Legend, which holds form, position and alignment
 * settings.
 */
public class Legend extends ComponentBase {
}
