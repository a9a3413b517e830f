/*
 * Lets the user edit a customer's home-buying requirements and submit them to the server. Four
 * range seek bars set floor, area, down-payment and total-budget bounds, and each cursor move
 * writes a number straight into the request bean. Five label grids built from an assets JSON share
 * their LableBean objects with the request step, so the checked flags set by the grids are what
 * gets sent. A bottom dialog picks districts from a two-level area tree, and a separate activity
 * picks estates. Existing buy info pre-fills all of this; on confirm the code calls the add or the
 * edit API, posts reload events and closes.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PopTextAdapter;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.CustomerBean;
import com.zalmetix.saas.entity.HouseEstateCommunityListResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopCustomerOptionLables;
import com.zalmetix.saas.entity.PurposeListBean;
import com.zalmetix.saas.entity.request.RequestCustomerBuyInfoBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.RangeSeekBar;
import com.google.gson.Gson;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen keeps one mutable request bean for its whole life: the seek-bar listeners, the area
 * dialog and the estate result all write into it, and commitBuyInfo sends it as it stands.
 */
public class CustomerBuyInfoActivity extends BaseBackMVCActivity {

    /**
     * Intent key for the CustomerBean being edited; initData reads it and dereferences it, so
     * callers must always supply it.
     */
    public static final String EXTRA_CUSTOMER_BEAN = "EXTRA_CUSTOMER_BEAN";
    private RangeSeekBar mFloorSeekBar;
    private RangeSeekBar mAreaSeekBar;
    private RangeSeekBar mPrepaidSeekBar;
    private RangeSeekBar mTotalPriceSeekbar;
    /**
     * Customer being edited; whether its buy info is null decides between the add API and the edit
     * API.
     */
    private CustomerBean mCustomerBean;
    /**
     * Option labels parsed from assets; each LableBean's getMin() value is the code sent to the
     * server, and its check flag is the grid selection.
     */
    private PopCustomerOptionLables mPopCustomerOptionLables;
    /**
     * Request body sent on confirm; created in initData, so the seek-bar listeners that write into
     * it rely on it existing before a cursor moves.
     */
    private RequestCustomerBuyInfoBean mRequestCustomerBuyInfoBean;
    /**
     * Created on first use and kept, so later opens show the same dialog with the area selections
     * left as they were.
     */
    private CommonDialog mAreaDialog;
    /**
     * Area tree that both dialog lists display; after initAreaTree, index 0 and index 0 of every
     * child list hold a synthetic unlimited node.
     */
    private List<AearTreeResponse.DataBean> mAreaTree;

    /**
     * Scratch list rebuilt from the tree on each dialog confirm and then copied into the request's
     * purpose area list.
     */
    private List<PurposeListBean> mAreaBeans = new ArrayList<>();
    /**
     * Name of the synthetic "no limit" nodes; a node counts as unlimited when
     * getName(UNLIMITED_TAG) equals this tag.
     */
    private static final String UNLIMITED_TAG = "不限";
    /**
     * Matches every non-digit character, so replaceAll("") keeps only the digits of a seek-bar
     * label, e.g. "20层+" becomes "20"; a label with no digits would make Integer.valueOf throw
     * NumberFormatException.
     */
    private Pattern mPattern = Pattern.compile("[^0-9]");

    @Override
    protected int getLayoutID() {
        return R.layout.activity_customer_buy_info;
    }

    @Override
    protected void initView() {
        // The back button uses this activity as its click listener; in onNoDoubleClick it falls to
        // the default branch, which closes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("编辑购房需求");
        mFloorSeekBar = get(R.id.id_floor_seekbar);
        mFloorSeekBar.setOnCursorChangeListener(new RangeSeekBar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_min_floor)).setText(text);
                // Label text is both shown and parsed, e.g. "10层" shows as-is and stores 10 as the
                // lower floor bound.
                mRequestCustomerBuyInfoBean.setFloorRequirementFrom(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }

            @Override
            public void onRightCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_max_floor)).setText("-" + text);
                mRequestCustomerBuyInfoBean.setFloorRequirementTo(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }
        });

        mAreaSeekBar = get(R.id.id_area_seekbar);
        mAreaSeekBar.setOnCursorChangeListener(new RangeSeekBar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_min_area)).setText(text);
                mRequestCustomerBuyInfoBean.setAreaRequirementFrom(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }

            @Override
            public void onRightCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_max_area)).setText("-" + text);
                mRequestCustomerBuyInfoBean.setAreaRequirementTo(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }
        });

        mPrepaidSeekBar = get(R.id.id_prepaid_seekbar);
        // Only the right cursor matters for the down payment; the left one is pinned to index 0
        // and the lower bound is fixed at 0 in initPrepaidPrice.
        mPrepaidSeekBar.setOnCursorChangeListener(new RangeSeekBar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int index, String text) {

            }

            @Override
            public void onRightCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_prepaid)).setText(text);
                mRequestCustomerBuyInfoBean.setFirstBudgetTo(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }
        });

        mTotalPriceSeekbar = get(R.id.id_total_price_seekbar);
        mTotalPriceSeekbar.setOnCursorChangeListener(new RangeSeekBar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_total_min_price)).setText(text);
                mRequestCustomerBuyInfoBean.setTotalBudgetFrom(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }

            @Override
            public void onRightCursorChanged(int index, String text) {
                ((TextView) get(R.id.tv_total_max_price)).setText("-" + text);
                mRequestCustomerBuyInfoBean.setTotalBudgetTo(Integer.valueOf(mPattern.matcher(text).replaceAll("")));
            }
        });
        // rl_real_area opens the area dialog, rl_real_estate opens the estate picker, btn_sure
        // submits; see onNoDoubleClick.
        setOnClickListener(this, R.id.rl_real_area, R.id.rl_real_estate, R.id.btn_sure);
    }

    @Override
    protected void initData() {
        mCustomerBean = (CustomerBean) getIntent().getSerializableExtra(EXTRA_CUSTOMER_BEAN);

        // Labels come from a bundled JSON file, so every category lists the same options on each
        // open; only the check flags change per customer.
        mPopCustomerOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(mContext, "customer_option.json"), PopCustomerOptionLables.class);
        mRequestCustomerBuyInfoBean = new RequestCustomerBuyInfoBean();
        // Called before parseBuyInfo, which appends to the bean's lists and overwrites its range
        // values.
        mRequestCustomerBuyInfoBean.init();
        // Without existing buy info the seek bars are not positioned here and the range values
        // stay as init() and any cursor moves leave them.
        if (mCustomerBean.getBuyInfo() != null) {
            parseBuyInfo(mCustomerBean.getBuyInfo());
        }
        // Grids are built after setDataInfo has flagged the customer's current choices, so they
        // show checked from the first bind.
        initPropertyType(R.id.rv_property_type, mPopCustomerOptionLables.getPropertyType());
        initPropertyType(R.id.rv_purchase_purpose, mPopCustomerOptionLables.getPurchasePurpose());
        initPropertyType(R.id.rv_purpose_house_type, mPopCustomerOptionLables.getPurposeHouseType());
        initPropertyType(R.id.rv_decoration_requirement, mPopCustomerOptionLables.getDecorationRequirement());
        initPropertyType(R.id.rv_orientation, mPopCustomerOptionLables.getOrientationRequirement());

    }

    /**
     * Fills the screen from saved buy info: check flags first, then the four ranges, then the
     * area, community and estate lists and their summary texts.
     */
    private void parseBuyInfo(CustomerBean.BuyInfoBean bean) {
        setDataInfo(mCustomerBean.getBuyInfo());
        initFloorRequirement(bean.getFloorRequirementFrom(), bean.getFloorRequirementTo());
        // Area and down-payment getters are cast to int before being matched against the
        // whole-number labels.
        initAreaRequirement((int) bean.getAreaRequirementFrom(), bean.getAreaRequirementTo());
        initPrepaidPrice((int) bean.getFirstBudgetTo());
        initTotalPrice(bean.getTotalBudgetFrom(), bean.getTotalBudgetTo());

        // Appends the saved lists unchanged; addAll needs each of the three lists to be non-null.
        mRequestCustomerBuyInfoBean.getPurposeCommunityList().addAll(bean.getPurposeCommunityList());
        mRequestCustomerBuyInfoBean.getPurposeEstateList().addAll(bean.getPurposeEstateList());
        mRequestCustomerBuyInfoBean.getPurposeAreaList().addAll(bean.getPurposeAreaList());

        ((TextView) get(R.id.tv_real_area)).setText(bean.getPurposeAreaName());

        // Builds one summary from communities followed by estates, joined with "、", e.g. two
        // communities and one estate give "A、B、C".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mRequestCustomerBuyInfoBean.getPurposeCommunityList().size(); i++) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(mRequestCustomerBuyInfoBean.getPurposeCommunityList().get(i).getName());
        }
        for (int i = 0; i < mRequestCustomerBuyInfoBean.getPurposeEstateList().size(); i++) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(mRequestCustomerBuyInfoBean.getPurposeEstateList().get(i).getName());
        }
        ((TextView) get(R.id.tv_real_estate)).setText(builder.toString());
    }

    /**
     * Maps saved floor bounds onto label indexes of R.array.floor_range; a lower bound matches
     * only "N层", the upper also "N层+". Unmatched or non-positive bounds leave the cursors at
     * indexes 2 and 4.
     */
    private void initFloorRequirement(int floorRequirementFrom, int floorRequirementTo) {
        String[] floorRanges = getResources().getStringArray(R.array.floor_range);
        int minFloor = 2;
        int maxFloor = 4;
        // A positive bound keeps its raw value in the request even when no label matched; only the
        // cursor position falls back to the default index.
        if (floorRequirementFrom > 0) {
            for (int i = 0; i < floorRanges.length; i++) {
                if (floorRanges[i].equals(floorRequirementFrom + "层")) {
                    minFloor = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setFloorRequirementFrom(floorRequirementFrom);
        } else {
            // No saved lower bound: request gets 10 while the cursor sits on the default index.
            mRequestCustomerBuyInfoBean.setFloorRequirementFrom(10);
        }
        ((TextView) get(R.id.tv_min_floor)).setText(floorRanges[minFloor]);
        mFloorSeekBar.setLeftSelection(minFloor);

        if (floorRequirementTo > 0) {
            for (int i = 0; i < floorRanges.length; i++) {
                // Checking "N层+" too lets the open-ended top label match, e.g. 30 matches "30层+".
                if (floorRanges[i].equals(floorRequirementTo + "层") || floorRanges[i].equals(floorRequirementTo + "层+")) {
                    maxFloor = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setFloorRequirementTo(floorRequirementTo);
        } else {
            mRequestCustomerBuyInfoBean.setFloorRequirementTo(20);
        }
        ((TextView) get(R.id.tv_max_floor)).setText("-" + floorRanges[maxFloor]);
        mFloorSeekBar.setRightSelection(maxFloor);
    }

    /**
     * Same lookup as for floors, over R.array.area_range with a "㎡" suffix; defaults are indexes 1
     * and 3 and, when nothing was saved, request values 50 and 150.
     */
    private void initAreaRequirement(int areaRequirementFrom, int areaRequirementTo) {
        String[] areaRanges = getResources().getStringArray(R.array.area_range);
        int minArea = 1;
        int maxArea = 3;
        if (areaRequirementFrom > 0) {
            for (int i = 0; i < areaRanges.length; i++) {
                if (areaRanges[i].equals(areaRequirementFrom + "㎡")) {
                    minArea = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setAreaRequirementFrom(areaRequirementFrom);
        } else {
            mRequestCustomerBuyInfoBean.setAreaRequirementFrom(50);
        }
        ((TextView) get(R.id.tv_min_area)).setText(areaRanges[minArea]);
        mAreaSeekBar.setLeftSelection(minArea);

        if (areaRequirementTo > 0) {
            for (int i = 0; i < areaRanges.length; i++) {
                if (areaRanges[i].equals(areaRequirementTo + "㎡") || areaRanges[i].equals(areaRequirementTo + "㎡+")) {
                    maxArea = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setAreaRequirementTo(areaRequirementTo);
        } else {
            mRequestCustomerBuyInfoBean.setAreaRequirementTo(150);
        }
        ((TextView) get(R.id.tv_max_area)).setText("-" + areaRanges[maxArea]);
        mAreaSeekBar.setRightSelection(maxArea);

    }

    /**
     * Down payment is one-sided: left cursor fixed at index 0, lower bound always 0, and only the
     * upper bound looked up in R.array.price_range; default index 1 with value 100.
     */
    private void initPrepaidPrice(int firstBudgetTo) {
        String[] priceRanges = getResources().getStringArray(R.array.price_range);

        mPrepaidSeekBar.setLeftSelection(0);
        int prepaid = 1;
        if (firstBudgetTo > 0) {
            for (int i = 0; i < priceRanges.length; i++) {
                if (priceRanges[i].equals(firstBudgetTo + "万") || priceRanges[i].equals(firstBudgetTo + "万+")) {
                    prepaid = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setFirstBudgetTo(firstBudgetTo);
        } else {
            mRequestCustomerBuyInfoBean.setFirstBudgetTo(100);
        }
        ((TextView) get(R.id.tv_prepaid)).setText(priceRanges[prepaid]);
        mPrepaidSeekBar.setRightSelection(prepaid);
        // Set last, so the lower bound ends as 0 whatever init() or a listener left there.
        mRequestCustomerBuyInfoBean.setFirstBudgetFrom(0);
    }

    /**
     * Total budget tests != 0 rather than > 0, so a negative saved value is treated as set.
     * Defaults are indexes 1 and 4 with request values 100 and 400.
     */
    private void initTotalPrice(int totalBudgetFrom, int totalBudgetTo) {
        String[] priceRanges = getResources().getStringArray(R.array.price_range);
        int minPrice = 1;
        int maxPrice = 4;

        if (totalBudgetFrom != 0) {
            // Once a lower bound is saved, an unmatched value puts the cursor on index 0, not the
            // default index 1.
            minPrice = 0;
            for (int i = 0; i < priceRanges.length; i++) {
                if (priceRanges[i].equals(totalBudgetFrom + "万")) {
                    minPrice = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setTotalBudgetFrom(totalBudgetFrom);
        } else {
            mRequestCustomerBuyInfoBean.setTotalBudgetFrom(100);
        }
        ((TextView) get(R.id.tv_total_min_price)).setText(priceRanges[minPrice]);
        mTotalPriceSeekbar.setLeftSelection(minPrice);

        if (totalBudgetTo != 0) {
            for (int i = 0; i < priceRanges.length; i++) {
                // Upper bound may match the open-ended label, e.g. 500 matches "500万+".
                if (priceRanges[i].equals(totalBudgetTo + "万") || priceRanges[i].equals(totalBudgetTo + "万+")) {
                    maxPrice = i;
                    break;
                }
            }
            mRequestCustomerBuyInfoBean.setTotalBudgetTo(totalBudgetTo);
        } else {
            mRequestCustomerBuyInfoBean.setTotalBudgetTo(400);
        }
        ((TextView) get(R.id.tv_total_max_price)).setText("-" + priceRanges[maxPrice]);
        mTotalPriceSeekbar.setRightSelection(maxPrice);
    }

    /**
     * For each of the five categories, checks every option whose getMin() equals a code in the
     * saved list; codes with no matching option are ignored and a code listed twice just re-checks
     * the same option.
     */
    private void setDataInfo(CustomerBean.BuyInfoBean buyInfo) {

        if (buyInfo.getPropertyTypeList() != null) {
            for (int i = 0; i < buyInfo.getPropertyTypeList().size(); i++) {
                for (int j = 0; j < mPopCustomerOptionLables.getPropertyType().size(); j++) {
                    if (buyInfo.getPropertyTypeList().get(i) == mPopCustomerOptionLables.getPropertyType().get(j).getMin()) {
                        mPopCustomerOptionLables.getPropertyType().get(j).setCheck(true);
                    }
                }
            }
        }

        if (buyInfo.getPurchasePurposeList() != null) {
            for (int i = 0; i < buyInfo.getPurchasePurposeList().size(); i++) {
                for (int j = 0; j < mPopCustomerOptionLables.getPurchasePurpose().size(); j++) {
                    if (buyInfo.getPurchasePurposeList().get(i) == mPopCustomerOptionLables.getPurchasePurpose().get(j).getMin()) {
                        mPopCustomerOptionLables.getPurchasePurpose().get(j).setCheck(true);
                    }
                }
            }
        }

        if (buyInfo.getPurposeHouseTypeList() != null) {
            for (int i = 0; i < buyInfo.getPurposeHouseTypeList().size(); i++) {
                for (int j = 0; j < mPopCustomerOptionLables.getPurposeHouseType().size(); j++) {
                    if (buyInfo.getPurposeHouseTypeList().get(i) == mPopCustomerOptionLables.getPurposeHouseType().get(j).getMin()) {
                        mPopCustomerOptionLables.getPurposeHouseType().get(j).setCheck(true);
                    }
                }
            }
        }

        if (buyInfo.getDecorationRequirementList() != null) {
            for (int i = 0; i < buyInfo.getDecorationRequirementList().size(); i++) {
                for (int j = 0; j < mPopCustomerOptionLables.getDecorationRequirement().size(); j++) {
                    if (buyInfo.getDecorationRequirementList().get(i) == mPopCustomerOptionLables.getDecorationRequirement().get(j).getMin()) {
                        mPopCustomerOptionLables.getDecorationRequirement().get(j).setCheck(true);
                    }
                }
            }
        }

        if (buyInfo.getOrientationRequirementList() != null) {
            for (int i = 0; i < buyInfo.getOrientationRequirementList().size(); i++) {
                for (int j = 0; j < mPopCustomerOptionLables.getOrientationRequirement().size(); j++) {
                    if (buyInfo.getOrientationRequirementList().get(i) == mPopCustomerOptionLables.getOrientationRequirement().get(j).getMin()) {
                        mPopCustomerOptionLables.getOrientationRequirement().get(j).setCheck(true);
                    }
                }
            }
        }
    }

    /**
     * Reverse of setDataInfo: appends the code of every checked option to the matching request
     * list. It appends without clearing first, so the request lists gain one entry per checked
     * option each time this runs.
     */
    private void getDataInfo() {

        for (int j = 0; j < mPopCustomerOptionLables.getPropertyType().size(); j++) {
            if (mPopCustomerOptionLables.getPropertyType().get(j).isCheck()) {
                mRequestCustomerBuyInfoBean.getPropertyTypeList().add(mPopCustomerOptionLables.getPropertyType().get(j).getMin());
            }
        }

        for (int j = 0; j < mPopCustomerOptionLables.getPurchasePurpose().size(); j++) {
            if (mPopCustomerOptionLables.getPurchasePurpose().get(j).isCheck()) {
                mRequestCustomerBuyInfoBean.getPurchasePurposeList().add(mPopCustomerOptionLables.getPurchasePurpose().get(j).getMin());
            }
        }

        for (int j = 0; j < mPopCustomerOptionLables.getPurposeHouseType().size(); j++) {
            if (mPopCustomerOptionLables.getPurposeHouseType().get(j).isCheck()) {
                mRequestCustomerBuyInfoBean.getPurposeHouseTypeList().add(mPopCustomerOptionLables.getPurposeHouseType().get(j).getMin());
            }
        }

        for (int j = 0; j < mPopCustomerOptionLables.getDecorationRequirement().size(); j++) {
            if (mPopCustomerOptionLables.getDecorationRequirement().get(j).isCheck()) {
                mRequestCustomerBuyInfoBean.getDecorationRequirementList().add(mPopCustomerOptionLables.getDecorationRequirement().get(j).getMin());
            }
        }

        for (int j = 0; j < mPopCustomerOptionLables.getOrientationRequirement().size(); j++) {
            if (mPopCustomerOptionLables.getOrientationRequirement().get(j).isCheck()) {
                mRequestCustomerBuyInfoBean.getOrientationRequirementList().add(mPopCustomerOptionLables.getOrientationRequirement().get(j).getMin());
            }
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_real_area:
                showAreaPop(get(R.id.tv_real_area));
                break;
            case R.id.rl_real_estate:
                // Request code 100 is the one onActivityResult handles for the estate selection.
                startAnimationActivityForResult(new Intent(mContext, SelectFavoriteEstateActivity.class), 100);
                break;
            case R.id.btn_sure:
                commitBuyInfo();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Collects checked labels into the request, then sends it; the loading view is hidden in
     * onAfter whether the call succeeds or fails.
     */
    private void commitBuyInfo() {
        showLoadingView();
        getDataInfo();
        JsonCallback<BaseEntity> callback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity data, Call call, Response response) {
                // Only code 0 counts as success: two events ask other screens to reload, then this
                // screen closes; any other code leaves the screen open with the user's input.
                if (data.getCode() == 0) {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_CUSTOMER_DETAIL_RELOAD));
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_EDIT_CUSTOMER));
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(BaseEntity data, Exception e) {
                super.onAfter(data, e);
                hideLoadingView();
            }
        };
        // No saved buy info means add; otherwise edit, which also needs the saved buy-info id.
        if (mCustomerBean.getBuyInfo() == null) {
            AppContext.getApi().customerAddBuyInfo(mCustomerBean.getId(), mRequestCustomerBuyInfoBean, callback);
        } else {
            AppContext.getApi().customerEditBuyInfo(mCustomerBean.getId(), mCustomerBean.getBuyInfo().getId(), mRequestCustomerBuyInfoBean, callback);
        }
    }

    /**
     * Binds one label category to a 4-column grid; the adapter shows the shared LableBean list, so
     * toggling here changes what getDataInfo later reads.
     */
    private void initPropertyType(int resId, List<LableBean> lableBeans) {
        RecyclerView rv = get(resId);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Nested scrolling is turned off so the grid scrolls with the enclosing page.
        ViewCompat.setNestedScrollingEnabled(rv, false);
        BaseRecyclerAdapter adapter = new PopTextAdapter(rv, lableBeans);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                LableBean bean = (LableBean) item;
                // Each tap toggles one label, so any number of options per category can be
                // checked.
                bean.setCheck(!bean.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the area picker; `view` is the summary TextView that the confirm button writes to.
     */
    private void showAreaPop(View view) {
        if (mAreaDialog == null) {
            mAreaDialog = new CommonDialog(mContext, R.layout.pop_esf_more_area) {
                @Override
                public void convert(final DialogViewHolder holder) {
                    // Content height is 70% of the screen, e.g. 1920 px gives 1344 px.
                    holder.getView(R.id.rl_content_view).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight((Activity) CustomerBuyInfoActivity.this.mContext) * 7 / 10));
                    final RecyclerView rvA = holder.getView(R.id.rv_a);
                    final RecyclerView rvB = holder.getView(R.id.rv_b);
                    rvA.setLayoutManager(new LinearLayoutManager(CustomerBuyInfoActivity.this.mContext, LinearLayoutManager.VERTICAL, false));
                    rvB.setLayoutManager(new LinearLayoutManager(CustomerBuyInfoActivity.this.mContext, LinearLayoutManager.VERTICAL, false));
                    holder.setText(R.id.btn_cancel, "清空")
                            .setText(R.id.tv_title, "选择意向区域")
                            .setViewGone(R.id.tv_left_back).setOnClick(R.id.btn_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mAreaBeans.clear();
                            StringBuilder builder = new StringBuilder();
                            // Walks top-level districts in tree order; index 0 is the synthetic
                            // unlimited root.
                            for (int i = 0; i < mAreaTree.size(); i++) {
                                AearTreeResponse.DataBean bean1 = mAreaTree.get(i);
                                // Checked unlimited root ends the scan at once, so mAreaBeans
                                // stays empty and the request's area list is cleared below.
                                if (bean1.isCheck() && bean1.getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                                    ((TextView) view).setText(UNLIMITED_TAG);
                                    break;
                                }
                                if (bean1.isCheck()) {
                                    List<AearTreeResponse.DataBean> children = bean1.getChild();
                                    for (int j = 0; j < children.size(); j++) {
                                        AearTreeResponse.DataBean bean2 = children.get(j);
                                        // A district whose own unlimited child is checked is saved
                                        // as one entry for the whole district: -1 and "" for the
                                        // sub-area, parent id and name, and the break skips its
                                        // other children.
                                        if (bean2.isCheck() && bean2.getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                                            if (builder.length() > 0) {
                                                builder.append("、");
                                            }
                                            builder.append(bean1.getOriginalName());
                                            mAreaBeans.add(new PurposeListBean(-1, "", bean1.getId() + "", bean1.getOriginalName()));
                                            break;
                                        } else if (bean2.isCheck()) {
                                            mAreaBeans.add(new PurposeListBean(bean2.getId(), bean2.getOriginalName(), bean1.getId() + "", bean1.getOriginalName()));
                                            if (builder.length() > 0) {
                                                builder.append("、");
                                            }
                                            builder.append(bean2.getOriginalName());
                                        }
                                    }
                                }
                            }
                            ((TextView) view).setText(builder.toString());
                            // Replaces, not merges, the request's area list with the dialog
                            // result.
                            mRequestCustomerBuyInfoBean.getPurposeAreaList().clear();
                            mRequestCustomerBuyInfoBean.getPurposeAreaList().addAll(mAreaBeans);
                            dismiss();
                        }
                    }).setOnClick(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clear button resets all selections back to the checked unlimited
                            // root and rebuilds both lists.
                            mAreaBeans.clear();
                            clearAreaTreeCheck(mAreaTree);
                            mAreaTree.get(0).setCheck(true);
                            showAreaTree(rvA, rvB);
                        }
                    });

                    // Tree comes from the user cache first; the network is used only when the
                    // cache gives nothing.
                    mAreaTree = UserCacheUtil.getAreaTree();
                    if (mAreaTree == null) {
                        mAreaTree = new ArrayList<>();
                    }
                    // The null check is always true here, since a null tree was replaced just
                    // above; only the size test decides.
                    if (mAreaTree != null && mAreaTree.size() > 0) {
                        initAreaTree(rvA, rvB);
                    } else {
                        AppContext.getApi().getAreas(new JsonCallback<AearTreeResponse>(AearTreeResponse.class) {
                            @Override
                            public void onSuccess(AearTreeResponse data, Call call, Response response) {
                                if (data != null && data.getData() != null && data.getData().size() > 0) {
                                    mAreaTree.addAll(data.getData());
                                    // Cached as JSON before initAreaTree runs, so the stored tree
                                    // holds no synthetic unlimited nodes; they are re-added each
                                    // time the tree is initialised.
                                    UserCacheUtil.setAreaTree(new Gson().toJson(mAreaTree));
                                    initAreaTree(rvA, rvB);
                                }
                            }
                        });
                    }
                }
            };
        }
        // Tapping outside closes the dialog; it spans the full width and rises from the bottom.
        mAreaDialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Inserts a checked unlimited node at index 0 of every district's children, creating missing
     * child lists, then a checked unlimited root at index 0 of the tree. The click handlers depend
     * on position 0 being that node. It changes the list in place, so running it twice on the same
     * tree would add a second set.
     */
    private void initAreaTree(final RecyclerView rvA, final RecyclerView rvB) {
        for (int i = 0; i < mAreaTree.size(); i++) {
            AearTreeResponse.DataBean dataBean = mAreaTree.get(i);
            if (dataBean.getChild() == null) {
                dataBean.setChild(new ArrayList<AearTreeResponse.DataBean>());
            }
            AearTreeResponse.DataBean bean = new AearTreeResponse.DataBean();
            bean.setCheck(true);
            bean.setName(UNLIMITED_TAG);
            bean.setChild(new ArrayList<AearTreeResponse.DataBean>());
            dataBean.getChild().add(0, bean);
        }
        AearTreeResponse.DataBean bean = new AearTreeResponse.DataBean();
        bean.setCheck(true);
        bean.setName(UNLIMITED_TAG);
        bean.setChild(new ArrayList<AearTreeResponse.DataBean>());
        mAreaTree.add(0, bean);
        // Draws the tree only once the synthetic nodes exist.
        showAreaTree(rvA, rvB);
    }

    private void showAreaTree(final RecyclerView rvA, final RecyclerView rvB) {
        // Left list of districts; checked ones are red, others gray, so several districts can show
        // as selected.
        final BaseRecyclerAdapter<AearTreeResponse.DataBean> rvAAdapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(rvA, mAreaTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean dataBean, int pos) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, "" + dataBean.getName(UNLIMITED_TAG));
                if (!dataBean.isCheck()) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        rvA.setAdapter(rvAAdapter);
        // First shows the root's children, which is the empty list created in initAreaTree.
        showAreaTreeChildView(rvA, rvB, mAreaTree.get(0).getChild());
        rvAAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {

                // Tapping the unlimited root clears every district and resets every child list;
                // tapping a district only unchecks the root, so districts chosen earlier stay
                // checked.
                if (position == 0) {
                    clearAreaTreeCheck(mAreaTree);
                } else {
                    mAreaTree.get(0).setCheck(false);
                }
                mAreaTree.get(position).setCheck(true);
                rvAAdapter.notifyDataSetChanged();

                // A new right-hand adapter is built for the tapped district each time.
                showAreaTreeChildView(rvA, rvB, mAreaTree.get(position).getChild());

            }
        });
    }

    /**
     * Right list of one district's sub-areas; `beans` is that district's child list in the shared
     * tree, so checks made here persist for confirm.
     */
    private void showAreaTreeChildView(final RecyclerView rvA, final RecyclerView rvB, final List<AearTreeResponse.DataBean> beans) {

        final BaseRecyclerAdapter<AearTreeResponse.DataBean> rvBAdapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(rvB, beans, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean dataBean, int pos) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, dataBean.getName(UNLIMITED_TAG)).setVisible(R.id.iv_icon, dataBean.isCheck());
                textView.setTextColor(Color.parseColor(dataBean.isCheck() ? "#F55750" : "#333333"));
            }
        };
        rvB.setAdapter(rvBAdapter);
        rvBAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                //不限
                if (position == 0) {
                    // Choosing unlimited unchecks every sub-area and leaves only position 0
                    // checked.
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setCheck(false);
                    }
                    beans.get(0).setCheck(true);
                } else {
                    // Toggles one sub-area, then checks the unlimited entry only when no real
                    // sub-area is still checked. E.g. [unlimited, X, Y] with X tapped: X on,
                    // unlimited off; tap X again: none left, unlimited back on.
                    beans.get(position).setCheck(!beans.get(position).isCheck());
                    //考虑不限
                    boolean isBuXian = false;
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).isCheck() && !beans.get(i).getName(UNLIMITED_TAG).equals(UNLIMITED_TAG)) {
                            isBuXian = true;
                            break;
                        }
                    }
                    beans.get(0).setCheck(!isBuXian);
                }
                rvBAdapter.notifyDataSetChanged();
                // The district list is redrawn as well as the sub-area list.
                rvA.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Unchecks every top-level node and, in each child list, leaves only entries named as the
     * unlimited tag checked; the caller re-checks the root when needed.
     */
    private void clearAreaTreeCheck(List<AearTreeResponse.DataBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setCheck(false);
                List<AearTreeResponse.DataBean> children = beans.get(i).getChild();
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        children.get(j).setCheck(children.get(j).getName(UNLIMITED_TAG).equals(UNLIMITED_TAG));
                    }
                }
            }
        }
        TLog.d("清空区域选择");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful estate selection (request code 100) is handled; `data` is read without
        // a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                //选中意向楼盘
                List<HouseEstateCommunityListResponse.DataBean.ListBean> list = (List<HouseEstateCommunityListResponse.DataBean.ListBean>) data.getSerializableExtra("EXTRA_SELECT_BEANS");
                StringBuilder builder = new StringBuilder();
                // An empty or missing selection leaves the previous estate and community lists and
                // their text as they were.
                if (list != null && list.size() > 0) {
                    mRequestCustomerBuyInfoBean.getPurposeEstateList().clear();
                    mRequestCustomerBuyInfoBean.getPurposeCommunityList().clear();
                    for (int i = 0; i < list.size(); i++) {
                        PurposeListBean bean = new PurposeListBean();
                        bean.setId(list.get(i).getEstateId());
                        bean.setName(list.get(i).getEstateName());
                        if (builder.length() > 0) {
                            builder.append("、");
                        }
                        builder.append(list.get(i).getEstateName());
                        // Type "1" goes to the estate list and every other type to the community
                        // list; both take id and name from the estate fields.
                        if ("1".equals(list.get(i).getType())) {
                            mRequestCustomerBuyInfoBean.getPurposeEstateList().add(bean);
                        } else {
                            mRequestCustomerBuyInfoBean.getPurposeCommunityList().add(bean);
                        }
                    }
                    ((TextView) get(R.id.tv_real_estate)).setText(builder.toString());
                }
            }
        }
    }
}
