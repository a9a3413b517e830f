/*
 * Builds the base title bar first, then puts a back button on its left that calls
 * finishAnimationActivity when it is pressed.
 */
package com.dorvenor.sheep.mvp.base.backactivity;

import android.view.View;

import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.mvp.view.IDelegate;

/**
 * BaseActivity for screens reached from another one: the title bar gets a back button that closes
 * the screen with the slide-out animation. Subclasses may set their own back button listener.
 */
public abstract class BaseBackActivity<T extends IDelegate> extends BaseActivity<T> {

    @Override
    protected void initTitleBar() {
        // Runs first so the base title bar is set up before the back button is added to it.
        super.initTitleBar();
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });
    }
}
