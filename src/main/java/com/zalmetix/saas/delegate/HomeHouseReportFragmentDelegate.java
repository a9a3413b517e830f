/*
 * An AppDelegate whose only specific choice is the root layout id fragment_home_house_report;
 * initWidget adds nothing to the inherited setup.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class HomeHouseReportFragmentDelegate extends AppDelegate {

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_home_house_report;
    }
}
