/*
 * Stand-in for the support library's ContextCompat (android.support.v4.content), whose getColor
 * SmartRefreshLayout 2.1.0 and its classic header/footer call (Jetifier, which would rename it to
 * androidx, does not run here). androidx's ContextCompat under the old name: the static methods
 * are inherited.
 */
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {

    protected ContextCompat() {
    }
}
