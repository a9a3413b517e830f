/*
 * Shows three search fragments as swipeable pages under a sliding tab strip. The fragments are
 * created when the activity is constructed and added to mFragments in the same order as mTitles.
 * MyPagerAdapter serves pages and titles by that shared index, and the page to open comes from the
 * EXTRA_CURRENT_TAB intent extra.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.SearchsEsfFragment;
import com.zalmetix.saas.fragment.SearchsEstateFragment;
import com.zalmetix.saas.fragment.SearchsRentFragment;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;

import java.util.ArrayList;

public class SearchsHouseActivity extends BaseBacksMVCActivity {
    public static final String EXTRA_CURRENT_TAB = "EXTRA_CURRENT_TAB";
    private int mId;
    /**
     * Titles are read by page index, so this array must stay the same length and order as
     * mFragments.
     */
    private final String[] mTitles = {"新房", "二手", "租赁"};
    private SearchsEstateFragment mEstateFragment = SearchsEstateFragment.newInstance();
    private SearchsEsfFragment mEsfFragment = SearchsEsfFragment.newInstance();
    private SearchsRentFragment mRentFragment = SearchsRentFragment.newInstance();

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;


    @Override
    protected void initView() {
        mViewPager = get(R.id.id_viewpager);
        mTabLayout = get(R.id.tab_layout);
        mFragments.add(mEstateFragment);
        mFragments.add(mEsfFragment);
        mFragments.add(mRentFragment);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every fragment alive, so switching tabs does not
        // recreate pages.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        // 关联ViewPager
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    @Override
    protected void initViewData() {
        int currPageIndex = getIntent().getIntExtra(EXTRA_CURRENT_TAB, 0);
        // Index 0 opens the first page, and it is the default when the extra is absent.
        mViewPager.setCurrentItem(currPageIndex);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            // Every click, whatever its id, closes the screen.
            default: {
                finishAnimationActivity();
            }
            break;
        }
    }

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
    protected int getLayoutID() {
        return R.layout.activity_searchs_house;
    }

}
