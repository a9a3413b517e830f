/*
 * Shows the full detail screen for one resale listing, chosen by the integer id in the launching
 * intent, and offers the actions a user may take on it. initData starts the survey-image request
 * and the detail request side by side. Each successful detail response is stored in
 * mHouseSellDetailBean and drives everything else: it refetches the same-community list and the
 * first nearby page, rebuilds the bottom bar and its server-sent buttons, and refills the header,
 * banner, key, outside-site, description, role and follow sections. Actions either open another
 * screen, after which onResume, onActivityResult or an EventBus event triggers a fresh detail
 * load, or call the server directly and reload on success. The survey images, role list, pager
 * positions and nearby page survive between loads and are read later by click handlers.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.FollowAdapter;
import com.zalmetix.saas.adapter.HouseEsfsAdapter;
import com.zalmetix.saas.adapter.HouseRolesAdapter;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.HouseEsfBean;
import com.zalmetix.saas.entity.HouseEsfCommonResponse;
import com.zalmetix.saas.entity.HouseEsfDetailAddressResponse;
import com.zalmetix.saas.entity.HouseEsfDetailBottomBtn;
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc;
import com.zalmetix.saas.entity.HouseEsfSameListResponse;
import com.zalmetix.saas.entity.HouseOwnerResponse;
import com.zalmetix.saas.entity.HouseRoleListResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.SurveyImageBean;
import com.zalmetix.saas.entity.SurveyImageReson;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.fragment.ApplySheetDialogFragment;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.EstateShareDialogUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.HackyViewPager;
import com.zalmetix.saas.widget.tablayout.SegmentTabLayout;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zyyoona7.popup.EasyPopup;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is both the click listener for every view registered through
 * setOnClickListener(this, ...) and the load-more listener of the refresh layout. Load-more is
 * used only to page the nearby list, because pull-to-refresh is switched off in initData.
 */
public class HouseEsfDetailsActivity extends BaseBackMVCActivity implements OnLoadMoreListener {

    /**
     * Intent extra key for the listing id. initData reads it with a default of 0, and the same key
     * is used when a same-community or nearby item opens another instance of this screen on top of
     * this one.
     */
    public static final String EXTRA_HOUSE_ESFS_ID = "EXTRA_HOUSE_ESFS_ID";
    /**
     * Listing id read once in initData and sent with nearly every request and child-screen intent
     * of this screen. A missing extra leaves it at 0, and that 0 is then sent as the id.
     */
    private int mHouseId;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page index for the nearby-listing feed only. It starts at 1, onLoadMore increments it, and
     * each detail reload sets it back to 1.
     */
    private int mPage = 1;
    /**
     * Accumulates nearby listings across pages. Each detail reload clears it before fetching the
     * first page again.
     */
    private List<HouseEsfBean> mNearbyList = new ArrayList<>();
    /**
     * Latest detail payload. It is null until the first successful detail response, so the share
     * button and the bottom more button check it before use. The fill methods read it without
     * checks and run only from the detail success path.
     */
    private HouseSellEsfDetailResponse.DataBean mHouseSellDetailBean;
    /**
     * Role holders from the last houseOperator response. They are kept so showRoleDialog can open
     * without another request. The list stays null until that response arrives, and the dialog
     * reports that case with a toast instead of opening.
     */
    private List<HouseRoleListResponse.DataBean> mRoleList;
    /**
     * The outside-site apply sheet shown last. initOutSiteTitleandDesc replaces it with a new
     * instance each time the server answers.
     */
    private ApplySheetDialogFragment mDialogFragment;
    /**
     * Header frame looked up in initBannerInfo. It is resized to full width and 280dp only for an
     * on-shelf, valid, unsealed listing.
     */
    FrameLayout topFrameView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isReLoadData is set just before the key borrow and key info screens open, and in
        // onActivityResult. The runnable clears the flag before reloading, so each return to the
        // screen triggers one delayed detail load only. The runnable is posted through mUiHandler
        // with a 300 ms delay.
        if (isReLoadData) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReLoadData = false;
                    getHouseDetail();
                }
            }, 300);

        }
    }

    @Override
    protected void initView() {
        // The left button is registered with this activity as its listener, so its taps reach
        // onNoDoubleClick, where an id without a case closes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setRight2Button("分享", R.mipmap.icon_share, 6, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // mHouseSellDetailBean is null until the first detail response arrives, so a tap
                // before then only shows a toast. A listing that is not on the outside site opens
                // the explanatory dialog instead of sharing.
                if (mHouseSellDetailBean == null) {
                    ToastUtil.showTextToast("正在准备数据");
                    return;
                }
                if (mHouseSellDetailBean.isOutSiteOn()) {
                    EstateShareDialogUtil mEstateShareDialogUtil = new EstateShareDialogUtil(mContext, mHouseId , 0);
                    mEstateShareDialogUtil.showHouseShareDialog();
                } else {
                    showNotShareDialog();
                }
            }
        });
        isShowTopGradient(false);

        // Every listed view routes its taps to onNoDoubleClick. The key row, the entrust and
        // document rows, the more row and the down-payment row are registered later in the fill
        // methods, some only when their data allows.
        setOnClickListener(this, R.id.ll_address, R.id.tv_more_info, R.id.tv_advisory, R.id.tv_write_follow, R.id.tv_fllow, R.id.tv_delete,
                R.id.ll_edit_house, R.id.ll_check, R.id.ll_upcheck, R.id.ll_create, R.id.ll_role,
                R.id.tv_collection);

        // EventBus throws if the same subscriber registers twice, hence the check. onDestroy
        // unregisters behind a matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initData() {
        // Read before any request is made, because getSurvey and getHouseDetail below both send
        // this id.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ESFS_ID, 0);

        mRefreshLayout = get(R.id.refreshlayout);
        // Only load-more stays enabled, and onLoadMore uses it to fetch the next nearby page. The
        // top refresh gesture is off because reloads come from events and resumes instead.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        // The two requests run in parallel, and neither waits for the other. The survey result
        // only fills mImageList for image preview taps, so the banner can render before or after
        // it arrives.
        getSurvey();
        getHouseDetail();
    }

    /**
     * 获取实勘信息
     */
    private void getSurvey() {
        // The survey images are kept in mImageList, which the banner taps later pass to the
        // preview screen. The field is shared with initBanner and is not cleared between detail
        // reloads.
        AppContext.getApi().getHouseSurveyImage(mHouseId, new JsonCallback<SurveyImageReson>(SurveyImageReson.class) {
            @Override
            public void onSuccess(SurveyImageReson result, Call call, Response response) {
                // A null or empty response returns early and leaves mImageList as it was, which is
                // null on a first load. Pager taps then do nothing until a later survey response
                // fills it.
                if (result == null || result.getData() == null || result.getData().getImageList() == null || result.getData().getImageList().size() == 0) {
                    return;
                }
                mImageList = result.getData().getImageList();
            }

            @Override
            public void onAfter(SurveyImageReson result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    /**
     * 获取房源详情
     */
    private void getHouseDetail() {
        // The loading view is shown here and hidden in both onError and onAfter, so a failed
        // request does not leave it on screen.
        showLoadingView();
        AppContext.getApi().getHouseEsfSellDetail(mHouseId, new JsonCallback<HouseSellEsfDetailResponse>(HouseSellEsfDetailResponse.class) {
            @Override
            public void onSuccess(HouseSellEsfDetailResponse result, Call call, Response response) {
                // Only a response with data replaces mHouseSellDetailBean. Everything below then
                // reads the new bean, so the bean is stored before any follow-on call.
                if (result != null && result.getData() != null) {
                    mHouseSellDetailBean = result.getData();
                    // The two follow-on list requests start from inside every detail load. Each
                    // reload therefore refetches them, the nearby list from its first page.
                    getHouseSameList();
                    // The nearby paging resets with each detail load. The page goes back to 1 and
                    // the accumulated list is emptied before the first page is requested again, so
                    // repeated reloads do not duplicate items.
                    mPage = 1;
                    mNearbyList.clear();
                    getHouseNearbyList();
                    // The bottom bar is rebuilt before the detail views are filled. Both read only
                    // the freshly stored bean.
                    initBottom();
                    fillDataToViews();
                } else {
                    // A response without data ends the screen. It shows a toast and closes,
                    // because every section below depends on the bean.
                    ToastUtil.showTextToast("获取数据失败!");
                    finishAnimationActivity();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadingView();
            }

            @Override
            public void onAfter(HouseSellEsfDetailResponse result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();
            }
        });
    }


    /**
     * Rebuilds the bottom action bar for the current bean. Every optional action is hidden first
     * and the bar made visible, so a reload after a status change never keeps buttons from the
     * earlier state. The blocks below then show actions again according to shelves status and
     * ownership.
     */
    private void initBottom() {
        get(R.id.tv_delete).setVisibility(View.GONE);
        get(R.id.ll_upcheck).setVisibility(View.GONE);
        get(R.id.ll_edit_house).setVisibility(View.GONE);
        get(R.id.ll_check).setVisibility(View.GONE);
        get(R.id.tv_collection).setVisibility(View.GONE);
        get(R.id.ll_role).setVisibility(View.GONE);
        get(R.id.ll_create).setVisibility(View.GONE);

        get(R.id.bottom_bar).setVisibility(View.VISIBLE);
        // Status "0" or "3" (the banner labels these draft and rejected). Ownership means the
        // listing's inUser id equals the cached user id parsed with Integer.valueOf. The owner
        // gets delete, edit and submit for review. For any other user the whole bar is hidden.
        if (mHouseSellDetailBean.getShelvesStatus().equals("0") || mHouseSellDetailBean.getShelvesStatus().equals("3")) {
            if (mHouseSellDetailBean.getInUser().getId() == Integer.valueOf(UserCacheUtil.getUserId())) {
                get(R.id.tv_delete).setVisibility(View.VISIBLE);
                get(R.id.ll_edit_house).setVisibility(View.VISIBLE);
                get(R.id.ll_upcheck).setVisibility(View.VISIBLE);
                get(R.id.bottom_bar).setVisibility(View.VISIBLE);
            } else {
                get(R.id.bottom_bar).setVisibility(View.GONE);
            }

        }

        // Status "1" (pending review) without audit right. The owner may still delete and edit,
        // but nobody gets the review button in this case.
        if (mHouseSellDetailBean.getShelvesStatus().equals("1") && !mHouseSellDetailBean.isCanAudit()) {
            if (mHouseSellDetailBean.getInUser().getId() == Integer.valueOf(UserCacheUtil.getUserId())) {
                get(R.id.tv_delete).setVisibility(View.VISIBLE);
                get(R.id.ll_edit_house).setVisibility(View.VISIBLE);
            }
        }

        // Status "1" with audit right. Delete, edit and review are shown regardless of who owns
        // the listing.
        if (mHouseSellDetailBean.getShelvesStatus().equals("1") && mHouseSellDetailBean.isCanAudit()) {
            get(R.id.tv_delete).setVisibility(View.VISIBLE);
            get(R.id.ll_edit_house).setVisibility(View.VISIBLE);
            get(R.id.ll_check).setVisibility(View.VISIBLE);
        }


        if (mHouseSellDetailBean.getShelvesStatus().equals("2") && mHouseSellDetailBean.getInUser().getId() != Integer.valueOf(UserCacheUtil.getUserId())) {
            get(R.id.tv_collection).setVisibility(View.VISIBLE);
            get(R.id.ll_role).setVisibility(View.VISIBLE);
            get(R.id.ll_create).setVisibility(View.VISIBLE);
        }
        // Status "2" (the banner treats it as on shelf). Follow, roles and create-visit are shown
        // to every user, owner or not.
        if (mHouseSellDetailBean.getShelvesStatus().equals("2")) {
            get(R.id.tv_collection).setVisibility(View.VISIBLE);
            get(R.id.ll_role).setVisibility(View.VISIBLE);
            get(R.id.ll_create).setVisibility(View.VISIBLE);
        }

        // Requests the server-defined more buttons. Whether the more entry is shown is decided in
        // initBottomViews once they arrive.
        loadBottomData();
    }

    /**
     * Fills the visible detail sections from the current bean. initRoleList is the only step here
     * that starts its own request. The follow list and the other sections come straight from the
     * bean.
     */
    private void fillDataToViews() {
        getBaseTitleBar().setCenterTitle(mHouseSellDetailBean.getCommuniytName());

        initBaseInfo();

        initTag();

        initBanner(mHouseSellDetailBean.getImageList());
        initKey();

        // The address block is written when any one of region, area or address is present. The
        // bracket joins region and area with a dash, so region "East" and area "Park" give
        // "[East-Park]".
        if (mHouseSellDetailBean.getRegionName() != null || mHouseSellDetailBean.getAreaName() != null || mHouseSellDetailBean.getAddress() != null) {
            String areaName = "[" + mHouseSellDetailBean.getRegionName() + "-" + mHouseSellDetailBean.getAreaName() + "]";
            ((TextView) get(R.id.tv_region_area)).setText(areaName);
            ((TextView) get(R.id.tv_address)).setText(mHouseSellDetailBean.getAddress());
        }

        ((TextView) get(R.id.ll_commission).findViewById(R.id.tv_key)).setText("委托:");

        ((TextView) get(R.id.ll_commission).findViewById(R.id.tv_value)).setText(mHouseSellDetailBean.getEntrust().getEntrustInfo() == null ? "暂无" : mHouseSellDetailBean.getEntrust().getEntrustInfo());
        // The placeholder text that is shown for a null value also counts as no data. For a null
        // or placeholder entrust info, the arrow stays hidden and no click listener is added.
        // Otherwise the row leads to startEntrustManager.
        boolean noEntrustInfo = mHouseSellDetailBean.getEntrust().getEntrustInfo() == null || mHouseSellDetailBean.getEntrust().getEntrustInfo().equals("暂无");
        ((ImageView) get(R.id.ll_commission).findViewById(R.id.iv_more)).setVisibility(noEntrustInfo ? View.GONE : View.VISIBLE);

        if (!noEntrustInfo) {
            setOnClickListener(this, R.id.ll_commission);
        }
        ((TextView) get(R.id.ll_document).findViewById(R.id.tv_key)).setText("备件:");
        ((TextView) get(R.id.ll_document).findViewById(R.id.tv_value)).setText(mHouseSellDetailBean.getEntrust().getPartInfo() == null ? "暂无" : mHouseSellDetailBean.getEntrust().getPartInfo());
        // The document row follows the same rule as the entrust row: its arrow and click listener
        // appear only for real part info.
        boolean noPartInfo = mHouseSellDetailBean.getEntrust().getPartInfo() == null || mHouseSellDetailBean.getEntrust().getPartInfo().equals("暂无");
        ((ImageView) get(R.id.ll_document).findViewById(R.id.iv_more)).setVisibility(noPartInfo ? View.GONE : View.VISIBLE);
        if (!noPartInfo) {
            setOnClickListener(this, R.id.ll_document);
        }


        ((TextView) get(R.id.ll_down_payment).findViewById(R.id.tv_key)).setText("首付:");
        ((TextView) get(R.id.ll_down_payment).findViewById(R.id.tv_value)).setText(mHouseSellDetailBean.getFirstPayment() != null ? mHouseSellDetailBean.getFirstPayment() : "暂无");
        ((ImageView) get(R.id.ll_down_payment).findViewById(R.id.iv_more)).setVisibility(mHouseSellDetailBean.getFirstPayment() != null ? View.VISIBLE : View.GONE);


        ((TextView) get(R.id.ll_more).findViewById(R.id.tv_key)).setText("更多:");
        ((TextView) get(R.id.ll_more).findViewById(R.id.tv_value)).setText("看房、价格、业主、房源、小区等");
        ((TextView) get(R.id.ll_more).findViewById(R.id.tv_value)).setTextColor(Color.parseColor("#F55750"));
        ((ImageView) get(R.id.ll_more).findViewById(R.id.iv_more)).setVisibility(View.VISIBLE);
        // The more row shows fixed red text and always has its arrow. Through onNoDoubleClick it
        // opens the more-detail screen with the whole bean.
        setOnClickListener(this, R.id.ll_more, R.id.ll_down_payment);

        initApply();

        initHouseDescription();

        initRoleList();

        // Follow records come embedded in the detail response, so this list needs no separate
        // request and refreshes with every detail load.
        initFollowList(mHouseSellDetailBean.getFollowRecord());
    }

    /**
     * @description: 获取外网标题描述并显示上架申请弹窗
     */
    private void initOutSiteTitleandDesc() {
        // If a sheet from an earlier tap still exists, its publish callback is bound again before
        // the request. The sheet created when this request succeeds gets its own callback below.
        if (mDialogFragment != null) {
            mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                @Override
                public void onClickdata(boolean res) {
                    publishHouseOutSiteInfo(res);
                }
            });
        }
        showLoadingView();
        AppContext.getApi().getOutSiteTitleAndDesc(mHouseId, new JsonCallback<HouseEsfDetailsOutTitleDesc>(HouseEsfDetailsOutTitleDesc.class) {
            @Override
            public void onSuccess(HouseEsfDetailsOutTitleDesc result, Call call, Response response) {
                if (result != null) {
                    // The second argument to newInstance is true only when the server already has
                    // a non-empty outside title. The survey status, the house id and the current
                    // bean go with it. Both branches show the sheet under the tag "Dialog" and
                    // forward the user's boolean choice to publishHouseOutSiteInfo.
                    if (!StringUtils.isEmpty(result.getData().getTitle()) && !result.getData().getTitle().isEmpty()) {
                        mDialogFragment = ApplySheetDialogFragment.newInstance(result.getData().getSurveyStatus(), true, mHouseId, mHouseSellDetailBean);
                        mDialogFragment.show(getSupportFragmentManager(), "Dialog");
                        mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                            @Override
                            public void onClickdata(boolean res) {
                                publishHouseOutSiteInfo(res);
                            }
                        });
                    } else {
                        mDialogFragment = ApplySheetDialogFragment.newInstance(result.getData().getSurveyStatus(), false, mHouseId, mHouseSellDetailBean);
                        mDialogFragment.show(getSupportFragmentManager(), "Dialog");
                        mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                            @Override
                            public void onClickdata(boolean res) {
                                publishHouseOutSiteInfo(res);
                            }
                        });

                    }

                } else {
                    // A null result shows a failure toast and opens no sheet. The loading view is
                    // still hidden in onAfter.
                    ToastUtil.showTextToast("获取数据失败!");
                }
            }


            @Override
            public void onAfter(HouseEsfDetailsOutTitleDesc result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();
            }
        });
    }

    /**
     * @description: 发布房源到外网
     */
    private void publishHouseOutSiteInfo(boolean res) {
        // Sends the sheet's boolean to the publish endpoint unchanged. On a success flag it
        // toasts, refreshes the bottom buttons and reloads the whole detail, so the outside-site
        // row shows the new state. A false flag or a null result only toasts. The loading view is
        // hidden in onAfter either way.
        showLoadingView();
        AppContext.getApi().publishHouseOutSiteInfo(mHouseId, res, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse result, Call call, Response response) {
                if (result != null) {
                    if (result.isSuccess()) {
                        ToastUtil.showTextToast("发布成功");
                        loadBottomData();
                        getHouseDetail();
                    } else {
                        ToastUtil.showTextToast("发布失败");
                    }
                } else {
                    ToastUtil.showTextToast("发布失败");
                }

            }

            @Override
            public void onAfter(ResultDataResponse result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Fills the key row from hasKey and keyInfo. With a key, the row becomes clickable and opens
     * the key info screen through onNoDoubleClick, and the key status name picks one of three
     * looks. Without a key, isOneDay and isRecorderOrMaintainer decide whether a submit-key action
     * appears.
     */
    private void initKey() {
        if (mHouseSellDetailBean.isHasKey()) {
            setOnClickListener(this, R.id.llKey);
            if (mHouseSellDetailBean.getKeyInfo() != null) {
                if (mHouseSellDetailBean.getKeyInfo().getKeyStatusName().equals("在店")) {
                    // The group name is appended with a leading dash only when present. Store
                    // "North" and group "Team 2" give "North-Team 2". An empty group gives just
                    // "North".
                    String sgroupName = StringUtils.isEmpty(mHouseSellDetailBean.getKeyInfo().getGroupName()) ? "" : "-" + mHouseSellDetailBean.getKeyInfo().getGroupName();
                    ((TextView) get(R.id.tv_key_address)).setText(mHouseSellDetailBean.getKeyInfo().getStoreName() + sgroupName);

                    ((TextView) get(R.id.tv_key_state)).setText("( 在店 )");
                    ((TextView) get(R.id.tv_key_state)).setVisibility(View.VISIBLE);
                    TextView tv_key_status = (TextView) get(R.id.tv_key_status);
                    // setOnClickListener below makes the view clickable again, so clearing
                    // clickability here does not block the borrow action.
                    tv_key_status.setClickable(false);
                    tv_key_status.setGravity(Gravity.RIGHT);
                    tv_key_status.setText("借用钥匙");
                    tv_key_status.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent i = new Intent(mContext, HouseEsfKeyBorrowActivity.class);
                            i.putExtra("EXTRA_KEY_INFO", mHouseSellDetailBean.getKeyInfo());
                            // The reload flag is set before leaving, so onResume refetches the
                            // detail after the borrow screen closes and the key status is current.
                            isReLoadData = true;
                            startAnimationActivity(i);
                        }
                    });
                } else if (mHouseSellDetailBean.getKeyInfo().getKeyStatusName().equals("锁定")) {
                    // Locked key: the status name is shown in orange, and the action text is
                    // blanked and made non-clickable.
                    String sgroupName = StringUtils.isEmpty(mHouseSellDetailBean.getKeyInfo().getGroupName()) ? "" : "-" + mHouseSellDetailBean.getKeyInfo().getGroupName();
                    ((TextView) get(R.id.tv_key_address)).setText(mHouseSellDetailBean.getKeyInfo().getStoreName() + sgroupName);
                    ((TextView) get(R.id.tv_key_state)).setText(mHouseSellDetailBean.getKeyInfo().getKeyStatusName());
                    ((TextView) get(R.id.tv_key_state)).setTextColor(Color.parseColor("#ff7742"));
                    ((TextView) get(R.id.tv_key_status)).setText("");
                    ((TextView) get(R.id.tv_key_status)).setClickable(false);
                } else if (mHouseSellDetailBean.getKeyInfo().getKeyStatusName().equals("他借")) {
                    // Key lent to someone else: same layout as the locked case, but in red.
                    String sgroupName = StringUtils.isEmpty(mHouseSellDetailBean.getKeyInfo().getGroupName()) ? "" : "-" + mHouseSellDetailBean.getKeyInfo().getGroupName();
                    ((TextView) get(R.id.tv_key_address)).setText(mHouseSellDetailBean.getKeyInfo().getStoreName() + sgroupName);
                    ((TextView) get(R.id.tv_key_state)).setText(mHouseSellDetailBean.getKeyInfo().getKeyStatusName());
                    ((TextView) get(R.id.tv_key_state)).setTextColor(Color.parseColor("#e71421"));
                    ((TextView) get(R.id.tv_key_status)).setText("");
                    ((TextView) get(R.id.tv_key_status)).setClickable(false);
                }
            }
        } else {
            // No key. When isOneDay is true, only a recorder or maintainer sees the submit-key
            // action. Every other user sees only the no-key text, with the state and action views
            // hidden.
            if (mHouseSellDetailBean.getKeyInfo().isOneDay()) {
                if (mHouseSellDetailBean.getKeyInfo().isRecorderOrMaintainer()) {
                    ((TextView) get(R.id.tv_key_address)).setText("暂无钥匙");
                    ((TextView) get(R.id.tv_key_state)).setVisibility(View.GONE);
                    TextView tv_key_status = (TextView) get(R.id.tv_key_status);
                    tv_key_status.setGravity(Gravity.RIGHT);
                    tv_key_status.setText("提交钥匙");
                    tv_key_status.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The upload screen receives the key record id and the listing's house
                            // id taken from the bean, not from mHouseId.
                            Intent intent = new Intent(mContext, HouseEsfKeyUploadActivity.class);
                            intent.putExtra("EXTRA_KEY_ID", mHouseSellDetailBean.getKeyInfo().getId());
                            intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                            startAnimationActivity(intent);
                        }
                    });
                } else {
                    ((TextView) get(R.id.tv_key_address)).setText("暂无钥匙");
                    ((TextView) get(R.id.tv_key_state)).setVisibility(View.GONE);
                    ((TextView) get(R.id.tv_key_status)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) get(R.id.tv_key_address)).setText("暂无钥匙");
                ((TextView) get(R.id.tv_key_state)).setVisibility(View.GONE);
                // When isOneDay is false, any user gets the submit-key action, with the same
                // upload screen and extras as above.
                TextView tv_key_status = (TextView) get(R.id.tv_key_status);
                tv_key_status.setGravity(Gravity.RIGHT);
                tv_key_status.setText("提交钥匙");
                tv_key_status.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mContext, HouseEsfKeyUploadActivity.class);
                        intent.putExtra("EXTRA_KEY_ID", mHouseSellDetailBean.getKeyInfo().getId());
                        intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                        startAnimationActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * Picks one of three header layouts by image count. No images shows the no-survey placeholder.
     * One image shows a single Glide image. Two or more build a pager with a two-tab bar. Every
     * image tap opens PreviewImageEsfActivity at position 0 with mImageList from getSurvey, not
     * with these banner beans.
     */
    private void initBanner(List<HouseSellEsfDetailResponse.DataBean.ImageListBean> listBeans) {
        if (listBeans == null || listBeans.size() == 0) {
            get(R.id.view_survey).setVisibility(View.GONE);
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey_one).setVisibility(View.GONE);
        } else if (listBeans.size() == 1) {
            get(R.id.view_survey).setVisibility(View.GONE);
            get(R.id.view_undone_survey).setVisibility(View.GONE);
            get(R.id.view_survey_one).setVisibility(View.VISIBLE);
            // Glide loads the only image's file path straight into the banner view.
            Glide.with(mContext).load(listBeans.get(0).getFilePath()).into(((ImageView) get(R.id.iv_banner)));
            get(R.id.iv_banner).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, PreviewImageEsfActivity.class);
                    intent.putExtra("STATE_POSITION", 0);
                    intent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) mImageList);
                    startAnimationActivity(intent);
                }
            });
        } else {
            get(R.id.view_undone_survey).setVisibility(View.GONE);
            get(R.id.view_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey_one).setVisibility(View.GONE);
            HackyViewPager viewPager = (HackyViewPager) get(R.id.id_viewpager);
            TextView tvShowImageCount = get(R.id.tvShowImageCount);
            String[] mTitles = {"图片", "户型"};
            SegmentTabLayout tabLayout = get(R.id.tablayout);
            tabLayout.setTabData(mTitles);
            // mList collects the paths whose survey type is not 0. Only its size is used, to split
            // the pager pages between the first and second tab. The split expects those images to
            // come first in listBeans.
            List<String> mList = new ArrayList<>();
            for (HouseSellEsfDetailResponse.DataBean.ImageListBean l : listBeans) {
                if (l.getSurveyType() != 0) {
                    mList.add(l.getFilePath());
                }
            }
            // mPosition2 starts at the first page after the mList images, so tapping the second
            // tab before any swipe jumps to the first page of that half. mPosition1 starts at 0 as
            // a field default.
            mPosition2 = mList.size();
            // The counter is 1-based over all images, so five images start as "1/5".
            tvShowImageCount.setText("1" + "/" + listBeans.size());
            // Pages are plain ImageViews created on demand in instantiateItem and removed in
            // destroyItem. isViewFromObject compares by identity because instantiateItem returns
            // the view itself as the page key.
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return listBeans.size();
                }

                @Override
                public boolean isViewFromObject(View view,
                                                Object o) {
                    return view == o;
                }

                @Override
                public void destroyItem(ViewGroup container,
                                        int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container,
                                              int position) {
                    Context context = container.getContext();
                    ImageView imageView = new ImageView(context);
                    ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(listBeans.get(position).getFilePath()).into(imageView);
                    container.addView(imageView);
                    imageView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Taps are ignored until getSurvey has filled mImageList.
                            if (mImageList == null) {
                                return;
                            }
                            Intent intent = new Intent(mContext, PreviewImageEsfActivity.class);
                            intent.putExtra("STATE_POSITION", 0);
                            intent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) mImageList);
                            startAnimationActivity(intent);
                        }
                    });
                    return imageView;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "";
                }
            });
            tabLayout.setTabData(mTitles);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Worked example with 5 images, 3 of them in mList. Page 2 shows "3/5", is
                    // below 3, so mPosition1 becomes 2 and tab 0 is selected. Page 3 shows "4/5",
                    // and 4 exceeds 3, so mPosition2 becomes 3 and tab 1 is selected. Each tab
                    // thus remembers the last page seen in its half.
                    int current = position + 1;
                    tvShowImageCount.setText(current + "/" + listBeans.size());
                    if (position < mList.size()) {

                        mPosition1 = position;
                    } else {

                        mPosition2 = position;
                    }
                    if (current > mList.size()) {

                        tabLayout.setCurrentTab(1);
                    } else {
                        tabLayout.setCurrentTab(0);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int p3) {
                }
            });

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Selecting a tab jumps the pager to the page last remembered for that half.
                    // The jump then fires onPageSelected, which keeps the counter and the tab in
                    // step.
                    if (position == 0) {
                        viewPager.setCurrentItem(mPosition1);
                    } else {
                        viewPager.setCurrentItem(mPosition2);
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }


    }

    /**
     * Last pager pages viewed in the first and second tab halves. They are fields rather than
     * locals so the tab listener and the page listener can share them.
     */
    private int mPosition1, mPosition2;
    /**
     * Survey images from getSurvey, handed to the preview screen as a Serializable extra. This is
     * the only path that sets it.
     */
    private List<SurveyImageBean.ImageListBeanX> mImageList;

    /**
     * Shows the description block only when descList has items; otherwise the method returns and
     * the block keeps its layout visibility.
     */
    private void initHouseDescription() {
        HouseSellEsfDetailResponse.DataBean.HouseDescBean houseDesc = mHouseSellDetailBean.getHouseDesc();
        if (houseDesc == null || houseDesc.getDescList() == null || houseDesc.getDescList().size() == 0) {
            return;
        }
        get(R.id.ll_house_description).setVisibility(View.VISIBLE);
        // Header text is the date, a space, then "由", the user name and "发布". An empty date leaves
        // a leading space, so user "User" with no date gives " 由User发布".
        String houseDate = (StringUtils.isEmpty(houseDesc.getDate()) ? "" : houseDesc.getDate()) + " " + "由" + houseDesc.getUserName() + "发布";
        ((TextView) get(R.id.tv_house_date)).setText(houseDate);
        RecyclerView recyclerView = (RecyclerView) get(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);

        List<HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean> descList = houseDesc.getDescList();
        if (descList == null || descList.size() == 0) {
            return;
        }
        // Each description entry is copied into a TextLableBean key and value, so the row adapter
        // only deals with plain pairs.
        List<TextLableBean> textLableBeans = new ArrayList<>();
        for (HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean descListBean : descList) {
            textLableBeans.add(new TextLableBean(descListBean.getName(), descListBean.getValue()));
        }
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, textLableBeans, R.layout.item_house_esf_details_house_description) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean textLableBean, int position) {
                holder.setText(R.id.tv_title, textLableBean.getKey());
                holder.setText(R.id.tv_decoration, textLableBean.getValue());

            }
        });
    }

    /**
     * Shows the outside-site state. When the listing is on the outside site, the text is the
     * on-shelf date plus " 上架" in grey, the apply button is hidden and the arrow opens the mini
     * program. When it is off, the text is red and the apply button appears only with outside-site
     * permission. The apply click always leads to initOutSiteTitleandDesc, but the button is
     * visible only in that permission case.
     */
    private void initApply() {

        ((TextView) get(R.id.tv_out_site_name)).setText(mHouseSellDetailBean.getOutSiteName() == null ? "" : mHouseSellDetailBean.getOutSiteName());
        TextView tv_out_site_state = (TextView) get(R.id.tv_out_site_state);
        if (mHouseSellDetailBean.isOutSiteOn()) {
            tv_out_site_state.setTextColor(Color.parseColor("#999999"));
            tv_out_site_state.setText(mHouseSellDetailBean.getOutSiteOnDate() + " 上架");
            ((ImageView) get(R.id.iv_mores)).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_apply_shelf)).setVisibility(View.GONE);
            get(R.id.iv_mores).setOnClickListener((v) -> {
                // The mini program id and page both come from getMiniAppsInfo. The toast then
                // names the program being opened.
                WxShareAndLoginUtils.ToMiNiProgram(getApplicationContext(), mHouseSellDetailBean.getMiniAppsInfo().getAppNativeId(), mHouseSellDetailBean.getMiniAppsInfo().getAppPage());
                ToastUtil.showTextToast("正在打开 “" + mHouseSellDetailBean.getMiniAppsInfo().getAppName() + "” 小程序");
            });
        } else if (mHouseSellDetailBean.isOutSiteOnPermission()) {
            tv_out_site_state.setTextColor(Color.parseColor("#F55750"));
            tv_out_site_state.setText("未上架");
            ((TextView) get(R.id.tv_apply_shelf)).setVisibility(View.VISIBLE);
        } else {
            tv_out_site_state.setTextColor(Color.parseColor("#F55750"));
            tv_out_site_state.setText("未上架");
            ((TextView) get(R.id.tv_apply_shelf)).setVisibility(View.GONE);
        }

        get(R.id.tv_apply_shelf).setOnClickListener(v -> {
            initOutSiteTitleandDesc();
        });
    }

    /**
     * Central dispatch for every view registered with this listener. Cases that read only mHouseId
     * work before the detail arrives. The address and more cases check the bean first and toast
     * when it is missing.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address://周边地图
                if (mHouseSellDetailBean == null || mHouseSellDetailBean.getMoreInfo().getBaseInfo() == null) {
                    ToastUtil.showTextToast("暂无数据...");
                    break;
                }
                // The map page receives the location as "longitude,latitude", then the community
                // name and the house id as query parameters, with a trailing "&".
                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", "https://dealdata.example/#/pages/map/around?" + "location=" + mHouseSellDetailBean.getMoreInfo().getBaseInfo().getLongitude() + "," + mHouseSellDetailBean.getMoreInfo().getBaseInfo().getLatitude() + "&locationName=" + mHouseSellDetailBean.getMoreInfo().getBaseInfo().getCommunityName() + "&houseId=" + mHouseId + "&");
                startAnimationActivity(intent);
                break;
            case R.id.tv_more_info:
            case R.id.ll_more://更多
                if (mHouseSellDetailBean == null) {
                    ToastUtil.showTextToast("暂无数据...");
                    break;
                }
                // The more-detail screen receives the whole bean plus a show flag set to true.
                Intent moreIntent = new Intent(mContext, HouseEsfDetialMoreActivity.class);
                moreIntent.putExtra("EXTRA_DETAIL_BEAN", mHouseSellDetailBean);
                moreIntent.putExtra("EXTRA_DETAIL_SHOW", true);
                startAnimationActivity(moreIntent);


                break;
            case R.id.tv_advisory://咨询
                break;
            case R.id.tv_write_follow://写跟进
                // Only the house id is passed, which opens the editor for a new record. Editing an
                // existing record also passes the FollowBean, as initItemPopView does.
                Intent i = new Intent(mContext, HouseEditFollowRecordActivity.class);
                i.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                startAnimationActivity(i);
                break;
            case R.id.tv_fllow:
                Intent f = new Intent(mContext, HouseFollowRecordActivity.class);
                f.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                // The full follow list screen is told whether the user may add records, using the
                // bean's follow permission.
                f.putExtra("EXTRA_HOUSE_ESF_RECORD_BUTTON", mHouseSellDetailBean.isFollowPermission());
                startAnimationActivity(f);
                break;
            case R.id.tv_delete://删除房源
                showDeleteDialog();
                break;
            case R.id.ll_edit_house:
                Intent eintent = new Intent(mContext, WebViewJsBridgesActivity.class);
                // Opens the web form at AppConfig.WEB_INPUT_ESF with houseId and houseSellType=1
                // appended. More button code "10" builds the same URL.
                eintent.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=" + mHouseId + "&houseSellType=1&");
                eintent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(eintent);
                break;
            case R.id.ll_check://审核
                showCheckdDialog();
                break;
            case R.id.ll_upcheck://提审
                showArraignedDialog();
                break;
            case R.id.ll_create://带看
                Intent DKintent = new Intent(mContext, WebViewJsActivity.class);
                // The visit page takes the house id from the bean rather than from mHouseId.
                DKintent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=" + mHouseSellDetailBean.getHouseId() + "&");
                DKintent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(DKintent);
                break;
            case R.id.btn_img_right_2:
            case R.id.tv_collection://关注
                // Asks the server for the opposite of the current focus flag, sending "2" as the
                // sell-rent plate. focusToggle then flips the local flag only when the server
                // answers with code 0.
                focusToggle(!mHouseSellDetailBean.isIsFocus(), "2");
                break;
            case R.id.llKey://钥匙信息
                Intent keyInfo = new Intent(mContext, HouseEsfKeyInfoActivity.class);
                keyInfo.putExtra("EXTRA_KEY_INFO", mHouseSellDetailBean.getKeyInfo());
                // The reload flag makes onResume refetch the detail when the key info screen
                // closes.
                isReLoadData = true;
                startAnimationActivity(keyInfo);
                break;
            case R.id.ll_down_payment:
            case R.id.rl_key_info:
                break;
            case R.id.ll_role:
                showRoleDialog();
                break;
            case R.id.ll_document:
                // The document row and the entrust row below share the same redirect logic in
                // startEntrustManager.
                startEntrustManager();
                break;
            case R.id.ll_commission:
                startEntrustManager();
                break;
            default:
                // Any id without a case closes the screen. The title bar's left button, registered
                // with this listener in initView, is routed here.
                finishAnimationActivity();
                break;
        }

    }


    /**
     * Bottom sheet for reviewing the listing. Pass sends status "1" and return sends status "2" to
     * loadCheck. Both post EVENT_UPDATE_BULLETIN and dismiss at once, without waiting for the
     * server reply.
     */
    private void showCheckdDialog() {
        new CommonDialog(mContext, R.layout.dialog_house_esf_check) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.ll_pass, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        loadCheck("1");
                        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPDATE_BULLETIN));
                        dismiss();
                    }
                }).setOnClick(R.id.tv_back, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        loadCheck("2");
                        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPDATE_BULLETIN));
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * A success flag reloads the detail, so the status strip and the bottom bar reflect the
     * review. A failed flag changes nothing on screen.
     */
    private void loadCheck(String status) {
        AppContext.getApi().checkEsfHouse(status, mHouseId, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse result, Call call, Response response) {
                if (result.isSuccess()) {
                    getHouseDetail();
                }

            }

            @Override
            public void onAfter(ResultDataResponse result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    /**
     * Confirmation dialog at 80 percent of the screen width, with the title hidden. Only the sure
     * button submits the listing for review, and outside taps do not cancel it.
     */
    private void showArraignedDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm_notitle) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_title).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        loadArraigned();
                        dismiss();
                    }
                }).setText(R.id.tv_content, "要提审当前房源吗？").setText(R.id.tv_sure, "提审").setTextColor(R.id.tv_sure, Color.parseColor("#333333"));
            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * A success flag reloads the detail, so the new shelves status rebuilds the banner and the
     * bottom bar.
     */
    private void loadArraigned() {
        AppContext.getApi().arraignedEsfHouse(mHouseId, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse result, Call call, Response response) {
                if (result.isSuccess()) {
                    getHouseDetail();
                }

            }

            @Override
            public void onAfter(ResultDataResponse result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    /**
     * Delete confirmation at 80 percent of the screen width. Outside taps do not cancel it, and
     * only the sure button calls loadDelete.
     */
    private void showDeleteDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm_notitle) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_title).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        loadDelete();
                        dismiss();
                    }
                }).setText(R.id.tv_content, "要删除当前房源吗？");
            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * A success flag closes the screen. A failed flag leaves it unchanged with no message.
     */
    private void loadDelete() {
        AppContext.getApi().deleteEsfHouse(mHouseId, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse result, Call call, Response response) {
                if (result.isSuccess()) {
                    finishAnimationActivity();
                }

            }

            @Override
            public void onAfter(ResultDataResponse result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    /**
     * Chooses by the entrust redirect type. Type 1 opens the entrust manager with EXTRA_TYPE 1,
     * type 2 opens it with EXTRA_TYPE 0, and 0 or any other value does nothing.
     */
    private void startEntrustManager() {
        if (mHouseSellDetailBean.getEntrust().getRedirectType() == 0) {
        } else if (mHouseSellDetailBean.getEntrust().getRedirectType() == 1) {
            Intent intent = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
            intent.putExtra("EXTRA_TYPE", 1);
            intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
            startAnimationActivity(intent);
        } if (mHouseSellDetailBean.getEntrust().getRedirectType() == 2) {
            Intent intent = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
            intent.putExtra("EXTRA_TYPE", 0);
            intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
            startAnimationActivity(intent);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so EventBus no longer holds this activity once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Called on the main thread when a BaseEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        //操作事件
        if (event != null) {
            // The three reload events wait 500 ms before reloading, while the description event
            // below reloads at once. Events of any other type are ignored.
            if (Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD == event.getEventType() || Constants.EVENT_JS_BRIDGE_RELOAD == event.getEventType() || Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 == event.getEventType()) {
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHouseDetail();
                    }
                }, 500);

            } else if (Constants.EVENT_ESF_DETAIL_HOUSE_DESCRIBE == event.getEventType()) {
                getHouseDetail();
            }
        }
    }

    /**
     * Shows the label flow only when labels exist. Each label inflates item_flow_text without
     * attaching it to the flow, and the adapter adds the view.
     */
    private void initTag() {

        if (mHouseSellDetailBean.getLabels() == null || mHouseSellDetailBean.getLabels().size() == 0){
            return;
        }
        TagFlowLayout id_flowlayout = (TagFlowLayout) get(R.id.id_flowlayout);
        id_flowlayout.setVisibility(View.VISIBLE);
        id_flowlayout.setAdapter(new TagAdapter<String>(mHouseSellDetailBean.getLabels()) {

            @Override
            public View getView(FlowLayout parent, int position, String string) {
               TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                        id_flowlayout, false);
                // Known label strings get a fixed background and text color pair. Any other label
                // keeps the colors from the item layout.
                if ("即将开盘".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("公盘".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#E9F4FF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("私盘".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#F0FFEC"));
                    tv.setTextColor(Color.parseColor("#468A30"));
                }
                if ("新上".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#E71421"));
                }
                if ("在售".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tv.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }
                if ("住宅".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("带看奖".equals(string)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tv.setTextColor(Color.parseColor("#FF7827"));
                }

                tv.setText(string);
                return tv;
            }
        });
    }

    /**
     * Builds the header: focus state, status banner, subtitle, name line, price, area and room
     * counts, plus two info grids. getMoreInfo is dereferenced without checks below line 1044.
     */
    private void initBaseInfo() {
        // The focus icon and the status strip are set first. The rest fills the subtitle, the name
        // line, price, area, room counts and the two info grids.
        initFocusState(mHouseSellDetailBean.isIsFocus());
        initBannerInfo();

        //副标题
        if (StringUtils.isEmpty(mHouseSellDetailBean.getTitle())) {
            // A server title wins outright. Without one, the subtitle is built only when base info
            // exists; otherwise the subtitle view is not touched and keeps its previous text.
            if (mHouseSellDetailBean.getMoreInfo().getBaseInfo() != null) {
                HouseSellEsfDetailResponse.DataBean.MoreInfoBean.BaseInfoBean baseInfo = mHouseSellDetailBean.getMoreInfo().getBaseInfo();
                // Worked example: property type name "Flat", 2 bedrooms, 1 living room, area 89.5,
                // decoration "Fine", orientation "South" and property type 1 give "Flat 2室1厅 89.5
                // m²Fine South". Counts and area are skipped when not positive.
                StringBuilder builder = new StringBuilder();
                builder.append(baseInfo.getPropertyTypeName());
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                if (mHouseSellDetailBean.getBedRoomQuantity() > 0) {
                    builder.append(mHouseSellDetailBean.getBedRoomQuantity() + "室");
                }
                if (mHouseSellDetailBean.getLivingRoomQuantity() > 0) {
                    builder.append(mHouseSellDetailBean.getLivingRoomQuantity() + "厅");
                }
                if (mHouseSellDetailBean.getBedRoomQuantity() > 0 || mHouseSellDetailBean.getLivingRoomQuantity() > 0) {
                    builder.append(" ");
                }
                if (mHouseSellDetailBean.getBuildingArea() > 0) {
                    builder.append(mHouseSellDetailBean.getBuildingArea() + " m\u00B2");
                }
                // Property type 5 skips decoration. Only types 1, 2 and 3 add orientation, so
                // other types end after the decoration and its space.
                if (mHouseSellDetailBean.getPropertyType() != 5) {
                    builder.append(baseInfo.getDecorationName());
                    builder.append(" ");
                }

                if (mHouseSellDetailBean.getPropertyType() == 1 || mHouseSellDetailBean.getPropertyType() == 2 || mHouseSellDetailBean.getPropertyType() == 3) {
                    builder.append(baseInfo.getOrientationName());
                }
                ((TextView) get(R.id.tv_subtitle)).setText(builder.toString());
            }
        } else {
            ((TextView) get(R.id.tv_subtitle)).setText(mHouseSellDetailBean.getTitle());
        }

        StringBuilder scommunityNameBuilder = new StringBuilder();
        scommunityNameBuilder.append(mHouseSellDetailBean.getCommuniytName());

        // Only when sell-rent plate is 1 and base info exists is the building, unit and number
        // appended, for example "Community 3栋-2单元-1101".
        if (mHouseSellDetailBean.getSellRentPlate() == 1 && mHouseSellDetailBean.getMoreInfo().getBaseInfo() != null) {
            scommunityNameBuilder.append(" ");

            if (!StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingName())) {
                scommunityNameBuilder.append(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingName());
                scommunityNameBuilder.append("-");
            }
            if (!StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUnitName())) {
                scommunityNameBuilder.append(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUnitName());
                scommunityNameBuilder.append("-");
            }
            scommunityNameBuilder.append(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getHouseNo());
        }

        // 小区名
        ((TextView) get(R.id.tv_community_name)).setText(scommunityNameBuilder.toString());

        //格式化总价
        DecimalFormat d = new DecimalFormat("#.##");
        //总价
        ((TextView) get(R.id.tv_house_price)).setText(mHouseSellDetailBean.getListingPrice() > 0 ? d.format(mHouseSellDetailBean.getListingPrice()) + " 万" : "面议");
        //面积
        ((TextView) get(R.id.tv_house_area)).setText(mHouseSellDetailBean.getBuildingArea() + " m\u00B2");


        // The price line above formats with "#.##", which keeps at most two decimals and drops
        // trailing zeros. 125.50 shows "125.5 万", 120.0 shows "120 万", and zero or less shows the
        // negotiable text. House type needs both counts non-zero: 3 and 0 shows "-", while 3 and 2
        // shows "3室2厅".
        StringBuilder houseTypeBuilder = new StringBuilder();
        //户型
        if (mHouseSellDetailBean.getBedRoomQuantity() == 0 || mHouseSellDetailBean.getLivingRoomQuantity() == 0) {
            houseTypeBuilder.append("-");
        } else {
            houseTypeBuilder.append(mHouseSellDetailBean.getBedRoomQuantity() + "室");
            houseTypeBuilder.append(mHouseSellDetailBean.getLivingRoomQuantity() + "厅");
        }
        ((TextView) get(R.id.tv_house_type)).setText(houseTypeBuilder);


        RecyclerView rv_house_info = (RecyclerView) get(R.id.rv_house_info);
        rv_house_info.setHasFixedSize(true);
        rv_house_info.setLayoutManager(new LinearLayoutManager(mContext));
        rv_house_info.setNestedScrollingEnabled(false);

        // First grid: six label and value rows in one column. Each value falls back to placeholder
        // text when missing.
        List<TextLableBean> houseInfoList = new ArrayList<>();
        houseInfoList.add(new TextLableBean("房源来源:", StringUtils.isEmpty(mHouseSellDetailBean.getHouseSourceStr()) ?
                "暂无数据" : mHouseSellDetailBean.getHouseSourceStr()));

        StringBuilder spTime = new StringBuilder();
        // The listing row and the maintenance row join the day text and the date with a comma only
        // when both are present; otherwise they show the placeholder.
        if (mHouseSellDetailBean.getListDay() != null && mHouseSellDetailBean.getListingTime() != null) {
            spTime.append(mHouseSellDetailBean.getListDay() + "," + mHouseSellDetailBean.getListingTime());
        } else {
            spTime.append("暂无数据");
        }
        houseInfoList.add(new TextLableBean("挂牌时间:", spTime.toString()));


        StringBuilder sblatestUbdate = new StringBuilder();
        if (mHouseSellDetailBean.getMaintainDateDay() != null && mHouseSellDetailBean.getMaintainDate() != null) {
            sblatestUbdate.append(mHouseSellDetailBean.getMaintainDateDay() + "," + mHouseSellDetailBean.getMaintainDate());
        } else {
            sblatestUbdate.append("暂无数据");
        }

        houseInfoList.add(new TextLableBean("最近维护:", sblatestUbdate.toString()));


        houseInfoList.add(new TextLableBean("近期可看:", !StringUtils.isEmpty(mHouseSellDetailBean.getRecentHouseViewTime()) ? mHouseSellDetailBean.getRecentHouseViewTime() : "-"));

        houseInfoList.add(new TextLableBean("常规看房:", (StringUtils.isEmpty(mHouseSellDetailBean.getRoutineHouseViewShortTime()) ? "暂无数据" : mHouseSellDetailBean.getRoutineHouseViewShortTime())));

        houseInfoList.add(new TextLableBean("空置情况:", (StringUtils.isEmpty(mHouseSellDetailBean.getHouseStatus()) ? "暂无数据" : mHouseSellDetailBean.getHouseStatus())));


        rv_house_info.setAdapter(new BaseRecyclerAdapter<TextLableBean>(rv_house_info, houseInfoList, R.layout.item_lable_text_v5) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {
                holder.setText(R.id.tv_key, item.getKey() + "");
                // Rows at index 3 and beyond (recent viewing, routine viewing and vacancy) get
                // fake bold values. The first three rows do not.
                if (position > 2) {
                    TextView tv = holder.getView(R.id.tv_value);
                    tv.getPaint().setFakeBoldText(true);
                }
                holder.setText(R.id.tv_value, item.getValue());
            }
        });

        RecyclerView rv_desc = (RecyclerView) get(R.id.rv_base_info);
        rv_desc.setHasFixedSize(true);
        rv_desc.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_desc.setNestedScrollingEnabled(false);


        List<TextLableBean> list = new ArrayList<>();
        // "#,###" groups thousands after rounding to a whole number, so 35678.6 becomes 35679 and
        // shows "35,679元/平".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        list.add(new TextLableBean("单价:", decimalFormat.format(Math.round(mHouseSellDetailBean.getUnitPrice())) + "元/平"));
        list.add(new TextLableBean("挂牌:", (mHouseSellDetailBean.getListingTime() == null ? "暂无数据" : mHouseSellDetailBean.getListingTime())));
        list.add(new TextLableBean("朝向:", (mHouseSellDetailBean.getMoreInfo().getBaseInfo() != null
                && mHouseSellDetailBean.getMoreInfo().getBaseInfo().getOrientationName() != null
                && !StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getOrientationName()) ?
                mHouseSellDetailBean.getMoreInfo().getBaseInfo().getOrientationName() : "暂无数据")));

        // The floor value is the location description followed directly by the total floor number,
        // with no separator added here.
        list.add(new TextLableBean("楼层:", mHouseSellDetailBean.getFloorLocationDesc() + mHouseSellDetailBean.getTotalFloorNumber()));
        list.add(new TextLableBean("用途:", (mHouseSellDetailBean.getMoreInfo().getBaseInfo() != null
                && mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyTypeName() != null ?
                mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyTypeName() : "暂无数据")));
        list.add(new TextLableBean("类型:", (mHouseSellDetailBean.getMoreInfo().getBaseInfo() != null ?
                mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingTypeStr() : "暂无数据")));
        // Levels 1, 2 and 3 map to A, B and C. Any other value shows the unrated text.
        if (mHouseSellDetailBean.getHouseLevel() == 1) {
            list.add(new TextLableBean("等级:", "A级"));
        } else if (mHouseSellDetailBean.getHouseLevel() == 2) {
            list.add(new TextLableBean("等级:", "B级"));
        } else if (mHouseSellDetailBean.getHouseLevel() == 3) {
            list.add(new TextLableBean("等级:", "C级"));
        } else {
            list.add(new TextLableBean("等级:", "未分级"));
        }
        list.add(new TextLableBean("编号:", mHouseSellDetailBean.getHouseCode() == null ? "" :  mHouseSellDetailBean.getHouseCode()));

        rv_desc.setAdapter(new BaseRecyclerAdapter<TextLableBean>(rv_desc, list, R.layout.item_lable_text_v5) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {
                holder.setText(R.id.tv_key, item.getKey() + "");
                holder.setText(R.id.tv_value, item.getValue() + "");
            }
        });
    }

    /**
     * Sets the colored status strip above the header. Shelves status "0", "1" and "3" each show a
     * strip and hide the title bar's second right button, the share button. Status "2" with a
     * valid, unsealed listing hides the strip and resizes the top frame. A status of 0 then
     * overrides any earlier strip with an invalid-listing text chosen by statusReason. Otherwise a
     * sealed listing overrides it with the seal text.
     */
    private void initBannerInfo() {
        topFrameView = get(R.id.fl_top_view);
        if (mHouseSellDetailBean.getShelvesStatus().equals("0")) {
            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_777a7f_rounded_top_10dp);
            ((TextView) get(R.id.tv_status)).setText("草稿");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#ffffff"));
            getBaseTitleBar().setRight2Button(View.GONE);
        }

        if (mHouseSellDetailBean.getShelvesStatus().equals("1")) {
            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_ddedff_rounded_top_10dp);
            ((TextView) get(R.id.tv_status)).setText("待审核");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#3998FF"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#3998FF"));
            getBaseTitleBar().setRight2Button(View.GONE);
        }
        // The resize sets the top frame to full width and 280dp through dip2px, applied to its
        // existing layout params.
        if (mHouseSellDetailBean.getShelvesStatus().equals("2") && mHouseSellDetailBean.getStatus() == 1 && !mHouseSellDetailBean.isSeal()) {
            get(R.id.ll_banner_info).setVisibility(View.GONE);
            topFrameView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            topFrameView.getLayoutParams().height = ViewUtils.dip2px(mContext, 280);
        }

        if (mHouseSellDetailBean.getShelvesStatus().equals("3")) {
            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_ffe2e1_rounded_top_10dp);
            ((TextView) get(R.id.tv_status)).setText("被驳回");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#F55750"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#F55750"));
            getBaseTitleBar().setRight2Button(View.GONE);
        }


        // Reasons 11 to 15 each pick their own suffix. Any other reason reuses the text of 12. The
        // info line is hidden in all invalid cases.
        if (mHouseSellDetailBean.getStatus() == 0) {
            switch (mHouseSellDetailBean.getStatusReason()) {//11暂缓 12内成交 13外成交 14信息有误 15其它
                case 11:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);
                    ((TextView) get(R.id.tv_status)).setText("无效房源-暂缓");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 12:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);
                    ((TextView) get(R.id.tv_status)).setText("无效房源-内成交");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 13:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);
                    ((TextView) get(R.id.tv_status)).setText("无效房源-外成交");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 14:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);
                    ((TextView) get(R.id.tv_status)).setText("无效房源-信息有误");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 15:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);
                    ((TextView) get(R.id.tv_status)).setText("无效房源-其他");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                default:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);
                    ((TextView) get(R.id.tv_status)).setText("无效房源-内成交");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
            }

        } else if (mHouseSellDetailBean.isSeal()) {

            // With surveyImage present, a lock time gives "封盘中", a full-width space, the date
            // formatted as yyyy-MM-dd, a space and "自动解封". A missing lock time ends in "手动解封"
            // instead. Without surveyImage the text is just "封盘中".
            StringBuilder builder = new StringBuilder();
            builder.append("封盘中");
            if (mHouseSellDetailBean.getSurveyImage() != null) {
                builder.append("　");
                if (mHouseSellDetailBean.getSurveyImage().getSealLockTime() == null) {
                    builder.append("手动解封");
                } else {
                    builder.append(DateUtil.long2String(mHouseSellDetailBean.getSurveyImage().getSealLockTime(), "yyyy-MM-dd"));
                    builder.append(" ");
                    builder.append("自动解封");
                }
            }

            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_ffa912_rounded_top_10dp);
            ((TextView) get(R.id.tv_status)).setText(builder.toString());
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#FFFFFF"));

        }
    }

    private void initSurvey(SurveyImageBean surveyImageBean) {
        if (surveyImageBean.isOneDay()) {
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey).setVisibility(View.GONE);
            ((TextView) get(R.id.tv_survey)).setHint("暂无实勘");
            if (surveyImageBean.isRecorderOrMaintainer()) {
                showSurveyImage(surveyImageBean);
                get(R.id.view_undone_survey).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                    }
                });
            }
        } else {
            showSurveyImage(surveyImageBean);
        }
    }

    private void showSurveyImage(SurveyImageBean surveyImageBean) {
        if (0 == surveyImageBean.getSurveyStatus()) {
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey).setVisibility(View.GONE);
            ((TextView) get(R.id.tv_survey)).setText("实勘审核中");
            if (surveyImageBean.isHasSurveyPermission()) {
                get(R.id.view_undone_survey).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mContext, HouseEsfSurveyInfoActivity.class);
                        intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                        startAnimationActivity(intent);
                    }
                });
            }
        } else if (1 == surveyImageBean.getSurveyStatus() && surveyImageBean.getImageList() != null && surveyImageBean.getImageList().size() > 0) {
            get(R.id.view_undone_survey).setVisibility(View.GONE);
            get(R.id.view_survey).setVisibility(View.VISIBLE);

            initSurveyImage(surveyImageBean.getImageList());
        } else {
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey).setVisibility(View.GONE);

            get(R.id.view_undone_survey).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                }
            });
        }
    }

    private void initSurveyImage(List<SurveyImageBean.ImageListBeanX> imageListBeen) {
    }

    /**
     * 获取房源角色人
     */
    private void initRoleList() {
        // Fetches the listing's role holders separately from the detail. A non-null result is
        // cached in mRoleList for showRoleDialog and drawn in the page list.
        AppContext.getApi().houseOperator(mHouseId, new JsonCallback<HouseRoleListResponse>(HouseRoleListResponse.class) {
            @Override
            public void onSuccess(HouseRoleListResponse result, Call call, Response response) {
                if (result != null && result.getData() != null) {
                    mRoleList = result.getData();
                    setRoleList(result.getData());
                }
            }

            @Override
            public void onAfter(HouseRoleListResponse result, Exception e) {
                super.onAfter(result, e);
            }
        });
    }

    /**
     * An empty list leaves the section untouched. The adapter receives the bean and can ask for a
     * full detail reload through its listener. The layout manager refuses vertical scrolling, so
     * the outer page scrolls the rows.
     */
    private void setRoleList(List<HouseRoleListResponse.DataBean> list) {
        if (list.size() <= 0) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) get(R.id.rv_role);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        HouseRolesAdapter houseRolesAdapter = new HouseRolesAdapter(mContext, list, mHouseSellDetailBean);
        houseRolesAdapter.setOnReloadListener(new HouseRolesAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getHouseDetail();
            }
        });
        recyclerView.setAdapter(houseRolesAdapter);
    }

    /**
     * 跟进记录
     */
    private void initFollowList(HouseSellEsfDetailResponse.DataBean.FollowRecordBean followRecord) {
        // A null follow record skips the whole section, including the write and count links.
        if (followRecord == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) get(R.id.rv_follow);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // The top write link appears only when records exist. With no records, the empty view's
        // own write button takes its place, gated by follow permission.
        if (followRecord.getList() != null && followRecord.getList().size() > 0) {
            get(R.id.tv_write_follow).setVisibility(View.VISIBLE);
        }
        FollowAdapter followAdapter = new FollowAdapter(mContext, followRecord.getList(), mHouseSellDetailBean.isFollowPermission(), false);
        // The count link appears only above 3 records; 7 records give "共7条跟进记录". It opens the full
        // list through onNoDoubleClick.
        if (followRecord.getTotalCount() > 3) {
            get(R.id.tv_fllow).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_fllow)).setText("共" + followRecord.getTotalCount() + "条跟进记录");
        }

        // The empty view is inflated against the list's parent without attaching, then handed to
        // the adapter to show when the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_part_empty_layout, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("该房源暂无跟进记录");
        if (mHouseSellDetailBean.isFollowPermission()) {
            emptyView.findViewById(R.id.tv_write).setVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.tv_write).setVisibility(View.GONE);
        }
        ((TextView) emptyView.findViewById(R.id.tv_write)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent i = new Intent(mContext, HouseEditFollowRecordActivity.class);
                i.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                startAnimationActivity(i);
            }
        });
        emptyView.findViewById(R.id.tv_empty).setPadding(0, 0, 0, DensityUtil.dip2px(30));
        followAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(followAdapter);
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's more icon opens the popup, which is anchored to that icon.
                if (view.getId() == R.id.iv_more) {
                    showMorePopDialog((FollowBean) adapter.getData().get(position), (ImageView) view.findViewById(R.id.iv_more));
                }
            }
        });
    }

    /**
     * Popup with wrap width and 36dp height. It takes focus, closes on an outside touch and shows
     * at offset (0, 1) from the anchor.
     */
    private void showMorePopDialog(FollowBean item, ImageView anchor) {
        EasyPopup popup = EasyPopup.create()
                .setContentView(mContext, R.layout.dialog_pop_house_esf_follow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dip2px(mContext, 36))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setAnimationStyle(R.style.Animleft)
                .setDimValue(0.4f)
                .apply();
        initItemPopView(popup, item);
        popup.showAtAnchorView(anchor, 0, 1);
    }

    private void initItemPopView(EasyPopup popup, FollowBean item) {
        TextView tv_top = (TextView) popup.findViewById(R.id.tv_top);
        TextView tv_edit = (TextView) popup.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) popup.findViewById(R.id.tv_delete);
        // Records that are already pinned show the unpin text instead.
        if (item.isIsTop()) {
            tv_top.setText("取消置顶");
        }
        tv_top.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popup.dismiss();
                // Branches on the record's current pin flag and calls unpin or pin. Any non-null
                // result reloads the detail, which brings the new follow order.
                if (item.isIsTop()) {
                    showLoadingView();
                    AppContext.getApi().setHouseFollowCancelTop(item.getId(), new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
                        @Override
                        public void onSuccess(ResultDataResponse result, Call call, Response response) {
                            if (result != null) {
                                getHouseDetail();
                            }
                        }

                        @Override
                        public void onAfter(ResultDataResponse result, Exception e) {
                            super.onAfter(result, e);
                            hideLoadingView();
                        }
                    });
                } else {
                    showLoadingView();
                    AppContext.getApi().setHouseFollowTop(item.getId(), new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
                        @Override
                        public void onSuccess(ResultDataResponse result, Call call, Response response) {
                            if (result != null) {
                                getHouseDetail();
                            }
                        }

                        @Override
                        public void onAfter(ResultDataResponse result, Exception e) {
                            super.onAfter(result, e);
                            hideLoadingView();
                        }
                    });
                }
            }
        });
        tv_edit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popup.dismiss();
                Intent i = new Intent(mContext, HouseEditFollowRecordActivity.class);
                i.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                // Passing the FollowBean opens the editor on the existing record instead of a
                // blank one.
                i.putExtra("EXTRA_HOUSE_ESF_BEAN", item);
                startAnimationActivity(i);
            }
        });
        tv_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Delete goes through a confirmation dialog first, and the popup closes right
                // after it opens.
                showConfirmDialog(item.getId());
                popup.dismiss();
            }
        });
    }

    /**
     * Confirmation for deleting one follow record. Only the sure button calls deleteFollow with
     * the id captured from the record.
     */
    private void showConfirmDialog(int followId) {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "删除跟进记录")
                        .setText(R.id.tv_content, "是否删除当前记录？")
                        .setText(R.id.tv_sure, "删除")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteFollow(followId);
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Any non-null result reloads the detail, so the deleted record leaves the embedded follow
     * list.
     */
    private void deleteFollow(int followId) {
        showLoadingView();
        AppContext.getApi().deleteHouseFollow(followId, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse result, Call call, Response response) {
                if (result != null) {
                    getHouseDetail();
                }
            }

            @Override
            public void onAfter(ResultDataResponse result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 获取同小区在售房源
     */
    private void getHouseSameList() {
        // The same-community list always asks for page 1. An empty or missing result hides the
        // whole section.
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, 1,  new JsonCallback<HouseEsfCommonResponse>(HouseEsfCommonResponse.class) {
            @Override
            public void onSuccess(HouseEsfCommonResponse result, Call call, Response response) {
                if (result == null || result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                    get(R.id.rl_same_layout).setVisibility(View.GONE);
                    return;
                }

                initSameList(result.getData().getList());

                // The see-all link appears only above 3 items and opens search results for the
                // community.
                if (result.getData().getTotal() > 3) {
                    get(R.id.tv_recommend).setVisibility(View.VISIBLE);
                    ((TextView) get(R.id.tv_recommend)).setText("同小区在售" + result.getData().getTotal() + "套");
                    get(R.id.tv_recommend).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent i = new Intent(mContext, HouseSearchResultActivity.class);
                            i.putExtra("key", mHouseSellDetailBean.getCommuniytName());
                            i.putExtra("housetype", 1);
                            i.putExtra("type", 3);
                            i.putExtra("name", "");
                            i.putExtra("id", mHouseSellDetailBean.getCommunityId());
                            // The count passed is total plus one, so a total of 8 gives 9.
                            i.putExtra("housecount", result.getData().getTotal() + 1);
                            startAnimationActivity(i);

                        }
                    });
                }
            }
        });

    }

    /**
     * 获取附近房源
     */
    private void getHouseNearbyList() {
        // Requests page mPage and appends each non-empty page to mNearbyList, then rebuilds the
        // adapter over the whole accumulated list. onAfter ends the footer's loading state for
        // every outcome.
        AppContext.getApi().getHouseEsfNearbyCommunity(mHouseId, mPage, new JsonCallback<HouseEsfCommonResponse>(HouseEsfCommonResponse.class) {
            @Override
            public void onSuccess(HouseEsfCommonResponse result, Call call, Response response) {
                if (result == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                    checkLoadData(0);
                    // An empty page ends paging. On page 1 it also hides the nearby section; on
                    // later pages the items already shown stay.
                    if (mPage == 1) {
                        HouseEsfDetailsActivity.this.get(R.id.rl_nearby_layout).setVisibility(View.GONE);
                    }
                    return;
                }
                // Appending before initNearbyList means the new adapter shows every page loaded so
                // far.
                mNearbyList.addAll(result.getData().getList());
                initNearbyList();
                checkLoadData(result.getData().getList().size());
            }

            @Override
            public void onAfter(HouseEsfCommonResponse result, Exception e) {
                super.onAfter(result, e);
                //完成加载
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 获取同类在售房源
     */
    private void getHouseSellSameList(String groupId, String communityId) {
        AppContext.getApi().getHouseSellSameList(mHouseId, groupId, communityId, new JsonCallback<HouseEsfSameListResponse>(HouseEsfSameListResponse.class) {
            @Override
            public void onSuccess(HouseEsfSameListResponse result, Call call, Response response) {
                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                    get(R.id.rl_same_layout).setVisibility(View.GONE);
                    return;
                }

                initSameList(result.getData());
            }
        });

    }

    /**
     * Builds a fresh adapter over the shared mNearbyList on every call. Item clicks read the same
     * list, so positions always match the rows shown.
     */
    private void initNearbyList() {
        RecyclerView recyclerView = (RecyclerView) get(R.id.rv_nearby);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        HouseEsfsAdapter adapter = new HouseEsfsAdapter(mContext, mNearbyList, true, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each nearby item opens another instance of this screen for that item's id.
                Intent intent = new Intent(mContext, HouseEsfDetailsActivity.class);
                intent.putExtra(EXTRA_HOUSE_ESFS_ID, mNearbyList.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Fewer than 3 items is taken as the last page. A page of 2 marks no more data, while a page
     * of 3 leaves load-more on, so a final page of exactly 3 costs one more request that comes
     * back empty.
     */
    private void checkLoadData(int size) {
        if (size < 3) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Same row setup as the nearby list, but over the list passed in. Clicks open this screen for
     * the tapped item's id.
     */
    private void initSameList(List<HouseEsfBean> list) {
        RecyclerView recyclerView = (RecyclerView) get(R.id.rv_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        HouseEsfsAdapter adapter = new HouseEsfsAdapter(mContext, list, true, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, HouseEsfDetailsActivity.class);
                intent.putExtra(EXTRA_HOUSE_ESFS_ID, list.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    /********************** 底部操作按钮************************/

    private void loadBottomData() {
        // The result is logged as JSON through TLog. A null result hides the more entry; otherwise
        // the buttons go to initBottomViews.
        AppContext.getApi().houseEsfDetailBottomBtn(mHouseId, new JsonCallback<HouseEsfDetailBottomBtn>(HouseEsfDetailBottomBtn.class) {
            @Override
            public void onSuccess(HouseEsfDetailBottomBtn result, Call call, Response response) {
                TLog.d("bottomdata===" + GsonUtils.toJson(result));

                if (result != null) {
                    initBottomViews(result.getButtons());
                } else {
                    get(R.id.tv_more).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The more entry is visible only when buttons exist and the shelves status is "2". Its tap
     * opens the button grid once the bean is present.
     */
    private void initBottomViews(List<HouseEsfDetailBottomBtn.ButtonsBean> list) {
        get(R.id.tv_more).setVisibility(list == null || list.size() <= 0 || !mHouseSellDetailBean.getShelvesStatus().equals("2") ? View.GONE : View.VISIBLE);
        get(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mHouseSellDetailBean != null) {
                    showMoreDialog(list);
                } else {
                    ToastUtil.showTextToast("正在准备数据");
                }
            }
        });

        // The maintainer's avatar is circle-cropped by Glide and loaded only when a path exists.
        // Otherwise the view keeps its previous image.
        if (mHouseSellDetailBean.getMaintainUser() != null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getAvatarPath())) {
            Glide.with(mContext).load(mHouseSellDetailBean.getMaintainUser().getAvatarPath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((ImageView) get(R.id.iv_avatar)));

        }

        if (mHouseSellDetailBean.getMaintainUser() != null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getRealName())) {
            ((TextView) get(R.id.tv_maintain_user)).setText(mHouseSellDetailBean.getMaintainUser().getRealName());
        } else {
            ((TextView) get(R.id.tv_maintain_user)).setText("暂无");
        }
        ((TextView) get(R.id.tv_maintain)).setText("维护人");
        get(R.id.tv_apply_maintain).setVisibility(View.GONE);
        get(R.id.tv_advisory).setVisibility(View.VISIBLE);
        if (mHouseSellDetailBean.getMaintainUser() != null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getCellphone())) {
            ((TextView) get(R.id.tv_advisory)).setText("打电话");
        } else {
            ((TextView) get(R.id.tv_advisory)).setText("暂无电话");
        }
        get(R.id.tv_advisory).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The phone is read from the current bean at tap time, so a reload that replaces
                // the bean is reflected. Without a phone the tap does nothing.
                if (mHouseSellDetailBean.getMaintainUser() != null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getCellphone())) {
                    TDevice.openDial(mContext, mHouseSellDetailBean.getMaintainUser().getCellphone());
                }
            }
        });


    }

    /********************** 弹窗 ************************/

    private void showNotShareDialog() {
        // Bottom sheet shown instead of sharing when the listing is not on the outside site. It
        // only offers a close button or an outside tap to dismiss.
        new CommonDialog(mContext, R.layout.dialog_not_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Bottom sheet of 220dp showing the address returned by getHouseAddress.
     */
    private void showAddressDialog(String address) {
        new CommonDialog(mContext, R.layout.dialog_house_address) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_address, address)
                        .setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        });
            }
        }
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 220))
                .fromBottom()
                .showDialog();
    }

    /**
     * Lists the owners, each with a masked phone and a call button. The call uses the full number
     * through callHouseOwner. The divider is hidden under the last row.
     */
    private void showCallOwnerDialog(List<HouseOwnerResponse.DataBean> houseOwner) {
        new CommonDialog(mContext, R.layout.dialog_house_call_owner) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new BaseRecyclerAdapter<HouseOwnerResponse.DataBean>(recyclerView, houseOwner, R.layout.item_house_call_owner) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseOwnerResponse.DataBean item, int position) {
                        // The mask keeps the first 3 characters and everything from index 7 on, so
                        // "12345678901" shows as "123 **** 8901".
                        String phone = item.getCellphone().substring(0, 3) + " **** " + item.getCellphone().substring(7, item.getCellphone().length());
                        holder.setText(R.id.tv_name, item.getOwnerName())
                                .setVisible(R.id.view_line, position != realDatas.size() - 1)
                                .setText(R.id.tv_phone, phone);
                        holder.getView(R.id.tv_call).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                callHouseOwner(item.getCellphone());
                            }
                        });
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 220))
                .fromBottom()
                .showDialog();
    }

    /**
     * Uses the cached role list from initRoleList. Tapping an item closes the dialog through the
     * adapter's dialog listener. The reload listener matches the one on the page list.
     */
    private void showRoleDialog() {
        if (mRoleList == null || mRoleList.size() == 0) {
            ToastUtil.showTextToast("暂无数据");
            return;
        }

        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "客户联系人");
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);

                // A new adapter is built on the same mRoleList, so the dialog and the page list
                // show the same data.
                HouseRolesAdapter houseRolesAdapter = new HouseRolesAdapter(mContext, mRoleList, mHouseSellDetailBean);
                houseRolesAdapter.setOnReloadListener(new HouseRolesAdapter.OnReloadListener() {
                    @Override
                    public void onReload() {
                        getHouseDetail();
                    }
                });
                recyclerView.setAdapter(houseRolesAdapter);
                houseRolesAdapter.setOnDialogListener(new HouseRolesAdapter.OnDialogListener() {
                    @Override
                    public void onItemClick() {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Shows the server's buttons in a five-column grid. Each tap maps the button code string to an
     * action, and an unknown code shows an unsupported toast. The dialog is dismissed after every
     * tap, including unsupported ones.
     */
    private void showMoreDialog(List<HouseEsfDetailBottomBtn.ButtonsBean> list) {
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });

                // An empty list shows the no-data view instead of the grid and skips the adapter
                // setup.
                if (list == null || list.size() == 0) {
                    holder.getView(R.id.ll_notdata).setVisibility(View.VISIBLE);
                    return;
                }

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                recyclerView.setNestedScrollingEnabled(false);
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseEsfDetailBottomBtn.ButtonsBean>(recyclerView, list, R.layout.item_text_icon_v) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseEsfDetailBottomBtn.ButtonsBean item, int position) {
                        holder.setText(R.id.tv_text, item.getButtonName());
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.sample_placeholder);
                        Glide.with(mContext).load(item.getIcon()).apply(options).into(((ImageView) holder.getView(R.id.iv_icon)));

                    }
                };
                recyclerView.setAdapter(adapter);
                HouseEsfDetailsActivity.this.getLayoutInflater().inflate(R.layout.view_house_more_empty_layout, (ViewGroup) recyclerView.getParent(), false);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        // Codes are compared as strings, so "1" and "01" would be different
                        // buttons.
                        switch (list.get(position).getButton()) {
                            case "1"://房源地址
                                getHouseAddress();
                                break;
                            case "3"://关联业主
                                getHouseOwner();
                                break;
                            // Codes 6 and 7 open the same seal screen with the bean. The boolean
                            // extra is false for sealing and true for unsealing.
                            case "6"://我要封盘
                                Intent intent = new Intent(mContext, HouseEsfStatusSealActivity.class);
                                intent.putExtra("EXTRA_HOUSE_DETAIL_BEAN", mHouseSellDetailBean);
                                intent.putExtra("EXTRA_HOUSE_IS_SEAL_ON", false);
                                startAnimationActivity(intent);
                                break;
                            case "7"://解封
                                Intent intent7 = new Intent(mContext, HouseEsfStatusSealActivity.class);
                                intent7.putExtra("EXTRA_HOUSE_DETAIL_BEAN", mHouseSellDetailBean);
                                intent7.putExtra("EXTRA_HOUSE_IS_SEAL_ON", true);
                                startAnimationActivity(intent7);
                                break;
                            case "8"://转为有效
                                Intent intent8 = new Intent(mContext, HouseEsfStateValidActivity.class);
                                intent8.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent8);
                                break;
                            case "9"://转为无效
                                Intent intent9 = new Intent(mContext, HouseEsfStatusInvalidActivity.class);
                                intent9.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent9);
                                break;
                            case "10"://编辑房源
                                Intent intent10 = new Intent(mContext, WebViewJsBridgesActivity.class);
                                intent10.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=" + mHouseId + "&houseSellType=1&");
                                intent10.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent10);
                                break;
                            case "11"://钥匙管理
                                // Key management needs keyInfo. It is started for a result, so
                                // onActivityResult can request a reload under
                                // HOUSE_KEY_REQUEST_CODE.
                                if (mHouseSellDetailBean.getKeyInfo() == null) {
                                    ToastUtil.showTextToast("暂无钥匙信息...");
                                    break;
                                }
                                Intent intent11 = new Intent(mContext, HouseEsfKeyDetailActivity.class);
                                intent11.putExtra("EXTRA_KEY_ID", mHouseSellDetailBean.getKeyInfo().getId());
                                startAnimationActivityForResult(intent11, HOUSE_KEY_REQUEST_CODE);
                                break;
                            case "13"://委托记录
                                Intent intent13 = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
                                intent13.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent13);
                                break;
                            case "14"://实勘
                                Intent intent14 = new Intent(mContext, HouseEsfSurveyActivity.class);
                                intent14.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent14);
                                break;
                            case "15"://编辑标题描述
                                // Title and description editing is started for a result under
                                // HOUSE_TITLE_DESC_REQUEST_CODE, which leads to the same reload
                                // path.
                                Intent intent15 = new Intent(mContext, HouseTitleDescActivity.class);
                                intent15.putExtra("houseid", mHouseId);
                                startAnimationActivityForResult(intent15, HOUSE_TITLE_DESC_REQUEST_CODE);
                                break;
                            case "16"://外网下架
                                showOffOutSiteDialog();
                                break;
                            default:
                                ToastUtil.showTextToast("暂不支持操作");
                                break;
                        }

                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();

        if (list == null || list.size() == 0) {
            return;
        }

        for (HouseEsfDetailBottomBtn.ButtonsBean ba : list) {
            if (ba.getButton().equals("14")) {
                break;
            }
        }
    }

    /**
     * Draws the follow button as followed or not, with the icon, text and color chosen together.
     */
    private void initFocusState(boolean isFocus) {
        Drawable drawable = getResources().getDrawable(isFocus ? R.mipmap.icon_collection_red : R.mipmap.icon_collection_hui);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set here
        // to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) get(R.id.tv_collection)).setCompoundDrawables(null, drawable, null, null);
        ((TextView) get(R.id.tv_collection)).setText(isFocus ? "已关注" : "关注");
        ((TextView) get(R.id.tv_collection)).setTextColor(Color.parseColor(isFocus ? "#F55750" : "#666666"));
    }

    /**
     * Sends the requested focus state for this listing. On code 0 the local flag is flipped and
     * the button redrawn, without a full detail reload.
     */
    private void focusToggle(boolean focus, String sellRentPlate) {
        AppContext.getApi().focusToggle(focus, sellRentPlate, mHouseId, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result, Call call, Response response) {
                if (result.getCode() == 0) {
                    mHouseSellDetailBean.setIsFocus(!mHouseSellDetailBean.isIsFocus());

                    initFocusState(mHouseSellDetailBean.isIsFocus());
                }
            }
        });
    }

    /********************** 房源点击按钮 ************************/

    //获取业主信息
    private void getHouseOwner() {
        // A non-empty owner list opens the call dialog. An empty list or a failed request only
        // toasts. The loading view is hidden in onAfter.
        showLoadingView();
        AppContext.getApi().getHouseOwner(mHouseId, new JsonCallback<HouseOwnerResponse>(HouseOwnerResponse.class) {
            @Override
            public void onSuccess(HouseOwnerResponse result, Call call, Response response) {
                if (result.getData() != null && result.getData().size() > 0) {
                    showCallOwnerDialog(result.getData());
                } else {
                    ToastUtil.showTextToast("暂无业主信息...");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showTextToast("获取业主信息失败");
            }

            @Override
            public void onAfter(HouseOwnerResponse result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();

            }
        });
    }

    //获取房源地址
    private void getHouseAddress() {
        // A response without data toasts instead of opening the address sheet. A failed request
        // toasts as well, and onAfter hides the loading view.
        showLoadingView();
        AppContext.getApi().getHouseAddress(mHouseId, new JsonCallback<HouseEsfDetailAddressResponse>(HouseEsfDetailAddressResponse.class) {
            @Override
            public void onSuccess(HouseEsfDetailAddressResponse result, Call call, Response response) {
                if (result.getData() == null) {
                    ToastUtil.showTextToast("暂无房源地址信息...");
                } else {
                    showAddressDialog(result.getData().getAddress());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showTextToast("获取房源地址信息失败");
            }

            @Override
            public void onAfter(HouseEsfDetailAddressResponse result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();
            }
        });
    }

    private void showAddress(String address) {
        new CommonDialog(mContext, R.layout.dialog_house_esf_address) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tvAddressDetail, address);
            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void showHouseOwnerDialog(List<HouseOwnerResponse.DataBean> houseOwner) {
        houseOwner.get(0).setCheck(true);
        new CommonDialog(mContext, R.layout.dialog_house_esf_call_owner) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_call, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        for (int i = 0; i < houseOwner.size(); i++) {
                            if (houseOwner.get(i).isCheck()) {
                                dismiss();
                                callHouseOwner(houseOwner.get(i).getCellphone());
                                break;
                            }
                        }

                    }
                });
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseOwnerResponse.DataBean>(recyclerView, houseOwner, R.layout.item_pop_text_icon) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseOwnerResponse.DataBean item, int position) {
                        TextView tv_text = holder.getView(R.id.tv_text);
                        holder.setText(R.id.tv_text, item.getDesc())
                                .setVisible(R.id.iv_icon, item.isCheck())
                                .setVisible(R.id.view_line, position != realDatas.size() - 1);
                        tv_text.setTextColor(Color.parseColor(item.isCheck() ? "#F55750" : "#333333"));
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        for (int i = 0; i < houseOwner.size(); i++) {
                            houseOwner.get(i).setCheck(false);
                        }
                        houseOwner.get(position).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void callHouseOwnersss(String phone) {
        AppContext.getApi().houseAddressLog(mHouseId, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity entity, Call call, Response response) {
                if (entity.getCode() == 0) {
                    TLog.d("通知服务端生成查看地址日志成功");
                }
            }
        });

        Intent i = new Intent(mContext, HouseEditFollowRecordActivity.class);
        i.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
        startAnimationActivity(i);
        TDevice.openDial(mContext, phone);

    }

    /**
     * Reports the address view to the server without waiting for the reply, then opens the follow
     * editor for this listing, then the dialer.
     */
    private void callHouseOwner(String phone) {
        AppContext.getApi().houseAddressLog(mHouseId, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity entity, Call call, Response response) {
                if (entity.getCode() == 0) {
                    TLog.d("通知服务端生成查看地址日志成功");
                }
            }
        });

        // The follow editor is started before the dialer, so it sits beneath the dialer and is
        // what the user returns to after the call.
        Intent i = new Intent(mContext, HouseEditFollowRecordActivity.class);
        i.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
        startAnimationActivity(i);
        TDevice.openDial(mContext, phone);

    }

    /**
     * Confirmation at 70 percent of the screen width. Only the sure button takes the listing off
     * the outside site, and outside taps do not cancel it.
     */
    private void showOffOutSiteDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "是否下架")
                        .setText(R.id.tv_content, "你确定要把当前房源外网下架吗？")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                offHouseOutSiteInfo();
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });

            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void showConfirmDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "转为有效房源")
                        .setText(R.id.tv_content, "你确定要把当前房源转为有效房源？")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                houseStateValid();
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });

            }
        }
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void houseStateValid() {
        AppContext.getApi().houseStateValid(mHouseId, 0, 0, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result, Call call, Response response) {
                if (result.getCode() == 0) {
                    getHouseDetail();
                }
            }
        });
    }

    /**
     * Code 0 reloads the detail, so the outside-site row and the share button reflect the change.
     * The loading view is hidden in onAfter.
     */
    private void offHouseOutSiteInfo() {
        showLoadingView();
        AppContext.getApi().offHouseOUtSiteInfo(mHouseId, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result, Call call, Response response) {
                if (result.getCode() == 0) {
                    getHouseDetail();
                }
            }

            @Override
            public void onAfter(BaseEntity result, Exception e) {
                super.onAfter(result, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Request codes for the two child screens that the more dialog starts for a result. Both lead
     * to the same reload path.
     */
    private static final int HOUSE_TITLE_DESC_REQUEST_CODE = 1;//编辑标题描述
    private static final int HOUSE_KEY_REQUEST_CODE = 2;//钥匙管理

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. A "data" extra of false skips the reload, and a missing extra
        // counts as true. The actual reload happens in onResume, which runs after
        // onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HOUSE_TITLE_DESC_REQUEST_CODE:
                    if (data.getBooleanExtra("data", true)) {
                        isReLoadData = true;
                    }

                    break;
                case HOUSE_KEY_REQUEST_CODE:
                    if (data.getBooleanExtra("data", true)) {
                        isReLoadData = true;
                    }

                    break;
            }
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request, so the nearby call asks for the next page. The
        // footer is scheduled to finish after 2000 ms, and the request's onAfter also finishes it.
        mPage++;
        refreshLayout.finishLoadMore(2000);

        getHouseNearbyList();
    }
}
