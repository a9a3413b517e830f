/*
 * Stand-in for the support library's NestedScrollingChild (android.support.v4.view), which
 * SmartRefreshLayout 2.1.0 tests views against when it looks for its content (Jetifier, which would
 * rename it to androidx, does not run here). Only the name: no view here implements it.
 */
package android.support.v4.view;

/**
 * Empty, unlike the library interface, which declares the nested-scrolling methods.
 */
public interface NestedScrollingChild {
}
