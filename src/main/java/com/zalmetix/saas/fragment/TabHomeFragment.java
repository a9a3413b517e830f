/*
 * Builds the home tab: a collapsing app bar whose compact toolbar fades in as the bar scrolls
 * away, a grid of shortcut menus, a header of message rows, a pending-visit banner and a rotating
 * deal-volume ticker, a personal statistics panel, and below them a list of estates. On view
 * binding it looks up views, sets listeners, adds the header views and shows a loading view, then
 * 200 ms later starts eight asynchronous requests whose JsonCallback handlers each fill their own
 * part of the screen when the response arrives. The handlers share fields: mPHelper holds the
 * views several of them write into, mMenuList is read by the pending-visit handler to set a
 * shortcut badge, and mDatas backs the estate adapter. EventBus events, received while registered
 * between onStart and onDestroy, refresh the avatar or the message counts, and reload() lets the
 * host re-run the main requests.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.OrganizationActivity;
import com.zalmetix.saas.activity.TabContactChildDetailActivity;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.MessageApprovalNotifyActivity;
import com.zalmetix.saas.activity.MessageCongratulationsActivity;
import com.zalmetix.saas.activity.MessageFollowedNotifyActivity;
import com.zalmetix.saas.activity.MessageNotifyActivity;
import com.zalmetix.saas.activity.MessageOrderActivity;
import com.zalmetix.saas.activity.MessageServiceNotifyActivity;
import com.zalmetix.saas.activity.PickHouseVisitListActivity;
import com.zalmetix.saas.activity.SearchHouseActivity;
import com.zalmetix.saas.activity.WebViewActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.HomeMyDataAdapter;
import com.zalmetix.saas.adapter.HouseEstateIndexAdapter;
import com.zalmetix.saas.delegate.TabHomeFragmentDelegate;
import com.zalmetix.saas.entity.DealVolumeByDateResponse;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.HouseEstateIndexResponse;
import com.zalmetix.saas.entity.MenuListResponse;
import com.zalmetix.saas.entity.MenuPermissionBean;
import com.zalmetix.saas.entity.MessageCountWithFirstResponse;
import com.zalmetix.saas.entity.MyDataStatisticsResponse;
import com.zalmetix.saas.entity.MyDataStatisticsV2Response;
import com.zalmetix.saas.entity.RequestCustomerListResponse;
import com.zalmetix.saas.entity.TabHomeMenuResponse;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.Followed;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Order;
import com.zalmetix.saas.entity.push.ServiceNotice;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.zalmetix.saas.entity.request.HomeMyDataToH5;
import com.zalmetix.saas.entity.request.ResultListDataResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.ScrollSpeedLinearLayoutManger;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BannerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zyyoona7.popup.EasyPopup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab fragment; its view is supplied by TabHomeFragmentDelegate and reached through
 * mViewDelegate. It acts as the click listener for the header views and as the estate adapter's
 * load-more and item-click listener.
 */
public class TabHomeFragment extends BaseFragment<TabHomeFragmentDelegate> implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Compact toolbar shown when the app bar is partly or fully collapsed; it is hidden at the
     * fully expanded position and its background alpha follows the scroll offset.
     */
    private View mActionBar;
    private AppBarLayout mAppBarLayout;
    /**
     * Created lazily on the first tap of an add button and kept afterwards, so the permission
     * flags passed to showAddPopWindow only take effect on that first tap.
     */
    private EasyPopup mAddPop;
    /**
     * Compared with equalsIgnoreCase against a menu item's type, so "h5" also matches; TYPE_NATIVE
     * below is compared case-sensitively.
     */
    private final String TYPE_H5 = "H5";
    private final String TYPE_NATIVE = "native";


    private RecyclerView mRvDealVolume;
    private View mPHelper;
    private View mDataRadarHeader;
    private View mMyDataHeader;
    /**
     * Two entries give the deal-volume ticker exactly two rows; the adapter draws each row from
     * its position and the fetched deal data, not from these strings.
     */
    private List<String> mDealVolumeList = new ArrayList<String>() {{
        add("");
        add("");
    }};

    /**
     * Null until the top-menu response arrives; the pending-visit callback checks it before
     * refreshing a badge.
     */
    private BaseRecyclerAdapter mShortcutAdapter;
    /**
     * Shared between the shortcut grid adapter and the pending-visit callback, which writes a
     * count into the "1-1" item and notifies the adapter.
     */
    private List<TabHomeMenuResponse.DataBean> mMenuList = new ArrayList<>();

    /**
     * Badge view owned by the host and handed in through setMessageView; it may still be null when
     * counts arrive, so every write to it is guarded.
     */
    private TextView mTvHomeMessage;
    /**
     * Last unread-count payload, or null after an empty response; initMessage reads it to fill the
     * message rows and the badge.
     */
    private MessageCountWithFirstResponse.DataBean mMessageCountData;
    /**
     * The same list instance is given to HouseEstateIndexAdapter, so every change here must be
     * followed by a notify call on mAdapter.
     */
    private List<HouseEstateBean> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private HouseEstateIndexAdapter mAdapter;
    /**
     * Page counter for the estate list's load-more state; while it equals 1, checkDataStatus
     * clears mDatas before new data is added.
     */
    private int mPage = 1;
    /**
     * Index of the ticker row currently shown, toggled between 0 and 1 by mTimer.
     */
    private int position = 0;

    /**
     * Called by the host with its message badge; if it is set after the first count response, the
     * badge only updates on the next refresh.
     */
    public void setMessageView(TextView view) {
        mTvHomeMessage = view;
    }

    @Override
    protected Class<TabHomeFragmentDelegate> getDelegateClass() {
        return TabHomeFragmentDelegate.class;
    }

    /**
     * Order matters here: the estate adapter must exist before initHeaderViews adds headers to it,
     * and mPHelper and mMyDataHeader must be inflated before the delayed requests run, because
     * their callbacks write into those header views.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mAppBarLayout = (AppBarLayout) mViewDelegate.get(R.id.app_bar);
        mActionBar = mViewDelegate.get(R.id.toolbar);
        mActionBar.setVisibility(View.GONE);
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new HouseEstateIndexAdapter(getContext(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Load more is wired to the estate list, and disableLoadMoreIfNotFullPage keeps the footer
        // from triggering when the first page does not fill the screen.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener(this);
        // Clicks on these ids are delivered back to this fragment as the View.OnClickListener; the
        // ids are then dispatched in onNoDoubleClick.
        mViewDelegate.setOnClickListener(this, R.id.iv_add, R.id.iv_add2, R.id.iv_head, R.id.user_avatar, R.id.iv_search,
                R.id.filter_edit, R.id.tv_new_estate, R.id.tv_rent,  R.id.tv_esf,
                R.id.tv_role_esf);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative down to
                // minus getTotalScrollRange() when fully collapsed, so its absolute value measures
                // how far it has scrolled.
                float absVerticalOffset = Math.abs(verticalOffset);
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                // Fully expanded: the toolbar is transparent and also removed from layout.
                if (verticalOffset == 0) {
                    setToolbarAlpha(0);
                    mActionBar.setVisibility(View.GONE);
                } else if (absVerticalOffset >= appBarLayout.getTotalScrollRange()) {
                    setToolbarAlpha(255);
                } else {
                    // Alpha is proportional to the scrolled fraction. Example: a range of 300 and
                    // an offset of -150 give 0.5 × 255 = 127.5, truncated by the int cast to 127.
                    int alpha = (int) ((absVerticalOffset / totalScrollRange) * 255);
                    setToolbarAlpha(alpha);
                    mActionBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // initViewData reads the cached user info for the avatar and name, so that cache must
        // already be filled when this fragment binds.
        initViewData();
        initHeaderViews();
        // This loading view is hidden only in getMenuListByUser's onAfter handler, so that request
        // governs when the spinner disappears.
        getBaseActivity().showLoadingView();
        // The requests run independently and may complete in any order; their callbacks touch
        // separate views except where mMenuList and mShortcutAdapter are shared.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMenuListByUser();
                getTopMenu();
                getEstateIndex();
                getRequestVisitWaitApprove();
                getCountNotReadWithFistData();
                getXBDialogData();
                getDealVolumeByDate();
                getMyDataStatisticsV2();
            }
        }, 200);
    }

    /**
     * Statistics are refetched 300 ms after every resume so the panel reflects changes made on
     * other screens; the selected tab survives through mMyDataPosion.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyDataStatisticsV2();
            }
        }, 300);
    }

    /**
     * Re-runs only the pending-visit, unread-count, deal-volume and estate requests; menus,
     * permissions, the congratulation dialog and statistics are not refetched here.
     */
    private void reloadFun() {
        getRequestVisitWaitApprove();
        getCountNotReadWithFistData();
        getDealVolumeByDate();
        getEstateIndex();
    }

    /**
     * 获取use权限
     */
    private void getMenuListByUser() {
        // A non-empty menu list is flattened into mMenuPermission and cached through
        // UserCacheUtil; an empty or missing one clears the cached permissions instead. onAfter
        // hides the loading view shown in bindEventListener.
        AppContext.getApi().getMenuListByUser(new JsonCallback<MenuListResponse>(MenuListResponse.class) {
            @Override
            public void onSuccess(MenuListResponse object, Call call, Response response) {
                if (object != null && object.getData() != null && object.getData().size() > 0) {
                    parseMenuList(object.getData());
                    UserCacheUtil.setMenuPermission(mMenuPermission);
                    TLog.i("缓存权限信息：" + UserCacheUtil.getMenuPermission());
                } else {
                    UserCacheUtil.clearMenuPermission();
                }
            }

            @Override
            public void onAfter(MenuListResponse menuListResponse, Exception e) {
                super.onAfter(menuListResponse, e);
                getBaseActivity().hideLoadingView();
            }
        });
    }


    /**
     * Maps a menu item's componentPath to its menu name; only children of the top-level items, at
     * any depth, are stored, and a repeated componentPath keeps the last name seen.
     */
    private HashMap<String, String> mMenuPermission = new HashMap<>();

    /**
     * Top-level items are not stored themselves; each one only starts the recursive walk over its
     * children.
     */
    private void parseMenuList(List<MenuPermissionBean> data) {
        for (int i = 0; i < data.size(); i++) {
            MenuPermissionBean item = data.get(i);
            parseChildMenuList(item.getComponentPath(), item.getChildren());
        }
    }

    /**
     * Each child is stored under its own componentPath; the joined path, such as "a-b" for child
     * "b" of "a", is only passed down the recursion. A null or empty child list ends that branch.
     */
    private void parseChildMenuList(String componentPath, List<MenuPermissionBean> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MenuPermissionBean item = data.get(i);
                mMenuPermission.put(item.getComponentPath(), item.getMenuName());
                if (item.getChildren() != null) {
                    parseChildMenuList(componentPath + "-" + item.getComponentPath(), item.getChildren());
                }
            }
        }
    }

    /**
     * A non-empty response is appended to mMenuList and the shortcut grid is built; an empty one
     * leaves the grid without an adapter.
     */
    private void getTopMenu() {
        AppContext.getApi().getHomeTabTopMenu(new JsonCallback<TabHomeMenuResponse>(TabHomeMenuResponse.class) {
            @Override
            public void onSuccess(TabHomeMenuResponse object, Call call, Response response) {
                if (object != null && object.getData() != null && object.getData().size() > 0) {
                    mMenuList.addAll(object.getData());
                    initShortcut();
                }
            }
        });
    }

    /**
     * Five-column grid inside the scrolling page, so nested scrolling is turned off and the list
     * is given a fixed size. The adapter holds mMenuList itself, which lets later count updates
     * show after notifyDataSetChanged.
     */
    private void initShortcut() {
        RecyclerView recyclerView = mViewDelegate.get(R.id.rv_shortcut);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setNestedScrollingEnabled(false);

        mShortcutAdapter = new BaseRecyclerAdapter<TabHomeMenuResponse.DataBean>(recyclerView, mMenuList, R.layout.item_text_icon_badge_v) {
            @Override
            public void convert(RecyclerHolder holder, TabHomeMenuResponse.DataBean data, int position) {
                holder.setUrlRoundImageView(TabHomeFragment.this.getContext(), R.id.iv_icon, data.getIcon(), R.drawable.sample_placeholder);
                holder.setText(R.id.tv_text, data.getName());
                // The red count badge appears only for a count above zero.
                holder.setVisible(R.id.tv_message_count, data.getCount() > 0);
                holder.setText(R.id.tv_message_count, data.getCount() + "");
            }
        };

        mShortcutAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TabHomeMenuResponse.DataBean>() {
            @Override
            public void onItemClick(View view, TabHomeMenuResponse.DataBean itemData, int position) {
                // An H5 item opens in the JS-bridge web view with a trailing separator added: "&"
                // when the URL already contains "?", otherwise "?". Example: ".../page?a=1"
                // becomes ".../page?a=1&", and ".../page" becomes ".../page?".
                if (TYPE_H5.equalsIgnoreCase(itemData.getType())) {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    if (itemData.getH5Url() != null && itemData.getH5Url().contains("?")) {
                        intent.putExtra("EXTRA_URL", itemData.getH5Url() + "&");
                    } else {
                        intent.putExtra("EXTRA_URL", itemData.getH5Url() + "?");
                    }
                    startAnimationActivity(intent);
                } else if (TYPE_NATIVE.equals(itemData.getType())) {
                    switch (itemData.getCommpoentId()) {
                        case "4-1": {
                            Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                            intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE);
                            startAnimationActivity(intent);
                        }
                        break;
                        case "7-1": {
                            // This shortcut only posts an event; the screen that reacts to it
                            // subscribes elsewhere.
                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_MINE_CUSTOMER));
                        }
                        break;
                        case "8-1": {
                            // Opens the organization screen with staff-selection permission turned
                            // off.
                            Intent intent = new Intent(getContext(), OrganizationActivity.class);
                            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", false);
                            startAnimationActivity(intent);
                        }
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(mShortcutAdapter);
    }

    /**
     * Handles clicks from the ids registered in bindEventListener and from tv_message and
     * ll_deal_volume, which initPHelper registers on the header.
     */
    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message: {
                Intent intent = new Intent(getContext(), MessageNotifyActivity.class);
                startAnimationActivity(intent);
            }
            break;
            case R.id.iv_add:
            case R.id.iv_add2: {
                // The five permission flags are read on every tap, but showAddPopWindow uses them
                // only when it first builds the popup.
                showAddPopWindow(view, UserPermissionUtil.isEnterRequest(), UserPermissionUtil.isEnterCustomer(),
                        UserPermissionUtil.isBuildingMaintain(), UserPermissionUtil.isAddHousing(),
                        UserPermissionUtil.isAddHouseRent());
            }
            break;
            case R.id.iv_head:
            case R.id.user_avatar: {
                Intent intent = new Intent(getContext(), TabContactChildDetailActivity.class);
                // The cached user id is parsed as an int; a non-numeric id would throw
                // NumberFormatException here.
                intent.putExtra("EXTRA_CONTACT_ID", Integer.valueOf(UserCacheUtil.getUserId()));
                startAnimationActivity(intent);
            }
            break;
            case R.id.tv_esf: {
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_ESF_ALL));
                break;
            }
            case R.id.iv_search:
            case R.id.filter_edit: {
                startAnimationActivity(new Intent(getContext(), SearchHouseActivity.class));
            }
            break;
            case R.id.tv_new_estate: {
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_ESTATE_DISTRIBUTION));
                break;
            }
            case R.id.tv_rent: {
                EventBus.getDefault().post(new BaseEvent(35, 2));
                break;
            }
            case R.id.tv_role_esf:
                startAnimationActivity(new Intent(getContext(), HouseMapActivity.class));
                break;
            // Same destination as a click on a ticker row in initDealVolume.
            case R.id.ll_deal_volume: {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("EXTRA_ACTION", "HOUSER_PROPERTY");
                intent.putExtra("EXTRA_WEB_URL", AppConfig.HOUSER_PROPERTY);
                startAnimationActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the add popup once, showing an entry only when its permission flag is true, and each
     * entry opens its web form in the JS-bridge view and then dismisses the popup. Later calls
     * skip straight to showing the stored popup.
     */
    private void showAddPopWindow(View view, boolean enterRequest, boolean enterCustomer,
                                  boolean buildingMaintain, boolean addHousing, boolean addHouseRent) {
        if (mAddPop == null) {
            mAddPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_tab_home_add, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup basePopup) {

                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            mAddPop.findViewById(R.id.tv_add_request).setVisibility(enterRequest ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_request).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                    startAnimationActivity(intent);
                    mAddPop.dismiss();
                }
            });
            mAddPop.findViewById(R.id.tv_add_customer).setVisibility(enterCustomer ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_customer).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE);
                    startAnimationActivity(intent);
                    mAddPop.dismiss();
                }
            });
            mAddPop.findViewById(R.id.tv_add_housing).setVisibility(addHousing ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_add_housing).setOnClickListener(view1 -> {
                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                // The sell-type parameter and a trailing "&" are appended directly to the base
                // input URL.
                intent.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseSellType=1&");
                startAnimationActivity(intent);
                mAddPop.dismiss();
            });
            mAddPop.findViewById(R.id.tv_building_number).setVisibility(buildingMaintain ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_building_number).setOnClickListener(view1 -> {
                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_BUILDING_NUMBER);
                startAnimationActivity(intent);
                mAddPop.dismiss();
            });
            mAddPop.findViewById(R.id.tv_house_rent).setVisibility(addHouseRent ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.tv_house_rent).setOnClickListener(view1 -> {
                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_HOUSE_RENT);
                startAnimationActivity(intent);
                mAddPop.dismiss();
            });
            // Each divider follows the visibility of the entry it belongs to.
            mAddPop.findViewById(R.id.view_line3).setVisibility(addHouseRent ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.view_line1).setVisibility(addHousing ? View.VISIBLE : View.GONE);
            mAddPop.findViewById(R.id.view_line2).setVisibility(buildingMaintain ? View.VISIBLE : View.GONE);
            // This divider sits between the request and customer entries, so it shows only when
            // both are visible.
            mAddPop.findViewById(R.id.view_line).setVisibility((enterRequest && enterCustomer) ? View.VISIBLE : View.GONE);
        }
        mAddPop.showAtAnchorView(view, 2, 4, 5, 20);
    }

    /**
     * Fades the toolbar contents together. mutate() gives each drawable its own state, so changing
     * its alpha does not change other views sharing the same image; the name text stays white and
     * the background keeps a fixed dark colour, with only alpha varying.
     */
    public void setToolbarAlpha(int alpha) {
        ((ImageView) mViewDelegate.get(R.id.iv_head)).getDrawable().mutate().setAlpha(alpha);
        ((ImageView) mViewDelegate.get(R.id.iv_search)).getDrawable().mutate().setAlpha(alpha);
        ((TextView) mViewDelegate.get(R.id.tv_agent_name)).setTextColor(Color.argb(alpha, 255, 255, 255));
        mActionBar.setBackgroundColor(Color.argb(alpha, 53, 59, 68));
    }

    private void initHeaderViews() {
        // Inflating with the list's parent but attachToRoot false gives the header correct layout
        // params without adding it to that parent; the adapter adds it instead.
        mPHelper = getActivity().getLayoutInflater().inflate(R.layout.layout_home_p_helper_header, (ViewGroup) mRecyclerView.getParent(), false);
        initPHelper();

        mDataRadarHeader = getActivity().getLayoutInflater().inflate(R.layout.layout_home_data_radar_header, (ViewGroup) mRecyclerView.getParent(), false);
        mMyDataHeader = getActivity().getLayoutInflater().inflate(R.layout.layout_home_data_header_v2, (ViewGroup) mRecyclerView.getParent(), false);

        // Headers appear in the order added, so the message header sits above the statistics
        // header.
        mAdapter.addHeaderView(mPHelper);
        mAdapter.addHeaderView(mMyDataHeader);
    }

    private void initViewData() {
        // The same avatar is loaded into both the expanded header and the compact toolbar, with a
        // default image as fallback.
        ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang);
        ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.iv_head), R.mipmap.icon_home_touxiang);
        TextView tvAgentName = mViewDelegate.get(R.id.tv_agent_name);

        // Shown as real name followed by the user code in parentheses.
        tvAgentName.setText(UserCacheUtil.getUserInfo().getRealName() + "(" + UserCacheUtil.getUserInfo().getUserCode() + ")");
    }

    // Alternates the deal volume ticker between its two rows every 5 seconds
    private CountDownTimer mTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Toggles the row index: 0 becomes 1 and 1 becomes 0.
            position = ++position % 2;
            mRvDealVolume.smoothScrollToPosition(position);
            // Restarting from onFinish makes the timer loop every 5 seconds until it is cancelled.
            // It is only started from initDealVolume, after mRvDealVolume is assigned.
            mTimer.start();
        }
    };

    /**
     * Requests today's deal volume, with the date taken from DateUtil.getTimesMorning and
     * formatted as yyyy-MM-dd; a response with data rebuilds the ticker.
     */
    private void getDealVolumeByDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        AppContext.getApi().getDealVolumeByDate(sdf.format(DateUtil.getTimesMorning()), "10000", new JsonCallback<DealVolumeByDateResponse>(DealVolumeByDateResponse.class) {
            @Override
            public void onSuccess(DealVolumeByDateResponse object, Call call, Response response) {
                if (object.getData() != null) {
                    initDealVolume(object.getData());
                }
            }
        });
    }

    /**
     * Index of the selected statistics tab; kept across refreshes so a reload after onResume shows
     * the same tab.
     */
    private int mMyDataPosion = 0;

    /**
     * A response with data rebuilds the statistics tabs and the detail grid for the selected tab.
     */
    private void getMyDataStatisticsV2() {
        AppContext.getApi().getMyDataStatisticsV2(new JsonCallback<MyDataStatisticsV2Response>(MyDataStatisticsV2Response.class) {
            @Override
            public void onSuccess(MyDataStatisticsV2Response object, Call call, Response response) {
                if (object != null && object.getData() != null) {
                    initMyData(object.getData());
                }
            }
        });
    }

    /**
     * Fills the data-radar header; initDataRadar itself needs at least two items.
     */
    private void getMyDataStatistics() {
        AppContext.getApi().getMyDataStatistics(new JsonCallback<MyDataStatisticsResponse>(MyDataStatisticsResponse.class) {
            @Override
            public void onSuccess(MyDataStatisticsResponse object, Call call, Response response) {
                if (object.getData() != null && object.getData().size() > 0) {
                    initDataRadar(object.getData());
                }
            }
        });
    }

    /**
     * With pending visits, the header row shows the total and a banner of the entries; otherwise
     * the row is hidden. Whenever data is present, the total is also written into the "1-1"
     * shortcut's badge, even if the list is empty.
     */
    private void getRequestVisitWaitApprove() {
        AppContext.getApi().getRequestVisitWaitApprove(new JsonCallback<RequestCustomerListResponse>(RequestCustomerListResponse.class) {
            @Override
            public void onSuccess(RequestCustomerListResponse object, Call call, Response response) {
                if (object != null && object.getData() != null && object.getData().getList() != null && object.getData().getList().size() > 0) {
                    mPHelper.findViewById(R.id.ll_request).setVisibility(View.VISIBLE);
                    ((TextView) mPHelper.findViewById(R.id.tv_request_count)).setText(object.getData().getTotal() + "条");
                    initRequestBanner(object.getData().getList());
                    mPHelper.findViewById(R.id.ll_request).setVisibility(View.VISIBLE);
                } else {
                    mPHelper.findViewById(R.id.ll_request).setVisibility(View.GONE);
                }
                if (object != null && object.getData() != null) {
                    // Only the first "1-1" item is updated; when the shortcut adapter does not
                    // exist yet, the count is not applied.
                    for (int index = 0; index < mMenuList.size(); index++) {
                        if ("1-1".equals(mMenuList.get(index).getCommpoentId()) && mShortcutAdapter != null) {
                            mMenuList.get(index).setCount(object.getData().getTotal());
                            mShortcutAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * One inflated summary view per pending visit, replacing the banner's pages; tapping one opens
     * its detail page, with the visit id formatted into the detail URL template.
     */
    private void initRequestBanner(List<RequestCustomerListResponse.DataBean.ListBean> data) {
        BannerLayout banner = mPHelper.findViewById(R.id.request_banner);
        List<View> views = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            final RequestCustomerListResponse.DataBean.ListBean bean = data.get(index);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_request_summary, (ViewGroup) mRecyclerView.getParent(), false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getCustomerName() + " " + bean.getCustomerPhone());
            ((TextView) view.findViewById(R.id.tv_request_date)).setText(bean.getRegisterVisitDateDesc());
            ((TextView) view.findViewById(R.id.tv_agent_name)).setText(bean.getRegistrarName());
            ((TextView) view.findViewById(R.id.tv_estate_name)).setText(bean.getEstateName());
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", String.format(AppConfig.WEB_REQUEST_DETAIL, bean.getRegisterVisitId()));
                    startAnimationActivity(intent);

                }
            });
            views.add(view);
        }
        banner.setViews(views);
    }

    /**
     * Shows the congratulation dialog with at most five images. Example: eight entries are cut by
     * subList to the first five; three are shown as they are. An empty list shows nothing.
     */
    private void getXBDialogData() {
        AppContext.getApi().countXBDialogData(new JsonCallback<ResultListDataResponse>(ResultListDataResponse.class) {
            @Override
            public void onSuccess(ResultListDataResponse object, Call call, Response response) {
                if (object != null && object.getData() != null && object.getData().size() > 0) {
                    if (object.getData().size() > 5) {
                        showCongratulationDialog(object.getData().subList(0, 5));
                    } else {
                        showCongratulationDialog(object.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                TLog.d("Exception==" + e.getMessage());
            }
        });
    }

    private void showCongratulationDialog(List<String> data) {
        // One full-size image page per URL, loaded with Glide and stretched with FIT_XY. It cannot
        // be cancelled by touching outside, so only the close button or a tap on an image
        // dismisses it, and it is sized to the screen less 50 dp of width and 120 dp of height.
        new CommonDialog(getContext(), R.layout.dialog_congratulations) {
            @Override
            public void convert(DialogViewHolder holder) {
                BannerLayout banner = (BannerLayout) holder.getView(R.id.banner);
                RelativeLayout congLayout = (RelativeLayout) holder.getView(R.id.rl_cong);
                List<View> views = new ArrayList<>();
                for (int index = 0; index < data.size(); index++) {
                    // Copied into a final local so the click listener keeps its own page index.
                    final int finalI = index;
                    ImageView imageView = new ImageView(TabHomeFragment.this.getContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(TabHomeFragment.this.getContext()).load(data.get(index)).into(imageView);
                    views.add(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the list screen opens, and that screen
                            // receives both the tapped index and the list size.
                            dismiss();
                            Intent intent = new Intent(TabHomeFragment.this.getContext(), MessageCongratulationsActivity.class);
                            intent.putExtra("EXTRA_MESSAGE_POSITION", finalI);
                            intent.putExtra("EXTRA_MESSAGE_LISTSIZE", data.size());
                            startAnimationActivity(intent);
                        }
                    });
                }
                banner.setViews(views);
                // Adds a 20 dp gap between neighbouring pages.
                banner.getPager().setPageMargin(DensityUtil.dip2px(20));
                banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // This path passes only the position, without the list size given by the
                        // image click above.
                        Intent intent = new Intent(TabHomeFragment.this.getContext(), MessageCongratulationsActivity.class);
                        intent.putExtra("EXTRA_MESSAGE_POSITION", position);
                        startAnimationActivity(intent);
                    }
                });
                banner.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        }.setCanceledOnTouchOutside(false).setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) - ViewUtils.dip2px(getActivity(), 50), DensityUtil.getScreenHeight(getActivity()) - ViewUtils.dip2px(getActivity(), 120)).fromTopToMiddle().showDialog();

    }

    /**
     * The stored payload is replaced or cleared before initMessage runs, so an empty response also
     * resets the badge.
     */
    private void getCountNotReadWithFistData() {
        AppContext.getApi().countNotReadWithFistData(new JsonCallback<MessageCountWithFirstResponse>(MessageCountWithFirstResponse.class) {
            @Override
            public void onSuccess(MessageCountWithFirstResponse object, Call call, Response response) {
                if (object != null && object.getData() != null) {
                    mMessageCountData = object.getData();
                } else {
                    mMessageCountData = null;
                }
                initMessage();
            }
        });
    }

    /**
     * Replaces the estate list. Setting mPage to 1 makes checkAdapterLoadMoreStatus clear mDatas
     * before addAll, so a reload does not duplicate rows. Example: 12 or more items pass page 2,
     * so mPage becomes 2; fewer pass page 0, which disables load more. In both cases load more
     * ends up disabled by the last line.
     */
    private void getEstateIndex() {
        AppContext.getApi().getEstateIndex(new JsonCallback<HouseEstateIndexResponse>(HouseEstateIndexResponse.class) {
            @Override
            public void onSuccess(HouseEstateIndexResponse object, Call call, Response response) {
                if (object != null && object.getData() != null && object.getData() != null) {
                    mPage = 1;
                    checkAdapterLoadMoreStatus(mPage + 1, object.getData().size());
                    mDatas.addAll(object.getData());
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEnableLoadMore(false);
                } else {
                    // With no data, page 0 either disables load more while mPage is 1 or ends it
                    // otherwise; mDatas is cleared only while mPage is 1.
                    checkAdapterLoadMoreStatus(0);
                }
            }
        });
    }

    /**
     * Rebuilds the two-row ticker on each response; the adapter reads the deal figures captured
     * from data, while mDealVolumeList only sets the row count.
     */
    private void initDealVolume(DealVolumeByDateResponse.DataBean data) {
        mRvDealVolume = mPHelper.findViewById(R.id.rv_deal_volume);
        mRvDealVolume.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext()));
        mRvDealVolume.setHasFixedSize(true);
        mRvDealVolume.setNestedScrollingEnabled(false);
        // Both rows share one adapter. Row 0 is new-home deals (CH figures) and row 1 is
        // second-hand deals (SH figures).
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(mRvDealVolume, mDealVolumeList, R.layout.item_lable_text_v3) {
            @Override
            public void convert(RecyclerHolder holder, String item, int position) {
                if (position == 0) {
                    holder.setText(R.id.tv_key, "今日商品房成交量");
                    SpanUtils.with((TextView) holder.getView(R.id.tv_value))
                            .append("全市 ").append(data.getTotalCHDealCount() + "套").setForegroundColor(Color.parseColor("#333333")).append("　 城区 ").append(data.getCenterCHDealCount() + "套").setForegroundColor(Color.parseColor("#333333"))
                            .append("　 郊区 ").append(data.getNewCityCHDealCount() + "套").setForegroundColor(Color.parseColor("#333333"))
                            .create();
                } else if (1 == position) {
                    holder.setText(R.id.tv_key, "今日二手房成交量");
                    SpanUtils.with((TextView) holder.getView(R.id.tv_value))
                            .append("全市 ").append(data.getTotalSHDealCount() + "套").setForegroundColor(Color.parseColor("#333333"))
                            .append("　 城区 ").append(data.getCenterSHDealCount() + "套").setForegroundColor(Color.parseColor("#333333"))
                            .append("　 郊区 ").append(data.getNewCitySHDealCount() + "套").setForegroundColor(Color.parseColor("#333333"))
                            .create();
                }
            }
        };
        mRvDealVolume.setAdapter(adapter);
        // Tapping either row opens the same property page as tapping ll_deal_volume.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String str, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("EXTRA_ACTION", "HOUSER_PROPERTY");
                intent.putExtra("EXTRA_WEB_URL", AppConfig.HOUSER_PROPERTY);
                startAnimationActivity(intent);
            }
        });
        // Cancelling first restarts the 5-second countdown, so repeated responses do not leave the
        // rotation running from an earlier start.
        mTimer.cancel();
        mTimer.start();
    }

    /**
     * Gives the five message rows their placeholder state and click targets before any counts
     * arrive; with a count of 0, setMeassgeItem hides each badge and sets the empty-message hint.
     */
    private void initPHelper() {
        mPHelper.findViewById(R.id.tv_message).setOnClickListener(this);
        mPHelper.findViewById(R.id.ll_deal_volume).setOnClickListener(this);
        View congView = mPHelper.findViewById(R.id.view_cong);
        congView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageCongratulationsActivity.class));
            }
        });
        setMeassgeItem(congView, false, R.mipmap.icon_xibaotongzhi, 0, "签约喜报", "", "暂无最新消息");
        View orderView = mPHelper.findViewById(R.id.view_order);
        orderView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageOrderActivity.class));
            }
        });
        setMeassgeItem(orderView, false, R.mipmap.icon_notice, 0, "订单助手", "", "暂无最新消息");
        View notifyView = mPHelper.findViewById(R.id.view_notify);
        notifyView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageServiceNotifyActivity.class));
            }
        });
        setMeassgeItem(notifyView, false, R.mipmap.icon_notice, 0, "服务通知", "", "暂无最新消息");

        View approvalView = mPHelper.findViewById(R.id.view_approval);
        approvalView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageApprovalNotifyActivity.class));
            }
        });
        setMeassgeItem(approvalView, false, R.mipmap.icon_shenpi, 0, "待我审批", "", "暂无最新消息");
        View followedView = mPHelper.findViewById(R.id.view_followed);
        followedView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageFollowedNotifyActivity.class));
            }
        });
        setMeassgeItem(followedView, false, R.mipmap.icon_woguanzhude, 0, "我关注的", "", "暂无最新消息");
    }

    /**
     * The badge is hidden first, and a null payload leaves the rows as they were. Otherwise the
     * order, congratulation and approval rows show numeric counts, while the notify and followed
     * rows show a dot; a missing latest message leaves time and title blank.
     */
    private void initMessage() {
        setMessageTips(false, 0);
        if (mMessageCountData == null) {
            return;
        }

        Notify<ServiceNotify> notify = mMessageCountData.getNOTIFY().getV();
        setMeassgeItem(mPHelper.findViewById(R.id.view_notify), false, R.mipmap.icon_notice, mMessageCountData.getNOTIFY().getK(),
                "服务通知", notify != null ? notify.getFormatPublishTime() : "", notify != null ? notify.getTitle() : "");

        Notify<Order> orderNotify = mMessageCountData.getORDER_HELPER().getV();
        setMeassgeItem(mPHelper.findViewById(R.id.view_order), true, R.mipmap.icon_dingdanzhushou, mMessageCountData.getORDER_HELPER().getK(),
                "订单助手", orderNotify != null ? orderNotify.getFormatPublishTime() : "", orderNotify != null ? orderNotify.getTitle() : "");

        Notify<ServiceNotice> congNotify = mMessageCountData.getNEW_ORDER_NOTICE().getV();
        setMeassgeItem(mPHelper.findViewById(R.id.view_cong), true, R.mipmap.icon_xibaotongzhi, mMessageCountData.getNEW_ORDER_NOTICE().getK(),
                "签约喜报", congNotify != null ? congNotify.getFormatPublishTime() : "", congNotify != null ? congNotify.getTitle() : "");

        Notify<Approval> approvalNotify = mMessageCountData.getAPPROVAL().getV();
        setMeassgeItem(mPHelper.findViewById(R.id.view_approval), true, R.mipmap.icon_shenpi, mMessageCountData.getAPPROVAL().getK(),
                "待我审批", approvalNotify != null ? approvalNotify.getFormatPublishTime() : "", approvalNotify != null ? approvalNotify.getTitle() : "");

        Notify<Followed> followedNotify = mMessageCountData.getFOLLOWED().getV();
        setMeassgeItem(mPHelper.findViewById(R.id.view_followed), false, R.mipmap.icon_woguanzhude, mMessageCountData.getFOLLOWED().getK(),
                "我关注的", followedNotify != null ? followedNotify.getFormatPublishTime() : "", followedNotify != null ? followedNotify.getTitle() : "");


        // Visit rows are rebuilt from scratch on every call, so old rows are removed first to
        // avoid duplicates.
        LinearLayout layout = mPHelper.findViewById(R.id.ll_visit_content);
        layout.removeAllViews();

        if (mMessageCountData.getVISIT_NOTICE() != null && mMessageCountData.getVISIT_NOTICE().size() > 0) {
            for (int index = 0; index < mMessageCountData.getVISIT_NOTICE().size(); index++) {
                // Entries without a message or without content are skipped.
                if (mMessageCountData.getVISIT_NOTICE().get(index).getV() != null
                        && mMessageCountData.getVISIT_NOTICE().get(index).getV().getContent() != null) {
                    final MessageCountWithFirstResponse.DataBean.VISITNOTICEBean.VBean bean = mMessageCountData.getVISIT_NOTICE().get(index).getV();
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_visit_tips, layout, false);
                    setMeassgeItem(view, true, R.mipmap.icon_visit_bg, mMessageCountData.getVISIT_NOTICE().get(index).getK(), "访客提醒",
                            bean != null ? bean.getFormatPublishTime() : "", bean != null ? bean.getTitle() : "");
                    if (bean.getContent() != null && bean.getContent().getAvatarList() != null) {
                        // At most three avatars are shown, filling iv_avatar3, then iv_avatar2,
                        // then iv_avatar1. Example: a list of five paths fills all three slots and
                        // ignores the rest.
                        for (int index0 = 0; index0 < bean.getContent().getAvatarList().size(); index0++) {
                            String path = bean.getContent().getAvatarList().get(index0);
                            if (index0 == 0) {
                                ImageLoader.getInstance().displayRoundImage(getContext(), path, (ImageView) view.findViewById(R.id.iv_avatar3), R.mipmap.icon_default_avatar);
                            } else if (1 == index0) {
                                ImageLoader.getInstance().displayRoundImage(getContext(), path, (ImageView) view.findViewById(R.id.iv_avatar2), R.mipmap.icon_default_avatar);
                            } else if (2 == index0) {
                                ImageLoader.getInstance().displayRoundImage(getContext(), path, (ImageView) view.findViewById(R.id.iv_avatar1), R.mipmap.icon_default_avatar);
                            } else {
                                break;
                            }
                        }
                    }
                    view.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            if (bean.getContent() != null) {
                                // Opens the visit list for this visit's customer auth id; nothing
                                // happens without content.
                                PickHouseVisitListActivity.actionStart(getContext(), bean.getContent().getCustomerAuthId());
                            }
                        }
                    });
                    layout.addView(view);
                }
            }
        }

        // The badge is chosen in priority order: pending approvals show their number; otherwise
        // any unread notify or followed message shows an empty dot; otherwise it is hidden.
        // Example: 0 approvals and 3 notifications give a dot with no number.
        if (mMessageCountData.getAPPROVAL().getK() > 0) {
            setMessageTips(true, mMessageCountData.getAPPROVAL().getK());
        } else if (mMessageCountData.getNOTIFY().getK() > 0 || mMessageCountData.getFOLLOWED().getK() > 0) {
            setMessageTips(true, 0);
        } else {
            setMessageTips(false, 0);
        }

    }

    /**
     * A positive num makes the badge a 15 dp square holding the number; otherwise it becomes a 10
     * dp empty dot. Both sizes sit at the top-right with 3 dp margins, and isShow decides
     * visibility.
     */
    private void setMessageTips(boolean isShow, int num) {
        FrameLayout.LayoutParams layoutTvMessage;
        if (num > 0) {
            layoutTvMessage = new FrameLayout.LayoutParams(DensityUtil.dip2px(15), DensityUtil.dip2px(15));
            if (mTvHomeMessage != null) {
                mTvHomeMessage.setText(String.valueOf(num));
            }
        } else {
            layoutTvMessage = new FrameLayout.LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
            if (mTvHomeMessage != null) {
                mTvHomeMessage.setText("");
            }
        }
        layoutTvMessage.gravity = Gravity.RIGHT;
        layoutTvMessage.setMargins(0, DensityUtil.dip2px(3), DensityUtil.dip2px(3), 0);
        if (mTvHomeMessage != null) {
            mTvHomeMessage.setLayoutParams(layoutTvMessage);
            mTvHomeMessage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills one message row; type is the icon resource. With num above zero, serving rows show the
     * number in tv_count, while other rows turn tv_count into a 10 dp dot at the top right. With
     * zero or less, the badge is hidden and the description gets a hint, so a blank description
     * still shows placeholder text.
     */
    private void setMeassgeItem(View view, boolean isServing, int type, int num, String title, String time, String desc) {
        ((ImageView) view.findViewById(R.id.iv_type)).setImageResource(type);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_time)).setText(time);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(desc);
        if (num > 0) {
            if (isServing) {
                ((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(num));
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.setMargins(0, DensityUtil.dip2px(3), DensityUtil.dip2px(3), 0);
                view.findViewById(R.id.tv_count).setLayoutParams(layoutParams);
            }
            ((TextView) view.findViewById(R.id.tv_count)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.tv_desc)).setHint("暂无最新消息");
            ((TextView) view.findViewById(R.id.tv_count)).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the horizontal tab strip and the detail grid for the selected tab; nothing changes
     * when there are no tags. Tag data is indexed by tag name, so tags sharing a name keep the
     * last one's data.
     */
    private void initMyData(MyDataStatisticsV2Response.DataBean data) {
        if (data.getTags() == null || data.getTags().size() <= 0) {
            return;
        }
        // Screen width converted to dp for the tab-width calculation below.
        int width = ViewUtils.px2dip(getContext(), ViewUtils.getScreenWidth(getContext()));

        Map<String, List<MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild>> dataMap = new HashMap<>();
        for (MyDataStatisticsV2Response.DataBean.TagsBean item : data.getTags()) {
            dataMap.put(item.getTagName(), item.getData());
        }
        RecyclerView recyclerViewV = mMyDataHeader.findViewById(R.id.recyclerViewH);
        recyclerViewV.setHasFixedSize(true);
        recyclerViewV.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewV.setLayoutManager(linearLayoutManager);
        ((TextView) mMyDataHeader.findViewById(R.id.tv_update_date)).setText(data.getUpdateTime() + " 更新");
        // Each tab is a quarter of the width left after 90 dp is subtracted. Example: a 360 dp
        // screen gives (320 − 50) / 4 = 67 with integer division.
        HomeMyDataAdapter adapter = new HomeMyDataAdapter(getContext(), data.getTags(), ((width - 40) - 50) / 4);

        // Restores the previous selection, so a refresh keeps the same tab highlighted and
        // detailed.
        adapter.setDefSelect(mMyDataPosion);

        initMydataDetail(dataMap.get(data.getTags().get(mMyDataPosion).getTagName()),
                data.getTags().get(mMyDataPosion).getShowBusinessCode(), data.getTags().get(mMyDataPosion).getStartDate(),
                data.getTags().get(mMyDataPosion).getEndDate(), data.getTags().get(mMyDataPosion).getTagName());
        recyclerViewV.setAdapter(adapter);
        adapter.setOnItemChange(new HomeMyDataAdapter.OnItemChange() {
            @Override
            public void setPosition(int position) {
                // The choice is stored so the next statistics refresh opens on it.
                mMyDataPosion = position;

                adapter.setDefSelect(position);

                String tagName = data.getTags().get(position).getTagName();
                initMydataDetail(dataMap.get(tagName), data.getTags().get(position).getShowBusinessCode(),
                        data.getTags().get(position).getStartDate(), data.getTags().get(position).getEndDate(), data.getTags().get(position).getTagName());
            }
        });

    }

    /**
     * Two-column grid of one tab's metrics, recreated with a new adapter on every tab change. The
     * start and end dates, business code and tag name are captured for the click handler.
     */
    private void initMydataDetail(List<MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild> list, String showBusinessCode, String startDate, String endDate, String tagName) {
        RecyclerView recyclerViewV = mMyDataHeader.findViewById(R.id.recyclerViewV);
        recyclerViewV.setHasFixedSize(true);
        recyclerViewV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewV.setNestedScrollingEnabled(false);

        BaseRecyclerAdapter<MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild> adapter = new BaseRecyclerAdapter<MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild>(recyclerViewV, list, R.layout.item_lable_text_v8) {
            @Override
            public void convert(RecyclerHolder holder, MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild dataBean, int position) {
                // The label is the target name up to its "(", and the value is formatted with the
                // unit found inside the parentheses. Example: a name "Deals(sets)" with value
                // "25000" shows "Deals" and "2.5万sets".
                holder.setText(R.id.tv_key, dataBean.getTargetName().substring(0, dataBean.getTargetName().indexOf("(")))
                        .setText(R.id.tv_value, conversionData(dataBean.getValue(), dataBean.getTargetName()));
                // A value of exactly "0" is shown in dark grey; any other value is shown in red.
                if (dataBean.getValue().equals("0")) {
                    holder.setTextColor(R.id.tv_value, Color.parseColor("#333333"));
                } else {
                    holder.setTextColor(R.id.tv_value, Color.parseColor("#F55750"));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild>() {
            @Override
            public void onItemClick(View view, MyDataStatisticsV2Response.DataBean.TagsBean.DataBeanChild itemData, int position) {
                // Empty or zero values do nothing. Otherwise the query state is serialised to
                // JSON, including a one-item user list built as "user-" plus the user id, and
                // appended directly to the item's URL with a trailing "&".
                if (!StringUtils.isEmpty(list.get(position).getValue()) && !list.get(position).getValue().equals("0")) {
                    List<String> userList = new ArrayList<>();
                    userList.add("user-" + UserCacheUtil.getUserInfo().getUserId());
                    String jsonString = GsonUtils.toJson(new HomeMyDataToH5(startDate, endDate, showBusinessCode, list.get(position).getTargetCode(), list.get(position).getTargetName(), tagName, 1, userList));
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", list.get(position).getUrl() + jsonString + "&");
                    startAnimationActivity(intent);
                }
            }
        });
        recyclerViewV.setAdapter(adapter);
    }

    /**
     * @param value      要转换的数字
     * @param targetName 括号中是要转换的单位
     */
    private String conversionData(String value, String targetName) {

        // The unit is the text between the first "(" and the first ")" of the target name.
        String unit = targetName.substring(targetName.indexOf("(") + 1, targetName.indexOf(")"));

        try {
            // Parsing uses the default locale's number format, so grouping and decimal separators
            // follow the device settings.
            double number = NumberFormat.getInstance(Locale.getDefault()).parse(value).doubleValue();
            // Up to 9999 the value is shown unchanged with its unit. Larger values are divided by
            // 10000 and given at most two decimals. Example: 123456 becomes 12.3456, shown as
            // "12.35" followed by 万 and the unit.
            if (number <= 9999) {
                return value + unit;
            } else {
                return new DecimalFormat("#.##").format(number / 10000d) + "万" + unit;
            }
        } catch (NumberFormatException e) {
            TLog.d("数据格式不对");
        } catch (ParseException e) {
            e.printStackTrace();
            TLog.d("数据格式不对1");
        }
        // If parsing fails, the raw value is shown with its unit.
        return value + unit;
    }


    /**
     * The first two items fill the two summary cards, then both are removed from the caller's list
     * so the three-column grid shows only the rest. A vertical divider is hidden after every third
     * column, and a bottom line shows for positions up to size − 3. Example: six remaining items
     * give lines on positions 0 to 3.
     */
    private void initDataRadar(List<MyDataStatisticsResponse.DataBean> data) {
        if (data.size() < 2) {
            return;
        }
        MyDataStatisticsResponse.DataBean d0 = data.get(0);
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_receiv_title)).setText(d0.getName());
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_receiv_value)).setText(d0.getValue());
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_receiv_month)).setText(d0.getIncreaseMonth() + "月新增");
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_receiv_increase)).setText("+" + d0.getIncrease());

        MyDataStatisticsResponse.DataBean d1 = data.get(1);
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_paid_title)).setText(d1.getName());
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_paid_value)).setText(d1.getValue());
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_paid_month)).setText(d1.getIncreaseMonth() + "月新增");
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_paid_increase)).setText("+" + d1.getIncrease());
        ((TextView) mDataRadarHeader.findViewById(R.id.tv_update_date)).setText("* 以上数据统计，截止" + DateUtil.getTodayData("M月d日") + "，每日更新1次");
        if (data.size() > 1) {
            data.remove(1);
            data.remove(0);
        }
        RecyclerView dataRecyclerView = (RecyclerView) mDataRadarHeader.findViewById(R.id.rv_date_radar);
        dataRecyclerView.setHasFixedSize(true);
        dataRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dataRecyclerView.setNestedScrollingEnabled(false);
        dataRecyclerView.setAdapter(new BaseRecyclerAdapter<MyDataStatisticsResponse.DataBean>(dataRecyclerView, data, R.layout.item_lable_text_statistics) {
            @Override
            public void convert(RecyclerHolder holder, MyDataStatisticsResponse.DataBean dataBean, int position) {
                holder.setText(R.id.tv_key, dataBean.getName()).setText(R.id.tv_increase, "+" + dataBean.getIncrease())
                        .setText(R.id.tv_value, dataBean.getValue()).setVisible(R.id.view_line_v, (position + 1) % 3 != 0)
                        .setVisible(R.id.view_line_h, position <= data.size() - 3);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * A page with fewer than 12 items is treated as the last one and passed on as page 0.
     */
    protected void checkAdapterLoadMoreStatus(int page, int pageSize) {
        if (pageSize < 12) {
            checkAdapterLoadMoreStatus(0);
        } else {
            checkAdapterLoadMoreStatus(page);
        }
    }

    /**
     * A page beyond mPage advances the counter and keeps load more open; page 0 while on page 1
     * disables it; any other case marks the end of the data. mDatas is cleared first whenever
     * mPage is still 1.
     */
    protected void checkAdapterLoadMoreStatus(int page) {
        checkDataStatus();
        if (page > mPage) {
            mPage = page;
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        } else if (mPage == 1 && page < mPage) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Clears the shared list only while on the first page, so a first-page response replaces old
     * rows instead of appending to them.
     */
    private void checkDataStatus() {
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
    }

    /**
     * Opens the estate's detail page in the JS-bridge web view, with the estate id and source put
     * in the query and a trailing "&".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
        intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=" + mDatas.get(position).getEstateId() + "&userSource=pcnapp&");
        startAnimationActivity(intent);
    }

    /**
     * Entry point for the host to refresh the main home data.
     */
    public void reload() {
        reloadFun();
    }

    /**
     * Checking first avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Cancelling the timer stops it from scrolling the ticker after the view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, as requested in the subscription, so views can be updated directly;
     * events arrive only while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        switch (messageEvent.getEventType()) {
            // After an avatar upload, both avatar views reload from the cached user info.
            case Constants.EVENT_UPLOAD_AVATAR: {
                ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang);
                ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.iv_head), R.mipmap.icon_home_touxiang);
            }
            break;
            // Either event refreshes the pending-visit banner and the unread counts, which
            // together drive the message rows, the badge and the "1-1" shortcut count.
            case Constants.EVENT_MESSAGE_NOTIFY_UPDATE:
            case Constants.EVENT_APPROVAL_HANDLE: {
                getRequestVisitWaitApprove();
                getCountNotReadWithFistData();
            }
            break;
            default:
                break;
        }
    }
}
