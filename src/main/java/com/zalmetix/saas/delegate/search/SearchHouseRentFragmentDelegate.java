/*
 * Supplies R.layout.fragment_searchs_rent as the root layout of an AppDelegate view, and
 * initWidget adds nothing to the base setup.
 */
package com.zalmetix.saas.delegate.search;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class SearchHouseRentFragmentDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_searchs_rent;
    }
}
