/*
 * Lists the stores passed in by the caller and returns the index of the store the user taps. No
 * network request is made. doRequest copies the Serializable "StoreList" extra into mDatas,
 * refreshes the adapter and closes the refresh state. onItemClick sets RESULT_OK with the tapped
 * position and finishes.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;

import com.zalmetix.saas.adapter.SelectStoreAdapter;
import com.zalmetix.saas.entity.ChildrenBean;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.util.Collection;

/**
 * 选择门店
 */
public class SelectStoreActivity extends BaseListActivity<SelectStoreAdapter, ChildrenBean> {

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("选择门店");

    }

    @Override
    protected SelectStoreAdapter getAdapter() {
        return new SelectStoreAdapter(mContext, mDatas);
    }

    @Override
    protected void doRequest() {
        checkAdapterLoadMoreStatus(0);
        // The caller must pass a Collection of ChildrenBean under "StoreList". The items are
        // appended to mDatas in the order the collection iterates them.
        Collection<ChildrenBean> childrenBeens = (Collection<ChildrenBean>) getIntent().getSerializableExtra
                ("StoreList");
        mDatas.addAll(childrenBeens);
        mAdapter.notifyDataSetChanged();
        closeRefreshing();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
        }
        // The switch has no cases, so any click passed here, including the title bar's back
        // button, finishes the activity.
        finishAnimationActivity();
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        Intent intent = new Intent();
        // The adapter position matches the store's index in the passed list, as long as mDatas
        // held nothing before doRequest appended the extra.
        intent.putExtra("POSITION", position);
        // The result is RESULT_OK; the caller reads "POSITION" as the index into the list it
        // passed in.
        setResult(RESULT_OK, intent);
        finishAnimationActivity();

    }
}
