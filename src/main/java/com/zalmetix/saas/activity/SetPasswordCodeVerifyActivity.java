/*
 * Screen for sending a verification code before a password change: it shows a back button and an
 * empty title, turns off the top gradient, and reads an int extra into mId. Any click handled
 * here, including the back button, closes the screen.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * 修改密码发送验证码界面
 */
public class SetPasswordCodeVerifyActivity extends BaseBackMVCActivity {

    private int mId;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_password_code_verify;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("");

        // 不显示头顶渐变背景
        isShowTopGradient(false);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("",0);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }
}
