/*
 * Shows the shop's new-house estates (type "NEW_HOUSE") as a list, loaded by doRequest into mDatas
 * and shown through the base list activity's adapter. Tapping a child view inside a row removes
 * that estate on the server and then reloads the whole list. The title bar's right icons open the
 * sort screen or the insert screen, and each is handed the current mDatas. The sort screen posts a
 * reload event after saving, which onMessageEvent turns into a flag, and the next onResume turns
 * that flag into a delayed refresh.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickShopEstateListAdapter;
import com.zalmetix.saas.entity.PcikShopEstateListResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickShopEstateListActivity extends BaseListActivity<PickShopEstateListAdapter, PcikShopEstateListResponse.DataBean> {
    public static final String EXTRA_PICK_SHOP_ESTATE_LIST = "EXTRA_PICK_SHOP_ESTATE_LIST";
    /**
     * Cap on estates in the shop: it is shown in the empty message and decides whether the add
     * icon appears.
     */
    private static int MAX_SELECT_COUNT = 20;
    /**
     * Built at most once, by initAddEstate.
     */
    private Button mBtnAddEstate;

    @Override
    protected void onResume() {
        super.onResume();
        // isReLoadData is set only by onMessageEvent; the flag is cleared inside the runnable, 500
        // ms after resume, just before the refresh.
        if (isReLoadData) {
            getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReLoadData = false;
                    onRefresh();
                }
            }, 500);
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("店铺新房");
    }

    @Override
    protected void initViewData() {
        // With the cap at 20 this reads "…最多可添加20个楼盘到店铺".
        setEmptyMsg("你的店铺暂无楼盘\n你最多可添加" + MAX_SELECT_COUNT + "个楼盘到店铺");
        setEmptyResource(R.mipmap.icon_keyuanxiangqing_kong);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row position picks the estate id from mDatas. On code 0 the list is
                // refetched rather than edited locally, so it matches the server's state.
                AppContext.getApi().pickShopEstateRemove(mDatas.get(position).getEstateId(), "NEW_HOUSE", new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        if (baseEntity.getCode() == 0) {
                            onRefresh();
                        }
                    }

                    @Override
                    public void onAfter(BaseEntity baseEntity, Exception e) {
                        super.onAfter(baseEntity, e);
                        hideLoadingView();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingView();
                    }
                });
            }
        });
    }

    @Override
    protected PickShopEstateListAdapter getAdapter() {
        return new PickShopEstateListAdapter(mContext, mDatas);
    }

    @Override
    protected void doRequest() {
        // Non-empty data is appended to mDatas and shows the sort icon. Empty data on page 1
        // clears the list, hides the sort icon and shows the add icon. Either way, the add icon is
        // then shown or hidden by the cap.
        AppContext.getApi().getPickShopEstateList("NEW_HOUSE", new JsonCallback<PcikShopEstateListResponse>(PcikShopEstateListResponse.class) {
            @Override
            public void onSuccess(final PcikShopEstateListResponse response, Call call, Response r) {
                if (response.getData() != null && response.getData().size() > 0) {
                    checkAdapterLoadMoreStatus(0);
                    mDatas.addAll(response.getData());
                    getBaseTitleBar().setRightIcon1Button(R.mipmap.icon_paixu, PickShopEstateListActivity.this);
                } else {
                    if (mPage == 1) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // With nothing to sort, the sort icon is hidden.
                    getBaseTitleBar().btn_img_right_1.setVisibility(View.GONE);
                    getBaseTitleBar().setRightIcon2Button(R.mipmap.icon_add, PickShopEstateListActivity.this);
                    initAddEstate();
                }
                mAdapter.notifyDataSetChanged();
                // For example, 19 items keep the add icon and 20 items hide it.
                if (mDatas.size() < MAX_SELECT_COUNT) {
                    getBaseTitleBar().setRightIcon2Button(R.mipmap.icon_add, PickShopEstateListActivity.this);
                } else {
                    getBaseTitleBar().btn_img_right_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAfter(PcikShopEstateListResponse response, Exception e) {
                super.onAfter(response, e);
                // Runs after success or failure, so the pull-to-refresh indicator always stops.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_img_right_1:
                intent = new Intent(mContext, PickShopEstateSortActivity.class);
                // The sort screen reads this list back with getSerializableExtra, and "NEW_HOUSE"
                // makes it use the estate adapter and title.
                intent.putExtra(EXTRA_PICK_SHOP_ESTATE_LIST, mDatas);
                intent.putExtra(PickShopEstateSortActivity.EXTRA_TYPE, "NEW_HOUSE");
                startAnimationActivity(intent);
                break;
            case R.id.btn_img_right_2:
                // The insert screen gets the same list and type, keyed by the sort activity's
                // EXTRA_TYPE constant.
                intent = new Intent(mContext, PickShopEstateInsertActivity.class);
                intent.putExtra(EXTRA_PICK_SHOP_ESTATE_LIST, mDatas);
                intent.putExtra(PickShopEstateSortActivity.EXTRA_TYPE, "NEW_HOUSE");
                startAnimationActivity(intent);
                break;
            default:
                // Any other id, such as the left back button registered in initData, closes the
                // screen.
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    /**
     * Creates the 160×40 dp button only when it is null. It is centred at the bottom with an 80 dp
     * bottom margin, and its click opens the insert screen without passing the list or the type.
     */
    private void initAddEstate() {
        if (mBtnAddEstate == null) {
            mBtnAddEstate = new Button(mContext);

            mBtnAddEstate.setText("✚ 添加楼盘");
            mBtnAddEstate.setTextColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(160), DensityUtil.dip2px(40));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, DensityUtil.dip2px(80));
            mBtnAddEstate.setLayoutParams(params);

            mBtnAddEstate.setBackgroundResource(R.drawable.shape_red_rounded_30dp);
            mBtnAddEstate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, PickShopEstateInsertActivity.class);
                    startAnimationActivity(intent);
                }
            });

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the check avoids registering
        // twice. Unregistering waits for onDestroy, so the event the sort screen posts while this
        // screen is stopped still arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and only sets the flag; the actual reload waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // 25: 排序保存后发出的刷新事件
        if (event != null && Constants.EVENT_PICK_HOUSE_ESTATE_LIST_RELOAD == event.getEventType()) {
            isReLoadData = true;
        }
    }
}
