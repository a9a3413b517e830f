/*
 * ViewPager that leaves a horizontal drag to a nested ViewPager until that inner pager is on its
 * edge page in the drag direction. ViewPager asks canScroll before starting its own drag, and a
 * true answer hands the gesture to the child.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Description   : 自定义ViewPager，内层ViewPager未滑到边界时由其自行滑动
 */

public class OuterViewPager extends ViewPager {
    public OuterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterViewPager(Context context) {
        super(context);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Other children fall back to the default check, but a nested ViewPager is judged only by
        // its page position.
        if (v != this && v instanceof ViewPager) {
            ViewPager childViewPager = (ViewPager) v;
            int currentItem = childViewPager.getCurrentItem();
            // The nested pager must already have an adapter set.
            int adapterItemCount = childViewPager.getAdapter().getCount();
            // A negative dx drags towards later pages, so an inner pager on its last page (index 2
            // of 3) dragged that way returns false and the outer pager takes over.
            if (!((currentItem == adapterItemCount - 1 && dx < 0) || (currentItem == 0 && dx > 0))) {
                return true;
            }
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }

        return false;
    }
}
