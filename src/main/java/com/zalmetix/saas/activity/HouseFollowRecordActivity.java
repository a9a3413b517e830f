/*
 * Shows a paged list of follow-up records for one house and, when the launching intent asks for
 * it, lets the user act on each record. The house id drives doRequest, which appends each returned
 * page to mDatas. With the button extra set, a floating button is added and each item's "more"
 * icon opens a popup to pin or unpin the record, edit it or delete it. Pinning, unpinning or
 * deleting shows a loading view, calls the API, and on a non-null reply posts a detail-reload
 * event and refreshes this list. While started, the screen also listens on EventBus and reloads
 * when a create-follow event arrives.
 */
package com.zalmetix.saas.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.FollowAdapter;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.HouseFollowListResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.zyyoona7.popup.EasyPopup;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 二手房详情-跟进记录
 */
public class HouseFollowRecordActivity extends BaseListActivity<FollowAdapter, FollowBean> {

    private int mHouseId;

    public static final String EXTRA_HOUSE_ESF_ID = "EXTRA_HOUSE_ESF_ID";
    /**
     * Boolean extra, read in two places: it decides whether initEditFollow wires the button and
     * item menus, and it is passed to the adapter in getAdapter.
     */
    public static final String EXTRA_HOUSE_ESF_RECORD_BUTTON = "EXTRA_HOUSE_ESF_RECORD_BUTTON";
    public static final String RECORD_EXTRA_HOUSE_IS_RENT = "RECORD_EXTRA_HOUSE_IS_RENT";

    private boolean isRent;


    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("跟进记录");
    }

    @Override
    protected void initViewData() {
        // A missing house id defaults to 0 and is sent as-is in every page request.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ESF_ID, 0);
        isRent = getIntent().getBooleanExtra(RECORD_EXTRA_HOUSE_IS_RENT, false);
        //显示编辑
        if (getIntent().getBooleanExtra(EXTRA_HOUSE_ESF_RECORD_BUTTON, false)) {
            initEditFollow();
        }
    }

    /**
     * 编写跟进按钮
     */
    private void initEditFollow() {
        // Overlays the image at the bottom centre, 20dp above the edge. It also wires item menus,
        // so item menus exist only when the button extra is true.
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, DensityUtil.dip2px(20));
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.ic_xiegenjin);
        // Requires the content view's first child to be a RelativeLayout. The cast fails
        // otherwise, and the layout rules above only take effect inside a RelativeLayout.
        RelativeLayout mainContainer = (RelativeLayout) mContentView.getChildAt(0);
        mainContainer.addView(imageView);

        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_more:
                        // The record is looked up by the clicked position in the adapter's own
                        // data list.
                        FollowBean item = (FollowBean) adapter.getData().get(position);
                        ImageView ivMore = view.findViewById(R.id.iv_more);
                        showMorePopDialog(item, ivMore);
                        break;
                }
            }
        });
    }

    //=============================================================条目更多按钮的弹出菜单===========================================================================
    private void showMorePopDialog(FollowBean data, ImageView ivMore) {
        // A fresh popup is built for each click, so its labels follow the record's current state.
        // It is 36dp tall, closes on outside touches, and is anchored to the clicked icon.
        EasyPopup easyPopup = EasyPopup.create()
                .setContentView(mContext, R.layout.dialog_pop_house_esf_follow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dip2px(mContext, 36))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setAnimationStyle(R.style.Animleft)
                .setDimValue(0.4f).apply();
        initItemPopView(easyPopup, data);
        //可在调用show方法后面链式调用其他方法
        easyPopup.showAtAnchorView(ivMore, 0, 1);
    }

    /**
     * @param popView popview
     * @param item    data
     */
    private void initItemPopView(EasyPopup popView, FollowBean item) {
        // Each action below dismisses the popup first, so it is closed before any loading view
        // appears.
        TextView tvTop = popView.findViewById(R.id.tv_top);
        TextView tvEdit = popView.findViewById(R.id.tv_edit);
        TextView tvDelete = popView.findViewById(R.id.tv_delete);

        // The label is only changed for a record already pinned. Otherwise the layout's own text
        // stays.
        if (item.isIsTop()) tvTop.setText("取消置顶");
        tvTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popView.dismiss();
                // Chooses unpin or pin from the record's state when the popup was built.
                if (item.isIsTop()) {
                    showLoadingView();
                    AppContext.getApi().setHouseFollowCancelTop(item.getId(), new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
                        @Override
                        public void onSuccess(ResultDataResponse object, Call call, Response response) {
                            // Only a non-null reply triggers the reload. onAfter hides the loading
                            // view once the request completes.
                            if (object != null) {
                                // The reload event is meant for other subscribers. This activity
                                // handles only the create-follow event, so it refreshes its own
                                // list directly.
                                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                                onRefresh();
                            }
                        }

                        @Override
                        public void onAfter(ResultDataResponse object, Exception e) {
                            super.onAfter(object, e);
                            hideLoadingView();
                        }
                    });
                } else {
                    showLoadingView();
                    AppContext.getApi().setHouseFollowTop(item.getId(), new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
                        @Override
                        public void onSuccess(ResultDataResponse object, Call call, Response response) {
                            if (object != null) {
                                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                                onRefresh();
                            }
                        }

                        @Override
                        public void onAfter(ResultDataResponse object, Exception e) {
                            super.onAfter(object, e);
                            hideLoadingView();
                        }
                    });
                }
            }
        });

        tvEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Edit only closes the popup and starts no other action.
                popView.dismiss();
            }
        });

        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popView.dismiss();
                showLoadingView();
                AppContext.getApi().deleteHouseFollow(item.getId(), new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
                    @Override
                    public void onSuccess(ResultDataResponse object, Call call, Response response) {
                        if (object != null) {
                            // Same completion path as pinning: post the reload event for others,
                            // then refresh this list.
                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                            onRefresh();
                        }
                    }

                    @Override
                    public void onAfter(ResultDataResponse object, Exception e) {
                        super.onAfter(object, e);
                        hideLoadingView();
                    }
                });
            }
        });
    }

    @Override
    protected FollowAdapter getAdapter() {
        // The same button extra goes to the adapter, matching whether item menus were wired in
        // initEditFollow.
        return new FollowAdapter(mContext, mDatas, getIntent().getBooleanExtra(EXTRA_HOUSE_ESF_RECORD_BUTTON, false), false);
    }

    @Override
    protected void doRequest() {
        // Requests page mPage for this house. Results are appended, so earlier pages stay in
        // mDatas until the list is reset.
        AppContext.getApi().getHouseFollowPage(mHouseId, mPage, new JsonCallback<HouseFollowListResponse>(HouseFollowListResponse.class) {
            @Override
            public void onSuccess(HouseFollowListResponse object, Call call, Response response) {
                if (object.getData() != null && object.getData().getList() != null) {
                    // Passes the next page number and the count just received, so page 1 returning
                    // 10 records gives (2, 10). A reply without a list uses the one-argument form
                    // with 0.
                    checkAdapterLoadMoreStatus(mPage + 1, object.getData().getList().size());
                    mDatas.addAll(object.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(HouseFollowListResponse object, Exception e) {
                super.onAfter(object, e);
                // Stops the pull-to-refresh indicator once the request completes.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View view) {
        // The floating button and popup use their own listeners. Any click routed here closes the
        // screen.
        switch (view.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adds nothing beyond the base class handling.
        super.onItemClick(adapter, view, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so create-follow events posted while the screen is
        // stopped are not received. The isRegistered checks prevent a second registration, which
        // EventBus rejects with an exception.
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
     * Delivered on the main thread, so onRefresh can update the list views. Only the create-follow
     * event reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }
}
