/*
 * Shows a paged visit history for one customer, with pull-to-refresh turned off so pages come only
 * from the initial load and load-more. The customer id is read from the arguments on each request.
 * Every non-empty page that comes back gets an extra summary row at the front, built from the
 * total visit count, before its rows are appended to the list.
 */
package com.zalmetix.saas.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickHouseVisitHistoryAdapter;
import com.zalmetix.saas.entity.PickHouseVisitDetailResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class PickHouseVisitHistoryFragment extends BaseListFragment<PickHouseVisitHistoryAdapter,PickHouseVisitDetailResponse.DataBean.HistoryListBean> {

    private static final String KEY_CUSTOMER_ID = "customerId";

    private int mCustomerId;

    public static PickHouseVisitHistoryFragment getInstance(int customerId){
        PickHouseVisitHistoryFragment fragment=new PickHouseVisitHistoryFragment();
        fragment.mCustomerId=customerId;
        Bundle args=new Bundle();
        args.putInt(KEY_CUSTOMER_ID,customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PickHouseVisitHistoryAdapter getAdapter() {
        return new PickHouseVisitHistoryAdapter(getContext(),mDatas);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setEmptyMsg("暂无访客轨迹");
        setEmptyResource(R.mipmap.icon_empty_data);

        // Pull-to-refresh is turned off, so the list grows only through paging.
        mRecyclerRefreshLayout.setCanRefresh(false);
    }

    @Override
    protected void doRequest() {

        if(getArguments()!=null){
            // The argument value wins over the field, so the id survives recreation; the field is
            // the fallback if the key is missing.
            mCustomerId=getArguments().getInt(KEY_CUSTOMER_ID,mCustomerId);
        }
        AppContext.getApi().getPickHouseVisitDetail(0,mPage,12,mCustomerId,new JsonCallback<PickHouseVisitDetailResponse>(PickHouseVisitDetailResponse.class) {

            @Override
            public void onSuccess(PickHouseVisitDetailResponse pickHouseVisitDetailResponse, Call call, Response response) {
                // An empty history list is handled the same as a missing one, so no summary row is
                // added for an empty page.
                if(pickHouseVisitDetailResponse.getData()==null||pickHouseVisitDetailResponse.getData()==null||pickHouseVisitDetailResponse.getData().getHistoryList()==null||pickHouseVisitDetailResponse.getData().getHistoryList().size()<=0){
                    checkAdapterLoadMoreStatus(0);
                    return;
                }

                // The status uses the server item count before the summary row is added, so the
                // extra row does not count toward the page size.
                checkAdapterLoadMoreStatus(mPage+1,pickHouseVisitDetailResponse.getData().getHistoryList().size());

                PickHouseVisitDetailResponse.DataBean.HistoryListBean historyListBean=new PickHouseVisitDetailResponse.DataBean.HistoryListBean();
                // For example, a visit count of 5 gives a summary row reading 累计5次访问你的店铺.
                historyListBean.setInDateDesc("累计"+pickHouseVisitDetailResponse.getData().getVisitCount()+"次访问你的店铺");
                // The summary row is added to every non-empty page, so each loaded page starts
                // with its own copy of it.
                pickHouseVisitDetailResponse.getData().getHistoryList().add(0,historyListBean);

                mDatas.addAll(pickHouseVisitDetailResponse.getData().getHistoryList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(PickHouseVisitDetailResponse pickHouseVisitDetailResponse, Exception e) {
                super.onAfter(pickHouseVisitDetailResponse, e);
                closeRefreshing();
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
