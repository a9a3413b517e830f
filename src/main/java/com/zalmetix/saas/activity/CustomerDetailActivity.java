/*
 * Shows one customer's detail screen: profile, tags, base info, buying requirements, and a tabbed
 * list of visit reports, follow-ups, and, for linked customers, visit history and entrusts.
 * initData reads the customer id and list bean from the Intent and starts three requests.
 * getCustomerDetail fills the header and computes isPermission, which later decides the bottom
 * bar, the report entry, buy-info editing and the entrust adapter. Each tab's data lands in its
 * own adapter field, and selecting a tab swaps that adapter or the shared empty adapter into the
 * single RecyclerView. EventBus events set a reload flag that onResume consumes, or re-fetch
 * entrusts; the transfer and validity actions end by posting an edit event and closing the screen.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.FollowAdapter;
import com.zalmetix.saas.adapter.PickHouseEntrustSubAdapter;
import com.zalmetix.saas.adapter.PickHouseVisitHistoryAdapter;
import com.zalmetix.saas.adapter.RequestVisitCustomerAdapter;
import com.zalmetix.saas.entity.CustomerBean;
import com.zalmetix.saas.entity.CustomerDetailResponse;
import com.zalmetix.saas.entity.CustomerFollowedOverViewResponse;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.entity.PickHouseVisitDetailResponse;
import com.zalmetix.saas.entity.PurposeListBean;
import com.zalmetix.saas.entity.RequestCustomerListResponse;
import com.zalmetix.saas.entity.SpareCellphonesBean;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.google.android.material.tabs.TabLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.EmptyAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one customer, keyed by the int id in EXTRA_CUSTOMER_ID. Every list section reuses
 * mRecyclerView and swaps adapters into it, so each adapter field stays null until its request
 * returns a non-empty result.
 */
public class CustomerDetailActivity extends BaseBackMVCActivity {

    /**
     * Read with getIntExtra and default 0, so a caller that omits it makes every request use
     * customer id 0.
     */
    public static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";
    /**
     * Optional Serializable extra; it is passed on only when the report entry is tapped, and that
     * click does nothing while it is null.
     */
    public static final String EXTRA_CUSTOMER_LIST_BEAN = "EXTRA_CUSTOMER_LIST_BEAN";

    /**
     * Set only by a successful detail request; click handlers check it for null before using it,
     * because the request is asynchronous.
     */
    private CustomerBean mCustomerBean;
    private CustomerListBean mCustomerListBean;
    /**
     * Copied from the Intent in initData and passed to every customer request and to the
     * follow-record screens.
     */
    private int mCustomerId;
    /**
     * Computed in fillDataToViews; before the detail request returns it is false, so tabs, buy
     * info and entrusts built earlier treat the user as having no rights.
     */
    private boolean isPermission;
    /**
     * Built on the first tap of the more button and reused on later taps.
     */
    private CommonDialog mBottomDialog;
    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private FollowAdapter mFollowAdapter;
    private View mEmptyView;
    private PickHouseVisitHistoryAdapter mVisitHistoryAdapter;
    private PickHouseEntrustSubAdapter mEntrustAdapter;
    private RequestVisitCustomerAdapter mRequestVisitCustomerAdapter;
    /**
     * Request code for the staff picker; onActivityResult only acts on a result with this code.
     */
    private final int SELECT_STAFF = 0X11;
    /**
     * Page number sent with the visit-history request; nothing here changes it from 1.
     */
    private int mPage = 1;
    /**
     * Tab titles in fixed order: the tab listener finds a tab's content by comparing its text with
     * these entries, so reordering them changes which adapter each tab shows.
     */
    private String[] mTitles = {"带看","跟进","轨迹","委托"};


    /**
     * Reloads the detail and the latest follow-ups once after a reload event, 300 ms after
     * resuming; the visit-report list is not refetched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isReLoadData) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared inside the delayed task, so the reload runs only once
                    // per flagged resume.
                    isReLoadData = false;
                    getCustomerDetail();
                    getFollowLatest();
                }
            },300);
        }
    }

    /**
     * Sets up the shared list and its empty view and routes the listed buttons to onNoDoubleClick.
     */
    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        isShowTopGradient(false);
        mRecyclerView = get(R.id.recyclerView);
        // The layout manager refuses vertical scrolling, so together with nested scrolling being
        // off the list does not scroll itself and scrolling is left to an enclosing view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // Inflated against the list's parent for layout params but not attached; it is handed to
        // the shared empty adapter, and each tab rewrites its text.
        mEmptyView = getLayoutInflater().inflate(R.layout.view_part_empty_layout,(ViewGroup) mRecyclerView.getParent(),false);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无报备带看");
        mEmptyView.findViewById(R.id.tv_empty).setPadding(0,0,0, DensityUtil.dip2px(30));
        // The empty view's initial text matches the first tab, because getCustomerVisitRequest may
        // attach the empty adapter before any tab is selected.
        mEmptyAdapter.setEmptyView(mEmptyView);
        setOnClickListener(this,R.id.rl_report,R.id.tv_create_buyinfo,R.id.tv_edit_buyinfo,R.id.tv_more,R.id.tv_contact,R.id.tv_follow_record_count,R.id.tv_follow_record);

    }

    /**
     * Order matters only for the loading view: it is shown first and hidden in getCustomerDetail's
     * onAfter, whether the call succeeds or fails.
     */
    @Override
    protected void initData() {
        showLoadingView();
        // A missing extra gives 0.
        mCustomerId = getIntent().getIntExtra(EXTRA_CUSTOMER_ID,0);
        mCustomerListBean = (CustomerListBean) getIntent().getSerializableExtra(EXTRA_CUSTOMER_LIST_BEAN);
        getCustomerDetail();
        getFollowLatest();
        getCustomerVisitRequest();
    }

    /**
     * Only the first two tabs are added here; the other two are appended by getCustomerDetail when
     * the customer has source terminals.
     */
    @Override
    protected void initViewData() {
        mTabLayout = get(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));
        // Only onTabSelected acts; unselect and reselect are left empty, so tapping the current
        // tab does not refresh its list.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                get(R.id.ll_report).setVisibility(View.GONE);
                get(R.id.tv_follow_record_count).setVisibility(View.GONE);

                // Each branch attaches the tab's adapter, or, while that adapter is still null,
                // the shared empty adapter with a tab-specific message.
                if (mTitles[0].equals(tab.getText())) {
                    if (mRequestVisitCustomerAdapter != null) {
                        mRecyclerView.setAdapter(mRequestVisitCustomerAdapter);
                    } else {
                        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无报备带看");
                        mRecyclerView.setAdapter(mEmptyAdapter);
                    }
                    // The report area is hidden at the top of every selection and shown again only
                    // on the first tab, when the user has permission and
                    // UserPermissionUtil.isEnterRequest() allows it.
                    if(isPermission && UserPermissionUtil.isEnterRequest()){
                        get(R.id.ll_report).setVisibility(View.VISIBLE);
                    }
                } else if (mTitles[1].equals(tab.getText())) {
                    get(R.id.tv_follow_record_count).setVisibility(View.VISIBLE);
                    if (mFollowAdapter != null) {
                        mRecyclerView.setAdapter(mFollowAdapter);
                    } else {
                        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无跟进记录");
                        mRecyclerView.setAdapter(mEmptyAdapter);
                    }
                } else if (mTitles[2].equals(tab.getText())) {
                    if (mVisitHistoryAdapter != null) {
                        mRecyclerView.setAdapter(mVisitHistoryAdapter);
                    } else {
                        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无访客轨迹");
                        mRecyclerView.setAdapter(mEmptyAdapter);
                    }
                }else if (mTitles[3].equals(tab.getText())) {
                    if (mEntrustAdapter != null) {
                        mRecyclerView.setAdapter(mEntrustAdapter);
                    } else {
                        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无委托信息");
                        mRecyclerView.setAdapter(mEmptyAdapter);
                    }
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
     * Shared placeholder with an empty list; its empty view is the one inflated in initView, and
     * its text reflects the last tab that fell back to it.
     */
    private EmptyAdapter mEmptyAdapter = new EmptyAdapter(mContext,new ArrayList());

    /**
     * Fetches the follow-up overview; only a response with a non-null data object and list reaches
     * initFollowList, so otherwise the count text and the follow adapter keep their old state.
     */
    private void getFollowLatest(){
        AppContext.getApi().customerFollowLatest(mCustomerId, new JsonCallback(CustomerFollowedOverViewResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                CustomerFollowedOverViewResponse response1 = (CustomerFollowedOverViewResponse) t;
                if (response1 != null && response1.getData() != null && response1.getData().getList() != null) {
                    initFollowList(response1.getData());
                }
            }
        });
    }

    /**
     * 报备查询
     */
    private void getCustomerVisitRequest() {
        // On a non-empty list the report adapter is attached immediately, because the first tab is
        // the one selected at start.
        AppContext.getApi().getCustomerVisitRequest(mCustomerId, new JsonCallback(RequestCustomerListResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                RequestCustomerListResponse response1 = (RequestCustomerListResponse) t;
                if (response1.getData() != null && response1.getData().getList() != null && response1.getData().getList().size() > 0) {
                    mRequestVisitCustomerAdapter = new RequestVisitCustomerAdapter(mContext,response1.getData().getList());
                    mRecyclerView.setAdapter(mRequestVisitCustomerAdapter);

                    mRequestVisitCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            intent.putExtra("EXTRA_URL",
                                    String.format(AppConfig.WEB_REQUEST_DETAIL,response1.getData().getList().get(position).getRegisterVisitId()));
                            startAnimationActivity(intent);
                        }
                    });
                } else {
                    // An empty or missing list attaches the empty adapter, which still carries
                    // whatever text its empty view last had.
                    mRecyclerView.setAdapter(mEmptyAdapter);
                }
            }
        });
    }



    /**
     * Loads the customer, fills the views, and for customers with source terminals adds the
     * visit-history and entrust tabs and fetches their data by the WeChat customer id.
     */
    private void getCustomerDetail() {
        AppContext.getApi().getCustomerDetail(mCustomerId, new JsonCallback(CustomerDetailResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                CustomerDetailResponse customerDetailResponse = (CustomerDetailResponse) t;
                if (customerDetailResponse.getData() != null) {
                    mCustomerBean = customerDetailResponse.getData();
                    fillDataToViews();

                    // The tab-count check keeps a reload from onResume from appending the two
                    // extra tabs a second time: after the first load the count is 4, which is not
                    // below 3.
                    if(mCustomerBean.getSourceTerminals()!=null && mCustomerBean.getSourceTerminals().size()>0 && mTabLayout.getTabCount()<3) {
                        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[2]));
                        getPickHouseVisitHistory(mCustomerBean.getWechatCustomerId());
                        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[3]));
                        getAnalystEntrustsList(mCustomerBean.getWechatCustomerId());
                    }
                }
            }

            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);
                // Runs after success or failure, ending the loading view shown in initData or by
                // the reload.
                hideLoadingView();
            }
        });
    }

    /**
     * One handler for all buttons registered in initView; any other id falls through to the
     * default branch and closes the screen.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.rl_report:
                if (mCustomerListBean != null) {
                    Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                    intent.putExtra("EXTRA_CUSTOMER_LIST_BEAN", mCustomerListBean);
                    startAnimationActivity(intent);
                }
                break;
            case R.id.tv_create_buyinfo:
            // Create and edit both open the same buy-info screen with the current bean, which is
            // null if the detail has not loaded yet.
            case R.id.tv_edit_buyinfo:
                Intent intent = new Intent(mContext, CustomerBuyInfoActivity.class);
                intent.putExtra("EXTRA_CUSTOMER_BEAN", mCustomerBean);
                startAnimationActivity(intent);
                break;
            case R.id.tv_more:
                if(mCustomerBean == null){
                    ToastUtil.showTextToast("正在准备数据...");
                    return;
                }
                showBottomDialog();
                break;
            case R.id.tv_contact:
                if(mCustomerBean == null){
                    ToastUtil.showTextToast("正在准备数据...");
                    return;
                }
                // With spare numbers the user picks one in a dialog; without them the
                // follow-record editor opens and the dialer starts with the main number.
                if(mCustomerBean.getSpareCellphones()!=null && mCustomerBean.getSpareCellphones().size()>0){
                    showHouseOwnerDialog(mCustomerBean.getSpareCellphones());
                }else {
                    Intent contactIntent = new Intent(mContext, CustomerEditFollowRecordActivity.class);
                    contactIntent.putExtra("EXTRA_CUSTOMER_ID", mCustomerId);
                    startAnimationActivity(contactIntent);
                    TDevice.openDial(mContext, mCustomerBean.getCustomerCellphone());
                }

                break;
            case R.id.tv_follow_record_count:
                Intent recordListIntent = new Intent(mContext, CustomerFollowRecordActivity.class);
                recordListIntent.putExtra("EXTRA_CUSTOMER_ID", mCustomerId);
                // Passes isPermission so the record list knows whether new follow-ups may be
                // created.
                recordListIntent.putExtra("EXTRA_CUSTOMER_IS_CAN_CREATE_FOLLOW", isPermission);
                startAnimationActivity(recordListIntent);
                break;
            case R.id.tv_follow_record:
                Intent recordIntent = new Intent(mContext, CustomerEditFollowRecordActivity.class);
                recordIntent.putExtra("EXTRA_CUSTOMER_ID", mCustomerId);
                startAnimationActivity(recordIntent);
                break;
            default:finishAnimationActivity();break;
        }
    }
    

    /**
     * Fills every section of the detail view from mCustomerBean; it runs again on each reload, so
     * each section sets its own visibility.
     */
    private void fillDataToViews() {
        // The user has rights if the maintainer has left, or if the cached user id string equals
        // the maintainer id as a string; for example maintainer 42 and cached id "42" match.
        isPermission = mCustomerBean.isMaintainUserLeaved() || UserCacheUtil.getUserId().equals(String.valueOf(mCustomerBean.getMaintainUser()));
        get(R.id.bottom_bar).setVisibility(isPermission ? View.VISIBLE : View.GONE);
        get(R.id.view_gradient).setVisibility(isPermission ? View.VISIBLE : View.GONE);
        if(isPermission && UserPermissionUtil.isEnterRequest()){
            get(R.id.ll_report).setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayCircleImage(AppContext.context(), mCustomerBean.getAvatarPath(), ((ImageView) get(R.id.user_avatar)), R.mipmap.icon_default_avatar);
        ((TextView) get(R.id.tv_customer_name)).setText(mCustomerBean.getCustomerName()+" "+mCustomerBean.getGender());
        // A valid customer shows its level as a rating; an invalid one hides the rating and shows
        // the invalid marker instead.
        if (mCustomerBean.isValid()) {
            get(R.id.ratingBar_hots).setVisibility(View.VISIBLE);
            get(R.id.iv_invalid).setVisibility(View.GONE);
            ((RatingBar) get(R.id.ratingBar_hots)).setRating(mCustomerBean.getCustomerLevel());
        } else {
            get(R.id.ratingBar_hots).setVisibility(View.GONE);
            get(R.id.iv_invalid).setVisibility(View.VISIBLE);
        }

        // The WeChat row is shown only for a bound account with a non-empty nickname; its
        // clickable suffix passes the nickname to WxShareAndLoginUtils.openWeChat.
        if(mCustomerBean.isWechatBinded() && !StringUtils.isEmpty(mCustomerBean.getWechatNickName())){
            get(R.id.ll_wechat).setVisibility(View.VISIBLE);
            SpanUtils.with((TextView) get(R.id.tv_wechat_name))
                    .append(mCustomerBean.getWechatNickName())
                    .append("　"+"复制").setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WxShareAndLoginUtils.openWeChat(mContext,mCustomerBean.getWechatNickName());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The span's color is replaced with main_red and its default link underline is
                    // removed.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.main_red));
                    ds.setUnderlineText(false);
                }
            }).create();
        }
        // Tag texts are built in this order: linked tags, then requirement tags, then free labels
        // from the server.
        List<String> list = new ArrayList<>();
        // One identical linked tag is added per source terminal, so two terminals give two linked
        // tags.
        if(mCustomerBean.getSourceTerminals()!=null && mCustomerBean.getSourceTerminals().size()>0) {
            for (int i = 0; i < mCustomerBean.getSourceTerminals().size(); i++) {
                list.add("已关联");
            }
        }
        if(mCustomerBean.getCustomerRequirement()!=null && mCustomerBean.getCustomerRequirement().size()>0) {
            for (int i = 0; i < mCustomerBean.getCustomerRequirement().size(); i++) {
                // Only codes "1" and "2" produce a tag; any other requirement code is skipped.
                switch (mCustomerBean.getCustomerRequirement().get(i)){
                    case "1":list.add("求购二手");break;
                    case "2":list.add("求购新房");break;
                }
            }
        }
        if(mCustomerBean.getCustomerLabel()!=null) {
            list.addAll(mCustomerBean.getCustomerLabel());
        }
        final TagFlowLayout flowLayout = get(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(list){

            // Styling is chosen by the tag text, so a server label equal to one of the fixed texts
            // gets the same style.
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, flowLayout, false);

                if("已关联".equals(s)) {
                    // The check looks at the whole terminal list, not the tag's own entry, so
                    // every linked tag gets the same icon and colors: the WeChat style if any
                    // terminal equals "FXB_APPLETS", otherwise the other one.
                    if (mCustomerBean.getSourceTerminals() != null && mCustomerBean.getSourceTerminals().size() > 0 && mCustomerBean.getSourceTerminals().contains("FXB_APPLETS")) {
                        Drawable img = getResources().getDrawable(R.mipmap.icon_small_wechat);
                        // setCompoundDrawables needs explicit bounds; they are set to the
                        // drawable's minimum size.
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        textView.setCompoundDrawables(img, null, null, null);
                        textView.setBackgroundColor(Color.parseColor("#57B735"));
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        Drawable img = getResources().getDrawable(R.mipmap.icon_xiongmao);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        textView.setCompoundDrawables(img, null, null, null);
                        textView.setBackgroundColor(Color.parseColor("#F55850"));
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                // Requirement tags get their own fill and text colors; server labels keep the item
                // layout's defaults.
                if("求购二手".equals(s) || "求购新房".equals(s)){
                    textView.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    textView.setTextColor(Color.parseColor("#F55750"));
                }

                textView.setText(s);

                return textView;
            }
        });

        initBaseInfo();
        initBuyInfo(mCustomerBean.getBuyInfo());

    }

    /**
     * Builds the two-column key/value grid of base info: six rows, from customer number to last
     * maintenance.
     */
    private void initBaseInfo(){
        RecyclerView recyclerView = get(R.id.rv_base_info);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.setNestedScrollingEnabled(false);
        List<TextLableBean> infoList = new ArrayList<>();
        infoList.add(new TextLableBean("客户编号",mCustomerBean.getId()+""));
        infoList.add(new TextLableBean("客户来源",mCustomerBean.getCustomerSourceName()));
        infoList.add(new TextLableBean("录入人",mCustomerBean.getInUserName()));
        // A departed maintainer's name gets a suffix, matching the case where isPermission is
        // granted to everyone.
        infoList.add(new TextLableBean("维护人",mCustomerBean.getMaintainUserName()+ (mCustomerBean.isMaintainUserLeaved() ? "（已离职）" : "")));
        // getSubDayTime describes the creation date relative to now; when it returns empty only
        // the raw date is shown, otherwise the description followed by the date in parentheses.
        String infoDateDes = DateUtil.getSubDayTime(mCustomerBean.getInDate(),new Date());
        if(StringUtils.isEmpty(infoDateDes)) {
            infoList.add(new TextLableBean("创建时间", mCustomerBean.getInDate()));
        } else {
            infoList.add(new TextLableBean("创建时间", infoDateDes + "（" + mCustomerBean.getInDate() + "）"));
        }

        String maintainDateDes = DateUtil.getSubDayTime(mCustomerBean.getLastMaitainDate(),new Date());
        if(StringUtils.isEmpty(maintainDateDes)){
            // If both the description and the date are empty, a placeholder is shown instead of an
            // empty value.
            infoList.add(new TextLableBean("最近维护", StringUtils.isEmpty(mCustomerBean.getLastMaitainDate())?"暂无":mCustomerBean.getLastMaitainDate()));
        } else {
            infoList.add(new TextLableBean("最近维护", maintainDateDes + "（" + mCustomerBean.getLastMaitainDate() + "）"));
        }

        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView,infoList,R.layout.item_lable_text_v2) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean textLableBean, int position) {
                 // Concatenation with an empty string turns key and value into Strings for
                 // setText.
                 holder.setText(R.id.tv_key,""+textLableBean.getKey())
                        .setText(R.id.tv_value,""+textLableBean.getValue());
            }
        });
    }

    /**
     * Shows the buying requirements, or for a customer without them, an empty state that only a
     * user with rights can act on.
     */
    private void initBuyInfo(CustomerBean.BuyInfoBean buyInfoBean){
        if(buyInfoBean == null){
            // Users with rights see the empty image and create button; others lose the whole
            // buy-info block.
            if(isPermission) {
                get(R.id.iv_empty_buyinfo).setVisibility(View.VISIBLE);
                get(R.id.tv_create_buyinfo).setVisibility(View.VISIBLE);
            }else {
                get(R.id.ll_buy_info).setVisibility(View.GONE);
            }
            return;
        }

        get(R.id.iv_empty_buyinfo).setVisibility(View.GONE);
        get(R.id.tv_create_buyinfo).setVisibility(View.GONE);
        get(R.id.tv_edit_buyinfo).setVisibility(isPermission ? View.VISIBLE : View.GONE);
        get(R.id.ll_area_estate).setVisibility(View.VISIBLE);

        RecyclerView recyclerView = get(R.id.rv_requirement);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.setNestedScrollingEnabled(false);
        // Eight fixed requirement rows, in the same two-column grid as the base info.
        List<TextLableBean> infoList = new ArrayList<>();
        infoList.add(new TextLableBean("物业类型",buyInfoBean.getPropertyTypeName()));
        infoList.add(new TextLableBean("预算总价",buyInfoBean.getTotalBudget()));
        infoList.add(new TextLableBean("面积要求",buyInfoBean.getAreaRequirement()));

        infoList.add(new TextLableBean("意向户型",buyInfoBean.getHouseTypeName()));
        infoList.add(new TextLableBean("楼层要求",buyInfoBean.getFloorRequirementName()));
        infoList.add(new TextLableBean("购房目的",buyInfoBean.getPurchasePurposeName()));
        infoList.add(new TextLableBean("装修要求",buyInfoBean.getDecorationRequirementName()));
        infoList.add(new TextLableBean("朝向要求",buyInfoBean.getOrientationRequirementName()));

        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView,infoList,R.layout.item_lable_text_v2) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean textLableBean, int position) {
                holder.setText(R.id.tv_key,""+textLableBean.getKey())
                        .setText(R.id.tv_value,""+textLableBean.getValue());
            }
        });

        ((TextView) get(R.id.tv_area_name)).setText(buyInfoBean.getPurposeAreaName());
        // Community and estate names go into one string joined by the separator; it is placed only
        // once the builder has text, so communities [A] and estates [B, C] give A、B、C with no
        // leading separator.
        StringBuilder stringBuilder = new StringBuilder();
        if(buyInfoBean.getPurposeCommunityList()!=null && buyInfoBean.getPurposeCommunityList().size()>0){
            for(int i=0;i<buyInfoBean.getPurposeCommunityList().size();i++){
                if(stringBuilder.length() >0){
                    stringBuilder.append("、");
                }
                stringBuilder.append(buyInfoBean.getPurposeCommunityList().get(i).getName());
            }
        }

        if(buyInfoBean.getPurposeEstateList()!=null && buyInfoBean.getPurposeEstateList().size()>0){
            for(int i=0;i<buyInfoBean.getPurposeEstateList().size();i++){
                if(stringBuilder.length() >0){
                    stringBuilder.append("、");
                }
                stringBuilder.append(buyInfoBean.getPurposeEstateList().get(i).getName());
            }
        }
        ((TextView) get(R.id.tv_estate_name)).setText(stringBuilder.length()>0 ? stringBuilder.toString() : "暂无数据");

    }

    /**
     * Loads up to 1000 visit-history rows in one page; the adapter is only stored, not attached,
     * and reaches the list when the third tab is selected.
     */
    private void getPickHouseVisitHistory(int wechatCustomerId){
        AppContext.getApi().getPickHouseVisitDetail(mCustomerId, mPage,1000, wechatCustomerId, new JsonCallback(PickHouseVisitDetailResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                PickHouseVisitDetailResponse response1 = (PickHouseVisitDetailResponse) t;
                if(response1.getData()!=null && response1.getData().getHistoryList()!=null && response1.getData().getHistoryList().size()>0){
                    // A summary row is built with only its date text set, to the total visit
                    // count.
                    PickHouseVisitDetailResponse.DataBean.HistoryListBean historyListBean = new PickHouseVisitDetailResponse.DataBean.HistoryListBean();
                    historyListBean.setInDateDesc("累计"+response1.getData().getVisitCount()+"次访问你的店铺");
                    // The summary row is inserted at index 0, so 3 history rows with visitCount 5
                    // become a 4-row adapter headed by the count of 5.
                    response1.getData().getHistoryList().add(0,historyListBean);

                    mVisitHistoryAdapter = new PickHouseVisitHistoryAdapter(mContext,response1.getData().getHistoryList());
                }
            }
        });
    }

    /**
     * Loads entrusts for the linked WeChat customer; like the history, the adapter is stored and
     * shown when the fourth tab is selected, including after a reload event replaces it.
     */
    private void getAnalystEntrustsList(int wechatCustomerId){
        AppContext.getApi().getAnalystEntrustsList(wechatCustomerId, 1, new JsonCallback(PickHouseEntrustListResponse.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                PickHouseEntrustListResponse response1 = (PickHouseEntrustListResponse) t;
                if(response1.getData() != null && response1.getData().size()>0){
                    // The click listener indexes this copied list by position, so it must keep the
                    // adapter's order.
                    final List<PickHouseEntrustListResponse.DataBean> dataBeans = new ArrayList<>();
                    dataBeans.addAll(response1.getData());
                    // isPermission is read when the adapter is created, so it reflects the detail
                    // data loaded at that time.
                    mEntrustAdapter = new PickHouseEntrustSubAdapter(mContext, dataBeans, isPermission);
                    mEntrustAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()){
                                // One child view opens entrust creation with the tapped entrust;
                                // the other opens a web page built from the entrust id and the
                                // user's auth id.
                                case R.id.rl_to_recommend:
                                    Intent intent = new Intent(mContext,PickHouseCreateEntrustActivity.class);
                                    intent.putExtra("EXTRA_PCIK_HOUSE_ENTRUST_BEAN",(Serializable) dataBeans.get(position));
                                    startAnimationActivity(intent);

                                    break;
                                case R.id.rl_recommend_detail:
                                    Intent intent1 = new Intent(mContext, WebViewJsBridgesActivity.class);
                                    intent1.putExtra("EXTRA_URL",
                                            String.format("https://deals.example/#/pages/pickRoom/index?entrustId=%d&customerAuthId=%d&",dataBeans.get(position).getId(), UserCacheUtil.getUserAuthId()));
                                    startAnimationActivity(intent1);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);
            }
        });
    }

    /**
     * Updates the follow count text and builds the follow adapter, but only when the total count
     * is above zero.
     */
    private void initFollowList(CustomerFollowedOverViewResponse.DataBean data){
        if(data != null && data.getTotalCount()>0) {
            ((TextView) get(R.id.tv_follow_record_count)).setText("最近7天" +data.getCount()+ "条 / 共"+data.getTotalCount()+ "条");


            if(data.getList() !=null && data.getList().size()>0) {
                mFollowAdapter = new FollowAdapter(mContext, data.getList());
                // The new mFollowAdapter instance replaces a follow adapter already attached to
                // the list. Otherwise it reaches the RecyclerView the next time the follow tab is
                // selected.
                if(mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter() instanceof FollowAdapter) {
                    mRecyclerView.setAdapter(mFollowAdapter);
                }
            }
        }
    }

    /**
     * Lets the user pick which number to call: the main contact is put first and pre-selected,
     * followed by the spare numbers.
     */
    private void showHouseOwnerDialog(List<SpareCellphonesBean> cellphones){
        final List<SpareCellphonesBean> phones = new ArrayList<>();
        SpareCellphonesBean first = new SpareCellphonesBean();
        first.setCheck(true);
        first.setCustomerCellphone(mCustomerBean.getCustomerCellphone());
        first.setCustomerName(mCustomerBean.getCustomerName());
        // The gender field must hold a numeric string here; Integer.parseInt throws otherwise.
        first.setGender(Integer.parseInt(mCustomerBean.gender));
        phones.addAll(cellphones);
        // Index 0 is the main contact; since the call button takes the first checked entry, a
        // spare entry already flagged as checked by the server never wins over it.
        phones.add(0,first);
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
                       // Calls the first checked number and closes the dialog; if nothing is
                       // checked the tap does nothing.
                       for (int i =0;i<phones.size();i++){
                           if(phones.get(i).isCheck()){
                               dismiss();
                               callHouseOwner(phones.get(i).getCustomerCellphone());
                               break;
                           }
                       }

                    }
                });

                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setNestedScrollingEnabled(false);

                final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SpareCellphonesBean>(recyclerView,phones,R.layout.item_pop_text_icon) {
                    @Override
                    public void convert(RecyclerHolder holder, SpareCellphonesBean bean, int position) {
                        TextView textView = holder.getView(R.id.tv_text);
                        holder.setText(R.id.tv_text,bean.getDesc())
                            .setVisible(R.id.iv_icon,bean.isCheck())
                                .setVisible(R.id.view_line,position != realDatas.size()-1);
                        textView.setTextColor(Color.parseColor(bean.isCheck() ? "#F55750" : "#333333"));
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SpareCellphonesBean>() {
                    @Override
                    public void onItemClick(View view, SpareCellphonesBean spareCellphonesBean, int position) {
                        // Single selection: every entry is unchecked before the tapped one is
                        // checked, and a full refresh redraws the marks and colors.
                        for (int i =0;i<phones.size();i++){
                            phones.get(i).setCheck(false);
                        }
                        phones.get(position).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Opens the follow-record editor for this customer and then starts the dialer, so a follow-up
     * can be recorded after the call.
     */
    private void callHouseOwner(String cellphone){
        Intent intent = new Intent(mContext, CustomerEditFollowRecordActivity.class);
        intent.putExtra("EXTRA_CUSTOMER_ID", mCustomerId);
        startAnimationActivity(intent);
        TDevice.openDial(mContext,cellphone);
    }

    private void showBottomDialog() {
        if (mBottomDialog == null) {
            // The dialog's content is set up in convert; the instance is cached in mBottomDialog
            // and reused on later taps.
            mBottomDialog = new CommonDialog(mContext, R.layout.dialog_customer_operate) {
                @Override
                public void convert(DialogViewHolder holder) {
                    // Only the opposite action is offered: a valid customer loses the set-valid
                    // option and an invalid one loses the set-invalid option.
                    if (mCustomerBean.isValid()) {
                        holder.setViewGone(R.id.tv_valid);
                    } else {
                        holder.setViewGone(R.id.tv_invalid);
                    }
                    holder.setOnClick(R.id.tv_refresh, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            dismiss();
                            Intent intent = new Intent(mContext, CustomerEditActivity.class);
                            intent.putExtra("EXTRA_CUSTOMER_BEAN", mCustomerBean);
                            startAnimationActivity(intent);
                            // This screen finishes after opening the editor, so returning from the
                            // editor does not land here.
                            finish();
                        }
                    }).setOnClick(R.id.tv_invalid, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            showConfirmDialog(false);
                        }
                    }).setOnClick(R.id.tv_valid, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            showConfirmDialog(true);
                        }
                    }).setOnClick(R.id.tv_transfer, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            Intent intent = new Intent(mContext,SelectStaffActivity.class);
                            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP",true);
                            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION",false);
                            // The staff picker is limited to one selection, which is why
                            // onActivityResult reads only the first staff.
                            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT",1);
                            startAnimationActivityForResult(intent,SELECT_STAFF);

                        }
                    }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            };
        }

        mBottomDialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }


    /**
     * The flag only picks the title and message; confirming sends the same customerValid request
     * either way.
     */
    private void showConfirmDialog(final boolean isValid) {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, isValid ? "设为有效客户" : "设为无效客户")
                        .setText(R.id.tv_content, isValid ? "你确定要将该客户转为有效客户吗？" : "你确定要将该客户设置为无效客户吗？")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customerValid();
                                dismiss();
                            }
                        }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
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
     * Only a response code of 0 posts the customer-edit event and closes the screen; any other
     * code does nothing.
     */
    private void customerValid() {
        AppContext.getApi().customerValid(mCustomerId, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                if (((BaseEntity) t).getCode() == 0) {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_EDIT_CUSTOMER));
                    finishAnimationActivity();
                }
            }
        });
    }

    /**
     * Assigns the customer to the chosen staff member; success shows the confirmation dialog, any
     * other code shows a failure toast.
     */
    private void customerTransfer(String staffId){
        AppContext.getApi().customerTransfer(mCustomerId, staffId, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                if(((BaseEntity) t).getCode() == 0){
                    showSureDialog();
                } else {
                    ToastUtil.showTextToast("转移客户失败");
                }
            }

            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);
                // Hides the loading view shown in onActivityResult, on success or failure.
                hideLoadingView();
            }
        });
    }

    /**
     * Confirms the transfer; its only button posts the customer-edit event and closes this screen.
     */
    private void showSureDialog(){
        new CommonDialog(mContext,R.layout.dialog_sure) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title,"转移客户成功！")
                        .setText(R.id.tv_content,"当前客户维护人已成功完成转移！")
                        .setText(R.id.tv_sure,"返回我的客户")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_EDIT_CUSTOMER));
                                finishAnimationActivity();
                                dismiss();
                            }
                        });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful staff-picker result; other results and request codes are
        // ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == SELECT_STAFF){
                // The picker returns a Serializable list; only its first entry's node id is used
                // as the staff id.
                final List<StoreGroupTreeResponse.DataBean> staffs = (List<StoreGroupTreeResponse.DataBean>) data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
                // Loading and the transfer request start 500 ms after the result arrives.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingView();
                        customerTransfer(staffs.get(0).getNodeId());
                    }
                },500);


            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only while the screen is started; the isRegistered check matters because
        // EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so posting tasks to mUiHandler and touching the fields here
     * are both on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event != null && event.getEventType() == Constants.EVENT_CUSTOMER_DETAIL_RELOAD) {
            // A detail reload does nothing yet; it only sets the flag that onResume uses to
            // reload.
            isReLoadData = true;
        } else if(event != null && event.getEventType() == Constants.EVENT_PICK_HOUSE_ENTRUST_RELOAD){
            // Entrusts are refetched, 500 ms later, only for a loaded customer that has source
            // terminals, the same case in which the entrust tab exists.
            if(mCustomerBean!=null && mCustomerBean.getSourceTerminals()!=null && mCustomerBean.getSourceTerminals().size()>0) {
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAnalystEntrustsList(mCustomerBean.getWechatCustomerId());
                    }
                }, 500);
            }
        }
    }


    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_customer_detail;
    }
}
