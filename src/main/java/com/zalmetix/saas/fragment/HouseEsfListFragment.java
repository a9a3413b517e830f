/*
 * Shows a paged list of houses for sale under a header of four filter switches: house category,
 * total price, room type and a larger "more" panel. Each switch opens a drop-down popup whose
 * grids edit check flags on a PopHouseEsfOptionLables object parsed from the house_esf_option.json
 * asset. A popup's confirm or cancel button copies those flags into the single shared
 * RequestHouseSellListBean and calls onRefresh, and doRequest sends that bean with the current
 * page number. The more panel opens two further two-column tree popups, for areas and building
 * types. Their picks collect in mAreaIds and mBuildingTypes and reach the request only when the
 * more panel is confirmed. Popups are built lazily and reused, and resetFilterOptions drops them
 * so they are rebuilt against freshly loaded options.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.adapter.HouseEsfAdapter;
import com.zalmetix.saas.adapter.PopTextAdapter;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.HouseEsfBean;
import com.zalmetix.saas.entity.HouseEsfListResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopHouseEsfOptionLables;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.SwitchText;
import com.google.gson.Gson;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 房源列表页
 */
public class HouseEsfListFragment extends BaseListFragment<HouseEsfAdapter, HouseEsfBean> {

    /**
     * The four header switches. Each one opens its popup and afterwards shows a short summary of
     * what was chosen there, or its default title after reset.
     */
    private SwitchText mStHouseType;
    private SwitchText mStPrice;
    private SwitchText mStApartment;
    private SwitchText mStMore;
    /**
     * Lazily built popups. A null field means the next open builds a new popup and wires its
     * listeners again; resetFilterOptions and morePopReset set fields back to null for that
     * purpose.
     */
    private EasyPopup mHouseTypePop;
    private EasyPopup mPricePop;
    private EasyPopup mApartmentPop;
    private EasyPopup mAreaPop;
    /**
     * Holds the label lists, with their check flags, for every grid. The popup adapters bind
     * directly to these lists, so swapping in a new object only takes effect once the popups are
     * rebuilt.
     */
    private PopHouseEsfOptionLables mPopHouseEsfOptionLables;
    /**
     * Filter header view; every popup is anchored below it.
     */
    private View mFilterHeader;
    private EasyPopup mMorePop;
    /**
     * The one mutable request every filter writes into; doRequest adds only the page number before
     * sending it.
     */
    private RequestHouseSellListBean mRequestHouseSellListBean;
    /**
     * Name given to the placeholder "all" entries that initAreaTree and initBuildTypeTree insert
     * at index 0 of each tree level; the confirm loops detect those entries by comparing names
     * with it.
     */
    private static final String UNLIMITED_TAG = "全部";
    /**
     * Area tree of parents with child lists. After initAreaTree, index 0 of the root and of each
     * child list is a placeholder. A parent's check flag marks the highlighted left-column row; a
     * child's check flag is an actual pick.
     */
    private List<AearTreeResponse.DataBean> mAreaTree;
    private EasyPopup mBuildTypePop;
    /**
     * Raw list of building type ids or codes collected by the building type confirm; copied into
     * the request only when the more panel is confirmed.
     */
    private List mBuildingTypes = new ArrayList();
    /**
     * Raw list of area ids collected by the area confirm; copied into the request only when the
     * more panel is confirmed.
     */
    private List mAreaIds = new ArrayList();
    /**
     * Label texts built by the two tree confirms; moreSelectStatus reuses them when the area or
     * building type is the only "more" category in use.
     */
    StringBuilder mAreaBuilder = new StringBuilder();
    StringBuilder mBuildTypeBuilder = new StringBuilder();
    /**
     * Building type tree, laid out like mAreaTree, with placeholders at index 0 after
     * initBuildTypeTree.
     */
    private List<SourceTreeResponse.DataBean> mBuidingTypeTree;

    /**
     * Returns a new fragment each call; it takes no arguments, and all filter state is built later
     * in initViewData.
     */
    public static HouseEsfListFragment getInstance() {
        return new HouseEsfListFragment();
    }

    @Override
    protected HouseEsfAdapter getAdapter() {
        // The adapter wraps mDatas, the same list doRequest appends each loaded page to.
        return new HouseEsfAdapter(getContext(), mDatas);
    }

    /**
     * Builds a new request with fixed defaults: sell type 1, page size 12 and shelves status "1".
     * The user id is parsed with Integer.parseInt, so a non-numeric cached id throws
     * NumberFormatException. The method reads mPopHouseEsfOptionLables, so the options must be
     * loaded before it runs.
     */
    private void initRequestHouseSellListBean() {
        mRequestHouseSellListBean = new RequestHouseSellListBean();
        mRequestHouseSellListBean.setHouseSellType(1);
        mRequestHouseSellListBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        mRequestHouseSellListBean.setToken(UserCacheUtil.getUserToken());
        mRequestHouseSellListBean.setSiteId(UserCacheUtil.getSiteId());
        mRequestHouseSellListBean.setPageSize(12);
        mRequestHouseSellListBean.setShelvesStatus("1");
        // Status starts from the options' preselected statuses, so even the first request already
        // filters by status.
        mRequestHouseSellListBean.setStatus(mPopHouseEsfOptionLables.getSelectStatus());
    }

    /**
     * Returns every filter to its default without reloading the list. Callers refresh afterwards.
     */
    private void resetFilterOptions() {
        // Parsing the asset again gives a new options object with the asset's default checks,
        // which throws away every pick stored in the old one.
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_esf_option.json"),
                PopHouseEsfOptionLables.class);
        // The new request bean also carries no keyword, price, room or "more" lists, so a keyword
        // set by searchByKeyword is lost here as well.
        initRequestHouseSellListBean();
        //清空所有tree的选择
        if (mAreaTree != null) clearAreaTreeCheck(mAreaTree);
        if (mBuidingTypeTree != null) clearBuildTypeCheck(mBuidingTypeTree);
        mAreaIds.clear();
        mBuildingTypes.clear();
        // The popups are dropped because their adapters and click handlers still hold the old
        // options' lists; the next open builds them against the new object. The try block also
        // absorbs the NullPointerException thrown when this runs before initViewData has found the
        // switches.
        try {
            mHouseTypePop = null;
            mAreaPop = null;
            mPricePop = null;
            mApartmentPop = null;
            mMorePop = null;
            mBuildTypePop = null;
            mStHouseType.reset();
            mStPrice.reset();
            mStApartment.reset();
            mStMore.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置筛选条件，只选中第三个房源分类后刷新
     */
    public void setRequestRoles() {
        resetFilterOptions();
        mPopHouseEsfOptionLables.clearCategoryChecked();
        // Index 2 requires the category list from the asset to hold at least three entries.
        mPopHouseEsfOptionLables.getCategory().get(2).setCheck(true);
        // Scope uses the same rule as the category popup: a nonzero min is sent as text (min 3
        // becomes "3"), and a min of 0 becomes null.
        mRequestHouseSellListBean.setScope(mPopHouseEsfOptionLables.getCategory().get(2).getMin() != 0 ? String.valueOf(mPopHouseEsfOptionLables.getCategory().get(2).getMin()) : null);
        // The switch shows the chosen category's range text, marked as selected.
        mStHouseType.setSelect(mPopHouseEsfOptionLables.getCategory().get(2).getRange(), R.mipmap.icon_fangyuan_open);
        onRefresh();
    }

    /**
     * 重置所有筛选条件后刷新
     */
    public void setRequestAll() {
        // resetFilterOptions leaves the category switch at its default, so this refresh has no
        // category scope.
        resetFilterOptions();
        onRefresh();
    }

    @Override
    protected void initViewData() {
        // The options must load before initRequestHouseSellListBean, which reads their preselected
        // statuses.
        super.initViewData();
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_esf_option.json"),
                PopHouseEsfOptionLables.class);
        initRequestHouseSellListBean();
        // The header is inflated against the recycler's parent to get matching layout params. It
        // is not attached there; setShowTopLayout places it.
        mFilterHeader = getLayoutInflater().inflate(R.layout.view_base_filter_header, (ViewGroup) mRecyclerView.getParent(), false);
        setShowTopLayout(mFilterHeader, true);
        mStHouseType = mFilterHeader.findViewById(R.id.switch1);
        mStHouseType.setText("全部房源");
        // The fragment is the click listener for every switch. Clicks are dispatched by view id in
        // onNoDoubleClick.
        mStHouseType.setOnClickListener(this);

        mStPrice = mFilterHeader.findViewById(R.id.switch2);
        mStPrice.setText("总价");
        mStPrice.setOnClickListener(this);

        mStApartment = mFilterHeader.findViewById(R.id.switch3);
        mStApartment.setText("房型");
        mStApartment.setOnClickListener(this);

        mStMore = mFilterHeader.findViewById(R.id.switch4);
        mStMore.setText("更多");
        mStMore.setOnClickListener(this);
        // More starts out showing a selected status label, since the request already carries a
        // status filter from initRequestHouseSellListBean.
        mStMore.setSelect("有效", R.mipmap.icon_fangyuan_open);
    }

    @Override
    protected void doRequest() {
        // The page number comes from the base class's mPage and is written into the shared request
        // before each call.
        mRequestHouseSellListBean.setPageNum(mPage);
        AppContext.getApi().getHouseSellList(mRequestHouseSellListBean, new JsonCallback<HouseEsfListResponse>(HouseEsfListResponse.class) {
            @Override
            public void onSuccess(HouseEsfListResponse houseEsfListResponse, Call call, Response response) {
                // A missing response, data object or list counts as an empty result.
                if (houseEsfListResponse != null
                        && houseEsfListResponse.getData() != null
                        && houseEsfListResponse.getData().getList() != null) {
                    // Rows from this page are appended to mDatas, and the whole adapter is
                    // redrawn.
                    checkAdapterLoadMoreStatus(mPage + 1, houseEsfListResponse.getData().getList().size());
                    mDatas.addAll(houseEsfListResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With no usable data, the load-more check is passed a count of 0.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(HouseEsfListResponse houseEsfListResponse, Exception e) {
                super.onAfter(houseEsfListResponse, e);
                // The refresh indicator is closed in onAfter, so stopping it does not depend on
                // onSuccess being reached.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Before the detail screen opens, the tapped house's community name is recorded in the
        // search history.
        cacheSearchKey(mDatas.get(position).getCommunityName());
        Intent intent = new Intent(getActivity(), HouseEsfDetailActivity.class);
        // The detail activity receives only the house id, under the key "key_house_id".
        intent.putExtra("key_house_id", mDatas.get(position).getId());
        startAnimationActivity(intent);
    }

    /**
     * Keeps a search history of at most ten names, newest first. Empty keys and keys already
     * present are ignored, and existing keys are not moved. With ten stored entries, a new key
     * removes the last one and is inserted at index 0, so the size stays at ten. The list is
     * written back as JSON.
     */
    private void cacheSearchKey(String key) {
        List<String> keyList = UserCacheUtil.getSearchHouseHistory();
        if (!StringUtils.isEmpty(key) && !keyList.contains(key)) {
            if (keyList.size() == 10) {
                keyList.remove(keyList.size() - 1);
            }
            keyList.add(0, key);
            UserCacheUtil.setSearchHouseHistory(new Gson().toJson(keyList));
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each switch toggles its own popup. A tap while the popup is showing dismisses it, and
        // the popup's dismiss listener then clears the switch's selected look. Otherwise the
        // switch is marked selected with its current title and the popup is built if needed and
        // shown.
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
        }
    }

    public void searchByKeyword(String keyword) {
        // An empty or null keyword is stored as null. Either way the list reloads. The keyword
        // stays through later filter changes until resetFilterOptions replaces the request.
        if (StringUtils.isEmpty(keyword)) {
            mRequestHouseSellListBean.setKeyword(null);
        } else {
            mRequestHouseSellListBean.setKeyword(keyword);
        }
        onRefresh();
    }

    /**
     * Sets up the single-choice category list in the shared filter layout and hides its ll_whether
     * section. The local mDatas hides the field of the same name; it is the options object's own
     * category list, so the checks drawn here are the ones setRequestRoles changes.
     */
    private void initHouseTypePopView(EasyPopup pop, SwitchText switchText) {
        pop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        RecyclerView recyclerView = pop.findViewById(R.id.recyclerView);
        List<LableBean> mDatas = mPopHouseEsfOptionLables.getCategory();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        BaseRecyclerAdapter adapter = new PopTextIconAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Single choice: every category is cleared before the tapped one is checked.
                mPopHouseEsfOptionLables.clearCategoryChecked();
                mDatas.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // A category with min 0 sends a null scope. Any other min is sent as its decimal
                // text, e.g. 2 becomes "2".
                mRequestHouseSellListBean.setScope(mDatas.get(position).getMin() != 0 ? String.valueOf(mDatas.get(position).getMin()) : null);
                switchText.setSelect(mDatas.get(position).getRange(), R.mipmap.icon_fangyuan_open);
                pop.dismiss();
                // The choice applies at once, with no confirm step: the popup closes and the list
                // reloads.
                onRefresh();
            }
        });
    }

    /**
     * The popup is built once and reused. Its dismiss listener unselects the switch however the
     * popup closes: by a choice, a tap outside (allowed by setFocusAndOutsideEnable(true)) or a
     * second tap on the switch.
     */
    private void showHouseTypePop(final SwitchText switchText) {
        if (mHouseTypePop == null) {
            mHouseTypePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_base_filter,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //控制整个背景的亮度，0.0f-1.0f
                    .setDimValue(0.4f)
                    //指定变暗的View
                    .setDimView(mRecyclerRefreshLayout)
                    .apply();
            // Views are wired only at creation, so the listeners keep the options object that was
            // current then.
            initHouseTypePopView(mHouseTypePop, switchText);
        }
        // Shown below the filter header on every open, whether just built or reused.
        mHouseTypePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Sets up the multi-choice price grid together with a typed price range. The request receives
     * a fresh empty price list when the popup is built, and the cancel and confirm handlers clear
     * and refill that same list in place.
     */
    private void initPricePopView(EasyPopup pop, SwitchText switchText) {
        mRequestHouseSellListBean.setPriceLimit(new ArrayList<>());
        pop.findViewById(R.id.tv_pop_title).setVisibility(View.VISIBLE);
        ((TextView) pop.findViewById(R.id.tv_pop_title)).setText("价格区间（万元）");
        pop.findViewById(R.id.ll_section).setVisibility(View.VISIBLE);
        EditText etminPrice = pop.findViewById(R.id.et_min);
        etminPrice.setHint("最低价格");
        EditText etmaxPrice = pop.findViewById(R.id.et_max);
        etmaxPrice.setHint("最高价格");
        RecyclerView recyclerView = pop.findViewById(R.id.recyclerView);
        List<LableBean> mDatas = mPopHouseEsfOptionLables.getPrice();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseRecyclerAdapter adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Tapping a grid item empties both boxes, which sends the confirm down the grid
                // branch.
                etminPrice.setText("");
                etmaxPrice.setText("");
                // Grid taps only toggle the flag; nothing reaches the request until confirm.
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        //取消
        pop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etminPrice.setText("");
                etmaxPrice.setText("");
                // Cancel clears the boxes, the grid checks and the request's price list, resets
                // the switch and reloads the list.
                mPopHouseEsfOptionLables.clearPriceChecked();
                recyclerView.getAdapter().notifyDataSetChanged();
                pop.dismiss();
                switchText.reset();
                mRequestHouseSellListBean.getPriceLimit().clear();
                onRefresh();
            }
        });
        //确定
        pop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = etminPrice.getText().toString().trim();
                String max = etmaxPrice.getText().toString().trim();
                // When either box is empty, the grid picks are used and any single typed value is
                // ignored.
                if (min.isEmpty() || max.isEmpty()) { //默认
                    mRequestHouseSellListBean.getPriceLimit().clear();
                    mRequestHouseSellListBean.getPriceLimit().addAll(mPopHouseEsfOptionLables.getSelectPrice());
                    if (mRequestHouseSellListBean.getPriceLimit().size() > 0) {
                        // With one pick, a min of "0" and a max of "0" each get a fixed label; any
                        // other pick such as min "100" and max "150" shows "100万-150万". With
                        // several picks the count is shown, e.g. three picks give "总价(3)".
                        if (mRequestHouseSellListBean.getPriceLimit().size() == 1) {
                            if (mRequestHouseSellListBean.getPriceLimit().get(0).getMin().equals("0")) {
                                switchText.setSelect("40万以下", R.mipmap.icon_fangyuan_open);
                            } else if (mRequestHouseSellListBean.getPriceLimit().get(0).getMax().equals("0")) {
                                switchText.setSelect("300万以上", R.mipmap.icon_fangyuan_open);
                            } else {
                                switchText.setSelect(mRequestHouseSellListBean.getPriceLimit().get(0).getMin() + "万-" + mRequestHouseSellListBean.getPriceLimit().get(0).getMax() + "万", R.mipmap.icon_fangyuan_open);
                            }
                        } else {
                            switchText.setSelect("总价(" + mRequestHouseSellListBean.getPriceLimit().size() + ")", R.mipmap.icon_fangyuan_open);
                        }
                    } else {
                        // No grid pick and no full typed range: the switch returns to its default
                        // title and the request sends an empty price list.
                        switchText.reset();
                    }
                } else {
                    try {
                        // Both boxes are filled, so both are parsed as integers.
                        int min2 = Integer.parseInt(etminPrice.getText().toString().trim());
                        int max2 = Integer.parseInt(etmaxPrice.getText().toString().trim());
                        // A reversed range, e.g. 200 and 100, shows a toast and returns early: the
                        // popup stays open and nothing is reloaded.
                        if (min2 > max2) {
                            ToastUtil.showTextToast("输入的价格区间有误...");
                            TLog.d(min2 + " - " + max2);
                            return;
                        } else {
                            // A typed range replaces the grid picks. The grid checks are cleared,
                            // and the request gets exactly one LimitBean holding the trimmed
                            // texts.
                            mPopHouseEsfOptionLables.clearPriceChecked();
                            recyclerView.getAdapter().notifyDataSetChanged();
                            RequestHouseSellListBean.LimitBean limitBean = new RequestHouseSellListBean.LimitBean();
                            limitBean.setMin(etminPrice.getText().toString().trim());
                            limitBean.setMax(etmaxPrice.getText().toString().trim());
                            mRequestHouseSellListBean.getPriceLimit().clear();
                            mRequestHouseSellListBean.getPriceLimit().add(limitBean);
                            switchText.setSelect(min2 + "万-" + max2 + "万", R.mipmap.icon_fangyuan_open);
                        }
                    } catch (Exception e) {
                        TLog.d(e.toString());
                    }
                }

                pop.dismiss();
                onRefresh();
            }
        });
    }

    /**
     * Built once and reused like the category popup, with the same dismiss handling.
     */
    private void showPricePop(final SwitchText switchText) {
        if (mPricePop == null) {
            mPricePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_base_filter,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //控制整个背景的亮度，0.0f-1.0f
                    .setDimValue(0.4f)
                    //指定变暗的View
                    .setDimView(mRecyclerRefreshLayout)
                    .apply();
            initPricePopView(mPricePop, switchText);
        }
        mPricePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Sets up the multi-choice room type grid. The request receives a fresh room count list when
     * the popup is built, and confirm and cancel reuse that list in place.
     */
    private void initApartmentPopView(EasyPopup pop, final SwitchText switchText) {
        mRequestHouseSellListBean.setBedRoomQuantity(new ArrayList<>());
        pop.findViewById(R.id.tv_pop_title).setVisibility(View.VISIBLE);
        ((TextView) pop.findViewById(R.id.tv_pop_title)).setText("选择房型");
        RecyclerView recyclerView = pop.findViewById(R.id.recyclerView);
        List<LableBean> mDatas = mPopHouseEsfOptionLables.getApartment();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BaseRecyclerAdapter adapter = new PopTextAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Taps only toggle flags; the request changes on confirm.
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        //取消
        pop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the room checks and the request list, resets the switch and
                // reloads the list.
                mPopHouseEsfOptionLables.clearApartmentChecked();
                recyclerView.getAdapter().notifyDataSetChanged();
                pop.dismiss();
                switchText.reset();
                mRequestHouseSellListBean.getBedRoomQuantity().clear();
                onRefresh();
            }
        });
        //确定
        pop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request list is refilled from the options' checked room types every time
                // confirm runs.
                mRequestHouseSellListBean.getBedRoomQuantity().clear();
                mRequestHouseSellListBean.getBedRoomQuantity().addAll(mPopHouseEsfOptionLables.getApartmentChecked());
                if (mRequestHouseSellListBean.getBedRoomQuantity().size() > 0) {
                    if (mRequestHouseSellListBean.getBedRoomQuantity().size() == 1) {
                        // With one pick, the value is parsed as a number and used as a 1-based
                        // index: "2" reads the entry at index 1. This relies on the room list
                        // being ordered so that value n sits at index n-1. A non-numeric value
                        // throws NumberFormatException.
                        String range = mDatas.get(Integer.valueOf(mRequestHouseSellListBean.getBedRoomQuantity().get(0)) - 1).getRange();
                        switchText.setSelect(range, R.mipmap.icon_fangyuan_open);
                    } else {
                        // Several picks show a count, e.g. two picks give "房型(2)".
                        switchText.setSelect("房型(" + mRequestHouseSellListBean.getBedRoomQuantity().size() + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                pop.dismiss();
                onRefresh();
            }
        });
    }

    /**
     * Built once and reused, with the same dismiss handling as the other header popups.
     */
    private void showApartmentPop(final SwitchText switchText) {
        if (mApartmentPop == null) {
            mApartmentPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_base_filter,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //控制整个背景的亮度，0.0f-1.0f
                    .setDimValue(0.4f)
                    //指定变暗的View
                    .setDimView(mRecyclerRefreshLayout)
                    .apply();
            initApartmentPopView(mApartmentPop, switchText);
        }
        mApartmentPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Fills the right column with one parent's children. The adapter binds straight to the child
     * list, so toggles are stored in the tree itself and survive switching between parents.
     * Checked rows show red text and the icon.
     */
    private void showAreaTreeChildView(RecyclerView rv_a, RecyclerView rv_b, final List<AearTreeResponse.DataBean> dataBeans) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(rv_b, dataBeans, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean data, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, data.getName(UNLIMITED_TAG))
                        .setVisible(R.id.iv_icon, data.isCheck());
                tv_text.setTextColor(Color.parseColor(data.isCheck() ? "#F55750" : "#333333"));
            }
        };
        rv_b.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Tapping the placeholder row clears every sibling and then flips the
                // placeholder's own flag.
                if (position == 0){
                    for (int i = 1; i< dataBeans.size(); i++){
                        dataBeans.get(i).setCheck(false);
                    }
                    dataBeans.get(0).setCheck(!dataBeans.get(0).isCheck());
                } else {
                    // Any other row flips only itself, so several areas under one parent can be
                    // picked.
                    dataBeans.get(position).setCheck(!dataBeans.get(position).isCheck());
                }
                adapter.notifyDataSetChanged();
                // The left column is redrawn as well after each tap.
                rv_a.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills the left column with mAreaTree. The right column starts with the child list at index
     * 0, which is the root placeholder's empty list, so it stays empty until a real parent is
     * tapped.
     */
    private void showAreaTree(RecyclerView rv_a, RecyclerView rv_b) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(rv_a, mAreaTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean data, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, data.getNameReParenting(UNLIMITED_TAG) + "");
                if (!data.isCheck()) {
                    tv_text.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_text.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        rv_a.setAdapter(adapter);
        showAreaTreeChildView(rv_a, rv_b, mAreaTree.get(0).getChild());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Tapping the root placeholder clears every parent and child check in the tree,
                // which drops all area picks at once. Tapping another parent keeps the child picks
                // of every parent.
                if (position == 0) {
                    clearAreaTreeCheck(mAreaTree);
                }
                // Exactly one parent is checked after a tap, so that flag marks the highlighted
                // row, and the confirm loop stops early when that row is the placeholder.
                clearParentAreaTreeCheck(mAreaTree);
                mAreaTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // The right column is rebuilt for the tapped parent's children.
                showAreaTreeChildView(rv_a, rv_b, mAreaTree.get(position).getChild());
            }
        });
    }

    /**
     * Clears checks on two levels only (parents and their direct children). Null or empty lists
     * are skipped.
     */
    private void clearAreaTreeCheck(List<AearTreeResponse.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int j = 0; j < dataBeans.size(); j++) {
                dataBeans.get(j).setCheck(false);
                List<AearTreeResponse.DataBean> dataBeans1 = dataBeans.get(j).getChild();
                if (dataBeans1 != null && dataBeans1.size() > 0) {
                    for (int k = 0; k < dataBeans1.size(); k++) {
                        dataBeans1.get(k).setCheck(false);
                    }
                }
            }
        }
        TLog.d("清空区域选择");
    }

    /**
     * Clears only the parents' flags, which changes the highlighted row but keeps the child picks.
     */
    private void clearParentAreaTreeCheck(List<AearTreeResponse.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int j = 0; j < dataBeans.size(); j++) {
                dataBeans.get(j).setCheck(false);
            }
        }
    }

    /**
     * Inserts an unchecked placeholder at index 0 of each parent's children, creating the child
     * list if it is null, and then adds a checked root placeholder with no children. For example
     * [A(a1,a2), B] becomes [ALL, A(ALL,a1,a2), B(ALL)]. Each call inserts new placeholders, so it
     * expects a list that has none yet.
     */
    private void initAreaTree(RecyclerView rv_a, RecyclerView rv_b) {
        for (int i = 0; i < mAreaTree.size(); i++) {
            AearTreeResponse.DataBean dataBean = mAreaTree.get(i);
            if (dataBean.getChild() == null) {
                dataBean.setChild(new ArrayList<>());
            }
            AearTreeResponse.DataBean dataBeanChild = new AearTreeResponse.DataBean();
            dataBeanChild.setCheck(false);
            dataBeanChild.setName(UNLIMITED_TAG);
            dataBeanChild.setChild(new ArrayList<>());
            dataBean.getChild().add(0, dataBeanChild);
        }

        AearTreeResponse.DataBean dataBeanParent = new AearTreeResponse.DataBean();
        // The root placeholder starts checked, so the popup opens with the "all" row highlighted.
        dataBeanParent.setCheck(true);
        dataBeanParent.setName(UNLIMITED_TAG);
        dataBeanParent.setChild(new ArrayList<>());
        mAreaTree.add(0, dataBeanParent);
        showAreaTree(rv_a, rv_b);
    }

    /**
     * Wires the back, cancel and confirm buttons, then loads the tree from the cache or, when the
     * cache is empty, from the API. textView is the region row of the more panel; confirm writes
     * the chosen summary into it.
     */
    private void initAreaPopView(final View textView, EasyPopup areaPop) {
        ((TextView) areaPop.findViewById(R.id.tv_title)).setText("选择区域");
        RecyclerView rv_a = areaPop.findViewById(R.id.rv_a);
        RecyclerView rv_b = areaPop.findViewById(R.id.rv_b);
        rv_a.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_b.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        areaPop.findViewById(R.id.tv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the popup. The tree checks stay as they are, while mAreaIds
                // keeps whatever the last confirm collected.
                areaPop.dismiss();
            }
        });
        areaPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the collected ids, the label text and all checks, highlights the
                // root placeholder again and rebuilds both columns. The popup stays open and the
                // region row keeps its text.
                mAreaIds.clear();
                mAreaBuilder.delete(0, mAreaBuilder.length());
                clearAreaTreeCheck(mAreaTree);
                mAreaTree.get(0).setCheck(true);
                showAreaTree(rv_a, rv_b);
            }
        });
        areaPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds the ids and the label text from scratch using the current
                // checks.
                mAreaIds.clear();
                mAreaBuilder.delete(0, mAreaBuilder.length());
                for (int i = 0; i < mAreaTree.size(); i++) {
                    AearTreeResponse.DataBean dataBean = mAreaTree.get(i);
                    // The loop stops at the first checked parent named UNLIMITED_TAG. When the
                    // root placeholder is the highlighted row, the loop stops at index 0 and
                    // nothing is collected, so no area filter applies.
                    if (dataBean.isCheck() && ((dataBean.getName(UNLIMITED_TAG)).equals(UNLIMITED_TAG))) {
                        break;
                    }
                    List<AearTreeResponse.DataBean> dataBeans = dataBean.getChild();
                    for (int j = 0; j < dataBeans.size(); j++) {
                        AearTreeResponse.DataBean dataBean1 = dataBeans.get(j);
                        // A checked child placeholder adds the parent's name to the label and the
                        // ids of all real children from index 1 onward. A parent with children
                        // ALL, a1 (id 5) and a2 (id 7) adds ids 5 and 7.
                        if (dataBean1.isCheck() && ((dataBean1.getName(UNLIMITED_TAG)).equals(UNLIMITED_TAG))) {
                            if (mAreaBuilder.length() > 0) {
                                mAreaBuilder.append("、");
                            }
                            mAreaBuilder.append(dataBean.getName(UNLIMITED_TAG));
                            for (int k = 1; k < dataBeans.size(); k++) {
                                mAreaIds.add(dataBeans.get(k).getId());
                            }
                        } else {
                            // An individually picked child always adds its id. Its name joins the
                            // label only while the label is shorter than 16 characters, so long
                            // selections show a shortened label but keep every id.
                            if (dataBean1.isCheck()) {
                                mAreaIds.add(dataBean1.getId());
                                if (mAreaBuilder.length() == 0) {
                                    mAreaBuilder.append(dataBean1.getName(UNLIMITED_TAG));
                                } else {
                                    if (mAreaBuilder.length() < 16) {
                                        mAreaBuilder.append("、").append(dataBean1.getName(UNLIMITED_TAG));
                                    }
                                }
                            }
                        }
                    }
                }
                TLog.i("【商圈ID】" + mAreaIds);
                // The region row shows the label in red when any id was collected, and grey "全部"
                // otherwise.
                if (mAreaIds.size() > 0) {
                    ((TextView) textView).setText(mAreaBuilder.toString());
                    TLog.d("builder==" + mAreaBuilder.toString());
                    ((TextView) textView).setTextColor(Color.parseColor("#F55750"));
                } else {
                    ((TextView) textView).setText("全部");
                    ((TextView) textView).setTextColor(Color.parseColor("#999999"));
                }
                // Confirm only closes this popup. The ids reach the request when the more panel is
                // confirmed.
                areaPop.dismiss();
            }
        });
        // The cached tree is tried first. A null result is replaced by an empty list so the size
        // check and the later addAll work.
        mAreaTree = UserCacheUtil.getAreaTree();
        if (mAreaTree == null) {
            mAreaTree = new ArrayList<>();
        }
        if (mAreaTree != null && mAreaTree.size() > 0) {
            initAreaTree(rv_a, rv_b);
        } else {
            // On an empty cache the tree comes from the API. Its JSON is cached before
            // initAreaTree runs, so the cached text has no placeholders. A failed or empty
            // response leaves both columns without adapters.
            AppContext.getApi().getAreas(new JsonCallback<AearTreeResponse>(AearTreeResponse.class) {
                @Override
                public void onSuccess(AearTreeResponse aearTreeResponse, Call call, Response response) {
                    if (aearTreeResponse != null && aearTreeResponse.getData() != null && aearTreeResponse.getData().size() > 0) {
                        mAreaTree.addAll(aearTreeResponse.getData());
                        UserCacheUtil.setAreaTree(new Gson().toJson(mAreaTree));
                        initAreaTree(rv_a, rv_b);
                    }
                }
            });
        }
    }

    /**
     * Slides in from the right over the more panel. Outside taps do not close it
     * (setFocusAndOutsideEnable(false)), so it closes through back or confirm. It is built once
     * until morePopReset or resetFilterOptions sets the field to null, and the next open then
     * reloads the tree through initAreaPopView.
     */
    private void showAreaPop(View textView) {
        if (mAreaPop == null) {
            mAreaPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //控制整个背景的亮度，0.0f-1.0f
                    .setDimValue(0.4f)
                    .setAnimationStyle(R.style.window_right_in_right_out)
                    //指定变暗的View
                    .setDimView(mRecyclerRefreshLayout)
                    .apply();
            initAreaPopView(textView, mAreaPop);
        }
        mAreaPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    //建筑类型
    private void clearBuildTypeCheck(List<SourceTreeResponse.DataBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int j = 0; j < beans.size(); j++) {
                beans.get(j).setCheck(false);
                List<SourceTreeResponse.DataBean.ChildrenBean> childrenBeans = beans.get(j).getChildren();
                if (childrenBeans != null && childrenBeans.size() > 0) {
                    for (int k = 0; k < childrenBeans.size(); k++) {
                        childrenBeans.get(k).setCheck(false);
                    }
                }
            }
        }
    }

    /**
     * Clears only the parents' flags, which moves the highlight but keeps child picks.
     */
    private void clearParentBuildTypeCheck(List<SourceTreeResponse.DataBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int j = 0; j < beans.size(); j++) {
                beans.get(j).setCheck(false);
            }
        }
    }

    /**
     * Same placeholder layout as initAreaTree, except that child placeholders are leaf
     * ChildrenBean objects with no list of their own. It also expects a tree without placeholders.
     */
    private void initBuildTypeTree(RecyclerView rv_a, RecyclerView rv_b) {
        for (int i = 0; i < mBuidingTypeTree.size(); i++) {
            SourceTreeResponse.DataBean dataBean = mBuidingTypeTree.get(i);
            if (dataBean.getChildren() == null) {
                dataBean.setChildren(new ArrayList<>());
            }
            SourceTreeResponse.DataBean.ChildrenBean dataBeanChild = new SourceTreeResponse.DataBean.ChildrenBean();
            dataBeanChild.setCheck(false);
            dataBeanChild.setName(UNLIMITED_TAG);
            dataBean.getChildren().add(0, dataBeanChild);
        }

        SourceTreeResponse.DataBean dataBeanParent = new SourceTreeResponse.DataBean();
        dataBeanParent.setCheck(true);
        dataBeanParent.setName(UNLIMITED_TAG);
        dataBeanParent.setChildren(new ArrayList<>());
        mBuidingTypeTree.add(0, dataBeanParent);
        showBuildTypeTree(rv_a, rv_b);
    }

    /**
     * Right column for one building type parent. The behaviour matches the area version: the
     * placeholder clears its siblings and flips itself, and other rows flip individually.
     */
    private void showBuildTypeChildView(RecyclerView rv_a, RecyclerView rv_b, final List<SourceTreeResponse.DataBean.ChildrenBean> dataBeans) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean.ChildrenBean>(rv_b, dataBeans, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean.ChildrenBean data, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, data.getName())
                        .setVisible(R.id.iv_icon, data.isCheck());
                tv_text.setTextColor(Color.parseColor(data.isCheck() ? "#F55750" : "#333333"));
            }
        };
        rv_b.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                if (position == 0){
                    for (int i = 1; i< dataBeans.size(); i++){
                        dataBeans.get(i).setCheck(false);
                    }
                    dataBeans.get(0).setCheck(!dataBeans.get(0).isCheck());
                } else {
                    dataBeans.get(position).setCheck(!dataBeans.get(position).isCheck());
                }
                adapter.notifyDataSetChanged();
                rv_a.getAdapter().notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Left column for building types. It starts with the root placeholder's empty children, and
     * taps follow the same rules as showAreaTree.
     */
    private void showBuildTypeTree(RecyclerView rv_a, RecyclerView rv_b) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean>(rv_a, mBuidingTypeTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean data, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, data.getName(UNLIMITED_TAG) + "");
                if (!data.isCheck()) {
                    tv_text.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_text.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        rv_a.setAdapter(adapter);
        showBuildTypeChildView(rv_a, rv_b, mBuidingTypeTree.get(0).getChildren());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Tapping the root placeholder drops every building type pick.
                if (position == 0) {
                    clearBuildTypeCheck(mBuidingTypeTree);
                }
                clearParentBuildTypeCheck(mBuidingTypeTree);
                mBuidingTypeTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                showBuildTypeChildView(rv_a, rv_b, mBuidingTypeTree.get(position).getChildren());
            }
        });
    }

    /**
     * Same structure as initAreaPopView, using the same layout but for building types. textView is
     * the building type row of the more panel.
     */
    private void initBuildTypePopView(View textView, EasyPopup buildingTypePop) {
        RecyclerView rv_a = buildingTypePop.findViewById(R.id.rv_a);
        RecyclerView rv_b = buildingTypePop.findViewById(R.id.rv_b);
        rv_a.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_b.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        buildingTypePop.findViewById(R.id.tv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildingTypePop.dismiss();
            }
        });
        buildingTypePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the collected types, the label text and all checks, re-highlights
                // the root placeholder and rebuilds the columns without closing.
                mBuildingTypes.clear();
                mBuildTypeBuilder.delete(0, mBuildTypeBuilder.length());
                clearBuildTypeCheck(mBuidingTypeTree);
                mBuidingTypeTree.get(0).setCheck(true);
                showBuildTypeTree(rv_a, rv_b);
            }
        });
        buildingTypePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds the types and the label text from the current checks.
                mBuildTypeBuilder.delete(0, mBuildTypeBuilder.length());
                mBuildingTypes.clear();
                for (int i = 0; i < mBuidingTypeTree.size(); i++) {
                    SourceTreeResponse.DataBean dataBean = mBuidingTypeTree.get(i);
                    // As in the area confirm, a highlighted root placeholder stops the loop at
                    // once and no building type filter applies.
                    if (dataBean.isCheck() && ((dataBean.getName()).equals(UNLIMITED_TAG))) {
                        break;
                    }
                    List<SourceTreeResponse.DataBean.ChildrenBean> dataBeans = dataBean.getChildren();
                    for (int j = 0; j < dataBeans.size(); j++) {
                        SourceTreeResponse.DataBean.ChildrenBean dataBean1 = dataBeans.get(j);
                        // A checked child placeholder does not add child ids. It adds fixed
                        // negative codes chosen by the parent's name: two codes for one name and
                        // one code for each of three others. A parent with any other name adds no
                        // code, so if it is the only pick the row falls back to "全部".
                        if (dataBean1.isCheck() && ((dataBean1.getName()).equals(UNLIMITED_TAG))) {
                            TLog.d("mBuildTypeBuilder==" + dataBean.getName() + "---" + dataBean1.getName());
                            if (mBuildTypeBuilder.length() > 0) {
                                mBuildTypeBuilder.append("、");
                            }
                            mBuildTypeBuilder.append(dataBean.getName());
                            if (dataBean1.getName().equals("全部")) {
                                if (dataBean.getName().equals("住宅/商住")) {
                                    mBuildingTypes.add(-1);
                                    mBuildingTypes.add(-2);
                                } else if (dataBean.getName().equals("商铺")) {
                                    mBuildingTypes.add(-5);
                                } else if (dataBean.getName().equals("写字楼")) {
                                    mBuildingTypes.add(-4);
                                } else if (dataBean.getName().equals("别墅")) {
                                    mBuildingTypes.add(-3);
                                }
                            }
                        } else {
                            // An individually picked child adds its own id. Its name joins the
                            // label only while the label is under 16 characters.
                            if (dataBean1.isCheck()) {
                                mBuildingTypes.add(dataBean1.getId());
                                if (mBuildTypeBuilder.length() == 0) {
                                    mBuildTypeBuilder.append(dataBean1.getName());
                                } else {
                                    if (mBuildTypeBuilder.length() < 16) {
                                        mBuildTypeBuilder.append("、").append(dataBean1.getName());
                                    }
                                }
                            }
                        }
                    }
                }
                TLog.i("【用途ID】" + mBuildingTypes);
                // The row turns red with the label when any code or id was collected, and grey
                // "全部" otherwise.
                if (mBuildingTypes.size() > 0) {
                    ((TextView) textView).setText(mBuildTypeBuilder.toString());
                    ((TextView) textView).setTextColor(Color.parseColor("#F55750"));
                } else {
                    ((TextView) textView).setText("全部");
                    ((TextView) textView).setTextColor(Color.parseColor("#999999"));
                }
                buildingTypePop.dismiss();
            }
        });
        // Cache first; a null cache becomes an empty list so the API branch can fill it.
        mBuidingTypeTree = UserCacheUtil.getBuildTypeTree();
        if (mBuidingTypeTree == null) {
            mBuidingTypeTree = new ArrayList<>();
        }
        if (mBuidingTypeTree != null && mBuidingTypeTree.size() > 0) {
            initBuildTypeTree(rv_a, rv_b);
        } else {
            // On an empty cache the dictionary is fetched. The response data is cached and then
            // added to the tree before placeholders are inserted. A response without data leaves
            // the columns empty.
            AppContext.getApi().getDictList(1, false, null, new JsonCallback<SourceTreeResponse>(SourceTreeResponse.class) {
                @Override
                public void onSuccess(SourceTreeResponse sourceTreeResponse, Call call, Response response) {
                    if (sourceTreeResponse.getData() != null && sourceTreeResponse.getData().size() > 0) {
                        UserCacheUtil.setBuildTypeTree(sourceTreeResponse.getData());
                        mBuidingTypeTree.addAll(sourceTreeResponse.getData());
                        initBuildTypeTree(rv_a, rv_b);
                    }
                }
            });
        }
    }

    /**
     * Built like the area popup: slides in from the right, ignores outside taps and is reused
     * until its field is set back to null.
     */
    private void showBuildingTypePop(View textView) {
        if (mBuildTypePop == null) {
            mBuildTypePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //控制整个背景的亮度，0.0f-1.0f
                    .setDimValue(0.4f)
                    .setAnimationStyle(R.style.window_right_in_right_out)
                    //指定变暗的View
                    .setDimView(mRecyclerRefreshLayout)
                    .apply();
            initBuildTypePopView(textView, mBuildTypePop);
        }
        mBuildTypePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    /**
     * Sets up the "more" panel: seven multi-choice grids, a typed building area range and rows
     * that open the two tree popups. The picks gather in local lists that the listeners capture,
     * so they last as long as this popup object. They are copied into the request only on confirm.
     */
    private void initMorePopView(EasyPopup pop, SwitchText switchText) {
        List<RecyclerView> recyclerViews = new ArrayList<>();
        List buildingAreaLimit = new ArrayList();
        List houseLabel = new ArrayList();
        List decorations = new ArrayList();
        List orientations = new ArrayList();
        List floorNumberLimit = new ArrayList();
        List levels = new ArrayList();
        List status = new ArrayList();
        // The status list starts with "1", so confirming without touching the status grid still
        // sends that status.
        status.add("1");

        // The order of this list matters: the switch below maps index 0 to 6 onto area, label,
        // decoration, orientation, floor, level and status, and the text watcher reads index 0 as
        // the area grid.
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_area));
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_label));
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_decoration));
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_oriented));
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_floor));
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_level));
        recyclerViews.add((RecyclerView) pop.findViewById(R.id.rv_state));

        // These boxes hold the building area bounds in ㎡, as the tv_area text and
        // buildingAreaLimit show.
        EditText etminPrice = pop.findViewById(R.id.et_min);
        EditText etmaxPrice = pop.findViewById(R.id.et_max);
        // et_min 或 et_max 内容改变时清空面积recyclerView的选择
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit in either box clears the area grid checks and redraws that grid.
                // buildingAreaLimit itself is left alone until a grid tap or confirm.
                mPopHouseEsfOptionLables.clearAreaChecked();
                recyclerViews.get(0).getAdapter().notifyDataSetChanged();
            }
        };
        etminPrice.addTextChangedListener(textWatcher);
        etmaxPrice.addTextChangedListener(textWatcher);

        // On Done, Send or an Enter key press in the max box, a valid range is written into
        // tv_area, e.g. 50 and 90 give "50㎡-90㎡". Errors return true to consume the action;
        // otherwise false lets the keyboard's default handling go on. Only the label changes here.
        etmaxPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是发送、完成或“Enter”键
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    try {
                        int min = Integer.parseInt(etminPrice.getText().toString().trim());
                        int max = Integer.parseInt(etmaxPrice.getText().toString().trim());
                        // A reversed range shows a toast and keeps the keyboard action consumed.
                        if (min > max) {
                            ToastUtil.showTextToast("输入的价格区间有误...");
                            return true;
                        } else {
                            ((TextView)pop.findViewById(R.id.tv_area)).setText(min + "㎡-" + max + "㎡");
                        }
                    } catch (Exception e) {
                        // Either box empty or not an integer, such as "abc", leads here.
                        ToastUtil.showTextToast("请输入价格...");
                        return true;
                    }
                }
                return false;
            }
        });

        for (int index = 0; index < recyclerViews.size(); index++) {
            RecyclerView startRecyclerView = recyclerViews.get(index);
            // Every grid uses three columns. Nested scrolling is turned off so each grid moves
            // with the panel instead of scrolling on its own.
            startRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ViewCompat.setNestedScrollingEnabled(startRecyclerView, false);
            switch (index) {
                case 0: {
                    // Area grid: a tap clears typed bounds, toggles the item, updates the tv_area
                    // summary and rebuilds buildingAreaLimit from the checked area items.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getArea());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            // This clears the boxes only when one has text, so the watcher, which
                            // clears the area grid, does not fire on every grid click and wipe the
                            // earlier picks.
                            if(!"".equals(etminPrice.getText().toString().trim()) || !"".equals(etmaxPrice.getText().toString().trim())){
                                etminPrice.setText("");
                                etmaxPrice.setText("");
                            }
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_area)).setText(mPopHouseEsfOptionLables.getAreaName());
                            // The list is refilled from the grid selection after the boxes are
                            // cleared. The watcher reset the grid before this click's toggle.
                            buildingAreaLimit.clear();
                            buildingAreaLimit.addAll(mPopHouseEsfOptionLables.getSelectArea());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case 1: {
                    // Label grid. This case and the five below follow the same pattern: flip the
                    // tapped item, show the options' summary text in the matching row, then
                    // rebuild the local list from every checked item so it always mirrors the
                    // grid.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getLabel());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_label)).setText(mPopHouseEsfOptionLables.getLabeldName());
                            houseLabel.clear();
                            houseLabel.addAll(mPopHouseEsfOptionLables.getSelectLabel());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case 2: {
                    // Decoration grid, gathered into decorations.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getDecoration());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_decoration)).setText(mPopHouseEsfOptionLables.getDecorationdName());
                            decorations.clear();
                            decorations.addAll(mPopHouseEsfOptionLables.getSelectDecoration());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case 3: {
                    // Orientation grid, gathered into orientations.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getOriented());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_oriented)).setText(mPopHouseEsfOptionLables.getOrientedName());
                            orientations.clear();
                            orientations.addAll(mPopHouseEsfOptionLables.getSelectOriented());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case 4: {
                    // Floor grid, gathered into floorNumberLimit as limit ranges.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getFloor());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_floor)).setText(mPopHouseEsfOptionLables.getFloorName());
                            floorNumberLimit.clear();
                            floorNumberLimit.addAll(mPopHouseEsfOptionLables.getSelectFloor());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case 5: {
                    // Level grid, gathered into levels.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getLevel());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_level)).setText(mPopHouseEsfOptionLables.getLevelName());
                            levels.clear();
                            levels.addAll(mPopHouseEsfOptionLables.getSelectLevel());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case 6: {
                    // Status grid. The first tap replaces the preset "1" with whatever is checked
                    // in the options.
                    BaseRecyclerAdapter adapter = new PopTextAdapter(startRecyclerView, mPopHouseEsfOptionLables.getStatus());
                    startRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object model, int position) {
                            LableBean lableBean = (LableBean) model;
                            lableBean.setCheck(!lableBean.isCheck());
                            ((TextView) pop.findViewById(R.id.tv_state)).setText(mPopHouseEsfOptionLables.getStatusName());
                            status.clear();
                            status.addAll(mPopHouseEsfOptionLables.getSelectStatus());
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
            }
        }
        // The region row opens the area tree popup and passes itself, so the area confirm can
        // write its summary into it.
        pop.findViewById(R.id.tv_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPop(v);
            }
        });
        // The building type row opens its tree popup the same way, passing itself as the row to
        // update.
        pop.findViewById(R.id.tv_building_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuildingTypePop(v);
            }
        });
        //重置
        pop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset empties the boxes, both label builders, every local list (the preset
                // status included) and the shared area and building type lists. morePopReset then
                // clears the request and the grids, and the panel closes with a reload.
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
                morePopReset(pop, recyclerViews);
                pop.dismiss();
                switchText.reset();
                onRefresh();
            }
        });
        //确定
        pop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Confirm first tries the typed building area range.
                    int min = Integer.parseInt(etminPrice.getText().toString().trim());
                    int max = Integer.parseInt(etmaxPrice.getText().toString().trim());
                    // For a reversed range the finally block still runs before the return, so the
                    // request lists take the current picks, but the panel stays open and nothing
                    // reloads.
                    if (min > max) {
                        ToastUtil.showTextToast("输入的价格区间有误...");
                        TLog.d(min + " - " + max);
                        return;
                    } else {
                        RequestHouseSellListBean.LimitBean limitBean = new RequestHouseSellListBean.LimitBean();
                        // A bound of 0 is left unset. For example, 0 and 90 give a LimitBean with
                        // only max "90", which moreSelectStatus shows as "90㎡以下".
                        if (min > 0) {
                            limitBean.setMin(String.valueOf(min));
                        }
                        if (max > 0) {
                            limitBean.setMax(String.valueOf(max));
                        }
                        // A valid typed range replaces any area grid picks.
                        buildingAreaLimit.clear();
                        buildingAreaLimit.add(limitBean);
                    }
                } catch (Exception e) {
                    // With an empty or non-numeric box, parsing fails and buildingAreaLimit keeps
                    // the grid picks.
                    TLog.d(e.toString());
                } finally {
                    // The request holds copies of these lists, so later clicks in the grids do
                    // not change the request before the user confirms.
                    mRequestHouseSellListBean.setAreaIds(new ArrayList(mAreaIds));
                    mRequestHouseSellListBean.setBuildingTypes(new ArrayList(mBuildingTypes));
                    mRequestHouseSellListBean.setBuildingAreaLimit(new ArrayList(buildingAreaLimit));
                    mRequestHouseSellListBean.setHouseLabel(new ArrayList(houseLabel));
                    mRequestHouseSellListBean.setDecorations(new ArrayList(decorations));
                    mRequestHouseSellListBean.setOrientations(new ArrayList(orientations));
                    mRequestHouseSellListBean.setFloorNumberLimit(new ArrayList(floorNumberLimit));
                    mRequestHouseSellListBean.setLevels(new ArrayList(levels));
                    mRequestHouseSellListBean.setStatus(new ArrayList(status));
                }
                // Counts categories in use. Exactly one shows that category's own text from
                // moreSelectStatus. Several show a count, e.g. status plus floor gives "更多(2)".
                // None resets the switch.
                int moreSelectStatistics = moreSelectedStatistics();
                if (moreSelectStatistics > 0) {
                    if (moreSelectStatistics == 1) {
                        switchText.setSelect(moreSelectStatus(), R.mipmap.icon_fangyuan_open);
                    } else {
                        switchText.setSelect("更多(" + moreSelectStatistics + ")", R.mipmap.icon_fangyuan_open);
                    }
                } else {
                    switchText.reset();
                }
                pop.dismiss();
                onRefresh();
            }
        });
    }

    //“更多”筛选只选中一项时显示的文字
    private String moreSelectStatus() {
        // Each later check overwrites range, so when only one category is in use its text is
        // returned; with none, the result is the empty string.
        String range = "";
        if (mRequestHouseSellListBean.getStatus().size() > 0) {
            for (LableBean lableBean : mPopHouseEsfOptionLables.getStatus()) {
                // For status, the label whose min equals the first status value supplies the text,
                // e.g. "1" matches the label with min 1.
                if (Integer.valueOf(mRequestHouseSellListBean.getStatus().get(0)) == (lableBean.getMin())) {
                    range = lableBean.getRange();
                    break;
                }
            }
        }
        if (mRequestHouseSellListBean.getLevels().size() > 0) {
            // Levels use a 1-based index into the level labels: "3" reads index 2.
            range = mPopHouseEsfOptionLables.getLevel().get(Integer.valueOf(mRequestHouseSellListBean.getLevels().get(0)) - 1).getRange();
        }
        if (mRequestHouseSellListBean.getFloorNumberLimit().size() > 0) {
            // A floor range with no min shows "<max>层以下", e.g. max "6" gives "6层以下". No max gives
            // "<min>层以上". Both give e.g. "3层-6层".
            if (StringUtils.isEmpty(mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMin())) {
                range = mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMax() + "层以下";
            } else if (StringUtils.isEmpty(mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMax())) {
                range = mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMin() + "层以上";
            } else {
                range = mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMin()
                        + "层-" + mRequestHouseSellListBean.getFloorNumberLimit().get(0).getMax() + "层";
            }
        }
        if (mRequestHouseSellListBean.getOrientations().size() > 0) {
            // For orientation, the text first comes from a 1-based index lookup. It is then
            // replaced by the label whose min equals the value, when one matches.
            range = mPopHouseEsfOptionLables.getOriented().get(Integer.valueOf(mRequestHouseSellListBean.getOrientations().get(0)) - 1).getRange();
            for (LableBean lableBean : mPopHouseEsfOptionLables.getOriented()) {
                if (lableBean.getMin() == Integer.valueOf(mRequestHouseSellListBean.getOrientations().get(0))) {
                    range = lableBean.getRange();
                    break;
                }
            }
        }
        if (mRequestHouseSellListBean.getDecorations().size() > 0) {
            // Decorations use a 1-based index into the decoration labels.
            range = mPopHouseEsfOptionLables.getDecoration().get(Integer.valueOf(mRequestHouseSellListBean.getDecorations().get(0)) - 1).getRange();
        }
        if (mRequestHouseSellListBean.getHouseLabel().size() > 0) {
            // A house label value is shown as it is.
            range = mRequestHouseSellListBean.getHouseLabel().get(0);
        }
        // The building area range is formatted like floors but with ㎡, e.g. min "50" and max "90"
        // give "50㎡-90㎡".
        if (mRequestHouseSellListBean.getBuildingAreaLimit().size() > 0) {
            if (StringUtils.isEmpty(mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMin())) {
                range = mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMax() + "㎡以下";
            } else if (StringUtils.isEmpty(mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMax())) {
                range = mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMin() + "㎡以上";
            } else {
                range = mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMin()
                        + "㎡-" + mRequestHouseSellListBean.getBuildingAreaLimit().get(0).getMax() + "㎡";
            }
        }
        if (mRequestHouseSellListBean.getAreaIds() != null && mRequestHouseSellListBean.getAreaIds().size() > 0) {
            // Area and building type use the label texts built by their tree confirms.
            range = mAreaBuilder.toString();
        }
        if (mRequestHouseSellListBean.getBuildingTypes() != null && mRequestHouseSellListBean.getBuildingTypes().size() > 0) {
            range = mBuildTypeBuilder.toString();
        }
        return range;
    }

    /**
     * Counts every selected value rather than categories. For example, two levels and one floor
     * range give 3, and null area id or building type lists add nothing.
     */
    private int moreSelectedStatistics() {
        int count = 0;
        if (mRequestHouseSellListBean.getStatus().size() > 0) {
            for (String s : mRequestHouseSellListBean.getStatus()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getLevels().size() > 0) {
            for (String s : mRequestHouseSellListBean.getLevels()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getFloorNumberLimit().size() > 0) {
            for (RequestHouseSellListBean.LimitBean limitBean : mRequestHouseSellListBean.getFloorNumberLimit()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getOrientations().size() > 0) {
            for (String s : mRequestHouseSellListBean.getOrientations()) {
                count++;
            }
        }

        if (mRequestHouseSellListBean.getDecorations().size() > 0) {
            for (String s : mRequestHouseSellListBean.getDecorations()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getHouseLabel().size() > 0) {
            for (String s : mRequestHouseSellListBean.getHouseLabel()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getBuildingAreaLimit().size() > 0) {
            for (RequestHouseSellListBean.LimitBean limitBean : mRequestHouseSellListBean.getBuildingAreaLimit()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getAreaIds() != null && mRequestHouseSellListBean.getAreaIds().size() > 0) {
            for (Integer areaId : mRequestHouseSellListBean.getAreaIds()) {
                count++;
            }
        }
        if (mRequestHouseSellListBean.getBuildingTypes() != null && mRequestHouseSellListBean.getBuildingTypes().size() > 0) {
            for (int i = 0; i < mRequestHouseSellListBean.getBuildingTypes().size(); i++) {
                count++;
            }
        }
        return count;
    }

    //统计“更多”中有选择的筛选类别数
    private int moreSelectStatistics() {
        // At most nine categories. Area ids and building types are null-checked; the other lists
        // are read directly.
        int count = 0;
        if (mRequestHouseSellListBean.getStatus().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getLevels().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getFloorNumberLimit().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getOrientations().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getDecorations().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getHouseLabel().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getBuildingAreaLimit().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getAreaIds() != null && mRequestHouseSellListBean.getAreaIds().size() > 0) {
            count++;
        }
        if (mRequestHouseSellListBean.getBuildingTypes() != null && mRequestHouseSellListBean.getBuildingTypes().size() > 0) {
            count++;
        }
        return count;
    }

    private void morePopReset(EasyPopup pop, List<RecyclerView> recyclerViews) {
        // Clears the request's lists in place, but only once area ids exist there. These are the
        // copies set by the last confirm, which is why the caller clears its local lists
        // separately.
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
        // Clears the seven grids' check flags and then redraws every grid.
        mPopHouseEsfOptionLables.clearAreaChecked();
        mPopHouseEsfOptionLables.clearLabelChecked();
        mPopHouseEsfOptionLables.clearDecorationChecked();
        mPopHouseEsfOptionLables.clearOrientedChecked();
        mPopHouseEsfOptionLables.clearFloorChecked();
        mPopHouseEsfOptionLables.clearLevelChecked();
        mPopHouseEsfOptionLables.clearStatusChecked();
        for (int i = 0; i < recyclerViews.size(); i++) {
            recyclerViews.get(i).getAdapter().notifyDataSetChanged();
        }
        // Dropping the tree popups makes the next open build new ones through initAreaPopView or
        // initBuildTypePopView.
        mAreaPop = null;
        mBuildTypePop = null;
        ((TextView) pop.findViewById(R.id.tv_region)).setText("全部");
        ((TextView) pop.findViewById(R.id.tv_region)).setTextColor(Color.parseColor("#999999"));
        ((TextView) pop.findViewById(R.id.tv_building_type)).setText("全部");
        ((TextView) pop.findViewById(R.id.tv_building_type)).setTextColor(Color.parseColor("#999999"));
        ((TextView) pop.findViewById(R.id.tv_area)).setText("");
        ((TextView) pop.findViewById(R.id.tv_label)).setText("");
        ((TextView) pop.findViewById(R.id.tv_decoration)).setText("");
        ((TextView) pop.findViewById(R.id.tv_oriented)).setText("");
        ((TextView) pop.findViewById(R.id.tv_floor)).setText("");
        ((TextView) pop.findViewById(R.id.tv_level)).setText("");
        ((TextView) pop.findViewById(R.id.tv_state)).setText("");
    }

    private void showMorePop(final SwitchText switchText) {
        if (mMorePop == null) {
            // Built once and reused, with the same dismiss handling as the header popups, until
            // resetFilterOptions sets the field to null.
            mMorePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_filter,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            switchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //控制整个背景的亮度，0.0f-1.0f
                    .setDimValue(0.4f)
                    //指定变暗的View
                    .setDimView(mRecyclerRefreshLayout)
                    .apply();
            // The panel's local selection lists are created here, so a rebuilt panel starts with
            // fresh lists, including the preset status.
            initMorePopView(mMorePop, switchText);
        }
        mMorePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so the check keeps the fragment from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, so events still arrive while the fragment is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Only the reload event type triggers a refresh; other events and null are ignored.
        // Delivery happens on the main thread because of ThreadMode.MAIN.
        if (event == null) return;
        if (Constants.EVENT_JS_BRIDGE_RELOAD == event.getEventType()) {
            onRefresh();
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        // Hides the base fragment's title bar, since the filter header sits at the top instead.
        return false;
    }

}
