/*
 * Builds and refreshes the home tab, a pull-to-refresh page whose sections are each filled by
 * their own network callback. fetchData and pull-to-refresh both call loadData. After 200 ms it
 * sends the requests for permissions, price months and lists, the top menu, visitor avatars, the
 * bulletin grid and deal volume. mBulletinBean, created by initRequestData inside
 * bindEventListener, is the shared bulletin request: the team/personal tabs change its node ids
 * and the date dialogs change its dates, and each then calls getBulletin again. Menu and market
 * results are cached through UserCacheUtil so initRequestData can draw them before the network
 * answers, and onDestroy and onDestroyView stop the scroll timers and the badge-pulse thread.
 */
package com.zalmetix.saas.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.contrarywind.view.WheelView;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.OrganizationActivity;
import com.zalmetix.saas.activity.HouseListActivity;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.MessageCongratulationsActivity;
import com.zalmetix.saas.activity.MyInfoActivity;
import com.zalmetix.saas.activity.SearchsHouseActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.ArrayWheelAdapter;
import com.zalmetix.saas.adapter.HomeDialogDateAdapter;
import com.zalmetix.saas.adapter.HomeHousebannerAdapter;
import com.zalmetix.saas.adapter.NoticeRecyclerViewAdapter;
import com.zalmetix.saas.delegate.TabHomesFragmentDelegate;
import com.zalmetix.saas.entity.BulletinResponse;
import com.zalmetix.saas.entity.DealVolumeByDateResponse;
import com.zalmetix.saas.entity.HomeHouseOpenUsersResponse;
import com.zalmetix.saas.entity.HomeHousePriceDataResponse;
import com.zalmetix.saas.entity.HomeHousePriceDataTimeResponse;
import com.zalmetix.saas.entity.HomeMsgCountResponse;
import com.zalmetix.saas.entity.MenuListResponse;
import com.zalmetix.saas.entity.MenuPermissionBean;
import com.zalmetix.saas.entity.PersonSiteResponse;
import com.zalmetix.saas.entity.RealTimeLatestlinkratioDataResponse;
import com.zalmetix.saas.entity.RequestBulletinBean;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.TabHomeMenuResponse;
import com.zalmetix.saas.entity.UpHomeHousePriceData;
import com.zalmetix.saas.entity.request.HomeMyDataToH5;
import com.zalmetix.saas.entity.request.ResultListDataResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.AutoScrollRecyclerView;
import com.zalmetix.saas.widget.BannerLayout;
import com.zalmetix.saas.widget.ContentViewPager;
import com.zalmetix.saas.widget.CustomClassicsHeader;
import com.zalmetix.saas.widget.GridSpacingItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.loper7.date_time_picker.DateTimePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.yang.mytab.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.util.LogUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab screen. View lookups go through mViewDelegate, an instance of the
 * TabHomesFragmentDelegate type named in the type parameter and returned by getDelegateClass.
 */
public class TabHomesFragment extends BaseFragment<TabHomesFragmentDelegate> {
    // 自动切换定时器
    private Disposable mAutoTask;
    /**
     * Subscription that scrolls the rv_price1 list. startAuto1 disposes any previous one before it
     * replaces it, and stopAuto1 disposes it in onDestroy; mAutoTask plays the same role for
     * rv_price with startAuto and stopAuto.
     */
    private Disposable mAutoTask1;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * getTopMenu appends the items of every successful menu response here with addAll, so items
     * from earlier refreshes stay in the list.
     */
    private List<TabHomeMenuResponse.DataBean> mMenuList = new ArrayList<>();
    /**
     * Request body for getBulletin. It carries the business code, the start/end dates chosen in
     * the date dialog, and node ids: null for the team view, or a one-item list "user-<userId>"
     * for the personal view.
     */
    private RequestBulletinBean mBulletinBean;

    /**
     * Map from a child menu's componentPath to its menuName, filled by parseChildMenuList and
     * saved with UserCacheUtil.setMenuPermission. It is never cleared here, so keys from earlier
     * responses remain after a refresh.
     */
    private HashMap<String, String> mMenuPermission = new HashMap<>();

    /**
     * True in team mode: data scope 2 on start, or the first tab of mTabLayout1. A bulletin item
     * click reads it to choose scope 2 with no user ids, or scope 1 with this user's id.
     */
    private boolean isTeam;

    /**
     * Tip ids for the estate, second-hand, rent and map entries, set by setTipMenuMsg. A value of
     * 0 means no tip, and the click handlers then skip readMsg.
     */
    private int msgMapId;
    private int msgRentId;
    private int msgEsfId;
    private int msgEstateId;
    /**
     * Tip badges on the four entries. diffMenuData hides all four first, setTipMenuMsg shows the
     * ones with a tip, and setAnimotionView pulses only those still visible.
     */
    private TextView msgMap;
    private TextView msgRent;
    private TextView msgEsf;
    private TextView msgEstate;
    /**
     * Horizontal shortcut grid, with a SeekBar below it that initShortcut drives as a scroll
     * position indicator.
     */
    private RecyclerView shortRecyclerView;
    private SeekBar seekBar;
    /**
     * Smooth scrollers for the two price lists. setHousePrice and setHousePrice1 recreate them,
     * and the interval tasks read them on every tick; startAuto checks mScroller for null because
     * its list may not be built yet.
     */
    private LinearSmoothScroller mScroller;
    private LinearSmoothScroller mScroller1;
    /**
     * Price lists filled by setHousePrice (rv_price, for type 4 results) and setHousePrice1
     * (rv_price1, for type 1 results).
     */
    private AutoScrollRecyclerView mPriceRecyclerView;
    private AutoScrollRecyclerView mPriceRecyclerView1;
    private TextView mTvHomeMessage;
    private BaseRecyclerAdapter mShortcutAdapter;
    private HomeHousebannerAdapter mHomeHousebannerAdapter;
    /**
     * Popup for the add button. showAddPopWindow builds it on first use, and the permission checks
     * that set its items' visibility run only at that time.
     */
    private EasyPopup mAddPop;

    private ContentViewPager mViewPager;

    /**
     * mTabLayout selects the four pages of mViewPager; mTabLayout1 is the team/personal switch,
     * shown only for data scope 2.
     */
    private TabLayout mTabLayout, mTabLayout1;

    /**
     * Number badges on tabs two to four of mTabLayout, filled by initPMsgCount.
     */
    private TextView mAShowMsg;
    private TextView mBShowMsg;
    private TextView mCShowMsg;
    private TextView tvPerson;
    /**
     * Stays false until the first pull-to-refresh and is never reset here. While false, loadData
     * asks for the congratulation dialog; once true, it shows the "updated" toast instead.
     */
    private boolean isCongratulations;

    /**
     * Child fragments in the same order as the tabs added in initTabLayout, because the tab
     * position is used directly as the page index.
     */
    private List<Fragment> pFragment = new ArrayList<>();

    private View mPHelper;
    private View mQuick;
    private AppBarLayout mAppBarLayout;
    /**
     * Toolbar that fades in as the app bar collapses; bindEventListener hides it at first and the
     * offset listener controls its alpha and visibility.
     */
    private View mActionBar;
    /**
     * Badge-pulse thread, started in initViewData and interrupted in onDestroyView.
     */
    private Thread mAnimaThread;

    public TabHomesFragment() {
    }

    /**
     * Keeps a message TextView handed in by the caller.
     */
    public void setMessageView(TextView mTvHomeMessage) {
        this.mTvHomeMessage = mTvHomeMessage;
    }

    /**
     * Wires every view of the page and then starts the tab setup, click routing and avatar
     * loading. The refresh header is set up first, and initRequestData must run before the
     * data-scope check because that check writes node ids into mBulletinBean.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mRefreshLayout = mViewDelegate.get(R.id.refreshLayout);
        // Refresh header with a red background, its own release text and no last-refresh time.
        CustomClassicsHeader header = new CustomClassicsHeader(getActivity());
        header.setEnableLastTime(false);
        header.setTextRelease("松开刷新");
        header.setBackgroundColor(Color.parseColor("#E71421"));
        mRefreshLayout.setRefreshHeader(header);
        // The page only refreshes; it never loads more.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setPrimaryColorsId(R.color.home_red, R.color.common_white);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before loadData so its delayed runnable skips the congratulation dialog and
                // shows the update toast.
                isCongratulations = true;
                loadData();
                // Tells subscribers, this fragment's onMessageEvent among them, that the bulletin
                // should update.
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPDATE_BULLETIN));
                // Closes the header after 2000 ms, whether or not the requests started by loadData
                // have answered.
                refreshLayout.finishRefresh(2000);
            }
        });

        msgEstate = mViewDelegate.get(R.id.tv_estate_msg);
        msgEsf = mViewDelegate.get(R.id.tv_esf_msg);
        msgRent = mViewDelegate.get(R.id.tv_rent_msg);
        msgMap = mViewDelegate.get(R.id.tv_role_esf_msg);

        mViewPager = mViewDelegate.get(R.id.viewPager);
        mTabLayout = mViewDelegate.get(R.id.tablayout);
        mTabLayout1 = mViewDelegate.get(R.id.tablayout1);
        tvPerson = mViewDelegate.get(R.id.tv_person);
        // Creates mBulletinBean with its default month-to-date range and draws cached menu and
        // market data. It must come before the branch below, which calls setNodeIds on that bean.
        initRequestData();
        // Data scope 2 shows the team/personal tab row and starts in team mode with no node ids.
        // Any other scope hides that row, shows tv_person and fixes the request to this user's
        // node id.
        if (UserCacheUtil.getUserInfo().getDataScope() == 2) {
            //团队管理员
            mTabLayout1.setVisibility(View.VISIBLE);
            tvPerson.setVisibility(View.GONE);
            isTeam = true;
        } else {
            mTabLayout1.setVisibility(View.GONE);
            tvPerson.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            list.add("user-" + UserCacheUtil.getUserInfo().getUserId());
            mBulletinBean.setNodeIds(list);
        }
        mAppBarLayout = mViewDelegate.get(R.id.app_bar);
        mActionBar = mViewDelegate.get(R.id.toolbar);
        // The toolbar starts hidden and only appears once the app bar has scrolled partway.
        mActionBar.setVisibility(View.GONE);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps the collapse distance to an alpha from 0 to 55 out of 255. Example: total
                // range 200 px and verticalOffset −100 give 100 / 200 × 55 = 27.5, cast to 27.
                float offset = Math.abs(verticalOffset);
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0){
                    setToolbarAlpha(0);
                    mActionBar.setVisibility(View.GONE);
                } else if (offset >= appBarLayout.getTotalScrollRange()){
                    setToolbarAlpha(55);
                } else {
                    setToolbarAlpha((int) (offset / totalScrollRange * 55));
                    mActionBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both tab setups need the views looked up above; initTabLayout also attaches the
        // ViewPager adapter.
        initJBTabLayout();
        initTabLayout();
        // The ids registered here are the ones onNoDoubleClick switches on.
        mViewDelegate.setOnClickListener(this, R.id.rv_estate, R.id.rl_esf, R.id.rl_rent, R.id.rl_map, R.id.tv_date,
                R.id.filter_edit, R.id.filter_edit1, R.id.iv_add, R.id.iv_add1, R.id.user_avatar, R.id.user_avatar1,
                R.id.ll_statistics, R.id.ll_market, R.id.ll_house_price_next,R.id.tv_person);
        initViewData();
    }

    /**
     * Alpha runs from 0 (transparent) to 255; the offset listener passes 0 to 55 over a fixed dark
     * grey (53, 59, 68).
     */
    public void setToolbarAlpha(int alpha) {
        //按透明度设置标题栏背景色
        mActionBar.setBackgroundColor(Color.argb(alpha, 53, 59, 68));
    }

    /**
     * Builds the two tabs of the team/personal switch. Each tab uses the shared tab_item_layout
     * with its red dot hidden, and the selection listener keeps the title colours, isTeam and the
     * bulletin node ids in step.
     */
    private void initJBTabLayout() {
        TabLayout.Tab tab = mTabLayout1.newTab();
        tab.setCustomView(R.layout.tab_item_layout);
        TextView jtitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        View ivTabRed = tab.getCustomView().findViewById(R.id.iv_tab_red);
        ivTabRed.setVisibility(View.GONE);
        jtitle.setText("团队数据");

        TabLayout.Tab tab2 = mTabLayout1.newTab();
        tab2.setCustomView(R.layout.tab_item_layout);
        TextView jtitle1 = tab2.getCustomView().findViewById(R.id.tv_tab_title);
        View ivTabRed2 = tab2.getCustomView().findViewById(R.id.iv_tab_red);
        ivTabRed2.setVisibility(View.GONE);
        jtitle1.setTextColor(R.color.text999);
        jtitle1.setText("我的数据");
        mTabLayout1.addTab(tab);
        mTabLayout1.addTab(tab2);
        // Only selection changes anything; reselecting a tab does nothing, so tapping the current
        // tab does not reload the bulletin.
        mTabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        isTeam = true;
                        jtitle.setTextColor(Color.parseColor("#333333"));
                        jtitle1.setTextColor(Color.parseColor("#999999"));
                        // Clearing the node ids removes the per-user filter from the bulletin
                        // request for the team view.
                        mBulletinBean.setNodeIds(null);
                        getBulletin();
                        break;
                    case 1:
                        isTeam = false;
                        jtitle1.setTextColor(Color.parseColor("#333333"));
                        jtitle.setTextColor(Color.parseColor("#999999"));
                        // The personal view filters the bulletin by a single node id built as
                        // "user-" plus the cached user id.
                        List<String> list = new ArrayList<>();
                        list.add("user-" + UserCacheUtil.getUserInfo().getUserId());
                        mBulletinBean.setNodeIds(list);
                        getBulletin();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds four tabs over tab_item_layout. The first hides its red dot; tabs two to four keep
     * theirs as the badge views mAShowMsg, mBShowMsg and mCShowMsg. Selecting a tab moves the
     * pager to the same index and darkens only that tab's title.
     */
    private void initTabLayout() {
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(R.layout.tab_item_layout);
        TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
        View ivTabRed = tab.getCustomView().findViewById(R.id.iv_tab_red);
        ivTabRed.setVisibility(View.GONE);
        title.setText("我的信息");

        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setCustomView(R.layout.tab_item_layout);
        TextView title1 = tab2.getCustomView().findViewById(R.id.tv_tab_title);
        // This tab's red-dot view is kept as a TextView so initPMsgCount can write a count into
        // it.
        mAShowMsg = tab2.getCustomView().findViewById(R.id.iv_tab_red);
        title1.setTextColor(R.color.text999);
        title1.setText("新房报备");

        TabLayout.Tab tab4 = mTabLayout.newTab();
        tab4.setCustomView(R.layout.tab_item_layout);
        TextView title2 = tab4.getCustomView().findViewById(R.id.tv_tab_title);
        mBShowMsg = tab4.getCustomView().findViewById(R.id.iv_tab_red);
        title2.setTextColor(R.color.text999);
        title2.setText("订单审核");

        TabLayout.Tab tab6 = mTabLayout.newTab();
        tab6.setCustomView(R.layout.tab_item_layout);
        TextView title3 = tab6.getCustomView().findViewById(R.id.tv_tab_title);
        mCShowMsg = tab6.getCustomView().findViewById(R.id.iv_tab_red);
        title3.setTextColor(R.color.text999);
        title3.setText("房源上架");

        mTabLayout.addTab(tab);
        mTabLayout.addTab(tab2);
        mTabLayout.addTab(tab4);
        mTabLayout.addTab(tab6);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is also the page index, so pFragment must stay in tab order.
                // requestLayout asks the pager to measure again after the switch.
                mViewPager.setCurrentItem(tab.getPosition());
                mViewPager.requestLayout();
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        title.setTextColor(Color.parseColor("#333333"));
                        title1.setTextColor(R.color.text999);
                        title2.setTextColor(R.color.text999);
                        title3.setTextColor(R.color.text999);
                        break;
                    case 1:
                        title1.setTextColor(Color.parseColor("#333333"));
                        title.setTextColor(R.color.text999);
                        title2.setTextColor(R.color.text999);
                        title3.setTextColor(R.color.text999);
                        break;
                    case 2:
                        title2.setTextColor(Color.parseColor("#333333"));
                        title.setTextColor(R.color.text999);
                        title1.setTextColor(R.color.text999);
                        title3.setTextColor(R.color.text999);
                        break;
                    case 3:
                        title3.setTextColor(Color.parseColor("#333333"));
                        title.setTextColor(R.color.text999);
                        title1.setTextColor(R.color.text999);
                        title2.setTextColor(R.color.text999);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Same order as the tabs added above: my info, new-house report, order check, listing
        // shelf.
        pFragment.add(HomeMyMsgFragment.newInstance());
        pFragment.add(HomeHouseReportFragment.newInstance());
        pFragment.add(HomeOrderCheckFragment.newInstance());
        pFragment.add(HomeHouseShelfFragment.newInstance());
        // With this behaviour only the visible page is resumed; the others stay at most started.
        mViewPager.setAdapter(new TabAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // Keeps the tab row in step when the user swipes the pager, the reverse of the tab
        // listener above.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    /**
     * Loads the cached avatar into both avatar views, one per header state, and starts the
     * badge-pulse thread.
     */
    private void initViewData() {
        ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang_v2);
        ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar1), R.mipmap.icon_home_touxiang_v2);
        // A new thread starts each time the view is set up; onDestroyView interrupts the one
        // stored here.
        mAnimaThread = new TabHomesFragment.AnimaThread();
        mAnimaThread.start();
    }

    /**
     * 线程类（动态刷新视图）
     */
    private class AnimaThread extends Thread {
        @Override
        public void run() {
            // Each view starts its own thread in initViewData; the loop ends when onDestroyView
            // interrupts it.
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                // The thread can outlive the fragment's attachment; when getActivity is null the
                // tick is skipped and the loop keeps sleeping.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TabHomesFragment.this.setAnimotionView(); //更新UI线程中的布局
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the home data when the base class calls fetchData, after its own work in
     * super.fetchData.
     */
    @Override
    public void fetchData() {
        super.fetchData();
        loadData();
    }

    /**
     * Shows or hides the deal-volume and market sections from the cached login site, then sends
     * the request batch after 200 ms. With no cached site both sections keep their current
     * visibility.
     */
    private void loadData() {
        String siteData = UserCacheUtil.getLoginSite();
        if (!StringUtils.isEmpty(siteData)) {
            PersonSiteResponse.DataBean personSiteResponse = GsonUtils.fromJson(siteData, new TypeToken<PersonSiteResponse.DataBean>() {}.getType());
            // Both sections are visible only when the site name contains 成都; a null parse result
            // hides them.
            mViewDelegate.get(R.id.ll_deal_volume).setVisibility((personSiteResponse != null && personSiteResponse.getName().contains("成都")) ? View.VISIBLE : View.GONE);
            mViewDelegate.get(R.id.layout_market).setVisibility((personSiteResponse != null && personSiteResponse.getName().contains("成都")) ? View.VISIBLE : View.GONE);
        }
        // Each call here updates its own section from its own callback, so the order of the calls
        // does not set the order in which sections appear.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMenuListByUser();//获取权限
                getHousePriceTime();
                getTopMenu();
                getPickHouseOpenedUsers();//获取首页头像
                getBulletin();
                getDealVolumeByDate();
                getDealVolumeByDateList();
                // Only the loads before the first pull-to-refresh request the congratulation
                // dialog; later loads show a toast instead.
                if (!isCongratulations) {
                    getXBDialogData();
                }
                if (isCongratulations) {
                    ToastUtil.showTextToast("已为您更新最新数据");
                }
            }
        }, 200);
    }

    /**
     * First step of the market-banner chain: today's deal counts, then the type 2 price ratio,
     * then type 4, then the cache write and banner build. The date is DateUtil.getTimesMorning
     * formatted as yyyy-MM-dd.
     */
    private void getDealVolumeByDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        AppContext.getApi().getDealVolumeByDate(simpleDateFormat.format(DateUtil.getTimesMorning()), "10000", new JsonCallback<DealVolumeByDateResponse>(DealVolumeByDateResponse.class) {
            @Override
            public void onSuccess(DealVolumeByDateResponse dealVolumeByDateResponse, Call call, Response response) {
                // Starts a fresh combined object with the second-hand and new-house deal counts.
                // The ratio steps add to it, so older cached values are not mixed in.
                if (dealVolumeByDateResponse.getData() != null) {
                    mRealTimeLatestlinkratioDataResponse = new RealTimeLatestlinkratioDataResponse();
                    mRealTimeLatestlinkratioDataResponse.setEsfHouseCount(dealVolumeByDateResponse.getData().getTotalSHDealCount());
                    mRealTimeLatestlinkratioDataResponse.setEstateHouseCount(dealVolumeByDateResponse.getData().getTotalCHDealCount());
                    // The chain continues only after the counts arrive; a null data field ends it
                    // here and the banner keeps its previous content.
                    getDealVolumeByDate(2);
                }
            }

        });
    }

    /**
     * Fills the ratio fields of mRealTimeLatestlinkratioDataResponse for one series. Type 2 writes
     * the second-hand fields and asks for type 4; any other type writes the new-house fields,
     * caches the object and rebuilds the banner.
     */
    private void getDealVolumeByDate(int type) {
        AppContext.getApi().realTimeLatestlinkratio("成都", type, new JsonCallback<HomeHousePriceDataResponse>(HomeHousePriceDataResponse.class) {
            @Override
            public void onSuccess(HomeHousePriceDataResponse homeHousePriceDataResponse, Call call, Response response) {
                // A null or empty answer stops the chain, so the banner is not rebuilt and the
                // cache is not written on that refresh.
                if (homeHousePriceDataResponse == null || homeHousePriceDataResponse.getData() == null || homeHousePriceDataResponse.getData().size() <= 0) {
                    return;
                }
                // Only the first row of the answer is read for month ratio, price and year-on-year
                // ratio.
                if (type == 2) {
                    if (mRealTimeLatestlinkratioDataResponse == null) {
                        mRealTimeLatestlinkratioDataResponse = new RealTimeLatestlinkratioDataResponse();
                        mRealTimeLatestlinkratioDataResponse.setEsfMonthUpRatio(homeHousePriceDataResponse.getData().get(0).getMonthUpRatio());
                        mRealTimeLatestlinkratioDataResponse.setEsfPrice(homeHousePriceDataResponse.getData().get(0).getPrice());
                        mRealTimeLatestlinkratioDataResponse.setEsfUpperYearMonthRatio(homeHousePriceDataResponse.getData().get(0).getUpperYearMonthRatio());
                    }
                    mRealTimeLatestlinkratioDataResponse.setEsfMonthUpRatio(homeHousePriceDataResponse.getData().get(0).getMonthUpRatio());
                    mRealTimeLatestlinkratioDataResponse.setEsfPrice(homeHousePriceDataResponse.getData().get(0).getPrice());
                    mRealTimeLatestlinkratioDataResponse.setEsfUpperYearMonthRatio(homeHousePriceDataResponse.getData().get(0).getUpperYearMonthRatio());
                    // Asks for type 4 only after type 2 has been stored, so the final object holds
                    // both series.
                    getDealVolumeByDate(4);
                } else {
                    if (mRealTimeLatestlinkratioDataResponse == null) {
                        mRealTimeLatestlinkratioDataResponse = new RealTimeLatestlinkratioDataResponse();
                        mRealTimeLatestlinkratioDataResponse.setEstateMonthUpRatio(homeHousePriceDataResponse.getData().get(0).getMonthUpRatio());
                        mRealTimeLatestlinkratioDataResponse.setEstatePrice(homeHousePriceDataResponse.getData().get(0).getPrice());
                        mRealTimeLatestlinkratioDataResponse.setEstateUpperYearMonthRatio(homeHousePriceDataResponse.getData().get(0).getUpperYearMonthRatio());
                    }
                    mRealTimeLatestlinkratioDataResponse.setEstateMonthUpRatio(homeHousePriceDataResponse.getData().get(0).getMonthUpRatio());
                    mRealTimeLatestlinkratioDataResponse.setEstatePrice(homeHousePriceDataResponse.getData().get(0).getPrice());
                    mRealTimeLatestlinkratioDataResponse.setEstateUpperYearMonthRatio(homeHousePriceDataResponse.getData().get(0).getUpperYearMonthRatio());
                    // Cached so initRequestData can build the banner from UserCacheUtil.getMarket
                    // on the next start before the network answers.
                    UserCacheUtil.setMarket(GsonUtils.toJson(mRealTimeLatestlinkratioDataResponse));
                    initDealVolume();
                }
            }
        });
    }

    /**
     * Combined deal counts and price ratios shown by the market banner. It comes from the cache in
     * initRequestData and is rebuilt by the getDealVolumeByDate chain.
     */
    private RealTimeLatestlinkratioDataResponse mRealTimeLatestlinkratioDataResponse;

    /**
     * Builds the vertical market banner from mRealTimeLatestlinkratioDataResponse and returns
     * early when it is null. Tapping a page or the next arrow opens the property web page on the
     * tab for that page.
     */
    private void initDealVolume() {
        if (mRealTimeLatestlinkratioDataResponse == null) {
            return;
        }
        Banner banner = mViewDelegate.get(R.id.banner);
        // Two empty strings only set the page count to two; the adapter takes its content from the
        // response object.
        List<String> datas = new ArrayList<String>() {
            {
                add("");
                add("");
            }
        };
        mHomeHousebannerAdapter = new HomeHousebannerAdapter(datas, mRealTimeLatestlinkratioDataResponse);
        mHomeHousebannerAdapter.setOnViewPosition(new HomeHousebannerAdapter.OnViewPosition() {
            @Override
            public void onPosition(int position) {

            }
        });
        banner.setAdapter(mHomeHousebannerAdapter).setOrientation(Banner.VERTICAL);
        // Page 0 opens activeTab 2 and any other page opens activeTab 4.
        banner.setOnBannerListener((data, i) -> {
            LogUtils.d("position：" + i);
            Intent webIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
            webIntent.putExtra("EXTRA_URL", AppConfig.HOUSER_PROPERTY + "&activeTab=" + (i == 0 ? 2 : 4) + "&");
            startAnimationActivity(webIntent);
        });
        mViewDelegate.get(R.id.iv_next).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Subtracts one from banner.getCurrentItem before the same mapping: a current item
                // of 1 gives i = 0 and activeTab 2, and 2 gives i = 1 and activeTab 4.
                int i = banner.getCurrentItem() - 1;
                Intent webIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                webIntent.putExtra("EXTRA_URL", AppConfig.HOUSER_PROPERTY + "&activeTab=" + (i == 0 ? 2 : 4) + "&");
                startAnimationActivity(webIntent);
            }
        });
    }

    /**
     * Sends the same deal-volume request as getDealVolumeByDate, but writes the answer into the
     * twelve figure views and the update date.
     */
    private void getDealVolumeByDateList() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        AppContext.getApi().getDealVolumeByDate(simpleDateFormat.format(DateUtil.getTimesMorning()), "10000", new JsonCallback<DealVolumeByDateResponse>(DealVolumeByDateResponse.class) {
            @Override
            public void onSuccess(DealVolumeByDateResponse dealVolumeByDateResponse, Call call, Response response) {
                if (dealVolumeByDateResponse.getData() != null) {
                    initDealVolume(dealVolumeByDateResponse.getData());
                    UserCacheUtil.setMarket(GsonUtils.toJson(dealVolumeByDateResponse.getData()));
                }
            }

        });
    }

    /**
     * Writes the deal figures into fixed views. The CH getters feed the new-house views and the SH
     * getters feed the tv_esf views, each split into whole city, centre and new city, for count
     * and for area.
     */
    private void initDealVolume(DealVolumeByDateResponse.DataBean dealVolumeByDateResponse) {
        TextView tv = (TextView) mViewDelegate.get(R.id.tv_num_all_city);
        // Appending "" turns each numeric value into text for setText.
        tv.setText(dealVolumeByDateResponse.getTotalCHDealCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_num_city);
        tv.setText(dealVolumeByDateResponse.getCenterCHDealCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_num_outskirts);
        tv.setText(dealVolumeByDateResponse.getNewCityCHDealCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_area_all_city);
        tv.setText(dealVolumeByDateResponse.getTotalCHDealAreaCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_area_city);
        tv.setText(dealVolumeByDateResponse.getCenterCHDealAreaCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_area_outskirts);
        tv.setText(dealVolumeByDateResponse.getNewCityCHDealAreaCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_esf_num_all_city);
        tv.setText(dealVolumeByDateResponse.getTotalSHDealCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_esf_num_city);
        tv.setText(dealVolumeByDateResponse.getCenterSHDealCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_esf_num_outskirts);
        tv.setText(dealVolumeByDateResponse.getNewCitySHDealCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_esf_area_all_city);
        tv.setText(dealVolumeByDateResponse.getTotalSHDealAreaCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_esf_area_city);
        tv.setText(dealVolumeByDateResponse.getCenterSHDealAreaCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_esf_area_outskirts);
        tv.setText(dealVolumeByDateResponse.getNewCitySHDealAreaCount() + "");

        tv = (TextView) mViewDelegate.get(R.id.tv_update_date);
        // The update date from the answer is shown after a fixed prefix.
        tv.setText("更新时间: " + dealVolumeByDateResponse.getUpdateDate());
    }

    /**
     * 新增（贺喜）
     */
    private void getXBDialogData() {
        // Asks for the congratulation images and shows them in a dialog when the list is not
        // empty. Errors are only logged, so the page loads without the dialog.
        AppContext.getApi().countXBDialogData(new JsonCallback<ResultListDataResponse<String>>(ResultListDataResponse.class) {

            @Override
            public void onSuccess(ResultListDataResponse<String> xbDialogDataResponse, Call call, Response response) {
                if (xbDialogDataResponse != null
                        && xbDialogDataResponse.getData() != null
                        && xbDialogDataResponse.getData().size() > 0) {
                    // At most five images are shown: a list of 8 shows items 0 to 4 through
                    // subList.
                    if (xbDialogDataResponse.getData().size() > 5) {
                        showCongratulationDialog(xbDialogDataResponse.getData().subList(0, 5));
                    } else {
                        showCongratulationDialog(xbDialogDataResponse.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                TLog.d("Exception==" + e.getMessage());
            }
        });
    }

    /**
     * Shows one full-size image page per string in the list, loaded with Glide. The dialog is the
     * screen width minus 50 dp by the screen height minus 120 dp, drops in from the top and cannot
     * be dismissed by an outside touch, only by its close button or an image tap.
     */
    private void showCongratulationDialog(List<String> list) {
        new CommonDialog(getContext(), R.layout.dialog_congratulations) {
            @Override
            public void convert(DialogViewHolder holder) {
                BannerLayout bannerLayout = (BannerLayout) holder.getView(R.id.banner);
                RelativeLayout rlCong = (RelativeLayout) holder.getView(R.id.rl_cong);
                List<View> views = new ArrayList<>();
                // One ImageView per entry; its click closes the dialog and opens the
                // congratulations screen at that index, together with the list size.
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(getContext()).load(list.get(i)).into(imageView);
                    views.add(imageView);
                    // A copy of the loop index is needed because the click listener can only
                    // capture an effectively final local.
                    int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            Intent intent = new Intent(getContext(), MessageCongratulationsActivity.class);
                            intent.putExtra("EXTRA_MESSAGE_POSITION", finalI);
                            intent.putExtra("EXTRA_MESSAGE_LISTSIZE", list.size());
                            startAnimationActivity(intent);
                        }
                    });
                }
                bannerLayout.setViews(views);
                bannerLayout.getPager().setPageMargin(DensityUtil.dip2px(20));
                // This banner-level click passes only the position, without the list size the
                // image click sends.
                bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getContext(), MessageCongratulationsActivity.class);
                        intent.putExtra("EXTRA_MESSAGE_POSITION", position);
                        startAnimationActivity(intent);
                    }
                });
                bannerLayout.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) - ViewUtils.dip2px(getActivity(), 50),
                        DensityUtil.getScreenHeight(getActivity()) - ViewUtils.dip2px(getActivity(), 120))
                .fromTopToMiddle()
                .showDialog();
    }

    /**
     * 获取房价数据的最新月份
     */
    private void getHousePriceTime() {
        // Reads the latest month of each price series. A type 1 entry requests the second-hand
        // list and sets esfTime; a type 4 entry requests the new-house list and sets estateTime.
        // Both use city 成都 and querySub true, and other types are skipped.
        AppContext.getApi().homeHousePriceTime(new JsonCallback<HomeHousePriceDataTimeResponse>(HomeHousePriceDataTimeResponse.class) {
            @Override
            public void onSuccess(HomeHousePriceDataTimeResponse timeResponse, Call call, Response response) {
                // A null or empty answer leaves the header and both lists as they were.
                if (timeResponse != null && timeResponse.getData() != null && timeResponse.getData().size() > 0) {
                    String estateTime = "";
                    String esfTime = "";
                    // A repeated type sends another request, and its month replaces the earlier
                    // one.
                    for (HomeHousePriceDataTimeResponse.DataBean bean : timeResponse.getData()) {
                        if (bean.getType() == 1) {
                            UpHomeHousePriceData data = new UpHomeHousePriceData();
                            data.setCity("成都");
                            data.setDate(bean.getTime());
                            data.setType("" + bean.getType());
                            data.setQuerySub(true);
                            getHousePriceData(bean.getType(), data);
                            esfTime = bean.getTime();
                        }
                        if (bean.getType() == 4) {
                            UpHomeHousePriceData data = new UpHomeHousePriceData();
                            data.setCity("成都");
                            data.setDate(bean.getTime());
                            data.setType("" + bean.getType());
                            data.setQuerySub(true);
                            getHousePriceData(bean.getType(), data);
                            estateTime = bean.getTime();
                        }
                    }
                    // Times are "yyyy-MM". A series missing from the answer takes the other's
                    // month. If both match, one "yyyy年MM月" header is shown.
                    // Otherwise the header uses the newer month, and the older series gets its
                    // month as a title suffix. For example, "2024-05" with substring(5) gives
                    // "05".
                    if (estateTime.isEmpty()) {
                        estateTime = esfTime;
                    }
                    if (esfTime.isEmpty()) {
                        esfTime = estateTime;
                    }
                    // With neither type present both times stay "", they compare equal, and the
                    // header becomes just "月".
                    if (estateTime.equals(esfTime)) {
                        ((TextView) mViewDelegate.get(R.id.tv_house_price_time)).setText(estateTime.replace("-", "年") + "月");
                    } else if (DateUtil.compareDate(estateTime, esfTime) == 1) {
                        ((TextView) mViewDelegate.get(R.id.tv_house_price_time)).setText(estateTime.replace("-", "年") + "月");
                        ((TextView) mViewDelegate.get(R.id.tv_esf_title)).setText("二手(" + esfTime.substring(5) + "月)");
                    } else {
                        ((TextView) mViewDelegate.get(R.id.tv_house_price_time)).setText(esfTime.replace("-", "年") + "月");
                        ((TextView) mViewDelegate.get(R.id.tv_estate_title)).setText("新房(" + estateTime.substring(5) + "月)");
                    }
                }
            }
        });
    }

    /**
     * Sends one price query and routes a non-empty answer by type: 1 to setHousePrice1, anything
     * else to setHousePrice. An empty answer leaves the list as it was.
     */
    private void getHousePriceData(int type, UpHomeHousePriceData data) {
        AppContext.getApi().homeHousePriceData(data, new JsonCallback<HomeHousePriceDataResponse>(HomeHousePriceDataResponse.class) {
            @Override
            public void onSuccess(HomeHousePriceDataResponse homeHousePriceDataResponse, Call call, Response response) {
                if (homeHousePriceDataResponse != null && homeHousePriceDataResponse.getData() != null && homeHousePriceDataResponse.getData().size() > 0) {
                    if (type == 1) {
                        setHousePrice1(homeHousePriceDataResponse.getData());
                    } else {
                        TLog.d("data===" + GsonUtils.toJson(homeHousePriceDataResponse.getData()));
                        setHousePrice(homeHousePriceDataResponse.getData());
                    }
                }
            }
        });
    }

    /**
     * Fills rv_price1 with the rows that have an area, gives it a slow scroller that snaps to the
     * top, and restarts both scroll timers.
     */
    private void setHousePrice1(List<HomeHousePriceDataResponse.DataBean> data) {
        // Rows with an empty area are removed from the answer's own list in place before it
        // reaches the adapter.
        Iterator<HomeHousePriceDataResponse.DataBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next().getArea())) {
                iterator.remove();
            }
        }
        NoticeRecyclerViewAdapter adapter = new NoticeRecyclerViewAdapter(data);
        mPriceRecyclerView1 = mViewDelegate.get(R.id.rv_price1);
        mPriceRecyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        mPriceRecyclerView1.setHasFixedSize(true);
        mPriceRecyclerView1.setNestedScrollingEnabled(false);
        mPriceRecyclerView1.setAdapter(adapter);
        // The scroller is reused on every tick; only its target position changes.
        mScroller1 = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, which slows the scroll: at density 3 it
                // gives 1 ms per pixel, so 300 px take about 300 ms.
                return 3f / displayMetrics.density;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START puts the target row at the top of the list rather than scrolling
                // just far enough to show it.
                return SNAP_TO_START;
            }
        };
        // Both timers restart here, each disposing its old task; startAuto's null check covers the
        // case where setHousePrice has not run yet.
        startAuto();
        startAuto1();
    }

    /**
     * Same as setHousePrice1 for rv_price and mScroller, but it starts no timer; the task started
     * in setHousePrice1 picks up mScroller once it is set.
     */
    private void setHousePrice(List<HomeHousePriceDataResponse.DataBean> data) {
        Iterator<HomeHousePriceDataResponse.DataBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next().getArea())) {
                iterator.remove();
            }
        }
        NoticeRecyclerViewAdapter adapter = new NoticeRecyclerViewAdapter(data);
        mPriceRecyclerView = mViewDelegate.get(R.id.rv_price);
        mPriceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPriceRecyclerView.setHasFixedSize(true);
        mPriceRecyclerView.setNestedScrollingEnabled(false);
        mPriceRecyclerView.setAdapter(adapter);
        // Same speed and snap rule as mScroller1 (3 / density ms per pixel, top snap).
        mScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 3f / displayMetrics.density;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    /**
     * Routes the clicks registered in bindEventListener. The four entry cards open their page
     * first and then mark their tip read when a tip id is set.
     */
    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.filter_edit:
            case R.id.filter_edit1:
                //搜索
                startAnimationActivity(new Intent(getContext(), SearchsHouseActivity.class));
                break;
            case R.id.iv_add:
            case R.id.iv_add1:
                // The popup opens only if at least one of its five entries is permitted; otherwise
                // the tap does nothing.
                if (UserPermissionUtil.isEnterRequest()
                        || UserPermissionUtil.isNewLookAt()
                        || UserPermissionUtil.isEnterCustomer()
                        || UserPermissionUtil.isAddEsfOrRent()
                        || UserPermissionUtil.isBuildingMaintain())
                    showAddPopWindow(v);
                break;
            case R.id.user_avatar:
            case R.id.user_avatar1:
                startAnimationActivity(new Intent(getContext(), MyInfoActivity.class));
                break;
            case R.id.tv_date:
                //时间选择
                showDateDialog();
                break;
            case R.id.rv_estate:
                //小区列表
                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.ESTATE_LIST);
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
                // readMsg hides msgEstate only after the server answers with a non-null body.
                if (msgEstateId != 0) {
                    readMsg(msgEstateId, msgEstate);
                }
                break;
            case R.id.rl_esf:
                // HouseListActivity gets index 1 for second-hand and 2 for rent.
                Intent esfIntent = new Intent(getContext(), HouseListActivity.class);
                esfIntent.putExtra("index",1);
                startAnimationActivity(esfIntent);
                if (msgEsfId != 0) {
                    readMsg(msgEsfId, msgEsf);
                }
                break;
            case R.id.rl_rent:
                Intent rentIntent = new Intent(getContext(), HouseListActivity.class);
                rentIntent.putExtra("index",2);
                startAnimationActivity(rentIntent);
                if (msgRentId != 0) {
                    readMsg(msgRentId, msgRent);
                }
                break;
            case R.id.rl_map:
                startAnimationActivity(new Intent(getContext(), HouseMapActivity.class));
                if (msgMapId != 0) {
                    readMsg(msgMapId, msgMap);
                }
                break;
            case R.id.ll_statistics:
                //数据统计
                Intent intentS = new Intent(getContext(), WebViewJsActivity.class);
                intentS.putExtra("EXTRA_URL", AppConfig.WEB_COMMONSTATISTIC);
                intentS.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intentS);
                break;
            case R.id.ll_market:
                //楼市
                Intent intentM = new Intent(getContext(), WebViewJsBridgesActivity.class);
                // The market entry opens the same property page as the banner, on activeTab 1.
                intentM.putExtra("EXTRA_URL", AppConfig.HOUSER_PROPERTY + "&activeTab=" + 1 + "&");
                startAnimationActivity(intentM);
                break;
            case R.id.ll_house_price_next:
                //房价走势
                Intent webIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                webIntent.putExtra("EXTRA_URL", " https://dealdata.example/#/pages/priceTrend/index?");
                startAnimationActivity(webIntent);
                break;
        }
    }

    /**
     * Pager adapter over pFragment, with one page per fragment; getItem hands back the stored
     * instance instead of creating one.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm, int label) {
            super(fm, label);
        }

        /**
         * Position equals the tab index, so it must stay inside 0 to pFragment.size() − 1.
         */
        @Override
        public Fragment getItem(int position) {
            return pFragment.get(position);
        }

        @Override
        public int getCount() {
            return pFragment.size();
        }

    }

    /**
     * Shows the add popup under the tapped view, building it on the first call. Each entry's
     * visibility comes from its permission check at build time, and each entry opens its page and
     * then dismisses the popup.
     */
    private void showAddPopWindow(View v) {
        // Later calls reuse the popup, so a permission change after the first build does not show
        // or hide entries.
        if (mAddPop == null) {
            mAddPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_tab_home_add, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup popup) {
                        }
                    })
                    .setBackgroundDimEnable(true)
                    //是否允许点击PopupWindow之外的地方消失
                    .setFocusAndOutsideEnable(true)
                    .apply();
            // Each permitted entry also shows its divider line, so hidden entries leave no stray
            // separator.
            mAddPop.findViewById(R.id.tv_add_request).setVisibility(UserPermissionUtil.isEnterRequest() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.view_line0).setVisibility(UserPermissionUtil.isEnterRequest() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_request).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    startAnimationActivity(intent);
                    mAddPop.dismiss();
                }
            });

            mAddPop.findViewById(R.id.tv_add_lookat).setVisibility(UserPermissionUtil.isNewLookAt() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.view_line).setVisibility(UserPermissionUtil.isNewLookAt() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_lookat).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_CREATE);
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    startAnimationActivity(intent);
                    mAddPop.dismiss();
                }
            });

            mAddPop.findViewById(R.id.tv_add_customer).setVisibility(UserPermissionUtil.isEnterCustomer() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.view_line1).setVisibility(UserPermissionUtil.isEnterCustomer() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_customer).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent webCusIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    webCusIntent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE);
                    startAnimationActivity(webCusIntent);
                    mAddPop.dismiss();
                }
            });

            mAddPop.findViewById(R.id.tv_add_housing).setVisibility(UserPermissionUtil.isAddEsfOrRent() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.view_line2).setVisibility(UserPermissionUtil.isAddEsfOrRent() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_housing).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    showEnteringHouseDialog();
                    mAddPop.dismiss();
                }
            });

            mAddPop.findViewById(R.id.tv_house_rent).setVisibility(UserPermissionUtil.isBuildingMaintain() ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_house_rent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intentH = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intentH.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_BUILDING_NUMBER);
                    startAnimationActivity(intentH);
                    mAddPop.dismiss();
                }
            });

        }
        // Shown anchored to the tapped view, which is either iv_add or iv_add1.
        mAddPop.showAtAnchorView(v, 2, 4, 5, 20);
    }

    /**
     * Bottom sheet for choosing which kind of listing to enter; each choice opens its web form and
     * closes the sheet, and an outside tap also closes it.
     */
    private void showEnteringHouseDialog() {
        new CommonDialog(getContext(), R.layout.dialog_house_entering) {
            @Override
            public void convert(DialogViewHolder holder) {
                // The second-hand entry and its divider follow isAddHousing; the rent entry
                // follows isAddHouseRent.
                holder.setViewisGone(R.id.tv_entering_esf, UserPermissionUtil.isAddHousing())
                        .setViewisGone(R.id.view1, UserPermissionUtil.isAddHousing())
                        .setViewisGone(R.id.tv_entering_rent, UserPermissionUtil.isAddHouseRent());
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_entering_esf, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent webIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                        // The second-hand form URL carries houseSellType=1 with a trailing "&".
                        webIntent.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=1&");
                        startAnimationActivity(webIntent);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_entering_rent, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intentH = new Intent(getContext(), WebViewJsBridgesActivity.class);
                        intentH.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_HOUSE_RENT);
                        startAnimationActivity(intentH);
                        dismiss();
                    }
                });

            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }


    /**
     * 显示时间选择器
     */
    private CommonDialog mDateSelDialog;
    /**
     * Label of the last chosen range. It starts as 本月, matching the month-to-date range set in
     * initRequestData, becomes "" on cancel and "start-end" for a custom range.
     */
    private String mDateLable = "本月";
    /**
     * Adapter of the nine range labels, created inside the date dialog. showDateSelDialog writes
     * the chosen month, quarter or year into its data at the picked position.
     */
    private HomeDialogDateAdapter mDateAdapter;

    /**
     * Opens the range sheet. Presets 0 to 5 set fixed ranges, 6 to 8 open a wheel picker, and the
     * two date fields set a custom range; the sure button copies the result into mBulletinBean and
     * reloads the bulletin.
     */
    private void showDateDialog() {
        List<String> list = new ArrayList<>();
        list.add("今天");
        list.add("昨天");
        list.add("本周");
        list.add("上周");
        list.add("本月");
        list.add("上月");
        list.add("按月份");
        list.add("按季度");
        list.add("按年份");
        // The dialog is built once and reused, so selections stay between openings. Only the list
        // from the first call is captured by it; lists built on later calls are not used.
        if (mDateSelDialog == null) {
            mDateSelDialog = new CommonDialog(getContext(), R.layout.dialog_bulletin_date) {
                @Override
                public void convert(DialogViewHolder holder) {
                    mDateAdapter = new HomeDialogDateAdapter(list);
                    // Index 4 (本月) is selected at first, matching the default request range.
                    mDateAdapter.setSelectTitleIndex(4);
                    RecyclerView rv_date = ((RecyclerView) holder.getView(R.id.rv_date));
                    // A four-column grid that cannot scroll, so the nine labels fill three rows.
                    rv_date.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    rv_date.setNestedScrollingEnabled(false);
                    rv_date.setHasFixedSize(true);
                    rv_date.setFocusable(false);
                    rv_date.addItemDecoration(new GridSpacingItemDecoration(4, 10, true));

                    rv_date.setAdapter(mDateAdapter);
                    TextView startDate = (TextView) holder.getView(R.id.tv_date_start);
                    TextView endDate = (TextView) holder.getView(R.id.tv_date_end);
                    mDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Choosing any label resets both custom fields to their grey
                            // placeholders, so a preset replaces an earlier custom range.
                            mDateLable = mDateAdapter.getData().get(position);
                            startDate.setText("开始日期");
                            endDate.setText("结束日期");

                            startDate.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp);
                            startDate.setTextColor(Color.parseColor("#999999"));
                            endDate.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp);
                            endDate.setTextColor(Color.parseColor("#999999"));
                            // A preset restores the placeholders of labels 6 to 8. Picking 6, 7 or
                            // 8 restores the other two and opens the wheel in month (0), quarter
                            // (1) or year-only (2) mode.
                            switch (position) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    mDateAdapter.getData().set(6, "按月份");
                                    mDateAdapter.getData().set(7, "按季度");
                                    mDateAdapter.getData().set(8, "按年份");
                                    break;
                                case 6:
                                    mDateAdapter.getData().set(7, "按季度");
                                    mDateAdapter.getData().set(8, "按年份");
                                    showDateSelDialog(position, DateUtil.getYearLists(), getMothList(1), 0);
                                    break;
                                case 7:
                                    mDateAdapter.getData().set(6, "按月份");
                                    mDateAdapter.getData().set(8, "按年份");
                                    showDateSelDialog(position, DateUtil.getYearLists(), DateUtil.getQuarterLists(), 1);
                                    break;
                                case 8:
                                    mDateAdapter.getData().set(6, "按月份");
                                    mDateAdapter.getData().set(7, "按季度");
                                    showDateSelDialog(position, DateUtil.getYearLists(), null, 2);
                                    break;
                            }
                            // The selection is stored after the switch, so the sure button reads
                            // the label that was tapped last.
                            mDateAdapter.setSelectTitleIndex(position);
                        }
                    });
                    holder.setText(R.id.btn_cancel, "取消").setOnClick(R.id.btn_cancel, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Cancel only clears the label; mBulletinBean keeps its range and no
                            // request is sent.
                            mDateLable = "";
                            dismiss();
                        }
                    }).setOnClick(R.id.btn_sure, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // A month, quarter or year whose wheel was closed without a pick still
                            // holds its placeholder (按月份, 按季度, 按年份) and sets no range.
                            if (mDateAdapter.getSelectTitleIndex() != -1 && !list.get(mDateAdapter.getSelectTitleIndex()).startsWith("按")) {
                                // Each preset writes its start and end dates and the text shown on
                                // tv_date. Cases 6 to 8 build the range from the label the wheel
                                // wrote into the list.
                                String s = list.get(mDateAdapter.getSelectTitleIndex());
                                switch (mDateAdapter.getSelectTitleIndex()) {
                                    case 0:
                                        mBulletinBean.setStartDate(DateUtil.getNowDate());
                                        mBulletinBean.setEndDate(DateUtil.getNowDate());
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText("今天");
                                        break;
                                    case 1:
                                        mBulletinBean.setStartDate(DateUtil.getYesterday());
                                        mBulletinBean.setEndDate(DateUtil.getYesterday());
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText("昨天");
                                        break;
                                    case 2:
                                        mBulletinBean.setStartDate(DateUtil.getWeekStart());
                                        mBulletinBean.setEndDate(DateUtil.getNowDate());
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText("本周");
                                        break;
                                    case 3:
                                        mBulletinBean.setStartDate(DateUtil.getlastMonday());
                                        mBulletinBean.setEndDate(DateUtil.getLastFirdays());
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText("上周");
                                        break;
                                    case 4:
                                        mBulletinBean.setStartDate(DateUtil.getMonthstart());
                                        mBulletinBean.setEndDate(DateUtil.getNowDate());
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText("本月");
                                        break;
                                    case 5:
                                        mBulletinBean.setStartDate(DateUtil.getLastMonthstart());
                                        mBulletinBean.setEndDate(DateUtil.getLastMonthend());
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText("上月");
                                        break;
                                    // A stored month of "2024-5" gives a start of "2024-5-01" and
                                    // an end of "2024-5-" plus DateUtil.getMonthToDays for that
                                    // text.
                                    case 6:
                                        s = list.get(mDateAdapter.getSelectTitleIndex());
                                        mBulletinBean.setStartDate(s + "-01");
                                        mBulletinBean.setEndDate(s + "-" + DateUtil.getMonthToDays(s));
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText(mDateAdapter.getData().get(6));
                                        break;
                                    case 7:
                                        // Example: "2024年-第一季度" gives 2024-01-01 to 2024-03-31
                                        // through getQuarter.
                                        String[] split = getQuarter(list.get(mDateAdapter.getSelectTitleIndex()));
                                        mBulletinBean.setStartDate(split[0]);
                                        mBulletinBean.setEndDate(split[1]);
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText(mDateAdapter.getData().get(7));
                                        break;
                                    case 8:
                                        // The first four characters of a year label such as
                                        // "2024年" give 2024-01-01 to 2024-12-31.
                                        s = list.get(mDateAdapter.getSelectTitleIndex()).substring(0, 4);
                                        mBulletinBean.setStartDate(s + "-01-01");
                                        mBulletinBean.setEndDate(s + "-12-31");
                                        ((TextView) mViewDelegate.get(R.id.tv_date)).setText(mDateAdapter.getData().get(8));
                                        break;
                                }
                            }
                            // A custom range applies only when both fields hold a picked date, and
                            // it replaces any preset range written above.
                            if (!startDate.getText().equals("开始日期") && !endDate.getText().equals("结束日期")) {
                                String start = startDate.getText().toString();
                                String end = endDate.getText().toString();
                                // Only a result of −1 from DateUtil.compareDates is accepted; any
                                // other result shows a toast and returns with the dialog still
                                // open and no request sent.
                                if (DateUtil.compareDates(start, end) != -1) {
                                    ToastUtil.showTextToast("日期范围不对");
                                    return;
                                }
                                mBulletinBean.setStartDate(start);
                                mBulletinBean.setEndDate(end);
                                // The label joins the dates with "-", while tv_date shows them
                                // joined by a full-width dash.
                                mDateLable = start + "-" + end;
                                ((TextView) mViewDelegate.get(R.id.tv_date)).setText(startDate.getText().toString() + "－" + endDate.getText().toString());
                            }
                            // Closes the sheet and reloads the bulletin with the current
                            // mBulletinBean, even when the range did not change.
                            dismiss();

                            getBulletin();
                        }
                    }).setOnClick(R.id.tv_date_start, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelDateDialog(startDate);
                        }
                    }).setOnClick(R.id.tv_date_end, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelDateDialog(endDate);
                        }
                    });
                }
            };
        }
        mDateSelDialog.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(true).fromBottom().showDialog();
    }

    /**
     * Opens a date picker for one of the two custom fields. On confirm the chosen date is written
     * into that field and the field turns red; the close button leaves it unchanged.
     */
    private void showSelDateDialog(TextView textView) {
        // Clears the preset selection, so the sure button skips the preset switch and only the
        // custom range applies.
        mDateAdapter.setSelectTitleIndex(-1);
        new CommonDialog(getContext(), R.layout.dialog_date) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                DateTimePicker picker = (DateTimePicker) holder.getView(R.id.datePicker);
                // Dates can be picked from 2020-01-01 up to today.
                picker.setMinMillisecond(DateUtil.dateToStamp("2020-01-01"));
                picker.setMaxMillisecond(DateUtil.dateToStamp(DateUtil.getTodayData("yyyy-MM-dd")));
                // Confirm dismisses the dialog before attaching the listener, whose single report
                // fills the field.
                holder.setOnClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The change listener is attached inside the confirm click: attaching it
                        // reports the picker's current date once, which is written to the field.
                        picker.setOnDateTimeChangedListener(datetime -> {
                            textView.setText(DateUtil.long2String(datetime, "yyyy-MM-dd"));
                            textView.setBackgroundResource(R.drawable.shape_fff1f2_rounded_3dp);
                            textView.setTextColor(Color.parseColor("#E71421"));
                            return null;
                        });
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    //根据“年-第几季度”文字返回该季度的起止日期
    public String[] getQuarter(String date) {
        // The input must look like "2024年-第一季度". Characters 0-3 give the year and character 7 the
        // Chinese quarter number. Any other quarter text leaves both dates null.
        String year = date.substring(0, 4);
        // Character 7 is compared with equals in the switch; a string shorter than eight
        // characters makes substring throw StringIndexOutOfBoundsException.
        String month = date.substring(7, 8);
        String[] dates = new String[2];
        switch (month) {
            case "一":
                dates[0] = year + "-01-01";
                dates[1] = year + "-03-31";
                break;
            case "二":
                dates[0] = year + "-04-01";
                dates[1] = year + "-06-30";
                break;
            case "三":
                dates[0] = year + "-07-01";
                dates[1] = year + "-09-30";
                break;
            case "四":
                dates[0] = year + "-10-01";
                dates[1] = year + "-12-31";
                break;
        }
        return dates;
    }

    /**
     * Builds month labels from start to 12, padded to two digits: start 10 gives "10月", "11月",
     * "12月", start 1 gives "01月" to "12月", and any start above 12 gives an empty list.
     */
    public List<String> getMothList(int start) {
        List<String> list = new ArrayList<>();
        for (int i = start; i <= 12; i++) {
            if (i < 10) {
                list.add("0" + i + "月");
            } else {
                list.add(i + "月");
            }
        }
        return list;
    }

    /**
     * Wheel picker for labels 6 to 8: wheelview1 shows list1 (years), and wheelview2 is shown only
     * when list2 (months or quarters) is not null. Sure writes the choice into mDateAdapter at
     * position; cancel leaves the placeholder there.
     */
    private void showDateSelDialog(int position, List<String> list1, List<String> list2, int type) {
        new CommonDialog(getContext(), R.layout.dialog_custome_date) {
            @Override
            public void convert(DialogViewHolder holder) {
                WheelView wheelview1 = holder.getView(R.id.wheelview1);
                WheelView wheelview2 = holder.getView(R.id.wheelview2);
                // For year-only mode list2 is null, so the second wheel stays as the layout sets
                // it and the branches below skip it.
                if (list2 != null) {
                    wheelview2.setVisibility(View.VISIBLE);
                }
                wheelview1.setCyclic(false);
                wheelview2.setCyclic(false);
                // The year wheel starts on the current year, found by its label such as "2024年".
                int year = list1.indexOf(DateUtil.getYear() + "年");
                ArrayWheelAdapter<String> adapterlist1 = new ArrayWheelAdapter<>(list1);
                wheelview1.setAdapter(adapterlist1);
                wheelview1.setCurrentItem(year);
                ArrayWheelAdapter<String> adapterlist2;
                if (list2 != null) {
                    adapterlist2 = new ArrayWheelAdapter<>(list2);
                    if (type == 0) {
                        wheelview2.setCurrentItem(list2.indexOf(DateUtil.getMonth() + "月"));
                    } else if (type == 1) {
                        wheelview2.setCurrentItem(DateUtil.getQuarterOfYear());
                    }
                    wheelview2.setAdapter(adapterlist2);
                }
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Month mode parses both wheels: "2024年" gives 2024 and "05月" gives 5, so
                        // the stored label is "2024-5".
                        if (type == 0) {
                            int year = Integer.parseInt(list1.get(wheelview1.getCurrentItem()).substring(0, 4));
                            int month = Integer.valueOf(list2.get(wheelview2.getCurrentItem()).substring(0, 2));
                            mDateAdapter.getData().set(position, year + "-" + month);
                            mDateAdapter.notifyItemChanged(position);
                        } else if (type == 1) {
                            String year = list1.get(wheelview1.getCurrentItem());
                            String month = list2.get(wheelview2.getCurrentItem());
                            mDateAdapter.getData().set(position, year + "-" + month);
                            mDateAdapter.notifyItemChanged(position);
                        } else if (type == 2) {
                            String year = list1.get(wheelview1.getCurrentItem());
                            mDateAdapter.getData().set(position, year);
                            mDateAdapter.notifyItemChanged(position);
                        }
                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(false).fromBottom().showDialog();
    }

    /**
     * One bounce of the view: translationY goes 0 → −26 → 0 px over 1000 ms. REVERSE takes effect
     * only when a repeat count is set, and none is set here.
     */
    private void setAnimotion(TextView textView) {
        ObjectAnimator animatorToTop = ObjectAnimator.ofFloat(textView, "translationY", 0f, -26f, 0f);
        animatorToTop.setRepeatMode(ValueAnimator.REVERSE);
        animatorToTop.setInterpolator(new LinearInterpolator());
        animatorToTop.setDuration(1000);
        animatorToTop.start();
    }

    /**
     * Registers for EventBus events while started; the check prevents a second register call,
     * which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from EventBus and disposes both price scroll timers when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopAuto();
        stopAuto1();
    }

    /**
     * Interrupting wakes the thread's sleep and ends its loop. An interrupt that lands between
     * sleeps sets the flag, so the next sleep throws at once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAnimaThread.interrupt();
    }


    /**
     * Handles events on the main thread: an avatar upload reloads both avatars, and a tip-message
     * update requests the top menu again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            case Constants.EVENT_UPLOAD_AVATAR:
                // After an upload both avatars reload with the icon_home_touxiang placeholder, not
                // the _v2 one used in initViewData.
                ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang);
                ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar1), R.mipmap.icon_home_touxiang);
                break;
            case Constants.EVENT_UPDATE_BULLETIN:
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 800);
                break;
            // A tip change reloads the top menu, which resets and redraws the four entry badges
            // and the shortcut tips.
            case Constants.EVENT_UPDATE_HOME_TIP_MSG:
                getTopMenu();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the default bulletin request (business code mainBriefing, from the start of this month
     * to today) and draws the cached menu and market banner, so the page shows data before any
     * request answers.
     */
    private void initRequestData() {
        mBulletinBean = new RequestBulletinBean();
        mBulletinBean.setShowBusinessCode("mainBriefing");
        mBulletinBean.setStartDate(DateUtil.getMonthstart());
        mBulletinBean.setEndDate(DateUtil.getNowDate());
        // The cached menu is applied only if it has at least one item; otherwise the sections wait
        // for getTopMenu.
        List<TabHomeMenuResponse.DataBean> menuData = UserCacheUtil.getHomeTopMenu();
        if (menuData != null && menuData.size() > 0) {
            diffMenuData(menuData);
        }
        // A null cache leaves the banner unbuilt until the getDealVolumeByDate chain finishes.
        mRealTimeLatestlinkratioDataResponse = UserCacheUtil.getMarket();
        if (mRealTimeLatestlinkratioDataResponse != null) {
            initDealVolume();
        }
    }

    /**
     * Menu item types: H5 is compared ignoring case, native with exact case.
     */
    private final String TYPE_H5 = "H5";
    private final String TYPE_NATIVE = "native";

    /**
     * 获取顶部菜单
     */
    private void getTopMenu() {
        // Reloads the top menu; a non-empty answer redraws the badges, shortcuts and quick tools
        // and replaces the cached menu.
        AppContext.getApi().getHomeTabTopMenu(new JsonCallback<TabHomeMenuResponse>(TabHomeMenuResponse.class) {

            @Override
            public void onSuccess(TabHomeMenuResponse tabHomeMenuResponse, Call call, Response response) {
                if (tabHomeMenuResponse != null && tabHomeMenuResponse.getData() != null && tabHomeMenuResponse.getData().size() > 0) {
                    // A null or empty answer skips all three steps, so the sections and cache keep
                    // their previous content.
                    mMenuList.addAll(tabHomeMenuResponse.getData());
                    diffMenuData(tabHomeMenuResponse.getData());
                    UserCacheUtil.setHomeTopMenu(GsonUtils.toJson(tabHomeMenuResponse.getData()));
                }
            }
        });
    }

    /**
     * Splits the menu by toolPosition: "0" items with a tip become entry badges, "1" goes to the
     * shortcut row and "2" to the quick-tool grid. Items with an empty toolPosition or another
     * value are skipped, as are "0" items without a tip.
     */
    @SuppressLint("RestrictedApi")
    private void diffMenuData(List<TabHomeMenuResponse.DataBean> data) {
        // All four badges are hidden first, so only tips present in this menu are shown.
        msgEstate.setVisibility(View.GONE);
        msgEsf.setVisibility(View.GONE);
        msgRent.setVisibility(View.GONE);
        msgMap.setVisibility(View.GONE);
        List<TabHomeMenuResponse.DataBean> addList = new ArrayList<>();
        List<TabHomeMenuResponse.DataBean> shortData = new ArrayList<>();
        List<TabHomeMenuResponse.DataBean> quick = new ArrayList<>();
        int quickH5 = 0;
        // Example: position 0 with a tip for 3-02, two items at 1, and items 12-3 and 12-4 at 2
        // give the second-hand badge, two shortcuts and quickH5 = 2.
        for (TabHomeMenuResponse.DataBean bean : data) {
            if (StringUtils.isEmpty(bean.getToolPosition())) {
                continue;
            }
            // A "0" item without a tip falls out of this branch and is not added to any list.
            if (bean.getToolPosition().equals("0")) {
                if (bean.getTip() != null) {
                    setTipMenuMsg(bean);
                    continue;
                }
            } else if (bean.getToolPosition().equals("1")) { //顶部快捷工具
                shortData.add(bean);
            } else if (bean.getToolPosition().equals("2")) { //底部快捷工具
                // Counts the second-hand and rent entry tools so initQuick can merge them when
                // both are present.
                if (bean.getCommpoentId().equals("12-3") || bean.getCommpoentId().equals("12-4")) {
                    quickH5++;
                }
                quick.add(bean);
            }
        }
        initShortcut(shortData);
        initQuick(quick, quickH5);
    }

    /**
     * Shows the tip text on the badge for component 3-01 (estate), 3-02 (second-hand), 3-03 (rent)
     * or 3-04 (map) and keeps its id for readMsg. Other ids are ignored.
     */
    private void setTipMenuMsg(TabHomeMenuResponse.DataBean bean) {
        switch (bean.getCommpoentId()) {
            case "3-01":
                msgEstate.setVisibility(View.VISIBLE);
                msgEstate.setText(bean.getTip().getInfo());
                msgEstateId = bean.getTip().getId();
                break;
            case "3-02":
                msgEsf.setVisibility(View.VISIBLE);
                msgEsf.setText(bean.getTip().getInfo());
                msgEsfId = bean.getTip().getId();
                break;
            case "3-03":
                msgRent.setVisibility(View.VISIBLE);
                msgRent.setText(bean.getTip().getInfo());
                msgRentId = bean.getTip().getId();
                break;
            case "3-04":
                msgMap.setVisibility(View.VISIBLE);
                msgMap.setText(bean.getTip().getInfo());
                msgMapId = bean.getTip().getId();
                break;
        }
    }

    /**
     * 获取用户菜单权限
     */
    private void getMenuListByUser() {
        // Loads the user's menu permissions. A non-empty answer is flattened into mMenuPermission
        // and cached; an empty or null answer clears the cached permissions.
        AppContext.getApi().getMenuListByUser(new JsonCallback<MenuListResponse>(MenuListResponse.class) {
            @Override
            public void onSuccess(MenuListResponse menuListResponse, Call call, Response response) {
                if (menuListResponse != null && menuListResponse.getData() != null &&
                        menuListResponse.getData().size() > 0) {
                    parseMenuList(menuListResponse.getData());
                    UserCacheUtil.setMenuPermission(mMenuPermission);
                    TLog.i("缓存权限信息：" + UserCacheUtil.getMenuPermission());
                } else {
                    // A successful answer without data clears the cache; a failed request leaves
                    // it untouched.
                    UserCacheUtil.clearMenuPermission();
                }
            }

            @Override
            public void onAfter(MenuListResponse menuListResponse, Exception e) {
                super.onAfter(menuListResponse, e);
            }
        });
    }

    /**
     * Fills the two-column quick-tool grid. An empty list hides the section and returns.
     */
    private void initQuick(List<TabHomeMenuResponse.DataBean> data, int quickH5) {
        if (data.size() == 0) {
            mViewDelegate.get(R.id.ll_quick).setVisibility(View.GONE);
            return;
        }
        // The merge happens only when exactly two items matched 12-3 or 12-4. Both are removed and
        // one H5 item 12-3+4 named 录入房源 is added at the end, using the icon of the last one
        // removed.
        if (quickH5 == 2) {
            String quickIc = "";
            Iterator<TabHomeMenuResponse.DataBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                //二手房与出租两个录入入口合并为一项
                TabHomeMenuResponse.DataBean b = iterator.next();
                // Iterator.remove is used because removing through the list while iterating would
                // throw ConcurrentModificationException.
                if (b.getCommpoentId().equals("12-3") || b.getCommpoentId().equals("12-4")) {
                    quickIc = b.getIcon();
                    iterator.remove();
                }
            }
            TabHomeMenuResponse.DataBean bean = new TabHomeMenuResponse.DataBean();
            bean.setCommpoentId("12-3+4");
            bean.setName("录入房源");
            bean.setType(TYPE_H5);
            bean.setIcon(quickIc);
            data.add(bean);
        }
        RecyclerView rvQuick = mViewDelegate.get(R.id.rv_quick);
        // A grid that cannot scroll, so every tool is laid out at once inside the page.
        rvQuick.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvQuick.setNestedScrollingEnabled(false);
        rvQuick.setHasFixedSize(true);
        rvQuick.setFocusable(false);
        BaseRecyclerAdapter quickAdapter = new BaseRecyclerAdapter<TabHomeMenuResponse.DataBean>(rvQuick, data, R.layout.item_home_quick) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(RecyclerHolder holder, TabHomeMenuResponse.DataBean item, int position) {
                LinearLayout ll_quick = holder.getView(R.id.ll_quick);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_quick.getLayoutParams();
                // Odd positions (right column) get the gap on their left and even positions (left
                // column) on their right, with 8 dp above each item.
                if (position % 2 != 0) {
                    params.setMargins(ViewUtils.px2dip(getContext(), 8), ViewUtils.dip2px(getContext(), 8), 0, 0);
                } else {
                    params.setMargins(0, ViewUtils.dip2px(getContext(), 8), ViewUtils.dip2px(getContext(), 8), 0);
                }
                holder.setUrlImageView(getContext(), R.id.iv_quick, item.getIcon(), 0);
                holder.setText(R.id.tv_quick, item.getName());
            }
        };
        rvQuick.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int index) {
                TabHomeMenuResponse.DataBean bean = (TabHomeMenuResponse.DataBean) item;
                // H5 items open a web page. The merged entry tool opens the entering sheet instead
                // and returns before the web page starts.
                if (TYPE_H5.equalsIgnoreCase(bean.getType())) {
                    Intent webIntent = new Intent(getContext(), WebViewJsActivity.class);
                    // The id 12-3+4 exists only for the item added in the merge above.
                    if (bean.getCommpoentId().equals("12-3+4")) {
                        showEnteringHouseDialog();
                        return;
                    }
                    // The URL always ends ready for more parameters: "a?b=1" becomes "a?b=1&" and
                    // "a" becomes "a?".
                    if (bean.getH5Url() != null && bean.getH5Url().contains("?")) {
                        webIntent.putExtra("EXTRA_URL", bean.getH5Url() + "&");
                    } else {
                        webIntent.putExtra("EXTRA_URL", bean.getH5Url() + "?");
                    }
                    // showNav 0 asks the web screen for its own title bar; any other value hides
                    // it.
                    webIntent.putExtra("EXTRA_SHOW_TITLE", bean.getShowNav() == 0);
                    startAnimationActivity(webIntent);
                } else if (TYPE_NATIVE.equals(bean.getType())) {
                    // Native tools: 4-1 opens the service page, 7-1 posts the mine-customer event,
                    // and 8-1 opens the organisation screen without staff selection. Other ids do
                    // nothing.
                    switch (bean.getCommpoentId()) {
                        case "4-1":
                            Intent webIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                            webIntent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE);
                            startAnimationActivity(webIntent);
                            break;
                        case "7-1":
                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_MINE_CUSTOMER));
                            break;
                        case "8-1":
                            Intent intentC = new Intent(getContext(), OrganizationActivity.class);
                            intentC.putExtra("EXTRA_SELECT_STAFF_PERMISSION", false);
                            startAnimationActivity(intentC);
                            break;
                    }
                }
            }
        });

    }

    /**
     * Loads the three tab counts and passes non-null data to initPMsgCount.
     */
    private void getMsgCount() {
        AppContext.getApi().getHomeMsgCount(new JsonCallback<HomeMsgCountResponse>(HomeMsgCountResponse.class) {
            @Override
            public void onSuccess(HomeMsgCountResponse homeMsgCountResponse, Call call, Response response) {
                if (homeMsgCountResponse.getData() != null) {
                    initPMsgCount(homeMsgCountResponse.getData());
                }
            }
        });
    }

    /**
     * Each count above 99 shows "…", 1 to 99 shows the number, and 0 or less hides its badge: 150
     * gives "…", 7 gives "7".
     */
    private void initPMsgCount(HomeMsgCountResponse.DataBean dataBean) {
        if (dataBean.getEstateRequestCount() > 0) {
            if (dataBean.getEstateRequestCount() > 99) {
                mAShowMsg.setText("…");
            } else {
                mAShowMsg.setText(dataBean.getEstateRequestCount() + "");
            }
            mAShowMsg.setVisibility(View.VISIBLE);
        } else {
            mAShowMsg.setVisibility(View.GONE);
        }

        if (dataBean.getOrderCount() > 0) {
            if (dataBean.getOrderCount() > 99) {
                mBShowMsg.setText("…");
            } else {
                mBShowMsg.setText(dataBean.getOrderCount() + "");
            }
            mBShowMsg.setVisibility(View.VISIBLE);
        } else {
            mBShowMsg.setVisibility(View.GONE);
        }

        if (dataBean.getHouseCount() > 0) {
            if (dataBean.getHouseCount() > 99) {
                mCShowMsg.setText("…");
            } else {
                mCShowMsg.setText(dataBean.getHouseCount() + "");
            }
            mCShowMsg.setVisibility(View.VISIBLE);
        } else {
            mCShowMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the recent visitors; non-empty data builds the avatar strip and anything else hides
     * the section.
     */
    private void getPickHouseOpenedUsers() {
        AppContext.getApi().getVShopVisitor(new JsonCallback<HomeHouseOpenUsersResponse>(HomeHouseOpenUsersResponse.class) {

            @Override
            public void onSuccess(HomeHouseOpenUsersResponse homeHouseOpenUsersResponse, Call call, Response response) {
                if (homeHouseOpenUsersResponse.getData() != null && homeHouseOpenUsersResponse.getData().size() > 0) {
                    initVShopView(homeHouseOpenUsersResponse.getData());
                } else {
                    mViewDelegate.get(R.id.ll_vshop).setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Joins every visitor's avatar list into one list, shows its size as the count and binds a
     * horizontal strip of overlapping avatars. Tapping any avatar opens the visitor page.
     */
    private void initVShopView(List<HomeHouseOpenUsersResponse.DataBean> data) {
        List<String> imageList = new ArrayList<>();
        for (HomeHouseOpenUsersResponse.DataBean bean : data) {
            // The count is the number of avatars, not the number of visitors: two visitors with
            // three and two avatars give 5.
            imageList.addAll(bean.getAvatarList());
        }
        // The section is shown only when at least one avatar exists, but the strip and count are
        // bound even when the list is empty.
        if (imageList.size() > 0) {
            mViewDelegate.get(R.id.ll_vshop).setVisibility(View.VISIBLE);
        }
        RecyclerView rvShop = mViewDelegate.get(R.id.rv_vshop);
        TextView tvVShopNumber = mViewDelegate.get(R.id.tv_vshop_number);
        tvVShopNumber.setText("" + imageList.size());
        rvShop.setVisibility(View.VISIBLE);
        rvShop.setHasFixedSize(true);
        rvShop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvShop.setNestedScrollingEnabled(false);
        rvShop.setFocusable(false);
        BaseRecyclerAdapter homeAuthAdapter = new BaseRecyclerAdapter<String>(rvShop, imageList, R.layout.item_home_vshop) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(RecyclerHolder holder, String item, int position) {
                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                ImageLoader.getInstance().displayRoundImage(getContext(), imageList.get(position) == null ? "" : imageList.get(position), iv_avatar, R.mipmap.icon_default_avatar);
                LinearLayout ll_vshop = holder.getView(R.id.ll_vshop);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_vshop.getLayoutParams();
                // Every avatar after the first gets a −24 dp left margin, so each overlaps the one
                // before.
                if (position != 0) {
                    layoutParams.setMargins(ViewUtils.dip2px(getContext(), -24), 0, 0, 0);
                    ll_vshop.setLayoutParams(layoutParams);
                }
            }
        };
        rvShop.setAdapter(homeAuthAdapter);
        // Every avatar opens the same visitor page, whatever its index.
        homeAuthAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int index) {
                Intent webIntent = new Intent(getContext(), WebViewJsActivity.class);
                webIntent.putExtra("EXTRA_URL", AppConfig.WEISHOP_VISITOR);
                webIntent.putExtra("EXTRA_IS_STATUS_BAR", false);
                webIntent.putExtra("EXTRA_SHOW_TITLE", true);
                webIntent.putExtra("EXTRA_SHOW_NAME", true);
                startAnimationActivity(webIntent);
            }
        });

    }

    /**
     * 获取数据报表
     */
    private void getBulletin() {
        // Requests the bulletin with the current mBulletinBean. A non-empty answer fetches the
        // update time and rebuilds the grid; an empty one leaves the previous grid.
        AppContext.getApi().getBulletin(mBulletinBean, new JsonCallback<BulletinResponse>(BulletinResponse.class) {

            @Override
            public void onSuccess(BulletinResponse bulletinResponse, Call call, Response response) {
                if (bulletinResponse != null && bulletinResponse.getData() != null && bulletinResponse.getData().size() > 0) {
                    // The update time is fetched only when there is data to show with it.
                    getBulletinLastDate(); //获取最后更新时间
                    initBulletinView(bulletinResponse.getData());
                }
            }

        });
    }

    /**
     * Writes the last bulletin update time after a fixed prefix; a null answer leaves the old
     * text.
     */
    private void getBulletinLastDate() {
        AppContext.getApi().getBulletinLastUpdateTime(new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {

            @Override
            public void onSuccess(ResultDataResponse stringResultDataResponse, Call call, Response response) {
                if (stringResultDataResponse != null) {
                    ((TextView) mViewDelegate.get(R.id.tv_bulletin_date)).setText("以上数据，最新更新时间：" + stringResultDataResponse.getData());
                }

            }
        });
    }

    /**
     * 初始化基础数据展示方格
     *
     * @param datas
     */
    private void initBulletinView(List<BulletinResponse.DataBean> datas) {
        // Three-column grid of bulletin figures. Values above 0 are red and others black, all
        // formatted by conversionData; tapping a non-zero figure opens its detail page with the
        // current range and scope.
        RecyclerView rv_bulletin = mViewDelegate.get(R.id.rv_bulletin);
        rv_bulletin.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_bulletin.setNestedScrollingEnabled(false);
        rv_bulletin.setHasFixedSize(true);
        rv_bulletin.setFocusable(false);
        BaseRecyclerAdapter bulletinAdapter = new BaseRecyclerAdapter<BulletinResponse.DataBean>(rv_bulletin, datas, R.layout.item_home_bulletin) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(RecyclerHolder holder, BulletinResponse.DataBean item, int position) {
                // The figure uses conversionData, so 12345 is shown as "1.23万".
                holder.setText(R.id.tv_number, conversionData(item.getValue())).setTextColor(R.id.tv_number, item.getValue() > 0 ? Color.RED : Color.BLACK).setText(R.id.tv_title, item.getTargetName());
            }
        };
        rv_bulletin.setAdapter(bulletinAdapter);
        bulletinAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int index) {
                // Figures of 0 or less do nothing when tapped.
                if (datas.get(index).getValue() > 0) {
                    List<String> strUser = new ArrayList<>();
                    // The user id is sent only in personal mode; team mode sends an empty list.
                    if (!isTeam) {
                        strUser.add("user-" + UserCacheUtil.getUserInfo().getUserId());
                    }
                    String currentDate = ((TextView) mViewDelegate.get(R.id.tv_date)).getText().toString();
                    // The page receives the same range and business code as the request, plus the
                    // item's code and name, the text on tv_date, and scope 2 for team or 1 for
                    // personal.
                    HomeMyDataToH5 data = new HomeMyDataToH5(
                            mBulletinBean.getStartDate(),
                            mBulletinBean.getEndDate(),
                            mBulletinBean.getShowBusinessCode(),//分类编码
                            datas.get(index).getTargetCode(),//当前指标编码
                            datas.get(index).getTargetName(), //当前指标名称
                            currentDate, //日期
                            isTeam ? 2 : 1,
                            strUser);//人员ID
                    // The target code chooses the path segment of the detail page through
                    // Constants.arrExistString.
                    String tabName = Constants.arrExistString(datas.get(index).getTargetCode());
                    Intent webIntent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    // The request object is sent as JSON in the data parameter, followed by "&".
                    webIntent.putExtra("EXTRA_URL", AppConfig.TO_COMMONSTATISTIC_DETAIL + tabName + "?data=" + GsonUtils.toJson(data) + "&");
                    startAnimationActivity(webIntent);
                }
            }
        });
    }

    /**
     * 转换单位
     *
     * @param num
     * @return
     */
    private String conversionData(double num) {
        // Values above 9999 are divided by 10000 with 万 added; "#.##" keeps at most two decimals
        // and drops trailing zeros: 12345 gives "1.23万", 10000 gives "1万", 9999 gives "9999",
        // 3.456 gives "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");//最多保留2位小数
        if (num > 9999) {
            return decimalFormat.format(num / 10000) + "万";
        }
        return decimalFormat.format(num);
    }

    /**
     * Only the children of each top-level entry are stored; the top-level entries only pass on
     * their componentPath.
     */
    private void parseMenuList(List<MenuPermissionBean> data) {
        for (int i = 0; i < data.size(); i++) {
            MenuPermissionBean bean = data.get(i);
            parseChildMenuList(bean.getComponentPath(), bean.getChildren());
        }
    }

    /**
     * Walks the child tree depth first and stores each child's own componentPath as key with its
     * menuName. A path seen twice keeps the name stored last.
     */
    private void parseChildMenuList(String componentPath, List<MenuPermissionBean> childMenuPermissionList) {
        if (childMenuPermissionList != null && childMenuPermissionList.size() > 0) {
            for (int k = 0; k < childMenuPermissionList.size(); k++) {
                MenuPermissionBean bean = childMenuPermissionList.get(k);
                // HashMap.put replaces any earlier name for the same path.
                mMenuPermission.put(bean.getComponentPath(), bean.getMenuName());
                if (bean.getChildren() != null) {
                    parseChildMenuList(componentPath + "-" + bean.getComponentPath(), bean.getChildren());
                }
            }
        }
    }

    /**
     * 对可见的消息提示播放心跳动画
     */
    private void setAnimotionView() {
        // Pulses each badge that is visible at this tick; the thread calls it on the UI thread
        // about once a second.
        if (msgEstate.getVisibility() == View.VISIBLE) {
            playHeartbeatAnimation(msgEstate);
        }
        if (msgEsf.getVisibility() == View.VISIBLE) {
            playHeartbeatAnimation(msgEsf);
        }
        if (msgRent.getVisibility() == View.VISIBLE) {
            playHeartbeatAnimation(msgRent);
        }
        if (msgMap.getVisibility() == View.VISIBLE) {
            playHeartbeatAnimation(msgMap);
        }
    }

    /**
     * Heartbeat of about 800 ms, which ends before the next one-second tick: 200 ms growing to
     * 1.3× around the centre while fading to 0.4 alpha, then 600 ms back to normal.
     */
    private void playHeartbeatAnimation(TextView textView) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.4f));
        animationSet.setDuration(200);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // fillAfter holds the enlarged, faded state until the return animation starts in
        // onAnimationEnd.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //放大后再缩回原样
                AnimationSet animationSet = new AnimationSet(true);
                // The return animation does not keep its end state, so the view is left at its
                // normal size and alpha.
                animationSet.addAnimation(new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
                animationSet.addAnimation(new AlphaAnimation(0.4f, 1.0f));
                animationSet.setDuration(600);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setFillAfter(false);
                textView.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(animationSet);
    }

    /**
     * 首页上面滑动Menu
     *
     * @param datas
     */
    @SuppressLint("RestrictedApi")
    private void initShortcut(List<TabHomeMenuResponse.DataBean> datas) {
        // Fills the two-row horizontal shortcut grid and links the SeekBar to its scroll position.
        // Tapping an item clears its tip and opens its H5 page or native screen.
        shortRecyclerView = mViewDelegate.get(R.id.rv_shortcut);
        seekBar = mViewDelegate.get(R.id.seekBar);
        shortRecyclerView.setHasFixedSize(true);
        // Two rows with horizontal orientation, so items fill each column top to bottom and the
        // grid scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        shortRecyclerView.setLayoutManager(layoutManager);
        shortRecyclerView.setNestedScrollingEnabled(false);
        mShortcutAdapter = new BaseRecyclerAdapter<TabHomeMenuResponse.DataBean>(shortRecyclerView, datas, R.layout.item_text_icon_badge_v1) {
            @Override
            public void convert(RecyclerHolder holder, TabHomeMenuResponse.DataBean item, int position) {
                // The tip badge is shown only when the item has a tip, with its text, or "" when
                // there is none.
                holder.setText(R.id.tv_text, item.getName()).setVisible(R.id.tv_message_count, item.getTip() != null).setText(R.id.tv_message_count, item.getTip() == null ? "" : item.getTip().getInfo());
                ImageView imageView = holder.getView(R.id.iv_icon);
                Glide.with(getContext()).load(item.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
                // Tips longer than four characters are cut: "ABCDEF" becomes "ABCD...".
                if (item.getTip() != null && item.getTip().getInfo().length() > 4) {
                    holder.setText(R.id.tv_message_count, item.getTip().getInfo().substring(0, 4) + "...");
                }
                //设置宽度布局
                LinearLayout  ll = holder.getView(R.id.item_content);
                ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
                // 控制item占据屏幕五分之一的宽度
                layoutParams.width = (ViewUtils.getScreenWidth(getContext())-ViewUtils.dip2px(getContext(), 50))/5;
                ll.setLayoutParams(layoutParams);
            }
        };

        shortRecyclerView.setAdapter(mShortcutAdapter);

        seekBar.setVisibility(View.VISIBLE);
        mShortcutAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int index) {
                TabHomeMenuResponse.DataBean entity = (TabHomeMenuResponse.DataBean) item;
                TLog.e("data====" + GsonUtils.toJson(entity));
                // The tip is cleared locally and the item rebound at once; readMsg gets a null
                // view, so nothing waits for its answer.
                if (entity.getTip() != null) {
                    readMsg(entity.getTip().getId(), null);
                    entity.setTip(null);
                    mShortcutAdapter.notifyItemChanged(index);
                }
                // Same URL and title rules as the quick-tool grid: a trailing "&" after an
                // existing "?", otherwise "?", and a title bar when showNav is 0.
                if (TYPE_H5.equalsIgnoreCase(entity.getType())) {
                    Intent webIntent = new Intent(getContext(), WebViewJsActivity.class);
                    if (entity.getShowNav() == 0) {
                        webIntent.putExtra("EXTRA_SHOW_TITLE", true);
                    } else {
                        webIntent.putExtra("EXTRA_SHOW_TITLE", false);
                    }
                    if (entity.getH5Url() != null && entity.getH5Url().contains("?")) {
                        webIntent.putExtra("EXTRA_URL", entity.getH5Url() + "&");
                    } else {
                        webIntent.putExtra("EXTRA_URL", entity.getH5Url() + "?");
                    }
                    startAnimationActivity(webIntent);
                } else if (TYPE_NATIVE.equals(entity.getType())) {
                    // 4-1 here opens the service page in WebViewJsActivity with this item's
                    // showNav, unlike the quick grid, which uses WebViewJsBridgesActivity.
                    switch (entity.getCommpoentId()) {
                        case "4-1":
                            Intent webIntent = new Intent(getContext(), WebViewJsActivity.class);
                            if (entity.getShowNav() == 0) {
                                webIntent.putExtra("EXTRA_SHOW_TITLE", true);
                            } else {
                                webIntent.putExtra("EXTRA_SHOW_TITLE", false);
                            }
                            webIntent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE);
                            startAnimationActivity(webIntent);
                            break;
                        case "7-1":
                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_MINE_CUSTOMER));
                            break;
                        case "8-1":
                            Intent intent = new Intent(getContext(), OrganizationActivity.class);
                            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", false);
                            startAnimationActivity(intent);
                            break;
                    }
                }
            }
        });

        // The SeekBar serves as a scroll indicator; a thumb offset of 0 lines its thumb up with
        // the track ends.
        seekBar.setThumbOffset(0);
        shortRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // mRange holds the visible width, mOffset the total content width and mExtent the
                // current scroll offset. The thumb width is the visible width divided by the
                // column count and halved, minus 14 dp: 900 px and 10 items give 900 / 5 / 2 − 42
                // = 48 px at density 3.
                int mRange = shortRecyclerView.computeHorizontalScrollExtent();
                int mOffset = shortRecyclerView.computeHorizontalScrollRange();
                int mExtent = shortRecyclerView.computeHorizontalScrollOffset();

                ((GradientDrawable) seekBar.getThumb()).setSize(mRange / ((datas.size() + 1) / 2) / 2 - ViewUtils.dip2px(getContext(), 14), ViewUtils.dip2px(getContext(), 4));
                seekBar.setMax(mOffset - mRange);
                // Progress is the scroll offset within a maximum of total width minus visible
                // width; a callback with dx 0 resets it to 0.
                if (dx == 0) {  //用户不是左右滑动,是上下
                    seekBar.setProgress(0);
                } else if (dx > 0) {  //向右滑动
                    seekBar.setProgress(mExtent);
                } else if (dx < 0) {    //向左滑动
                    seekBar.setProgress(mExtent);
                }
            }
        });
    }


    /**
     * 读取消息
     *
     * @param id       菜单对应的ID
     * @param textView
     */
    private void readMsg(int id, TextView textView) {
        // Marks one tip read on the server and hides the given view after a non-null answer. A
        // null view is allowed, and a failed request leaves the badge shown.
        AppContext.getApi().readHomeMsg(id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse dataResponse, Call call, Response response) {
                // The view is hidden only after a successful answer, so the badge stays while the
                // request is pending.
                if (dataResponse != null) {
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAfter(ResultDataResponse stringResultDataResponse, Exception e) {
                super.onAfter(stringResultDataResponse, e);
            }
        });
    }

    /**
     * Returns the delegate type named in the class's type parameter.
     */
    @Override
    protected Class<TabHomesFragmentDelegate> getDelegateClass() {
        return TabHomesFragmentDelegate.class;
    }

    /**
     * 启动自动滚动功能
     */
    public void startAuto1() {
        // Its one caller here, setHousePrice1, sets mScroller1 and mPriceRecyclerView1 first, so
        // the tick reads them without a null check.
        if (mAutoTask1 != null && !mAutoTask1.isDisposed()) {
            mAutoTask1.dispose();
        }
        // The first tick comes after 1 s and then one every 2 s, with values 0, 1, 2…; the value
        // is the target row, so at 5 s the list scrolls to row 2. A restart begins again at row 0.
        mAutoTask1 = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mScroller1.setTargetPosition(aLong.intValue());
                        mPriceRecyclerView1.getLayoutManager().startSmoothScroll(mScroller1);

                    }
                });
    }

    /**
     * 启动自动滚动功能
     */
    public void startAuto() {
        // Replaces any running task, so calling this again restarts the count from 0.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The null check skips ticks until setHousePrice has built mScroller and
                        // its list.
                        if (mScroller != null) {
                            mScroller.setTargetPosition(aLong.intValue());
                            mPriceRecyclerView.getLayoutManager().startSmoothScroll(mScroller);
                        }
                    }
                });

    }

    /**
     * 停止自动滚动
     */
    private void stopAuto() {
        // The field is set to null after dispose, so a later startAuto starts a new task.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }

    private void stopAuto1() {
        if (mAutoTask1 != null && !mAutoTask1.isDisposed()) {
            mAutoTask1.dispose();
            mAutoTask1 = null;
        }
    }

    /**
     * Stopping changes nothing beyond the base class; the timers and the thread keep running until
     * onDestroy and onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
