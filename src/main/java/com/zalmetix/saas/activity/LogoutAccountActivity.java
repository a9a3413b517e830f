/*
 * Account-cancellation screen that shows only a title bar with a back button. Every click it
 * receives, including the back button, finishes the screen with the exit animation.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

public class LogoutAccountActivity extends BaseBackMVCActivity {

    private int mId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logout_account;
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("注销账号");
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        // No view has its own case, so any click falls to default and closes the screen.
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }
}
