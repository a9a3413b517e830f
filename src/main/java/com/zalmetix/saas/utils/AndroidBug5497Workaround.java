/*
 * Resizes an activity's content to the visible part of the window whenever a layout pass changes
 * it. assistActivity attaches a global layout listener to the first child of android.R.id.content.
 * Each pass compares the visible frame's bottom with the last value handled, and only on a change
 * does it set the child's layout height and request layout. Call it after setContentView so that
 * the child exists; otherwise nothing is attached.
 */
package com.zalmetix.saas.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决全屏/沉浸式下 adjustResize 不生效的问题 (Android issue 5497): when the visible part of the
 * window changes (the keyboard opens or closes), the content view's height is set to the visible
 * height, so the content is resized above the keyboard.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        // The instance is not stored anywhere; only the listener it registers keeps it alive.
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    /**
     * Last visible bottom that was handled. It starts at 0, so the first layout pass always sets a
     * height.
     */
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            frameLayoutParams = null;
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        if (frameLayoutParams == null) return;
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root view's height stands for the full window without the keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root's height counts as a shown keyboard. With
            // root 2000 and visible bottom 1200 the loss is 800, which is over 500, so the height
            // becomes 1200; a bottom of 1900 loses only 100, so the height goes back to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            // The layout pass this triggers sees the same bottom and so does not resize again.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used rather than the frame's height, so it can be compared directly
        // with the root height measured from the window's top.
        return r.bottom;
    }
}
