/*
 * View delegate that returns R.layout.activity_message_notify as its root layout id; initWidget
 * only calls the AppDelegate base.
 */
package com.zalmetix.saas.delegate;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class HomeMyMsgNotifyFragmentDelegate extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_message_notify;
    }
}
