/*
 * Shows a read-only "more listing info" page for one second-hand house sale. initData reads a
 * serialized detail bean and a show flag from the launching Intent, stores the bean in a field,
 * fills a few TextViews directly, and then builds several section grids. Each grid is a two-column
 * RecyclerView over a list of TextLableBean key/value pairs, bound by an anonymous adapter that
 * writes the key and value into one item layout. The price, owner and characteristic sections are
 * filled only when the flag is true. The house and community sections are always filled, and most
 * empty, null or non-positive values fall back to a placeholder text.
 */
package com.zalmetix.saas.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the layout id and the lifecycle hooks of the base activity, and looks up every view
 * through get(id). All section builders read the same mHouseSellDetailBean field, so they can only
 * run after initData has assigned it.
 */
public class HouseEsfDetialMoreActivity extends BaseBackMVCActivity {

    /**
     * Intent key for the Serializable detail object. initData casts it to
     * HouseSellEsfDetailResponse.DataBean, so the caller must put exactly that type. A missing
     * extra leaves the field null, and the first getMoreInfo() call then throws a
     * NullPointerException.
     */
    public static final String EXTRA_DETAIL_BEAN = "EXTRA_DETAIL_BEAN"; //详情对象
    /**
     * Intent key for a boolean that controls the price, owner and characteristic sections. When
     * the caller omits it, initData reads true, so those sections are shown.
     */
    public static final String EXTRA_DETAIL_SHOW = "EXTRA_DETAIL_SHOW"; //是否显示价格、业主及特色信息
    /**
     * Assigned once in initData. Every section builder dereferences it and getMoreInfo() without a
     * null check. Only the community live info object itself is checked for null.
     */
    private HouseSellEsfDetailResponse.DataBean mHouseSellDetailBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_detial_more;
    }

    @Override
    protected void initView() {
        // Registers this activity as the back button's listener, so a tap on it goes to
        // onNoDoubleClick.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("更多房源信息");
    }

    @Override
    protected void initData() {
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        mHouseSellDetailBean = (HouseSellEsfDetailResponse.DataBean) getIntent().getSerializableExtra(EXTRA_DETAIL_BEAN);
        // The default of true means a caller has to pass false explicitly to hide the price, owner
        // and characteristic sections.
        boolean isShow = getIntent().getBooleanExtra(EXTRA_DETAIL_SHOW, true);

        //常看时间
        ((TextView) get(R.id.tv_routineHouseViewTime)).setText(StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getRoutineHouseViewShortTime()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getBaseInfo().getRoutineHouseViewShortTime());
        //最近看房时间
        ((TextView) get(R.id.tv_recentHouseViewTime)).setText(StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getRecentHouseViewTime()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getBaseInfo().getRecentHouseViewTime());
        //状态
        ((TextView) get(R.id.tv_houseStatus)).setText(StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getHouseStatus()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getBaseInfo().getHouseStatus());

        //配套设施隐藏
        get(R.id.ll_facility).setVisibility(View.GONE);

        //价格信息，业主信息，特色信息仅在需要时显示
        if (isShow) {
            // Each of these three methods sets its own container to VISIBLE. When isShow is false
            // they are never called, so those containers keep whatever visibility the layout file
            // gives them.
            initPrice();
            initOwner();
            initCharacteristic();
        }

        //房屋信息
        initHouseInfo();
        //小区基础信息
        initCommunityBaseInfo();
        //小区生活信息
        initCommunityLiveInfo();
    }

    /**
     * Intentionally empty: all binding happens in initData.
     */
    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        // The switch has only a default branch, so the view id never changes the outcome.
        switch (v.getId()) {
            default:
                break;
        }
        // Every view that routes clicks here closes the page, including the back button registered
        // in initView.
        finishAnimationActivity();
    }

    /**
     * 价格信息
     */
    private void initPrice() {
        get(R.id.ll_price).setVisibility(View.VISIBLE);
        // The same grid setup repeats in every section. Here it has five items, so the two-column
        // grid shows three rows, and the last row has only the guide price.
        RecyclerView view = (RecyclerView) get(R.id.rv_price);
        // Declares that adapter changes do not alter the RecyclerView's own size. This holds here
        // because each list is built once and is never changed afterwards.
        view.setHasFixedSize(true);
        // Two columns means list order decides placement: index 0 and 1 share the first row, index
        // 2 and 3 the second, and so on.
        view.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Keeps this grid out of nested scrolling, so it does not compete with an enclosing scroll
        // container for scroll gestures.
        view.setNestedScrollingEnabled(false);
        List<TextLableBean> mList = new ArrayList<>();
        mList.add(new TextLableBean("房屋年限", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseAgeName()) ? "暂无" : "" + mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseAgeName()));
        mList.add(new TextLableBean("是否唯一", ""));
        mList.add(new TextLableBean("付款要求", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPayRequire()) ? "暂无数据" : mHouseSellDetailBean.getMoreInfo().getPayRequire()));
        // The value is shown only when the purchase price is greater than zero. The number is
        // concatenated as Java prints it and followed by the 万 unit. Zero or a negative value
        // shows 暂无.
        mList.add(new TextLableBean("原购价格", mHouseSellDetailBean.getMoreInfo().getPurchasePrice() > 0? mHouseSellDetailBean.getMoreInfo().getPurchasePrice() + "万" : "暂无"));
        // Same rule as the purchase price, but the unit is yuan per square meter.
        mList.add(new TextLableBean("过户指导价", mHouseSellDetailBean.getMoreInfo().getGuidePrice() > 0 ? mHouseSellDetailBean.getMoreInfo().getGuidePrice() + "元/平米" : "暂无"));
        view.setAdapter(new BaseRecyclerAdapter(view, mList, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                // The adapter hands items over as Object. The cast is valid because this list only
                // ever holds TextLableBean.
                TextLableBean dataBean = (TextLableBean) item;
                // The "" + concatenation turns key and value into Strings. A null value would show
                // as the text null, not as a placeholder.
                holder.setText(R.id.tv_key, "" + dataBean.getKey());
                holder.setText(R.id.tv_value, "" + dataBean.getValue());
            }
        });
    }

    /**
     * 业主信息
     */
    private void initOwner() {
        get(R.id.ll_owner).setVisibility(View.VISIBLE);
        RecyclerView view = (RecyclerView) get(R.id.rv_owner);
        view.setHasFixedSize(true);
        view.setLayoutManager(new GridLayoutManager(mContext, 2));
        view.setNestedScrollingEnabled(false);
        ((TextView) get(R.id.tv_contactIsOwner)).setText(mHouseSellDetailBean.getMoreInfo().isContactIsOwner() == null ? "暂无" : mHouseSellDetailBean.getMoreInfo().isContactIsOwner() ? "业主本人" : "不是业主本人");
        ((TextView) get(R.id.tv_mortgageStatus)).setText((StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getMortgageStatus()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getMortgageStatus()) + (mHouseSellDetailBean.getMoreInfo().getMortgagePrice() == null ? "" : "　抵押金额" + mHouseSellDetailBean.getMoreInfo().getMortgagePrice() + "万"));
        // The four owner rows fill a two-by-two grid, in insertion order.
        List<TextLableBean> mList = new ArrayList<>();
        mList.add(new TextLableBean("售房原因", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getSellReason()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getSellReason()));
        mList.add(new TextLableBean("户口情况", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseholdStatus()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseholdStatus()));
        mList.add(new TextLableBean("期望出售周期", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getExpectSaleCycle()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getExpectSaleCycle()));
        mList.add(new TextLableBean("婚姻状况", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getMarryStatus()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getMarryStatus()));
        view.setAdapter(new BaseRecyclerAdapter(view, mList, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                TextLableBean dataBean = (TextLableBean) item;
                holder.setText(R.id.tv_key, "" + dataBean.getKey());
                holder.setText(R.id.tv_value, "" + dataBean.getValue());
            }
        });
    }

    /**
     * 房屋信息
     */
    private void initHouseInfo() {
        RecyclerView view = (RecyclerView) get(R.id.rv_house_info);
        view.setHasFixedSize(true);
        view.setLayoutManager(new GridLayoutManager(mContext, 2));
        view.setNestedScrollingEnabled(false);
        List<TextLableBean> mList = new ArrayList<>();
        // Placeholder used only by the 适合经营 row below. The other rows in this method write 暂无
        // inline.
        String bxyf = "暂无";
        //建筑类型
        mList.add(new TextLableBean("建筑类型", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingTypeStr()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getBaseInfo().getBuildingTypeStr()));
        //梯户比
        mList.add(new TextLableBean("梯户比　", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getLiftHouseholdsRatio()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getLiftHouseholdsRatio()));
        //产权性质
        mList.add(new TextLableBean("产权性质", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getPropertyRightTypeName()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getPropertyRightTypeName()));
        //产权年限
        mList.add(new TextLableBean("产权年限", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyRightLimitName()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyRightLimitName()));
        //是否临街，仅物业类型为5时显示
        if ("5".equals(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyType())) {
            // Only for type 5: this row lands right after the right-limit row. The face-street
            // value is unboxed to choose 是 or 否.
            mList.add(new TextLableBean("是否临街", mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getIsFaceStreet() ? "是" : "否"));
        }
        //层高
        mList.add(new TextLableBean("层高　　", mHouseSellDetailBean.getMoreInfo().getBaseInfo().getHouseHigh() > 0 ? mHouseSellDetailBean.getMoreInfo().getBaseInfo().getHouseHigh() + "米" : "暂无"));
        //面宽、进深
        if ("5".equals(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyType())) {
            // Width and depth are strings, so emptiness is tested with isEmpty. The 米 unit is
            // appended only when text is present.
            mList.add(new TextLableBean("面宽　　", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseWidth()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseWidth() + "米"));
            mList.add(new TextLableBean("进深　　", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseDepth()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getHouseDepth() + "米"));

        }
        //凶宅信息
        mList.add(new TextLableBean("凶宅信息", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getUnluckyInfo()) ? "暂无" : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getUnluckyInfo()));
        //适合经营
        if ("5".equals(mHouseSellDetailBean.getMoreInfo().getBaseInfo().getPropertyType())) {
            // Last item, so for type 5 it ends up alone in the left column of the final grid row.
            mList.add(new TextLableBean("适合经营", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getSuitableOperation()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getPropertyInfo().getSuitableOperation()));
        }
        view.setAdapter(new BaseRecyclerAdapter(view, mList, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                TextLableBean dataBean = (TextLableBean) item;
                holder.setText(R.id.tv_key, "" + dataBean.getKey());
                holder.setText(R.id.tv_value, "" + dataBean.getValue());
            }
        });


    }

    /**
     * 特色信息
     */
    private void initCharacteristic() {
        get(R.id.ll_characteristic).setVisibility(View.VISIBLE);
        RecyclerView view = (RecyclerView) get(R.id.rv_characteristic);
        view.setHasFixedSize(true);
        view.setLayoutManager(new GridLayoutManager(mContext, 2));
        view.setNestedScrollingEnabled(false);
        List<TextLableBean> mList = new ArrayList<>();
        // The section holds one item. The use area is shown with 平 only when it is greater than
        // zero.
        mList.add(new TextLableBean("使用面积", mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUseAreaCount() > 0 ? mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUseAreaCount() + "平" : "暂无"));
        view.setAdapter(new BaseRecyclerAdapter(view, mList, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                TextLableBean dataBean = (TextLableBean) item;
                holder.setText(R.id.tv_key, "" + dataBean.getKey());
                holder.setText(R.id.tv_value, "" + dataBean.getValue());
            }
        });
    }

    /**
     * 小区基础信息
     */
    private void initCommunityBaseInfo() {
        ((TextView) get(R.id.tv_community_name)).setText(StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getCommunityName()) ? "暂无数据" : mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getCommunityName());
        RecyclerView view = (RecyclerView) get(R.id.rv_community_base);
        view.setHasFixedSize(true);
        view.setLayoutManager(new GridLayoutManager(mContext, 2));
        view.setNestedScrollingEnabled(false);
        List<TextLableBean> mList = new ArrayList<>();
        // This section mostly uses 暂无数据 as its placeholder. Only the property fee row falls back
        // to 暂无.
        String bxyf = "暂无数据";
        //所属城区/县级市/县
        mList.add(new TextLableBean("所属城区", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getAreaName()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getAreaName()));
        //所属商圈
        mList.add(new TextLableBean("所属商圈", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getTradingAreaName()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getTradingAreaName()));
        //物业费
        mList.add(new TextLableBean("物业费", mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getPropertyPrice() == null ? "暂无" : "" + mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getPropertyPrice()));
        //物业公司
        mList.add(new TextLableBean("物业公司", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getPropertyCompany()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getPropertyCompany()));
        //绿化率
        mList.add(new TextLableBean("绿化率", mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getGreenRate() > 0 ? mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getGreenRate() + "%" : bxyf));
        //容积率
        mList.add(new TextLableBean("容积率", mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getVolumeRate() > 0 ? mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getVolumeRate() + "%" : bxyf));
        //建筑类型
        mList.add(new TextLableBean("建筑类型", mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getBuildingTypeNameStr()));
        //建筑结构
        mList.add(new TextLableBean("建筑结构", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getBuildingStructure()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getBuildingStructure()));
        //嫌恶设施
        mList.add(new TextLableBean("嫌恶设施", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getAbhorrentFacilities()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityBaseInfo().getAbhorrentFacilities()));
        view.setAdapter(new BaseRecyclerAdapter(view, mList, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                TextLableBean dataBean = (TextLableBean) item;
                holder.setText(R.id.tv_key, "" + dataBean.getKey());
                holder.setText(R.id.tv_value, "" + dataBean.getValue());
            }
        });
    }

    /**
     * 小区生活信息
     */
    private void initCommunityLiveInfo() {
        // The only section that checks its source object for null. It returns before an adapter is
        // set, so the grid stays empty.
        if (mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo() == null) return;
        RecyclerView view = (RecyclerView) get(R.id.rv_community_live);
        view.setHasFixedSize(true);
        view.setLayoutManager(new GridLayoutManager(mContext, 2));
        view.setNestedScrollingEnabled(false);
        List<TextLableBean> mList = new ArrayList<>();
        // Placeholder for the string and numeric rows. The three-state Boolean rows use 暂无
        // instead.
        String bxyf = "暂无数据";
        //供暖类型
        mList.add(new TextLableBean("供暖类型", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getHeatingType()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getHeatingType()));
        //供暖费用
        mList.add(new TextLableBean("供暖费用", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getHeatingCosts() > 0 ? mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getHeatingCosts() + "元/㎡" : bxyf));

        //用电类型
        mList.add(new TextLableBean("用电类型", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getElectricityType()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getElectricityType()));
        //用水类型
        mList.add(new TextLableBean("用水类型", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getWaterUseType()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getWaterUseType()));
        //车位比例
        mList.add(new TextLableBean("车位比例", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getParkingRatio()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getParkingRatio()));
        //地上车位数
        mList.add(new TextLableBean("地上车位数", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getParkingAboveGround()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getParkingAboveGround()));
        //地下车位数
        mList.add(new TextLableBean("地下车位数", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getParkingUnderGround()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getParkingUnderGround()));
        //是否有电梯
        mList.add(new TextLableBean("是否有电梯", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasLift() == null ? "暂无" : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasLift() ? "有" : "无"));
        //小区幼儿园
        mList.add(new TextLableBean("小区幼儿园", StringUtils.isEmpty(mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getCommunityKindergarten()) ? bxyf : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getCommunityKindergarten()));
        //是否有燃气
        mList.add(new TextLableBean("是否有燃气", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasGas() == null ? "暂无" : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasGas() ? "有" : "无"));
        //是否有热水
        mList.add(new TextLableBean("是否有热水", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasHotWater() == null ? "暂无" : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasHotWater() ? "有" : "无"));
        //热水费
        mList.add(new TextLableBean("热水费", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getHotWaterFee() > 0 ? mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getHotWaterFee() + "元/吨" : bxyf));
        //是否有中水
        mList.add(new TextLableBean("是否有中水", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasRecycledWater() == null ? "暂无" : mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().isHasRecycledWater() ? "有" : "无"));
        //中水费
        mList.add(new TextLableBean("中水费", mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getRecycledWaterFee() > 0 ? mHouseSellDetailBean.getMoreInfo().getCommunityLiveInfo().getRecycledWaterFee() + "元/m³" : bxyf));
        // Fourteen items, so the two-column grid has seven full rows.
        view.setAdapter(new BaseRecyclerAdapter(view, mList, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                TextLableBean dataBean = (TextLableBean) item;
                holder.setText(R.id.tv_key, "" + dataBean.getKey());
                holder.setText(R.id.tv_value, "" + dataBean.getValue());
            }
        });
    }
}
