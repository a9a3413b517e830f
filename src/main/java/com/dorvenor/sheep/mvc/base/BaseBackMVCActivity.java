/*
 * Adds back handling on top of BaseMVCActivity. The title bar's left button and the back key both
 * end in finishAnimationActivity, which closes the screen with the in_from_left / out_of_right
 * slide.
 */
package com.dorvenor.sheep.mvc.base;

import android.view.KeyEvent;
import android.view.View;

/**
 * BaseMVCActivity for screens reached from another one: the title bar gets a back button, and the
 * back key, that close the screen with the slide-out animation. Subclasses may set their own back
 * button listener.
 */
public abstract class BaseBackMVCActivity extends BaseMVCActivity {

    @Override
    protected void initTitleBar() {
        // super runs first, so the base setup is done before the back button is added;
        // BaseMVCActivity calls this after the bar has been shown or hidden.
        super.initTitleBar();
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimationActivity();
            // Returning true consumes the back key, so the default back handling doesn't run as
            // well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
