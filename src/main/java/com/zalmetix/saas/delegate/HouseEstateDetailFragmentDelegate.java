/*
 * Hands AppDelegate the fragment_house_estate_detail layout id through getRootLayoutId; initWidget
 * only defers to the base class and adds no setup of its own.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class HouseEstateDetailFragmentDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_house_estate_detail;
    }
}
