/*
 * Shows two tabs, personal info and team info, each backed by a fragment in a ViewPager linked to
 * a SlidingTabLayout. Launch extras are read after the views are built; a "type" of 1 changes the
 * title bar's back button.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.MyCompanyInfoFragment;
import com.zalmetix.saas.fragment.MyPersonInfoFragment;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;

/**
 * 类描述：我的个人信息
 */
public class MyPersonInfoActivity extends BaseBackMVCActivity {

    private MyPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    /**
     * Tab titles are indexed by page position, so this array must stay the same length and order
     * as mFragments.
     */
    private final String[] mTitles = {
            "个人信息", "团队信息"
    };

    private int mId;

    /**
     * Filled once in initView. getCount and getItem read it directly, so pages exist only after
     * initView has run.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPersonInfoFragment mPersonInfoFragment;
    private MyCompanyInfoFragment mCompanyInfoFragment;

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("我的信息");
        isShowTopGradient(false);

        mTabLayout = get(R.id.tab_layout);
        mViewPager = get(R.id.viewPager);
        mPersonInfoFragment = MyPersonInfoFragment.newInstance();
        mCompanyInfoFragment = MyCompanyInfoFragment.newInstance();
        mFragments.add(mPersonInfoFragment);
        mFragments.add(mCompanyInfoFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The limit equals the tab count, so both fragments stay alive while the other tab is
        // shown.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        mTabLayout.setViewPager(mViewPager);

    }

    @Override
    protected void initData() {

        // Reads an int stored under the empty-string key, defaulting to 0 when absent.
        mId = getIntent().getIntExtra("", 0);
        int type = getIntent().getIntExtra("type", 0);
        // Only type 1 changes the back button; any other value, including a missing extra read as
        // 0, leaves the one set in initView.
        if (type == 1) {
            getBaseTitleBar().setLefBackButton();
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_person_info;
    }
}
