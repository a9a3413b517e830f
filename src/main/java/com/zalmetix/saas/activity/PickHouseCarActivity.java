/*
 * Shows two order lists as swipeable pages under a two-tab bar, and marks the second tab when the
 * server reports a positive unread count. The tab bar and the pager each follow the other's
 * selection, and moving to the second page hides that tab's mark. The two fragments are linked
 * through reload callbacks: the first one switches the pager to the second page, and the second
 * one reloads both lists.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PickHouseCarReadCount;
import com.zalmetix.saas.fragment.PickHouseCarListFragment;
import com.zalmetix.saas.fragment.PickHouseCarListsFragment;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.tablayout.CommonTabLayout;
import com.zalmetix.saas.widget.tablayout.listener.CustomTabEntity;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PickHouseCarActivity extends BaseBackMVCActivity {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private PickHouseCarListFragment mPickHouseCarListFragment1;
    private PickHouseCarListsFragment mPickHouseCarListFragment2;
    private TabAdapter mAdapter;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index i here is tab position i and also page i in mFragments, so the three must stay in the
     * same order.
     */
    private final String[] mTitles = {"可抢订单", "我的订单"};
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pick_house_car;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("预约看房");

        mViewPager = (ViewPager) get(R.id.id_viewpager);
        mTabLayout = (CommonTabLayout) get(R.id.tab_layout);
    }

    @Override
    protected void initData() {
        getUnReadCount();
    }

    @Override
    protected void initViewData() {
        initViewPager();
    }

    private void getUnReadCount() {
        // A mark is shown only when the response is non-null and its count is above 0; a zero
        // count leaves the second tab unmarked.
        AppContext.getApi().UnReadCount(new JsonCallback<PickHouseCarReadCount>(PickHouseCarReadCount.class) {
            @Override
            public void onSuccess(PickHouseCarReadCount unReadCount, Call call, Response response) {
                if (unReadCount!=null && unReadCount.getData() > 0) {
                    mTabLayout.showDot(1);
                }
            }

            @Override
            public void onAfter(PickHouseCarReadCount unReadCount, Exception e) {
                super.onAfter(unReadCount, e);
            }
        });
    }

    private void initViewPager() {
        // Tab entries are added in mTitles order, so tab 0 and tab 1 line up with the fragments
        // added below.
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return mTitles[0];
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
                return mTitles[1];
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

        mTabLayout.setTabData(mTabEntities);
        mPickHouseCarListFragment1 = PickHouseCarListFragment.getInstance(1);
        mFragments.add(mPickHouseCarListFragment1);
        // When the first list asks to reload, the pager moves to the second page, which in turn
        // fires onPageSelected and updates the tab bar.
        mPickHouseCarListFragment1.setOnReloadListener(new PickHouseCarListFragment.OnReloadListener() {
            @Override
            public void onReload() {
                mViewPager.setCurrentItem(1);
            }
        });

        mPickHouseCarListFragment2 = PickHouseCarListsFragment.getInstance(2);
        mFragments.add(mPickHouseCarListFragment2);
        mPickHouseCarListFragment2.setOnReloadListener(new PickHouseCarListsFragment.OnReloadListener() {

            @Override
            public void onReload() {
                // Both lists reload together, so the two pages are refreshed as a pair.
                mPickHouseCarListFragment1.reload();
                mPickHouseCarListFragment2.reload();
            }
        });

        // mFragments is already filled at this point, which matters because getCount reads its
        // size. With this behavior only the visible page's fragment reaches the resumed state.
        mAdapter = new TabAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with swipes; the tab listener below does the reverse.
                mTabLayout.setCurrentTab(position);
                if (position == 1) {
                    // Reaching the second page by swiping hides its mark, just as tapping its tab
                    // does.
                    mTabLayout.hideMsg(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                if (position == 1) {
                    mTabLayout.hideMsg(1);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Returns the fragment instances already built in mFragments instead of creating new ones, so
     * page i shows the fragment that was added i-th.
     */
    class TabAdapter extends FragmentStatePagerAdapter {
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

    @Override
    public void onNoDoubleClick(View view) {
        // The title bar's back button was given this activity as its listener, so its click lands
        // here and closes the screen.
        finishAnimationActivity();
    }
}
