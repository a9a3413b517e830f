/*
 * A list screen built on BaseListActivity with refresh, the title bar and the top gradient turned
 * off. Its visible content is a header inflated from activity_test2 and attached to an adapter
 * that has no data. A nested pager adapter reads its pages from mFragments and its titles from
 * mTitles by position.
 */
package com.zalmetix.saas;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.adapter.EmptyAdapter;
import com.dorvenor.sheep.mvp.base.BaseListActivity;

import java.util.ArrayList;

public class TestActivity2 extends BaseListActivity<EmptyAdapter, String> {
    private View mAroundFacilityView;
    SlidingTabLayout mTabLayout;
    /**
     * Indexed by page position in getPageTitle, so mFragments must not hold more than two pages.
     */
    private final String[] mTitles = {"可抢订单", "我的订单"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeRefresh();
        isCanRefresh(false);
        mTitleBar.setVisibility(View.GONE);
        isShowTopGradient(false);
        // The cast assumes the content view sits in a RelativeLayout and throws ClassCastException
        // otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mContentView.setLayoutParams(layoutParams);

        // Inflated against the RecyclerView's parent only to get layout params, and not attached,
        // because addHeaderView attaches it.
        mAroundFacilityView = getLayoutInflater().inflate(R.layout.activity_test2, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mAroundFacilityView);
    }

    @Override
    protected EmptyAdapter getAdapter() {
        return new EmptyAdapter(mContext,null);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void doRequest() {
    }

    @Override
    public void onNoDoubleClick(View v) {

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
}
