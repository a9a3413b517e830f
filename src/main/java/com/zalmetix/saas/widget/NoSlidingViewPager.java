/*
 * ViewPager whose swiping is off until setScrollable(true) is called; while slide is false, both
 * touch hooks return false without passing the event to ViewPager, so only programmatic page
 * changes move it. Once enabled, events go through unchanged.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述：禁止滑动的ViewPager
 *
 */
public class NoSlidingViewPager extends ViewPager {

    private boolean slide = false;

    public NoSlidingViewPager(Context context){
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        slide = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

}
