/*
 * A screen with four TestFragment pages in a ViewPager, linked to a SlidingTabLayout tab strip
 * that shows a badge on one tab. MyPagerAdapter reads the shared mFragments list for the page
 * count and pages, and reads mTitles by the same index for tab labels. The fragments are added
 * before the adapter is set, and the strip is linked after that. The tab callbacks do nothing; any
 * click closes the screen.
 */
package com.zalmetix.saas.test;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.TestFragment;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;

public class TestActivity2 extends BaseBackMVCActivity implements OnTabSelectListener {

    /**
     * Read in initData from the extra stored under the empty key, and 0 when that extra is absent.
     */
    private int mId;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private MyPagerAdapter mAdapter;
    /**
     * Indexed by page position, with one entry per fragment. A fifth fragment without a fifth
     * title would make getPageTitle throw.
     */
    private final String[] mTitles = {
            "我的消息", "我的消息"
            , "我的消息", "我的消息"
    };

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

        SlidingTabLayout mIndicator = (SlidingTabLayout) get(R.id.tl_2);
        mViewPager = (ViewPager) get(R.id.viewPager);

        // The pages are added before the adapter is attached, so the pager sees four pages on its
        // first count.
        mFragments.add(TestFragment.newInstance("1", ""));
        mFragments.add(TestFragment.newInstance("2", ""));
        mFragments.add(TestFragment.newInstance("3", ""));
        mFragments.add(TestFragment.newInstance("4", ""));

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Linked only after the pager has its adapter; tab selections are reported back to this
        // activity.
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnTabSelectListener(this);

        mIndicator.showMsg(1, 3, 0);
        mIndicator.setMsgMargin(1, ViewUtils.px2dip(mContext, 20), ViewUtils.px2dip(mContext, 40));
    }

    @Override
    public void onNoDoubleClick(View view) {
        // There is no other case, so any view routed here, such as the back button, closes the
        // screen.
        switch (view.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test2;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes straight from the shared list, which initViewData fills only once.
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
}
