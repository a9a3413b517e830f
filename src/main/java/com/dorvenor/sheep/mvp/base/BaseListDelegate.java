/*
 * View delegate that inflates base_list_delegate and, in initWidget, sets up its RecyclerView as a
 * vertical linear list with default item animations.
 */
package com.dorvenor.sheep.mvp.base;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class BaseListDelegate extends AppDelegate {

    /**
     * The M recycler view.
     */
    public RecyclerView mRecyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.base_list_delegate;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // mRecyclerView stays null until initWidget runs.
        mRecyclerView = get(R.id.recyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Gets layout manager.
     *
     * @return the layout manager
     */
    public LinearLayoutManager getLayoutManager() {
        // The cast holds as long as nobody replaces the LinearLayoutManager set in initWidget.
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }
}
