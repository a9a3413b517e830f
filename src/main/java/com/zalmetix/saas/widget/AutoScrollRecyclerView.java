/*
 * A RecyclerView that refuses every touch. It never intercepts events from its children and never
 * consumes its own, so gestures reach the views around it and only code can scroll it. The three
 * constructors pass straight through to RecyclerView for use from code and XML.
 */
package com.zalmetix.saas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动列表: a list that only its owner scrolls (a ticker moved by smooth scrolls); touches do
 * not drag it and pass on to the views around it.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false keeps RecyclerView from taking over a drag that starts on a child.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false for the down event means this view receives no later events of that
        // gesture.
        return false;
    }
}
