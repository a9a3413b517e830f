/*
 * Contract for one tab's data: a title string and two drawable resource ids, one for each
 * selection state, exposed as read-only getters.
 */
package com.zalmetix.saas.widget.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * One tab of a {@link com.zalmetix.saas.widget.tablayout.CommonTabLayout}: its title and the
 * icons for the selected and unselected state (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
