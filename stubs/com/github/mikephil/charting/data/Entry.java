/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * Entry: one point of a data set, at (x, y).
 */
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Final here; MPAndroidChart's Entry has setX and setY.
     */
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
