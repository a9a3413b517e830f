/*
 * Stand-in for the design library's CoordinatorLayout (android.support.design.widget), which the
 * SmartRefreshLayout 2.1.0 DesignUtil tests its content against: Jetifier, which would rewrite the
 * name to androidx, does not run here. It is androidx's CoordinatorLayout under the old name.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks the library's three-argument constructor with a default style attribute.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
