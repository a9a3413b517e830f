/*
 * Stand-in for the support library's NestedScrollingParent (android.support.v4.view), which the
 * SmartRefreshLayout 2.1.0 classes.jar names as a supertype: the Android build rewrites that name
 * to androidx with Jetifier, which does not run here, and Kotlin refuses a class whose supertype
 * it cannot see. The same methods as androidx.core.view.NestedScrollingParent; android.view.ViewGroup
 * already implements each of them.
 */
package android.support.v4.view;

import android.view.View;

public interface NestedScrollingParent {

    boolean onStartNestedScroll(View child, View target, int axes);

    void onNestedScrollAccepted(View child, View target, int axes);

    void onStopNestedScroll(View target);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    int getNestedScrollAxes();
}
