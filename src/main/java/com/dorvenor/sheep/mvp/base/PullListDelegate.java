/*
 * Supplies the list screen's view: getRootLayoutId names the layout AppDelegate inflates, and
 * initWidget, which the presenter runs after the root view exists, looks up the refresh layout and
 * the RecyclerView and gives the list a default item animator and a vertical, non-reversed linear
 * layout manager.
 */
package com.dorvenor.sheep.mvp.base;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

/**
 * Delegate of BaseListFragment: a title bar over a pull-to-refresh vertical list, with top and
 * bottom blocks and a loading stub. Both fields stay null until initWidget has run.
 */
public class PullListDelegate extends AppDelegate {
    public PullRefreshLayout mRecyclerRefreshLayout;
    public RecyclerView mRecyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.sheep_pull_list_delegate;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRecyclerRefreshLayout = get(R.id.refreshlayout);
        mRecyclerView = get(R.id.recyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The activity is taken from the root view's context, so this works only after create has
        // inflated the root view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    /**
     * The cast holds only while the LinearLayoutManager set in initWidget has not been replaced.
     */
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }
}
