/*
 * Shows a customer's follow records as a list loaded page by page from the server. When the caller
 * allows it, a floating write button opens the edit screen in create mode. In that case, tapping
 * an item's child view also opens the edit screen, in edit mode with that record. While started,
 * the screen listens on EventBus and reloads the list when a create-follow event arrives.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.FollowAdapter;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.HouseFollowListResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerFollowRecordActivity extends BaseListActivity<FollowAdapter, FollowBean> {

    public static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";
    /**
     * Intent key for whether the user may write follow records. If it is missing it counts as
     * false, so there is no write button and item child taps do nothing.
     */
    public static final String EXTRA_CUSTOMER_IS_CAN_CREATE_FOLLOW = "EXTRA_CUSTOMER_IS_CAN_CREATE_FOLLOW";
    private int mCustomerId;

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("跟进记录");


    }

    @Override
    protected void initViewData() {
        // Defaults to 0 when missing; it is both the list query key and the id handed to the edit
        // screen.
        mCustomerId = getIntent().getIntExtra(EXTRA_CUSTOMER_ID, 0);
        if (getIntent().getBooleanExtra(EXTRA_CUSTOMER_IS_CAN_CREATE_FOLLOW, false)) {
            initEditFollow();
        }

    }

    /**
     * Adds the write button to the layout's first child, placed bottom-right and 80dp above the
     * bottom edge. The cast requires that child to be a RelativeLayout.
     */
    private void initEditFollow() {
        ImageView ivEdit = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(80));
        ivEdit.setLayoutParams(layoutParams);
        ivEdit.setImageResource(R.mipmap.icon_xiegenjin);
        ((RelativeLayout) mContentView.getChildAt(0)).addView(ivEdit);
        ivEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passing only the customer id puts the edit screen in create mode.
                Intent intent = new Intent(mContext, CustomerEditFollowRecordActivity.class);
                intent.putExtra(CustomerEditFollowRecordActivity.EXTRA_CUSTOMER_ID, mCustomerId);
                startAnimationActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adding the record at this position puts the edit screen in edit mode. The cast
                // requires FollowBean to be Serializable, or it throws.
                Intent intent = new Intent(mContext, CustomerEditFollowRecordActivity.class);
                intent.putExtra(CustomerEditFollowRecordActivity.EXTRA_CUSTOMER_ID, mCustomerId);
                intent.putExtra(CustomerEditFollowRecordActivity.EXTRA_FOLLOW_BEAN, (Serializable) mDatas.get(position));
                startAnimationActivity(intent);
            }
        });
    }


    @Override
    protected FollowAdapter getAdapter() {
        return new FollowAdapter(mContext, mDatas, true);
    }

    @Override
    protected void doRequest() {
        // Requests page mPage for this customer and appends the returned list to mDatas. The
        // load-more state is updated from the next page number and the number of items received. A
        // missing data block or list resets the load-more state with 0.
        AppContext.getApi().getCustomerFollowPage(mCustomerId, mPage, new JsonCallback<HouseFollowListResponse>(HouseFollowListResponse.class) {
            @Override
            public void onSuccess(HouseFollowListResponse response, Call call, Response response1) {
                if (response.getData() != null && response.getData().getList() != null) {
                    checkAdapterLoadMoreStatus(mPage + 1, response.getData().getList().size());
                    mDatas.addAll(response.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    checkAdapterLoadMoreStatus(0);
                }
            }

            // Runs after success or failure, so the refresh indicator is stopped either way.
            @Override
            public void onAfter(HouseFollowListResponse houseFollowListResponse, Exception e) {
                super.onAfter(houseFollowListResponse, e);
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // No view ids are handled here, so every registered click, such as the back button, closes
        // the screen.
        switch (v.getId()) {

            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. The isRegistered checks stop a
        // repeated call from registering twice or unregistering when not registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Only the create-follow event type triggers a reload, and the
     * edit screen posts that type after both creating and editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event != null) {
            if (Constants.EVENT_CUSTOMER_CREATE_FOLLOW == event.getEventType()) {
                onRefresh();
            }
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

}
