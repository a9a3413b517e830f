/*
 * Message management list with pull-to-refresh and load-more. bindEventListener binds the refresh
 * layout and list and installs an adapter that starts empty. A refresh resets mPage to 1 and
 * load-more increments it. Both then call loadData, which refills mDatas with ten generated
 * strings, notifies the adapter and finishes both indicators.
 */
package com.zalmetix.saas.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageManagerAdapter;
import com.zalmetix.saas.delegate.MessageManagerFragmentDelegate;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理
 */
public class MessageManagerFragment extends BaseFragment<MessageManagerFragmentDelegate> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page counter: 1 after a refresh, plus one on each load-more.
     */
    public int mPage = 1;

    /**
     * Only loadData fills this list, and it clears it first, so it never holds more than ten
     * entries.
     */
    private List<String> mDatas = new ArrayList<>();
    protected SmartRefreshLayout refreshLayout;

    private RecyclerView mRecyclerView;

    private MessageManagerAdapter mAdapter;


    @Override
    protected Class<MessageManagerFragmentDelegate> getDelegateClass() {
        return MessageManagerFragmentDelegate.class;
    }


    public static MessageManagerFragment getInstance() {
        return new MessageManagerFragment();
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with its own empty list.
        mAdapter = new MessageManagerAdapter(getContext(), new ArrayList<>(), false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        super.fetchData();
    }



    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage = mPage + 1;
        loadData();
    }


    /**
     * mAdapter is set up in bindEventListener, before either callback can run.
     */
    private void loadData() {
        // Clearing first means a load-more replaces the entries rather than appending to them.
        mDatas.clear();
        for (int i = 0; i < 10; i++) {
            mDatas.add("cs" + i);
        }
        mAdapter.notifyDataSetChanged();
        // Both indicators are finished, whichever of them started the load.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 检查是否加载更多
     */
    private void checkLoadData(int dataSize) {
        // Fewer than 12 items marks the last page: 8 items turns on the no-more-data state, while
        // 12 leaves load-more enabled.
        if (dataSize < 12) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
