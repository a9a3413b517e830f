/*
 * Keeps the saved state bundle for subclasses. It is null on a fresh start and holds the saved
 * state when the activity is recreated.
 */
package com.dorvenor.sheep.mvc.base;

import android.os.Bundle;

/**
 * BaseBackMVCActivity that keeps the state bundle of onCreate in mSavedInstanceState, for screens
 * whose widgets restore themselves from it during the init hooks.
 */
public abstract class BaseBacksMVCActivity extends BaseBackMVCActivity {

    protected Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which runs the init hooks.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }
}
