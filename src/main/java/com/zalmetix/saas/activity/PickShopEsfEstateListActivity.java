/*
 * Shows the shop's second-hand house entries (type "USED_HOUSE") fetched from the API, and lets
 * the user remove an entry, open its detail, open a sort screen or add more, up to
 * MAX_SELECT_COUNT. doRequest fills the inherited mDatas list and switches the title-bar icons and
 * the bottom add bar between the empty and non-empty states. A removal refreshes at once, while an
 * EventBus reload event only sets isReLoadData, and the next onResume performs the refresh after a
 * 500 ms delay. EventBus registration is made in onStart and removed in onDestroy.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickShopEsfEstateListAdapter;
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

public class PickShopEsfEstateListActivity extends BaseListActivity<PickShopEsfEstateListAdapter, PcikShopEstateListResponse.DataBean> {

    public static final String EXTRA_PICK_SHOP_ESTATE_LIST = "EXTRA_PICK_SHOP_ESTATE_LIST";

    /**
     * Cap on entries: it is shown in the empty message, passed to the insert screen and compared
     * with mDatas.size() to hide the add icon.
     */
    private static int MAX_SELECT_COUNT = 50;

    private Button mBtnAddEstate;

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isReLoadData is set by onMessageEvent, so returning from the insert or sort screen after
        // a reload event refreshes once; the flag is cleared inside the runnable before onRefresh,
        // so later resumes do not refresh again.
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
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("店铺二手房");
        // The add icon stays hidden until doRequest decides, from the loaded count, whether it may
        // show.
        getBaseTitleBar().btn_img_right_2.setVisibility(View.GONE);

    }

    @Override
    protected void initViewData() {
        // With the cap at 50 this reads "... 最多可添加50套二手房源".
        setEmptyMsg("你的店铺暂无二手房\n" + "你最多可添加" + MAX_SELECT_COUNT + "套二手房源");
        setEmptyResource(R.mipmap.icon_keyuanxiangqing_kong);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The child-click position indexes mDatas directly, and removal uses the entry's
                // estateId with the same "USED_HOUSE" type as the list request.
                PcikShopEstateListResponse.DataBean dataBean = (PcikShopEstateListResponse.DataBean) mDatas.get(position);
                AppContext.getApi().pickShopEstateRemove(dataBean.getEstateId(), "USED_HOUSE", new JsonCallback(BaseEntity.class) {
                    @Override
                    public void onSuccess(Object o, Call call, Response response) {
                        // Only a response code of 0 triggers a reload; any other code leaves the
                        // list unchanged, though the loading view is still hidden in onAfter.
                        if (((BaseEntity) o).getCode() == 0) {
                            onRefresh();
                        }
                    }

                    @Override
                    public void onAfter(Object o, Exception e) {
                        super.onAfter(o, e);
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
    protected PickShopEsfEstateListAdapter getAdapter() {
        return new PickShopEsfEstateListAdapter(mContext, mDatas);
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getPickShopEstateList("USED_HOUSE", new JsonCallback(PcikShopEstateListResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                PcikShopEstateListResponse pcikShopEstateListResponse = (PcikShopEstateListResponse) o;

                // A null or empty list is treated as "no entries", which switches the screen to
                // the empty layout.
                if (pcikShopEstateListResponse.getData() != null && pcikShopEstateListResponse.getData().size() > 0) {
                    checkAdapterLoadMoreStatus(0);
                    // Appends to whatever mDatas already holds rather than replacing it.
                    mDatas.addAll(pcikShopEstateListResponse.getData());
                    getBaseTitleBar().setRightIcon1Button(R.mipmap.icon_paixu, PickShopEsfEstateListActivity.this);
                    // false is passed to setShowBottomLayout, so the inflated add bar is not shown
                    // while entries exist.
                    initAddEsfButton(false);
                } else {
                    // Only the first page clears the list; an empty later page leaves loaded
                    // entries in place.
                    if (mPage == 1) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getBaseTitleBar().btn_img_right_1.setVisibility(View.GONE);
                    getBaseTitleBar().setRightIcon2Button(R.mipmap.icon_add, PickShopEsfEstateListActivity.this);
                    initAddEstate();
                    initAddEsfButton(true);
                }
                mAdapter.notifyDataSetChanged();
                // Runs after either branch and overrides the icon set above: with 50 entries the
                // add icon is hidden, with 49 or with 0 it is shown.
                if (mDatas.size() >= MAX_SELECT_COUNT) {
                    getBaseTitleBar().btn_img_right_2.setVisibility(View.GONE);
                } else {
                    getBaseTitleBar().setRightIcon2Button(R.mipmap.icon_add, PickShopEsfEstateListActivity.this);
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                // onAfter runs on success and on failure, so the refresh indicator is always
                // closed.
                closeRefreshing();
            }
        });
    }

    /**
     * Inflates a new bar on each call and replaces mBtnAddEstate with its button; init decides
     * whether setShowBottomLayout shows it (true only when the list is empty).
     */
    private void initAddEsfButton(boolean init) {
        View footer = getLayoutInflater().inflate(R.layout.view_pick_shop_esf_bottom_bar, (ViewGroup) mRecyclerView.getParent(), false);
        mBtnAddEstate = (Button) footer.findViewById(R.id.btn_add);
        mBtnAddEstate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, PickShopEstateInsertActivity.class);
                // The insert screen receives the current entries together with the cap, the same
                // extras the title-bar add icon sends.
                intent.putExtra(EXTRA_PICK_SHOP_ESTATE_LIST, mDatas);
                intent.putExtra("EXTRA_TYPE", "USED_HOUSE");
                intent.putExtra("EXTRA_SELECT_MAX_COUNT", MAX_SELECT_COUNT);
                startAnimationActivity(intent);
            }
        });
        setShowBottomLayout(footer, init);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // setLeftBackButton registered this activity as listener, so the back button falls into
        // the default case, and any other unlisted view also finishes the activity.
        switch (v.getId()) {
            case R.id.btn_img_right_1:
                Intent intent = new Intent(mContext, PickShopEstateSortActivity.class);
                intent.putExtra(EXTRA_PICK_SHOP_ESTATE_LIST, mDatas);
                intent.putExtra("EXTRA_TYPE", "USED_HOUSE");
                startAnimationActivity(intent);
                break;
            case R.id.btn_img_right_2:
                Intent intent2 = new Intent(mContext, PickShopEstateInsertActivity.class);
                intent2.putExtra(EXTRA_PICK_SHOP_ESTATE_LIST, mDatas);
                intent2.putExtra("EXTRA_TYPE", "USED_HOUSE");
                intent2.putExtra("EXTRA_SELECT_MAX_COUNT", MAX_SELECT_COUNT);
                startAnimationActivity(intent2);
                break;
            default:
                finishAnimationActivity();
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        Intent intent = new Intent(mContext, HouseEsfDetailActivity.class);
        // The detail screen gets the entry's estateId under "key_house_id".
        intent.putExtra("key_house_id", mDatas.get(position).getEstateId());
        startAnimationActivity(intent);
    }

    private void initAddEstate() {
        // Builds the fallback "add estate" button once
        if (mBtnAddEstate == null) {
            mBtnAddEstate = new Button(mContext);
            mBtnAddEstate.setText("✚ 添加楼盘");
            mBtnAddEstate.setTextColor(Color.parseColor("#FFFFFF"));
            // 160 x 40 dp converted to pixels, centred and aligned to the bottom with an 80 dp
            // bottom margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(160), DensityUtil.dip2px(40));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, DensityUtil.dip2px(80));
            mBtnAddEstate.setLayoutParams(params);
            mBtnAddEstate.setBackgroundResource(R.drawable.shape_red_rounded_30dp);
            mBtnAddEstate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Unlike the footer and title-bar paths, this click passes no current list,
                    // only the cap and type.
                    Intent intent = new Intent(mContext, PickShopEstateInsertActivity.class);
                    intent.putExtra("EXTRA_SELECT_MAX_COUNT", MAX_SELECT_COUNT);
                    intent.putExtra("EXTRA_TYPE", "USED_HOUSE");
                    startAnimationActivity(intent);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in one lifetime, and EventBus rejects a second register call
        // for the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps events arriving while the activity is stopped
        // behind the insert or sort screen, which is how the reload flag gets set.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event != null) {
            // Only the reload event type is handled; it delivers on the main thread and just marks
            // the list stale for onResume.
            switch (event.getEventType()) {
                case Constants.EVENT_PICK_HOUSE_ESTATE_LIST_RELOAD:
                    isReLoadData = true;
                    break;
            }

        }
    }
}
