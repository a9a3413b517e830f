/*
 * Stand-in for the support library's ViewCompat (android.support.v4.view), whose static methods
 * SmartRefreshLayout 2.1.0 calls (Jetifier, which would rename it to androidx, does not run here).
 * androidx's ViewCompat under the old name: the static methods are inherited.
 */
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {

    protected ViewCompat() {
    }
}
