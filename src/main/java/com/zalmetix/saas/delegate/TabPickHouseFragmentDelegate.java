/*
 * An AppDelegate that returns fragment_tab_pick_house as its root layout id, while initWidget only
 * calls the inherited version.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class TabPickHouseFragmentDelegate extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_tab_pick_house;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

}
