/*
 * View delegate that returns R.layout.fragment_tab_house as its root layout id; initWidget only
 * calls the base.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class TabHouseFragmentDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_tab_house;
    }
}
