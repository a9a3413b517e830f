/*
 * View delegate that returns R.layout.view_base_estate_lists_header as its root layout id;
 * initWidget only calls the AppDelegate base.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class HouseEstateListsFragmentDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.view_base_estate_lists_header;
    }
}
