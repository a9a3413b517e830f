/*
 * Stand-in for the support library's NestedScrollingParentHelper (android.support.v4.view), which
 * SmartRefreshLayout 2.1.0 creates in its constructor (Jetifier, which would rename it to androidx,
 * does not run here). It is androidx's helper under the old name.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
