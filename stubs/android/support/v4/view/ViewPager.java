/*
 * Stand-in for the support library's ViewPager (android.support.v4.view), which SmartRefreshLayout
 * 2.1.0 tests views against when it looks for its content (Jetifier, which would rename it to
 * androidx, does not run here). Only the name: the app's pagers are androidx ones.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {

    public ViewPager(Context context) {
        super(context);
    }
}
