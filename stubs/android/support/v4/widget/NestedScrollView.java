/*
 * Stand-in for the support library's NestedScrollView (android.support.v4.widget), which
 * SmartRefreshLayout 2.1.0 tests views against before a fling (Jetifier, which would rename it to
 * androidx, does not run here). Only the name and the fling it calls.
 */
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollView extends FrameLayout {

    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
