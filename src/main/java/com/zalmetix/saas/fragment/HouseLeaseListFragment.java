/*
 * Shows a paged list of rental listings and lets the host filter it by keyword. initViewData
 * builds one request bean holding the user, token, site and a page size of 12. Each doRequest
 * stamps the current page onto that bean before calling the lease list API and appending the
 * returned items. searchByKeyword changes the keyword on the same bean and then calls onRefresh,
 * so later requests carry the new filter. Tapping an item opens the detail screen with that item's
 * id.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.adapter.HouseLeaseAdapter;
import com.zalmetix.saas.entity.HouseLeaseBean;
import com.zalmetix.saas.entity.HouseLeaseListResponse;
import com.zalmetix.saas.entity.PopHouseEsfOptionLables;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 租房-租房列表
 */
public class HouseLeaseListFragment extends BaseListFragment<HouseLeaseAdapter, HouseLeaseBean> {

    private View mFilterHeader;

    /**
     * Option labels parsed in initViewData from the bundled house_esf_option.json asset.
     */
    private PopHouseEsfOptionLables mPopHouseEsfOptionLables;

    /**
     * Shared request state: anything set here persists across every page and refresh until it is
     * changed.
     */
    private RequestHouseSellListBean mRequestHouseSellListBean;

    public static HouseLeaseListFragment getInstance() {
        return new HouseLeaseListFragment();
    }

    @Override
    protected HouseLeaseAdapter getAdapter() {
        return new HouseLeaseAdapter(getContext(), mDatas);
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(getContext(), "house_esf_option.json"), PopHouseEsfOptionLables.class);
        mRequestHouseSellListBean = new RequestHouseSellListBean();
        // The cached user id must be a decimal integer string; Integer.parseInt throws otherwise.
        mRequestHouseSellListBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        mRequestHouseSellListBean.setToken(UserCacheUtil.getUserToken());
        mRequestHouseSellListBean.setSiteId(UserCacheUtil.getSiteId());
        mRequestHouseSellListBean.setPageSize(12);


        // Inflated against the list's parent so it gets the right layout params, but not attached;
        // setShowTopLayout places it.
        mFilterHeader = getLayoutInflater().inflate(R.layout.view_base_filter_header, (ViewGroup) mRecyclerView.getParent(), false);

        setShowTopLayout(mFilterHeader,false);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void doRequest() {
        mRequestHouseSellListBean.setPageNum(mPage);
        AppContext.getApi().getHouseLeaseList(mRequestHouseSellListBean, new JsonCallback<HouseLeaseListResponse>(HouseLeaseListResponse.class) {
            @Override
            public void onSuccess(HouseLeaseListResponse data, Call call, Response response) {
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    // Passes the next page number and the count just received; for example, after
                    // page 1 returns 12 items it receives 2 and 12.
                    checkAdapterLoadMoreStatus(mPage + 1, data.getData().getList().size());
                    // Each page's items are appended to those loaded by earlier pages.
                    mDatas.addAll(data.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                   // A null body or null list is reported as zero items.
                   checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(HouseLeaseListResponse t, Exception e) {
                super.onAfter(t, e);
                // Done in onAfter rather than onSuccess, so the null-data path also stops the
                // refresh indicator.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(getActivity(), HouseEsfDetailActivity.class);
        // Position indexes mDatas, the list the adapter was built over in getAdapter.
        intent.putExtra("key_house_id", mDatas.get(position).getId());
        startAnimationActivity(intent);
    }

    public void searchByKeyword(String keyword) {
        // An empty or null keyword is stored as null, removing the filter instead of sending an
        // empty string.
        if (StringUtils.isEmpty(keyword)) {
            mRequestHouseSellListBean.setKeyword(null);
        } else {
            mRequestHouseSellListBean.setKeyword(keyword);
        }
        onRefresh();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
