/*
 * An AppDelegate that returns fragment_tab_home as its root layout id; initWidget only calls the
 * inherited version.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class TabHomeFragmentDelegate extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

}
