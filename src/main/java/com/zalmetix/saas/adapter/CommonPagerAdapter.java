/*
 * Feeds a fixed list of fragments and matching titles to a ViewPager. Pages are never removed
 * here, because destroyItem does nothing, and no adapter state is saved.
 */
package com.zalmetix.saas.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> mFragments;
	private String[] mTitles;

	public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.mFragments = fragments;
		this.mTitles = titles;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// mTitles is indexed by the same position as mFragments, so it needs at least getCount()
		// entries or an ArrayIndexOutOfBoundsException follows.
		return mTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		//不调用父类实现，页面就不会被清除销毁
	}

	/**
	 * Returning null means no fragment state is bundled when the pager saves its state.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

}
