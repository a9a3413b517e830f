/*
 * Stand-in for com.yang.mytab.TabLayout, a local copy of the design library's TabLayout that the
 * app's maker kept in a module not in this repository. It is material's TabLayout (newTab,
 * addTab, Tab with custom views, OnTabSelectedListener, TabLayoutOnPageChangeListener).
 */
package com.yang.mytab;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
