/*
 * Shows the report-and-visit record list in a fragment, with four filters above it: date, estate,
 * state and staff. initData builds one request bean and hands it to the fragment. Each filter
 * popup, and the staff picker result, edits fields of that same bean and then calls onReLoad with
 * it, so active filters accumulate. Each popup is built on its first tap and reused after that,
 * and its contents are set up only once. The label data comes from an asset JSON parsed in
 * initView, which must run before any popup is built. The estate popup pages through a server
 * list, using mEstatePage and the two checkAdapterLoadMoreStatus overloads.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PopTextAdapter;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.adapter.RequestEstateAdapter;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopReportFilterLables;
import com.zalmetix.saas.entity.RequestEstateListResponse;
import com.zalmetix.saas.entity.request.RequestVisitRequestListBean;
import com.zalmetix.saas.fragment.RequestVisitListFragment;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.SwitchText;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.zyyoona7.popup.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 报备带看
 */
public class RequestVisitActivity extends BaseBackMVCActivity {

    /**
     * Parsed in initView. Its report_date and report_state lists back the date and state popups.
     * Its clear methods reset the check flags on those same lists before the adapters are
     * notified.
     */
    private PopReportFilterLables mPopReportFilterLables;//筛选项
    private SwitchText mStDate;//日期
    private SwitchText mStPro;//楼盘
    private SwitchText mStState;//状态
    private SwitchText mStStaff;//员工
    /**
     * Each popup stays null until its tab is first tapped. The show methods then create it and run
     * its init method exactly once, so handlers attached there live for the whole screen.
     */
    private EasyPopup mReportDatePop;
    private EasyPopup mReportProPop;
    private EasyPopup mReportStatePop;

    /**
     * Shared with the list fragment. A null field means that filter is not applied, and every
     * filter change writes here before onReLoad.
     */
    private RequestVisitRequestListBean mRequestVisitRequestListBean;
    private RequestVisitListFragment mRequestVisitListFragment;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Seeded with today's date when the date popup is built. Each picked date overwrites these
     * fields, so the next picker, for either field, opens on the last chosen day.
     */
    private int mYear, mMonth, mDay;

    /**
     * Page counter for the estate list. It starts at 1 and only moves forward inside
     * checkAdapterLoadMoreStatus(int).
     */
    private int mEstatePage = 1;
    private RequestEstateAdapter mRequestEstateAdapter;
    /**
     * The first element is the synthetic "全部" entry with id 0, added in initReportProPopView.
     * Server estates are appended after it.
     */
    private List<RequestEstateListResponse.DataBean> mEstateDatas = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_request_visit;
    }

    @Override
    protected void initView() {
        // The filter labels must exist before any popup init method reads getReport_date or
        // getReport_state.
        mPopReportFilterLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(mContext, "report_visit_option.json"), PopReportFilterLables.class);
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("报备带看");
        getBaseTitleBar().setRightIcon2Button(R.mipmap.icon_home_search1, this);

        //设置筛选
        mStDate = (SwitchText) get(R.id.st_date);
        mStPro = (SwitchText) get(R.id.st_estate);
        mStState = (SwitchText) get(R.id.st_state);
        mStStaff = (SwitchText) get(R.id.st_staff);
        get(R.id.iv_report_commit).setVisibility(UserCacheUtil.isCanRequest() ? View.VISIBLE : View.GONE);
        // Taps on these ids, and on the title bar buttons registered with this, all land in
        // onNoDoubleClick.
        setOnClickListener(this, R.id.iv_report_commit, R.id.st_date, R.id.st_estate, R.id.st_state, R.id.st_staff);
    }

    @Override
    protected void initData() {
        mRequestVisitRequestListBean = new RequestVisitRequestListBean();
        mRequestVisitRequestListBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        mRequestVisitRequestListBean.setToken(UserCacheUtil.getUserToken());
        mRequestVisitRequestListBean.setSiteId(UserCacheUtil.getSiteId());
        // The record list is requested 12 items per page. The estate list in
        // checkAdapterLoadMoreStatus(int, int) also treats 12 as a full page.
        mRequestVisitRequestListBean.setPageSize(12);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment receives the bean at creation. Later filter changes pass the same instance
        // again through onReLoad.
        mRequestVisitListFragment = RequestVisitListFragment.getInstance(mRequestVisitRequestListBean);
        transaction.add(R.id.content_frame, mRequestVisitListFragment);
        transaction.commit();
    }

    @Override
    protected void initViewData() {
        // Created before any popup exists. The estate popup attaches it to its RecyclerView, and
        // getRequestEstateList refreshes it after appending.
        mRequestEstateAdapter = new RequestEstateAdapter(mContext, mEstateDatas);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Any id not matched below, such as the title bar back button, falls to default and closes
        // the screen.
        switch (v.getId()) {
            case R.id.btn_img_right_2://搜索
                ToastUtil.showTextToast("Search");
                break;
            case R.id.iv_report_commit://报备
                startAnimationActivity(new Intent(mContext, RequestCommitActivity.class));
                break;
            case R.id.st_date:
                // A second tap on an open tab dismisses it. Otherwise the tab is marked selected
                // with its current title before the popup shows. The popup's dismiss listener
                // later calls setUnSelect.
                if (mReportDatePop != null && mReportDatePop.isShowing()) {
                    mReportDatePop.dismiss();
                } else {
                    mStDate.setSelect(mStDate.getTitle());
                    showReportDatePop(mStDate);
                }
                break;
            case R.id.st_estate:
                if (mReportProPop != null && mReportProPop.isShowing()) {
                    mReportProPop.dismiss();
                } else {
                    mStPro.setSelect(mStPro.getTitle());
                    showReportProPop(mStPro);
                }
                break;
            case R.id.st_state:
                if (mReportStatePop != null && mReportStatePop.isShowing()) {
                    mReportStatePop.dismiss();
                } else {
                    mStState.setSelect(mStState.getTitle());
                    showReportStatePop(mStState);
                }
                break;
            case R.id.st_staff:
                // Request code 100 is the one onActivityResult checks for the staff selection.
                startAnimationActivityForResult(new Intent(mContext, SelectStaffActivity.class), 100);
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, or a cancelled picker, leave the filters unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            int mStoreId = data.getIntExtra("mStoreId", 0);
            int mRequestUserId = data.getIntExtra("mRequestUserId", 0);
            int mGroupId = data.getIntExtra("mGroupId", 0);
            // If all three ids are 0, nothing is changed and no reload happens. Example: store 5,
            // user 0, group 0 gives storeId "5" with groupId and requestUserId cleared to null.
            // Any id at or below 0 removes that part of the filter.
            if (mStoreId + mRequestUserId + mGroupId != 0) {
                mRequestVisitRequestListBean.setStoreId(mStoreId > 0 ? String.valueOf(mStoreId) : null);
                mRequestVisitRequestListBean.setGroupId(mGroupId > 0 ? String.valueOf(mGroupId) : null);
                mRequestVisitRequestListBean.setRequestUserId(mRequestUserId > 0 ? String.valueOf(mRequestUserId) : null);
                String mSelectStr = data.getStringExtra("mSelectStr");
                // An empty selection label restores the staff tab to its default title, while the
                // ids above still apply.
                if (StringUtils.isEmpty(mSelectStr)) {
                    mStStaff.reset();
                } else {
                    mStStaff.setSelect(mSelectStr, R.mipmap.icon_fangyuan_open);
                }
                // The list is reloaded with the updated bean, so any date, estate or state filters
                // chosen earlier stay in effect.
                mRequestVisitListFragment.onReLoad(mRequestVisitRequestListBean);
            }
        }
    }

    private void getRequestEstateList() {
        // The estate list is fetched asynchronously, and its items are appended on success.
        AppContext.getApi().getRequestEstateList(new JsonCallback<RequestEstateListResponse>(RequestEstateListResponse.class) {
            @Override
            public void onSuccess(RequestEstateListResponse data, Call call, Response response) {
                if (data != null && data.getData() != null) {
                    // mEstatePage + 1 is offered as the next page. Example: mEstatePage 1 with 12
                    // items gives check(2, 12), which moves mEstatePage to 2 and keeps load more
                    // on. With 5 items it becomes check(0).
                    checkAdapterLoadMoreStatus(mEstatePage + 1, data.getData().size());
                    mEstateDatas.addAll(data.getData());
                    mRequestEstateAdapter.notifyDataSetChanged();
                } else {
                    // A null response or a null data list takes the same path as a short page.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(RequestEstateListResponse data, Exception e) {
                super.onAfter(data, e);
            }
        });
    }

    /**
     * Wires the date popup: a 4-column grid of preset ranges plus two read-only fields for a
     * custom range. Cancel and confirm buttons both end with a reload.
     */
    private void initReportDatePopView(EasyPopup mReportDatePop, final SwitchText mSwitchText) {
        mReportDatePop.findViewById(R.id.tv_pop_title).setVisibility(View.VISIBLE);
        ((TextView) mReportDatePop.findViewById(R.id.tv_pop_title)).setText("日期区间");
        mReportDatePop.findViewById(R.id.ll_section).setVisibility(View.VISIBLE);
        final List<LableBean> mDatas = mPopReportFilterLables.getReport_date();
        final Calendar mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Ten characters fit the longest text the picker writes: a 4-digit year, a 2-digit month
        // and a 2-digit day joined by two dashes.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        final EditText mEtMIn = mReportDatePop.findViewById(R.id.et_min);
        mEtMIn.setFilters(filters);
        mEtMIn.setHint("开始日期");
        // The field is made unfocusable so no keyboard appears. Its click listener opens the date
        // picker instead, and that is the only way to fill it.
        mEtMIn.setCursorVisible(false);
        mEtMIn.setFocusable(false);
        mEtMIn.setFocusableInTouchMode(false);
        mEtMIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDatePickerDialog(mEtMIn);
            }
        });
        final EditText mEtMax = mReportDatePop.findViewById(R.id.et_max);
        mEtMax.setFilters(filters);
        mEtMax.setHint("结束日期");
        mEtMax.setCursorVisible(false);
        mEtMax.setFocusable(false);
        mEtMax.setFocusableInTouchMode(false);
        mEtMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDatePickerDialog(mEtMax);
            }
        });
        final RecyclerView mDetailRecycler = mReportDatePop.findViewById(R.id.recyclerView);
        mDetailRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        final BaseRecyclerAdapter mAdapter = new PopTextAdapter(mDetailRecycler, mDatas);
        mDetailRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                // Choosing a preset wipes any custom range, then checks only the clicked label.
                mEtMIn.setText("");
                mEtMax.setText("");
                mPopReportFilterLables.clearReportDateChecked();
                mDatas.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // getMin is used here as a preset code from 0 to 3. Any other value leaves
                // startDate as it was, while endDate is still set below.
                switch (mDatas.get(position).getMin()) {
                    case 0://最近七天
                        mRequestVisitRequestListBean.setStartDate(sdf.format(DateUtil.getBeforeDayFromNow(7)));
                        break;
                    case 1://最近30天
                        mRequestVisitRequestListBean.setStartDate(sdf.format(DateUtil.getBeforeDayFromNow(29)));
                        break;
                    case 2://本周
                        mRequestVisitRequestListBean.setStartDate(sdf.format(DateUtil.getTimesWeekmorning()));
                        break;
                    case 3://本月
                        mRequestVisitRequestListBean.setStartDate(sdf.format(DateUtil.getTimesMonthmorning()));
                        break;
                }
                // For every preset, the end date is DateUtil.getTimesMorning formatted yyyy-MM-dd.
                mRequestVisitRequestListBean.setEndDate(sdf.format(DateUtil.getTimesMorning()));
                // The tab shows the preset's getRange label.
                mSwitchText.setSelect(mDatas.get(position).getRange(), R.mipmap.icon_fangyuan_open);
                mReportDatePop.dismiss();
                mRequestVisitListFragment.onReLoad(mRequestVisitRequestListBean);
            }
        });
        // Cancel clears both custom fields, the preset checks and both bean dates, then reloads
        // the list with no date filter.
        mReportDatePop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtMIn.setText("");
                mEtMax.setText("");
                mPopReportFilterLables.clearReportDateChecked();
                mDetailRecycler.getAdapter().notifyDataSetChanged();
                mRequestVisitRequestListBean.setStartDate(null);
                mRequestVisitRequestListBean.setEndDate(null);
                mReportDatePop.dismiss();
                mSwitchText.reset();
                mRequestVisitListFragment.onReLoad(mRequestVisitRequestListBean);
            }
        });
        mReportDatePop.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mPriceMin = mEtMIn.getText().toString();
                String mPriceMax = mEtMax.getText().toString();
                // The range is accepted only when DateUtil.compareDate returns exactly -1 for
                // start and end. Any other result shows a toast and keeps the popup open.
                if (DateUtil.compareDate(mPriceMin, mPriceMax) != -1) {
                    ToastUtil.showTextToast("请选择正确的日期区间...");
                    return;
                }
                // The raw field text is sent as picked, with unpadded month and day.
                mRequestVisitRequestListBean.setStartDate(mEtMIn.getText().toString());
                mRequestVisitRequestListBean.setEndDate(mEtMax.getText().toString());

                // Preset checks are cleared so the grid does not show a preset alongside a custom
                // range.
                mPopReportFilterLables.clearReportDateChecked();
                mDetailRecycler.getAdapter().notifyDataSetChanged();
                // The tab label joins the start date, "至" and the end date.
                mSwitchText.setSelect(mEtMIn.getText().toString() + "至" + mEtMax.getText().toString(), R.mipmap.icon_fangyuan_open);
                mReportDatePop.dismiss();
                mRequestVisitListFragment.onReLoad(mRequestVisitRequestListBean);
            }
        });
    }

    /**
     * Opens a picker seeded from mYear, mMonth and mDay, and writes the chosen day into the given
     * field.
     */
    private void ShowDatePickerDialog(final EditText text) {
        mDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dialog, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                // DatePicker months are zero-based, so one is added for display. The stored mMonth
                // stays zero-based to reseed the next dialog.
                text.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                mDatePickerDialog.dismiss();
            }

        }, mYear, mMonth, mDay);
        // The maximum is set to the current moment, so future days cannot be picked.
        mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        mDatePickerDialog.show();
    }

    /**
     * The dismiss listener captures the SwitchText from the first call. Every call passes mStDate,
     * so it stays correct.
     */
    private void showReportDatePop(final SwitchText mSwitchText) {
        if (mReportDatePop == null) {
            mReportDatePop = EasyPopup.create()
                    .setContentView(mContext, R.layout.pop_base_filter, MATCH_PARENT, WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSwitchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(get(R.id.content_frame))
                    .setDimValue(0.4f)
                    .apply();
            initReportDatePopView(mReportDatePop, mSwitchText);
        }
        // The popup is shown below the filter bar on every call, whether it was just built or
        // reused.
        mReportDatePop.showAtAnchorView(get(R.id.ll_filter), 2, 0);
    }

    /**
     * Runs once, because the popup is cached. It puts the checked "全部" entry at index 0 and starts
     * the estate request, whose items arrive later.
     */
    private void initReportProPopView(EasyPopup mReportProPop, final SwitchText mSwitchText) {
        RequestEstateListResponse.DataBean mAll = new RequestEstateListResponse.DataBean();
        mAll.setId(0);
        mAll.setName("全部");
        mAll.setCheck(true);
        mEstateDatas.add(mAll);
        getRequestEstateList();
        mReportProPop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        final RecyclerView mRecyclerView = mReportProPop.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mRequestEstateAdapter);
        // The list height is fixed at half the screen height, so a long estate list scrolls inside
        // the popup.
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.getScreenHeight(this) / 2));
        mRequestEstateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After one second this calls check(0). With mEstatePage above 1 that reaches
                // loadMoreEnd. At page 1 it disables load more.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAdapterLoadMoreStatus(0);
                    }
                }, 1000);
            }
        }, mRecyclerView);
        mRequestEstateAdapter.disableLoadMoreIfNotFullPage();
        mRequestEstateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Single selection: every entry is unchecked before the clicked one is checked.
                for (int i = 0; i < mEstateDatas.size(); i++) {
                    mEstateDatas.get(i).setCheck(false);
                }
                mEstateDatas.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Ids at or below 0, including the "全部" entry, remove the estate filter.
                if (mEstateDatas.get(position).getId() <= 0) {
                    mRequestVisitRequestListBean.setEstateId(null);
                } else {
                    mRequestVisitRequestListBean.setEstateId(String.valueOf(mEstateDatas.get(position).getId()));
                }
                // The tab resets only for the entry named "全部" whose id is 0. Any other entry
                // shows its name.
                if ("全部".equals(mEstateDatas.get(position).getName()) && mEstateDatas.get(position).getId() == 0) {
                    mSwitchText.reset();
                } else {
                    mSwitchText.setSelect(mEstateDatas.get(position).getName(), R.mipmap.icon_fangyuan_open);
                }
                mReportProPop.dismiss();
                mRequestVisitListFragment.onReLoad(mRequestVisitRequestListBean);
            }
        });
    }

    private void showReportProPop(final SwitchText mSwitchText) {

        if (mReportProPop == null) {
            mReportProPop = EasyPopup.create()
                    .setContentView(mContext, R.layout.pop_base_filter, MATCH_PARENT, WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSwitchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(get(R.id.content_frame))
                    .setDimValue(0.4f)
                    .apply();
            initReportProPopView(mReportProPop, mSwitchText);
        }
        mReportProPop.showAtAnchorView(get(R.id.ll_filter), 2, 0);
    }

    /**
     * Wires the state popup as a vertical single-choice list backed by report_state.
     */
    private void initReportStatePopView(EasyPopup mReportStatePop, final SwitchText mSwitchText) {
        mReportStatePop.findViewById(R.id.ll_whether).setVisibility(View.GONE);
        final RecyclerView mDetailRecycler = mReportStatePop.findViewById(R.id.recyclerView);
        mDetailRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        final List<LableBean> mDatas = mPopReportFilterLables.getReport_state();
        final BaseRecyclerAdapter mAdapter = new PopTextIconAdapter(mDetailRecycler, mDatas);
        mDetailRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                mPopReportFilterLables.clearReportStateChecked();
                mDatas.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();

                // A negative getMin means no status filter. Otherwise that number is sent as the
                // status string.
                if (mDatas.get(position).getMin() < 0) {
                    mRequestVisitRequestListBean.setStatus(null);
                } else {
                    mRequestVisitRequestListBean.setStatus(String.valueOf(mDatas.get(position).getMin()));
                }

                // The label "全部" resets the tab to its default title.
                if ("全部".equals(mDatas.get(position).getRange())) {
                    mSwitchText.reset();
                } else {
                    mSwitchText.setSelect(mDatas.get(position).getRange(), R.mipmap.icon_fangyuan_open);
                }
                mReportStatePop.dismiss();
                mRequestVisitListFragment.onReLoad(mRequestVisitRequestListBean);
            }
        });
    }

    private void showReportStatePop(final SwitchText mSwitchText) {

        if (mReportStatePop == null) {
            mReportStatePop = EasyPopup.create()
                    .setContentView(mContext, R.layout.pop_base_filter, MATCH_PARENT, WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSwitchText.setUnSelect(R.mipmap.icon_fangyuan_open);
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(get(R.id.content_frame))
                    .setDimValue(0.4f)
                    .apply();
            initReportStatePopView(mReportStatePop, mSwitchText);
        }
        mReportStatePop.showAtAnchorView(get(R.id.ll_filter), 2, 0);
    }

    /**
     * Fewer than 12 items marks the last page. Example: check(3, 12) forwards 3, while check(3, 7)
     * forwards 0.
     */
    protected void checkAdapterLoadMoreStatus(int page, int size) {
        if (size < 12) {
            checkAdapterLoadMoreStatus(0);
        } else {
            checkAdapterLoadMoreStatus(page);
        }
    }

    /**
     * Example: page 3 with mEstatePage 2 stores 3 and completes loading. page 0 with mEstatePage 1
     * disables load more. page 0 with mEstatePage 2, or a page equal to mEstatePage, reaches
     * loadMoreEnd.
     */
    protected void checkAdapterLoadMoreStatus(int page) {
        if (page > mEstatePage) {
            mEstatePage = page;
            mRequestEstateAdapter.setEnableLoadMore(true);
            mRequestEstateAdapter.loadMoreComplete();
        } else {
            if (mEstatePage == 1 && page < mEstatePage) {
                mRequestEstateAdapter.setEnableLoadMore(false);
            } else {
                mRequestEstateAdapter.loadMoreEnd();
            }
        }
    }
}
