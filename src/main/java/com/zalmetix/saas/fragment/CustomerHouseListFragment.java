/*
 * Shows a paged, filterable customer list. A header of five SwitchText tabs opens popups for
 * range, level, source, more requirements and sort. Each confirmed choice is written into one
 * RequestCustomerListBean, and doRequest sends that bean with the current page number. Option
 * lists come from the bundled customer_option.json, and the LableBean check flags hold each
 * popup's selection. Source and area trees come from UserCacheUtil or the API, with synthetic "全部"
 * rows added. Popups are built lazily and kept in fields; setRequestCustomerRange nulls them so
 * they are rebuilt.
 */
package com.zalmetix.saas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.CustomerDetailActivity;
import com.zalmetix.saas.activity.CustomerEditFollowRecordActivity;
import com.zalmetix.saas.activity.SelectStaffActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.CustomerAdapter;
import com.zalmetix.saas.adapter.PopTextAdapter;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.entity.CustomerListResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopCustomerOptionLables;
import com.zalmetix.saas.entity.PurposeListBean;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.entity.request.RangeBean;
import com.zalmetix.saas.entity.request.RequestCustomerListBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.SwitchText;
import com.google.gson.Gson;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TDevice;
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
 * Extends BaseListFragment over CustomerAdapter rows of CustomerListBean; mDatas, mPage, mAdapter,
 * mRecyclerView and mRecyclerRefreshLayout used below are not declared here and come from the base
 * class.
 */
public class CustomerHouseListFragment extends BaseListFragment<CustomerAdapter, CustomerListBean> {

    /**
     * Request code for SelectStaffActivity; onActivityResult only acts when the returned code
     * equals it and the result is RESULT_OK.
     */
    private final int SELECT_STAFF = 17;

    private View mFilterHeader;
    /**
     * The five header tabs, bound in initViewData; they stay null until then, which is why
     * setRequestCustomerRange wraps its tab updates in try/catch.
     */
    private SwitchText mStRange, mStLevel, mStSource, mStRequirement, mStSort;
    /**
     * One lazily built popup per filter; each show method builds and wires its popup only while
     * the field is null, so setting a field to null forces a rebuild with fresh listeners on the
     * next open.
     */
    private EasyPopup mRangePop, mLevelPop, mSourcePop, mRequirementPop, mSortPop, mAreaPop;
    /**
     * Option lists parsed from assets/customer_option.json; the check flag on each LableBean is
     * the popup selection state that the getSelect… and get…Name calls read back.
     */
    private PopCustomerOptionLables mPopCustomerOptionLables;
    /**
     * Listeners read this field at click time rather than capturing it, so they always write into
     * whichever instance initRequestCustomerListBean created last.
     */
    private RequestCustomerListBean mRequestCustomerListBean; //请求参数bean,查询参数
    /**
     * Query type from getInstance; copied into each new request bean and used by getAdapter to
     * pick the adapter mode.
     */
    private String mQueryType;
    /**
     * Ids of checked source children, rebuilt on each child tap; a copy reaches the request only
     * when the source popup is confirmed.
     */
    private List<String> mCustomerSourceList;
    /**
     * Pending popup values: source type and label from the source tree, follow days and validity
     * from the requirement grid; each reaches the request bean only on its popup's confirm button.
     */
    private String mCustomerSourceType, mCustomerSourceName, mFollowDays, mIsValid;
    /**
     * Reusable range lists for total price and area, cleared and refilled on each requirement
     * confirm.
     */
    private List<RangeBean> mTotalPriceBeans, mAreaRangeBeans;

    /**
     * Creates the lists that the filter code clears and appends to, so none of them is null before
     * the first popup opens.
     */
    public CustomerHouseListFragment() {
        mSelectAreaBeans = new ArrayList<>();
        mCustomerSourceList = new ArrayList<>();
        mTotalPriceBeans = new ArrayList<>();
        mAreaRangeBeans = new ArrayList<>();
    }

    /**
     * Factory that stores status in mQueryType before any view exists; initViewData later copies
     * it into the request bean.
     */
    public static CustomerHouseListFragment getInstance(String status) {
        CustomerHouseListFragment fragment = new CustomerHouseListFragment();
        fragment.mQueryType = status;
        return fragment;
    }

    /**
     * 重置 客户范围 查询条件
     */
    public void setRequestCustomerRange() {
        // A fresh request bean drops every other filter too (level, source, requirements, sort,
        // staff node ids), not just the range.
        initRequestCustomerListBean();
        // Re-parsing gives a new option object whose check flags start from the file's defaults;
        // the old popups still hold lists from the previous object, which is why they are nulled
        // below.
        mPopCustomerOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "customer_option.json"), PopCustomerOptionLables.class);
        mPopCustomerOptionLables.clearCustomerAreaChecked();
        // Marks the option at index 1 as the selected range and sends its min as customerArea;
        // this requires at least two range options in the file.
        mPopCustomerOptionLables.getCustomerArea().get(1).setCheck(true);
        mRequestCustomerListBean.setCustomerArea(String.valueOf(mPopCustomerOptionLables.getCustomerArea().get(1).getMin()));
        // 清空来源选择
        if (mSourceTree != null) {
            clearSourceCheck(mSourceTree);
        }
        // Same reset for the area tree, which is only loaded once the area popup has been opened.
        if (mAreaTree != null) {
            clearAreaTreeCheck(mAreaTree);
        }
        // The tab views are null if this runs before initViewData; the exception is printed and
        // skipped, and onRefresh below still runs.
        try {
            // Dropping every popup means the next tap rebuilds it against the new option object,
            // and the area popup reloads its tree.
            mRangePop = mLevelPop = mSourcePop = mRequirementPop = mSortPop = mAreaPop = null;
            mFollowDays = mIsValid = null;
            mCustomerSourceType = mCustomerSourceName = null;
            mCustomerSourceList.clear();
            mSelectAreaBeans.clear();
            // Shows the index-1 range label on the range tab to match the customerArea set above;
            // the other tabs go back to their plain titles.
            mStRange.setSelect(mPopCustomerOptionLables.getCustomerArea().get(1).getRange(), R.mipmap.icon_fangyuan_open);
            mStLevel.reset();
            mStSource.reset();
            mStSort.reset();
            mStRequirement.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands off to the base class's onRefresh with the reset bean in place.
        onRefresh();
    }

    private void initRequestCustomerListBean() {
        // Default request: query type from getInstance, customerArea "1" and 12 rows per page;
        // doRequest adds the page number on each call.
        mRequestCustomerListBean = new RequestCustomerListBean();
        mRequestCustomerListBean.setQueryType(mQueryType);
        mRequestCustomerListBean.setCustomerArea("1");
        mRequestCustomerListBean.setPageSize(12);
    }

    @Override
    protected CustomerAdapter getAdapter() {
        // Adapter mode depends on the query type: "2" gives 1, and any other value, including
        // null, gives 2.
        return new CustomerAdapter(getContext(), mDatas, "2".equals(mQueryType) ? 1 : 2);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Loads the filter options before any popup can open, since every popup reads its lists
        // from this object.
        mPopCustomerOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "customer_option.json"), PopCustomerOptionLables.class);
        // The header is inflated with the RecyclerView's parent for layout params but not attached
        // (false); setShowTopLayout places it.
        mFilterHeader = getLayoutInflater().inflate(R.layout.view_base_filter_header, (ViewGroup) mRecyclerView.getParent(), false);
        setShowTopLayout(mFilterHeader, true);

        // Each switch id maps to one filter, and onNoDoubleClick dispatches on these same ids.
        mStRange = mFilterHeader.findViewById(R.id.switch1);
        mStRange.setText("范围");
        mStRange.setOnClickListener(this);
        mStLevel = mFilterHeader.findViewById(R.id.switch2);
        mStLevel.setText("等级");
        mStLevel.setOnClickListener(this);
        mStSource = mFilterHeader.findViewById(R.id.switch3);
        mStSource.setText("来源");
        mStSource.setOnClickListener(this);
        mStRequirement = mFilterHeader.findViewById(R.id.switch4);
        mStRequirement.setText("更多");
        mStRequirement.setOnClickListener(this);
        mStSort = mFilterHeader.findViewById(R.id.switch5);
        // The fifth tab is made visible explicitly here, unlike the other four.
        mStSort.setVisibility(View.VISIBLE);
        mStSort.setText("排序");
        mStSort.setOnClickListener(this);
        // doRequest dereferences this bean, so it has to exist before the first load.
        initRequestCustomerListBean();
        // Child-view taps on a row lead to follow-up editing, the requirement web page, or
        // dialing; each reads the row at the given position from mDatas.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent;
            switch (view.getId()) {
                case R.id.tv_follow: //跟进
                    intent = new Intent(getContext(), CustomerEditFollowRecordActivity.class);
                    intent.putExtra("EXTRA_CUSTOMER_ID", mDatas.get(position).getCustomerId());
                    startAnimationActivity(intent);
                    break;
                case R.id.iv_request: //我的需求
                    intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                    intent.putExtra("EXTRA_CUSTOMER_LIST_BEAN", mDatas.get(position));
                    startAnimationActivity(intent);
                    break;
                case R.id.iv_call: //打电话
                    // A null or empty phone number only shows a toast, and dialing is skipped.
                    if (StringUtils.isEmpty(mDatas.get(position).getCustomerCellphone())) {
                        ToastUtil.showTextToast("暂无联系电话...");
                        return;
                    }
                    TDevice.openDial(getContext(), mDatas.get(position).getCustomerCellphone());
                    break;
            }
        });
        // Loads the source tree up front so it is ready before the source popup opens; the area
        // tree is loaded only when the area popup is first built.
        getSourceTree();
    }

    @Override
    protected void doRequest() {
        // The same bean carries all filters, so only the page number changes between page
        // requests.
        mRequestCustomerListBean.setPageNum(mPage);
        AppContext.getApi().getCustomerPage(mRequestCustomerListBean, new JsonCallback(CustomerListResponse.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                CustomerListResponse customerResponse = (CustomerListResponse) o;
                // Each level of the response is null-checked, and any missing level goes to the
                // no-data branch.
                if (customerResponse != null && customerResponse.getData() != null && customerResponse.getData().getList() != null) {
                    // Passes the next page number and the number of rows received to the base
                    // class before appending.
                    checkAdapterLoadMoreStatus(mPage + 1, customerResponse.getData().getList().size());
                    // Rows are appended, never replaced, so mDatas holds every page loaded so far;
                    // this method does not clear it.
                    mDatas.addAll(customerResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The single-argument call handles a response with no usable list.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                // Stops the refresh indicator in onAfter rather than onSuccess, so stopping it is
                // not tied to the success branch above.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the customer details with both the id and the whole row bean as extras.
        Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
        intent.putExtra("EXTRA_CUSTOMER_ID", mDatas.get(position).getCustomerId());
        intent.putExtra("EXTRA_CUSTOMER_LIST_BEAN", mDatas.get(position)); //传值给 CustomerDetailActivity
        startAnimationActivity(intent);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each tab toggles its popup: a tap while the popup is showing dismisses it; otherwise
        // setSelect(getTitle()) highlights the tab and the popup is shown. The popup's dismiss
        // listener un-highlights the tab.
        switch (v.getId()) {
            case R.id.switch1: //范围
                if (mRangePop != null && mRangePop.isShowing()) {
                    mRangePop.dismiss();
                } else {
                    mStRange.setSelect(mStRange.getTitle());
                    showRangePop(mStRange);
                }
                break;
            case R.id.switch2: //等级
                if (mLevelPop != null && mLevelPop.isShowing()) {
                    mLevelPop.dismiss();
                } else {
                    mStLevel.setSelect(mStLevel.getTitle());
                    showLevelPop(mStLevel);
                }
                break;
            case R.id.switch3: //来源
                if (mSourcePop != null && mSourcePop.isShowing()) {
                    mSourcePop.dismiss();
                } else {
                    mStSource.setSelect(mStSource.getTitle());
                    showSourcePop(mStSource);
                }
                break;
            case R.id.switch4: //更多
                if (mRequirementPop != null && mRequirementPop.isShowing()) {
                    mRequirementPop.dismiss();
                } else {
                    mStRequirement.setSelect(mStRequirement.getTitle());
                    showRequirementPop(mStRequirement);
                }
                break;
            case R.id.switch5: //排序
                if (mSortPop != null && mSortPop.isShowing()) {
                    mSortPop.dismiss();
                } else {
                    mStSort.setSelect(mStSort.getTitle());
                    showSortPop(mStSort);
                }
                break;
        }
    }

    //================= 来源 ===============================
    private List<SourceTreeResponse.DataBean> mSourceTree;

    //获取来源
    private void getSourceTree() {
        // Uses the cached source tree when it has entries. Otherwise it fetches dictionary type 2
        // (customer source), caches the response list, copies its beans into mSourceTree and adds
        // the synthetic rows.
        mSourceTree = UserCacheUtil.getSourceTree();
        if (mSourceTree == null) {
            mSourceTree = new ArrayList<>();
        }
        if (mSourceTree != null && mSourceTree.size() > 0) {
            initSourceTree();
        } else {
            //客户来源：2
            AppContext.getApi().getDictList(2, false, null, new JsonCallback(SourceTreeResponse.class) {

                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    SourceTreeResponse sourceResponse = (SourceTreeResponse) o;
                    // A null data field or an empty list leaves mSourceTree empty, and the popup
                    // then shows no parent rows.
                    if (sourceResponse.getData() != null && sourceResponse.getData().size() > 0) {
                        UserCacheUtil.setSourceTree(sourceResponse.getData()); //缓存树
                        mSourceTree.addAll(sourceResponse.getData());
                        initSourceTree();
                    }
                }
            });
        }
    }

    /**
     * Prepends a checked "全部" child to every parent and a checked "全部" parent at index 0. Code
     * elsewhere relies on index 0 being these rows: a null source type, skipped when collecting
     * ids. It must run once per loaded tree.
     */
    private void initSourceTree() {
        for (int a = 0; a < mSourceTree.size(); a++) {
            SourceTreeResponse.DataBean dataA = mSourceTree.get(a);
            // Parents without children get an empty list so the "全部" child can be inserted.
            if (dataA.getChildren() == null) {
                dataA.setChildren(new ArrayList<>());
            }
            //插入"全部"选项
            SourceTreeResponse.DataBean.ChildrenBean all = new SourceTreeResponse.DataBean.ChildrenBean();
            all.setCheck(true);
            all.setName("全部");
            dataA.getChildren().add(0, all);
        }
        // The top-level "全部" parent has no children, so choosing it shows an empty right-hand
        // list.
        SourceTreeResponse.DataBean dataTmp = new SourceTreeResponse.DataBean();
        dataTmp.setCheck(true);
        dataTmp.setName("全部");
        dataTmp.setChildren(new ArrayList<>());
        mSourceTree.add(0, dataTmp);
    }

    /**
     * Label of the synthetic no-restriction rows; when a choice matches it, the tab is reset
     * instead of showing the label.
     */
    private final static String UNLIMITED_TAG = "全部";

    /**
     * Shared builder for the single-list popups (range, level, sort). They are full width, close
     * on outside touch, dim the list layout to 0.4, and un-highlight the given tab when dismissed.
     */
    private EasyPopup getBasePopupInstance(SwitchText sw) {
        return EasyPopup.create()
                .setContentView(getContext(), R.layout.pop_base_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        sw.setUnSelect(R.mipmap.icon_fangyuan_open);
                    }
                })
                .setBackgroundDimEnable(true)
                .setDimView(mRecyclerRefreshLayout)
                .setDimValue(0.4f)
                .apply();
    }

    //---------------------- 客户范围 ---------------------------
    private void initRangePopView(EasyPopup rangePop, SwitchText sw) {
        // Range popup: single choice over the customerArea options; index 2 hands off to staff
        // selection instead of setting customerArea.
        rangePop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        final RecyclerView recyclerView = rangePop.findViewById(R.id.recyclerView);
        // This local mDatas shadows the fragment's row list; inside this method it means the range
        // options.
        final List<LableBean> mDatas = mPopCustomerOptionLables.getCustomerArea();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // realDatas comes from BaseRecyclerAdapter; the divider line is hidden on the last row.
        final BaseRecyclerAdapter popTextAdapter = new BaseRecyclerAdapter<LableBean>(recyclerView, mDatas, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, LableBean item, int position) {
                TextView tvText = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, item.getRange())
                        .setVisible(R.id.iv_icon, item.isCheck())
                        .setImageResource(R.id.iv_icon, 2 == position ? R.mipmap.icon_shaixuan : R.mipmap.icon_home_checkthe)
                        .setVisible(R.id.view_line, position != realDatas.size() - 1);
                tvText.setTextColor(item.isCheck() ? Color.parseColor("#F55750") : Color.parseColor("#333333"));
                // Row 2 always shows its icon, the filter icon chosen above, whether or not it is
                // checked.
                if (2 == position) {
                    holder.setText(R.id.tv_text, item.getRange())
                            .setVisible(R.id.iv_icon, true);
                }
            }
        };
        recyclerView.setAdapter(popTextAdapter);
        popTextAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // Single select: all range flags are cleared, then only the tapped one is set.
                mPopCustomerOptionLables.clearCustomerAreaChecked();
                mDatas.get(position).setCheck(true);
                popTextAdapter.notifyDataSetChanged();
                // Row 2 opens SelectStaffActivity; nodeIds and customerArea are then set in
                // onActivityResult, and no refresh happens here.
                if (2 == position) {
                    Intent intent = new Intent(getActivity(), SelectStaffActivity.class);
                    startAnimationActivityForResult(intent, SELECT_STAFF);
                    rangePop.dismiss();
                    return;
                }
                // A plain range choice drops any staff node ids picked earlier, so staff and area
                // ranges never combine.
                mRequestCustomerListBean.setNodeIds(null);
                if ("全部客户".equals(mDatas.get(position).getRange())) {
                    sw.reset();
                } else {
                    sw.setSelect(mDatas.get(position).getRange(), R.mipmap.icon_fangyuan_open);
                }
                rangePop.dismiss();
                // The option's min is sent as customerArea; for example, a min of 1 becomes "1".
                mRequestCustomerListBean.setCustomerArea(String.valueOf(mDatas.get(position).getMin()));
                onRefresh();
            }
        });
    }

    private void showRangePop(SwitchText sw) {
        if (mRangePop == null) {
            mRangePop = getBasePopupInstance(sw);
            initRangePopView(mRangePop, sw);
        }
        // Every popup in this fragment anchors under the filter header with the same arguments.
        mRangePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    //---------------------- 等级 -------------------------------
    private void initLevelPopView(EasyPopup levelPop, SwitchText sw) {
        // Level popup: single select. An option whose min is 0 or less clears customerLevel, so no
        // level filter is sent.
        levelPop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        final RecyclerView recyclerView = levelPop.findViewById(R.id.recyclerView);
        final List<LableBean> mDatas = mPopCustomerOptionLables.getLevel();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        final BaseRecyclerAdapter popTextAdapter = new PopTextIconAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(popTextAdapter);
        popTextAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                mPopCustomerOptionLables.clearLevelChecked();
                mDatas.get(position).setCheck(true);
                popTextAdapter.notifyDataSetChanged();
                // The "全部" row resets the tab; any other row shows its own label.
                if (UNLIMITED_TAG.equals(mDatas.get(position).getRange())) {
                    sw.reset();
                } else {
                    sw.setSelect(mDatas.get(position).getRange(), R.mipmap.icon_fangyuan_open);
                }
                levelPop.dismiss();
                // For example, min 3 sends "3", while min 0 sends null.
                int levelMin = mDatas.get(position).getMin();
                mRequestCustomerListBean.setCustomerLevel(levelMin > 0 ? String.valueOf(levelMin) : null);
                onRefresh();
            }
        });
    }

    private void showLevelPop(SwitchText sw) {
        if (mLevelPop == null) {
            mLevelPop = getBasePopupInstance(sw);
            initLevelPopView(mLevelPop, sw);
        }
        mLevelPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    //------------------------- 来源 -------------------------------
    private void initSourcePopView(EasyPopup sourcePop, SwitchText sw) {
        // Source popup: parents go in rv_a and the tapped parent's children in rv_b. Taps only
        // change pending fields; the request bean changes on 确定 or 重置.
        final RecyclerView recyclerViewA = sourcePop.findViewById(R.id.rv_a);
        final RecyclerView recyclerViewB = sourcePop.findViewById(R.id.rv_b);
        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        showSourceTree(recyclerViewA, recyclerViewB);
        sourcePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unchecks every parent and returns every child list to its "全部" row. It
                // clears the pending values and the request's source filters, then refreshes.
                clearSourceCheck(mSourceTree);
                mCustomerSourceName = null;
                mCustomerSourceType = null;
                mCustomerSourceList.clear();
                recyclerViewA.getAdapter().notifyDataSetChanged();
                // rv_b has no adapter until a parent has been tapped, hence the null check.
                if (recyclerViewB.getAdapter() != null) {
                    recyclerViewB.getAdapter().notifyDataSetChanged();
                }
                mRequestCustomerListBean.setCustomerSourceList(null);
                mRequestCustomerListBean.setCustomerSourceType(null);
                sourcePop.dismiss();
                sw.reset();
                onRefresh();
            }
        });
        sourcePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //********  关注:  设置来源  **********
                if (UNLIMITED_TAG.equals(mCustomerSourceName)) {
                    sw.reset();
                } else {
                    sw.setSelect(mCustomerSourceName, R.mipmap.icon_fangyuan_open);
                }
                // For example, parent id 5 with children 11 and 12 checked sends type "5" and list
                // ["11","12"]. The synthetic parent sends a null type and an empty list.
                mRequestCustomerListBean.setCustomerSourceType(mCustomerSourceType);
                // Passes a copy, so later taps in the tree only take effect on the next confirm.
                mRequestCustomerListBean.setCustomerSourceList(new ArrayList<>(mCustomerSourceList));
                sourcePop.dismiss();
                onRefresh();
            }
        });
    }

    private void showSourceTree(RecyclerView recyclerViewA, final RecyclerView recyclerViewB) {
        // The left column is bound to mSourceTree itself, so flags written by clearSourceCheck
        // show up on the next notify.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean>(recyclerViewA, mSourceTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean item, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, "" + item.getName());
                if (!item.isCheck()) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        recyclerViewA.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // Only one parent is checked at a time; children under the other parents are reset
                // to their "全部" row.
                clearSourceCheck(mSourceTree);
                mSourceTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Rebuilds the right column with a new adapter over this parent's children.
                showSourceChildView(recyclerViewB, mSourceTree.get(position).getChildren(), mSourceTree.get(position).getName());
                mCustomerSourceName = mSourceTree.get(position).getName();
                // Switching parent discards child ids picked under the previous parent.
                mCustomerSourceList.clear();
                // Index 0 is the synthetic "全部" parent, which means no source type.
                mCustomerSourceType = position == 0 ? null : String.valueOf(mSourceTree.get(position).getId());
            }
        });
    }

    /**
     * Right column of the source popup: multi-select children, where row 0 ("全部") excludes all the
     * others.
     */
    private void showSourceChildView(RecyclerView recyclerView, final List<SourceTreeResponse.DataBean.ChildrenBean> children, final String parentName) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean.ChildrenBean>(recyclerView, children, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean.ChildrenBean item,
                                int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, "" + item.getName())
                        .setVisible(R.id.iv_icon, item.isCheck())
                        .setVisible(R.id.view_line, position != realDatas.size() - 1);
                textView.setTextColor(Color.parseColor(item.isCheck() ? "#F55750" : "#333333"));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                //包含"全部"的逻辑
                if (position == 0 && !children.get(position).isCheck()) { //未点"全部"选项
                    for (int a = 0; a < children.size(); a++) {
                        children.get(a).setCheck(false);
                    }
                } else {
                    //点取消"全部"选项
                    children.get(0).setCheck(false);
                }
                // Trace starting from [全部✓, A, B]. Tapping A unchecks 全部 and toggles A on. Tapping
                // 全部 while unchecked clears all rows and then toggles it on. Tapping 全部 while
                // checked unchecks it and then toggles it back on, so it stays checked. Unchecking
                // the last child leaves no row checked.
                children.get(position).setCheck(!children.get(position).isCheck());
                adapter.notifyDataSetChanged();

                // The tab label is the parent name for the 全部 row, and otherwise the tapped
                // child's name, even when the tap unchecked that child.
                mCustomerSourceName = position == 0 ? parentName : children.get(position).getName();
                mCustomerSourceList.clear();
                // Starts at 1 to skip the 全部 row; ids are stored as strings.
                for (int a = 1; a < children.size(); a++) {
                    if (children.get(a).isCheck()) {
                        mCustomerSourceList.add(String.valueOf(children.get(a).getId()));
                    }
                }
            }
        });
    }

    /**
     * Unchecks all parents and checks each child only if its name is the 全部 tag, which restores
     * one checked 全部 row per parent. Callers then set the chosen parent themselves.
     */
    private void clearSourceCheck(List<SourceTreeResponse.DataBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int a = 0; a < beans.size(); a++) {
                SourceTreeResponse.DataBean bean = beans.get(a);
                bean.setCheck(false);
                List<SourceTreeResponse.DataBean.ChildrenBean> childrenBeans = bean.getChildren();
                if (childrenBeans != null && childrenBeans.size() > 0) {
                    for (int b = 0; b < childrenBeans.size(); b++) {
                        // getName() must be non-null here, since equals is called on it.
                        childrenBeans.get(b).setCheck(childrenBeans.get(b).getName().equals(UNLIMITED_TAG));
                    }
                }
            }
        }
    }

    private void showSourcePop(SwitchText sw) {
        if (mSourcePop == null) {
            // Built inline rather than through getBasePopupInstance because it uses its own
            // layout, sized to half the screen height.
            mSourcePop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_customer_source, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getActivity()) / 2)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            sw.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRecyclerRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            initSourcePopView(mSourcePop, sw);
        }
        mSourcePop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    //---------------- 标准化区域选择pop -------------------------
    private List<PurposeListBean> mSelectAreaBeans;

    /**
     * Right column of the area popup: multi-select where row 0 is 全部, kept checked exactly when no
     * other row is.
     */
    private void showAreaTreeChildView(RecyclerView recyclerViewA, final RecyclerView recyclerViewB,
                                       final List<AearTreeResponse.DataBean> children) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(recyclerViewB, children, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean item, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, item.getName("全部"))
                        .setVisible(R.id.iv_icon, item.isCheck());
                textView.setTextColor(Color.parseColor(item.isCheck() ? "#F55750" : "#333333"));
            }
        };
        recyclerViewB.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // -----  关注:  子选项作 选择/取消 选择的逻辑处理  -------
                if (position != 0) {
                    // Toggles the tapped row, then looks for any checked row whose getName("全部")
                    // is not "全部". For example, [全部✓, X, Y] with X tapped becomes [全部✗, X✓, Y];
                    // tapping X again gives [全部✓, X, Y].
                    children.get(position).setCheck(!children.get(position).isCheck());
                    boolean checkItemExist = false;
                    for (int a = 0; a < children.size(); a++) {
                        if (children.get(a).isCheck() && !children.get(a).getName("全部").equals("全部")) {
                            checkItemExist = true;
                            break;
                        }
                    }
                    //--有一个处于选择状态,无点击"全部"选项
                    children.get(0).setCheck(!checkItemExist);
                } else {
                    // Tapping 全部 clears every row and checks only it; unlike the source list, it
                    // cannot end up unchecked.
                    for (int a = 0; a < children.size(); a++) {
                        children.get(a).setCheck(false);
                    }
                    children.get(0).setCheck(true);
                }
                adapter.notifyDataSetChanged();
                // The left adapter is notified too; recyclerViewA must already have an adapter,
                // which showAreaTree sets before calling here.
                recyclerViewA.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Left column of the area popup over mAreaTree. It opens on the children of index 0, the
     * synthetic 全部 parent with an empty child list, so the right column starts empty.
     */
    private void showAreaTree(final RecyclerView recyclerViewA, RecyclerView recyclerViewB) {
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AearTreeResponse.DataBean>(recyclerViewA, mAreaTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, AearTreeResponse.DataBean item, int position) {
                TextView textView = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, "" + item.getName("全部"));
                if (!item.isCheck()) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        recyclerViewA.setAdapter(adapter);
        showAreaTreeChildView(recyclerViewA, recyclerViewB, mAreaTree.get(0).getChild());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // Single parent selection; the children under every parent return to 全部 when any
                // parent is tapped.
                clearAreaTreeCheck(mAreaTree);
                mAreaTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                showAreaTreeChildView(recyclerViewA, recyclerViewB, mAreaTree.get(position).getChild());
            }
        });
    }

    //初始化区域选择树
    private List<AearTreeResponse.DataBean> mAreaTree;

    /**
     * Inserts synthetic 全部 rows the same way initSourceTree does, then draws the lists; it needs
     * mAreaTree loaded and must run once per loaded tree.
     */
    private void initAreaTree(RecyclerView recyclerViewA, RecyclerView recyclerViewB) {
        for (int a = 0; a < mAreaTree.size(); a++) {
            AearTreeResponse.DataBean dataA = mAreaTree.get(a);
            if (dataA.getChild() == null) {
                dataA.setChild(new ArrayList<AearTreeResponse.DataBean>());
            }

            //插入"全部"选项
            AearTreeResponse.DataBean dataAll = new AearTreeResponse.DataBean();
            dataAll.setCheck(true);
            dataAll.setName("全部");
            dataAll.setChild(new ArrayList<AearTreeResponse.DataBean>());
            dataA.getChild().add(0, dataAll);
        }

        AearTreeResponse.DataBean dataTmp = new AearTreeResponse.DataBean();
        dataTmp.setCheck(true);
        dataTmp.setName("全部");
        dataTmp.setChild(new ArrayList<AearTreeResponse.DataBean>());
        mAreaTree.add(0, dataTmp);

        showAreaTree(recyclerViewA, recyclerViewB); //界面操作显示
    }

    /**
     * Same reset as clearSourceCheck for area beans, comparing getName("全部") with the tag.
     */
    private void clearAreaTreeCheck(List<AearTreeResponse.DataBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int a = 0; a < beans.size(); a++) {
                AearTreeResponse.DataBean bean = beans.get(a);
                bean.setCheck(false);
                List<AearTreeResponse.DataBean> childrenBeans = bean.getChild();
                if (childrenBeans != null && childrenBeans.size() > 0) {
                    for (int b = 0; b < childrenBeans.size(); b++) {
                        childrenBeans.get(b).setCheck(childrenBeans.get(b).getName("全部").equals("全部"));
                    }
                }
            }
        }
        TLog.d("清空区域选择");
    }

    /**
     * 初始化地区选择列表
     */
    private void initAreaPopView(final View regionView, EasyPopup areaPopup) {
        ((TextView) areaPopup.findViewById(R.id.tv_title)).setText("选择区域");
        // Area popup: the pending selection lives in the tree's check flags, and 确定 turns it into
        // mSelectAreaBeans plus a label on regionView.
        final RecyclerView recyclerViewA = areaPopup.findViewById(R.id.rv_a);
        final RecyclerView recyclerViewB = areaPopup.findViewById(R.id.rv_b);
        recyclerViewA.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewB.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        //返回
        areaPopup.findViewById(R.id.tv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopup.dismiss();
            }
        });
        //重置
        areaPopup.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the collected areas and flags, rechecks the synthetic 全部 parent and
                // rebuilds both adapters. It leaves regionView's text as it was and keeps the
                // popup open.
                mSelectAreaBeans.clear();
                clearAreaTreeCheck(mAreaTree);
                mAreaTree.get(0).setCheck(true);
                showAreaTree(recyclerViewA, recyclerViewB); //刷新列表
            }
        });
        //确定
        areaPopup.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first checked parent is read, because both branches end in break;
                // parent taps keep a single parent checked, so that is the chosen one.
                mSelectAreaBeans.clear();
                StringBuilder sp = new StringBuilder();
                for (int a = 0; a < mAreaTree.size(); a++) {
                    AearTreeResponse.DataBean dataA = mAreaTree.get(a);
                    // The synthetic parent is checked: the label becomes 全部 in grey and no area
                    // beans are added, meaning no area filter.
                    if (dataA.isCheck() && dataA.getName("全部").equals("全部")) {
                        ((TextView) regionView).setText("全部");
                        ((TextView) regionView).setTextColor(Color.parseColor("#999999"));
                        break; //退出
                    } else if (dataA.isCheck()) {
                        // Collects checked children. For example, parent P with children 全部, a and
                        // b, where a and b are checked, gives label "a、b" and two beans, each
                        // holding the child id and name plus the parent id and name.
                        List<AearTreeResponse.DataBean> childBeans = dataA.getChild();
                        for (int b = 0; b < childBeans.size(); b++) {
                            AearTreeResponse.DataBean dataB = childBeans.get(b);
                            // A checked 全部 child stands for the whole parent: one bean with child
                            // id -1 and an empty child name, labelled with the parent name.
                            if (dataB.isCheck() && dataB.getName("全部").equals("全部")) {
                                sp.append(dataA.getName("全部"));    //父级
                                mSelectAreaBeans.add(new PurposeListBean(-1, "", dataA.getId() + "", dataA.getOriginalName()));
                                break;
                            } else if (dataB.isCheck()) {
                                mSelectAreaBeans.add(new PurposeListBean(dataB.getId(), dataB.getOriginalName(), dataA.getId() + "", dataA.getOriginalName()));
                                if (sp.length() > 0) {
                                    sp.append("、");
                                }
                                sp.append(dataB.getName("全部")); //子集
                            }
                        }
                        ((TextView) regionView).setText(sp.toString());
                        ((TextView) regionView).setTextColor(Color.parseColor("#F55750"));
                        break; //退出
                    }
                }
                // Confirming only fills mSelectAreaBeans; the areas reach the request bean when
                // the requirement popup's 确定 runs.
                areaPopup.dismiss();
            }
        });
        // The tree loads after the listeners are set; the listeners read mAreaTree when tapped, so
        // they see the loaded list.
        mAreaTree = UserCacheUtil.getAreaTree();
        if (mAreaTree == null) {
            mAreaTree = new ArrayList<>();
        }
        if (mAreaTree != null && mAreaTree.size() > 0) {
            initAreaTree(recyclerViewA, recyclerViewB);
        } else {
            AppContext.getApi().getAreas(new JsonCallback(AearTreeResponse.class) {

                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    AearTreeResponse sourceResponse = (AearTreeResponse) o;
                    if (sourceResponse != null && sourceResponse.getData() != null && sourceResponse.getData().size() > 0) {
                        // The response beans are serialized to JSON for the cache before
                        // initAreaTree adds the 全部 rows, so the cached copy holds only server
                        // data.
                        mAreaTree.addAll(sourceResponse.getData());
                        UserCacheUtil.setAreaTree(new Gson().toJson(mAreaTree)); //缓存
                        initAreaTree(recyclerViewA, recyclerViewB);
                    }
                }
            });
        }
    }

    //---------------------- 区域 -------------------------------
    private void showAreaPop(View regionView) {
        // Built once and tied to the regionView of the first call. Outside touches are disabled,
        // so it closes through its back or confirm buttons.
        if (mAreaPop == null) {
            mAreaPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_esf_more_area, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setAnimationStyle(R.style.window_right_in_right_out)
                    .setDimView(mRecyclerRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            initAreaPopView(regionView, mAreaPop);
        }
        mAreaPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    //---------------------- 客户更多筛选 -------------------------------
    private enum RequirementType {
        /**
         * Tells initPropertyType which grid it is wiring, so one click handler can update the
         * matching summary text.
         */
        PROPERTY_TYPE, TOTAL_PRICE, AREA, PURCHASE_PURPOSE, PURPOSE_HOUSE_TYPE, FOLLOW_DAYS, VALID
    }

    /**
     * Clears the pending follow-days and validity values and all summary texts, then binds the
     * seven option grids; the requirement reset reuses it.
     */
    private void initRequirementList(EasyPopup requirementPop) {
        mFollowDays = null;
        mIsValid = null;
        ((TextView) requirementPop.findViewById(R.id.tv_property_type)).setText("");
        ((TextView) requirementPop.findViewById(R.id.tv_total_price)).setText("");
        ((TextView) requirementPop.findViewById(R.id.tv_area)).setText("");
        ((TextView) requirementPop.findViewById(R.id.tv_purchase_purpose)).setText("");
        ((TextView) requirementPop.findViewById(R.id.tv_purpose_house_type)).setText("");
        ((TextView) requirementPop.findViewById(R.id.tv_follow_days)).setText("");
        ((TextView) requirementPop.findViewById(R.id.tv_valid)).setText("");

        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_property_type), mPopCustomerOptionLables.getPropertyType(), RequirementType.PROPERTY_TYPE);
        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_total_price), mPopCustomerOptionLables.getPrice(), RequirementType.TOTAL_PRICE);
        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_area), mPopCustomerOptionLables.getAreaRange(), RequirementType.AREA);
        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_purchase_purpose), mPopCustomerOptionLables.getPurchasePurpose(), RequirementType.PURCHASE_PURPOSE);
        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_purpose_house_type), mPopCustomerOptionLables.getPurposeHouseType(), RequirementType.PURPOSE_HOUSE_TYPE);
        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_follow_days), mPopCustomerOptionLables.getFollowDays(), RequirementType.FOLLOW_DAYS);
        initPropertyType(requirementPop, (RecyclerView) requirementPop.findViewById(R.id.rv_valid), mPopCustomerOptionLables.getValid(), RequirementType.VALID);
    }

    /**
     * Counts active requirement groups for the tab label: one for each non-empty list in the
     * request bean, plus one each for pending follow days and validity. For example, two property
     * types and one price range count 2, not 3.
     */
    private int requirementStatistics() {
        int countRequirement = 0;
        if (mRequestCustomerListBean.getPurposeAreaList().size() > 0) {
            countRequirement++;
        }
        if (mRequestCustomerListBean.getPropertyTypeList().size() > 0) {
            countRequirement++;
        }
        if (mRequestCustomerListBean.getTotalBudgetRange().size() > 0) {
            countRequirement++;
        }
        if (mRequestCustomerListBean.getAreaRequirementRange().size() > 0) {
            countRequirement++;
        }
        if (mRequestCustomerListBean.getPurchasePurposeList().size() > 0) {
            countRequirement++;
        }
        if (mRequestCustomerListBean.getPurposeHouseTypeList().size() > 0) {
            countRequirement++;
        }
        if (!StringUtils.isEmpty(mFollowDays)) {
            countRequirement++;
        }
        if (!StringUtils.isEmpty(mIsValid)) {
            countRequirement++;
        }
        return countRequirement;
    }

    /**
     * More popup: grids, typed ranges and the area picker gather pending choices. 确定 moves them
     * into the request bean; 重置 clears them.
     */
    private void initRequirementPopView(EasyPopup requirementPop, SwitchText sw) {
        initRequirementList(requirementPop);
        final EditText etMinPrice = requirementPop.findViewById(R.id.et_min_total_price);
        final EditText etMaxPrice = requirementPop.findViewById(R.id.et_max_total_price);
        final EditText etMinArea = requirementPop.findViewById(R.id.et_min);
        final EditText etMaxArea = requirementPop.findViewById(R.id.et_max);
        // The area row opens the nested area popup, passing the tapped view as the label target.
        requirementPop.findViewById(R.id.tv_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPop(v);
            }
        });
        //重置
        requirementPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling the area popup forces it to be rebuilt, tree included, on its next open.
                mAreaPop = null;
                mSelectAreaBeans.clear(); //区域选择
                ((TextView) requirementPop.findViewById(R.id.tv_region)).setText("");
                etMinPrice.setText("");
                etMaxPrice.setText("");
                etMinArea.setText("");
                etMaxArea.setText("");
                // Clears the bean through its own clear(), then every requirement group's check
                // flags, before rebinding the grids.
                mRequestCustomerListBean.clear();
                mPopCustomerOptionLables.clearPropertyTypeChecked();
                mPopCustomerOptionLables.clearPriceChecked();
                mPopCustomerOptionLables.clearAreaRangeChecked();
                mPopCustomerOptionLables.clearFollowDaysChecked();
                mPopCustomerOptionLables.clearValidChecked();
                mPopCustomerOptionLables.clearPurchasePurposeChecked();
                mPopCustomerOptionLables.clearPurposeHouseTypeChecked();
                // Rebinding also resets the summary texts and the pending follow-days and validity
                // values.
                initRequirementList(requirementPop);
                requirementPop.dismiss();
                sw.reset();
                onRefresh();
            }
        });
        //确定
        requirementPop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //***** 获取总价 ***********
                mTotalPriceBeans.clear(); //清空价格设置
                // Typed total price: both fields must parse as ints. A blank or non-numeric field
                // throws, the exception is logged, and only the preset ranges are sent.
                try {
                    String minPrice = etMinPrice.getText().toString().trim();
                    String maxPrice = etMaxPrice.getText().toString().trim();
                    int min = Integer.parseInt(minPrice);
                    int max = Integer.parseInt(maxPrice);
                    if (min <= max) {
                        RangeBean rangeBean = new RangeBean();
                        // A bound of 0 is left unset, meaning open: min 0 and max 300 give a range
                        // with only max "300", and 0 and 0 give an empty range.
                        if (min > 0) {
                            rangeBean.setMin(String.valueOf(min));
                        }
                        if (max > 0) {
                            rangeBean.setMax(String.valueOf(max));
                        }
                        mTotalPriceBeans.add(rangeBean);
                    } else {
                        ToastUtil.showTextToast("输入的价格区间有误...");
                        TLog.d(min + " - " + max);
                        // Returning from inside the try still runs the finally block, so the
                        // preset price ranges are written to the request; the popup stays open and
                        // no refresh happens.
                        return;
                    }
                } catch (Exception e) {
                    TLog.d(e.toString());
                } finally {
                    // Preset ranges chosen in the grid are appended after any typed range.
                    mTotalPriceBeans.addAll(mPopCustomerOptionLables.getSelectPrice());
                    mRequestCustomerListBean.setTotalBudgetRange(mTotalPriceBeans);
                }
                //******* 获取面积  ***************
                mAreaRangeBeans.clear();
                // Same parsing and rules for the area range; reached only if the price range was
                // valid or absent.
                try {
                    String minPrice = etMinArea.getText().toString().trim();
                    String maxPrice = etMaxArea.getText().toString().trim();
                    int min = Integer.parseInt(minPrice);
                    int max = Integer.parseInt(maxPrice);
                    if (min <= max) {
                        RangeBean rangeBean = new RangeBean();
                        if (min > 0) {
                            rangeBean.setMin(String.valueOf(min));
                        }
                        if (max > 0) {
                            rangeBean.setMax(String.valueOf(max));
                        }
                        mAreaRangeBeans.add(rangeBean);
                    } else {
                        ToastUtil.showTextToast("输入的面积区间有误...");
                        TLog.d(min + " - " + max);
                        return;
                    }
                } catch (Exception e) {
                    TLog.d(e.toString());
                } finally {
                    mAreaRangeBeans.addAll(mPopCustomerOptionLables.getSelectAreaRange());
                    mRequestCustomerListBean.setAreaRequirementRange(mAreaRangeBeans);
                }
                //*** 设置请求查找条件的参数值 ****
                mRequestCustomerListBean.setPurposeAreaList(mSelectAreaBeans); //购房区域
                mRequestCustomerListBean.setPropertyTypeList(mPopCustomerOptionLables.getSelectPropertyType()); //物业类型
                mRequestCustomerListBean.setPurchasePurposeList(mPopCustomerOptionLables.getSelectPurchasePurpose()); //购房目的
                mRequestCustomerListBean.setPurposeHouseTypeList(mPopCustomerOptionLables.getSelectPurposeHouseType()); //购房户型
                mRequestCustomerListBean.setFollowDays(mFollowDays); //上次跟进
                mRequestCustomerListBean.setValid(mIsValid); //是否有效
                // Counted after the bean is filled, so it reflects this confirm.
                int countRequirement = requirementStatistics();
                if (countRequirement > 0) {
                    // For example, three active groups label the tab "更多(3)".
                    sw.setSelect("更多(" + countRequirement + ")", R.mipmap.icon_fangyuan_open);
                } else {
                    sw.reset();
                }
                requirementPop.dismiss();
                onRefresh();
            }
        });
    }

    //标签筛选处理
    private void initPropertyType(final EasyPopup requirementPop, RecyclerView recyclerView, final List<LableBean> lables,
                                  final RequirementType type) {
        // Binds one option grid with three columns and nested scrolling off, so it scrolls with
        // the popup, and handles taps according to type.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        final BaseRecyclerAdapter propertyTypeAdapter = new PopTextAdapter(recyclerView, lables);
        recyclerView.setAdapter(propertyTypeAdapter);
        propertyTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                LableBean bean = (LableBean) data;
                // Multi-select groups just flip the flag; follow days and validity enforce single
                // select below.
                bean.setCheck(!bean.isCheck());
                //********** 关注:  需求更多标签选择赋值   *************
                switch (type) {
                    case PROPERTY_TYPE: //物业类型
                        ((TextView) requirementPop.findViewById(R.id.tv_property_type)).setText(
                                mPopCustomerOptionLables.getPropertyTypeName());
                        break;
                    case TOTAL_PRICE: //总价
                        ((TextView) requirementPop.findViewById(R.id.tv_total_price)).setText(
                                mPopCustomerOptionLables.getPriceName());
                        break;
                    case AREA: //面积
                        ((TextView) requirementPop.findViewById(R.id.tv_area)).setText(
                                mPopCustomerOptionLables.getAreaRangeName());
                        break;
                    case PURCHASE_PURPOSE: //购房目的
                        ((TextView) requirementPop.findViewById(R.id.tv_purchase_purpose)).setText(
                                mPopCustomerOptionLables.getPurchasePurposeName());
                        break;
                    case PURPOSE_HOUSE_TYPE: //购房户型
                        ((TextView) requirementPop.findViewById(R.id.tv_purpose_house_type)).setText(
                                mPopCustomerOptionLables.getPurposeHouseTypeName());
                        break;
                    case FOLLOW_DAYS: //上次跟进
                        // Single select: clearing the group also unchecks the tapped bean, so it
                        // is set again, and its min becomes the pending follow days.
                        if (bean.isCheck()) {
                            mPopCustomerOptionLables.clearFollowDaysChecked();
                            bean.setCheck(true); //重置
                            ((TextView) requirementPop.findViewById(R.id.tv_follow_days)).setText(bean.getRange());
                            mFollowDays = String.valueOf(bean.getMin());
                        } else {
                            mPopCustomerOptionLables.clearFollowDaysChecked();
                            ((TextView) requirementPop.findViewById(R.id.tv_follow_days)).setText("");
                            mFollowDays = null;
                        }
                        break;
                    case VALID: //是否有效
                        if (bean.isCheck()) {
                            mPopCustomerOptionLables.clearValidChecked();
                            bean.setCheck(true); //重置
                            ((TextView) requirementPop.findViewById(R.id.tv_valid)).setText(bean.getRange());
                            // A min of 1 gives "true"; any other min gives "false".
                            mIsValid = bean.getMin() == 1 ? "true" : "false";
                        } else {
                            mPopCustomerOptionLables.clearValidChecked();
                            ((TextView) requirementPop.findViewById(R.id.tv_valid)).setText("");
                            mIsValid = null;
                        }
                        break;
                }
                // Only this grid is redrawn, since the summary texts were set directly.
                propertyTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showRequirementPop(SwitchText sw) {
        if (mRequirementPop == null) {
            mRequirementPop = EasyPopup.create()
                    .setContentView(getContext(), R.layout.pop_customer_requirement_filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            sw.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(mRecyclerRefreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            initRequirementPopView(mRequirementPop, sw);
        }
        mRequirementPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    //---------------------- 排序 -------------------------------
    private void initSortPopView(EasyPopup sortPop, SwitchText sw) {
        // Sort popup: single select. "默认排序" sends sort "0" with no sortType; other options send
        // sort "1" and the option's min as sortType.
        sortPop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        final RecyclerView recyclerView = sortPop.findViewById(R.id.recyclerView);
        final List<LableBean> mDatas = mPopCustomerOptionLables.getSort();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        final BaseRecyclerAdapter popTextAdapter = new PopTextIconAdapter(recyclerView, mDatas);
        recyclerView.setAdapter(popTextAdapter);
        popTextAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                mPopCustomerOptionLables.clearSortChecked();
                mDatas.get(position).setCheck(true);
                popTextAdapter.notifyDataSetChanged();
                if ("默认排序".equals(mDatas.get(position).getRange())) {
                    sw.reset();
                    mRequestCustomerListBean.setSort("0");
                    mRequestCustomerListBean.setSortType(null);
                } else {
                    mRequestCustomerListBean.setSort("1");
                    // For example, an option with min 2 sends sortType "2".
                    mRequestCustomerListBean.setSortType(String.valueOf(mDatas.get(position).getMin()));
                    sw.setSelect(mDatas.get(position).getRange(), R.mipmap.icon_fangyuan_open);
                }
                sortPop.dismiss();
                onRefresh();
            }
        });
    }

    private void showSortPop(SwitchText sw) {
        if (mSortPop == null) {
            mSortPop = getBasePopupInstance(sw);
            initSortPopView(mSortPop, sw);
        }
        mSortPop.showAtAnchorView(mFilterHeader, 2, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked staff replace the range: names are joined with "、" (staff A and B show "A、B"),
        // node ids are sent as nodeIds, and customerArea is cleared.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_STAFF) {
            List<StoreGroupTreeResponse.DataBean> mStaffBeans = (List<StoreGroupTreeResponse.DataBean>) data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
            StringBuilder sp = new StringBuilder();
            List<String> mNodeIds = new ArrayList<>();
            for (int a = 0; a < mStaffBeans.size(); a++) {
                if (sp.length() > 0) {
                    sp.append("、");
                }
                sp.append(mStaffBeans.get(a).getName());
                mNodeIds.add(mStaffBeans.get(a).getNodeId());
            }
            mStRange.setSelect(sp.toString(), R.mipmap.icon_fangyuan_open);
            mRequestCustomerListBean.setNodeIds(mNodeIds);
            mRequestCustomerListBean.setCustomerArea(null);
            onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and the isRegistered check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in onDestroy, so events still arrive while the fragment is stopped but
        // not destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent user) {
        // Only the edit-customer event type triggers a refresh; other BaseEvents are ignored.
        if (user != null && Constants.EVENT_EDIT_CUSTOMER == user.getEventType()) {
            onRefresh();
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        // Tells the base class not to show its title bar.
        return false;
    }
}
