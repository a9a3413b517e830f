/*
 * Each instance keeps its own last accepted time. One listener shared by several views therefore
 * throttles them together, while separate listeners don't affect each other.
 */
package com.dorvenor.sheep.interf;

import android.view.View;

import java.util.Calendar;

/**
 * Click listener that drops clicks arriving within one second of the last accepted click.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater: a click exactly 1000 ms after the last accepted one is
        // dropped, and one at 1001 ms passes. The initial 0 lets the first click through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
