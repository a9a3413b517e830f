/*
 * Shows a read-only page of a sale listing's extra attributes, built from a serialized DataBean
 * passed in the launching Intent. initData reads the bean and a "show" flag, fills three plain
 * text views, then calls up to six init methods. Each init method builds a two-column grid of
 * label/value pairs, turning raw fields into display strings with a placeholder for empty or
 * non-positive values. The flag gates the price, owner and characteristic sections, which are the
 * only ones that set their own container visible. The bean field is set once in initData and read
 * by every init method, so it must be assigned before any of them runs.
 */
package com.zalmetix.saas.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseSellDetailResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen opened with a bean in EXTRA_DETAIL_BEAN and an optional boolean "show" extra; it only
 * displays data and offers no editing.
 */
public class HouseEsfDetialMoreOldActivity extends BaseBackMVCActivity {

    /**
     * Intent key under which the caller stores a serializable HouseSellDetailResponse.DataBean;
     * initData casts whatever is stored there to that type.
     */
    public final static String EXTRA_DETAIL_BEAN = "EXTRA_DETAIL_BEAN";

    /**
     * Null until initData assigns it; every init method dereferences it and its nested info
     * objects, so they must be called after that assignment.
     */
    private HouseSellDetailResponse.DataBean mHouseSellDetailBean;


    @Override
    protected int getLayoutID() {
        // The layout must contain every id looked up through get(...), including the section
        // containers ll_price, ll_owner, ll_characteristic and ll_facility.
        return R.layout.activity_house_esf_detial_more;
    }

    /**
     * Left empty; all views are populated in initData instead.
     */
    @Override
    protected void initViewData() {

    }

    @Override
    protected void initView() {
        // Passing this activity as the listener routes the back-button tap to onNoDoubleClick.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("更多房源信息");
    }

    @Override
    protected void initData() {
        // A value of another type under this key would throw ClassCastException on the cast.
        mHouseSellDetailBean = (HouseSellDetailResponse.DataBean) getIntent().getSerializableExtra(EXTRA_DETAIL_BEAN);
        // A missing "show" extra defaults to true, so a caller that passes only the bean gets all
        // six sections.
        boolean show = getIntent().getBooleanExtra("show", true);
        ((TextView) get(R.id.tv_routineHouseViewTime)).setText(mHouseSellDetailBean.getBaseInfo().getRoutineHouseViewShortTime());
        ((TextView) get(R.id.tv_recentHouseViewTime)).setText(mHouseSellDetailBean.getBaseInfo().getRecentHouseViewTime());
        ((TextView) get(R.id.tv_houseStatus)).setText(mHouseSellDetailBean.getBaseInfo().getHouseStatus());
        get(R.id.ll_facility).setVisibility(View.GONE);
        // When false, the three gated sections keep whatever visibility the layout gives them,
        // because only their init methods set VISIBLE; the facility container is hidden in either
        // case.
        if (show) {
            initPrice();
            initOwner();
            initCharacteristic();
        }
        // These three sections are built whatever the flag says.
        initHouseInfo();
        initCommunityBaseInfo();
        initCommunityLiveInfo();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The switch has only a default branch, so every click, including the title bar back
        // button, closes the screen with its exit animation.
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Builds six price and tax entries; numeric fields that are 0 or below show the placeholder
     * instead of a number with its unit, e.g. a purchase price of 120 becomes "120万".
     */
    private void initPrice() {
        get(R.id.ll_price).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = get(R.id.rv_price);
        // The item list is fixed once the adapter is set, so the grid's size does not change with
        // its content.
        recyclerView.setHasFixedSize(true);
        // Two columns fill row by row, so the six entries below form three rows in list order.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Turning nested scrolling off keeps the grid from handling its own scroll gestures, so it
        // moves with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        List<TextLableBean> list = new ArrayList<>();
        list.add(new TextLableBean("房屋年限", mHouseSellDetailBean.getPropertyInfo().getHouseAge()));
        // Boolean fields map to a fixed pair of texts instead of a placeholder.
        list.add(new TextLableBean("是否唯一", mHouseSellDetailBean.getPropertyInfo().isIsOnly() ? "唯一" : "不唯一"));
        // StringUtils.isEmpty counts both null and "" as empty, and either case shows the
        // placeholder.
        list.add(new TextLableBean("付款要求", StringUtils.isEmpty(mHouseSellDetailBean.getPayRequire()) ? "暂无数据" : mHouseSellDetailBean.getPayRequire()));
        list.add(new TextLableBean("原购价格", mHouseSellDetailBean.getPurchasePrice() > 0d ? mHouseSellDetailBean.getPurchasePrice() + "万" : "暂无"));
        list.add(new TextLableBean("过户指导价", mHouseSellDetailBean.getGuidePrice() > 0 ? mHouseSellDetailBean.getGuidePrice() + "元/平米" : "暂无"));
        list.add(new TextLableBean("是否提供原始税票", mHouseSellDetailBean.isHasOriginalInvoice() ? "提供" : "不提供"));
        // The adapter binds each TextLableBean to the two text views of item_lable_text; appending
        // "" turns the value into a String for setText.
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean bean, int position) {
                holder.setText(R.id.tv_key, bean.getKey() + "");
                holder.setText(R.id.tv_value, bean.getValue() + "");
            }
        });
    }

    /**
     * Fills two standalone text views for contact and mortgage, then a six-entry grid of seller
     * circumstances.
     */
    private void initOwner() {
        get(R.id.ll_owner).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = get(R.id.rv_owner);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(false);
        TextView tvContactIsOwner = get(R.id.tv_contactIsOwner);
        // Chooses between two fixed texts based on the contact-is-owner flag.
        tvContactIsOwner.setText(mHouseSellDetailBean.isContactIsOwner() ? "业主本人" : "不是业主本人");
        TextView tvMortgageStatus = get(R.id.tv_mortgageStatus);
        tvMortgageStatus.setText(StringUtils.isEmpty(mHouseSellDetailBean.getMortgageStatus()) ? "暂无" : mHouseSellDetailBean.getMortgageStatus() + "　抵押金额" + mHouseSellDetailBean.getMortgagePrice() + "万");

        List<TextLableBean> list = new ArrayList<>();
        // Each string field below falls back to the short placeholder when null or empty.
        list.add(new TextLableBean("售房原因", StringUtils.isEmpty(mHouseSellDetailBean.getSellReason()) ? "暂无" : mHouseSellDetailBean.getSellReason()));
        list.add(new TextLableBean("户口情况", StringUtils.isEmpty(mHouseSellDetailBean.getPropertyInfo().getHouseholdStatus()) ? "暂无" : mHouseSellDetailBean.getPropertyInfo().getHouseholdStatus()));
        list.add(new TextLableBean("是否随时可签", mHouseSellDetailBean.isIsSignAnytime() ? "是" : "否"));
        list.add(new TextLableBean("期望出售周期", StringUtils.isEmpty(mHouseSellDetailBean.getExpectSaleCycle()) ? "暂无" : mHouseSellDetailBean.getExpectSaleCycle()));
        list.add(new TextLableBean("产权是否共有", mHouseSellDetailBean.isIsPropertyShared() ? "共有产权" : "否"));
        list.add(new TextLableBean("婚姻状况", StringUtils.isEmpty(mHouseSellDetailBean.getMarryStatus()) ? "暂无" : mHouseSellDetailBean.getMarryStatus()));
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean bean, int position) {
                holder.setText(R.id.tv_key, bean.getKey() + "");
                holder.setText(R.id.tv_value, bean.getValue() + "");
            }
        });
    }

    /**
     * Always shown; the entry count depends on the property type, 7 entries normally and 11 when
     * the type is "5".
     */
    private void initHouseInfo() {
        // Row-major grid order means the extra type "5" entries are interleaved at fixed
        // positions: one after the build year, two after floor height, and one at the end.
        RecyclerView recyclerView = get(R.id.rv_house_info);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(false);

        List<TextLableBean> list = new ArrayList<>();
        list.add(new TextLableBean("建筑类型", StringUtils.isEmpty(mHouseSellDetailBean.getBaseInfo().getBuildingTypeStr()) ? "暂无": mHouseSellDetailBean.getBaseInfo().getBuildingTypeStr()));
        // Some labels carry trailing full-width spaces, which appear as part of the key text.
        list.add(new TextLableBean("梯户比　", StringUtils.isEmpty(mHouseSellDetailBean.getPropertyInfo().getLiftHouseholdsRatio()) ? "暂无" : mHouseSellDetailBean.getPropertyInfo().getLiftHouseholdsRatio()));
        // Property right type and the right limit below are shown as returned, with no placeholder
        // check.
        list.add(new TextLableBean("产权性质", mHouseSellDetailBean.getPropertyInfo().getPropertyRightType()));
        list.add(new TextLableBean("产权年限", mHouseSellDetailBean.getBaseInfo().getPropertyRightLimit()));
        // A build year of 2005 shows "2005年"; 0 or below shows the placeholder.
        list.add(new TextLableBean("建成年代", mHouseSellDetailBean.getBaseInfo().getBuildingTime() <= 0 ? "暂无" : mHouseSellDetailBean.getBaseInfo().getBuildingTime() + "年"));
        // property type "5" gets the extra shop fields
        if ("5".equals(mHouseSellDetailBean.getBaseInfo().getPropertyType())) {
            list.add(new TextLableBean("是否临街", mHouseSellDetailBean.getPropertyInfo().isIsFaceStreet() ? "是" : "否"));
        }
        list.add(new TextLableBean("层高　　", mHouseSellDetailBean.getBaseInfo().getHouseHigh() > 0 ? mHouseSellDetailBean.getBaseInfo().getHouseHigh() + "米" : "暂无"));
        if ("5".equals(mHouseSellDetailBean.getBaseInfo().getPropertyType())) {
            // A non-empty width or depth string gets 米 appended; the test is on emptiness, not on
            // a numeric value.
            list.add(new TextLableBean("面宽　　", !StringUtils.isEmpty(mHouseSellDetailBean.getPropertyInfo().getHouseWidth()) ? mHouseSellDetailBean.getPropertyInfo().getHouseWidth() + "米" : "暂无"));
            list.add(new TextLableBean("进深　　", !StringUtils.isEmpty(mHouseSellDetailBean.getPropertyInfo().getHouseDepth()) ? mHouseSellDetailBean.getPropertyInfo().getHouseDepth() + "米" : "暂无"));
        }
        // Any non-empty text is shown as is, otherwise the placeholder.
        list.add(new TextLableBean("凶宅信息", !StringUtils.isEmpty(mHouseSellDetailBean.getPropertyInfo().getUnluckyInfo()) ? mHouseSellDetailBean.getPropertyInfo().getUnluckyInfo() : "暂无"));
        if ("5".equals(mHouseSellDetailBean.getBaseInfo().getPropertyType())) {
            list.add(new TextLableBean("适合经营", !StringUtils.isEmpty(mHouseSellDetailBean.getPropertyInfo().getSuitableOperation()) ? mHouseSellDetailBean.getPropertyInfo().getSuitableOperation() :"暂无"));
        }
        // Same binding as the other grids; with 11 entries the last row holds a single cell.
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean bean, int position) {
                holder.setText(R.id.tv_key, bean.getKey() + "");
                holder.setText(R.id.tv_value, bean.getValue() + "");
            }
        });


    }

    /**
     * Builds five entries, so the two-column grid ends with a single cell on its third row.
     */
    private void initCharacteristic() {
        get(R.id.ll_characteristic).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = get(R.id.rv_characteristic);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(false);

        List<TextLableBean> list = new ArrayList<>();
        list.add(new TextLableBean("有无车位", mHouseSellDetailBean.getPropertyInfo().isHasParkingPlace() ? "有" : "无"));
        // The negated test yields the same mapping as the parking line above: true shows 有, false
        // shows 无.
        list.add(new TextLableBean("学区名额", !mHouseSellDetailBean.getPropertyInfo().isHasSchoolPlace() ? "无" : "有"));
        // Gift area is shown as returned, with no placeholder or unit.
        list.add(new TextLableBean("赠送面积", mHouseSellDetailBean.getBaseInfo().getGiftAreaCount()));
        // A positive usable area such as 85 shows as "85平"; 0 or below shows the placeholder.
        list.add(new TextLableBean("使用面积", mHouseSellDetailBean.getBaseInfo().getUseAreaCount() > 0 ? mHouseSellDetailBean.getBaseInfo().getUseAreaCount() + "平" : "暂无"));
        list.add(new TextLableBean("是否带家电", mHouseSellDetailBean.getPropertyInfo().isHasAppliances() ? "是" : "否"));

        // Binds the five entries with the shared key/value item layout.
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean bean, int position) {
                holder.setText(R.id.tv_key, bean.getKey() + "");
                holder.setText(R.id.tv_value, bean.getValue() + "");
            }
        });
    }

    /**
     * Always shown; sets the community name text, then a nine-entry grid of community facts.
     */
    private void initCommunityBaseInfo() {
        TextView tvCommunityName = get(R.id.tv_community_name);
        // Null or empty names fall back to the longer placeholder used throughout the community
        // sections.
        tvCommunityName.setText(!StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getCommunityName()) ? mHouseSellDetailBean.getCommunityBaseInfo().getCommunityName() : "暂无数据");

        RecyclerView recyclerView = get(R.id.rv_community_base);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(false);

        List<TextLableBean> list = new ArrayList<>();
        list.add(new TextLableBean("所属城区", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getAreaName()) ? mHouseSellDetailBean.getCommunityBaseInfo().getAreaName() : "暂无数据"));
        list.add(new TextLableBean("所属商圈", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getTradingAreaName()) ? mHouseSellDetailBean.getCommunityBaseInfo().getTradingAreaName() : "暂无数据"));
        // The property fee is a string here, so emptiness decides the placeholder and a present
        // value just gets the per-month-per-square-metre unit appended.
        list.add(new TextLableBean("物业费", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getPropertyPrice()) ? mHouseSellDetailBean.getCommunityBaseInfo().getPropertyPrice() + "元/月/平米" : "暂无数据"));
        list.add(new TextLableBean("物业公司", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getPropertyCompany()) ? mHouseSellDetailBean.getCommunityBaseInfo().getPropertyCompany() : "暂无数据"));
        // Green rate and volume rate are numeric: a positive value such as 35 shows "35%", and 0
        // or below shows the placeholder.
        list.add(new TextLableBean("绿化率", mHouseSellDetailBean.getCommunityBaseInfo().getGreenRate() > 0 ? mHouseSellDetailBean.getCommunityBaseInfo().getGreenRate() + "%" : "暂无数据"));
        list.add(new TextLableBean("容积率", mHouseSellDetailBean.getCommunityBaseInfo().getVolumeRate() > 0 ? mHouseSellDetailBean.getCommunityBaseInfo().getVolumeRate() + "%" : "暂无数据"));
        // The building type name is shown as returned.
        list.add(new TextLableBean("建筑类型", mHouseSellDetailBean.getCommunityBaseInfo().getBuildingTypeNameStr()));
        list.add(new TextLableBean("建筑结构", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getBuildingStructure()) ? mHouseSellDetailBean.getCommunityBaseInfo().getBuildingStructure() : "暂无数据"));
        list.add(new TextLableBean("厌恶设施", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityBaseInfo().getAbhorrentFacilities()) ? mHouseSellDetailBean.getCommunityBaseInfo().getAbhorrentFacilities() : "暂无数据"));
        // Binds the nine entries; the last row holds a single cell.
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean bean, int position) {
                holder.setText(R.id.tv_key, bean.getKey() + "");
                holder.setText(R.id.tv_value, bean.getValue() + "");
            }
        });
    }

    /**
     * Returns early when the living info object is null, leaving this grid with no adapter and no
     * items.
     */
    private void initCommunityLiveInfo() {
        if (mHouseSellDetailBean.getCommunityLiveInfo() == null) {
            return;
        }
        // The sixteen entries below fill eight full rows of the two-column grid.
        RecyclerView recyclerView = get(R.id.rv_community_live);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setNestedScrollingEnabled(false);

        List<TextLableBean> list = new ArrayList<>();
        // Text fields below fall back to the placeholder when null or empty.
        list.add(new TextLableBean("供暖类型", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getHeatingType()) ? mHouseSellDetailBean.getCommunityLiveInfo().getHeatingType() : "暂无数据"));
        // Fee fields append their unit only when positive, e.g. heating costs of 25 show "25元/㎡";
        // 0 or below shows the placeholder.
        list.add(new TextLableBean("供暖费用", mHouseSellDetailBean.getCommunityLiveInfo().getHeatingCosts() > 0 ? mHouseSellDetailBean.getCommunityLiveInfo().getHeatingCosts() + "元/㎡" : "暂无数据"));
        list.add(new TextLableBean("用电类型", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getElectricityType()) ? mHouseSellDetailBean.getCommunityLiveInfo().getElectricityType() : "暂无数据"));
        list.add(new TextLableBean("用水类型", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getWaterUseType()) ? mHouseSellDetailBean.getCommunityLiveInfo().getWaterUseType() : "暂无数据"));
        // Parking ratio and parking counts are strings, so they are shown unchanged when
        // non-empty, with no unit added.
        list.add(new TextLableBean("车位比例", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getParkingRatio()) ? mHouseSellDetailBean.getCommunityLiveInfo().getParkingRatio() : "暂无数据"));
        list.add(new TextLableBean("地上车位数", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getParkingAboveGround()) ? mHouseSellDetailBean.getCommunityLiveInfo().getParkingAboveGround() : "暂无数据"));
        list.add(new TextLableBean("地下车位数", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getParkingUnderGround()) ? mHouseSellDetailBean.getCommunityLiveInfo().getParkingUnderGround() : "暂无数据"));
        list.add(new TextLableBean("停车服务费", mHouseSellDetailBean.getCommunityLiveInfo().getParkingFee() > 0 ? mHouseSellDetailBean.getCommunityLiveInfo().getParkingFee() + "元/月" : "暂无数据"));
        // Each availability flag maps to 有 or 无, and the matching fee on the next line is checked
        // on its own, so a fee can show even when the flag is false.
        list.add(new TextLableBean("是否有电梯", mHouseSellDetailBean.getCommunityLiveInfo().isHasLift() ? "有" : "无"));
        list.add(new TextLableBean("小区幼儿园", !StringUtils.isEmpty(mHouseSellDetailBean.getCommunityLiveInfo().getCommunityKindergarten()) ? mHouseSellDetailBean.getCommunityLiveInfo().getCommunityKindergarten() : "暂无数据"));
        list.add(new TextLableBean("是否有燃气", mHouseSellDetailBean.getCommunityLiveInfo().isHasGas() ? "有" : "无"));
        list.add(new TextLableBean("燃气费", mHouseSellDetailBean.getCommunityLiveInfo().getGasFee() > 0 ? mHouseSellDetailBean.getCommunityLiveInfo().getGasFee() + "元/m³" : "暂无数据"));
        list.add(new TextLableBean("是否有热水", mHouseSellDetailBean.getCommunityLiveInfo().isHasHotWater() ? "有" : "无"));
        list.add(new TextLableBean("热水费", mHouseSellDetailBean.getCommunityLiveInfo().getHotWaterFee() > 0 ? mHouseSellDetailBean.getCommunityLiveInfo().getHotWaterFee() + "元/吨" : "暂无数据"));
        // The negated test still yields 有 for true and 无 for false.
        list.add(new TextLableBean("是否有中水", !mHouseSellDetailBean.getCommunityLiveInfo().isHasRecycledWater() ? "无" : "有"));
        list.add(new TextLableBean("中水费", mHouseSellDetailBean.getCommunityLiveInfo().getRecycledWaterFee() > 0 ? mHouseSellDetailBean.getCommunityLiveInfo().getRecycledWaterFee() + "元/m³" : "暂无数据"));
        // Binds all sixteen entries in list order with the shared key/value item layout.
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, TextLableBean bean, int position) {
                holder.setText(R.id.tv_key, bean.getKey() + "");
                holder.setText(R.id.tv_value, bean.getValue() + "");
            }
        });

    }
}
