/*
 * Shows a three-page tabbed screen whose pages are list fragments, wired to a ViewPager and
 * SlidingTabLayout in bindEventListener. Outside callers use the public setters to switch page and
 * tell the matching list fragment to apply a filter or shelf mode. Those setters rely on
 * mViewPager, so they must be called only after bindEventListener has run. The search button opens
 * a search screen for the current tab. The add buttons either open a web input page directly or
 * show a popup whose entries depend on the user's permissions.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.SearchHouseActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.delegate.TabHouseFragmentsDelegate;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class TabHouseFragment extends BaseFragment<TabHouseFragmentsDelegate> implements  View.OnClickListener {
    private ViewPager mViewPager;

    private SlidingTabLayout mTabLayout;
    /**
     * Tab titles, in the same order as the fragments added to mFragments, so index 0 to 2 names
     * pages 0 to 2.
     */
    private final String[] mTitles = {
            "新房",
            "二手",
            "租赁"
    };

    private MyPagerAdapter mAdapter;

    /**
     * These three fields are replaced in instantiateItem, so after the pager restores its pages
     * they point at the fragments actually on screen rather than at the instances created here.
     */
    private HouseEstateListsFragment mHouseEstateListFragment = HouseEstateListsFragment.getInstance();
    private HouseEsfListsFragment mHouseEsfListFragment = HouseEsfListsFragment.getInstance();
    private HouseEsfRentListsFragment mHouseEsfRentListFragment = HouseEsfRentListsFragment.getInstance();

    /**
     * Backing list for the pager adapter, where position i holds page i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Created lazily on the first add-popup request and reused afterwards.
     */
    private EasyPopup mAddPop;

    @Override
    protected Class<TabHouseFragmentsDelegate> getDelegateClass() {
        return TabHouseFragmentsDelegate.class;
    }


    /**
     * Always switches to page 0 first, then maps tag 17, 18 or 19 to one request call on that
     * page's fragment. Any other tag only changes the page.
     */
    public void setJumpEstateFilter(int tag) {
        mViewPager.setCurrentItem(0);
        switch (tag) {
            case 17: {
                mHouseEstateListFragment.setRequestDistribution();
            }
            break;
            case 18: {
                mHouseEstateListFragment.setRequestShops();
            }
            break;
            case 19: {
                mHouseEstateListFragment.setRequestAll();
            }
            break;
            default:
        }

    }

    /**
     * edit is used directly as the page index, so 1 opens page 1 and 2 opens page 2, each with
     * shelf mode set on its fragment. Other values do nothing, not even a page change.
     */
    public void setShelfHouse(int edit) {
        switch (edit) {
            case 1:
                mViewPager.setCurrentItem(edit);
                mHouseEsfListFragment.setShelf();
                break;
            case 2:
                mViewPager.setCurrentItem(edit);
                mHouseEsfRentListFragment.setShelf();
                break;
            default:

        }


    }

    public void setJumpHouse(final int tag) {
        mViewPager.setCurrentItem(tag);
    }

    /**
     * Always switches to page 1, then tag 21 or 20 picks the request on that page's fragment.
     * Other tags only change the page.
     */
    public void setJumpEsfFilter(int tag) {
        mViewPager.setCurrentItem(1);
        switch (tag) {
            case 21:
                mHouseEsfListFragment.setRequestRoles();
                break;
            case 20:
                mHouseEsfListFragment.setRequestAll();
                break;
            default:
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Views come from the delegate, so they are available only from this callback onward.
        mViewPager = mViewDelegate.get(R.id.id_viewpager);
        mTabLayout = mViewDelegate.get(R.id.tab_layout);

        mFragments.add(mHouseEstateListFragment);
        mFragments.add(mHouseEsfListFragment);
        mFragments.add(mHouseEsfRentListFragment);
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 is at least the two neighbours any page can have, so all three fragments
        // stay alive and the setters never reach a destroyed page.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setViewPager(mViewPager);
        // Routes taps on all three buttons to this fragment; they are handled in onNoDoubleClick.
        mViewDelegate.setOnClickListener(this, R.id.iv_search,R.id.iv_add, R.id.btn_right_2);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void reload() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.iv_search:
                Intent intentSearch = new Intent(getContext(), SearchHouseActivity.class);
                // Passes the current page index, 0 to 2, so the search screen can open on the
                // matching tab.
                intentSearch.putExtra("EXTRA_CURRENT_TAB",mViewPager.getCurrentItem());
                startAnimationActivity(intentSearch);
                break;
            case R.id.btn_right_2:
                // Any one of the three add permissions is enough to show the popup. Without any of
                // them, it falls back to the same URL the popup's first entry type uses.
                if(UserPermissionUtil.isBuildingMaintain() || UserPermissionUtil.isAddHousing() || UserPermissionUtil.isAddHouseRent()){
                    showAddPopWindow(v);
                }else {
                    //权限都没有，默认"个人二手房录入"
                    Intent intentHouse = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intentHouse.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=1&");
                    startAnimationActivity(intentHouse);
                }
                break;
            case R.id.iv_add:
                // This button shows the popup only with the building-maintain permission.
                // Otherwise it opens the same URL as the fallback above.
                if(UserPermissionUtil.isBuildingMaintain()){
                    showAddPopWindow(v);
                }else {
                    Intent intentHouse = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intentHouse.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=1&");
                    startAnimationActivity(intentHouse);
                }
                break;
            default:
        }
    }

    private void showAddPopWindow(View view) {
        if (null == mAddPop) {
            mAddPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_tab_home_add_rv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnViewListener((view1, popup) -> {

                    })
                    .setBackgroundDimEnable(true)
                    .setFocusAndOutsideEnable(true)
                    .apply();

            // Built from permissions only on the first call, so the entries reflect the
            // permissions held at that moment. The setMin value read later in convert is the icon
            // resource, Max is the action code (0, 1 or 2) the click handler switches on, and
            // Range is the label text.
            List<LableBean> list = new ArrayList<>();

            if(UserPermissionUtil.isAddHousing()){
                LableBean lableBean = new LableBean();
                lableBean.setMin(1);
                lableBean.setMax(0);

                lableBean.setMin(R.mipmap.icon_xiaoquloudong);
                lableBean.setRange(UserPermissionUtil.getAddHousingName());
                list.add(lableBean);
            }
            if(UserPermissionUtil.isAddHouseRent()){
                LableBean lableBean = new LableBean();
                lableBean.setMin(2);
                lableBean.setMax(1);

                lableBean.setMin(R.mipmap.icon_xinjianzulin);
                lableBean.setRange(UserPermissionUtil.getAddHouseRentName());
                list.add(lableBean);
            }
            if(UserPermissionUtil.isBuildingMaintain()){
                LableBean lableBean = new LableBean();
                lableBean.setMin(3);

                lableBean.setMin(R.mipmap.icon_xinjianershoufang);
                lableBean.setMax(2);
                lableBean.setRange(UserPermissionUtil.getBuildingMaintainName());
                list.add(lableBean);
            }
            RecyclerView recyclerView = mAddPop.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, list, R.layout.item_pop_tab_home_add_rv) {

                @Override
                public void convert(RecyclerHolder holder, Object item, int position) {
                    LableBean lableBean = (LableBean) item;
                    // Glide loads the stored mipmap resource id into the row icon.
                    Glide.with(TabHouseFragment.this.getContext()).load(lableBean.getMin()).into((ImageView) holder.getView(R.id.iv_icon));
                    holder.setText(R.id.text,lableBean.getRange());
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((itemView, item, position) -> {

                TLog.d("Max=="+list.get(position).getMax());
                // Chooses the URL by action code, not by row position. For example, a user with
                // only the rent and building permissions gets two rows with Max 1 and 2, and
                // tapping row 0 opens the rent URL.
                if(list.get(position).getMax()==0) {
                    Intent intentHouse = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intentHouse.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=1&");
                    startAnimationActivity(intentHouse);
                    mAddPop.dismiss();
                }else if(list.get(position).getMax()==1){
                    Intent intentHouse = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intentHouse.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_HOUSE_RENT);
                    startAnimationActivity(intentHouse);
                    mAddPop.dismiss();
                }else{
                    Intent intentHouse = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intentHouse.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_BUILDING_NUMBER);
                    startAnimationActivity(intentHouse);
                    mAddPop.dismiss();
                }
            });

        }
        // Reached on every call, so later taps reuse the popup built the first time and anchor it
        // to whichever button was tapped.
        mAddPop.showAtAnchorView(view, 2, 4, 5, 20);
    }

    /**
     * Serves pages from mFragments and titles from mTitles by position, and keeps the outer
     * fragment fields in step with the instances the FragmentManager actually attaches.
     */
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds a fragment for this position, for example
            // after a configuration change, super returns that instance instead of calling
            // getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the returned instance back into the list and the typed fields means the
            // public setters act on the displayed fragment rather than on an unattached one.
            mFragments.set(position, fragment);
            switch (position) {
                case 0:
                    mHouseEstateListFragment = (HouseEstateListsFragment) fragment;
                    break;
                case 1:
                    mHouseEsfListFragment = (HouseEsfListsFragment) fragment;
                    break;
                case 2:
                    mHouseEsfRentListFragment = (HouseEsfRentListsFragment) fragment;
                    break;
                default:
            }
            return fragment;
        }
    }
}
