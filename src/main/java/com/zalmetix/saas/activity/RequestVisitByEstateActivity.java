/*
 * Shows the signed-in user's visit-report list for one estate. initView puts the report count
 * passed by the caller into the title and hides the filter and commit controls. initData then
 * builds a RequestVisitRequestListBean from cached user data and the estate id extra, and adds a
 * RequestVisitListFragment built from that bean into content_frame.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.request.RequestVisitRequestListBean;
import com.zalmetix.saas.fragment.RequestVisitListFragment;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * 楼盘的带看列表
 */
public class RequestVisitByEstateActivity extends BaseBackMVCActivity {

    /**
     * The report count shown in the title; it is 0 when the caller leaves it out.
     */
    public static final String EXTRA_REQUEST_COUNT = "EXTRA_REQUEST_COUNT";
    public static final String EXTRA_ESTATE_ID = "EXTRA_ESTATE_ID"; // 楼盘 ID

    private RequestVisitListFragment mRequestVisitListFragment;       //报备看列表
    private RequestVisitRequestListBean mRequestVisitRequestListBean; // 带看列表实体类对象

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("我的报备（" + getIntent().getIntExtra(EXTRA_REQUEST_COUNT, 0) + "）");

        // 隐藏筛选按钮
        get(R.id.ll_filter).setVisibility(View.GONE);
        get(R.id.iv_report_commit).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // 报备看列表页面
        mRequestVisitRequestListBean = new RequestVisitRequestListBean();
        // Integer.parseInt throws NumberFormatException if the cached user id is null or not
        // numeric, so a numeric user id must be cached before this screen opens.
        mRequestVisitRequestListBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        mRequestVisitRequestListBean.setToken(UserCacheUtil.getUserToken());
        mRequestVisitRequestListBean.setSiteId(UserCacheUtil.getSiteId());
        mRequestVisitRequestListBean.setPageSize(12);
        // The same cached user id fills both userId and requestUserId. The estate id set next is
        // sent as a string, and it is "0" when the extra is missing.
        mRequestVisitRequestListBean.setRequestUserId(UserCacheUtil.getUserId()); // RequestUserId：报备人ID
        // 增加楼盘ID
        mRequestVisitRequestListBean.setEstateId(String.valueOf(getIntent().getIntExtra(EXTRA_ESTATE_ID, 0)));  // 楼盘ID

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment gets the fully built bean, so every field on the bean must be set before
        // this call.
        mRequestVisitListFragment = RequestVisitListFragment.getInstance(mRequestVisitRequestListBean);
        fragmentTransaction.add(R.id.content_frame, mRequestVisitListFragment);
        // commit() schedules the add, so the fragment is attached after initData returns, not
        // during it.
        fragmentTransaction.commit();
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {

        }
        // The switch has no cases, so every click passed here finishes the activity, including the
        // left back button registered with this as its listener.
        finishAnimationActivity();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_request_visit;
    }

}
