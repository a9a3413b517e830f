/*
 * Shows a paged list of estates for the user to choose from, with a header search box that filters
 * by estate name. Every text change puts the raw text into the shared request object and calls
 * onRefresh. doRequest then sets the page number and scope and asks the API for a page. Rows that
 * arrive are appended to mDatas. Tapping an estate returns it to the caller with RESULT_OK.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseEstateAdapter;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.HouseEstateListResponse;
import com.zalmetix.saas.entity.request.RequestHouseEstateListBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class SelectEstateActivity extends BaseListActivity<HouseEstateAdapter, HouseEstateBean> {
    /**
     * A single request object is reused for every page, so the estate name filter stays in place
     * while later pages load.
     */
    private RequestHouseEstateListBean mRequestHouseEstateListBean;

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("选择报备楼盘");
        mRequestHouseEstateListBean = new RequestHouseEstateListBean();
        // Requests 12 estates per page for the load-more check.
        mRequestHouseEstateListBean.setPageSize(12);
    }

    @Override
    protected void initViewData() {
        View headerView = getLayoutInflater().inflate(R.layout.view_search_header, (ViewGroup) mRecyclerView.getParent(), false);
        EditText editText = headerView.findViewById(R.id.filter_edit);
        editText.setHint("搜索楼盘");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is sent as it stands, so clearing the box sets an empty name instead of
                // null.
                mRequestHouseEstateListBean.setEstateName(s.toString());
                onRefresh();
            }
        });
        setShowTopLayout(headerView, true);
    }

    @Override
    protected HouseEstateAdapter getAdapter() {
        return new HouseEstateAdapter(mContext, mDatas, false);
    }

    @Override
    protected void doRequest() {
        mRequestHouseEstateListBean.setPageNum(mPage);
        // The scope is set again on every request, so each page is fetched with the same scope.
        mRequestHouseEstateListBean.setScope("1");
        AppContext.getApi().getEstatePage(mRequestHouseEstateListBean, new JsonCallback(HouseEstateListResponse.class) {
            @Override
            public void onSuccess(Object model, Call call, Response response) {
                HouseEstateListResponse houseEstateListResponse = (HouseEstateListResponse) model;
                // A response with no data or no list counts as zero items, and load-more is
                // updated with that count.
                if (houseEstateListResponse != null && houseEstateListResponse.getData() != null && houseEstateListResponse.getData().getList() != null) {
                    // Gives the next page number and the count received, and the new rows are
                    // appended to the existing list.
                    checkAdapterLoadMoreStatus(mPage + 1, houseEstateListResponse.getData().getList().size());
                    mDatas.addAll(houseEstateListResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                // Closes the refresh indicator after each request, whether it succeeded or failed.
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
        Intent intent = new Intent();
        // The chosen bean goes back under the "HouseEstateBean" key, and the screen closes at
        // once.
        intent.putExtra("HouseEstateBean", mDatas.get(position));
        setResult(Activity.RESULT_OK, intent);
        finishAnimationActivity();
    }
}
