/*
 * Lets the user search a paged estate list, tick estates up to a maximum count, and then either
 * hand the chosen estates back to the caller or submit their ids to the server. initData seeds the
 * selection from estates passed in by the caller, and initViewData builds the search header and
 * the bottom bar. Each page from doRequest is appended to mDatas, and rows whose id is already
 * selected are ticked again. Selection lives in two places, the check flag on each mDatas row and
 * the mSelectEstate list, and item clicks, the selected-estates dialog and statisticsCount keep
 * them in step. mType is read from the intent in getAdapter, so the USED_HOUSE title and hint
 * checks in initData and initViewData only take effect if getAdapter has run before them.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickShopMapEstateListAdapter;
import com.zalmetix.saas.entity.PcikShopEstateListResponse;
import com.zalmetix.saas.entity.PcikShopMapEstateListResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：选择楼盘-添加楼盘
 */
public class PickShopEstateInsertActivity extends BaseListActivity<PickShopMapEstateListAdapter, PcikShopMapEstateListResponse.DataBean.ListBean> {
    public static final String EXTRA_SELECT_BEANS = "EXTRA_SELECT_BEANS";
    public static final String EXTRA_IS_RETURN_DATA = "EXTRA_IS_RETURN_DATA";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_SELECT_MAX_COUNT = "EXTRA_SELECT_MAX_COUNT";

    /**
     * Static, so each launch overwrites it with the intent value (default 20). It then limits item
     * clicks and feeds every count shown in the bottom bar and in the toasts.
     */
    private static int MAX_SELECT_COUNT = 20;//最大添加数量

    private boolean isReturnData;//是否返回数据
    private String mKeyword;//搜索关键字
    /**
     * Sent with each list request and passed to checkAdapterLoadMoreStatus together with the
     * returned row count.
     */
    private final int mPageSize = 50;//每页条数
    /**
     * Current selection, kept in the order it was picked. The dialog numbers its rows in this
     * order, and confirming sends or returns exactly these entries.
     */
    private List<PcikShopMapEstateListResponse.DataBean.ListBean> mSelectEstate = new ArrayList<>();
    /**
     * Replaced in initData by the intent extra, which is null when the caller passed none.
     */
    private List<PcikShopEstateListResponse.DataBean> mOriginalSelectEstate = new ArrayList<>();//之前已经选择好的楼盘

    private TextView mTvStatistics;
    private Button mBtnSure;
    private CommonDialog mSelectDialog;

    /**
     * Sent with both the list request and the insert request, and chooses the adapter variant.
     */
    private String mType = "NEW_HOUSE";//默认新房

    @Override
    protected void initData() {
        TLog.d("1");
        getBaseTitleBar().setLeftBackButton("", this);//关闭当前界面
        getBaseTitleBar().setCenterTitle("添加楼盘");

        // Read before initViewData builds the labels, because those labels print this limit.
        MAX_SELECT_COUNT = getIntent().getIntExtra(EXTRA_SELECT_MAX_COUNT, 20);
        isReturnData = getIntent().getBooleanExtra(EXTRA_IS_RETURN_DATA, false);
        if (mType.equals("USED_HOUSE")) {
            getBaseTitleBar().setCenterTitle("添加二手房");
        }

        // Unchecked cast of the serializable extra; a missing extra yields null, which the next
        // check skips.
        mOriginalSelectEstate = (List<PcikShopEstateListResponse.DataBean>) getIntent().getSerializableExtra("EXTRA_PICK_SHOP_ESTATE_LIST");
        if (mOriginalSelectEstate != null && mOriginalSelectEstate.size() > 0) {
            for (int i = 0; i < mOriginalSelectEstate.size(); i++) {
                // Converts each entry passed in into the list's item type. Preselected estates
                // therefore count toward the maximum from the start and are ticked as pages load.
                PcikShopMapEstateListResponse.DataBean.ListBean estateBean = new PcikShopMapEstateListResponse.DataBean.ListBean();
                estateBean.setEstateId(mOriginalSelectEstate.get(i).getEstateId());
                estateBean.setEstateName(mOriginalSelectEstate.get(i).getEstateName());
                estateBean.setRegionName(mOriginalSelectEstate.get(i).getRegionName());
                estateBean.setEstateImage(mOriginalSelectEstate.get(i).getEstateImage());
                estateBean.setAreaInfo(mOriginalSelectEstate.get(i).getAreaInfo());
                estateBean.setPropertyTypeList(mOriginalSelectEstate.get(i).getPropertyTypeStrList());
                // Sale status is a string on the incoming bean and an int here. It is parsed only
                // when non-empty; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                if (!StringUtils.isEmpty(mOriginalSelectEstate.get(i).getSaleStatus())) {
                    estateBean.setSaleStatus(Integer.parseInt(mOriginalSelectEstate.get(i).getSaleStatus()));
                }
                estateBean.setPriceInfo(mOriginalSelectEstate.get(i).getPriceInfoList());
                estateBean.setCharacteristicsList(mOriginalSelectEstate.get(i).getCharacteristicsList());
                mSelectEstate.add(estateBean);
            }
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViewData() {
        setEmptyMsg("暂无关联楼盘");
        setEmptyResource(R.mipmap.icon_keyuanxiangqing_kong);

        // Inflated with the list's parent for layout params but not attached; setShowTopLayout
        // places it.
        View searchHeader = getLayoutInflater().inflate(R.layout.view_search_header, (ViewGroup) mRecyclerView.getParent(), false);
        EditText editText = searchHeader.findViewById(R.id.filter_edit);
        editText.setHint("搜索楼盘名称");

        if (mType.equals("USED_HOUSE")) {
            editText.setHint("搜索小区名称、房源标题");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text resets the keyword to null so the next request is unfiltered. Every
                // text change calls onRefresh, so each keystroke starts a new request.
                if (!StringUtils.isEmpty(editable.toString())) {
                    mKeyword = editable.toString();
                } else {
                    mKeyword = null;
                }
                onRefresh();
            }
        });
        setShowTopLayout(searchHeader, true);

        View bottomBar = getLayoutInflater().inflate(R.layout.view_pick_shop_insert_bottom_bar, (ViewGroup) mRecyclerView.getParent(), false);
        mTvStatistics = bottomBar.findViewById(R.id.tv_statistics);
        mTvStatistics.setText("最多可添加" + MAX_SELECT_COUNT + "个楼盘到店铺");
        // Starts unclickable; statisticsCount makes it clickable once something is selected, and a
        // click then opens the selection dialog.
        mTvStatistics.setOnClickListener(this);
        mTvStatistics.setClickable(false);
        mBtnSure = bottomBar.findViewById(R.id.btn_sure);
        mBtnSure.setText("确定(0/" + MAX_SELECT_COUNT + ")");
        // Disabled until at least one estate is picked, so an empty selection can't be confirmed.
        mBtnSure.setEnabled(false);
        mBtnSure.setOnClickListener(this);
        setShowBottomLayout(bottomBar, true);
    }

    @Override
    protected PickShopMapEstateListAdapter getAdapter() {
        // EXTRA_TYPE overrides the NEW_HOUSE default when present; USED_HOUSE builds the adapter
        // with the extra true flag.
        mType = getIntent().getStringExtra(EXTRA_TYPE) != null ? getIntent().getStringExtra(EXTRA_TYPE) : mType;
        if (mType.equals("USED_HOUSE")) {
            return new PickShopMapEstateListAdapter(mContext, mDatas, true);
        }
        return new PickShopMapEstateListAdapter(mContext, mDatas);
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getPickShopMapEstateList(mKeyword, mType, mPage, mPageSize, new JsonCallback<PcikShopMapEstateListResponse>(PcikShopMapEstateListResponse.class) {
            @Override
            public void onSuccess(PcikShopMapEstateListResponse model, Call call, Response response) {
                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                    // Passes the next page number, the count just received and the page size so
                    // the base list can judge whether more pages remain.
                    checkAdapterLoadMoreStatus(mPage + 1, model.getData().getList().size(), mPageSize);
                    mDatas.addAll(model.getData().getList());
                    if (mSelectEstate.size() > 0) {
                        // Scans all of mDatas, not only the new page, and ticks each row whose
                        // estate id matches any selected entry, stopping at the first match per
                        // row.
                        for (int i = 0; i < mDatas.size(); i++) {
                            for (int j = 0; j < mSelectEstate.size(); j++) {
                                if (mDatas.get(i).getEstateId() == mSelectEstate.get(j).getEstateId()) {
                                    mDatas.get(i).setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    statisticsCount();
                } else {
                    // An empty or missing page leaves mDatas untouched and reports zero rows to
                    // the load-more logic.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(PcikShopMapEstateListResponse model, Exception e) {
                super.onAfter(model, e);
                // onAfter runs on both success and failure, so the refresh indicator always
                // closes.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (isReturnData) {//返回选中数据
                    // Return mode rebuilds the caller's bean type from each selected entry, the
                    // reverse of the conversion in initData. Sale status goes back as a string via
                    // String.valueOf.
                    List<PcikShopEstateListResponse.DataBean> dataList = new ArrayList<>();
                    for (int i = 0; i < mSelectEstate.size(); i++) {
                        PcikShopEstateListResponse.DataBean newDataBean = new PcikShopEstateListResponse.DataBean();
                        newDataBean.setEstateId(mSelectEstate.get(i).getEstateId());
                        newDataBean.setEstateName(mSelectEstate.get(i).getEstateName());
                        newDataBean.setRegionName(mSelectEstate.get(i).getRegionName());
                        newDataBean.setEstateImage(mSelectEstate.get(i).getEstateImage());
                        newDataBean.setAreaInfo(mSelectEstate.get(i).getAreaInfo());
                        newDataBean.setPropertyTypeStrList(mSelectEstate.get(i).getPropertyTypeList());
                        newDataBean.setSaleStatus(String.valueOf(mSelectEstate.get(i).getSaleStatus()));
                        newDataBean.setPriceInfoList(mSelectEstate.get(i).getPriceInfo());
                        newDataBean.setCharacteristicsList(mSelectEstate.get(i).getCharacteristicsList());
                        dataList.add(newDataBean);
                    }
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECT_BEANS, (Serializable) dataList);
                    setResult(RESULT_OK, intent);
                    finishAnimationActivity();
                } else {
                    // Otherwise the selection is submitted to the server instead of being
                    // returned.
                    pickShopEstateInsert();
                }
                break;
            case R.id.tv_statistics:
                showSelectDialog();
                break;
            default:
                // Any other view, such as the title bar back button registered with this listener,
                // just closes the screen.
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        //只有在勾选的时候判断数量
        if (!mDatas.get(position).isCheck() && mSelectEstate.size() >= MAX_SELECT_COUNT) {
            ToastUtil.showTextToast("最多可添加" + MAX_SELECT_COUNT + "个楼盘到店铺");
            return;
        }
        if (mDatas.get(position).isCheck()) {
            // Unticks the row, then removes the first selected entry with the same estate id.
            mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
            for (int i = 0; i < mSelectEstate.size(); i++) {
                if (mDatas.get(position).getEstateId() == mSelectEstate.get(i).getEstateId()) {
                    mSelectEstate.remove(i);
                    break;
                }
            }
        } else {
            if (mSelectEstate.size() >= MAX_SELECT_COUNT) {
                ToastUtil.showTextToast("最多可添加" + MAX_SELECT_COUNT + "个楼盘到店铺");
            } else {
                mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                // Adds the row object itself, so the list row and the selection entry are the same
                // bean.
                mSelectEstate.add(mDatas.get(position));
            }
        }
        // Refreshes the list and the counters after every accepted toggle.
        mAdapter.notifyDataSetChanged();
        statisticsCount();
    }

    /**
     * 店铺楼盘新增
     */
    private void pickShopEstateInsert() {
        // Hidden again in onAfter, whatever the outcome of the call.
        showLoadingView();
        // Only estate ids are sent; the other fields of the selection stay local.
        List<Integer> estateIds = new ArrayList<>();
        for (int i = 0; i < mSelectEstate.size(); i++) {
            estateIds.add(mSelectEstate.get(i).getEstateId());
        }
        AppContext.getApi().pickShopEstateInsert(mType, estateIds, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity model, Call call, Response response) {
                // Code 0 counts as success. The reload event is posted before closing so
                // subscribers can refresh their lists; any other code leaves the screen open.
                if (model.getCode() == 0) {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_PICK_HOUSE_ESTATE_LIST_RELOAD));
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(BaseEntity model, Exception e) {
                super.onAfter(model, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 统计选中数量
     *
     * @return 始终为true
     */
    private boolean statisticsCount() {
        // Both labels come from the selection size. For example, 3 picked with a limit of 20 gives
        // "已选择3个楼盘▲" and "确定(3/20)" and enables the button. The return value is always true and
        // callers ignore it.
        int chooseCount = mSelectEstate.size();
        if (chooseCount > 0) {
            mTvStatistics.setText("已选择" + chooseCount + "个楼盘▲");
            mBtnSure.setText("确定(" + chooseCount + "/" + MAX_SELECT_COUNT + ")");
            mBtnSure.setEnabled(true);
            mTvStatistics.setClickable(true);
        } else {
            mTvStatistics.setText("最多可添加" + MAX_SELECT_COUNT + "个楼盘到店铺");
            mBtnSure.setText("确定(0/" + MAX_SELECT_COUNT + ")");
            mBtnSure.setEnabled(false);
            mTvStatistics.setClickable(false);
        }
        return true;
    }

    /**
     * 显示已选择的楼盘
     **/
    private void showSelectDialog() {
        // Each call builds a new dialog. Its list adapter wraps mSelectEstate directly, so
        // removals inside the dialog change the activity's selection.
        mSelectDialog = new CommonDialog(mContext, R.layout.dialog_pick_shop_sel_estate) {
            @Override
            public void convert(DialogViewHolder holder) {
                final TextView mTitleView = (TextView) holder.getView(R.id.tv_title);
                // The dialog's confirm button dismisses it and reuses the bottom button's click
                // path, so return mode and submit mode behave as they do from the bar.
                holder.setText(R.id.tv_title, "已选择" + mSelectEstate.size() + "个楼盘").setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                        PickShopEstateInsertActivity.this.onNoDoubleClick(mBtnSure);
                    }
                });
                View dialogView = (View) holder.getView(R.id.dialog_view);
                // Dialog content height is three fifths of the screen height; a 2000-pixel screen
                // gives 1200 pixels.
                FrameLayout.LayoutParams dialogLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight((Activity) mContext) * 3 / 5);
                dialogView.setLayoutParams(dialogLp);
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(new BaseRecyclerAdapter<PcikShopMapEstateListResponse.DataBean.ListBean>(mRecyclerView, mSelectEstate, R.layout.item_pick_shop_estate_sort) {
                    @Override
                    public void convert(final RecyclerHolder holder, PcikShopMapEstateListResponse.DataBean.ListBean item, final int position) {
                        final PcikShopMapEstateListResponse.DataBean.ListBean bean = (PcikShopMapEstateListResponse.DataBean.ListBean) item;
                        // The row number is position plus one, so the first selected estate shows
                        // as 1.
                        holder.setText(R.id.tv_number, position + 1 + "").setText(R.id.tv_title, bean.getEstateName()).setText(R.id.tv_desc, bean.getDesc()).setVisible(R.id.iv_sort, false).setVisible(R.id.iv_close, true).setOnClickListener(R.id.iv_close, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                //先在总数据里面找到选中的那一条数据取消勾选
                                for (int i = 0; i < mDatas.size(); i++) {
                                    // Must run before the removal below, because position indexes
                                    // mSelectEstate as it was when the row was bound; every row
                                    // with that id is unticked.
                                    if (mSelectEstate.get(position).getEstateId() == mDatas.get(i).getEstateId()) {
                                        mDatas.get(i).setCheck(false);
                                    }
                                }
                                //再在选中的数据里面移除
                                mSelectEstate.remove(position);
                                mAdapter.notifyDataSetChanged();
                                statisticsCount();
                                mTitleView.setText("已选择" + mSelectEstate.size() + "个楼盘");
                                // Removing the last entry closes the dialog; otherwise the
                                // dialog's own list is refreshed to renumber the rows.
                                if (mSelectEstate.size() == 0) {
                                    dismiss();
                                } else {
                                    notifyDataSetChanged();
                                }
                            }
                        });

                    }
                });
            }
        };
        // Shown full width with a bottom slide-in, and closed by a touch outside it.
        mSelectDialog//
                .setCanceledOnTouchOutside(true)//外部是否可以取消
                .fullWidth()//宽度铺满
                .fromBottom().showDialog();//底部弹出动画
    }
}
