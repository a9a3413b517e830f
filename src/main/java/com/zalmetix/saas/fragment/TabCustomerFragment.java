package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.CustomerEditActivity;
import com.zalmetix.saas.activity.SelectCustomerActivity;
import com.zalmetix.saas.delegate.TabCustomerFragmentDelegate;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.mvp.base.BaseFragment;

import java.util.ArrayList;

public class TabCustomerFragment extends BaseFragment<TabCustomerFragmentDelegate> implements View.OnClickListener {
	private final String[] mTitles = {"新房", "二手房"};

	private CustomerHouseListFragment mCustomerEstateListFragment = CustomerHouseListFragment.getInstance("2");//新房
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private ViewPager mViewPager;
	private SlidingTabLayout mTabLayout;
	private MyPagerAdapter mAdapter;

	@Override
	protected Class<TabCustomerFragmentDelegate> getDelegateClass() {
		return TabCustomerFragmentDelegate.class;
	}

	
	public void setJumpMineCustomer() {
		mViewPager.setCurrentItem(0);
		mCustomerEstateListFragment.setRequestCustomerRange();
	}
	
	@Override
	protected void bindEventListener() {
		super.bindEventListener();

		mViewPager = mViewDelegate.get(R.id.id_viewpager);
		mTabLayout = mViewDelegate.get(R.id.tab_layout);

		mViewDelegate.get(R.id.iv_add).setVisibility(UserPermissionUtil.isEnterCustomer() ? View.VISIBLE : View.GONE);

		mViewDelegate.setOnClickListener(this, R.id.iv_add, R.id.iv_search);

		mFragments.add(mCustomerEstateListFragment);//新房
		mFragments.add(CustomerHouseListFragment.getInstance("1"));//二手房

		mAdapter = new MyPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOffscreenPageLimit(mTitles.length);
		mTabLayout.setViewPager(mViewPager);

	}



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
			case R.id.iv_add:
				Intent intent = new Intent(getActivity(), CustomerEditActivity.class);
				startAnimationActivity(intent);
				break;
			case R.id.iv_search:
				Intent intent1 = new Intent(getActivity(), SelectCustomerActivity.class);
				intent1.putExtra("ISSEARCH", true);
				startAnimationActivity(intent1);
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

}
