/*
 * Collects a customer, an estate, a store and an expected visit time, then submits them through
 * the API's editEstateRequest call and shows the returned summary in a dialog. initData fills the
 * customer and estate from the launching Intent and rebuilds the visit-time options, and
 * initViewData loads the user's stores. Taps on the form rows open picker activities or a bottom
 * dialog, whose results land in the m-prefixed fields. commitRequest reads those fields plus the
 * currently displayed phone text, so the format radio group decides which phone string is sent.
 * Confirming the result dialog reruns initData to start another entry.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.ChildrenBean;
import com.zalmetix.saas.entity.CustomerBean;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.RequestCommitResponse;
import com.zalmetix.saas.entity.RequestDateBean;
import com.zalmetix.saas.entity.UserStoreResponse;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCommitActivity extends BaseBackMVCActivity {

    /**
     * Request codes for the three picker activities. 1 << 4 is 16 and 1 << 5 is 32, so together
     * with 48 all three are distinct and onActivityResult can tell them apart.
     */
    private final int REQUEST_SELECT_ESTATE = 1 << 4;
    private final int REQUEST_SELECT_CUSTOMER = 1 << 5;
    private final int REQUEST_SELECT_STORE = 48;

    /**
     * Intent extra keys: a Serializable CustomerBean, and an int estate id with its display name.
     * An estate id of 0 or less means no preset estate.
     */
    public static final String EXTRA_CUSTOMERBEAN = "EXTRA_CUSTOMERBEAN";
    public static final String EXTRA_ESTATE_ID = "EXTRA_ESTATE_ID";
    public static final String EXTRA_ESTATE_NAME = "EXTRA_ESTATE_NAME";

    /**
     * Visit-time options for the date dialog, rebuilt by initRequestDate. mStoreList is only
     * filled when the user has more than one store; it is passed whole to SelectStoreActivity,
     * which answers with an index into it.
     */
    private List<RequestDateBean> mRequestDate = new ArrayList<>();
    private List<ChildrenBean> mStoreList = new ArrayList<>();
    private CustomerBean mCustomerBean;

    /**
     * Form state read by commitRequest. The ids stay 0 until chosen, and commitRequest treats 0 or
     * less as not chosen.
     */
    private String mVisitDate, mVisitMemo, mCustomerCellPhone;
    private int mCustomerId, mStoreId, mEstateId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_request_commit;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("提交报备");

        ((RadioGroup) get(R.id.rg_format)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Rewrites tv_cellphone from mCustomerCellPhone, which initData or a customer pick
                // must already have set, since toCharArray is called on it. rb_1 shows the full
                // number. rb_2 stars indices 3 to 6, so 13812345678 becomes 138****5678. rb_3
                // stars index 7 onward, giving 1381234****. The shown text is what commitRequest
                // submits.
                StringBuilder sb = new StringBuilder();
                char[] cellPhone = mCustomerCellPhone.toCharArray();
                switch (checkedId) {
                    case R.id.rb_1:
                        ((TextView) get(R.id.tv_cellphone)).setText(mCustomerCellPhone);
                        break;
                    case R.id.rb_2:
                        for (int i = 0; i < cellPhone.length; i++) {
                            if (i > 2 && i < 7) {
                                sb.append("*");
                            } else {
                                sb.append(cellPhone[i]);
                            }
                        }
                        ((TextView) get(R.id.tv_cellphone)).setText(sb.toString());
                        break;
                    case R.id.rb_3:
                        for (int i = 0; i < cellPhone.length; i++) {
                            if (i > 6) {
                                sb.append("*");
                            } else {
                                sb.append(cellPhone[i]);
                            }
                        }
                        ((TextView) get(R.id.tv_cellphone)).setText(sb.toString());
                        break;
                }
            }
        });

        // Each of these rows routes to onNoDoubleClick. The title bar back button registered above
        // falls into its default branch and finishes.
        setOnClickListener(this, R.id.tv_customer_name, R.id.tv_estate, R.id.tv_store, R.id.tv_visit_date, R.id.btn_commit);

    }

    @Override
    protected void initData() {
        // With a preset customer, the name row is locked (drawable removed, not clickable), the
        // phone row is shown and the full-number format is preselected. Without one, the id and
        // phone are cleared and the phone row stays hidden until a customer is picked in
        // onActivityResult.
        mCustomerBean = (CustomerBean) getIntent().getSerializableExtra(EXTRA_CUSTOMERBEAN);
        if (mCustomerBean != null) {
            mCustomerId = mCustomerBean.getCustomerId();
            mCustomerCellPhone = mCustomerBean.getCustomerCellphone();

            get(R.id.rl_cellphone).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_customer_name)).setText(mCustomerBean.getCustomerName());
            ((TextView) get(R.id.tv_customer_name)).setCompoundDrawables(null, null, null, null);
            get(R.id.tv_customer_name).setClickable(false);
            ((RadioButton) get(R.id.rb_1)).setChecked(true);
            ((TextView) get(R.id.tv_cellphone)).setText(mCustomerCellPhone);
            ((TextView) get(R.id.tv_cellphone)).setCompoundDrawables(null, null, null, null);

        } else {
            mCustomerId = 0;
            mCustomerCellPhone = "";
            ((TextView) get(R.id.tv_customer_name)).setText("");
            ((TextView) get(R.id.tv_cellphone)).setText(mCustomerCellPhone);
            get(R.id.rl_cellphone).setVisibility(View.GONE);

        }

        // An estate id above 0 locks the estate row to the passed name. Otherwise the row is left
        // blank and stays selectable.
        mEstateId = getIntent().getIntExtra(EXTRA_ESTATE_ID, 0);
        if (mEstateId > 0) {
            ((TextView) get(R.id.tv_estate)).setText(getIntent().getStringExtra(EXTRA_ESTATE_NAME));
            ((TextView) get(R.id.tv_estate)).setCompoundDrawables(null, null, null, null);
            get(R.id.tv_estate).setClickable(false);
        } else {
            mEstateId = 0;
            ((TextView) get(R.id.tv_estate)).setText("");

        }

        // Rebuilt on every initData call, including the reset after a successful submit, so
        // earlier check marks are dropped. mStoreId, mVisitDate and mVisitMemo are not touched by
        // initData and keep their previous values.
        initRequestDate();
    }

    @Override
    protected void initViewData() {
        // The store list is fetched once the views are ready, and its result decides whether the
        // store row is needed.
        getUserStore();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer_name:
                startAnimationActivityForResult(new Intent(mContext, SelectCustomerActivity.class), REQUEST_SELECT_CUSTOMER);
                break;
            case R.id.tv_estate:
                startAnimationActivityForResult(new Intent(mContext, SelectEstateActivity.class), REQUEST_SELECT_ESTATE);
                break;
            case R.id.tv_store:
                // The whole store list is sent as Serializable, and the chosen row comes back as a
                // POSITION index.
                Intent intent = new Intent(mContext, SelectStoreActivity.class);
                intent.putExtra("StoreList", (Serializable) mStoreList);
                startAnimationActivityForResult(intent, REQUEST_SELECT_STORE);
                break;
            case R.id.tv_visit_date:
                showDatePickerDialog(v);
                break;
            case R.id.btn_commit:
                commitRequest();
                break;

            // Any other clicked view, such as the title bar back button, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. For a customer pick, the full-number format is checked
        // before the new number is stored, so any listener call that setChecked triggers reads the
        // previous mCustomerCellPhone; the text is then overwritten with the new number.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CUSTOMER:
                    CustomerListBean customerListBean = (CustomerListBean) data.getSerializableExtra("CustomerListBean");
                    get(R.id.rl_cellphone).setVisibility(View.VISIBLE);
                    ((RadioButton) get(R.id.rb_1)).setChecked(true);
                    ((TextView) get(R.id.tv_customer_name)).setText(customerListBean.getCustomerName());
                    ((TextView) get(R.id.tv_cellphone)).setText(customerListBean.getCustomerCellphone());
                    mCustomerId = customerListBean.getCustomerId();
                    mCustomerCellPhone = customerListBean.getCustomerCellphone();
                    break;
                case REQUEST_SELECT_ESTATE:
                    HouseEstateBean houseEstateBean = (HouseEstateBean) data.getSerializableExtra("HouseEstateBean");
                    ((TextView) get(R.id.tv_estate)).setText(houseEstateBean.getEstateName());
                    mEstateId = houseEstateBean.getEstateId();
                    break;
                case REQUEST_SELECT_STORE:
                    // POSITION defaults to 0, and the index refers to the mStoreList sent in the
                    // launching Intent.
                    int position = data.getIntExtra("POSITION", 0);
                    ((TextView) get(R.id.tv_store)).setText(mStoreList.get(position).getName());
                    mStoreId = mStoreList.get(position).getId();
                    break;

            }
        }
    }

    //提交报备
    private void commitRequest() {
        // Checks run in form order and stop with a toast at the first missing item. The visit
        // check passes when either a date or a memo is set: the 今天 option carries only a date,
        // while 近期 and 不确定 carry only a memo.
        if (mCustomerId <= 0) {
            ToastUtil.showTextToast("请选择客户");
            return;
        }
        if (mEstateId <= 0) {
            ToastUtil.showTextToast("请选择楼盘");
            return;
        }
        if (mStoreId <= 0) {
            ToastUtil.showTextToast("请选择门店");
            return;
        }
        if (StringUtils.isEmpty(mVisitDate) && StringUtils.isEmpty(mVisitMemo)) {
            ToastUtil.showTextToast("请选择到访日期");
            return;
        }
        // The phone sent is the displayed, possibly masked tv_cellphone text rather than
        // mCustomerCellPhone. A response with null data shows nothing.
        AppContext.getApi().editEstateRequest(((TextView) get(R.id.tv_cellphone)).getText().toString(), mCustomerId, mStoreId,
                mEstateId, mVisitDate, mVisitMemo, new JsonCallback<RequestCommitResponse>(RequestCommitResponse.class) {
                    @Override
                    public void onSuccess(RequestCommitResponse requestCommitResponse, Call call, Response response) {
                        if (requestCommitResponse.getData() != null) {
                            showResultDialog(requestCommitResponse.getData());
                        }
                    }
                });
    }

    /**
     * 提交报备后的提示
     *
     * @param dataBean
     */
    private void showResultDialog(final RequestCommitResponse.DataBean dataBean) {
        // Confirming resets the form through initData for another entry and keeps the screen open.
        // Cancelling closes both the dialog and the screen. The dialog is 8/10 of the screen
        // width, e.g. 864 px on a 1080 px screen, and touching outside does not dismiss it.
        new CommonDialog(mContext, R.layout.dialog_request_commit) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        finishAnimationActivity();
                    }
                }).setText(R.id.tv_count, dataBean.getRequestCount() + "")
                        .setText(R.id.tv_name, dataBean.getCustomerName() + " " + dataBean.getCustomerPhone());

                // The expected-visit line shows the visit date, or the memo when the date is
                // empty, e.g. 近期 for the recent option.
                holder.setText(R.id.tv_desc, "预计到访：" + (StringUtils.isEmpty(dataBean.getVisitDate()) ? dataBean.getVisitMemo() : dataBean.getVisitDate()) + "\n" +
                        "报备人：" + UserCacheUtil.getUserInfo().getRealName() + "\n" +
                        "报备渠道：" + dataBean.getChannelName());
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    //时间选择dialog
    private void showDatePickerDialog(final View textView) {
        // Lists mRequestDate as single-choice rows. Each label is subMemo followed by subDate in
        // full-width brackets, or subMemo alone when subDate is empty. The checked row shows the
        // icon and red text.
        new CommonDialog(mContext, R.layout.dialog_select_request_date) {
            @Override
            public void convert(DialogViewHolder holder) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                final BaseRecyclerAdapter<RequestDateBean> adapter = new BaseRecyclerAdapter<RequestDateBean>(recyclerView, mRequestDate, R.layout.item_pop_text_icon) {
                    @Override
                    public void convert(RecyclerHolder holder, RequestDateBean s, int p) {
                        TextView textView = (TextView) holder.getView(R.id.tv_text);
                        if (!StringUtils.isEmpty(s.getSubDate())) {
                            holder.setText(R.id.tv_text, s.getSubMemo() + "（" + s.getSubDate() + "）");
                        } else {
                            holder.setText(R.id.tv_text, s.getSubMemo());
                        }
                        holder.setVisible(R.id.iv_icon, s.isCheck());
                        textView.setTextColor(Color.parseColor(s.isCheck() ? "#F55750" : "#333333"));
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RequestDateBean>() {
                    @Override
                    public void onItemClick(View v, RequestDateBean item, int position) {
                        // Clears every check flag before setting the tapped one, so only one row
                        // is marked. The chosen date and memo go to the form fields, and the label
                        // is written onto the tv_visit_date view passed in as textView.
                        for (int i = 0; i < mRequestDate.size(); i++) {
                            mRequestDate.get(i).setCheck(false);
                        }
                        mRequestDate.get(position).setCheck(true);
                        adapter.notifyDataSetChanged();
                        mVisitDate = mRequestDate.get(position).getDate();
                        mVisitMemo = mRequestDate.get(position).getMemo();
                        if (!StringUtils.isEmpty(mRequestDate.get(position).getSubDate())) {
                            ((TextView) textView).setText(mRequestDate.get(position).getSubMemo() + "（" + mRequestDate.get(position).getSubDate() + "）");

                        } else {
                            ((TextView) textView).setText(mRequestDate.get(position).getSubMemo());

                        }
                        dismiss();
                    }
                });


            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    //获取门店
    private void getUserStore() {
        // Exactly one store is chosen silently into mStoreId. More than one shows the store row
        // and appends the stores to mStoreList for SelectStoreActivity. Null or empty data leaves
        // mStoreId at 0, so commitRequest stops at the store check.
        AppContext.getApi().getUserStore(new JsonCallback<UserStoreResponse>(UserStoreResponse.class) {
            @Override
            public void onSuccess(UserStoreResponse userStoreResponse, Call call, Response response) {
                if (userStoreResponse.getData() != null && userStoreResponse.getData().size() == 1) {
                    mStoreId = userStoreResponse.getData().get(0).getId();
                } else if (userStoreResponse.getData() != null && userStoreResponse.getData().size() > 1) {
                    get(R.id.rl_store).setVisibility(View.VISIBLE);
                    mStoreList.addAll(userStoreResponse.getData());

                }
            }
        });
    }

    //初始化到访时间
    private void initRequestDate() {
        // Cleared first so repeated initData calls don't stack duplicates. Dates use yyyy-MM-dd
        // for the request and MM月dd日 for the label.
        mRequestDate.clear();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatShow = new SimpleDateFormat("MM月dd日");

        // The first option is labelled 现在（紧急报备）, because its subDate holds text rather than a
        // date. It carries today's date plus a memo.
        RequestDateBean bean = new RequestDateBean();
        bean.setMemo("紧急报备");
        bean.setSubMemo("现在");
        bean.setDate(simpleDateFormat.format(DateUtil.getTimesMorning()));
        bean.setSubDate("紧急报备");
        mRequestDate.add(bean);

        // Today is never given a memo, so only its date identifies the choice when submitted.
        RequestDateBean bean1 = new RequestDateBean();
        bean1.setSubMemo("今天");
        bean1.setDate(simpleDateFormat.format(DateUtil.getTimesMorning()));
        bean1.setSubDate(simpleDateFormatShow.format(DateUtil.getTimesMorning()));
        mRequestDate.add(bean1);

        RequestDateBean bean2 = new RequestDateBean();
        bean2.setMemo("上午");
        bean2.setSubMemo("今天上午");
        bean2.setDate(simpleDateFormat.format(DateUtil.getTimesMorning()));
        bean2.setSubDate(simpleDateFormatShow.format(DateUtil.getTimesMorning()));
        mRequestDate.add(bean2);

        RequestDateBean bean3 = new RequestDateBean();
        bean3.setMemo("下午");
        bean3.setSubMemo("今天下午");
        bean3.setDate(simpleDateFormat.format(DateUtil.getTimesMorning()));
        bean3.setSubDate(simpleDateFormatShow.format(DateUtil.getTimesMorning()));
        mRequestDate.add(bean3);

        // Tomorrow, like today, carries only a date. Saturday and Sunday take their dates from
        // DateUtil and also carry a memo.
        RequestDateBean bean4 = new RequestDateBean();
        bean4.setSubMemo("明天");
        bean4.setDate(simpleDateFormat.format(DateUtil.getTomorrowMorning()));
        bean4.setSubDate(simpleDateFormatShow.format(DateUtil.getTomorrowMorning()));
        mRequestDate.add(bean4);

        RequestDateBean bean5 = new RequestDateBean();
        bean5.setMemo("周六");
        bean5.setSubMemo("本周六");
        bean5.setDate(simpleDateFormat.format(DateUtil.getTimesWhenSaturdayMorning()));
        bean5.setSubDate(simpleDateFormatShow.format(DateUtil.getTimesWhenSaturdayMorning()));
        mRequestDate.add(bean5);

        RequestDateBean bean6 = new RequestDateBean();
        bean6.setMemo("周日");
        bean6.setSubMemo("本周日");
        bean6.setDate(simpleDateFormat.format(DateUtil.getTimesWhenSundayMorning()));
        bean6.setSubDate(simpleDateFormatShow.format(DateUtil.getTimesWhenSundayMorning()));
        mRequestDate.add(bean6);

        // The last two options have no date, so choosing them sets mVisitDate to whatever getDate
        // returns without one and leaves the request to rely on the memo.
        RequestDateBean bean7 = new RequestDateBean();
        bean7.setMemo("近期");
        bean7.setSubMemo("近期");
        mRequestDate.add(bean7);

        RequestDateBean bean8 = new RequestDateBean();
        bean8.setMemo("不确定");
        bean8.setSubMemo("不确定");
        mRequestDate.add(bean8);


    }
}
