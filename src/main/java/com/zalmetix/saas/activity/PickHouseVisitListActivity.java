/*
 * Lists visitor records for the customerAuthId passed in, under a header of three radio tabs (all,
 * callable, my customers) whose labels carry totals from a separate count request. initViewData
 * wires the header and the per-row buttons and fetches the counts once. Each category switch
 * clears mDatas, stores the category in mType and refreshes, and doRequest then loads the current
 * page for mType and appends its rows. Tapping a row opens either a web detail page for an
 * existing customer or PickHouseVisitDetailActivity with the visitor bean.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickHouseVisitAdapter;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.entity.PcikHouseVisitBean;
import com.zalmetix.saas.entity.PickHouseVisitCountResponse;
import com.zalmetix.saas.entity.PickHouseVisitListResponse;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 访客记录
 */
public class PickHouseVisitListActivity extends BaseListActivity<PickHouseVisitAdapter, PcikHouseVisitBean> {
    /**
     * Starts this screen for the given id and plays a slide-in animation; the cast means context
     * must be an Activity, otherwise a ClassCastException follows right after the start.
     */
    public static void actionStart(Context context, Integer customerAuthId) {
        Intent intent = new Intent(context, PickHouseVisitListActivity.class);
        intent.putExtra("customerAuthId", customerAuthId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    private View mTopView;
    private int mCustomerAuthId;
    /**
     * The category sent with each list request is 1 for all, 2 for callable and 3 for my
     * customers, matching rb_1 to rb_3; it starts at 1.
     */
    private int mType = 1;

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("访客记录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including on return from the edit or detail screens, so
        // subscribers listening for the pick-house tab can reload.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
    }

    @Override
    protected void initViewData() {
        // A missing extra gives 0, which is then sent as the id in both the count and the list
        // requests.
        mCustomerAuthId = getIntent().getIntExtra("customerAuthId", 0);
        setEmptyMsg("暂无访客记录\n快去推广你的店铺，创作挑房进行推广吧");
        setEmptyResource(R.mipmap.icon_keyuanxiangqing_kong);
        mTopView = getLayoutInflater().inflate(R.layout.view_pick_house_visit_list_header, (ViewGroup) mRecyclerView.getParent(), false);
        ((RadioGroup) mTopView.findViewById(R.id.rg_category)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The old category's rows are dropped and the adapter is told at once, so stale
                // rows are not shown while the new category loads.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                switch (checkedId) {
                    case R.id.rb_1:
                        mType = 1;
                        break;
                    case R.id.rb_2:
                        mType = 2;
                        break;
                    case R.id.rb_3:
                        mType = 3;
                        break;
                }
                // mType is set before this so that doRequest, which reads mType, fetches the newly
                // chosen category.
                onRefresh();
            }
        });
        setShowTopLayout(mTopView, true);
        // Counts are fetched only here, once per creation, so the tab labels do not change on list
        // refresh or on resume.
        getPickHouseVisitCount(mTopView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_to_customer:
                        Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE + "nickName=" + mDatas.get(position).getCustomerName() +
                                "&avatarUrl=" + mDatas.get(position).getAvatarPath() +
                                "&wechatCustomerId=" + mDatas.get(position).getCustomerId() +
                                "&cellphone=" + mDatas.get(position).getCellphone() + "&");
                        startAnimationActivity(intent);
                        break;
                    case R.id.ll_copy_wechat:
                        // WeChat is opened with the customer name, as the detail screen does for
                        // visitor beans.
                        WxShareAndLoginUtils.openWeChat(mContext, mDatas.get(position).getCustomerName());
                        break;
                    case R.id.ll_call:
                        TDevice.openDial(mContext, mDatas.get(position).getCellphone());
                        break;
                    case R.id.ll_follow:
                        Intent intentFollow = new Intent(mContext, CustomerEditFollowRecordActivity.class);
                        // Follow-up editing is keyed by getCustomerId, whereas the request form
                        // below uses getMyCustomerId.
                        intentFollow.putExtra("EXTRA_CUSTOMER_ID", mDatas.get(position).getCustomerId());
                        startAnimationActivity(intentFollow);
                        break;
                    case R.id.ll_request:
                        CustomerListBean customerListBean = new CustomerListBean();
                        PcikHouseVisitBean pcikHouseBean = mDatas.get(position);
                        // The bean is built by hand from the visitor row so the web edit page
                        // receives the customer-record id, name and phone under
                        // EXTRA_CUSTOMER_LIST_BEAN.
                        customerListBean.setCustomerId(pcikHouseBean.getMyCustomerId());
                        customerListBean.setCustomerName(pcikHouseBean.getCustomerName());
                        customerListBean.setCustomerCellphone(pcikHouseBean.getCellphone());
                        Intent intentRuquest = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intentRuquest.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                        intentRuquest.putExtra("EXTRA_CUSTOMER_LIST_BEAN", customerListBean);
                        startAnimationActivity(intentRuquest);
                        break;
                }
            }
        });
    }


    @Override
    protected PickHouseVisitAdapter getAdapter() {
        return new PickHouseVisitAdapter(mContext, mDatas, true);
    }

    private void getPickHouseVisitCount(View rgCategory) {
        AppContext.getApi().getPickHouseVisitCount(mCustomerAuthId, null, new JsonCallback<PickHouseVisitCountResponse>(PickHouseVisitCountResponse.class) {
            @Override
            public void onSuccess(PickHouseVisitCountResponse data, Call call, Response response) {
                PickHouseVisitCountResponse pickHouseVisitCountResponse = (PickHouseVisitCountResponse) data;
                // Labels are left unchanged when the response has no data; otherwise a total of
                // 12, for example, renders as "全部(12)".
                if (pickHouseVisitCountResponse.getData() != null) {
                    ((RadioButton) rgCategory.findViewById(R.id.rb_1)).setText("全部(" + pickHouseVisitCountResponse.getData().getCount() + ")");
                    ((RadioButton) rgCategory.findViewById(R.id.rb_2)).setText("可致电(" + pickHouseVisitCountResponse.getData().getCellphoneCount() + ")");
                    ((RadioButton) rgCategory.findViewById(R.id.rb_3)).setText("我的客户(" + pickHouseVisitCountResponse.getData().getMyCustomerCount() + ")");
                }
            }
        });
    }


    private void getPickHouseVisitList(int type) {
        AppContext.getApi().getPickHouseVisitList(mCustomerAuthId, mPage, type, null, new JsonCallback<PickHouseVisitListResponse>(PickHouseVisitListResponse.class) {
            @Override
            public void onSuccess(PickHouseVisitListResponse data, Call call, Response response) {
                PickHouseVisitListResponse pickHouseVisitListResponse = (PickHouseVisitListResponse) data;
                if (pickHouseVisitListResponse.getData() != null && pickHouseVisitListResponse.getData().getList() != null) {
                    // Called before the new rows are added, with the next page number and this
                    // page's size, so the adapter can judge whether more pages follow; a missing
                    // list reports 0 instead.
                    checkAdapterLoadMoreStatus(mPage + 1, pickHouseVisitListResponse.getData().getList().size());
                    // Rows are appended to what mDatas already holds; the category listener
                    // empties it before switching.
                    mDatas.addAll(pickHouseVisitListResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(PickHouseVisitListResponse t, Exception e) {
                super.onAfter(t, e);
                // Placed in onAfter rather than onSuccess so the refresh indicator is closed
                // whatever the outcome of the request.
                closeRefreshing();
            }
        });
    }

    @Override
    protected void doRequest() {
        getPickHouseVisitList(mType);
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            // The only click registered here is the title bar back button, so any click closes the
            // screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Rows for visitors without WeChat authorization open nothing.
        if (!mDatas.get(position).isWechatAuthed()) {
            return;
        }
        if (mDatas.get(position).isMyCustomer()) {
            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
            // Existing customers go to the web detail page keyed by their customer-record id.
            intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE_DETAIL + mDatas.get(position).getMyCustomerId() + "&");
            startAnimationActivity(intent);
        } else {
            Intent intent = new Intent(mContext, PickHouseVisitDetailActivity.class);
            // Other visitors open the native detail screen with only the visitor bean, which gives
            // it just the trajectory tab.
            intent.putExtra(PickHouseVisitDetailActivity.EXTRA_PICK_HOUSE_CUSTOMER_BEAN, mDatas.get(position));
            startAnimationActivity(intent);
        }
    }
}
