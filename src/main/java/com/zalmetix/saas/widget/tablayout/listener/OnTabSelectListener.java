/*
 * Callback pair a tab layout invokes with the tapped tab's position.
 */
package com.zalmetix.saas.widget.tablayout.listener;

/**
 * Told when a tab is picked: onTabSelect for a different tab, onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
