/*
 * Hands AppDelegate the activity_list layout id through getRootLayoutId; initWidget only defers to
 * the base class and adds no setup of its own.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class ListFrameDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_list;
    }
}
