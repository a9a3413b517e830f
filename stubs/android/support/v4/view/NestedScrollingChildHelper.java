/*
 * Stand-in for the support library's NestedScrollingChildHelper (android.support.v4.view), which
 * SmartRefreshLayout 2.1.0 creates in its constructor: the Android build rewrites the name to
 * androidx with Jetifier, which does not run here. It is androidx's helper under the old name.
 */
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
