/*
 * Stand-in for the support library's RecyclerView (android.support.v7.widget), which
 * SmartRefreshLayout 2.1.0 tests views against before a fling (Jetifier, which would rename it to
 * androidx, does not run here). Only the name and the fling it calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
