/*
 * Screen shell using the apply-shelf layout with a back button and an empty title; initData reads
 * an int extra into mId, and any click closes the screen.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

public class HouseEsfDetailsApplyShelfActivity extends BaseBackMVCActivity {

    private int mId;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");


    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
        
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        // With no cases of its own, every click, including the title bar button, falls to default
        // and finishes.
        switch (v.getId()){


            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_details_apply_shelf;
    }


}
