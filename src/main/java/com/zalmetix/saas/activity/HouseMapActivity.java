/*
 * Map-based house search with three tabs: new homes, second-hand and rentals. Each tab is paired
 * by index with a map fragment in a non-swipeable ViewPager. Tab taps move the pager, and page
 * changes update the highlighted tab and mType. The search button passes mType to the search
 * screen so it opens on the matching type. The "index" extra picks the starting page after the
 * pager is built.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.HouseMapEsfFragment;
import com.zalmetix.saas.fragment.HouseMapEstateFragment;
import com.zalmetix.saas.fragment.HouseMapRentFragment;
import com.zalmetix.saas.widget.NoSlidingViewPager;
import com.zalmetix.saas.widget.tablayout.CommonTabLayout;
import com.zalmetix.saas.widget.tablayout.listener.CustomTabEntity;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;

import java.util.ArrayList;

/**
 * @description 地图找房
 */

public class HouseMapActivity extends BaseBacksMVCActivity {

    private NoSlidingViewPager mViewPager;
    /**
     * Tab entries, in the same order as mFragments. Position i of the tab bar always maps to
     * fragment i of the pager.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Filled once in initViewPager before the adapter is attached, because TabAdapter reads its
     * size and items directly.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommonTabLayout mTabLayout;
    private TabAdapter mAdapter;
    /**
     * Index of the current page, 0 to 2, updated only by onPageSelected. It starts at 0, which
     * matches the first page.
     */
    private int mType;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_map;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffff4444"));
        setOnClickListener(this, R.id.iv_back,R.id.tv_search);
        mViewPager = get(R.id.id_viewpager);
        mTabLayout = get(R.id.tab_layout);

        // If the light status bar text cannot be applied, a different status bar color is set as a
        // fallback.
        if (!StatusBarUtil.setStatusBarDarkTheme((Activity) mContext, false)) {
            StatusBarUtil.setStatusBarColor((Activity) mContext, 0x55000000);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {
        // The pager, its listener and the tabs must be built before the start page is chosen.
        initViewPager();
        int index = getIntent().getIntExtra("index", 0);
        if (mViewPager != null) {
            // The page listener is already registered at this point. For a start index of 1,
            // setCurrentItem fires onPageSelected, which sets mType to 1 and highlights tab 1. For
            // index 0 nothing changes, and mType keeps its default of 0.
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAnimationActivity();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(mContext,SearchsHouseActivity.class);
                // mType tells the search screen which house type is showing, for example 2 while
                // the rental map is visible.
                intent.putExtra("EXTRA_CURRENT_TAB",mType);
                startAnimationActivity(intent);
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * viewpager初始化
     */
    private void initViewPager() {
        // Each entry supplies only a title. Both icon getters return 0.
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "新房";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "二手房";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "租赁";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });

        // The tab bar is filled before the fragments exist. Only the index order has to match.
        mTabLayout.setTabData(mTabEntities);


        //create list of fragment
        mFragments.add(HouseMapEstateFragment.newInstance());
        mFragments.add(HouseMapEsfFragment.newInstance());
        mFragments.add(HouseMapRentFragment.newInstance());

        // With this behavior, only the visible fragment reaches the resumed state; the others stay
        // started.
        mAdapter = new TabAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every map fragment alive, whichever page is shown.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes through setCurrentItem.
                mTabLayout.setCurrentTab(position);
                mType = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // Selecting the second-hand tab also hides the message badge on that tab.
                if (position == 1) {//二手房
                    mTabLayout.hideMsg(1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }



    /**
     * Inner class so it can read the activity's mFragments. Positions map straight to that list,
     * and its count is 3 after initViewPager.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        //构造方法
        public TabAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
