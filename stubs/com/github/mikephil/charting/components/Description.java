/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * Description: the text a chart draws in its lower right corner when enabled.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Fixed here; the library's setText can change it.
     */
    private final String text = "Description Label";

    public String getText() {
        return text;
    }

}
