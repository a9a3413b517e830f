/*
 * An AppDelegate that returns fragment_home_my_msg as its root layout id and leaves initWidget to
 * the inherited behavior.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class HomeMyMsgFragmentDelegate extends AppDelegate {


    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_home_my_msg;
    }
}
