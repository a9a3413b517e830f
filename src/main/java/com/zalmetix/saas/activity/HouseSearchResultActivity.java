/*
 * Shows house search results in a three-tab pager (new homes, second-hand, rentals) and opens the
 * tab that matches the search that launched it. initView finds the view pager, takes over any page
 * fragments the fragment manager already holds under the pager's tags, and binds the three
 * fragments through MyPagerAdapter. initData reads the search extras from the intent, passes
 * criteria to one fragment and selects that fragment's page. The right title button either opens a
 * second-hand input web page directly or shows a popup of three web pages, depending on
 * UserPermissionUtil.isBuildingMaintain.
 */
package com.zalmetix.saas.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.fragment.HouseEsfListsFragment;
import com.zalmetix.saas.fragment.HouseEsfRentListsFragment;
import com.zalmetix.saas.fragment.HouseEstateListsFragment;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class HouseSearchResultActivity extends BaseBacksMVCActivity {

    /**
     * Built on the first showAddPopWindow call and then kept, so later clicks reuse the same
     * popup, list and click handler.
     */
    private EasyPopup mAddPop;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyPagerAdapter mAdapter;
    /**
     * Tab titles in page order; MyPagerAdapter indexes them by position, so they must stay one for
     * one with mFragments.
     */
    private final String[] mTitles = {
            "新房", "二手", "租赁"
    };

    /**
     * The three list fragments are created once per activity instance, or taken over from the
     * pager when it restores them, so initData can push criteria into them before the pager has
     * shown them.
     */
    private HouseEstateListsFragment mHouseEstateListFragment = HouseEstateListsFragment.getInstance();
    private HouseEsfListsFragment mHouseEsfListFragment = HouseEsfListsFragment.getInstance();
    private HouseEsfRentListsFragment mHouseEsfRentListFragment = HouseEsfRentListsFragment.getInstance();
    /**
     * Pages in tab order, filled once in initView; MyPagerAdapter takes both its count and its
     * items from this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_search_result;
    }

    @Override
    protected void initView() {

        // The pager must be looked up before findPagerFragment runs, because the restore tag is
        // built from the pager's view id.
        mViewPager = (ViewPager) get(R.id.id_viewpager);
        mTabLayout = (SlidingTabLayout) get(R.id.tab_layout);

        // FragmentPagerAdapter reuses any fragment already tagged android:switcher:<pager
        // id>:<position> instead of calling getItem. Adopting those restored fragments here means
        // the criteria set later go to the instances the pager actually displays, not to fresh
        // ones it would ignore.
        Fragment restored = findPagerFragment(0);
        if (restored instanceof HouseEstateListsFragment) {
            mHouseEstateListFragment = (HouseEstateListsFragment) restored;
        }
        restored = findPagerFragment(1);
        if (restored instanceof HouseEsfListsFragment) {
            mHouseEsfListFragment = (HouseEsfListsFragment) restored;
        }
        restored = findPagerFragment(2);
        if (restored instanceof HouseEsfRentListsFragment) {
            mHouseEsfRentListFragment = (HouseEsfRentListsFragment) restored;
        }

        // The add order fixes the page index (0 new homes, 1 second-hand, 2 rentals), and the
        // setCurrentItem calls in initData depend on it.
        mFragments.add(mHouseEstateListFragment);
        mFragments.add(mHouseEsfListFragment);
        mFragments.add(mHouseEsfRentListFragment);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // With three pages, a limit of three keeps every page attached, so switching tabs does not
        // destroy another page's view.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setViewPager(mViewPager);

        // Both ids are handled in onNoDoubleClick.
        setOnClickListener(this, R.id.iv_back, R.id.btn_right_2);

    }

    @Override
    protected void initData() {
        // Missing extras fall back to housetype 0, type 0, id -1 and housecount 0, while key,
        // metroId and name stay null.
        String keyword = getIntent().getStringExtra("key");
        int houseType = getIntent().getIntExtra("housetype", 0);
        int type = getIntent().getIntExtra("type", 0);
        int id = getIntent().getIntExtra("id", -1);
        String metroId = getIntent().getStringExtra("metroId");
        String name = getIntent().getStringExtra("name");
        int housecount = getIntent().getIntExtra("housecount", 0);
        TLog.d("keyword=" + keyword + ",houseType=" + houseType + ",type=" + type + ",id=" + id + ",name=" + name + ",housecount=" + housecount);

        // housetype picks the tab: 0 is new homes, 1 is second-hand, and any other value is
        // rentals. type picks the criterion: types 0 and 1 pass id, type 2 passes the keyword with
        // 1 in the id slot, and for new homes type 3 passes id while type 4 passes metroId with 1.
        // For example, housetype 1, type 2 and key "garden" call
        // mHouseEsfListFragment.setEditData("garden", name, 1, 2, housecount) and show page 1.
        if (houseType == 0) {
            //新房
            if (type == 0) {
                //区域

                mHouseEstateListFragment.setEditData("", name, id, type, "");

            } else if (type == 1) {
                //板块
                mHouseEstateListFragment.setEditData("", name, id, type, "");

            } else if (type == 2) {
                //关键字
                mHouseEstateListFragment.setEditData(keyword, name, 1, type, "");

            } else if (type == 3) {
                //楼盘
                mHouseEstateListFragment.setEditData("", name, id, type, "");
            } else if (type == 4) {
                //地铁
                mHouseEstateListFragment.setEditData("", name, 1, type, metroId);
            }
            // A new-home type outside 0 to 4 sets no criteria, but page 0 is still selected.
            mViewPager.setCurrentItem(0);
        } else if (houseType == 1) {
            // Second-hand has no metro case: any type other than 0, 1 or 2 reaches the last
            // branch, which passes both the keyword and id.
            if (type == 0) {
                //区域
                mHouseEsfListFragment.setEditData("", name, id, type, housecount);

            } else if (type == 1) {
                //板块
                mHouseEsfListFragment.setEditData("", name, id, type, housecount);

            } else if (type == 2) {
                //关键字
                mHouseEsfListFragment.setEditData(keyword, name, 1, type, housecount);

            } else {
                //楼盘
                mHouseEsfListFragment.setEditData(keyword, name, id, type, housecount);
            }
            mViewPager.setCurrentItem(1);
        } else {
            // Rentals follow the same branches as second-hand, and housecount is passed through
            // unchanged.
            if (type == 0) {
                //区域
                mHouseEsfRentListFragment.setEditData("", name, id, type, housecount);

            } else if (type == 1) {
                //板块
                mHouseEsfRentListFragment.setEditData("", name, id, type, housecount);
            } else if (type == 2) {
                //关键字
                mHouseEsfRentListFragment.setEditData(keyword, name, 1, type, housecount);

            } else {
                //楼盘
                mHouseEsfRentListFragment.setEditData(keyword, name, id, type, housecount);
            }
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Returns null when no fragment is stored under that tag, as on a first launch; the instanceof
     * checks in initView then keep the fields' own instances.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        // Building maintainers choose from the popup. Other users go straight to the second-hand
        // input page, which is the same page as the popup's first entry.
        if (id == R.id.btn_right_2) {

            if (UserPermissionUtil.isBuildingMaintain()) {
                showAddPopWindow(v);
            } else {
                Intent intent3 = new Intent(mContext, WebViewJsBridgesActivity.class);
                // The query is appended to the configured base and ends with "&", so the URL
                // finishes with houseSellType=1&.
                intent3.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=" + 1 + "&");
                startAnimationActivity(intent3);
            }

        } else if (id == R.id.iv_back) {
            finishAnimationActivity();
        } else {
            // Clicks from any other view also close the activity with the slide animation, the
            // same as iv_back.
            finishAnimationActivity();
        }
    }

    /**
     * 新增房源弹窗
     * @param parent
     */
    private void showAddPopWindow(View parent) {
        // The popup, its list data, adapter and item handler are created only on the first call.
        // The -2 width and height are ViewGroup.LayoutParams.WRAP_CONTENT, which sizes the popup
        // to its content.
        if (mAddPop == null) {
            //1.得到contentView
            mAddPop = EasyPopup.create()
                    .setContentView(mContext, R.layout.pop_tab_home_add_rv, -2, -2)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup popup) {
                        }
                    })
                    // 是否允许背景变暗，默认不允许
                    .setBackgroundDimEnable(true)
                    //  设置焦点和外部点击事件 （如果需要外部不可点击就不要设置下面两个条件）
                    .setFocusAndOutsideEnable(true)
                    //  构建出PopupWindow
                    .apply();

            // The three entries are fixed, and their order defines the pos values handled in
            // onItemClick: 0 is second-hand, 1 is rental, 2 is building.
            List<LableBean> mLabel = new ArrayList<>();
            LableBean bean = new LableBean();
            // setMin holds the icon resource id and setRange holds the label; convert reads them
            // back through getMin and getRange.
            bean.setMin(R.mipmap.icon_xinjianershoufang);
            bean.setRange("新建二手房");

            LableBean bean1 = new LableBean();
            bean1.setMin(R.mipmap.icon_xinjianzulin);
            bean1.setRange("新建租赁");

            LableBean bean2 = new LableBean();
            bean2.setMin(R.mipmap.icon_xiaoquloudong);
            bean2.setRange("小区楼栋");

            mLabel.add(bean);
            mLabel.add(bean1);
            mLabel.add(bean2);

            // The RecyclerView sits in the popup's content view, so it is found through mAddPop
            // rather than the activity.
            RecyclerView recyclerView = mAddPop.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);

            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, mLabel, R.layout.item_pop_tab_home_add_rv) {
                @Override
                public void convert(final RecyclerHolder holder, Object itemEntity, final int position) {
                    LableBean _item = (LableBean) itemEntity;

                    // Glide loads the mipmap resource id stored by setMin.
                    Glide.with((Context) mContext).load(_item.getMin()).into((ImageView) holder.getView(R.id.iv_icon));

                    holder.setText(R.id.text, _item.getRange());
                }
            };

            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, Object item, int pos) {
                    // pos follows mLabel's order; any position past 1 opens the building-number
                    // page.
                    if (pos == 0) {
                        Intent intent3 = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intent3.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=" + 1 + "&");
                        startAnimationActivity(intent3);
                        mAddPop.dismiss();

                    } else if (pos == 1) {
                        Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_HOUSE_RENT);
                        startAnimationActivity(intent);
                        mAddPop.dismiss();
                    } else {
                        Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_BUILDING_NUMBER);
                        startAnimationActivity(intent);
                        mAddPop.dismiss();
                    }
                }
            });
        }
        // Every click ends here, whether the popup was just built or reused, and the popup is
        // anchored to the clicked button.
        mAddPop.showAtAnchorView(parent, 2, 4, 5, 20);

    }

    /**
     * Pages come straight from mFragments and titles from mTitles, using the same index for both.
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
            // A fourth fragment without a fourth title would make this throw
            // ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
