/*
 * Replaces the status bar setup with an empty hook, so BaseMVCActivity applies no transparency,
 * dark icons or root view padding.
 */
package com.dorvenor.sheep.mvc.base;

/**
 * BaseBackMVCActivity that leaves the status bar alone: the subclass sets it up itself (for
 * example a transparent status bar over a header image).
 */
public abstract class BaseBacksMVCNotStatusActivity extends BaseBackMVCActivity {

    @Override
    protected void initStatusBar() {
        // The subclass styles the status bar itself.
    }
}
