/*
 * Shows one rental listing, identified by the int id read from the launching intent, and lets the
 * user act on it. getHouseDetail fetches the main record into mHouseSellDetailBean. Its success
 * path resets and requests the same-community list and the paged nearby list, sets the bottom
 * action buttons and fills every section, and filling the sections also requests the operator role
 * list. Nearly every render method and click handler reads mHouseSellDetailBean, so they assume a
 * detail fetch has already succeeded. Review, delete, follow-record edits, pinning and out-site
 * publishing call the API and then mostly re-run getHouseDetail; focus instead flips a local flag
 * and redraws only its button. Reloads also come from EventBus events and from the isReLoadData
 * flag, which is set around child screens and consumed in onResume.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.EstateShareDialogUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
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
 * Screen with a back-button title bar. It is its own OnLoadMoreListener, so pulling up at the
 * bottom of the page loads further pages of nearby listings while pull-to-refresh stays disabled.
 */
public class HouseRentDetailsActivity extends BaseBackMVCActivity implements OnLoadMoreListener {

    /**
     * Intent key carrying the listing id. initData reads it with a default of 0, and it is reused
     * when a same-community or nearby item opens another instance of this screen.
     */
    public static final String EXTRA_HOUSE_ESFS_ID = "EXTRA_HOUSE_ESFS_ID";
    /**
     * Request code for the key-detail screen, started for result from the more-actions dialog and
     * matched in onActivityResult.
     */
    private static final int HOUSE_KEY_REQUEST_CODE = 2;
    /**
     * Request code for the title/description screen, started for result from the more-actions
     * dialog; onActivityResult handles it the same way as the key code.
     */
    private static final int HOUSE_TITLE_DESC_REQUEST_CODE = 1;
    /**
     * Bottom sheet for publishing the listing to the outside site. initOutSiteTitleandDesc
     * replaces it with a new instance after each fetch of the stored title and description.
     */
    private ApplySheetDialogFragment mDialogFragment;
    /**
     * Listing id sent with every API request on this screen; 0 when the intent carries none.
     */
    private int mHouseId;
    /**
     * Main record: null until the first successful detail fetch, then replaced on each reload.
     * Most methods dereference it and its nested getters without null checks, so they must only
     * run after that fetch has succeeded.
     */
    private HouseSellEsfDetailResponse.DataBean mHouseSellDetailBean;
    /**
     * Survey images from getSurvey, handed to the preview screen when a banner image is tapped. It
     * is only overwritten when a response carries a non-empty list, so an empty or failed response
     * leaves the previous value, which starts as null.
     */
    private List<SurveyImageBean.ImageListBeanX> mImageList;
    /**
     * Last pager index seen inside the first tab's range; it is restored when that tab is selected
     * again and starts at 0.
     */
    private int mPosition1;
    /**
     * Last pager index seen in the second tab's range; initBanner seeds it with the first index of
     * that range.
     */
    private int mPosition2;
    /**
     * Operator roles from the last successful role fetch. showRoleDialog reads it and shows a
     * toast instead of a dialog when it is null or empty.
     */
    private List<HouseRoleListResponse.DataBean> mRoleList;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Header container; initBannerInfo sets it to full width and 280 dp high when no status strip
     * is shown.
     */
    FrameLayout topFrameView;
    /**
     * One-based page number for the nearby list: getHouseDetail resets it to 1, and onLoadMore
     * increments it before each further request.
     */
    private int mPage = 1;
    /**
     * Accumulates nearby listings across pages and is shared with the adapter and its click
     * handler. It is cleared before page 1 is fetched again, so a reload does not append
     * duplicates of the old pages.
     */
    private List<HouseEsfBean> mNearbyList = new ArrayList<>();



    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_rent_details;
    }

    /**
     * Picks up reloads requested around child screens: click handlers set isReLoadData before
     * opening a screen, and onActivityResult sets it after certain results, so returning here
     * fetches the detail again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isReLoadData == true) {
            // The 300 ms delay lets the return transition finish before the loading view appears.
            // The flag is cleared inside the runnable, right before the fetch, so each time the
            // flag is set it leads to one reload.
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

        getBaseTitleBar().setLeftBackButton("", this);
        // Share button. While the detail has not arrived it only shows a toast. Once the record is
        // loaded, a listing that is up on the outside site opens the share dialog for mHouseId
        // with type 1, and any other listing gets an explanatory dialog instead.
        getBaseTitleBar().setRight2Button("\u5206\u4eab", R.mipmap.icon_share, 6, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mHouseSellDetailBean == null) {
                    ToastUtil.showTextToast("\u6b63\u5728\u51c6\u5907\u6570\u636e");
                    return;
                }
                if (mHouseSellDetailBean.isOutSiteOn()){
                    EstateShareDialogUtil dialogUtil=new EstateShareDialogUtil(mContext,mHouseId,1);
                    dialogUtil.showHouseShareDialog();
                }else {
                    showNotShareDialog();
                }

            }
        });
        isShowTopGradient(false);
        // Every id here sends taps to onNoDoubleClick through this activity. The commission,
        // document, down-payment, more and key rows are registered later, once the record shows
        // whether they have content. initBottomViews later gives tv_advisory its own listener,
        // which replaces the one set here.
        setOnClickListener(this, R.id.ll_address,R.id.tv_more_info, R.id.tv_advisory, R.id.tv_write_follow, R.id.tv_fllow,R.id.tv_delete,R.id.ll_edit_house,R.id.ll_check,R.id.ll_upcheck,R.id.ll_create,R.id.ll_role,R.id.tv_collection);
        // Registration is guarded because onStart registers as well, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // Must be read before either request below, since both send mHouseId.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ESFS_ID, 0);
        mRefreshLayout = (SmartRefreshLayout) get(R.id.refreshlayout);
        // Pull-down refresh is off and only load-more is enabled, which drives paging of the
        // nearby list through onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);


         // Survey images and the detail are requested independently, so either may arrive first.
         // Banner taps use whatever getSurvey has stored by the time the user taps.
         getSurvey();
        getHouseDetail();

    }

    private void getSurvey() {
        // Only non-empty image lists are kept. A null response, missing data or an empty list
        // leaves mImageList unchanged, and the user is shown nothing.
        AppContext.getApi().getHouseSurveyImage(mHouseId, new JsonCallback(SurveyImageReson.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                  SurveyImageReson surveyImageReson=(SurveyImageReson)data;
                  if (surveyImageReson!=null && surveyImageReson.getData()!=null && surveyImageReson.getData().getImageList()!=null && surveyImageReson.getData().getImageList().size()!=0)
                   mImageList = surveyImageReson.getData().getImageList();


            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);

            }
        });

    }

    /**
     * Central reload path, called from initData, onResume, event handlers and most successful
     * actions. It shows the loading view, and both onError and onAfter hide it.
     */
    private void getHouseDetail() {
        showLoadingView();
        AppContext.getApi().getHouseEsfSellDetail(mHouseId, new JsonCallback(HouseSellEsfDetailResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseSellEsfDetailResponse houseEsfDetailResponse = (HouseSellEsfDetailResponse) data;


                // A response without data is treated as fatal for the screen: the user gets a
                // failure toast and the activity closes.
                if (houseEsfDetailResponse != null && houseEsfDetailResponse.getData() != null) {
                    mHouseSellDetailBean = houseEsfDetailResponse.getData();
                    getHouseSameList();
                    // mPage and mNearbyList are reset before getHouseNearbyList runs, so a reload
                    // fetches page 1 into an empty list instead of appending to the old pages.
                    mPage = 1;
                    mNearbyList.clear();
                    getHouseNearbyList();
                    initBottom();
                    // Fills every section. It also starts the role-list request, so the roles are
                    // fetched again on each detail reload.
                    fillDataToViews();
                } else {
                    ToastUtil.showTextToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25!");
                    finishAnimationActivity();

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                TLog.d("onError==" + e.getMessage());
                hideLoadingView();
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });

    }

    /**
     * Decides which owner and reviewer actions appear. Every action view is hidden first, so a
     * reload after a status change does not keep buttons from the previous state; each rule then
     * shows its own set again. The shelves status is compared as a string code. Ownership compares
     * the record's entry-user id with the cached user id parsed as an int, so that cached id must
     * be numeric text. Example: status "1" with canAudit true shows delete, edit and review to any
     * user.
     */
    private void initBottom() {
        get(R.id.tv_delete).setVisibility(View.GONE);
        get(R.id.ll_upcheck).setVisibility(View.GONE);
        get(R.id.ll_edit_house).setVisibility(View.GONE);
        get(R.id.ll_check).setVisibility(View.GONE);
        get(R.id.tv_collection).setVisibility(View.GONE);
        get(R.id.ll_role).setVisibility(View.GONE);
        get(R.id.ll_create).setVisibility(View.GONE);


        // Codes "0" and "3", which initBannerInfo shows as the draft and rejected strips, give the
        // entry user delete, edit and submit-for-review.
        if ((mHouseSellDetailBean.getShelvesStatus().equals("0") || mHouseSellDetailBean.getShelvesStatus().equals("3")) && mHouseSellDetailBean.getInUser().getId()== Integer.valueOf(UserCacheUtil.getUserId()).intValue()){
            get(R.id.tv_delete).setVisibility(View.VISIBLE);
            get(R.id.ll_edit_house).setVisibility(View.VISIBLE);
            get(R.id.ll_upcheck).setVisibility(View.VISIBLE);
        }
        // Code "1" without audit rights: the entry user can still delete and edit, but cannot
        // review.
        if (mHouseSellDetailBean.getShelvesStatus().equals("1") && !mHouseSellDetailBean.isCanAudit() && mHouseSellDetailBean.getInUser().getId()==Integer.valueOf(UserCacheUtil.getUserId()).intValue()){
            get(R.id.tv_delete).setVisibility(View.VISIBLE);
            get(R.id.ll_edit_house).setVisibility(View.VISIBLE);
        }

        // Code "1" with audit rights shows the review button whether or not this user entered the
        // listing.
        if (mHouseSellDetailBean.getShelvesStatus().equals("1") && mHouseSellDetailBean.isCanAudit()){
            get(R.id.tv_delete).setVisibility(View.VISIBLE);
            get(R.id.ll_edit_house).setVisibility(View.VISIBLE);
            get(R.id.ll_check).setVisibility(View.VISIBLE);
        }
        if ((mHouseSellDetailBean.getShelvesStatus().equals("2")) && mHouseSellDetailBean.getInUser().getId()!=Integer.valueOf(UserCacheUtil.getUserId()).intValue()){
            get(R.id.tv_collection).setVisibility(View.VISIBLE);
            get(R.id.ll_role).setVisibility(View.VISIBLE);
            get(R.id.ll_create).setVisibility(View.VISIBLE);
        }
        // Code "2" shows the collect, role and visit-creation buttons to every user.
        if (mHouseSellDetailBean.getShelvesStatus().equals("2") ){
            get(R.id.tv_collection).setVisibility(View.VISIBLE);
            get(R.id.ll_role).setVisibility(View.VISIBLE);
            get(R.id.ll_create).setVisibility(View.VISIBLE);
        }
        // Requests the server-defined button list. Its callback also fills the maintainer area of
        // the bottom bar.
        loadBottomData();
    }

    /**
     * Renders the record into the views. It runs on every reload, so each section overwrites its
     * previous content instead of appending to it. The sections rely on nested objects such as
     * getEntrust() and getMoreInfo().getBaseInfo() being present.
     */
    private void fillDataToViews() {


        // The title bar shows the community name exactly as the record returns it.
        getBaseTitleBar().setCenterTitle(mHouseSellDetailBean.getCommuniytName());
        //1. base info
        initBaseInfo();
        //2. property tag
        initTag();
        //3. banner
        initBanner(mHouseSellDetailBean.getImageList());
        //4. house key
        initKey();
        // The region/area line and the address are written when any of the three parts exist.
        // Otherwise both views keep whatever they showed before.
        if (mHouseSellDetailBean.getRegionName()!=null || mHouseSellDetailBean.getAreaName()!=null || mHouseSellDetailBean.getAddress()!=null) {
            String regionArea = "[" + mHouseSellDetailBean.getRegionName()
                    + "-" + mHouseSellDetailBean.getAreaName() + "]";
            ((TextView) get(R.id.tv_region_area)).setText(regionArea);
            ((TextView) get(R.id.tv_address)).setText(mHouseSellDetailBean.getAddress());
        }


        ((TextView) get(R.id.ll_commission).findViewById(R.id.tv_key)).setText("\u59d4\u6258:");
        ((TextView) get(R.id.ll_commission).findViewById(R.id.tv_value)).setText(mHouseSellDetailBean.getEntrust().getEntrustInfo() ==null? "\u6682\u65e0": mHouseSellDetailBean.getEntrust().getEntrustInfo());
        ((ImageView) get(R.id.ll_commission).findViewById(R.id.iv_more)).setVisibility(mHouseSellDetailBean.getEntrust().getEntrustInfo() == null || mHouseSellDetailBean.getEntrust().getEntrustInfo().equals("\u6682\u65e0") ? View.GONE : View.VISIBLE);

        // The commission row becomes tappable only when its value is real. The check also rejects
        // the placeholder string used above for null, so a server value equal to that placeholder
        // behaves like a missing one: no arrow and no click.
        if (mHouseSellDetailBean.getEntrust().getEntrustInfo() != null && !mHouseSellDetailBean.getEntrust().getEntrustInfo().equals("\u6682\u65e0")){
            setOnClickListener(this, R.id.ll_commission);
        }
        ((TextView) get(R.id.ll_document).findViewById(R.id.tv_key)).setText("\u5907\u4ef6:");
        ((TextView) get(R.id.ll_document).findViewById(R.id.tv_value)).setText(mHouseSellDetailBean.getEntrust().getPartInfo() ==null? "\u6682\u65e0": mHouseSellDetailBean.getEntrust().getPartInfo());
        ((ImageView) get(R.id.ll_document).findViewById(R.id.iv_more)).setVisibility(mHouseSellDetailBean.getEntrust().getPartInfo() == null || mHouseSellDetailBean.getEntrust().getPartInfo().equals("\u6682\u65e0") ? View.GONE : View.VISIBLE);
        // Same rule for the document row. Both rows lead to startEntrustManager, which branches on
        // the redirect type.
        if (mHouseSellDetailBean.getEntrust().getPartInfo() != null && !mHouseSellDetailBean.getEntrust().getPartInfo().equals("\u6682\u65e0")){
            setOnClickListener(this, R.id.ll_document);
        }

        ((TextView) get(R.id.ll_down_payment).findViewById(R.id.tv_key)).setText("\u9996\u4ed8:");
        ((TextView) get(R.id.ll_down_payment).findViewById(R.id.tv_value)).setText(mHouseSellDetailBean.getFirstPayment() ==null? "\u6682\u65e0": mHouseSellDetailBean.getFirstPayment());
        ((ImageView) get(R.id.ll_down_payment).findViewById(R.id.iv_more)).setVisibility(mHouseSellDetailBean.getFirstPayment() ==null ? View.GONE : View.VISIBLE);

        ((TextView) get(R.id.ll_more).findViewById(R.id.tv_key)).setText("\u66f4\u591a:");
        ((TextView) get(R.id.ll_more).findViewById(R.id.tv_value)).setText("\u770b\u623f\u3001\u4ef7\u683c\u3001\u4e1a\u4e3b\u3001\u623f\u6e90\u3001\u5c0f\u533a\u7b49");
        ((TextView) get(R.id.ll_more).findViewById(R.id.tv_value)).setTextColor(Color.parseColor("#F55750"));
        ((ImageView) get(R.id.ll_more).findViewById(R.id.iv_more)).setVisibility(View.VISIBLE);

        // The more and down-payment rows are always tappable, unlike commission and document. This
        // holds even when the down payment is null and its arrow is hidden.
        setOnClickListener(this, R.id.ll_more,R.id.ll_down_payment);

        // Out-site publishing row: status text, apply button and the link into the mini program.
        initApply();

        initHouseDescription();

        // Starts the asynchronous role request; the list renders whenever it returns, possibly
        // after the rest of the page.
        initRoleList();

        // Follow records arrive embedded in the detail record, not through a separate request, so
        // every follow change is followed by a full detail reload.
        initFollowList(mHouseSellDetailBean.getFollowRecord());
    }

    /**
     * Opens the out-site publish sheet. It first fetches the stored title and description; a
     * non-empty title builds the sheet with the second argument true, otherwise false, and the
     * survey status from the response is passed through. Whatever the sheet reports through
     * OnPublishface goes to publishHouseOutSiteInfo.
     */
    private void initOutSiteTitleandDesc() {
        // Rebinds the publish callback on a sheet kept from an earlier opening. Each sheet built
        // in the callback below gets its own binding.
        if (mDialogFragment!=null){

            mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                @Override
                public void onClickdata(boolean issenddata) {
                    publishHouseOutSiteInfo(issenddata);
                }
            });
        }
        // The loading view covers the fetch; onAfter hides it whether the call succeeded or
        // failed.
        showLoadingView();
        AppContext.getApi().getOutSiteTitleAndDesc(mHouseId, new JsonCallback(HouseEsfDetailsOutTitleDesc.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseEsfDetailsOutTitleDesc houseEsfDetailsOutTitleDesc=(HouseEsfDetailsOutTitleDesc)data;
                if (houseEsfDetailsOutTitleDesc!=null){
                    if (houseEsfDetailsOutTitleDesc.getData().getTitle()!=null && !houseEsfDetailsOutTitleDesc.getData().getTitle().isEmpty()){
                        // Arguments are the survey status, whether a title already exists, the
                        // listing id and the current record.
                        mDialogFragment = ApplySheetDialogFragment.newInstance(houseEsfDetailsOutTitleDesc.getData().getSurveyStatus(),true,mHouseId,mHouseSellDetailBean);
                        mDialogFragment.show(getSupportFragmentManager(), "Dialog");
                        mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                            @Override
                            public void onClickdata(boolean issenddata) {
                                publishHouseOutSiteInfo(issenddata);
                            }
                        });

                    }else {
                        mDialogFragment = ApplySheetDialogFragment.newInstance(houseEsfDetailsOutTitleDesc.getData().getSurveyStatus(),false,mHouseId,mHouseSellDetailBean);
                        mDialogFragment.show(getSupportFragmentManager(), "Dialog");
                        mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                            @Override
                            public void onClickdata(boolean issenddata) {
                                publishHouseOutSiteInfo(issenddata);
                            }
                        });
                    }
                }else {
                    // Nothing came back: the sheet opens unedited, with no survey (0).
                    mDialogFragment = ApplySheetDialogFragment.newInstance(0,false,mHouseId,mHouseSellDetailBean);
                    mDialogFragment.show(getSupportFragmentManager(), "Dialog");
                    mDialogFragment.setOnPublishface(new ApplySheetDialogFragment.OnPublishface() {
                        @Override
                        public void onClickdata(boolean issenddata) {
                            publishHouseOutSiteInfo(issenddata);
                        }
                    });
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }


    /**
     * Sends the flag chosen in the sheet together with the listing id. On success it shows a
     * toast, refreshes the bottom buttons and reloads the detail; a null or unsuccessful result
     * only shows the failure toast.
     */
    private void publishHouseOutSiteInfo(boolean b) {

        showLoadingView();
        AppContext.getApi().publishHouseOutSiteInfo(mHouseId, b, new JsonCallback(ResultDataResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                ResultDataResponse  resultDataResponse=(ResultDataResponse)data;
                if (resultDataResponse!=null && resultDataResponse.isSuccess()){
                    ToastUtil.showTextToast("\u53d1\u5e03\u6210\u529f");
                    loadBottomData();
                    getHouseDetail();
                }else {
                    ToastUtil.showTextToast("\u53d1\u5e03\u5931\u8d25");
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });

    }

    /**
     * Fills the key row from hasKey and keyInfo. With a key, the row opens the key-info screen,
     * and each of three known status names sets its own text; an unknown name or a null keyInfo
     * leaves the row as the layout or an earlier load left it. Without a key, isOneDay and
     * isRecorderOrMaintainer decide whether a submit-key action appears.
     */
    private void initKey() {
        if (mHouseSellDetailBean.isHasKey()){
            // Registered only for listings that have a key. The matching click case sets
            // isReLoadData, so changes made on the key-info screen appear on return.
            setOnClickListener(this, R.id.llKey);
            if (mHouseSellDetailBean.getKeyInfo() != null){
                // First known status: the location, a fixed state label, and a borrow action in
                // the status view.
                if (mHouseSellDetailBean.getKeyInfo().getKeyStatusName().equals("\u5728\u5e97")){
                    // The location is the store name, plus "-group" when a group name exists:
                    // store "S" with group "G" shows "S-G", and with an empty group it shows just
                    // "S".
                    String group = StringUtils.isEmpty(mHouseSellDetailBean.getKeyInfo().getGroupName()) ? "" : "-" + mHouseSellDetailBean.getKeyInfo().getGroupName();
                    ((TextView) get(R.id.tv_key_address)).setText(mHouseSellDetailBean.getKeyInfo().getStoreName() + group);
                    ((TextView) get(R.id.tv_key_state)).setText("( \u5728\u5e97 )");
                    ((TextView) get(R.id.tv_key_state)).setVisibility(View.VISIBLE);
                    TextView tvKeyStatus=(TextView) get(R.id.tv_key_status);
                    // setClickable(false) does not block the listener set below, because setting
                    // an OnClickListener makes the view clickable again.
                    tvKeyStatus.setClickable(false);
                    tvKeyStatus.setGravity(Gravity.RIGHT);
                    tvKeyStatus.setText("\u501f\u7528\u94a5\u5319");
                    tvKeyStatus.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            Intent intent = new Intent(mContext, HouseEsfKeyBorrowActivity.class);
                            intent.putExtra("EXTRA_KEY_INFO", mHouseSellDetailBean.getKeyInfo());
                            // The flag is set before leaving, so onResume reloads the detail after
                            // a borrow.
                            isReLoadData = true;
                            startAnimationActivity(intent);
                        }
                    });
                }else if (mHouseSellDetailBean.getKeyInfo().getKeyStatusName().equals("\u9501\u5b9a")){

                    // Second known status: the same location text, the status name in #ff7742, and
                    // the action text cleared and made not clickable.
                    String group = StringUtils.isEmpty(mHouseSellDetailBean.getKeyInfo().getGroupName()) ? "" : "-" + mHouseSellDetailBean.getKeyInfo().getGroupName();
                    ((TextView) get(R.id.tv_key_address)).setText(mHouseSellDetailBean.getKeyInfo().getStoreName() + group);
                    ((TextView) get(R.id.tv_key_state)).setText(mHouseSellDetailBean.getKeyInfo().getKeyStatusName());
                    ((TextView) get(R.id.tv_key_state)).setTextColor(Color.parseColor("#ff7742"));
                    ((TextView) get(R.id.tv_key_status)).setText("");
                    ((TextView) get(R.id.tv_key_status)).setClickable(false);
                }else if (mHouseSellDetailBean.getKeyInfo().getKeyStatusName().equals("\u4ed6\u501f")){

                    // Third known status: the same as the second, except the status name is
                    // coloured #e71421.
                    String group = StringUtils.isEmpty(mHouseSellDetailBean.getKeyInfo().getGroupName()) ? "" : "-" + mHouseSellDetailBean.getKeyInfo().getGroupName();
                    ((TextView) get(R.id.tv_key_address)).setText(mHouseSellDetailBean.getKeyInfo().getStoreName() + group);
                    ((TextView) get(R.id.tv_key_state)).setText(mHouseSellDetailBean.getKeyInfo().getKeyStatusName());
                    ((TextView) get(R.id.tv_key_state)).setTextColor(Color.parseColor("#e71421"));
                    ((TextView) get(R.id.tv_key_status)).setText("");
                    ((TextView) get(R.id.tv_key_status)).setClickable(false);
                }
            }

        }else {
            // No key. This branch reads getKeyInfo() without a null check, so the record must
            // carry key info even when hasKey is false.
            if (mHouseSellDetailBean.getKeyInfo().isOneDay()){
                // Inside the isOneDay case, only recorders or maintainers get the submit action.
                // Everyone else sees only the no-key text, with the state and action views hidden.
                if (mHouseSellDetailBean.getKeyInfo().isRecorderOrMaintainer()){
                    ((TextView) get(R.id.tv_key_address)).setText("\u6682\u65e0\u94a5\u5319");
                    get(R.id.tv_key_state).setVisibility(View.GONE);
                    TextView tvKeySatus=(TextView) get(R.id.tv_key_status);
                    tvKeySatus.setGravity(Gravity.RIGHT);
                    tvKeySatus.setText("\u63d0\u4ea4\u94a5\u5319");
                    tvKeySatus.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // The upload screen receives the key record's id and the record's own
                            // house id, not mHouseId.
                            Intent intent = new Intent(mContext, HouseEsfKeyUploadActivity.class);
                            intent.putExtra("EXTRA_KEY_ID", mHouseSellDetailBean.getKeyInfo().getId());
                            intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                            startAnimationActivity(intent);
                        }
                    });
                }else {
                    ((TextView) get(R.id.tv_key_address)).setText("\u6682\u65e0\u94a5\u5319");
                    get(R.id.tv_key_state).setVisibility(View.GONE);
                    get(R.id.tv_key_status).setVisibility(View.GONE);
                }

            }else {
                ((TextView) get(R.id.tv_key_address)).setText("\u6682\u65e0\u94a5\u5319");
                get(R.id.tv_key_state).setVisibility(View.GONE);
                // Outside the isOneDay case, the submit-key action is offered to every user.
                TextView tvKeySatus=(TextView) get(R.id.tv_key_status);
                tvKeySatus.setGravity(Gravity.RIGHT);
                tvKeySatus.setText("\u63d0\u4ea4\u94a5\u5319");
                tvKeySatus.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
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
     * Chooses one of three banner layouts from the record's images. None shows the no-survey
     * placeholder; exactly one shows a single tappable image; two or more build a pager with a
     * two-tab switch and a "current/total" counter.
     */
    private void initBanner(List<HouseSellEsfDetailResponse.DataBean.ImageListBean> imageListBeans) {
        // A null or empty list only toggles the visibility of the three containers. Views set up
        // by an earlier, longer list stay as they were, only hidden.
        if (imageListBeans == null || imageListBeans.size()==0) {
            get(R.id.view_survey).setVisibility(View.GONE);
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey_one).setVisibility(View.GONE);
            return;
        }
        // The single-image case loads the first file path directly into the fixed banner view,
        // with no pager or tabs.
        if (imageListBeans.size()==1){
            get(R.id.view_survey).setVisibility(View.GONE);
            get(R.id.view_undone_survey).setVisibility(View.GONE);
            get(R.id.view_survey_one).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageListBeans.get(0).getFilePath()).into((ImageView) get(R.id.iv_banner));
            get(R.id.iv_banner).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(mContext, PreviewImageEsfActivity.class);
                    // The preview always opens at index 0 with the list from getSurvey, which
                    // comes from a different request than the banner images shown here.
                    intent.putExtra("STATE_POSITION", 0);
                    intent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) mImageList);
                    startAnimationActivity(intent);
                }
            });

        }else {
            get(R.id.view_undone_survey).setVisibility(View.GONE);
            get(R.id.view_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey_one).setVisibility(View.GONE);
            final HackyViewPager viewPager = (HackyViewPager) get(R.id.id_viewpager);
            final TextView tvShowImageCount = (TextView) get(R.id.tvShowImageCount);
            // Two tabs: index 0 covers the leading block of images, and index 1 covers the rest.
            String[] tabs = {"\u56fe\u7247", "\u6237\u578b"};
            final SegmentTabLayout tablayout = (SegmentTabLayout) get(R.id.tablayout);
            tablayout.setTabData(tabs);
            PagerAdapter mAdapter = null;
            List<String> stringlist=new ArrayList<>();
            // Counts images whose survey type is non-zero. The tab logic uses that count as the
            // boundary: pager positions below it belong to tab 0 and the rest to tab 1, so it
            // assumes those images come first in the list.
            for (HouseSellEsfDetailResponse.DataBean.ImageListBean bean : imageListBeans) {
                if (bean.getSurveyType()!=0){
                    stringlist.add(bean.getFilePath());
                }
            }
            // Seeds tab 1's remembered position with the first index past the boundary: with 5
            // images, 3 of them with a non-zero type, it becomes 3.
            mPosition2 =stringlist.size();
            // The counter starts at "1/total" because the pager opens on the first page.
            tvShowImageCount.setText("1/" + imageListBeans.size());
            mAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    // Every image gets a page, including those whose survey type is 0.
                    return imageListBeans.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Context context = container.getContext();
                    // Pages are plain ImageViews created for each position and removed in
                    // destroyItem, with no view reuse.
                    ImageView photoView = new ImageView(context);
                    ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                    photoView.setLayoutParams(params);
                    photoView.setScaleType( ImageView.ScaleType.CENTER_CROP);
                    Glide.with(context).load(imageListBeans.get(position).getFilePath()).into(photoView);
                    container.addView(photoView);
                    photoView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // Taps do nothing until the survey images have loaded.
                            if (mImageList==null){
                                return;
                            }
                            Intent intent = new Intent(mContext, PreviewImageEsfActivity.class);
                            intent.putExtra("STATE_POSITION", 0);
                            intent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) mImageList);
                            startAnimationActivity(intent);
                        }
                    });
                    return photoView;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the view itself as the page object, so an identity
                    // comparison is enough.
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "";
                }
            };
            viewPager.setAdapter(mAdapter);
            tablayout.setTabData(tabs);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Trace with 5 images and boundary 3: position 2 shows "3/5", stores
                    // mPosition1 = 2, and since 3 > 3 is false, tab 0 stays selected. Position 3
                    // shows "4/5", stores mPosition2 = 3, and since 4 > 3, tab 1 is selected.
                    int pos = position + 1;
                    tvShowImageCount.setText(pos + "/" + imageListBeans.size());
                    if (position < stringlist.size()) {
                        mPosition1 = position;
                    } else {
                        mPosition2 = position;
                    }
                    if (pos > stringlist.size()) {
                        tablayout.setCurrentTab(1);
                    } else {
                        tablayout.setCurrentTab(0);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tablayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Jumps back to the last position seen in the chosen tab. Following the trace
                    // above, returning to tab 0 goes to page index 2, not to 0.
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
     * The description section stays hidden unless the record has a non-empty description list.
     * When it does, each entry becomes a name/value row.
     */
    private void initHouseDescription() {

        HouseSellEsfDetailResponse.DataBean.HouseDescBean houseDescBean = mHouseSellDetailBean.getHouseDesc();
        // The section becomes visible only after this check, so a listing without descriptions
        // never shows the block, even after a reload.
        if (houseDescBean == null || houseDescBean.getDescList() == null || houseDescBean.getDescList().size() == 0) {
            return;
        }
        get(R.id.ll_house_description).setVisibility(View.VISIBLE);
        // The header is the date (empty when blank), a space, then the user name between two fixed
        // strings. A blank date therefore leaves a leading space.
        String dataTitle = "" + (StringUtils.isEmpty(houseDescBean.getDate()) ? "" : houseDescBean.getDate()) + " " + "\u7531" + houseDescBean.getUserName() + "\u53d1\u5e03";
        ((TextView) get(R.id.tv_house_date)).setText(dataTitle);

        RecyclerView recyclerView = (RecyclerView) get(R.id.recyclerView);
        // Fixed size and disabled nested scrolling let the rows lay out in full inside the page's
        // outer scroll, without scrolling on their own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);

        List<HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean> descList = houseDescBean.getDescList();
        if (descList == null || descList.size() == 0) {
            return;
        }
        // Entries map one-to-one to key/value rows, in the order the server sends them.
        List<TextLableBean> textLableBeans = new ArrayList<>();
        for (HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean descListBean : descList) {
            textLableBeans.add(new TextLableBean(descListBean.getName(), descListBean.getValue()));
        }
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, textLableBeans, R.layout.item_house_esf_details_house_description) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {

                holder.setText(R.id.tv_title, item.getKey());
                holder.setText(R.id.tv_decoration, item.getValue());


            }
        });


    }

    /**
     * Out-site row. A listing that is up shows grey date text and an arrow that opens the linked
     * mini program. A listing that is not up shows red status text, and the apply button appears
     * only for users with out-site permission.
     */
    private void initApply() {
        ((TextView) get(R.id.tv_out_site_name)).setText(mHouseSellDetailBean.getOutSiteName()==null ? "": mHouseSellDetailBean.getOutSiteName());

        final TextView tvoutsitestate = (TextView) get(R.id.tv_out_site_state);
        // The text colours are parsed from literal hex strings; the listing's on-date followed by
        // a fixed suffix is the shown text when it is up.
        if (mHouseSellDetailBean.isOutSiteOn()) {
            tvoutsitestate.setTextColor(Color.parseColor("#999999"));
            tvoutsitestate.setText(mHouseSellDetailBean.getOutSiteOnDate() + " \u4e0a\u67b6");
            ((ImageView) get(R.id.iv_mores)).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_apply_shelf)).setVisibility(View.GONE);
            get(R.id.iv_mores).setOnClickListener(v -> {
                // The app id and page come from getMiniAppsInfo(), which must be present whenever
                // isOutSiteOn is true. The toast then names the app.
                WxShareAndLoginUtils.ToMiNiProgram(getApplicationContext(),mHouseSellDetailBean.getMiniAppsInfo().getAppNativeId(),mHouseSellDetailBean.getMiniAppsInfo().getAppPage());
                ToastUtil.showTextToast("\u6b63\u5728\u6253\u5f00 \u201c"+mHouseSellDetailBean.getMiniAppsInfo().getAppName()+"\u201d \u5c0f\u7a0b\u5e8f");
            });
        } else {
            // Both sub-branches set the same status text and colour; only the apply button's
            // visibility differs.
            if (mHouseSellDetailBean.isOutSiteOnPermission()) {

                tvoutsitestate.setTextColor(Color.parseColor("#F55750"));
                tvoutsitestate.setText("\u672a\u4e0a\u67b6" );
                ((TextView) get(R.id.tv_apply_shelf)).setVisibility(View.VISIBLE);
            } else {
                tvoutsitestate.setTextColor(Color.parseColor("#F55750"));
                tvoutsitestate.setText("\u672a\u4e0a\u67b6");
                ((TextView) get(R.id.tv_apply_shelf)).setVisibility(View.GONE);
            }
        }

        get(R.id.tv_apply_shelf).setOnClickListener(v -> {
            // The apply listener is set in every case, but the button is visible only in the
            // not-up branch where the user has permission.
            initOutSiteTitleandDesc();
        });
    }

    /**
     * Shared handler for every id registered with setOnClickListener(this, ...), including the
     * title bar's back button. Ids not matched by a case fall to default, which closes the screen.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {

            case R.id.ll_address:
                // Guards against a missing record or missing base info; getMoreInfo() itself is
                // assumed to be present.
                if (mHouseSellDetailBean == null || mHouseSellDetailBean.getMoreInfo().getBaseInfo()==null){
                    ToastUtil.showTextToast("\u6682\u65e0\u6570\u636e...");
                    return;
                }
                Intent intenttoaddress = new Intent(mContext, WebViewJsBridgesActivity.class);
                // Opens an in-app web page and passes the longitude and latitude (in that order),
                // the community name and mHouseId as query parameters.
                intenttoaddress.putExtra("EXTRA_URL", "https://dealdata.example/#/pages/map/around?location="+mHouseSellDetailBean.getMoreInfo().getBaseInfo().getLongitude()+","+mHouseSellDetailBean.getMoreInfo().getBaseInfo().getLatitude()+"&locationName="+mHouseSellDetailBean.getMoreInfo().getBaseInfo().getCommunityName()+"&houseId="+mHouseId+"&");
                startAnimationActivity(intenttoaddress);
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.ll_edit_house:
                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                // Editing is a web form; houseSellType=2 is fixed in the query next to the listing
                // id.
                intent.putExtra("EXTRA_URL",AppConfig.WEB_INPUT_ESF+"houseId="+mHouseId+"&houseSellType=2&");
                startAnimationActivity(intent);
                break;
            case R.id.ll_check:
                showCheckdDialog();
                break;
            case R.id.ll_upcheck:
                showArraignedDialog();
                break;
            case R.id.ll_create:
                Intent intentcreate = new Intent(mContext, WebViewJsActivity.class);
                // Visit creation passes the house id read from the record rather than mHouseId,
                // and asks the web activity to show its title.
                intentcreate.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT+"houseId="+mHouseSellDetailBean.getHouseId()+"&");
                intentcreate.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intentcreate);
                break;
            case R.id.tv_more_info:
            case R.id.ll_more:
                // The header link and the more row both open the extra-detail screen, passing the
                // whole record and a show flag of true.
                if (mHouseSellDetailBean ==null){
                    ToastUtil.showTextToast("\u6682\u65e0\u6570\u636e...");
                    return;
                }
                Intent intentmore = new Intent(mContext, HouseEsfDetialMoreActivity.class);
                intentmore.putExtra("EXTRA_DETAIL_BEAN", mHouseSellDetailBean);
                intentmore.putExtra("EXTRA_DETAIL_SHOW", true);
                startAnimationActivity(intentmore);
                break;
            case R.id.ll_role:
                showRoleDialog();
                break;
            case R.id.llKey:
                Intent intentKey = new Intent(mContext, HouseEsfKeyInfoActivity.class);
                intentKey.putExtra("EXTRA_KEY_INFO", mHouseSellDetailBean.getKeyInfo());
                // The flag is set so that returning from the key-info screen reloads the detail.
                isReLoadData = true;
                startAnimationActivity(intentKey);
                break;
            case R.id.tv_write_follow:
                Intent intent1 = new Intent(mContext, HouseEditFollowRecordActivity.class);
                intent1.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                // The rent flag tells the follow editor that this record is a rental. Every path
                // into that editor in this class sets the same extra.
                intent1.putExtra("EXTRA_HOUSE_IS_RENT", true);
                startAnimationActivity(intent1);
                break;

            // Left empty: initBottomViews attaches its own listener to tv_advisory, which replaces
            // this route once the bottom bar has loaded.
            case R.id.tv_advisory:

                break;
            case R.id.tv_fllow: {
                Intent followIntent = new Intent(mContext, HouseFollowRecordActivity.class);
                followIntent.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                // The full follow-record list shows its add button according to the record's
                // follow permission, and receives the rental flag under its own key.
                followIntent.putExtra("EXTRA_HOUSE_ESF_RECORD_BUTTON", mHouseSellDetailBean.isFollowPermission());
                followIntent.putExtra("RECORD_EXTRA_HOUSE_IS_RENT", true);
                startAnimationActivity(followIntent);
                break;
            }
            case R.id.ll_commission:
                startEntrustManager();
                break;

            case R.id.rl_key_info:
                break;
            case R.id.tv_collection:
            case R.id.btn_img_right_2:
                // Requests the opposite of the current focus state with focus type "2", so an
                // isFocus of true sends false. The local flag flips only after the server
                // confirms.
                focusToggle(!mHouseSellDetailBean.isIsFocus(),"2");
                break;
            case R.id.ll_document:
                startEntrustManager();
                break;
            case R.id.ll_down_payment:


                Intent intent0 = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent0.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF+"houseId="+mHouseId+"&");
                startAnimationActivity(intent0);

                break;
            // Covers the title bar's back button, which was registered with this activity as its
            // listener.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Review sheet: pass sends check type "1" and reject sends "2". The bulletin-update event is
     * posted as soon as the button is tapped, before the review request returns.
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
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Sends the review decision and reloads the detail only when the result reports success. On
     * failure the user is shown nothing.
     */
    private void loadCheck(String checktype) {
        AppContext.getApi().checkEsfHouse(checktype, mHouseId, new JsonCallback(ResultDataResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                if (((ResultDataResponse)data).isSuccess()){
                    getHouseDetail();
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);

            }
        });

    }

    /**
     * Confirmation dialog at 80 % of the screen width. Outside taps do not close it, so the user
     * must pick cancel or submit.
     */
    private void showArraignedDialog() {

        new CommonDialog(mContext, R.layout.dialog_confirm_notitle) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_title)
                        .setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                loadArraigned();
                                dismiss();
                            }
                        })
                        .setText(R.id.tv_content, "\u8981\u63d0\u5ba1\u5f53\u524d\u623f\u6e90\u5417\uff1f")
                        .setText(R.id.tv_sure, "\u63d0\u5ba1")
                        .setTextColor(R.id.tv_sure, Color.parseColor("#333333"));
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();

    }

    /**
     * Submits the listing for review. A successful reload then shows the new status strip and the
     * matching buttons.
     */
    private void loadArraigned() {
        AppContext.getApi().arraignedEsfHouse(mHouseId, new JsonCallback(ResultDataResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                if (((ResultDataResponse)data).isSuccess()){
                    getHouseDetail();
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);

            }
        });
    }

    /**
     * Delete confirmation, with the same width and the same rule about outside taps as the submit
     * dialog.
     */
    private void showDeleteDialog() {

        new CommonDialog(mContext, R.layout.dialog_confirm_notitle) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_title)
                        .setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                loadDelete();
                                dismiss();
                            }
                        })
                        .setText(R.id.tv_content, "\u8981\u5220\u9664\u5f53\u524d\u623f\u6e90\u5417\uff1f");
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();

    }

    /**
     * A successful delete closes the screen. A failed one leaves the screen unchanged and shows no
     * message.
     */
    private void loadDelete() {
        AppContext.getApi().deleteEsfHouse(mHouseId, new JsonCallback(ResultDataResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                if (((ResultDataResponse)data).isSuccess()){
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);

            }
        });
    }


    /**
     * Routes the commission and document rows by the record's redirect type. Type 0 does nothing;
     * 1 opens the entrust manager with EXTRA_TYPE 1; 2 opens it with EXTRA_TYPE 0; any other value
     * also does nothing. So for type 2 the manager receives 0.
     */
    private void startEntrustManager() {
        if (mHouseSellDetailBean.getEntrust().getRedirectType()==0){
            return;
        }
        if (mHouseSellDetailBean.getEntrust().getRedirectType()==1){
            Intent intent = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
            intent.putExtra("EXTRA_TYPE",1);
            intent.putExtra("EXTRA_HOUSE_ID",mHouseId);
            startAnimationActivity(intent);
        }
        if (mHouseSellDetailBean.getEntrust().getRedirectType()==2){
            Intent intent = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
            intent.putExtra("EXTRA_TYPE",0);
            intent.putExtra("EXTRA_HOUSE_ID",mHouseId);
            startAnimationActivity(intent);
        }

    }


    /**
     * Registers again after the screen was stopped, so events arrive whenever it is started.
     * onDestroy is the only place that unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters after the base teardown, so events posted while the activity is stopped but not
     * destroyed still reach onMessageEvent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so both the delayed and the immediate reloads can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BaseEvent event) {

        if (event != null) {
            // These two event types reload after 500 ms.
            if (Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD == event.getEventType() || Constants.EVENT_JS_BRIDGE_RELOAD == event.getEventType()) {
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHouseDetail();
                    }
                },500);
            }else if (Constants.EVENT_ESF_DETAIL_HOUSE_DESCRIBE == event.getEventType() || Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 == event.getEventType()) {
                // These two event types reload immediately; any other type is ignored.
                getHouseDetail();
            }
        }
    }

    /**
     * 初始化房源标签
     */
    private void initTag() {
        // A null or empty label list returns early, so the flow layout keeps its layout-default
        // visibility.
        if(mHouseSellDetailBean.getLabels()==null || mHouseSellDetailBean.getLabels().size()==0){
            return;
        }
        TagFlowLayout tagFlowLayout = (TagFlowLayout) get(R.id.id_flowlayout);
        tagFlowLayout.setVisibility(View.VISIBLE);
        // One view per label string, inflated with the flow layout as parent but not attached; the
        // adapter attaches it.
        tagFlowLayout.setAdapter(new TagAdapter<String>(mHouseSellDetailBean.getLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, tagFlowLayout, false);
                // Each known label string gets a fixed background and text colour. Labels that
                // match none keep the item layout's colours. The checks are independent, but a
                // label can equal at most one of the strings.
                if ("\u5373\u5c06\u5f00\u76d8".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("\u516c\u76d8".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E9F4FF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("\u79c1\u76d8".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#F0FFEC"));
                    tv.setTextColor(Color.parseColor("#468A30"));
                }

                if ("\u65b0\u4e0a".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#E71421"));
                }
                if ("\u5728\u552e".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tv.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("\u4e0b\u671f\u5f85\u5f00".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }
                if ("\u4f4f\u5b85".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("\u5e26\u770b\u5956".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tv.setTextColor(Color.parseColor("#FF7827"));
                }
                tv.setText(s);
                return tv;
            }

        });
    }


    /**
     * 初始化标题，标题 小区-楼栋-单元-门牌号
     */
    private void initBaseInfo() {

        // The focus icon and the status banner are refreshed before any of the text below.
        initFocusState(mHouseSellDetailBean.isIsFocus());
        initBannerInfo();


        // An empty server title is replaced with one built from parts; a non-empty title is shown
        // unchanged.
        if (StringUtils.isEmpty(mHouseSellDetailBean.getTitle())){
            // Without base info the subtitle is not touched at all, so it keeps whatever it showed
            // before.
            if (mHouseSellDetailBean.getMoreInfo().getBaseInfo() !=null){
                HouseSellEsfDetailResponse.DataBean.MoreInfoBean.BaseInfoBean baseInfo = mHouseSellDetailBean.getMoreInfo().getBaseInfo() ;
                // Built as: the type name; a middle dot if that name is non-empty; the bedroom
                // count with its suffix when above 0; the living-room count with its suffix when
                // above 0; a space if either count was shown; the area and " m²" when above 0; the
                // decoration name and a space unless the property type is 5; and the orientation
                // only for types 1 to 3.
                StringBuilder title = new StringBuilder();
                title.append(baseInfo.getPropertyTypeName());
                if (title.length() > 0) {
                    title.append("\u00b7");
                }
                if (mHouseSellDetailBean.getBedRoomQuantity()>0){
                    title.append(mHouseSellDetailBean.getBedRoomQuantity() + "\u5ba4");
                }
                if (mHouseSellDetailBean.getLivingRoomQuantity()>0){
                    title.append(mHouseSellDetailBean.getLivingRoomQuantity() + "\u5385");
                }
                if (mHouseSellDetailBean.getBedRoomQuantity()>0 || mHouseSellDetailBean.getLivingRoomQuantity()>0){
                    title.append(" ");
                }
                if (mHouseSellDetailBean.getBuildingArea()>0){
                    title.append(mHouseSellDetailBean.getBuildingArea() + " m\u00b2");
                }

                // Example for type 1 with 2 bedrooms, no living room and a positive area A: type
                // name, dot, 2 and its suffix, a space, "A m²", then the decoration name with no
                // separator before it, a space, and the orientation.
                if (mHouseSellDetailBean.getPropertyType()!=5){
                    title.append(baseInfo.getDecorationName());
                    title.append(" ");
                }

                if (mHouseSellDetailBean.getPropertyType()==1 || mHouseSellDetailBean.getPropertyType()==2 || mHouseSellDetailBean.getPropertyType()==3){
                    title.append(baseInfo.getOrientationName());
                }
                ((TextView) get(R.id.tv_subtitle)).setText(title.toString());

            }
        }else {
            ((TextView) get(R.id.tv_subtitle)).setText(mHouseSellDetailBean.getTitle());
        }


        // Header line: the community name. For sellRentPlate 1 it adds a space, the building and
        // unit names each followed by "-" when non-empty, and then the house number. Community C,
        // building B, an empty unit and number 301 give "C B-301".
        StringBuilder title = new StringBuilder();
        title.append(mHouseSellDetailBean.getCommuniytName());
        if (mHouseSellDetailBean.getSellRentPlate() ==1 ) {
            title.append(" ");
            if (!StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingName())){
                title.append(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingName());
                title.append("-");
            }
            if (!StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUnitName())){
                title.append(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUnitName());
                title.append("-");
            }
            title.append(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getHouseNo());
        }

        ((TextView) get(R.id.tv_community_name)).setText(title.toString());

        // Price suffix: a fixed unit string, then, for property types other than 4 and 5, the pay
        // type name in parentheses. Types 4 and 5 instead get the unit price with its own fixed
        // unit string.
        StringBuilder rentPrice = new StringBuilder();
        rentPrice.append("\u5143/\u6708");
        if (mHouseSellDetailBean.getPropertyType()!=5 && mHouseSellDetailBean.getPropertyType()!=4){
            rentPrice.append("("+ mHouseSellDetailBean.getPayTypeName()+")");
        }else {
            rentPrice.append(" ("+mHouseSellDetailBean.getUnitPrice()+"\u5143/\u33a1/\u6708)");
        }
        // "#.##" prints at most two decimals and drops trailing zeros: 3500.0 shows "3500", and
        // 3500.456 shows "3500.46".
        DecimalFormat df = new DecimalFormat("#.##");
        ((TextView) get(R.id.tv_rent_price)).setText(df.format(mHouseSellDetailBean.getListingPrice()));
        ((TextView) get(R.id.tv_rent_price_type)).setText(rentPrice.toString());



        ((TextView) get(R.id.tv_house_price)).setText(StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyTypeName())==true?"":mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyTypeName());
        ((TextView) get(R.id.tv_house_area)).setText( "" + mHouseSellDetailBean.getBuildingArea() + " m\u00b2");
        StringBuilder htype=new StringBuilder();
        if (mHouseSellDetailBean.getBedRoomQuantity()==0 || mHouseSellDetailBean.getLivingRoomQuantity()==0){
            htype.append("-");
        }else {
            htype.append("" + mHouseSellDetailBean.getBedRoomQuantity() + "\u5ba4")
                    .append(mHouseSellDetailBean.getLivingRoomQuantity() + "\u5385");
        }

        // Floor cell: the first character of the floor description, "/", the total floor count and
        // a suffix. A description starting with "X" and 18 floors gives "X/18" plus the suffix; a
        // blank description shows "-".
        if (!StringUtils.isEmpty(mHouseSellDetailBean.getFloorLocationDesc())){
            ((TextView) get(R.id.tv_house_type)).setText(mHouseSellDetailBean.getFloorLocationDesc().substring(0,1)+"/"+mHouseSellDetailBean.getTotalFloorNumber() + "\u5c42");
        }else {
            ((TextView) get(R.id.tv_house_type)).setText("-");
        }
        RecyclerView rvHouseInfo = (RecyclerView) get(R.id.rv_house_info);
        rvHouseInfo.setHasFixedSize(true);
        rvHouseInfo.setLayoutManager(new LinearLayoutManager(mContext));
        rvHouseInfo.setNestedScrollingEnabled(false);

        // Six fixed rows in a fixed order. Each missing value falls back to a placeholder string,
        // except the recent-viewing row, which shows "-".
        List<TextLableBean> houseInfoTags = new ArrayList<>();
        houseInfoTags.add(new TextLableBean("\u623f\u6e90\u6765\u6e90:", StringUtils.isEmpty(mHouseSellDetailBean.getHouseSourceStr()) ? "\u6682\u65e0\u6570\u636e" : mHouseSellDetailBean.getHouseSourceStr()));

        StringBuilder djsj = new StringBuilder();
        // The listing row joins day and time with a comma, and only when both are present; the
        // maintenance row below follows the same rule.
        if (mHouseSellDetailBean.getListDay()==null || mHouseSellDetailBean.getListingTime() ==null){
            djsj.append("\u6682\u65e0\u6570\u636e");
        }else {
            djsj.append(mHouseSellDetailBean.getListDay()+","+mHouseSellDetailBean.getListingTime());
        }
        houseInfoTags.add(new TextLableBean("\u6302\u724c\u65f6\u95f4:", djsj.toString()));

        StringBuilder zjwh = new StringBuilder();
        if (mHouseSellDetailBean.getMaintainDateDay()==null || mHouseSellDetailBean.getMaintainDate() ==null){
            zjwh.append("\u6682\u65e0\u6570\u636e");
        }else {
            zjwh.append(mHouseSellDetailBean.getMaintainDateDay()+","+mHouseSellDetailBean.getMaintainDate());
        }
        houseInfoTags.add(new TextLableBean("\u6700\u8fd1\u7ef4\u62a4:", zjwh.toString()));
        houseInfoTags.add(new TextLableBean("\u8fd1\u671f\u53ef\u770b:", StringUtils.isEmpty(mHouseSellDetailBean.getRecentHouseViewTime()) ? "-" : mHouseSellDetailBean.getRecentHouseViewTime()));
        houseInfoTags.add(new TextLableBean("\u5e38\u89c4\u770b\u623f:", StringUtils.isEmpty(mHouseSellDetailBean.getRoutineHouseViewShortTime()) ? "\u6682\u65e0\u6570\u636e" : mHouseSellDetailBean.getRoutineHouseViewShortTime()));
        houseInfoTags.add(new TextLableBean("\u7a7a\u7f6e\u60c5\u51b5:", StringUtils.isEmpty(mHouseSellDetailBean.getHouseStatus()) ? "\u6682\u65e0\u6570\u636e" : mHouseSellDetailBean.getHouseStatus()));

        rvHouseInfo.setAdapter(new BaseRecyclerAdapter<TextLableBean>(rvHouseInfo, houseInfoTags, R.layout.item_lable_text_v5) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {
                holder.setText(R.id.tv_key, "" + item.getKey());
                // Rows from the fourth onward (position 3 and above) draw their value in fake
                // bold; the first three use normal weight.
                if (position>2){
                    TextView tvValue= (TextView) holder.getView(R.id.tv_value);
                    tvValue.getPaint().setFakeBoldText(true);
                }
                holder.setText(R.id.tv_value, item.getValue());
            }
        });

        RecyclerView rvBaseInfo = (RecyclerView) get(R.id.rv_base_info);
        rvBaseInfo.setHasFixedSize(true);
        // Two-column grid: entries fill the left cell, then the right, row by row.
        rvBaseInfo.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvBaseInfo.setNestedScrollingEnabled(false);

        List<TextLableBean> baseInfoTags = new ArrayList<>();
        baseInfoTags.add(new TextLableBean("\u6302\u724c:", mHouseSellDetailBean.getListingTime() ==null ? "\u6682\u65e0\u6570\u636e" : mHouseSellDetailBean.getListingTime()));
        // A blank entry takes the right cell beside the listing date, so orientation and floor
        // start the next row together.
        baseInfoTags.add(new TextLableBean(" ", " "));
        baseInfoTags.add(new TextLableBean("\u671d\u5411:", mHouseSellDetailBean.getMoreInfo().getBaseInfo().getOrientationName() !=null && !StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getOrientationName()) ? mHouseSellDetailBean.getMoreInfo().getBaseInfo().getOrientationName() : "\u6682\u65e0\u6570\u636e"));
        // The floor text is the description plus the total in parentheses. Only a null total
        // brings up the placeholder.
        baseInfoTags.add(new TextLableBean("\u697c\u5c42:", mHouseSellDetailBean.getTotalFloorNumber()==null ? "\u6682\u65e0\u6570\u636e" :mHouseSellDetailBean.getFloorLocationDesc()+"(\u5171"+ mHouseSellDetailBean.getTotalFloorNumber() + "\u5c42)"));
        baseInfoTags.add(new TextLableBean("\u7528\u9014:", mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyTypeName() !=null ?  mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyTypeName() : "\u6682\u65e0\u6570\u636e"));
        baseInfoTags.add(new TextLableBean("\u7c7b\u578b:", mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getBuildingTypeNameStr()));
        // Levels 1, 2 and 3 map to the A, B and C grade texts; any other value shows the ungraded
        // text.
        if (mHouseSellDetailBean.getHouseLevel()==1){
            baseInfoTags.add(new TextLableBean("\u7b49\u7ea7:", "A\u7ea7"));
        }else if (mHouseSellDetailBean.getHouseLevel()==2){
            baseInfoTags.add(new TextLableBean("\u7b49\u7ea7:", "B\u7ea7"));
        }else if (mHouseSellDetailBean.getHouseLevel()==3){
            baseInfoTags.add(new TextLableBean("\u7b49\u7ea7:", "C\u7ea7"));
        }else {
            baseInfoTags.add(new TextLableBean("\u7b49\u7ea7:", "\u672a\u5206\u7ea7"));
        }
        baseInfoTags.add(new TextLableBean("\u7f16\u53f7:", mHouseSellDetailBean.getHouseCode()!=null ?mHouseSellDetailBean.getHouseCode(): ""));


        rvBaseInfo.setAdapter(new BaseRecyclerAdapter<TextLableBean>(rvBaseInfo, baseInfoTags, R.layout.item_lable_text_v5) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {
                holder.setText(R.id.tv_key, "" + item.getKey());
                // Prefixing "" turns a null key or value into the text "null" rather than throwing
                // during binding.
                holder.setText(R.id.tv_value, "" + item.getValue());
            }
        });


    }

    /**
     * Status strip above the banner. Shelves codes "0", "1" and "3" each show a coloured strip
     * with a label and the survey summary, and hide the title bar's second right button. Code "2"
     * with status 1 and no seal hides the strip and resizes the header. After that, status 0
     * writes an invalid-listing strip, and otherwise a sealed listing writes a seal strip; these
     * later writes replace the earlier text and background.
     */
    private void initBannerInfo() {
        topFrameView = (FrameLayout)get(R.id.fl_top_view);
        if (mHouseSellDetailBean.getShelvesStatus().equals("0")){

            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_777a7f_rounded_top_10dp);

            ((TextView) get(R.id.tv_status)).setText("\u8349\u7a3f");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#ffffff"));
            // Drafts lose the share button; the same happens for codes "1" and "3" below.
            getBaseTitleBar().setRight2Button(View.GONE);
        }

        if (mHouseSellDetailBean.getShelvesStatus().equals("1")){
            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_ddedff_rounded_top_10dp);

            ((TextView) get(R.id.tv_status)).setText("\u5f85\u5ba1\u6838");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#3998FF"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#3998FF"));
            getBaseTitleBar().setRight2Button(View.GONE);
        }

        // Code "2" only changes the layout when the status is 1 and the listing is not sealed;
        // otherwise the strip keeps its earlier state.
        if (mHouseSellDetailBean.getShelvesStatus().equals("2")){

            if (mHouseSellDetailBean.getStatus()==1 && !mHouseSellDetailBean.isSeal()){

                get(R.id.ll_banner_info).setVisibility(View.GONE);
                // With no strip, the header gets full width and 280 dp height; the new size
                // applies from the next layout pass.
                topFrameView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                topFrameView.getLayoutParams().height = ViewUtils.dip2px(mContext, 280);

            }

        }

        if (mHouseSellDetailBean.getShelvesStatus().equals("3")){
            get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
            get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_ffe2e1_rounded_top_10dp);

            ((TextView) get(R.id.tv_status)).setText("\u88ab\u9a73\u56de");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#F55750"));
            ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
            ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#F55750"));
            getBaseTitleBar().setRight2Button(View.GONE);
        }

        // Invalid listing: reasons 11 to 15 each have their own label, and any other reason shows
        // the same label as 12. The summary line is hidden in every case.
        if (mHouseSellDetailBean.getStatus()==0){
            switch (mHouseSellDetailBean.getStatusReason()){
                case 11:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);

                    ((TextView) get(R.id.tv_status)).setText("\u65e0\u6548\u623f\u6e90-\u6682\u7f13");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 12:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);

                    ((TextView) get(R.id.tv_status)).setText("\u65e0\u6548\u623f\u6e90-\u5185\u6210\u4ea4");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 13:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);

                    ((TextView) get(R.id.tv_status)).setText("\u65e0\u6548\u623f\u6e90-\u5916\u6210\u4ea4");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 14:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);

                    ((TextView) get(R.id.tv_status)).setText("\u65e0\u6548\u623f\u6e90-\u4fe1\u606f\u6709\u8bef");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                case 15:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);

                    ((TextView) get(R.id.tv_status)).setText("\u65e0\u6548\u623f\u6e90-\u5176\u4ed6");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
                default:
                    get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                    get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_f55750_rounded_top_10dp);

                    ((TextView) get(R.id.tv_status)).setText("\u65e0\u6548\u623f\u6e90-\u5185\u6210\u4ea4");
                    ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                    get(R.id.tv_status_info).setVisibility(View.GONE);
                    break;
            }
        }else {
            // A sealed listing with a status other than 0: the strip label starts with the sealed
            // text. When survey image data exists, it adds a full-width space, then the lock date
            // (if set) and the unlock-mode text.
            if (mHouseSellDetailBean.isSeal()){
                StringBuilder title=new StringBuilder();
                title.append("\u5c01\u76d8\u4e2d");
                if (mHouseSellDetailBean.getSurveyImage()!=null){
                    title.append("\u3000");
                    if( mHouseSellDetailBean.getSurveyImage().getSealLockTime()==null){
                        title.append(mHouseSellDetailBean.getSurveyImage().getSealLockTime()==null?
                                "\u624b\u52a8\u89e3\u5c01":
                                "\u81ea\u52a8\u89e3\u5c01");
                    }else {
                        // Formats the lock time with the pattern yyyy-MM-dd and puts a space
                        // before the unlock-mode text.
                        title.append(DateUtil.long2String(mHouseSellDetailBean.getSurveyImage().getSealLockTime(), "yyyy-MM-dd"));
                        title.append(" ");
                        title.append(mHouseSellDetailBean.getSurveyImage().getSealLockTime()==null?
                                "\u624b\u52a8\u89e3\u5c01":
                                "\u81ea\u52a8\u89e3\u5c01");
                    }
                }

                get(R.id.ll_banner_info).setVisibility(View.VISIBLE);
                get(R.id.ll_banner_info).setBackgroundResource(R.drawable.shape_ffa912_rounded_top_10dp);
                ((TextView) get(R.id.tv_status)).setText(title.toString());
                ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextView) get(R.id.tv_status_info)).setText(mHouseSellDetailBean.getSurveyShortDesc());
                ((TextView) get(R.id.tv_status_info)).setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

    }

    private void initSurvey(SurveyImageBean imageBean) {
        if (imageBean.isOneDay()) {
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey).setVisibility(View.GONE);
            ((TextView) get(R.id.tv_survey)).setHint("\u6682\u65e0\u5b9e\u52d8");
            if (imageBean.isRecorderOrMaintainer()) {
                showSurveyImage(imageBean);
                get(R.id.view_undone_survey).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                    }
                });
            }
        } else {
            showSurveyImage(imageBean);
        }

    }

    private void showSurveyImage(SurveyImageBean imageBean) {
        if (0 == imageBean.getSurveyStatus()) {
            get(R.id.view_undone_survey).setVisibility(View.VISIBLE);
            get(R.id.view_survey).setVisibility(View.GONE);
            ((TextView) get(R.id.tv_survey)).setText("\u5b9e\u52d8\u5ba1\u6838\u4e2d");
            if (imageBean.isHasSurveyPermission()) {
                get(R.id.view_undone_survey).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mContext, HouseEsfSurveyInfoActivity.class);
                        intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                        startAnimationActivity(intent);
                    }
                });
            }
        } else if (1 == imageBean.getSurveyStatus() && imageBean.getImageList()!=null && imageBean.getImageList().size() > 0) {
            get(R.id.view_undone_survey).setVisibility(View.GONE);
            get(R.id.view_survey).setVisibility(View.VISIBLE);
            initSurveyImage(imageBean.getImageList());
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

    private void initSurveyImage(List<SurveyImageBean.ImageListBeanX> imageList) {
    }


    /**
     * Requests the operator roles. A non-null list is rendered and kept for the role dialog. A
     * failed request leaves both the list view and mRoleList as they were.
     */
    private void initRoleList() {

        AppContext.getApi().houseOperator(mHouseId, new JsonCallback(HouseRoleListResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseRoleListResponse reponse = (HouseRoleListResponse) data;
                if (reponse != null && reponse.getData() != null) {
                    // Rendering happens before the list is stored; setRoleList reads only its
                    // argument.
                    setRoleList(reponse.getData());
                    mRoleList = reponse.getData();
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
            }
        });
    }


    /**
     * An empty list leaves the section unchanged, so an adapter from an earlier load stays in
     * place.
     */
    private void setRoleList(List<HouseRoleListResponse.DataBean> data) {
        if (data.size() <= 0) {
            return;
        }

        RecyclerView rvRole = (RecyclerView) get(R.id.rv_role);
        // Vertical scrolling is disabled, so the list grows to its full height inside the page
        // scroll.
        rvRole.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRole.setNestedScrollingEnabled(false);
        rvRole.setHasFixedSize(true);
        rvRole.setFocusable(false);

        HouseRolesAdapter roleAdapter = new HouseRolesAdapter(mContext, data,mHouseSellDetailBean);
        // Role actions inside the adapter can request a full detail reload through this callback.
        roleAdapter.setOnReloadListener(new HouseRolesAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getHouseDetail();
            }
        });
        rvRole.setAdapter(roleAdapter);

    }


    /**
     * Follow records. A null record leaves the section untouched. The write button above the list
     * shows only when records exist, since the empty state has its own write button. A link with
     * the total count appears when there are more than three records.
     */
    private void initFollowList(HouseSellEsfDetailResponse.DataBean.FollowRecordBean followRecordBean) {
        if (followRecordBean == null) {
            return;
        }

        RecyclerView rvFollow = (RecyclerView) get(R.id.rv_follow);
        rvFollow.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rvFollow.setNestedScrollingEnabled(false);
        rvFollow.setHasFixedSize(true);
        rvFollow.setFocusable(false);
        // The write button is only ever made visible here, never hidden, so it stays visible if a
        // later reload returns no records.
        if (followRecordBean.getList()!=null && followRecordBean.getList().size()>0){
            get(R.id.tv_write_follow).setVisibility(View.VISIBLE);
        }

         FollowAdapter followAdapter = new FollowAdapter(mContext, followRecordBean.getList(), mHouseSellDetailBean.isFollowPermission(),false);

        // With more than three records, the link text includes the total, for example 7; tapping
        // it opens the full list.
        if (followRecordBean.getTotalCount() > 3) {
            ((TextView) get(R.id.tv_fllow)).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_fllow)).setText("\u5171" + followRecordBean.getTotalCount() + "\u6761\u8ddf\u8fdb\u8bb0\u5f55");
        }

        // The empty view is inflated against the list's parent to get its layout parameters, but
        // is not attached; the adapter shows it when its list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_part_empty_layout, (ViewGroup) rvFollow.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("\u8be5\u623f\u6e90\u6682\u65e0\u8ddf\u8fdb\u8bb0\u5f55");
        // The write button in the empty state follows the follow permission.
        if (mHouseSellDetailBean.isFollowPermission()){
            emptyView.findViewById(R.id.tv_write).setVisibility(View.VISIBLE);
        }else {
            emptyView.findViewById(R.id.tv_write).setVisibility(View.GONE);
        }
        (( TextView) emptyView.findViewById(R.id.tv_write)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEditFollowRecordActivity.class);
                intent.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                intent.putExtra("EXTRA_HOUSE_IS_RENT", true);
                startAnimationActivity(intent);
            }
        });
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setPadding(0,0,0, DensityUtil.dip2px(30));
        followAdapter.setEmptyView(emptyView);
        rvFollow.setAdapter(followAdapter);
        // Only taps on a row's more icon open the popup; taps on other child views are ignored.
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_more) {
                    showMorePopDialog((FollowBean) adapter.getData().get(position), (ImageView) view.findViewById(R.id.iv_more));
                }
            }
        });
    }

    /**
     * The popup is wrap-content wide and 36 dp tall, with focus and outside taps enabled and no
     * background dim; it is shown anchored to the tapped icon.
     */
    private void showMorePopDialog(FollowBean bean, ImageView ivMore) {
        EasyPopup mCirclePop = EasyPopup.create()
                .setContentView(mContext, R.layout.dialog_pop_house_esf_follow, -2, ViewUtils.dip2px(mContext, 36))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setAnimationStyle(R.style.Animleft)
                .setDimValue(0.4f)
                .apply();
        initItemPopView(mCirclePop, bean);
        mCirclePop.showAtAnchorView(ivMore, 0, 1);

    }

    /**
     * Popup with pin, edit and delete actions. The pin action's label and its request both follow
     * the bean's current isTop: a pinned record is unpinned, any other record is pinned.
     */
    private void initItemPopView(EasyPopup pop, FollowBean followBean) {

        TextView tvTop = (TextView) pop.findViewById(R.id.tv_top);
        TextView tvEdit = (TextView) pop.findViewById(R.id.tv_edit);
        TextView tvDelete = (TextView) pop.findViewById(R.id.tv_delete);
        if (followBean.isIsTop()) {
            tvTop.setText("\u53d6\u6d88\u7f6e\u9876");
        }
        tvTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is closed first so the loading view is not hidden behind it.
                pop.dismiss();
                if (followBean.isIsTop()) {
                    showLoadingView();
                    AppContext.getApi().setHouseFollowCancelTop(followBean.getId(), new JsonCallback(ResultDataResponse.class) {
                        @Override
                        public void onSuccess(Object data, Call call, Response response) {
                            ResultDataResponse baseEntity = (ResultDataResponse) data;
                            // Any non-null response triggers a reload, whether or not it reports
                            // success.
                            if (baseEntity != null) {
                                getHouseDetail();
                            }
                        }

                        @Override
                        public void onAfter(@Nullable Object o, @Nullable Exception e) {
                            super.onAfter(o, e);
                            hideLoadingView();
                        }
                    });
                } else {
                    showLoadingView();
                    AppContext.getApi().setHouseFollowTop(followBean.getId(), new JsonCallback(ResultDataResponse.class) {
                        @Override
                        public void onSuccess(Object data, Call call, Response response) {
                            ResultDataResponse baseEntity = (ResultDataResponse) data;
                            if (baseEntity != null) {
                                getHouseDetail();
                            }
                        }

                        @Override
                        public void onAfter(@Nullable Object o, @Nullable Exception e) {
                            super.onAfter(o, e);
                            hideLoadingView();
                        }
                    });
                }
            }
        });
        tvEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(mContext, HouseEditFollowRecordActivity.class);
                intent.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
                // Editing passes the existing record bean, so the editor opens prefilled with it.
                intent.putExtra("EXTRA_HOUSE_ESF_BEAN", followBean);
                intent.putExtra("EXTRA_HOUSE_IS_RENT", true);
                startAnimationActivity(intent);
            }
        });
        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Deleting asks for confirmation first; the popup closes after the dialog has
                // opened.
                showConfirmDialog(followBean.getId());
                pop.dismiss();
            }
        });

    }

    /**
     * Confirmation for deleting the follow record with this id. Outside taps do not dismiss it;
     * confirming sends the delete request and then closes.
     */
    private void showConfirmDialog(final int id) {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "\u5220\u9664\u8ddf\u8fdb\u8bb0\u5f55")
                        .setText(R.id.tv_content, "\u662f\u5426\u5220\u9664\u5f53\u524d\u8bb0\u5f55\uff1f")
                        .setText(R.id.tv_sure, "\u5220\u9664")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteFollow(id);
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
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();


    }

    /**
     * Deletes the record, then reloads the whole detail on any non-null response, since follow
     * records arrive inside the detail.
     */
    private void deleteFollow(int id) {
        showLoadingView();
        AppContext.getApi().deleteHouseFollow(id, new JsonCallback(ResultDataResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                ResultDataResponse baseEntity = (ResultDataResponse) data;
                if (baseEntity != null) {
                    getHouseDetail();
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });

    }

    /**
     * Same-community listings, first page only. A non-empty list is rendered. A total above 3 adds
     * a count link that opens search results for the community. A null or empty list hides the
     * section.
     */
    private void getHouseSameList() {
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, 1, new JsonCallback(HouseEsfCommonResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseEsfCommonResponse houseEsfCommonResponse = (HouseEsfCommonResponse) data;
                if (houseEsfCommonResponse != null && houseEsfCommonResponse.getData().getList() != null && houseEsfCommonResponse.getData().getList().size()>0) {
                    initSameList(houseEsfCommonResponse.getData().getList());
                    if (houseEsfCommonResponse.getData().getTotal()>3){
                        get(R.id.tv_recommend).setVisibility(View.VISIBLE);
                        ((TextView) get(R.id.tv_recommend)).setText("\u540c\u5c0f\u533a\u5728\u552e"+ houseEsfCommonResponse.getData().getTotal()+"\u5957");
                        get(R.id.tv_recommend).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Search screen extras: the community name as key, house type 2,
                                // search type 3, an empty name and the community id.
                                Intent intent = new Intent(mContext, HouseSearchResultActivity.class);
                                intent.putExtra("key",mHouseSellDetailBean.getCommuniytName());
                                intent.putExtra("housetype",2);
                                intent.putExtra("type",3);
                                intent.putExtra("name","");
                                intent.putExtra("id",mHouseSellDetailBean.getCommunityId());
                                // The count passed on is the server total plus one.
                                intent.putExtra("housecount",houseEsfCommonResponse.getData().getTotal()+1);
                                startAnimationActivity(intent);
                            }
                        });
                    }
                } else {
                    get(R.id.rl_same_layout).setVisibility(View.GONE);
                }
            }
        });
    }

    private void getHouseSellSameList(String key, String Id) {
        AppContext.getApi().getHouseSellSameList(mHouseId, key, Id, new JsonCallback(HouseEsfSameListResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseEsfSameListResponse houseSellSameResponse = (HouseEsfSameListResponse) data;
                if (houseSellSameResponse != null && houseSellSameResponse.getData() != null && houseSellSameResponse.getData().size()>0) {
                    initSameList(houseSellSameResponse.getData());
                } else {
                    get(R.id.rl_same_layout).setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Builds a new adapter over mNearbyList each time a page arrives, so the whole accumulated
     * list is bound again.
     */
    private void initNearbyList() {
        RecyclerView rvNearby = (RecyclerView) get(R.id.rv_nearby);
        rvNearby.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvNearby.setNestedScrollingEnabled(false);
        rvNearby.setHasFixedSize(true);
        rvNearby.setFocusable(false);

        HouseEsfsAdapter houseEsfsAdapter = new HouseEsfsAdapter(mContext, mNearbyList,true ,true );
        rvNearby.setAdapter(houseEsfsAdapter);
        houseEsfsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, HouseRentDetailsActivity.class);
                // Opens another instance of this screen for the tapped item's id.
                intent.putExtra(EXTRA_HOUSE_ESFS_ID, mNearbyList.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Fetches page mPage. A non-empty page is appended and the list is bound again; checkLoadData
     * then decides whether more pages exist. An empty or missing page ends paging, and on page 1
     * it hides the section. onAfter stops the load-more indicator in every outcome.
     */
    private void getHouseNearbyList() {
        AppContext.getApi().getHouseEsfNearbyCommunity(mHouseId, mPage, new JsonCallback(HouseEsfCommonResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseEsfCommonResponse houseEsfCommonResponse = (HouseEsfCommonResponse) data;
                if (houseEsfCommonResponse != null && houseEsfCommonResponse.getData().getList() != null && houseEsfCommonResponse.getData().getList().size()>0) {
                    // Appending before the section is built keeps earlier pages in place; the
                    // adapter is then rebuilt over the longer list.
                    mNearbyList.addAll(houseEsfCommonResponse.getData().getList());
                    initNearbyList();
                    checkLoadData(houseEsfCommonResponse.getData().getList().size());
                } else {
                    checkLoadData(0);
                    if (mPage==1){
                        get(R.id.rl_nearby_layout).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * A page shorter than 3 items means no further pages: 2 items ends paging, 3 keeps it going.
     * An empty page reports 0 and ends paging as well.
     */
    private void checkLoadData(int size) {
        if (size<3){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * Same layout and click handling as the nearby list, but bound to the list passed in, which is
     * not accumulated.
     */
    private void initSameList( List<HouseEsfBean> esfBeans) {
        RecyclerView rvRecommended = (RecyclerView) get(R.id.rv_recommend);
        rvRecommended.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRecommended.setNestedScrollingEnabled(false);
        rvRecommended.setHasFixedSize(true);
        rvRecommended.setFocusable(false);

        HouseEsfsAdapter esfsAdapter = new HouseEsfsAdapter(mContext, esfBeans,true, true);
        rvRecommended.setAdapter(esfsAdapter);
        esfsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, HouseRentDetailsActivity.class);
                intent.putExtra(EXTRA_HOUSE_ESFS_ID, esfBeans.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }


    /**
     * Fetches the server-defined actions. A null response hides the more button and leaves the
     * rest of the bottom bar as it was.
     */
    private void loadBottomData() {
        AppContext.getApi().houseEsfDetailBottomBtn(mHouseId, new JsonCallback(HouseEsfDetailBottomBtn.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseEsfDetailBottomBtn houseEsfDetailBottomBtn = (HouseEsfDetailBottomBtn) data;
                if (houseEsfDetailBottomBtn!=null){
                    initBottomViews(houseEsfDetailBottomBtn.getButtons());
                }else {
                    get(R.id.tv_more).setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * Shows the bottom bar. The more button appears only when buttons exist and the shelves code
     * is "2". The maintainer's avatar is cropped to a circle; the name or a placeholder is shown;
     * the call button's text depends on whether a phone number exists.
     */
    private void initBottomViews(List<HouseEsfDetailBottomBtn.ButtonsBean> buttons) {

        get(R.id.bottom_bar).setVisibility(View.VISIBLE);
        get(R.id.tv_more).setVisibility(buttons!=null && buttons.size()>0 && mHouseSellDetailBean.getShelvesStatus().equals("2")?View.VISIBLE:View.GONE);

        get(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mHouseSellDetailBean != null) {
                    showMoreDialog(buttons);
                } else {
                    ToastUtil.showTextToast("\u6b63\u5728\u51c6\u5907\u6570\u636e");
                }

            }
        });


        // The avatar loads only when a path exists; otherwise the view keeps its previous image.
        if(mHouseSellDetailBean.getMaintainUser()!=null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getAvatarPath()) ){
            Glide.with(mContext).load(mHouseSellDetailBean.getMaintainUser().getAvatarPath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) get(R.id.iv_avatar));
        }

        if(mHouseSellDetailBean.getMaintainUser()!=null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getRealName())){
            ((TextView) get(R.id.tv_maintain_user)).setText(mHouseSellDetailBean.getMaintainUser().getRealName());
        }else {
            ((TextView) get(R.id.tv_maintain_user)).setText("\u6682\u65e0");
        }
        ((TextView) get(R.id.tv_maintain)).setText("\u7ef4\u62a4\u4eba");

        get(R.id.tv_apply_maintain).setVisibility(View.GONE);
        get(R.id.tv_advisory).setVisibility(View.VISIBLE);
        // The button text is chosen from the same phone check that the tap handler repeats.
        if(mHouseSellDetailBean.getMaintainUser()!=null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getCellphone())){
            ((TextView) get(R.id.tv_advisory)).setText("\u6253\u7535\u8bdd");
        }else {
            ((TextView) get(R.id.tv_advisory)).setText("\u6682\u65e0\u7535\u8bdd");
        }
        get(R.id.tv_advisory).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Without a phone number, a tap does nothing beyond the label already shown.
                if(mHouseSellDetailBean.getMaintainUser()!=null && !StringUtils.isEmpty(mHouseSellDetailBean.getMaintainUser().getCellphone())){
                    TDevice.openDial(mContext, mHouseSellDetailBean.getMaintainUser().getCellphone());
                }
            }
        });
    }

    private void showNotShareDialog(){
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
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    private void showAddressDialog(String address) {

        new CommonDialog(mContext, R.layout.dialog_house_address) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_address,address)
                        .setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        });

            }
        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 220))
                .fromBottom()
                .showDialog();
    }

    /**
     * Owner list dialog, full width and 220 dp tall. Each row shows the owner name and a masked
     * number, and has its own call button.
     */
    private void showCallOwnerDialog(List<HouseOwnerResponse.DataBean> data) {

        new CommonDialog(mContext, R.layout.dialog_house_call_owner) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        });

                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setNestedScrollingEnabled(false);

                mRecyclerView.setAdapter(new BaseRecyclerAdapter<HouseOwnerResponse.DataBean>(
                        mRecyclerView, data, R.layout.item_house_call_owner) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseOwnerResponse.DataBean item, int position) {

                        // Keeps the first three characters and everything from index 7 on,
                        // replacing the middle with " **** ": "abcdefghijk" shows as "abc ****
                        // hijk". A number shorter than 7 characters makes substring throw.
                        final String phone = item.getCellphone().substring(0, 3) + " **** " + item.getCellphone().substring(7, item.getCellphone().length());
                        holder.setText(R.id.tv_name, item.getOwnerName())
                                .setVisible(R.id.view_line, position != realDatas.size() - 1)
                                .setText(R.id.tv_phone, phone);
                        holder.getView(R.id.tv_call).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The call uses the full, unmasked number.
                                callHouseOwner(item.getCellphone());
                            }
                        });
                    }
                });
            }


        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 220))
                .fromBottom()
                .showDialog();
    }

    /**
     * Role dialog built from mRoleList. Adapter actions can reload the detail, and the dialog
     * closes when the adapter reports an item click.
     */
    private void showRoleDialog() {
        if (mRoleList==null || mRoleList.size()==0){
            ToastUtil.showTextToast("\u6682\u65e0\u6570\u636e");
            return;
        }
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title,"\u5ba2\u6237\u8054\u7cfb\u4eba");
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);

                HouseRolesAdapter adapter = new HouseRolesAdapter(mContext, mRoleList,mHouseSellDetailBean);
                adapter.setOnReloadListener(new HouseRolesAdapter.OnReloadListener() {
                    @Override
                    public void onReload() {
                        getHouseDetail();
                    }
                });
                recyclerView.setAdapter(adapter);
                // The adapter is handed a callback that closes this dialog; the adapter decides
                // when to call it.
                adapter.setOnDialogListener(new HouseRolesAdapter.OnDialogListener() {
                    @Override
                    public void onItemClick() {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();

    }

    /**
     * More-actions dialog: a five-column grid of icons and labels built from the server's buttons,
     * or a no-data view when there are none. Each tap dispatches on the button's code string and
     * then closes the dialog.
     */
    private void showMoreDialog(List<HouseEsfDetailBottomBtn.ButtonsBean> buttons) {

        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                // With no buttons, the no-data view is shown and no grid or click handling is set
                // up.
                if(buttons==null || buttons.size()==0){
                    holder.getView(R.id.ll_notdata).setVisibility(View.VISIBLE);
                    return;
                }

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
                recyclerView.setNestedScrollingEnabled(false);

                BaseRecyclerAdapter<HouseEsfDetailBottomBtn.ButtonsBean> adapter = new BaseRecyclerAdapter<HouseEsfDetailBottomBtn.ButtonsBean>(recyclerView,buttons,R.layout.item_text_icon_v) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseEsfDetailBottomBtn.ButtonsBean item, int position) {
                        holder.setText(R.id.tv_text,item.getButtonName());

                       // The placeholder shows while each icon URL loads.
                       RequestOptions options = new RequestOptions().placeholder(R.drawable.sample_placeholder);
                      Glide.with(mContext).load(item.getIcon()).apply(options).into((ImageView) holder.getView(R.id.iv_icon));
                    }
                };

                recyclerView.setAdapter(adapter);

                getLayoutInflater().inflate(R.layout.view_house_more_empty_layout, (ViewGroup) recyclerView.getParent(), false);

                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HouseEsfDetailBottomBtn.ButtonsBean>() {
                    @Override
                    public void onItemClick(View v, HouseEsfDetailBottomBtn.ButtonsBean item, int position) {

                        // Codes are matched as strings; any code without a case shows an
                        // unsupported-action toast.
                        switch (buttons.get(position).getButton()){
                            case "1":
                                // Codes "1" and "3" fetch the address or the owners first, and
                                // open their dialogs only when data arrives.
                                getHouseAddress();
                                break;
                            case "3":
                                getHouseOwner();
                                break;
                            case "6":
                                // Codes "6" and "7" open the same seal screen with the full
                                // record; only the seal flag differs: false for "6", true for "7".
                                Intent intent6 = new Intent(mContext, HouseEsfStatusSealActivity.class);
                                intent6.putExtra("EXTRA_HOUSE_DETAIL_BEAN", mHouseSellDetailBean);
                                intent6.putExtra("EXTRA_HOUSE_IS_SEAL_ON", false);
                                startAnimationActivity(intent6);


                                break;
                            case "7":
                                Intent intent7 = new Intent(mContext, HouseEsfStatusSealActivity.class);
                                intent7.putExtra("EXTRA_HOUSE_DETAIL_BEAN", mHouseSellDetailBean);
                                intent7.putExtra("EXTRA_HOUSE_IS_SEAL_ON", true);
                                startAnimationActivity(intent7);

                                break;
                            case "8":
                                // Codes "8" and "9" open the valid-status and invalid-status
                                // screens with the listing id.
                                Intent intent8 = new Intent(mContext, HouseEsfStateValidActivity.class);
                                intent8.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent8);

                                break;
                            case "9":
                                Intent intent9 = new Intent(mContext, HouseEsfStatusInvalidActivity.class);
                                intent9.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent9);

                                break;
                            case "10":

                                // Code "10" opens the same web edit form as the edit button, but
                                // in the web activity that shows a title.
                                Intent intent10 = new Intent(mContext, WebViewJsActivity.class);
                                intent10.putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF+"houseId="+mHouseId+"&houseSellType=2&");
                                intent10.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent10);

                                break;
                            case "11":
                                // Code "11" asks for confirmation before taking the listing off
                                // the outside site.
                                showOffOutSiteDialog();
                                break;

                            case "13":
                                // Code "13" opens the entrust manager without EXTRA_TYPE, unlike
                                // startEntrustManager.
                                Intent intent13 = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
                                intent13.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent13);

                                break;
                            case "14":
                                Intent intent14 = new Intent(mContext, HouseEsfSurveyActivity.class);
                                intent14.putExtra("EXTRA_HOUSE_ID", mHouseId);
                                startAnimationActivity(intent14);

                                break;
                            case "16":
                                // Code "16" is started for result, so onActivityResult can
                                // schedule a reload.
                                Intent intent16 = new Intent(mContext, HouseTitleDescActivity.class);
                                intent16.putExtra("houseid", mHouseId);
                                startAnimationActivityForResult(intent16, HOUSE_TITLE_DESC_REQUEST_CODE);

                                break;
                            case "15":
                                // Without key info it shows a toast, and the dialog still closes
                                // after the switch.
                                if (mHouseSellDetailBean.getKeyInfo() == null){
                                    ToastUtil.showTextToast("\u6682\u65e0\u94a5\u5319\u4fe1\u606f...");
                                    break;
                                }
                                Intent intent15 = new Intent(mContext, HouseEsfKeyDetailActivity.class);
                                intent15.putExtra("EXTRA_KEY_ID", mHouseSellDetailBean.getKeyInfo().getId());
                                startAnimationActivityForResult(intent15, HOUSE_KEY_REQUEST_CODE);
                                break;
                            default:
                                ToastUtil.showTextToast("\u6682\u4e0d\u652f\u6301\u64cd\u4f5c");
                                break;
                        }
                        // The dialog closes after every tap, including unsupported codes.
                        dismiss();
                    }
                });

            }
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();

        if(buttons!=null && buttons.size()!=0){
            for (HouseEsfDetailBottomBtn.ButtonsBean button : buttons) {
                if (button.getButton().equals("14")){
                    break;
                }


            }
        }


    }

    /**
     * Draws the collect button: a red or grey icon above the text, with label and text colour
     * chosen from the same flag.
     */
    private void initFocusState(boolean isFocus) {
        Drawable drawable = null;
        if (isFocus){
            drawable=getResources().getDrawable(R.mipmap.icon_collection_red);
        }else {
            drawable=getResources().getDrawable(R.mipmap.icon_collection_hui);
        }
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) get(R.id.tv_collection)).setCompoundDrawables(null, drawable, null, null);
        ((TextView) get(R.id.tv_collection)).setText(isFocus == true ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8");
        ((TextView) get(R.id.tv_collection)).setTextColor(Color.parseColor(isFocus == true ? "#F55750" : "#666666"));
    }

    /**
     * focusId is the requested new state. On code 0 the local flag flips and only the collect
     * button is redrawn, without a full reload; any other code leaves everything unchanged and
     * shows no message.
     */
    private void focusToggle(boolean focusId, String focusType) {
           AppContext.getApi().focusToggle(focusId, focusType, mHouseId, new JsonCallback(BaseEntity.class){
               @Override
               public void onSuccess(Object data, Call call, Response response) {
                   BaseEntity baseEntity=(BaseEntity) data;
                   if (baseEntity.getCode()==0){
                       mHouseSellDetailBean.setIsFocus(!mHouseSellDetailBean.isIsFocus());
                       initFocusState(mHouseSellDetailBean.isIsFocus());
                   }
               }
           });
    }

    /**
     * Fetches the owners. A non-empty list opens the call dialog, an empty one shows a toast, and
     * a request error shows its own toast. onAfter hides the loading view in every case.
     */
    private void getHouseOwner() {
        showLoadingView();
        AppContext.getApi().getHouseOwner(mHouseId, new JsonCallback(HouseOwnerResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseOwnerResponse houseOwnerResponse = (HouseOwnerResponse) data;
                // The response itself is cast and used without a null check; only its data list is
                // checked.
                if(houseOwnerResponse.getData()!=null && houseOwnerResponse.getData().size()>0){
                    showCallOwnerDialog(houseOwnerResponse.getData());
                }else {
                    ToastUtil.showTextToast("\u6682\u65e0\u4e1a\u4e3b\u4fe1\u606f...");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showTextToast("\u83b7\u53d6\u4e1a\u4e3b\u4fe1\u606f\u5931\u8d25");

            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });


    }

    /**
     * Fetches the address. Null data shows a toast, otherwise the address dialog opens; errors
     * show a separate toast.
     */
    private void getHouseAddress() {
        showLoadingView();
        AppContext.getApi().getHouseAddress(mHouseId, new JsonCallback(HouseEsfDetailAddressResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                HouseEsfDetailAddressResponse detailAddressResponse = (HouseEsfDetailAddressResponse) data;
                if(detailAddressResponse.getData()==null){
                    ToastUtil.showTextToast("\u6682\u65e0\u623f\u6e90\u5730\u5740\u4fe1\u606f...");
                }else {
                    showAddressDialog(detailAddressResponse.getData().getAddress());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showTextToast("\u83b7\u53d6\u623f\u6e90\u5730\u5740\u4fe1\u606f\u5931\u8d25");

            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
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
                    })
                            .setText(R.id.tvAddressDetail,address);
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void showHouseOwnerDialog(final List<HouseOwnerResponse.DataBean> houseOwner) {
        houseOwner.get(0).setCheck(true);
        new CommonDialog(mContext, R.layout.dialog_house_esf_call_owner) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                })
                        .setOnClick(R.id.tv_call, new NoDoubleClickListener() {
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
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setNestedScrollingEnabled(false);

                final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseOwnerResponse.DataBean>(
                        mRecyclerView, houseOwner, R.layout.item_pop_text_icon) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseOwnerResponse.DataBean item, int position) {
                        TextView textView = (TextView) holder.getView(R.id.tv_text);
                        holder.setText(R.id.tv_text, item.getDesc())
                                .setVisible(R.id.iv_icon, item.isCheck())
                                .setVisible(R.id.view_line, position != realDatas.size() - 1);
                        textView.setTextColor(Color.parseColor(item.isCheck() ? "#F55750" : "#333333"));
                    }
                };
                mRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HouseOwnerResponse.DataBean>() {
                    @Override
                    public void onItemClick(View v, HouseOwnerResponse.DataBean item, int position) {
                        for (int i = 0; i < houseOwner.size(); i++) {
                            houseOwner.get(i).setCheck(false);
                        }
                        houseOwner.get(position).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void callHouseOwnersss(String phone) {

        AppContext.getApi().houseAddressLog(mHouseId, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) data;
                if (baseEntity.getCode() == 0) {
                    TLog.d("\u901a\u77e5\u670d\u52a1\u7aef\u751f\u6210\u67e5\u770b\u5730\u5740\u65e5\u5fd7\u6210\u529f");
                }
            }
        });

        Intent intent = new Intent(mContext, HouseEditFollowRecordActivity.class);
        intent.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
        startAnimationActivity(intent);
        TDevice.openDial(mContext, phone);
    }

    /**
     * Call flow: it asks the server to log the view (the result is only written to the debug log),
     * opens the follow editor as a rental, then starts the dialer, so the editor is waiting when
     * the user returns from the call.
     */
    private void callHouseOwner(String phone) {

        // The log request is fire-and-forget; the editor and the dialer open without waiting for
        // it.
        AppContext.getApi().houseAddressLog(mHouseId, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) data;
                if (baseEntity.getCode() == 0) {
                    TLog.d("\u901a\u77e5\u670d\u52a1\u7aef\u751f\u6210\u67e5\u770b\u5730\u5740\u65e5\u5fd7\u6210\u529f");
                }
            }
        });

        Intent intent = new Intent(mContext, HouseEditFollowRecordActivity.class);
        intent.putExtra("EXTRA_HOUSE_ESF_ID", mHouseId);
        intent.putExtra("EXTRA_HOUSE_IS_RENT", true);
        startAnimationActivity(intent);
        TDevice.openDial(mContext, phone);
    }

    /**
     * Confirmation for taking the listing off the outside site, at 70 % of the screen width.
     * Confirming calls offHouseOutSiteInfo and closes the dialog.
     */
    private void showOffOutSiteDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "\u662f\u5426\u4e0b\u67b6")
                        .setText(R.id.tv_content, "\u4f60\u786e\u5b9a\u8981\u628a\u5f53\u524d\u623f\u6e90\u5916\u7f51\u4e0b\u67b6\u5417\uff1f")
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
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void showConfirmDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "\u8f6c\u4e3a\u6709\u6548\u623f\u6e90")
                        .setText(R.id.tv_content, "\u4f60\u786e\u5b9a\u8981\u628a\u5f53\u524d\u623f\u6e90\u8f6c\u4e3a\u6709\u6548\u623f\u6e90\uff1f")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Takes the listing off the outside site. Code 0 reloads the detail; any other code leaves the
     * screen as it is.
     */
    private void offHouseOutSiteInfo() {
        showLoadingView();
        AppContext.getApi().offHouseOUtSiteInfo(mHouseId, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                if (((BaseEntity)data).getCode()==0){
                    getHouseDetail();
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });

    }


    /**
     * Results matter only with RESULT_OK. For either request code, a "data" extra of true, which
     * is also the default when the extra is absent, sets isReLoadData. Results are delivered
     * before onResume, so the reload happens in the onResume that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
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

    /**
     * Moves to the next page, limits the indicator to 2 s, then fetches. With mPage at 1, the
     * first pull requests page 2.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPage += 1;
        // finishLoadMore(2000) ends the indicator after that delay at the latest; onAfter in
        // getHouseNearbyList may end it sooner.
        refreshLayout.finishLoadMore(2000);
        getHouseNearbyList();
    }
}
