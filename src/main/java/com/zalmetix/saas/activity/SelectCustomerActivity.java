/*
 * Lists the user's customers one page at a time, with a header search box that filters by keyword.
 * When the ISSEARCH extra is true, tapping a customer opens its detail screen. Otherwise the
 * tapped customer is returned to the caller as the result. Each text change updates the keyword on
 * the shared request object and calls onRefresh, which leads to doRequest. A request sequence
 * number makes sure only the newest response adds rows.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.CustomerAdapter;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.entity.CustomerListResponse;
import com.zalmetix.saas.entity.request.RequestCustomerListBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class SelectCustomerActivity extends BaseListActivity<CustomerAdapter, CustomerListBean> {

    //是否是搜索客户
    private boolean isSearch;
    /**
     * A single request object is reused for every page, so the keyword, page number and fixed
     * filters carry over from call to call.
     */
    private RequestCustomerListBean mRequestCustomerListBean;
    // Sequence number of the latest request. Responses from older requests are ignored.
    private int mRequestSeq;


    @Override
    protected void initData() {
        isSearch = getIntent().getBooleanExtra("ISSEARCH", false);
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle(isSearch ? "搜索客户" : "我的客户");
        mRequestCustomerListBean = new RequestCustomerListBean();
        // Asks for 12 rows per page. This count is paired with the next page number in the
        // load-more check.
        mRequestCustomerListBean.setPageSize(12);
        mRequestCustomerListBean.setFrom("1");
        mRequestCustomerListBean.setCustomerArea("2");
    }

    @Override
    protected void initViewData() {
        View headerView = getLayoutInflater().inflate(R.layout.view_search_header, (ViewGroup) mRecyclerView.getParent(), false);
        EditText editText = headerView.findViewById(R.id.filter_edit);
        editText.setHint("客户姓名、手机号");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    mRequestCustomerListBean.setKeyword(s.toString());
                } else {
                    // An empty box clears the keyword to null instead of sending an empty string.
                    mRequestCustomerListBean.setKeyword(null);
                }
                // Refreshes on every keystroke, so one typed word can start several overlapping
                // requests.
                onRefresh();
            }
        });
        setShowTopLayout(headerView, true);
    }

    @Override
    protected CustomerAdapter getAdapter() {
        return new CustomerAdapter(mContext, mDatas, false);
    }

    @Override
    protected void doRequest() {
        mRequestCustomerListBean.setPageNum(mPage);
        // Stamps this request with a new sequence number. If requests 1 and 2 are both in flight
        // and request 1 answers last, 1 no longer equals mRequestSeq, so its rows are discarded.
        final int seq = ++mRequestSeq;
        AppContext.getApi().getCustomerPage(mRequestCustomerListBean, new JsonCallback(CustomerListResponse.class) {
            @Override
            public void onSuccess(Object model, Call call, Response response) {
                if (seq != mRequestSeq) {
                    return;
                }
                CustomerListResponse customerListResponse = (CustomerListResponse) model;
                // A response whose data or list is missing is passed to the load-more check as
                // zero items.
                if (customerListResponse != null && customerListResponse.getData() != null && customerListResponse.getData().getList() != null) {
                    // Gives the page after the current one and the number of rows just received,
                    // and rows are appended to mDatas instead of replacing it.
                    checkAdapterLoadMoreStatus(mPage + 1, customerListResponse.getData().getList().size());
                    mDatas.addAll(customerListResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                // Runs for every finished request, including stale ones, so the refresh indicator
                // always closes.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            default: {
                finishAnimationActivity();
            }
            break;
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (isSearch) {
            Intent intent = new Intent(mContext, CustomerDetailActivity.class);
            // Search mode passes both the id and the whole list item to the detail screen.
            intent.putExtra("EXTRA_CUSTOMER_ID", mDatas.get(position).getCustomerId());
            intent.putExtra("EXTRA_CUSTOMER_LIST_BEAN", mDatas.get(position));
            startAnimationActivity(intent);
        } else {
            Intent intent = new Intent();
            // Picker mode hands the selected customer back under the "CustomerListBean" key with
            // RESULT_OK.
            intent.putExtra("CustomerListBean", mDatas.get(position));
            setResult(Activity.RESULT_OK, intent);
            finishAnimationActivity();
        }
    }
}
