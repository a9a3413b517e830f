/*
 * Stand-in for the design library's AppBarLayout (android.support.design.widget), whose listener
 * the SmartRefreshLayout 2.1.0 DesignUtil implements and registers: Jetifier, which would rewrite the
 * names to the material library's, does not run here. It is the material AppBarLayout under the old
 * name, with the old listener type.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call wraps the listener anew, so repeated adds register it twice; the design library
     * skips repeats.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (appBarLayout, verticalOffset) -> listener.onOffsetChanged(this, verticalOffset));
    }
}
