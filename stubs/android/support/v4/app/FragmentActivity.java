/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app), which the
 * SmartRefreshLayout 2.1.0 ClassicsHeader tests its context against: Jetifier, which would rewrite
 * the name to androidx, does not run here. It is androidx's FragmentActivity under the old name.
 */
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
