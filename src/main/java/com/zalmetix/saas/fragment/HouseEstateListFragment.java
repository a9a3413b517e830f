/*
 * Shows a paged list of estates that grows by one page per request, driven by the page counter and
 * refresh of BaseListFragment. A single request bean carries the page size, the current page and
 * an optional name filter. That bean is built in initViewData, so initViewData must run before
 * doRequest or searchByKeyword. Each reply is appended to the shared list and the refresh
 * indicator is closed afterwards. Tapping a row opens the estate's web detail page.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.HouseEstateAdapter;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.HouseEstateListResponse;
import com.zalmetix.saas.entity.request.RequestHouseEstateListBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新房-楼盘列表 of SearchHouseActivity: estates from getEstatePage, 12 a page, searched by name
 * with searchByKeyword; an item opens the estate's H5 detail.
 */
public class HouseEstateListFragment extends BaseListFragment<HouseEstateAdapter, HouseEstateBean> {

    /**
     * Reused for every page and every search: a name filter set here stays in force for later
     * pages until searchByKeyword changes it.
     */
    private RequestHouseEstateListBean mRequestHouseEstateListBean;

    public static HouseEstateListFragment getInstance() {
        return new HouseEstateListFragment();
    }

    @Override
    protected HouseEstateAdapter getAdapter() {
        // The adapter is given the base class's mDatas list itself, so rows added to that list
        // appear after notifyDataSetChanged.
        return new HouseEstateAdapter(getContext(), mDatas);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        mRequestHouseEstateListBean = new RequestHouseEstateListBean();
        mRequestHouseEstateListBean.setPageSize(12);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void doRequest() {
        // Only the page number changes between calls; pageSize and any estate name carry over on
        // the same bean.
        mRequestHouseEstateListBean.setPageNum(mPage);
        AppContext.getApi().getEstatePage(mRequestHouseEstateListBean, new JsonCallback<HouseEstateListResponse>(HouseEstateListResponse.class) {
            @Override
            public void onSuccess(HouseEstateListResponse data, Call call, Response response) {
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    // Hands the base class the next page number and the size of this page before
                    // the rows are added.
                    checkAdapterLoadMoreStatus(mPage + 1, data.getData().getList().size());
                    // Rows are always appended here; this callback never clears mDatas.
                    mDatas.addAll(data.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A reply without a list adds nothing and passes 0 instead.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(HouseEstateListResponse t, Exception e) {
                super.onAfter(t, e);
                // The indicator is closed in onAfter, which also receives any exception, so it
                // stops even when no data arrives.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        HouseEstateBean bean = mDatas.get(position);
        Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
        // For estateId 35 the URL ends in "/pages/estate/detail?estateId=35&userSource=pcnapp&".
        intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=" + bean.getEstateId() + "&userSource=pcnapp&");
        intent.putExtra("EXTRA_ESTATE_BEAN", bean);
        startAnimationActivity(intent);
    }

    /**
     * An empty keyword drops the name filter; the list reloads from the first page.
     */
    public void searchByKeyword(String keyword) {
        // A keyword of only spaces is not empty for StringUtils.isEmpty, so it is sent as the
        // name.
        mRequestHouseEstateListBean.setEstateName(StringUtils.isEmpty(keyword) ? null : keyword);
        onRefresh();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }
}
