/*
 * Shows the second-hand listing screen: a paged list of listings under a filter bar, with popups
 * and a quick filter row that together fill one request object. Every filter action writes into
 * mRequestHouseSellListBean and into the check flags of mPopHouseEsfOptionLables (parsed from an
 * asset), then calls autoRefresh; onRefresh sets mPage to 1 and loadData sends the request, while
 * onLoadMore asks for the next page. The entry filter passed in through setEditData (region,
 * business area, keyword or community) is applied each time the request is rebuilt. The more popup
 * and its region and building-type sub-popups keep choices in pending lists that reach the request
 * only on confirm, and the more switch's title is then derived from the request. Row actions
 * (delete, 提审, check) confirm in a dialog, call the API and reload page 1 on success.
 */
package com.zalmetix.saas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.SearchsHouseActivity;
import com.zalmetix.saas.adapter.HouseEsfAreaBuildingAdapter;
import com.zalmetix.saas.adapter.HouseEsfAreaBuildingUnitAdapter;
import com.zalmetix.saas.adapter.HouseEsfsAdapter;
import com.zalmetix.saas.adapter.PopTextAdapter;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.delegate.HouseEsfListsFragmentDelegate;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.EsfHouseAreaBuildingResponse;
import com.zalmetix.saas.entity.HouseEsfBean;
import com.zalmetix.saas.entity.HouseEsfListResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopHouseEsfOptionLables;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean.LimitBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.SwitchText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.ClearEditText;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Refresh and load-more callbacks come from SmartRefreshLayout through this class, and every
 * filter change ends in refreshLayout.autoRefresh(), which leads to onRefresh and so to page 1.
 * Switch taps reach onNoDoubleClick because fetchData gives each switch this fragment as its click
 * listener.
 */
public class HouseEsfListsFragment extends BaseFragment<HouseEsfListsFragmentDelegate> implements OnRefreshListener, OnLoadMoreListener {

    protected SmartRefreshLayout refreshLayout;
    private View mFilterHeader;
    private NestedScrollView nScrollView;
    private AppBarLayout mAppBar;
    private SwitchText mStHouseType, mStPrice, mStApartment, mStMore, mStSort;
    /**
     * Current 1-based page, which loadData sends as pageNum. onRefresh sets it to 1 and onLoadMore
     * raises it before loading. A failed load-more lowers it again in onAfter, so after an error
     * the same page is requested next time. It is public, so outside code can also change it
     * before a load.
     */
    public int mPage = 1;
    private RecyclerView mRecyclerView, mRvOutside;
    private ImageView ivTop;
    private ImageView ivMap;
    private HouseEsfsAdapter mAdapter;
    /**
     * Each popup is built on first open and then reused. resetFilterOptions sets all of them to
     * null, so the next open builds them against the freshly parsed option object. morePopReset
     * also drops mAreaPop and mBuildTypePop.
     */
    private EasyPopup mHouseTypePop, mPricePop, mApartmentPop, mMorePop, mSortPop, mAreaPop, mBuildTypePop;
    private PopHouseEsfOptionLables mPopHouseEsfOptionLables;
    private List<SourceTreeResponse.DataBean> mBuidingTypeTree;
    /**
     * Building-type ids chosen in the building-type popup: either child ids or fixed negative ids
     * for a whole parent. They stay pending until the more popup's confirm copies them into the
     * request.
     */
    private List mBuildingTypes = new ArrayList<>();

    /**
     * Business-area ids chosen in the region popup. Like mBuildingTypes, they stay pending: the
     * more popup's confirm copies them and its cancel clears them.
     */
    private List mAreaIds = new ArrayList<>();
    private List<AearTreeResponse.DataBean> mAreaTree;
    /**
     * Backing list of the house adapter. loadData replaces it on page 1 and appends to it on later
     * pages, and item clicks index into it by adapter position.
     */
    private List<HouseEsfBean> mDatas = new ArrayList<>();
    private RequestHouseSellListBean mRequestHouseSellListBean;
    private  String mAreaName ;
    /**
     * Entry filter id from setEditData, where -1 means the screen has no entry filter. Its meaning
     * depends on mAreaSType: a region id for 0, a business area id for 1 and a community id for 3.
     * Resetting the region in the region popup or the more popup sets it back to -1.
     */
    private int mAreaId =-1;
    private  int mAreaSType = 0;
    /**
     * Number of listings in the entry community. The community bar is made visible only when this
     * is above zero.
     */
    private int mHouseCount = 0;
    private EditText et_content;
    private String mKeyword  ;
    private ClearEditText filter_edit;
    private ImageView iv_clear;
    /**
     * Summary texts of the chosen business areas and building types. moreSelectStatus shows them
     * on the more switch when they are the only selection, and both cancel buttons empty them.
     */
    StringBuilder mAreaBuilder = new StringBuilder();
    StringBuilder mBuildTypeBuilder = new StringBuilder();


    /**
     * Plain factory; the entry filter is supplied afterwards through setEditData.
     */
    public static HouseEsfListsFragment getInstance() {
        return new HouseEsfListsFragment();
    }

    /**
     * Rebuilds the request from scratch: second-hand type (1), user, token, site and a page size of 12.
     * The entry filter from setEditData is then applied according to mAreaSType. 0 means region, 1
     * means business area, 2 means keyword and 3 means community. Type 3 also shows the community
     * bar and loads its buildings.
     */
    private void initRequestHouseSellListBean() {
        mRequestHouseSellListBean = new RequestHouseSellListBean();
        mRequestHouseSellListBean.setHouseSellType(1);
        mRequestHouseSellListBean.init();
        // Integer.parseInt throws NumberFormatException if the cached user id is not a decimal
        // integer, so this needs a logged-in user with a numeric id.
        mRequestHouseSellListBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        mRequestHouseSellListBean.setToken(UserCacheUtil.getUserToken());
        mRequestHouseSellListBean.setSiteId(UserCacheUtil.getSiteId());
        mRequestHouseSellListBean.setPageSize(12);
        // -1 is the "no entry filter" value, so a plain listing screen sends only the fixed fields
        // set above.
        if (mAreaId !=-1){
            if (mAreaSType ==0){
                mRequestHouseSellListBean.setRegionId(mAreaId);
            } else  if (mAreaSType ==1){
                mRequestHouseSellListBean.getAreaIds().add(mAreaId);
            }else if (mAreaSType==2){
                mRequestHouseSellListBean.setKeyword(mKeyword);

            }else  if (mAreaSType ==3){
                // For a community, the bar shows the keyword as its name together with the listing
                // count. The building list is fetched so the unit button has something to offer,
                // and the button's click opens the building dialog. The bar itself is shown only
                // for a positive count, but the texts and the click handler are set in every case.
                mRequestHouseSellListBean.getCommunityIds().add(mAreaId);
                if (mHouseCount>0){
                    mViewDelegate.get(R.id.rl_house_area).setVisibility(View.VISIBLE);
                }
                ((TextView)mViewDelegate.get(R.id.tv_house_area)).setText(mKeyword);
                ((TextView)mViewDelegate.get(R.id.tv_sales_number)).setText(mHouseCount+"套在售");
                loadHouseBuilding(mAreaId);
                mViewDelegate.get(R.id.tv_house_unit).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        showHouseBuildingDialog();
                    }
                });
            }
        }
    }
    /**
     * Only stores the entry filter. It takes effect the next time initRequestHouseSellListBean
     * runs (from fetchData and resetFilterOptions), when bindEventListener copies the keyword into
     * the search fields, and when fetchData and initMorePopView show the area name, so it must be
     * called before those. Example: keyword "X", areaId 42, type 3 and count 8 make the next
     * rebuild filter by community 42 and label the bar "8套在售".
     */
    public void setEditData(String keyword,String areaName,int areaId,int areaSType,int houseCount){
        this.mKeyword = keyword;
        this.mAreaName = areaName ;
        this.mAreaId   = areaId;
        this.mAreaSType = areaSType;
        this.mHouseCount = houseCount;

    }

    private void resetFilterOptions() {
        // Parsing the asset again gives new option objects with the check flags as stored in the
        // file, which drops every earlier selection in one step.
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_esf_option.json"), PopHouseEsfOptionLables.class);
        // The entry filter values (mAreaId, mAreaSType, mKeyword) are not cleared here, so a reset
        // keeps the screen's entry region, area, keyword or community.
        initRequestHouseSellListBean();
        removeLable();
        // Pending popup selections are cleared too. The area and building-type trees are not part
        // of the reparsed options, so they are kept and only their check flags are cleared.
        mAreaIds.clear();
        mBuildingTypes.clear();
        if (mAreaTree != null) {
            clearAreaTreeCheck(mAreaTree);
        }
        if (mBuidingTypeTree != null) {
            clearBuildTypeCheck(mBuidingTypeTree);
        }

        // Before fetchData has assigned the switches and mRvOutside, they are null, so the first
        // reset call throws; the catch prints the exception and the remaining view resets are
        // skipped. The popups are set to null first, so that part always happens.
        try {
            mHouseTypePop = null;
            mAreaPop = null;
            mPricePop = null;
            mApartmentPop = null;
            mMorePop = null;
            mBuildTypePop = null;
            mSortPop = null;
            mStHouseType.reset();
            mStPrice.reset();
            mStApartment.reset();
            mStMore.reset();
            mStSort.reset();
            // The quick filter row is rebuilt because its adapter still holds the aloneFilter list
            // of the previous option object.
            initOutsideAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preset called from outside: it clears all filters, selects the category at index 5 and sends
     * the fixed scope "5". setRequestRoles takes its scope from the option's min instead.
     */
    public void setShelf() {
        resetFilterOptions();
        mPopHouseEsfOptionLables.clearCategoryChecked();
        mPopHouseEsfOptionLables.getCategory().get(5).setCheck(true);
        mStHouseType.setSelect(mPopHouseEsfOptionLables.getCategory().get(5).getRange(), R.mipmap.icon_fangyuan_open);
        mRequestHouseSellListBean.setScope("5");
        moveView();
        // This calls loadData directly rather than autoRefresh, so mPage is set back to 1 first.
        mPage = 1;
        loadData();
    }

    /**
     * Selects the category at index 2 and sends its scope, as the category popup does.
     */
    public void setRequestRoles() {
        // Same reset path as setShelf, then the category at index 2 is marked and its min value
        // becomes the scope; for example, a min of 3 sends scope "3". The list reloads through
        // autoRefresh, which leads to onRefresh and page 1.
        resetFilterOptions();
        mPopHouseEsfOptionLables.clearCategoryChecked();
        mPopHouseEsfOptionLables.getCategory().get(2).setCheck(true);
        mRequestHouseSellListBean.setScope(String.valueOf(mPopHouseEsfOptionLables.getCategory().get(2).getMin()));
        mStHouseType.setSelect(mPopHouseEsfOptionLables.getCategory().get(2).getRange(), R.mipmap.icon_fangyuan_open);
        refreshLayout.autoRefresh();
        moveView();
    }

    /**
     * Clears the check flags on the top level and on one level of children; deeper levels are not
     * visited. A null or empty list only logs.
     */
    private void clearAreaTreeCheck(List<AearTreeResponse.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int i = 0; i < dataBeans.size(); i++) {
                AearTreeResponse.DataBean dataBean = dataBeans.get(i);
                dataBean.setCheck(false);
                List<AearTreeResponse.DataBean> children = dataBean.getChild();
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        AearTreeResponse.DataBean child = children.get(j);
                        child.setCheck(false);
                    }
                }
            }
        }
        TLog.d("清空区域选择");
    }

    /**
     * The same two-level clear for the building-type tree, whose children are a separate bean
     * type.
     */
    private void clearBuildTypeCheck(List<SourceTreeResponse.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int i = 0; i < dataBeans.size(); i++) {
                SourceTreeResponse.DataBean dataBean = dataBeans.get(i);
                dataBean.setCheck(false);
                List<SourceTreeResponse.DataBean.ChildrenBean> children = dataBean.getChildren();
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        SourceTreeResponse.DataBean.ChildrenBean child = children.get(j);
                        child.setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * Resets every filter but keeps the entry filter, then reloads page 1 and scrolls to the top.
     */
    public void setRequestAll() {
        resetFilterOptions();
        refreshLayout.autoRefresh();
        moveView();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // moveView, loadData and the popups use the views found here, so these fields are null
        // until this method has run.
        refreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        nScrollView = mViewDelegate.get(R.id.nScrollView);
        ivTop = mViewDelegate.get(R.id.ivTop);
        ivMap = mViewDelegate.get(R.id.ivMap);
        mAppBar = mViewDelegate.get(R.id.app_bar);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mDatas itself, so loadData only has to change that list and call
        // notifyDataSetChanged.
        mAdapter = new HouseEsfsAdapter(getContext(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked listing's id is passed to the detail screen under "key_house_id".
                startAnimationActivity(new Intent(getContext(), HouseEsfDetailActivity.class).putExtra("key_house_id", mDatas.get(position).getId()));
            }
        });
        scrollViewListener();
        // The map screen is opened with index 1, the same value used as the second-hand tab in the
        // search screen below.
        ivTop.setOnClickListener(v -> moveView());
        ivMap.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HouseMapActivity.class);
            intent.putExtra("index", 1);
            startAnimationActivity(intent);
        });


        // Both search fields are made non-focusable, so a tap never opens the keyboard; instead
        // the taps act as buttons that lead to the search screen.
        filter_edit =  mViewDelegate.get(R.id.filter_edit);
        iv_clear = mViewDelegate.get(R.id.iv_clear);
        filter_edit.setCursorVisible(false);
        filter_edit.setFocusable(false);
        filter_edit.setFocusableInTouchMode(false);

        et_content = mViewDelegate.get(R.id.et_content);
        et_content.setCursorVisible(false);
        et_content.setFocusable(false);
        et_content.setFocusableInTouchMode(false);


        // With an entry keyword, the text is put in both fields and the clear icon is shown at
        // once. The text watcher is attached only below, so it does not see this setText.
        if (!StringUtils.isEmpty(mKeyword)){
            filter_edit.setText(mKeyword);
            iv_clear.setVisibility(View.VISIBLE);
            et_content.setText(mKeyword);
        }

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Text made only of whitespace counts as empty, so the clear icon hides for it.
               if (et_content.getText().toString().trim().isEmpty()){
                   iv_clear.setVisibility(View.GONE);
               }else {
                   iv_clear.setVisibility(View.VISIBLE);
               }
            }
        });

        iv_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Clearing the search removes the keyword, community, building and unit filters and hides
                // the community bar. Region and other filters stay.
                et_content.getText().clear();
                mRequestHouseSellListBean.setKeyword(null);
                mRequestHouseSellListBean.getCommunityIds().clear();
                mRequestHouseSellListBean.setBuildingId(null);
                mRequestHouseSellListBean.getUnitIds().clear();
                mViewDelegate.get(R.id.rl_house_area).setVisibility(View.GONE);
                moveView();
                refreshLayout.autoRefresh();

            }
        });

        et_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                // With no entry filter this opens the search screen on tab 1. Otherwise this
                // screen was opened from search, so it closes and goes back to it.
                if (mAreaId ==-1){
                    Intent it = new Intent(getContext(), SearchsHouseActivity.class);
                    it.putExtra("EXTRA_CURRENT_TAB", 1);
                    startAnimationActivity(it);
                }else {
                    finishAnimationActivity();
                }
            }
        });

        // The second search field behaves exactly like et_content, so both entry points follow the
        // same rule.
        filter_edit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mAreaId ==-1){
                    Intent it = new Intent(getContext(), SearchsHouseActivity.class);
                    it.putExtra("EXTRA_CURRENT_TAB", 1);
                    startAnimationActivity(it);
                }else {
                    finishAnimationActivity();
                }
            }
        });



        // Each row action from the adapter passes the listing id and opens a confirmation dialog
        // before any request is sent.
        mAdapter.setOnDelete(id -> showDeleteDialog(id));
        mAdapter.setOnArraigned(id -> showArraignedDialog(id));
        mAdapter.setOnCheck(id ->showCheckdDialog(id));

    }


    /**
     * Bottom sheet with three actions: cancel only closes it, the pass row sends status "1" and
     * the back button sends status "2" for the same listing id. Touching outside also dismisses
     * it.
     */
    private void showCheckdDialog(int id) {
        new CommonDialog(getContext(), R.layout.dialog_house_esf_check) {

            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();

                    }
                }).setOnClick(R.id.ll_pass, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // The request starts before dismiss, and its result arrives later on the
                        // callback, after the dialog is gone.
                        loadCheck("1",id);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_back, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        loadCheck("2",id);
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();

    }


    /**
     * When the server reports success, the list reloads from page 1 and scrolls to the top; when
     * isSuccess is false, nothing on screen changes. The onAfter override only passes the call to
     * the base class.
     */
    private void loadCheck(String status,int id){
        AppContext.getApi().checkEsfHouse(status,id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {

            @Override
            public void onSuccess(ResultDataResponse response, Call call, Response response2) {
                if (response.isSuccess()){
                    refreshLayout.autoRefresh();
                    moveView();
                }

            }

            @Override
            public void onAfter(ResultDataResponse response, Exception e) {
                super.onAfter(response, e);
            }
        });
    }


    /**
     * Centered dialog with no title, 80% of the screen width; touching outside does not close it.
     * Casting getContext() to Activity throws ClassCastException when the context is not an
     * Activity. Example: a 1080 px wide screen gives 1080 * 8 / 10 = 864 px.
     */
    private void showArraignedDialog(int id) {
        new CommonDialog(getContext(), R.layout.dialog_confirm_notitle) {

            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_title).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();

                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        loadArraigned(id);
                        dismiss();
                    }
                }).setText(R.id.tv_content,"要提审当前房源吗？")
                        .setText(R.id.tv_sure,"提审")
                        .setTextColor(R.id.tv_sure, Color.parseColor("#333333"));
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }
    /**
     * Same flow as loadCheck, for the 提审 action: the list reloads and scrolls only when the server
     * reports success.
     */
    private void loadArraigned(int id){
        AppContext.getApi().arraignedEsfHouse(id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {

            @Override
            public void onSuccess(ResultDataResponse response, Call call, Response response2) {
                if (response.isSuccess()){
                    refreshLayout.autoRefresh();
                    moveView();
                }

            }

            @Override
            public void onAfter(ResultDataResponse response, Exception e) {
                super.onAfter(response, e);
            }
        });
    }

    /**
     * Same layout and sizing as showArraignedDialog, with the delete prompt and the layout's
     * default confirm text.
     */
    private void showDeleteDialog(int id) {
        new CommonDialog(getContext(), R.layout.dialog_confirm_notitle) {

            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_title).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();

                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        loadDelete(id);
                        dismiss();
                    }
                }).setText(R.id.tv_content,"要删除当前房源吗？");
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    /**
     * On success the deletion reloads page 1, so the removed listing drops out of mDatas through
     * the refresh rather than being removed locally.
     */
    private void loadDelete(int id){
        AppContext.getApi().deleteEsfHouse(id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {

            @Override
            public void onSuccess(ResultDataResponse response, Call call, Response response2) {
                if (response.isSuccess()){
                    refreshLayout.autoRefresh();
                    moveView();
                }

            }

            @Override
            public void onAfter(ResultDataResponse response, Exception e) {
                super.onAfter(response, e);
            }
        });
    }

    /**
     * Counters of consecutive scroll callbacks in one direction. Each direction resets the other's
     * counter, so the app bar only moves after a run of 30 callbacks in the same direction.
     */
    private int nsvTY = 0;
    private int nsvBY = 0;

    /**
     * While scrolling up, the back-to-top button is shown once scrollY reaches 10000; while
     * scrolling down, it is hidden once scrollY is at or below 5000. Between those values the
     * button keeps its state. Example: scrolling up past 10000 shows it, scrolling down to 7000
     * leaves it visible, and reaching 5000 hides it.
     */
    private void scrollViewListener() {
        nScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    // 上滑
                    if (scrollY >= 1_0000) {
                        ivTop.setVisibility(View.VISIBLE);
                    }
                    nsvBY = 0;
                    nsvTY++;
                    // The counter keeps rising past 30, so every further upward callback in the
                    // same run calls setExpanded(false) again.
                    if (nsvTY >= 30) mAppBar.setExpanded(false, true);
                }
                if (scrollY < oldScrollY) {
                    // 下滑
                    nsvTY = 0;
                    nsvBY++;
                    // Likewise, every downward callback after the 30th in a run calls
                    // setExpanded(true) again.
                    if (nsvBY >= 30) mAppBar.setExpanded(true, true);
                    if (scrollY <= 5000) {
                        ivTop.setVisibility(View.GONE);
                    }
                }

                //接着判断是否滑动到了底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                }
            }
        });
    }

    /**
     * Drops the two labels whose range text is 满二 or 满五 from the freshly parsed options. Removing
     * through the iterator avoids the ConcurrentModificationException that a list remove inside
     * this loop would cause. It has to run after each parse, so fetchData and resetFilterOptions
     * both call it.
     */
    private void removeLable() {
        for (Iterator<LableBean> iterator = mPopHouseEsfOptionLables.getLabel().iterator(); iterator.hasNext(); ) {
            LableBean o = iterator.next();
            if (o.getRange().equals("满二") || o.getRange().equals("满五")) iterator.remove();
        }
    }

    @Override
    public void fetchData() {
        super.fetchData();
        // Turns off load-more while the list does not fill the screen, so a short first page does
        // not trigger a second request on its own.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // The option object parsed here is the state shared by all popups, the quick filter row
        // and the more switch text.
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_esf_option.json"), PopHouseEsfOptionLables.class);
        initRequestHouseSellListBean();
        removeLable();
        // Quick filter row in four columns, built from the option's aloneFilter list by
        // initOutsideAdapter.
        mRvOutside = mViewDelegate.get(R.id.recyclerViewxd);
        mRvOutside.setVisibility(View.VISIBLE);
        mRvOutside.setLayoutManager(new GridLayoutManager(getContext(), 4));
        initOutsideAdapter();

        mFilterHeader = mViewDelegate.get(R.id.ll_switch_group);
        mStHouseType = mViewDelegate.get(R.id.switch1);
        mStHouseType.setText("全部");
        mStHouseType.setOnClickListener(this);
        mStPrice = mViewDelegate.get(R.id.switch2);
        mStPrice.setText("总价");
        mStPrice.setOnClickListener(this);
        mStApartment = mViewDelegate.get(R.id.switch3);
        mStApartment.setText("房型");
        mStApartment.setOnClickListener(this);
        mStMore = mViewDelegate.get(R.id.switch4);
        mStMore.setText("更多");
        mStMore.setOnClickListener(this);
        // The region lives in the more popup, so an entry area name is shown as the more switch's
        // selected title.
        if (!StringUtils.isEmpty(mAreaName)){
            mStMore.setSelect(mAreaName, R.mipmap.icon_fangyuan_open);
        }
        mStSort = mViewDelegate.get(R.id.switch5);
        mStSort.setText("排序");
        mStSort.setOnClickListener(this);
    }

    /**
     * The local list is the option object's aloneFilter list itself, so flag changes made through
     * getAloneFilter show up in this adapter. Taps on items 0 to 2 toggle a house label and keep
     * the matching label flag in step; a tap on item 3 sets or clears the scope.
     */
    private void initOutsideAdapter() {
        List mDatas = mPopHouseEsfOptionLables.getAloneFilter();
        PopTextAdapter tempAdapter = new PopTextAdapter(mRvOutside, mDatas);
        mRvOutside.setAdapter(tempAdapter);
        tempAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                switch (position) {
                    case 0:
                        // The label flag gets the new state, the inverse of the current quick
                        // filter flag, while the quick filter flag itself is flipped only at the
                        // end of the handler. So every test in these cases reads the state from
                        // before the tap. Example: with item 0 unchecked, label 0 becomes checked,
                        // its range is added to houseLabel, and then item 0 becomes checked.
                        mPopHouseEsfOptionLables.getLabel().get(0).setCheck(!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck());
                        if (!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck()) {
                            List list = new ArrayList<>();
                            list.add(mPopHouseEsfOptionLables.getAloneFilter().get(position).getRange());
                            // The range string itself is the value sent in houseLabel, and removal
                            // matches it by equals.
                            mRequestHouseSellListBean.getHouseLabel().addAll(list);
                        } else mRequestHouseSellListBean.getHouseLabel().remove(mPopHouseEsfOptionLables.getAloneFilter().get(position).getRange());
                        break;
                    case 1:
                        mPopHouseEsfOptionLables.getLabel().get(2).setCheck(!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck());
                        if (!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck()) {
                            List list = new ArrayList<>();
                            list.add(mPopHouseEsfOptionLables.getAloneFilter().get(position).getRange());
                            mRequestHouseSellListBean.getHouseLabel().addAll(list);
                        } else mRequestHouseSellListBean.getHouseLabel().remove(mPopHouseEsfOptionLables.getAloneFilter().get(position).getRange());
                        break;
                    case 2:
                        mPopHouseEsfOptionLables.getLabel().get(1).setCheck(!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck());
                        if (!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck()) {
                            List list = new ArrayList<>();
                            list.add(mPopHouseEsfOptionLables.getAloneFilter().get(position).getRange());
                            mRequestHouseSellListBean.getHouseLabel().addAll(list);
                        } else mRequestHouseSellListBean.getHouseLabel().remove(mPopHouseEsfOptionLables.getAloneFilter().get(position).getRange());
                        break;
                    case 3:
                        // Item 3 mirrors the category at index 4: checking it selects that
                        // category and sends scope "1", and unchecking it clears all categories
                        // and the scope. initHouseTypePopView keeps this item in step from the
                        // other side.
                        if (!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck()) {
                            mPopHouseEsfOptionLables.selectCategoryChecked(4);
                            mRequestHouseSellListBean.setScope("1");
                        } else {
                            mPopHouseEsfOptionLables.clearCategoryChecked();
                            mRequestHouseSellListBean.setScope(null);
                        }
                        break;
                }
                // Runs before the flag flip below; by this point the label flags already hold
                // their final values, so the more popup's label grid, its summary and the more
                // switch text come out right.
                notifyMoreList();
                mPopHouseEsfOptionLables.getAloneFilter().get(position).setCheck(!mPopHouseEsfOptionLables.getAloneFilter().get(position).isCheck());
                tempAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    /**
     * Only touches the popups when the more popup exists. Any exception there, for example when
     * the category popup has not been built yet, is logged and skipped. The switch title then
     * follows the count: 0 resets it, 1 shows the selection's own text, and higher counts show
     * 更多(n). Example: two labels and one decoration give 更多(3).
     */
    private void notifyMoreList() {
        if (mMorePop != null) {
            try {
                RecyclerView mFirstRecyclerView = mMorePop.findViewById(R.id.rv_label);
                mFirstRecyclerView.getAdapter().notifyDataSetChanged();
                TextView tv_label = mMorePop.findViewById(R.id.tv_label);
                tv_label.setText(mPopHouseEsfOptionLables.getLabeldName());
                RecyclerView mSecondRecyclerView = mHouseTypePop.findViewById(R.id.recyclerView);
                mSecondRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                TLog.d("notifyMoreList==" + e.getMessage());
            }
        }
        int i = moreSelectedStatistics();
        if (i > 0) {
            if (i == 1) {
                mStMore.setSelect(moreSelectStatus(), R.mipmap.icon_fangyuan_open);
            } else {
                mStMore.setSelect("更多" + "(" + i + ")", R.mipmap.icon_fangyuan_open);
            }
        } else {
            mStMore.reset();
        }
    }

    @Override
    protected Class<HouseEsfListsFragmentDelegate> getDelegateClass() {
        return HouseEsfListsFragmentDelegate.class;
    }

    /**
     * Each switch tap toggles its popup. A showing popup is dismissed; otherwise the switch shows
     * as selected with its current title and the popup opens. Each popup's dismiss listener puts
     * the switch back to its unselected look.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.switch1:
                if (mHouseTypePop != null && mHouseTypePop.isShowing()) {
                    mHouseTypePop.dismiss();
                } else {
                    mStHouseType.setSelect(mStHouseType.getTitle());
                    showHouseTypePop(mStHouseType);
                }
                break;
            case R.id.switch2:
                if (mPricePop != null && mPricePop.isShowing()) {
                    mPricePop.dismiss();
                } else {
                    mStPrice.setSelect(mStPrice.getTitle());
                    showPricePop(mStPrice);
                }
                break;
            case R.id.switch3:
                if (mApartmentPop != null && mApartmentPop.isShowing()) {
                    mApartmentPop.dismiss();
                } else {
                    mStApartment.setSelect(mStApartment.getTitle());
                    showApartmentPop(mStApartment);
                }
                break;
            case R.id.switch4:
                if (mMorePop != null && mMorePop.isShowing()) {
                    mMorePop.dismiss();
                } else {
                    mStMore.setSelect(mStMore.getTitle());
                    showMorePop(mStMore);
                }
                break;
            case R.id.switch5:
                if (mSortPop != null && mSortPop.isShowing()) {
                    mSortPop.dismiss();
                } else {
                    mStSort.setSelect(mStSort.getTitle());
                    showSortPop(mStSort);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the switch text for the case of exactly one selected value. Each later check
     * overwrites the earlier ones, so if several lists were filled the last wins, in this order:
     * status, level, floor, orientation, decoration, label, building area, business areas,
     * building types. Status is matched by option min, while level and decoration are looked up at
     * position value - 1; for example, level "2" reads getLevel().get(1).
     */
    private String moreSelectStatus() {
        String status = "";
        if (mRequestHouseSellListBean.getStatus().size() > 0)
            for (LableBean bean : mPopHouseEsfOptionLables.getStatus())
                if (Integer.valueOf(mRequestHouseSellListBean.getStatus().get(0)) == bean.getMin()) {
                    status = bean.getRange();
                    break;
                }
        if (mRequestHouseSellListBean.getLevels().size() > 0)
            status = mPopHouseEsfOptionLables.getLevel().get(Integer.valueOf(mRequestHouseSellListBean.getLevels().get(0)) - 1).getRange();
        // For floors, an empty min gives "max层以下", an empty max gives "min层以上", and otherwise the
        // text is "min层-max层"; for example, min 3 and max 10 give "3层-10层". Building area below
        // uses the same pattern with ㎡.
        if (mRequestHouseSellListBean.getFloorNumberLimit().size() > 0)
            if (StringUtils.isEmpty(mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMin())) status = mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMax() + "层以下";
            else if (StringUtils.isEmpty(mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMax())) status = mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMin() + "层以上";
            else status = mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMin() + "层-" + mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMax() + "层";
        if (mRequestHouseSellListBean.getOrientations().size() > 0) {
            // The index lookup gives a first value, and the loop replaces it with the option whose
            // min equals the value, when there is one. Integer.valueOf throws
            // NumberFormatException on a non-numeric value.
            status = mPopHouseEsfOptionLables.getOriented().get(Integer.valueOf(mRequestHouseSellListBean.getOrientations().get(0)) - 1).getRange();
            for (LableBean bean : mPopHouseEsfOptionLables.getOriented())
                if (bean.getMin() == Integer.valueOf(mRequestHouseSellListBean.getOrientations().get(0))) {
                    status = bean.getRange();
                    break;
                }
        }
        if (mRequestHouseSellListBean.getDecorations().size() > 0)
            status = mPopHouseEsfOptionLables.getDecoration().get(Integer.valueOf(mRequestHouseSellListBean.getDecorations().get(0)) - 1).getRange();
        if (mRequestHouseSellListBean.getHouseLabel().size() > 0)
            status = mRequestHouseSellListBean.getHouseLabel().get(0);
        if (mRequestHouseSellListBean.getBuildingAreaLimit().size() > 0)
            if (StringUtils.isEmpty(mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMin()))
                status = mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMax() + "㎡以下";
            else if (StringUtils.isEmpty(mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMax()))
                status = mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMin() + "㎡以上";
            else status = mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMin() + "㎡-" + mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMax() + "㎡";
        // For business areas and building types, the text is the summary their popups built, not a
        // lookup.
        if (mRequestHouseSellListBean.getAreaIds() != null && mRequestHouseSellListBean.getAreaIds().size() > 0)
            status = mAreaBuilder.toString();
        if (mRequestHouseSellListBean.getBuildingTypes() != null && mRequestHouseSellListBean.getBuildingTypes().size() > 0)
            status = mBuildTypeBuilder.toString();
        return status;
    }

    /**
     * Counts every selected value across the request's lists, one per element; quick filter labels
     * count too, because they go straight into houseLabel. getAreaIds and getBuildingTypes are
     * null-checked, and the other lists are read directly. Example: status ["1"], two floor limits
     * and one area id give 4.
     */
    private int moreSelectedStatistics() {
        int count = 0;
        if (mRequestHouseSellListBean.getStatus().size() > 0)
            for (String num : mRequestHouseSellListBean.getStatus())
                count++;
        if (mRequestHouseSellListBean.getLevels().size() > 0)
            for (String num : mRequestHouseSellListBean.getLevels())
                count++;
        if (mRequestHouseSellListBean.getFloorNumberLimit().size() > 0)
            for (RequestHouseSellListBean.LimitBean bean : mRequestHouseSellListBean.getFloorNumberLimit())
                count++;
        if (mRequestHouseSellListBean.getOrientations().size() > 0)
            for (String num : mRequestHouseSellListBean.getOrientations())
                count++;
        if (mRequestHouseSellListBean.getDecorations().size() > 0)
            for (String num : mRequestHouseSellListBean.getDecorations())
                count++;
        if (mRequestHouseSellListBean.getHouseLabel().size() > 0)
            for (String num : mRequestHouseSellListBean.getHouseLabel())
                count++;
        if (mRequestHouseSellListBean.getBuildingAreaLimit().size() > 0)
            for (RequestHouseSellListBean.LimitBean bean : mRequestHouseSellListBean.getBuildingAreaLimit())
                count++;
        if (mRequestHouseSellListBean.getAreaIds() != null && mRequestHouseSellListBean.getAreaIds().size() > 0)
            for (Integer id : mRequestHouseSellListBean.getAreaIds())
                count++;
        if (mRequestHouseSellListBean.getBuildingTypes() != null && mRequestHouseSellListBean.getBuildingTypes().size() > 0)
            for (int i = 0; i < mRequestHouseSellListBean.getBuildingTypes().size(); i++)
                count++;
        return count;
    }

    /**
     * Counts how many lists hold at least one value, not how many values there are; for example,
     * two labels and one decoration give 2 here but 3 in moreSelectedStatistics.
     */
    private int moreSelectStatistics() {
        int status = 0;
        if (mRequestHouseSellListBean.getStatus().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getLevels().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getFloorNumberLimit().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getOrientations().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getDecorations().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getHouseLabel().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getBuildingAreaLimit().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getAreaIds() != null && mRequestHouseSellListBean.getAreaIds().size() > 0)
            status = ++status;
        if (mRequestHouseSellListBean.getBuildingTypes() != null && mRequestHouseSellListBean.getBuildingTypes().size() > 0)
            status = ++status;
        return status;
    }

    /**
     * Empties every "more" list in the request and clears the matching option flags. The outer
     * entry region (with the request's region id) and area popup are also dropped, so the next
     * open rebuilds them. The building-type tree flags are not cleared here.
     */
    private void morePopReset(EasyPopup mMorePop, List<RecyclerView> mRecyclerViewList) {
        // The lists are cleared only when getAreaIds is non-null. They are the copies that btn_sure
        // stored into the request; btn_cancel clears the popup's own lists.
        if (mRequestHouseSellListBean.getAreaIds() != null) {
            mRequestHouseSellListBean.getAreaIds().clear();
            mRequestHouseSellListBean.getBuildingTypes().clear();
            mRequestHouseSellListBean.getBuildingAreaLimit().clear();
            mRequestHouseSellListBean.getHouseLabel().clear();
            mRequestHouseSellListBean.getDecorations().clear();
            mRequestHouseSellListBean.getOrientations().clear();
            mRequestHouseSellListBean.getFloorNumberLimit().clear();
            mRequestHouseSellListBean.getLevels().clear();
            mRequestHouseSellListBean.getStatus().clear();
        }
        mPopHouseEsfOptionLables.clearAreaChecked();
        mPopHouseEsfOptionLables.clearLabelChecked();
        mPopHouseEsfOptionLables.clearDecorationChecked();
        mPopHouseEsfOptionLables.clearOrientedChecked();
        mPopHouseEsfOptionLables.clearFloorChecked();
        mPopHouseEsfOptionLables.clearLevelChecked();
        mPopHouseEsfOptionLables.clearStatusChecked();
        // Redraws the seven grids so the cleared flags show.
        for (int position = 0; position < mRecyclerViewList.size(); position++) {
            RecyclerView mRecyclerView = mRecyclerViewList.get(position);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        mAreaId = -1;
        mAreaName = null;
        mRequestHouseSellListBean.setRegionId(0);
        mAreaPop = null;
        mBuildTypePop = null;
        clearAreaTreeCheck(mAreaTree);
        ((TextView) mMorePop.findViewById(R.id.tv_region)).setText("全部");
        ((TextView) mMorePop.findViewById(R.id.tv_region)).setTextColor(Color.parseColor("#999999"));
        ((TextView) mMorePop.findViewById(R.id.tv_building_type)).setText("全部");
        ((TextView) mMorePop.findViewById(R.id.tv_building_type)).setTextColor(Color.parseColor("#999999"));
        ((TextView) mMorePop.findViewById(R.id.tv_area)).setText("");
        ((TextView) mMorePop.findViewById(R.id.tv_label)).setText("");
        ((TextView) mMorePop.findViewById(R.id.tv_decoration)).setText("");
        ((TextView) mMorePop.findViewById(R.id.tv_oriented)).setText("");
        ((TextView) mMorePop.findViewById(R.id.tv_floor)).setText("");
        ((TextView) mMorePop.findViewById(R.id.tv_level)).setText("");
        ((TextView) mMorePop.findViewById(R.id.tv_state)).setText("有效房源");
    }

    /**
     * The seven grids are registered in a fixed order, and that order is used twice: as the index
     * in the switch below and by morePopReset to redraw them. Grid taps write to the shared option
     * flags and into local pending lists, and only btn_sure copies those lists into the request.
     * The pending lists live as long as this popup, which is built once per option object.
     */
    private void initMorePopView(EasyPopup mMorePop, SwitchText morePopFilter) {
        List buildingAreaLimit = new ArrayList<>(), decorations = new ArrayList<>(), floorNumberLimit = new ArrayList<>(), houseLabel = new ArrayList<>(),
                levels = new ArrayList<>(), orientations = new ArrayList<>(), status = new ArrayList<>();
        List<RecyclerView> recyclerViewList = new ArrayList<>();
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_area));
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_label));
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_decoration));
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_oriented));
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_floor));
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_level));
        recyclerViewList.add(mMorePop.findViewById(R.id.rv_state));
        ((TextView) mMorePop.findViewById(R.id.tv_state)).setText("有效房源");
        // Free-entry fields for the building-area range. Any text change clears every preset area
        // check, so a typed range and preset areas are never selected together.
        EditText etminPrice = mMorePop.findViewById(R.id.et_min), etmaxPrice = mMorePop.findViewById(R.id.et_max);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPopHouseEsfOptionLables.clearAreaChecked();
                recyclerViewList.get(0).getAdapter().notifyDataSetChanged();
            }
        };
        etminPrice.addTextChangedListener(textWatcher);
        etmaxPrice.addTextChangedListener(textWatcher);
        etmaxPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent){
                // Handles the send and done actions and a key-down Enter from a hardware key. Both
                // fields must parse as integers. If min is above max, or a value fails to parse, a
                // toast is shown and true is returned, so the action counts as handled. A valid
                // range only updates the summary text, for example 50 and 90 show "50㎡-90㎡"; the
                // filter itself is built in btn_sure.
                if (i == EditorInfo.IME_ACTION_SEND
                        || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())
                ) {
                    try {
                        int minPirce = Integer.parseInt(etminPrice.getText().toString().trim()),
                                maxPrice = Integer.parseInt(etmaxPrice.getText().toString().trim());
                        if (minPirce > maxPrice) {
                            ToastUtil.showTextToast("输入的价格区间有误...");
                            return true;
                        } else ((TextView) mMorePop.findViewById(R.id.tv_area)).setText(minPirce + "㎡-" + maxPrice + "㎡");
                    } catch (Exception e) {
                        ToastUtil.showTextToast("请输入价格...");
                        return true;
                    }
                }
                return false;
            }
        });
        ((TextView) mMorePop.findViewById(R.id.tv_label)).setText(mPopHouseEsfOptionLables.getLabeldName());
        for (int i = 0; i < recyclerViewList.size(); i++) {
            RecyclerView mRecyclerView = recyclerViewList.get(i);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
            switch (i) {
                case 0:
                    PopTextAdapter area = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getArea());
                    mRecyclerView.setAdapter(area);
                    area.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_area)).setText(mPopHouseEsfOptionLables.getAreaName());
                            // Typed ranges and presets exclude each other. If either field has
                            // text, both are emptied, which fires the watcher and clears every
                            // preset, and the tapped item is then checked again. Example: with
                            // fields 50/90, a tap on a preset leaves only that preset checked and
                            // both fields empty. The summary text above was set before this, from
                            // the flags as they were.
                            if (!"".equals(etminPrice.getText().toString().trim()) || !"".equals(etmaxPrice.getText().toString().trim())) {
                                etminPrice.setText("");
                                etmaxPrice.setText("");
                                bean.setCheck(true);
                            }
                            // The pending list is rebuilt from all checked presets on each tap, so
                            // it always matches the grid.
                            buildingAreaLimit.clear();
                            buildingAreaLimit.addAll(mPopHouseEsfOptionLables.getSelectArea());
                            area.notifyDataSetChanged();
                        }
                    });
                    break;
                case 1:
                    PopTextAdapter label = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getLabel());
                    mRecyclerView.setAdapter(label);
                    label.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_label)).setText(mPopHouseEsfOptionLables.getLabeldName());
                            houseLabel.clear();
                            // Same for labels. The quick filter row also changes these flags,
                            // which is why btn_sure reads them again.
                            houseLabel.addAll(mPopHouseEsfOptionLables.getSelectLabel());
                            label.notifyDataSetChanged();
                        }
                    });
                    break;
                case 2:
                    PopTextAdapter decoration = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getDecoration());
                    mRecyclerView.setAdapter(decoration);
                    decoration.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_decoration)).setText(mPopHouseEsfOptionLables.getDecorationdName());
                            // Decorations, orientations, floors, levels and statuses all follow
                            // the same pattern: toggle the flag, refresh the summary, and rebuild
                            // the pending list from the checked options.
                            decorations.clear();
                            decorations.addAll(mPopHouseEsfOptionLables.getSelectDecoration());
                            decoration.notifyDataSetChanged();
                        }
                    });
                    break;
                case 3:
                    PopTextAdapter oriented = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getOriented());
                    mRecyclerView.setAdapter(oriented);
                    oriented.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_oriented)).setText(mPopHouseEsfOptionLables.getOrientedName());
                            orientations.clear();
                            orientations.addAll(mPopHouseEsfOptionLables.getSelectOriented());
                            oriented.notifyDataSetChanged();
                        }
                    });
                    break;
                case 4:
                    PopTextAdapter floor = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getFloor());
                    mRecyclerView.setAdapter(floor);
                    floor.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_floor)).setText(mPopHouseEsfOptionLables.getFloorName());
                            floorNumberLimit.clear();
                            floorNumberLimit.addAll(mPopHouseEsfOptionLables.getSelectFloor());
                            floor.notifyDataSetChanged();
                        }
                    });
                    break;
                case 5:
                    PopTextAdapter level = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getLevel());
                    mRecyclerView.setAdapter(level);
                    level.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_level)).setText(mPopHouseEsfOptionLables.getLevelName());
                            levels.clear();
                            levels.addAll(mPopHouseEsfOptionLables.getSelectLevel());
                            level.notifyDataSetChanged();
                        }
                    });
                    break;
                case 6:
                    PopTextAdapter state = new PopTextAdapter(mRecyclerView, mPopHouseEsfOptionLables.getStatus());
                    mRecyclerView.setAdapter(state);
                    state.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object item, int position) {
                            LableBean bean = (LableBean) item;
                            bean.setCheck(!bean.isCheck());
                            ((TextView) mMorePop.findViewById(R.id.tv_state)).setText(mPopHouseEsfOptionLables.getStatusName());
                            status.clear();
                            status.addAll(mPopHouseEsfOptionLables.getSelectStatus());
                            state.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }



        // The region and building-type rows open their own second-level popups. Their results go
        // to mAreaIds and mBuildingTypes, which wait for this popup's confirm.
        mMorePop.findViewById(R.id.tv_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPop(v);
            }
        });

        // An entry area name is shown in the region row in the selected color. It is not added to
        // mAreaIds, because the entry filter is already in the request.
        if (!StringUtils.isEmpty(mAreaName)){
            ((TextView) mMorePop.findViewById(R.id.tv_region)).setText(mAreaName);
            ((TextView) mMorePop.findViewById(R.id.tv_region)).setTextColor(Color.parseColor("#F55750"));
        }
        mMorePop.findViewById(R.id.tv_building_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuildingTypePop(v);
            }
        });
        // Cancel empties the pending lists and summaries here, then lets morePopReset clear the
        // request lists and option flags, so both sides agree. The switch is reset, the quick
        // filter row is resynced (its label items were cleared too) and page 1 is reloaded.
        mMorePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etminPrice.setText("");
                etmaxPrice.setText("");
                mAreaBuilder.delete(0, mAreaBuilder.length());
                mBuildTypeBuilder.delete(0, mBuildTypeBuilder.length());
                buildingAreaLimit.clear();
                houseLabel.clear();
                decorations.clear();
                orientations.clear();
                floorNumberLimit.clear();
                levels.clear();
                status.clear();
                mAreaIds.clear();
                mBuildingTypes.clear();
                morePopReset(mMorePop, recyclerViewList);
                mMorePop.dismiss();
                morePopFilter.reset();
                notifyOutsideList();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
        mMorePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String minstr = etminPrice.getText().toString().trim();
                    String maxstr = etmaxPrice.getText().toString().trim();
                    // Builds the building area from the fields. With both filled and min ≤ max,
                    // each bound is set only when it is above 0. With only max filled, the limit
                    // gets min "0", so "" and 120 give 0 to 120. With only min filled, the limit
                    // gets max "0", so 80 and "" give min 80, max "0". A value of 0 or below
                    // leaves the limit's bounds unset, but the limit is still added. With both
                    // empty, buildingAreaLimit keeps the preset selection.
                    if (!minstr.isEmpty() && !maxstr.isEmpty()) {
                        int minPirce = Integer.parseInt(etminPrice.getText().toString().trim()), maxPrice = Integer.parseInt(etmaxPrice.getText().toString().trim());
                        if (minPirce <= maxPrice) {
                            LimitBean limitBean = new LimitBean();
                            if (minPirce > 0) limitBean.setMin(String.valueOf(minPirce));
                            if (maxPrice > 0) limitBean.setMax(String.valueOf(maxPrice));
                            buildingAreaLimit.clear();
                            buildingAreaLimit.add(limitBean);
                        } else {
                            ToastUtil.showTextToast("输入的面积区间有误...");
                            TLog.d(minPirce + " - " + maxPrice);
                            // Skips the notify, dismiss and reload below, so the popup stays open
                            // for a correction.
                            return;
                        }
                    } else if (minstr.isEmpty() && !maxstr.isEmpty()) {
                        int maxPrice = Integer.parseInt(etmaxPrice.getText().toString().trim());
                        LimitBean limitBean = new LimitBean();
                        if (maxPrice > 0) {
                            limitBean.setMin("0");
                            limitBean.setMax(String.valueOf(maxPrice));
                        }
                        buildingAreaLimit.clear();
                        buildingAreaLimit.add(limitBean);
                    } else if (!minstr.isEmpty() && maxstr.isEmpty()) {
                        int minPirce = Integer.parseInt(etminPrice.getText().toString().trim());
                        LimitBean limitBean = new LimitBean();
                        if (minPirce > 0) {
                            limitBean.setMin(String.valueOf(minPirce));
                            limitBean.setMax("0");
                        }
                        buildingAreaLimit.clear();
                        buildingAreaLimit.add(limitBean);
                    }
                } catch (Exception e) {
                    // A value that does not parse as an int is only logged, and buildingAreaLimit
                    // keeps whatever it held before.
                    TLog.d(e.toString());
                } finally {
                    // 即使面积区间有误也写入其余已选条件
                    // Copies, so later taps in the grids wait for the next confirm.
                    mRequestHouseSellListBean.setAreaIds(new ArrayList<>(mAreaIds));
                    mRequestHouseSellListBean.setBuildingTypes(new ArrayList<>(mBuildingTypes));
                    mRequestHouseSellListBean.setBuildingAreaLimit(new ArrayList<>(buildingAreaLimit));
                    houseLabel.clear();
                    // Labels are read fresh from the option flags instead of the pending list,
                    // because quick filter taps change those flags without touching houseLabel
                    // here.
                    houseLabel.addAll(mPopHouseEsfOptionLables.getSelectLabel());
                    mRequestHouseSellListBean.setHouseLabel(new ArrayList<>(houseLabel));
                    mRequestHouseSellListBean.setDecorations(new ArrayList<>(decorations));
                    mRequestHouseSellListBean.setOrientations(new ArrayList<>(orientations));
                    mRequestHouseSellListBean.setFloorNumberLimit(new ArrayList<>(floorNumberLimit));
                    mRequestHouseSellListBean.setLevels(new ArrayList<>(levels));
                    mRequestHouseSellListBean.setStatus(new ArrayList<>(status));
                }
                // Syncs the quick filter row with the label flags, then sets the switch title from
                // the updated request lists the same way notifyMoreList does.
                notifyOutsideList();
                int i = moreSelectedStatistics();
                if (i > 0) {
                    if (i == 1) {
                        morePopFilter.setSelect(moreSelectStatus(), R.mipmap.icon_fangyuan_open);
                    } else {
                        morePopFilter.setSelect("更多" + "(" + i + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    morePopFilter.reset();
                }
                mMorePop.dismiss();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    /**
     * Called after the more popup confirms or cancels. It needs mRvOutside to have the adapter
     * that fetchData sets.
     */
    private void notifyOutsideList() {
        // 外部快捷筛选第 0、1、2 项分别对应标签第 0、2、1 项
        mPopHouseEsfOptionLables.getAloneFilter().get(0).setCheck(mPopHouseEsfOptionLables.getLabel().get(0).isCheck());
        mPopHouseEsfOptionLables.getAloneFilter().get(1).setCheck(mPopHouseEsfOptionLables.getLabel().get(2).isCheck());
        mPopHouseEsfOptionLables.getAloneFilter().get(2).setCheck(mPopHouseEsfOptionLables.getLabel().get(1).isCheck());
        mRvOutside.getAdapter().notifyDataSetChanged();
    }

    /**
     * Built once and reused, with the same layout as the region popup, and anchored to the filter
     * header over the more popup. Its back button and confirm dismiss it; cancel only resets the
     * tree.
     */
    private void showBuildingTypePop(View view) {

        if (mBuildTypePop == null) {
            mBuildTypePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setAnimationStyle(R.style.window_right_in_right_out)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
            initBuildTypePopView(view, mBuildTypePop);
        }
        mBuildTypePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Cancel resets the tree to the checked root All entry without closing. Confirm collects the
     * ids and the summary and writes the summary into tvRegion, the more popup's building-type
     * row. The tree comes from the user cache, or from getDictList when the cache is empty, and is
     * cached after a successful fetch.
     */
    private void initBuildTypePopView(View tvRegion, EasyPopup mAreaPop) {
        RecyclerView rv_a = mAreaPop.findViewById(R.id.rv_a), rv_b = mAreaPop.findViewById(R.id.rv_b);
        rv_a.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_b.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAreaPop.findViewById(R.id.tv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAreaPop.dismiss();
            }
        });
        mAreaPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildingTypes.clear();
                mBuildTypeBuilder.delete(0, mBuildTypeBuilder.length());
                clearBuildTypeCheck(mBuidingTypeTree);
                mBuidingTypeTree.get(0).setCheck(true);
                showBuildTypeTree(rv_a, rv_b);
            }
        });
        mAreaPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildTypeBuilder.delete(0, mBuildTypeBuilder.length());
                mBuildingTypes.clear();
                // Walks every parent, but stops at once if the checked parent is the inserted root
                // All item at index 0; in that case nothing is collected. Checked children count
                // under any parent, not only under the highlighted one, because tapping a parent
                // does not clear the other parents' children.
                for (int i = 0; i < mBuidingTypeTree.size(); i++) {
                    SourceTreeResponse.DataBean dataBean = mBuidingTypeTree.get(i);
                    if (dataBean.isCheck() && dataBean.getName().equals("全部"))
                        break;
                    List<SourceTreeResponse.DataBean.ChildrenBean> children = dataBean.getChildren();
                    for (int j = 0; j < children.size(); j++) {
                        SourceTreeResponse.DataBean.ChildrenBean child = children.get(j);
                        // A checked All child stands for its whole parent: the parent name goes
                        // into the summary, and fixed negative ids are added according to the
                        // parent name. One name adds two ids, each of three other names adds one,
                        // and any other name adds none.
                        if (child.isCheck() && child.getName().equals("全部")) {
                            TLog.d("mBuildTypeBuilder==" + dataBean.getName() + "---" + child.getName());
                            if (mBuildTypeBuilder.length() > 0)
                                mBuildTypeBuilder.append("、");
                            mBuildTypeBuilder.append(dataBean.getName());
                            if (child.getName().equals("全部")) {
                                if (dataBean.getName().equals("住宅/商住"))
                                {mBuildingTypes.add(-1);mBuildingTypes.add(-2);}
                                else if (dataBean.getName().equals("商铺")) mBuildingTypes.add(-5);
                                else if (dataBean.getName().equals("写字楼")) mBuildingTypes.add(-4);
                                else if (dataBean.getName().equals("别墅")) mBuildingTypes.add(-3);
                            }
                        } else if (child.isCheck()) {
                            mBuildingTypes.add(child.getId());
                            // Child names are appended only while the summary is shorter than 16
                            // characters, so a long selection is cut short in the text, but every
                            // id is still added. Example: once the text has reached 16 characters,
                            // each further child adds its id but not its name.
                            if (mBuildTypeBuilder.length() == 0)
                                mBuildTypeBuilder.append(child.getName());
                            else if (mBuildTypeBuilder.length() < 16) {
                                mBuildTypeBuilder.append("、");
                                mBuildTypeBuilder.append(child.getName());
                            }
                        }
                    }
                }
                TLog.i("【用途ID】" + mBuildingTypes);
                // An empty id list shows 全部 in grey; otherwise the summary shows in the selected
                // color.
                if (mBuildingTypes.size() > 0) {
                    ((TextView) tvRegion).setText(mBuildTypeBuilder.toString());
                    ((TextView) tvRegion).setTextColor(Color.parseColor("#F55750"));
                } else {
                    ((TextView) tvRegion).setText("全部");
                    ((TextView) tvRegion).setTextColor(Color.parseColor("#999999"));
                }
                mAreaPop.dismiss();
            }
        });
        // A null cache result becomes an empty list, so the addAll in the fetch callback has a
        // target.
        mBuidingTypeTree = UserCacheUtil.getBuildTypeTree();
        if (mBuidingTypeTree == null)
            mBuidingTypeTree = new ArrayList<>();
        if (mBuidingTypeTree == null || mBuidingTypeTree.size() <= 0) {
            AppContext.getApi().getDictList(1, false, null, new JsonCallback<SourceTreeResponse>(SourceTreeResponse.class) {
                @Override
                public void onSuccess(SourceTreeResponse response, Call call, Response response2) {
                    // The fetched data is cached before initBuildTypeTree inserts the All items,
                    // then added to the shared list.
                    if (response.getData() != null && response.getData().size() > 0) {
                        UserCacheUtil.setBuildTypeTree(response.getData());
                        mBuidingTypeTree.addAll(response.getData());
                        initBuildTypeTree(rv_a, rv_b);
                    }
                }
            });
        } else {
            initBuildTypeTree(rv_a, rv_b);
        }
    }

    /**
     * Inserts an unchecked All child at the front of every parent, and a checked All root with no
     * children at index 0. After this, index 0 means All in both lists, which the click handlers
     * and btn_sure rely on.
     */
    private void initBuildTypeTree(RecyclerView rv_a, RecyclerView rv_b) {
        for (int i = 0; i < mBuidingTypeTree.size(); i++) {
            SourceTreeResponse.DataBean treeBean = mBuidingTypeTree.get(i);
            if (treeBean.getChildren() == null)
                treeBean.setChildren(new ArrayList<>());
            SourceTreeResponse.DataBean.ChildrenBean child = new SourceTreeResponse.DataBean.ChildrenBean();
            child.setCheck(false);
            child.setName("全部");
            treeBean.getChildren().add(0, child);
        }
        SourceTreeResponse.DataBean dataBean = new SourceTreeResponse.DataBean();
        dataBean.setCheck(true);
        dataBean.setName("全部");
        dataBean.setChildren(new ArrayList<>());
        mBuidingTypeTree.add(0, dataBean);
        showBuildTypeTree(rv_a, rv_b);
    }

    /**
     * A new adapter is built on each call. The right list starts with the root's children, which
     * are empty, so nothing shows there until a parent is tapped.
     */
    private void showBuildTypeTree(RecyclerView rv_a, RecyclerView rv_b) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean>(rv_a, mBuidingTypeTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean bean, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, bean.getName("全部") + "");
                if (!bean.isCheck()) textView.setTextColor(Color.parseColor("#333333"));
                else textView.setTextColor(Color.parseColor("#F55750"));
            }
        };
        rv_a.setAdapter(adapter);
        showBuildTypeChildView(rv_a, rv_b, mBuidingTypeTree.get(0).getChildren());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                // Tapping the root clears every check in the tree, children included. Tapping
                // another parent only moves the parent highlight and keeps its children's checks,
                // so picks under several parents add up.
                if (position==0){
                    clearBuildTypeCheck(mBuidingTypeTree);
                }
                clearParentBuildTypeCheck(mBuidingTypeTree);
                mBuidingTypeTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                showBuildTypeChildView(rv_a, rv_b, mBuidingTypeTree.get(position).getChildren());
            }
        });
    }

    private void clearParentBuildTypeCheck(List<SourceTreeResponse.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int i = 0; i < dataBeans.size(); i++) {
                dataBeans.get(i).setCheck(false);
            }
        }
    }

    /**
     * Tapping the All child unchecks the other children and toggles itself; tapping any other
     * child only toggles that child. The left list is redrawn too, so parent colors stay current.
     */
    private void showBuildTypeChildView(RecyclerView rv_a, RecyclerView rv_b, List<SourceTreeResponse.DataBean.ChildrenBean> liProject) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean.ChildrenBean>(rv_b, liProject, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean.ChildrenBean bean, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, bean.getName())
                        .setVisible(R.id.iv_icon, bean.isCheck());
                textView.setTextColor(Color.parseColor(bean.isCheck() ? "#F55750" : "#333333"));
            }
        };
        rv_b.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                if (position == 0) {
                    for (int i = 1; i < liProject.size(); i++) {
                        liProject.get(i).setCheck(false);
                    }
                    liProject.get(0).setCheck(!liProject.get(0).isCheck());
                } else liProject.get(position).setCheck(!liProject.get(position).isCheck());
                adapter.notifyDataSetChanged();
                rv_a.getAdapter().notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same lazy pattern and layout as showBuildingTypePop. The popup is rebuilt after morePopReset
     * or resetFilterOptions set it to null.
     */
    private void showAreaPop(View view) {

        if (mAreaPop == null) {
            mAreaPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setAnimationStyle(R.style.window_right_in_right_out)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
            initAreaPopView(view, mAreaPop);
        }
        mAreaPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Works like the building-type popup, but its cancel also drops the entry region. Its tree
     * comes from getAreas and is cached as the JSON of the list before the All items are inserted.
     */
    private void initAreaPopView(View tvRegion, EasyPopup mAreaPop) {
        TextView titleTxt = mAreaPop.findViewById(R.id.tv_title);
        titleTxt.setText("选择区域");
        RecyclerView rv_a = mAreaPop.findViewById(R.id.rv_a), rv_b = mAreaPop.findViewById(R.id.rv_b);
        rv_a.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_b.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAreaPop.findViewById(R.id.tv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAreaPop.dismiss();
            }
        });
        mAreaPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset also drops the entry region, so mAreaId becomes -1 again and the request
                // no longer filters by its region id.
                mAreaId = -1;
                mAreaName=null;
                mRequestHouseSellListBean.setRegionId(0);
                mAreaIds.clear();
                mAreaBuilder.delete(0, mAreaBuilder.length());
                clearAreaTreeCheck(mAreaTree);
                mAreaTree.get(0).setCheck(true);
                showAreaTree(rv_a, rv_b);
            }
        });
        mAreaPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAreaIds.clear();
                mAreaBuilder.delete(0, mAreaBuilder.length());
                // Stops at the checked root; otherwise walks all parents. A checked All child adds
                // the parent's name and every child id from index 1 on, which covers the whole
                // region. Example: children [All, a(11), b(12)] with All checked add the ids 11
                // and 12 and the parent's name.
                for (int i = 0; i < mAreaTree.size(); i++) {
                    AearTreeResponse.DataBean dataBean = mAreaTree.get(i);
                    if (dataBean.isCheck() && dataBean.getName("全部").equals("全部"))
                        break;
                    List<AearTreeResponse.DataBean> children = dataBean.getChild();
                    for (int j = 0; j < children.size(); j++) {
                        AearTreeResponse.DataBean child = children.get(j);
                        if (child.isCheck() && child.getName("全部").equals("全部")) {
                            if (mAreaBuilder.length() > 0)
                                mAreaBuilder.append("、");
                            mAreaBuilder.append(dataBean.getName("全部"));
                            for (int k = 1; k < children.size(); k++) {
                                mAreaIds.add(children.get(k).getId());
                            }
                        } else if (child.isCheck()) {
                            mAreaIds.add(child.getId());
                            // The summary follows the same 16-character rule as building types,
                            // while ids are added without limit.
                            if (mAreaBuilder.length() == 0)
                                mAreaBuilder.append(child.getName("全部"));
                            else if (mAreaBuilder.length() < 16) {
                                mAreaBuilder.append("、");
                                mAreaBuilder.append(child.getName("全部"));
                            }
                        }
                    }
                }
                TLog.i("【商圈ID】" + mAreaIds);
                if (mAreaIds.size() > 0) {
                    ((TextView) tvRegion).setText(mAreaBuilder.toString());
                    TLog.d("builder==" + mAreaBuilder.toString());
                    ((TextView) tvRegion).setTextColor(Color.parseColor("#F55750"));
                } else {
                    ((TextView) tvRegion).setText("全部");
                    ((TextView) tvRegion).setTextColor(Color.parseColor("#999999"));
                }

                // Confirm only stores the pending ids and summary; the request changes only when
                // the more popup is confirmed.
                mAreaPop.dismiss();
            }
        });
        mAreaTree = UserCacheUtil.getAreaTree();
        // A null cache result becomes an empty list, so the fetch callback can fill it.
        if (mAreaTree == null)
            mAreaTree = new ArrayList<>();
        if (mAreaTree == null || mAreaTree.size() <= 0) {
            AppContext.getApi().getAreas(new JsonCallback<AearTreeResponse>(AearTreeResponse.class) {
                @Override
                public void onSuccess(AearTreeResponse response, Call call, Response response2) {
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        mAreaTree.addAll(response.getData());
                        UserCacheUtil.setAreaTree(new Gson().toJson(mAreaTree));
                        initAreaTree(rv_a, rv_b);
                    }
                }
            });
        } else {
            initAreaTree(rv_a, rv_b);
        }

    }

    /**
     * Inserts the All items as initBuildTypeTree does, then marks the entry filter in the tree.
     * For a region, it checks the parent with that id and its All child; for a business area, it
     * checks the area and its parent and unchecks the parent's All child. Only the display
     * changes: mAreaIds stays empty, because initRequestHouseSellListBean already put the entry
     * filter into the request.
     */
    private void initAreaTree(RecyclerView rv_a, RecyclerView rv_b) {
        for (int i = 0; i < mAreaTree.size(); i++) {
            AearTreeResponse.DataBean treeBean = mAreaTree.get(i);
            if (treeBean.getChild() == null)
                treeBean.setChild(new ArrayList<>());
            AearTreeResponse.DataBean child = new AearTreeResponse.DataBean();
            child.setCheck(false);
            child.setName("全部");
            child.setChild(new ArrayList<>());
            treeBean.getChild().add(0, child);
        }
        AearTreeResponse.DataBean dataBean = new AearTreeResponse.DataBean();
        dataBean.setCheck(true);
        dataBean.setName("全部");
        dataBean.setChild(new ArrayList<>());
        mAreaTree.add(0, dataBean);

        if (mAreaId!=-1){
            if (mAreaSType ==0){
                for (int i=0;i<mAreaTree.size();i++){
                    if (mAreaTree.get(i).getId() == mAreaId){
                        mAreaTree.get(i).getChild().get(0).setCheck(true);
                        mAreaTree.get(i).setCheck(true);
                        showAreaTreeChildView(rv_a, rv_b, mAreaTree.get(i).getChild());
                    }
                }

            }else  if (mAreaSType ==1){
                for (int i=0;i<mAreaTree.size();i++){
                    for (int j=0;j<mAreaTree.get(i).getChild().size();j++){
                        if (mAreaId ==mAreaTree.get(i).getChild().get(j).getId()){
                            mAreaTree.get(i).setCheck(true);
                            showAreaTreeChildView(rv_a, rv_b, mAreaTree.get(i).getChild());
                            mAreaTree.get(i).getChild().get(j).setCheck(true);
                            mAreaTree.get(i).getChild().get(0).setCheck(false);
                        }
                    }

                }
            }
            // Any entry filter unchecks the root, even when no id in the tree matched.
            mAreaTree.get(0).setCheck(false);
        }
        showAreaTree(rv_a, rv_b);
    }

    /**
     * With no entry filter, the right list starts with the root's empty children. With one,
     * initAreaTree has already shown the matching parent's children, and this leaves them in
     * place.
     */
    private void showAreaTree(RecyclerView rv_a, RecyclerView rv_b) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(rv_a, mAreaTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean bean, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, bean.getNameReParenting("全部") + "");
                if (!bean.isCheck()) textView.setTextColor(Color.parseColor("#333333"));
                else textView.setTextColor(Color.parseColor("#F55750"));
            }
        };
        rv_a.setAdapter(adapter);
        if (mAreaId ==-1){
            showAreaTreeChildView(rv_a, rv_b, mAreaTree.get(0).getChild());
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                // Same rule as the building-type tree: tapping the root clears all checks, and
                // tapping another parent only moves the highlight.
                if (position == 0) {
                    clearAreaTreeCheck(mAreaTree);
                }
                clearParentAreaTreeCheck(mAreaTree);
                mAreaTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                showAreaTreeChildView(rv_a, rv_b, mAreaTree.get(position).getChild());
            }
        });
    }

    private void clearParentAreaTreeCheck(List<AearTreeResponse.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int i = 0; i < dataBeans.size(); i++) {
                dataBeans.get(i).setCheck(false);
            }
        }
    }

    /**
     * Tapping the All child clears its siblings and toggles itself, and tapping any other child
     * toggles it. The left list is redrawn as well.
     */
    private void showAreaTreeChildView(RecyclerView rv_a, RecyclerView rv_b, List<AearTreeResponse.DataBean> liProject) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(rv_b, liProject, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean bean, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, bean.getName("全部"))
                        .setVisible(R.id.iv_icon, bean.isCheck());
                textView.setTextColor(Color.parseColor(bean.isCheck() ? "#F55750" : "#333333"));
            }
        };
        rv_b.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                if (position == 0) {
                    for (int i = 1; i < liProject.size(); i++) {
                        liProject.get(i).setCheck(false);
                    }
                    liProject.get(0).setCheck(!liProject.get(0).isCheck());
                } else liProject.get(position).setCheck(!liProject.get(position).isCheck());
                adapter.notifyDataSetChanged();
                rv_a.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Built once per option object, and its dismiss listener puts the switch back to its
     * unselected look. The popup and its pending lists are reused, so choices made before a plain
     * dismiss are still there when it reopens.
     */
    private void showMorePop(SwitchText morePopFilter) {
        if (mMorePop == null) {
            mMorePop = EasyPopup.create()
                    .setContentView(this.getContext(), R.layout.pop_esf_more_filter, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            morePopFilter.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
            initMorePopView(mMorePop, morePopFilter);
        }
        mMorePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Runs once per popup and gives the request an empty bedroom list when the popup is built.
     * Grid taps change the shared option flags directly, unlike the price popup's copies, so an
     * unconfirmed tap is still checked on the next open.
     */
    private void initApartmentPopView(EasyPopup apartmentPop, SwitchText apartmentPopFilter) {
        mRequestHouseSellListBean.setBedRoomQuantity(new ArrayList<>());
        apartmentPop.findViewById(R.id.tv_pop_title).setVisibility(View.VISIBLE);
        ((TextView) apartmentPop.findViewById(R.id.tv_pop_title)).setText("选择房型");
        RecyclerView recyclerView = apartmentPop.findViewById(R.id.recyclerView);
        List mDatas = mPopHouseEsfOptionLables.getApartment();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        PopTextAdapter adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                ((LableBean) mDatas.get(position)).setCheck(!((LableBean) mDatas.get(position)).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        apartmentPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopHouseEsfOptionLables.clearApartmentChecked();
                recyclerView.getAdapter().notifyDataSetChanged();
                apartmentPop.dismiss();
                apartmentPopFilter.reset();
                mRequestHouseSellListBean.getBedRoomQuantity().clear();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
        apartmentPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if only the option with value "3" is checked, the bedroom list becomes
                // ["3"] and the title comes from getApartment().get(2); with two checked, the
                // title is 房型(2).
                mRequestHouseSellListBean.getBedRoomQuantity().clear();
                mRequestHouseSellListBean.getBedRoomQuantity().addAll(mPopHouseEsfOptionLables.getApartmentChecked());
                if (mRequestHouseSellListBean.getBedRoomQuantity().size() > 0) {
                    if (mRequestHouseSellListBean.getBedRoomQuantity().size() == 1) {
                        // The value - 1 lookup requires the option values to start at 1 and follow
                        // the list order.
                        String range = mPopHouseEsfOptionLables.getApartment().get(Integer.valueOf(mRequestHouseSellListBean.getBedRoomQuantity().get(0)) - 1).getRange();
                        apartmentPopFilter.setSelect(range, R.mipmap.icon_fangyuan_open);
                    } else {
                        apartmentPopFilter.setSelect("房型" + "(" + mRequestHouseSellListBean.getBedRoomQuantity().size() + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    apartmentPopFilter.reset();
                }
                apartmentPop.dismiss();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    private void showApartmentPop(SwitchText apartmentPopFilter) {
        if (mApartmentPop == null) {
            mApartmentPop = EasyPopup.create()
                    .setContentView(this.getContext(), R.layout.pop_base_filter, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            apartmentPopFilter.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
            initApartmentPopView(mApartmentPop, apartmentPopFilter);
        }
        mApartmentPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * This runs on every open. The request price list is only created when missing. The preset grid
     * uses copies of the price options, and they are copied back only on confirm. Unconfirmed
     * taps are therefore lost.
     */
    private void initPricePopView(EasyPopup pricePop, SwitchText priceFilter) {
        // The list is created only when missing, so an existing price filter survives reopening
        // the popup.
        if (mRequestHouseSellListBean.getPriceLimit() == null) mRequestHouseSellListBean.setPriceLimit(new ArrayList<>());
        pricePop.findViewById(R.id.tv_pop_title).setVisibility(View.VISIBLE);
        ((TextView) pricePop.findViewById(R.id.tv_pop_title)).setText("总价区间（万）");
        pricePop.findViewById(R.id.ll_section).setVisibility(View.VISIBLE);
        EditText et_min = pricePop.findViewById(R.id.et_min);
        et_min.setHint("最低价格");
        EditText et_max = pricePop.findViewById(R.id.et_max);
        et_max.setHint("最高价格");
        List mDatas = new ArrayList<>();
        // The last confirmed custom range. A null max counts as 0, and zero values leave the
        // fields empty.
        int minPrice = mPopHouseEsfOptionLables.getMin(), maxPrice = mPopHouseEsfOptionLables.getMax() == null ? 0 : mPopHouseEsfOptionLables.getMax();
        // The fields are filled before the watcher is attached below, so this prefill does not
        // uncheck the preset copies.
        if (minPrice > 0) et_min.setText(minPrice + "");
        if (maxPrice > 0) et_max.setText(maxPrice + "");
        for (LableBean bean : mPopHouseEsfOptionLables.getPrice()) {
            LableBean lableBean = new LableBean();
            lableBean.setCheck(bean.isCheck());
            lableBean.setRange(bean.getRange());
            lableBean.setMin(bean.getMin());
            lableBean.setMax(bean.getMax());
            mDatas.add(lableBean);
        }
        RecyclerView recyclerView = pricePop.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        PopTextAdapter adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed change unchecks every preset copy, so a custom range is never combined
                // with presets.
                for (LableBean bean : (List<LableBean>) mDatas)
                    bean.setCheck(false);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        et_min.addTextChangedListener(textWatcher);
        et_max.addTextChangedListener(textWatcher);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                // Tapping a preset first empties the fields, which unchecks all presets through
                // the watcher, and then toggles the tapped one. With the fields empty, several
                // presets can be checked together.
                if (!StringUtils.isEmpty(et_min.getText().toString().trim())) et_min.setText("");
                if (!StringUtils.isEmpty(et_max.getText().toString().trim())) et_max.setText("");
                ((LableBean) mDatas.get(position)).setCheck(!((LableBean) mDatas.get(position)).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        // Cancel clears the fields, the option's price flags and the request's price list, then
        // reloads page 1.
        pricePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_min.setText("");
                et_max.setText("");
                mPopHouseEsfOptionLables.clearPriceChecked();
                recyclerView.getAdapter().notifyDataSetChanged();
                pricePop.dismiss();
                priceFilter.reset();
                mRequestHouseSellListBean.getPriceLimit().clear();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
        pricePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom values come first; the presets are used only when both fields are empty
                // or a value fails to parse. In all three branches, the two-argument LimitBean
                // gets the upper bound first and the lower bound second. Examples in 万: 100 and
                // empty give ("", "100") and the title 100万以上; empty and 300 give ("300", "") and
                // 300万以下; 100 and 300 give ("300", "100") and 100万-300万. The option's min and max
                // store the range for the next prefill, with the missing side as 0.
                mRequestHouseSellListBean.getPriceLimit().clear();
                try {
                    String minstr = et_min.getText().toString().trim();
                    String maxstr = et_max.getText().toString().trim();
                    if (!StringUtils.isEmpty(minstr) && StringUtils.isEmpty(maxstr)) {
                        mRequestHouseSellListBean.getPriceLimit().add(new RequestHouseSellListBean.LimitBean("", et_min.getText().toString().trim()));
                        mPopHouseEsfOptionLables.setMin(Integer.parseInt(et_min.getText().toString().trim()));
                        mPopHouseEsfOptionLables.setMax(0);
                        priceFilter.setSelect(et_min.getText().toString().trim() + "万以上", R.mipmap.icon_fangyuan_open);
                        pricePop.dismiss();
                        refreshLayout.autoRefresh();
                        moveView();
                        return;
                    } else if (StringUtils.isEmpty(minstr) && !StringUtils.isEmpty(maxstr)) {
                        mRequestHouseSellListBean.getPriceLimit().add(new RequestHouseSellListBean.LimitBean(et_max.getText().toString().trim(), ""));
                        mPopHouseEsfOptionLables.setMax(Integer.parseInt(et_max.getText().toString().trim()));
                        mPopHouseEsfOptionLables.setMin(0);
                        priceFilter.setSelect(et_max.getText().toString().trim() + "万以下", R.mipmap.icon_fangyuan_open);
                        pricePop.dismiss();
                        refreshLayout.autoRefresh();
                        moveView();
                        return;
                    } else if (!StringUtils.isEmpty(minstr) && !StringUtils.isEmpty(maxstr)) {
                        int minPirce = Integer.parseInt(et_min.getText().toString().trim()), maxPrice = Integer.parseInt(et_max.getText().toString().trim());
                        if (minPirce <= maxPrice) {
                            mPopHouseEsfOptionLables.setMin(Integer.parseInt(et_min.getText().toString().trim()));
                            mPopHouseEsfOptionLables.setMax(Integer.parseInt(et_max.getText().toString().trim()));
                            mRequestHouseSellListBean.getPriceLimit().add(new RequestHouseSellListBean.LimitBean(et_max.getText().toString().trim(), et_min.getText().toString().trim()));
                            priceFilter.setSelect(minPirce + "万-" + maxPrice + "万", R.mipmap.icon_fangyuan_open);
                            pricePop.dismiss();
                            refreshLayout.autoRefresh();
                            moveView();
                            return;
                        } else {
                            ToastUtil.showTextToast("输入的价格区间有误...");
                            TLog.d(minPirce + " - " + maxPrice);
                            return;
                        }
                    }
                } catch (Exception e) {
                    TLog.d(e.toString());
                }
                // Preset path: copies the flags back to the option object, titles the switch from
                // the selection (or resets it when nothing is selected), and sends every selected
                // preset range.
                mPopHouseEsfOptionLables.setPriceChecked(mDatas);
                String selectedResult = mPopHouseEsfOptionLables.getAveragePriceName();
                if (!StringUtils.isEmpty(selectedResult)) {
                    priceFilter.setSelect(selectedResult, R.mipmap.icon_fangyuan_open);
                } else {
                    priceFilter.reset();
                }
                pricePop.dismiss();
                mRequestHouseSellListBean.getPriceLimit().addAll(mPopHouseEsfOptionLables.getSelectPrice());
                refreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    /**
     * Unlike the other switches, the view set-up runs on every open, so the fields and preset
     * checks are read again from the last confirmed state.
     */
    private void showPricePop(SwitchText priceFilter) {
        if (mPricePop == null) {
            mPricePop = EasyPopup.create()
                    .setContentView(this.getContext(), R.layout.pop_base_filter, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            priceFilter.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
        }
        initPricePopView(mPricePop, priceFilter);
        mPricePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    private void showHouseTypePop(SwitchText houseTypeFilter) {
        if (mHouseTypePop == null) {
            mHouseTypePop = EasyPopup.create()
                    .setContentView(this.getContext(), R.layout.pop_base_filter, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            houseTypeFilter.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
            initHouseTypePopView(mHouseTypePop, houseTypeFilter);
        }
        mHouseTypePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Single choice: all categories are cleared and the tapped one is checked. Choosing the
     * category at index 4 checks quick filter item 3, and any other choice unchecks it. The scope
     * is the option's min, or null when the min is 0, which removes the scope.
     */
    private void initHouseTypePopView(EasyPopup houseTypePop, SwitchText houseTypeFilter) {
        houseTypePop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        RecyclerView recyclerView = houseTypePop.findViewById(R.id.recyclerView);
        List mDatas = mPopHouseEsfOptionLables.getCategory();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        PopTextIconAdapter adapter = new PopTextIconAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                mPopHouseEsfOptionLables.clearCategoryChecked();
                ((LableBean) mDatas.get(position)).setCheck(true);
                adapter.notifyDataSetChanged();
                if (position == 4)
                    mPopHouseEsfOptionLables.getAloneFilter().get(3).setCheck(true);
                else mPopHouseEsfOptionLables.getAloneFilter().get(3).setCheck(false);
                mRvOutside.getAdapter().notifyDataSetChanged();
                mRequestHouseSellListBean.setScope(((LableBean) mDatas.get(position)).getMin() != 0 ? String.valueOf(((LableBean) mDatas.get(position)).getMin()) : null);
                houseTypeFilter.setSelect(((LableBean) mDatas.get(position)).getRange(), R.mipmap.icon_fangyuan_open);
                houseTypePop.dismiss();
                refreshLayout.autoRefresh();
                moveView();
            }
        });
    }

    private void showSortPop(SwitchText sortFilter) {
        if (mSortPop == null) {
            mSortPop = EasyPopup.create()
                    .setContentView(this.getContext(), R.layout.pop_house_sort, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            sortFilter.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(nScrollView)
                    .setDimValue(0.4f)
                    .apply();
            initSortPopView(mSortPop, sortFilter);
        }
        mSortPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Each tap toggles the option and passes its position to clearHouseSortNodeListChecked. An
     * option with max 0 sorts by its min field descending; any other max sorts ascending. For
     * position 0 the title is set and the switch is then reset to its default. Example: an option
     * with min 5 and max 1 sends orderField 5 with ASC.
     */
    private void initSortPopView(EasyPopup sortPop, SwitchText sortFilter) {
        RecyclerView recyclerView = sortPop.findViewById(R.id.recyclerView);
        List mDatas = mPopHouseEsfOptionLables.getSort();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PopTextIconAdapter adapter = new PopTextIconAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                ((LableBean) mDatas.get(position)).setCheck(!((LableBean) mDatas.get(position)).isCheck());
                mPopHouseEsfOptionLables.clearHouseSortNodeListChecked(position);
                adapter.notifyDataSetChanged();
                if (((LableBean) mDatas.get(position)).getMax() == 0) {
                    mRequestHouseSellListBean.setOrderField(((LableBean) mDatas.get(position)).getMin());
                    mRequestHouseSellListBean.setOrderType("DESC");
                    sortFilter.setSelect(((LableBean) mDatas.get(position)).getRange(), R.mipmap.icon_fangyuan_open);
                    if (position == 0)
                        sortFilter.reset();
                } else {
                    mRequestHouseSellListBean.setOrderField(((LableBean) mDatas.get(position)).getMin());
                    mRequestHouseSellListBean.setOrderType("ASC");
                    sortFilter.setSelect(((LableBean) mDatas.get(position)).getRange(), R.mipmap.icon_fangyuan_open);
                }
                refreshLayout.autoRefresh();
                moveView();
                sortPop.dismiss();
            }
        });
    }

    /**
     * Stops any running fling before the smooth scroll back to the top, jumps the list to its
     * first item and expands the app bar, so every reload starts from the top.
     */
    private void moveView() {
        nScrollView.fling(0);
        nScrollView.smoothScrollTo(0, 0);
        mRecyclerView.scrollToPosition(0);
        mAppBar.setExpanded(true);
    }

    /**
     * Every autoRefresh ends here, and page 1 makes loadData replace mDatas.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    /**
     * The page is raised before the request; onAfter undoes this if the request fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        loadData();
    }


    /**
     * Fetches the community's buildings. A null or empty result leaves the option object's
     * building data as it was.
     */
    private void loadHouseBuilding(int id){
        AppContext.getApi().houseAreaBuilding(id, new JsonCallback<EsfHouseAreaBuildingResponse>(EsfHouseAreaBuildingResponse.class) {
            @Override
            public void onSuccess(EsfHouseAreaBuildingResponse response, Call call, Response response2) {
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    setHouseBuildingUnitData(response);
                }
            }
        });
    }

    /**
     * Each building gets a 不限 unit at index 0, and a checked 不限 building with id 0 and an empty
     * unit list is put first. So index 0 at both levels is the 不限 entry.
     */
    private void setHouseBuildingUnitData(EsfHouseAreaBuildingResponse response) {
        if (response != null && response.getData() != null && response.getData().size() > 0){
            for (int i = 0; i < response.getData().size(); i++) {
                EsfHouseAreaBuildingResponse.DataBean dataBean = response.getData().get(i);
                if (dataBean.getUnitList() == null)
                    dataBean.setUnitList(new ArrayList<>());
                EsfHouseAreaBuildingResponse.DataBean child = new EsfHouseAreaBuildingResponse.DataBean();
                child.setName("不限");
                child.setUnitList(new ArrayList<>());
                dataBean.getUnitList().add(0, child);
            }
            EsfHouseAreaBuildingResponse.DataBean child = new EsfHouseAreaBuildingResponse.DataBean();
            child.setName("不限");
            child.setCheck(true);
            child.setId(0);
            response.getData().add(0,child);
            mPopHouseEsfOptionLables.setBuildingData(response.getData());
        }



    }

    /**
     * Built on first use and reused between openings.
     */
    CommonDialog dialog;

    /**
     * Needs building data from loadHouseBuilding; without it, only a toast is shown and no dialog
     * opens.
     */
    private void showHouseBuildingDialog() {
        if (mPopHouseEsfOptionLables.getBuildingData() == null ||mPopHouseEsfOptionLables.getBuildingData().size() == 0){
            ToastUtil.showToast(getContext(), "暂无数据", 0);
            return;
        }
        if (dialog == null)
            dialog = new CommonDialog(getContext(), R.layout.pop_bottom_house_building) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.tv_confirm, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // The building and unit filters are both cleared first, then set from
                            // the selection when the option object has one. The ids are strings
                            // parsed to int, which throws for a non-numeric id.
                            mRequestHouseSellListBean.getUnitIds().clear();
                            mRequestHouseSellListBean.setBuildingId(null);
                            if (mPopHouseEsfOptionLables.getSelectBuildingId() !=null){
                                mRequestHouseSellListBean.setBuildingId(Integer.parseInt(mPopHouseEsfOptionLables.getSelectBuildingId()));
                            }
                            if (mPopHouseEsfOptionLables.getSelectBuildingUnitId() !=null){
                                mRequestHouseSellListBean.getUnitIds().add(Integer.parseInt(mPopHouseEsfOptionLables.getSelectBuildingUnitId()));
                            }
                            moveView();
                            refreshLayout.autoRefresh();
                            ((TextView)mViewDelegate.get(R.id.tv_house_unit)).setText(mPopHouseEsfOptionLables.getSelectedBuildingUnitName());
                            ((TextView)mViewDelegate.get(R.id.tv_house_unit)).setTextColor(Color.parseColor("#F55750"));
                            dismiss();
                        }
                    });
                    RecyclerView recyclerViewLeft = (RecyclerView) holder.getView(R.id.recyclerViewLeft);
                    recyclerViewLeft.setLayoutManager(new LinearLayoutManager(HouseEsfListsFragment.this.getContext()));
                    recyclerViewLeft.setNestedScrollingEnabled(false);
                    RecyclerView recyclerViewRight = (RecyclerView) holder.getView(R.id.recyclerViewRight);
                    recyclerViewRight.setLayoutManager(new LinearLayoutManager(HouseEsfListsFragment.this.getContext()));
                    recyclerViewRight.setNestedScrollingEnabled(false);
                    initHouseBuilding(recyclerViewLeft, recyclerViewRight);
                }
            };
        dialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();

    }

    /**
     * The right list starts with the first entry's units, and that entry is the 不限 building with
     * no units. Tapping a building selects it and shows its units.
     */
    private void initHouseBuilding(RecyclerView recyclerViewLeft, RecyclerView recyclerViewRight) {
        HouseEsfAreaBuildingAdapter adapterLeft = new HouseEsfAreaBuildingAdapter(mPopHouseEsfOptionLables.getBuildingData());
        initHouseBuildingUnit(recyclerViewRight, mPopHouseEsfOptionLables.getBuildingData().get(0).getUnitList(), 0);
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPopHouseEsfOptionLables.selectBuildingDataToPosition(position);
                adapterLeft.notifyDataSetChanged();
                initHouseBuildingUnit(recyclerViewRight, mPopHouseEsfOptionLables.getBuildingData().get(position).getUnitList(), position);
            }
        });
        recyclerViewLeft.setAdapter(adapterLeft);
    }

    /**
     * Showing a unit list also selects the unit at index 0 for the current building, so switching
     * buildings always starts from that first unit.
     */
    private void initHouseBuildingUnit(RecyclerView recyclerView, List<EsfHouseAreaBuildingResponse.DataBean> liRent, int currentLeftPosition) {
        HouseEsfAreaBuildingUnitAdapter adapterRight = new HouseEsfAreaBuildingUnitAdapter(liRent);
        mPopHouseEsfOptionLables.selectBuildingUnitDataToPosition(0, currentLeftPosition);
        adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterRight.setDefSelect(position);
                mPopHouseEsfOptionLables.selectBuildingUnitDataToPosition(position, currentLeftPosition);
                adapterRight.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapterRight);
    }

    /**
     * The page number is written into the request just before it is sent; the rest of the request
     * already holds the current filters. On page 1 the list scrolls to the top and mDatas is
     * cleared before the new rows are added.
     */
    private void loadData() {
        mRequestHouseSellListBean.setPageNum(mPage);
        AppContext.getApi().getHouseSellList(mRequestHouseSellListBean, new JsonCallback<HouseEsfListResponse>(HouseEsfListResponse.class) {
            @Override
            public void onSuccess(HouseEsfListResponse response, Call call, Response response2) {
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (mPage == 1) {
                        moveView();
                        mDatas.clear();

                    }
                    mDatas.addAll(response.getData().getList());
                    checkLoadData(response.getData().getList().size());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A response without a list counts as an empty page, so load-more is switched
                    // off.
                    checkLoadData(0);
                }
            }

            @Override
            public void onAfter(HouseEsfListResponse response, Exception e) {
                super.onAfter(response, e);
                // Closes whichever indicator started the load. A failure on page 1 leaves mDatas
                // as it was; on a later page mPage is rolled back, so a failed load of page 3
                // leaves mPage at 2.
                if (mPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (e != null) mPage--;
                }
            }
        });
    }

    /**
     * 12 matches the page size set in initRequestHouseSellListBean, and a page with fewer rows is
     * taken as the last one. Example: 7 rows mean no more data, while a last page of exactly 12
     * rows leads to one more load that returns fewer.
     */
    private void checkLoadData(int size) {
        if (size < 12) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
