/*
 * Shows followed-item notices of the FOLLOWED type, paged the same way as a reversed list. Each
 * non-empty reply is appended to mSourceDatas, and mDatas is rebuilt as its reversed copy for the
 * adapter. Pull-to-refresh sends the top displayed item's id as lastMessageId, and a page of fewer
 * than 12 items turns refresh off. An empty reply leaves the list as it was and sets no empty
 * view, and tapping an item does nothing.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageFollowedNotifyAdapter;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Followed;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.zalmetix.saas.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MessageFollowedNotifyActivity extends BaseBackMVCActivity implements PullRefreshLayout.OnRefreshListener {
    protected PullRefreshLayout mRecyclerRefreshLayout;
    private MessageFollowedNotifyAdapter mAdapter;
    /**
     * Holds every page received, in arrival order; mDatas is rebuilt from it on each non-empty
     * reply.
     */
    private List<Notify<Followed>> mSourceDatas = new ArrayList<>();
    private List<Notify<Followed>> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("我关注的");

        mRecyclerRefreshLayout = (PullRefreshLayout) get(R.id.refreshlayout);
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(0);

        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessageFollowedNotifyAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void initData() {
        // A null last id loads the first page.
        getMessageNotifyList(DataBaseMessageType.FOLLOWED.toString(), null);/*我关注的*/
    }

    @Override
    protected void initViewData() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onRefresh() {
        showRefreshing();
        // After the reversal, mDatas.get(0) is the last element of mSourceDatas, and its id is
        // what gets sent.
        getMessageNotifyList(DataBaseMessageType.FOLLOWED.toString(), mDatas.size() > 0 ? String.valueOf(mDatas.get(0).getId()) : null);/*我关注的*/
    }

    private void getMessageNotifyList(String type, String lastMessageId) {
        AppContext.getApi().getMessageNotifyList(type, lastMessageId, null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MessageNotifyListResponse<Followed> notifyListResponse = new Gson().fromJson(s, new TypeToken<MessageNotifyListResponse<Followed>>() {
                }.getType());
                // For empty or missing data, refresh is turned off through count 0 and the current
                // list is left unchanged.
                if (notifyListResponse.getData() == null || notifyListResponse.getData().size() <= 0) {
                    checkAdapterLoadMoreStatus(0);
                    return;
                }
                mSourceDatas.addAll(notifyListResponse.getData());
                mDatas.clear();
                mDatas.addAll(mSourceDatas);
                // For example, source [a,b,c] is displayed as [c,b,a].
                Collections.reverse(mDatas);
                // With 5 or more items the list anchors to its bottom. stackFromEnd is never
                // reset, and because mDatas only grows it stays on.
                if (mDatas.size() > 4) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).setStackFromEnd(true);
                }
                mAdapter.notifyDataSetChanged();
                checkAdapterLoadMoreStatus(notifyListResponse.getData().size());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Runs after both success and failure, so the spinner is always scheduled to hide
                // and the update event is posted once for each request.
                closeRefreshing();
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    /**
     * 根据返回的count值来确定是否关闭RecyclerRefreshLayout的刷新
     */
    private void checkAdapterLoadMoreStatus(int count) {
        // A page of fewer than 12 items turns pull-to-refresh off for the rest of this screen's
        // life.
        if (count < 12) {
            mRecyclerRefreshLayout.setCanRefresh(false);
        }
        closeRefreshing();
    }

    public void showRefreshing() {
        if (mRecyclerRefreshLayout == null) return;
        mRecyclerRefreshLayout.setRefreshing(true);
    }

    public void closeRefreshing() {
        if (mRecyclerRefreshLayout == null) return;
        // Hides the spinner 1000 ms later. On success this is scheduled twice: once through
        // checkAdapterLoadMoreStatus and once from onAfter.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_service_notify;
    }
}
