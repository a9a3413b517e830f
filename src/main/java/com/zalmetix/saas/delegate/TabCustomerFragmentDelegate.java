/*
 * An AppDelegate that returns fragment_tab_customer as its root layout id; initWidget only calls
 * the inherited version.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class TabCustomerFragmentDelegate extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_tab_customer;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

}
