/*
 * Guards a ViewPager's touch handling: both touch entry points run the pager's own handling and
 * turn an IllegalArgumentException into false.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable pictures: a zoomed picture that handles multi-touch can leave the pager
 * with a pointer index it no longer knows ("pointerIndex out of range"); such touches are dropped
 * instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means the pager does not intercept, so the child keeps the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False reports the event as not handled.
            return false;
        }
    }
}
