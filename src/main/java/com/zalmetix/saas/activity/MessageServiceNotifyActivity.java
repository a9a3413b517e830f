/*
 * Shows the service-notification list and opens a detail page for the entry whose button was
 * tapped. The first fetch runs shortly after startup. Each pull-to-refresh sends the id of the top
 * displayed entry. Every response is appended to mSourceDatas, and mDatas, the list the adapter
 * draws, is rebuilt from it in reverse order. After each request, success or failure, the refresh
 * indicator is hidden after a delay and a notify-update event is posted on the default EventBus.
 * Pull-to-refresh is switched off once a response brings fewer than 12 items.
 */
package com.zalmetix.saas.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageServiceNotifysAdapter;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.zalmetix.saas.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：服务通知
 */
public class MessageServiceNotifyActivity extends BaseBackMVCActivity implements PullRefreshLayout.OnRefreshListener {

    protected PullRefreshLayout mRecyclerRefreshLayout;
    private RecyclerView mRecyclerView;

    private MessageServiceNotifysAdapter mAdapter;
    /**
     * Every item received so far, in the order the responses delivered them. Each successful
     * response appends to it and nothing here clears it, so the displayed list is always rebuilt
     * from the full history.
     */
    private List<Notify<ServiceNotify>> mSourceDatas = new ArrayList<>();
    /**
     * Reversed copy of mSourceDatas. The adapter was built with this very list, so it is refilled
     * in place with clear and addAll; assigning a new list would leave the adapter drawing the old
     * one.
     */
    private List<Notify<ServiceNotify>> mDatas = new ArrayList<>();

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("服务通知");
        mRecyclerRefreshLayout = get(R.id.refreshlayout);
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(0);
        mRecyclerView = get(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MessageServiceNotifysAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first page is requested 100 ms later on the UI handler, with a null target id, so no
        // anchor item is sent.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessageNotifyList(DataBaseMessageType.NOTIFY.toString(), null);
            }
        }, 100);
    }


    @Override
    protected void initViewData() {

        // The tapped entry's detail-jump type decides the screen. The same type can lead to
        // different screens depending on which button was tapped; VISIT_DETAIL does so.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // This button always opens WebViewJsActivity with its title shown.
                    // VISIT_DETAIL gets an id-specific report URL. The other types map to fixed
                    // list URLs, and unknown types do nothing.
                    case R.id.tv_detail2:
                        Intent intent2;
                        switch (mDatas.get(position).getContent().getDetailJump().getDetailedType()) {
                            case VISIT_DETAIL:
                                intent2 = new Intent(mContext, WebViewJsActivity.class);
                                // URL is the report base plus the raw detailed id plus a trailing
                                // "&", e.g. base + "42" + "&".
                                intent2.putExtra("EXTRA_URL", AppConfig.SERVICE_NOTIFY_REPORT + mDatas.get(position).getContent().getDetailJump().getDetailedId() + "&");
                                intent2.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent2);
                                break;
                            case UNTRACK_CUSTOMER: //更多待跟进客户
                            case ALLOCATE_CUSTOMER: //更多待分配客户
                                intent2 = new Intent(mContext, WebViewJsActivity.class);
                                intent2.putExtra("EXTRA_URL", AppConfig.TASK_OBTAINCUSTOMER);
                                intent2.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent2);
                                break;
                            case ASSIGN_CUSTOMER:
                            case SEA_CUSTOMER: //更多共享客户跳转
                                intent2 = new Intent(mContext, WebViewJsActivity.class);
                                intent2.putExtra("EXTRA_URL", AppConfig.TASK_LOSTCUSTOMER);
                                intent2.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent2);
                                break;
                            case ENQUIRE_CUSTOMER:
                            case NOENQUIRE_CUSTOMER://更多询问的客户跳转
                                intent2 = new Intent(mContext, WebViewJsActivity.class);
                                intent2.putExtra("EXTRA_URL", AppConfig.TASK_CLUE);
                                intent2.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent2);
                                break;
                            // Has no body of its own and falls through to WAIT_GUEST, so both open
                            // the WITH_GUEST page.
                            case SEA_GUEST://待收大客

                            case WAIT_GUEST://待收大客
                                intent2 = new Intent(mContext, WebViewJsActivity.class);
                                intent2.putExtra("EXTRA_URL", AppConfig.WITH_GUEST);
                                intent2.putExtra("EXTRA_SHOW_TITLE", true);
                                startAnimationActivity(intent2);
                                break;
                            default:
                                break;
                        }

                        break;
                    // This button opens native detail screens for HOUSE and RENT, passing the id
                    // under "key_house_id". Other types open WebViewJsBridgesActivity without the
                    // show-title extra.
                    case R.id.tv_detail:
                        Intent intent;
                        switch (mDatas.get(position).getContent().getDetailJump().getDetailedType()) {
                            case HOUSE:
                                intent = new Intent(mContext, HouseEsfDetailActivity.class);
                                intent.putExtra("key_house_id", mDatas.get(position).getContent().getDetailJump().getDetailedId());
                                startAnimationActivity(intent);
                                break;
                            case CUSTOMER: //客户
                                intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                                // Builds base + "id=" + id + "&". VISIT_DETAIL below also inserts
                                // "fromPage=app&" after the id.
                                intent.putExtra("EXTRA_URL", AppConfig.WEB_CUSTOMER + "id=" + mDatas.get(position).getContent().getDetailJump().getDetailedId() + "&");
                                startAnimationActivity(intent);
                                break;
                            case ORDERDEAL: //成交
                                intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WEB_ORDERDEAL + "id=" + mDatas.get(position).getContent().getDetailJump().getDetailedId() + "&");
                                startAnimationActivity(intent);
                                break;
                            case VISIT_DETAIL: // 带看
                                intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WEB_VISIT_DETAIL + "id=" + mDatas.get(position).getContent().getDetailJump().getDetailedId() + "&fromPage=app&");
                                startAnimationActivity(intent);
                                break;
                            case RENT: //租赁详情
                                intent = new Intent(mContext, HouseRentDetailActivity.class);
                                intent.putExtra("key_house_id", mDatas.get(position).getContent().getDetailJump().getDetailedId());
                                startAnimationActivity(intent);
                                break;
                            case VISIT_APPROVAL_LIST: //带看审批
                                intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_APPROVAL);
                                startAnimationActivity(intent);
                                break;
                            // These three types, like unknown types, open nothing.
                            case OUTWAIT_HOUSE: //待上房源
                            case OUTWAIT_BACK:
                            case OUTWAIT_PASSED:
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        showRefreshing();
        // The anchor is the first displayed item, which after the reversal is the last item
        // received. If [A(id 1), B(id 2)] arrived, mDatas is [B, A] and "2" is sent. With an empty
        // list, null is sent, as on the first load.
        getMessageNotifyList(DataBaseMessageType.NOTIFY.toString(), mDatas.size() > 0 ? String.valueOf(mDatas.get(0).getId()) : null);
    }

    private void getMessageNotifyList(String mType, String mTargetId) {
        AppContext.getApi().getMessageNotifyList(mType, mTargetId, null, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // Parses the raw body into a typed response holding Notify<ServiceNotify> items
                // through a Gson TypeToken.
                MessageNotifyListResponse<ServiceNotify> messageNotifyListResponse = new Gson().fromJson(body, new TypeToken<MessageNotifyListResponse<ServiceNotify>>() {
                }.getType());
                // A null or empty data list takes the else branch: refresh is disabled and the
                // empty view is shown.
                if (messageNotifyListResponse.getData() != null && messageNotifyListResponse.getData().size() > 0) {
                    mSourceDatas.addAll(messageNotifyListResponse.getData());
                    mDatas.clear();
                    mDatas.addAll(mSourceDatas);
                    // Reversal puts the most recently received items at the top of the displayed
                    // list.
                    Collections.reverse(mDatas);
                    // Stacking from the end anchors the list at its bottom. It is applied only
                    // when more than two items are shown and is never turned back off.
                    if (mDatas.size() > 2) {
                        //滚动至最新
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.setStackFromEnd(true);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Passes this response's item count, not the total, so a short page disables
                    // refresh even when many items are already shown.
                    checkAdapterLoadMoreStatus(messageNotifyListResponse.getData().size());
                } else {
                    checkAdapterLoadMoreStatus(0);

                    // The empty view is attached to the RecyclerView's parent so it can take the
                    // list's place.
                    mAdapter.setEmptyView(R.layout.view_empty_layout, (ViewGroup) mRecyclerView.getParent());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Posted in onAfter, so the event fires and the refresh indicator is hidden whether
                // the request succeeds or fails.
                closeRefreshing();
                // Reached after success and failure alike. On success closeRefreshing has already
                // been scheduled once by checkAdapterLoadMoreStatus, so two delayed hides are
                // queued.
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Registered as the title bar's back-button listener, so a tap finishes the activity.
        finishAnimationActivity();
    }

    /**
     * 检查adapter加载更多的状态
     */
    private void checkAdapterLoadMoreStatus(int size) {
        // A page of 12 or more keeps pull-to-refresh enabled; 11 or fewer, including the 0 passed
        // for an empty response, turns it off for the rest of this screen.
        if (size < 12) {
            mRecyclerRefreshLayout.setCanRefresh(false);
        }
        closeRefreshing();
    }

    public void showRefreshing() {
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        mRecyclerRefreshLayout.setRefreshing(true);
    }

    public void closeRefreshing() {
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        // Hides the indicator one second later rather than at once, so it stays visible for at
        // least that long after a request ends.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_service_notify;
    }
}
