/*
 * Hosts one fragment inside a back-navigable screen that uses ListFrameDelegate for its layout,
 * driven by the action Intent extra. The action decides both whether a title bar is shown and
 * which fragment is added. A missing or unrecognised action closes the screen.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.saas.R;
import com.zalmetix.saas.delegate.ListFrameDelegate;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;

public class ListActivity extends BaseBackActivity<ListFrameDelegate> {

    public static final String EXTRA_ACTION = "action";
    private FragmentTransaction mTrans;
    private Fragment fragment;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isShowTitleBar() {
        // Only shop_list shows the title bar. A missing action finishes the screen here as well as
        // in initData.
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        if (action == null) {
            finishAnimationActivity();
            return false;
        }
        switch (action) {
            case "shop_list":
                return true;
        }
        return false;
    }

    @Override
    protected Class<ListFrameDelegate> getDelegateClass() {
        return ListFrameDelegate.class;
    }

    @Override
    protected void initData() {
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        if (action != null) {
            // The transaction is begun before the action is checked. An unrecognised action
            // finishes and returns without committing it.
            mTrans = getSupportFragmentManager().beginTransaction();
            switch (action) {
                case "shop_list":
                    break;
                default:
                    finishAnimationActivity();
                    return;
            }
            // Runs only for shop_list, placing fragment into content_frame.
            mTrans.add(R.id.content_frame, fragment);
            mTrans.commit();
        } else {
            finishAnimationActivity();
        }
    }

    @Override
    protected void bindEventListener() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        // Every clicked view finishes the screen, since the switch has only a default branch.
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
