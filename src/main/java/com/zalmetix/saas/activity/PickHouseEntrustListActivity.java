/*
 * Shows the user's customer entrusts as a paged list built on BaseListActivity and routes taps on
 * them to other screens. doRequest fetches the page numbered mPage and appends its results to
 * mDatas. Row child views open the dialer, the create-recommendation screen, or web pages built
 * from the row's bean. While registered on EventBus, an entrust-reload event only raises
 * isReLoadData. The next onResume then clears the flag and refreshes after a 300 ms delay, so a
 * commit made on the screen above is reflected when the user returns.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickHouseEntrustAdapter;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的委托
 * PickHouseEntrustListActivity
 */
public class PickHouseEntrustListActivity extends BaseListActivity<PickHouseEntrustAdapter, PickHouseEntrustListResponse.DataBean> {
    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("我的委托");
        mContentView.setBackgroundResource(R.color.line);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared inside the delayed task, just before refreshing, so one event leads
        // to one refresh.
        if (isReLoadData) {
            getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReLoadData = false;
                    onRefresh();
                }
            },300);
        }
    }

    @Override
    protected void initViewData() {
        setEmptyMsg("暂无委托记录");
        setEmptyResource(R.mipmap.icon_empty_data);
        // Opening this list asks the pick-house tab to reload as well.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_call:
                        TDevice.openDial(mContext, mDatas.get(position).getCustomerCellphone());
                        break;
                    case R.id.ll_pick_house:

                        Intent entrustIntent = new Intent(mContext, PickHouseCreateEntrustActivity.class);
                        // Passes the whole row bean under the key that
                        // PickHouseCreateEntrustActivity reads in initData.
                        entrustIntent.putExtra(PickHouseCreateEntrustActivity.EXTRA_PCIK_HOUSE_ENTRUST_BEAN, mDatas.get(position));
                        startAnimationActivity(entrustIntent);
                        break;
                    case R.id.ll_to_customer:
                        Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                        // The customer page URL carries the row's name, avatar path, customer id
                        // and cellphone as query parameters, appended in that order and ending
                        // with "&".
                        intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE + "nickName=" + mDatas.get(position).getCustomerName() +
                                "&avatarUrl=" + mDatas.get(position).getCustomerAvatarPath() +
                                "&wechatCustomerId=" + mDatas.get(position).getCustomerId() +
                                "&cellphone=" + mDatas.get(position).getCustomerCellphone() + "&");
                        startAnimationActivity(intent);
                        break;
                    case R.id.rl_recommend_detail:
                        Intent intent1 = new Intent(mContext, WebViewJsBridgesActivity.class);
                        // The recommendation detail page is addressed by this entrust's id and the
                        // cached user auth id, both formatted as integers.
                        intent1.putExtra("EXTRA_URL", String.format("https://deal.example/#/pages/pickRoom/index?entrustId=%d&customerAuthId=%d&", mDatas.get(position).getId(), UserCacheUtil.getUserAuthId()));
                        startAnimationActivity(intent1);
                        break;
                }
            }
        });
    }

    @Override
    protected PickHouseEntrustAdapter getAdapter() {
        return new PickHouseEntrustAdapter(mContext, mDatas);
    }


    private void getAnalystEntrustsList() {
        // Requests the page numbered mPage, with 0 as the first argument. Results are appended, so
        // a refresh depends on the base class resetting mDatas and mPage.
        AppContext.getApi().getAnalystEntrustsList(0, mPage, new JsonCallback<PickHouseEntrustListResponse>(PickHouseEntrustListResponse.class) {
            @Override
            public void onSuccess(PickHouseEntrustListResponse pcikShopGridListResponse, Call call, Response response) {
                if (pcikShopGridListResponse.getData() == null || pcikShopGridListResponse.getData() == null) {
                    checkAdapterLoadMoreStatus(0);
                    return;
                }

                // Reports the next page number and the size of this page to the base class, which
                // uses them to decide whether more pages can be loaded.
                checkAdapterLoadMoreStatus(mPage + 1, pcikShopGridListResponse.getData().size());
                mDatas.addAll(pcikShopGridListResponse.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(@Nullable PickHouseEntrustListResponse pcikShopEstateListResponse, @Nullable Exception e) {
                super.onAfter(pcikShopEstateListResponse, e);
                // Ends the refresh indicator after success or failure alike.
                closeRefreshing();
            }
        });
    }


    @Override
    protected void doRequest() {
        getAnalystEntrustsList();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
        }
        // Every click routed here finishes the screen; the title bar's back button is the listener
        // set to this activity in initData.
        finishAnimationActivity();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // Rows from the "FM_MOBILE_APP" terminal ignore taps. Own customers open the web detail
        // page by customer id, and all other rows open the visit-detail screen with the row bean.
        if ("FM_MOBILE_APP".equals(mDatas.get(position).getSourceTerminal())) {
            return;
        }

        if (mDatas.get(position).isMyCustomer()) {
            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
            intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE_DETAIL + mDatas.get(position).getCustomerId() + "&");
            startAnimationActivity(intent);
            return;
        }

        Intent intent = new Intent(mContext, PickHouseVisitDetailActivity.class);
        intent.putExtra("EXTRA_PICK_HOUSE_ENTRUST_BEAN", mDatas.get(position));
        startAnimationActivity(intent);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list registers when started and stays registered until destroyed. A commit made on
        // the create screen on top of it still reaches it, because that screen posts its events
        // before finishing, while the list is stopped. The event then raises the reload flag that
        // onResume acts on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps a second destroy path from unregistering twice, mirroring
        // the guard used in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (null != event) {
            // Only the entrust-reload event type is acted on, and other BaseEvents are ignored. No
            // reload happens here; it waits for onResume.
            if (Constants.EVENT_PICK_HOUSE_ENTRUST_RELOAD == event.getEventType()) {
                isReLoadData = true;
            }
        }
    }
}
