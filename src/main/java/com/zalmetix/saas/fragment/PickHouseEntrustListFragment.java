/*
 * Shows a paged list of entrust records for one customer, taken from the fragment arguments on
 * each request. A row can open a web page for that entrust or open the create-entrust screen with
 * the row's record. A reload event from EventBus only sets a flag, and the next onResume refreshes
 * the list 300 ms later, so a reload that arrives in the background waits until the fragment is
 * resumed.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.PickHouseCreateEntrustActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.PickHouseEntrustSubAdapter;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickHouseEntrustListFragment extends BaseListFragment<PickHouseEntrustSubAdapter, PickHouseEntrustListResponse.DataBean> {
    /**
     * Re-read from the arguments on every request, so the id is correct even after the fragment is
     * recreated.
     */
    private int mCustomerId;

    public static PickHouseEntrustListFragment getInstance(int customerId){
        PickHouseEntrustListFragment fragment=new PickHouseEntrustListFragment();
        fragment.mCustomerId=customerId;
        Bundle args=new Bundle();
        args.putInt("EXTRA_CUSTOMER_ID",customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PickHouseEntrustSubAdapter getAdapter() {
        return new PickHouseEntrustSubAdapter(getContext(),mDatas);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared inside the delayed runnable, so a second resume within those 300 ms
        // can queue another refresh.
        if(isReLoadData){
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReLoadData=false;
                    onRefresh();
                }
            },300);
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        setEmptyMsg("暂无委托记录");
        setEmptyResource(R.mipmap.icon_empty_data);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case R.id.rl_recommend_detail:
                        // 推荐详情
                        Intent intent=new Intent(getContext(), WebViewJsBridgesActivity.class);
                        // The web address carries this row's entrust id and the cached user auth
                        // id, both formatted as integers with %d.
                        intent.putExtra("EXTRA_URL",String.format("https://deals.example/#/pages/pickRoom/index?entrustId=%d&customerAuthId=%d&",mDatas.get(position).getId(),UserCacheUtil.getUserAuthId()));
                        startAnimationActivity(intent);
                        break;
                    case R.id.rl_to_recommend:
                        Intent intentCreate=new Intent(getContext(), PickHouseCreateEntrustActivity.class);
                        // The row is passed as a Serializable extra, so the cast requires the list
                        // item type to implement Serializable.
                        intentCreate.putExtra("EXTRA_PCIK_HOUSE_ENTRUST_BEAN",(Serializable) mDatas.get(position));
                        startAnimationActivity(intentCreate);
                        break;
                }
            }
        });

    }

    @Override
    protected void doRequest() {
        if(getArguments()!=null){
            mCustomerId=getArguments().getInt("EXTRA_CUSTOMER_ID",mCustomerId);
        }
        AppContext.getApi().getAnalystEntrustsList(mCustomerId, mPage, new JsonCallback<PickHouseEntrustListResponse>(PickHouseEntrustListResponse.class) {
            @Override
            public void onSuccess(PickHouseEntrustListResponse pickHouseEntrustListResponse, Call call, Response response) {
                // A null data list is handled as an end of data, with nothing appended.
                if(pickHouseEntrustListResponse.getData()==null||pickHouseEntrustListResponse.getData()==null){
                    checkAdapterLoadMoreStatus(0);
                    return;
                }

                // The load-more state is worked out from the next page number and the count
                // returned, before the rows are appended.
                checkAdapterLoadMoreStatus(mPage+1,pickHouseEntrustListResponse.getData().size());
                mDatas.addAll(pickHouseEntrustListResponse.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(PickHouseEntrustListResponse pickHouseEntrustListResponse, Exception e) {
                super.onAfter(pickHouseEntrustListResponse, e);
                // Stopping the refresh indicator here means it also stops when onSuccess returns
                // early.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onDestroy, so event 32 is also received while the
        // fragment is stopped in the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The check stops a second onStart from registering the same instance twice.
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy pairs with registering in onStart, so events still
        // arrive while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event){
        // Only marks the list as stale; the refresh itself happens on the next onResume.
        if(event!=null&& Constants.EVENT_PICK_HOUSE_ENTRUST_RELOAD==event.getEventType()){
            isReLoadData=true;
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
