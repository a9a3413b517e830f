/*
 * Measures a ViewPager whose height the parent does not fix to the height of the page shown now.
 * onMeasure asks findCurrentPage for that page and measures it with no height limit. It then hands
 * the page's height plus the vertical padding to the pager as an exact height, while a fixed
 * height goes to the pager unchanged.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度自适应的ViewPager: with a wrap_content height it takes the height of the page shown now
 * (call requestLayout after turning the page), so it can sit inside a scrolling view.
 */
public class ContentViewPager extends ViewPager {

    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST and UNSPECIFIED heights are replaced; when no page is found the pager
        // measures with the spec it was given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View current = findCurrentPage();
            if (current != null) {
                // An unspecified height lets the page report its full content height instead of
                // being cut to the pager's.
                current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The page shown now: pages sit side by side, each a client width plus the page margin apart,
     * so it is the child whose left edge is nearest to where the current item starts.
     */
    private View findCurrentPage() {
        int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // E.g. a client width of 1000, a page margin of 20 and current item 2 give an expected
        // left of the left padding plus 2040.
        int expectedLeft = getPaddingLeft() + getCurrentItem() * (clientWidth + getPageMargin());
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Decor children are not pages and are never chosen.
            if (lp.isDecor) {
                continue;
            }
            int distance = Math.abs(child.getLeft() - expectedLeft);
            // Strict less-than keeps the first child on a tie, e.g. before any child is laid out,
            // when all left edges are equal.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }
}
