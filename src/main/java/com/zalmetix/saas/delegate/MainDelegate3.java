/*
 * An AppDelegate that returns activity_main3 as its root layout id; initWidget only calls the
 * inherited version.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class MainDelegate3 extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_main3;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
