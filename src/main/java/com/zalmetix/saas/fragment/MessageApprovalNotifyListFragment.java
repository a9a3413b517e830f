/*
 * Shows a paged list of approval messages for the one approval state that getInstance puts in the
 * arguments. doRequest picks the endpoint by state. Both callbacks hand their response to
 * showPage, which appends the rows that match the tab, records the last message id for the next
 * page and updates the load-more state. Each callback's onAfter, which also receives any
 * exception, closes the refresh indicator. The fragment stays on the EventBus from onCreate to
 * onDestroy, so a handled approval reloads the list. A row opens the detail screen with the
 * message and this tab's state.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.activity.MessageApprovalKeyDetailActivity;
import com.zalmetix.saas.adapter.MessageApprovalNotifyAdapter;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.ApprovalType;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One tab of 审批助手 (MessageApprovalNotifyActivity): WAIT_APPROVAL lists the approval messages
 * not handled yet, ALREADY_APPROVAL the handled ones (getMessageNotifyLists, APPROVAL, by approval
 * state, read or not), TRIGGERED the approvals the user submitted (triggeredApprovalMessage). Pages
 * go by the id of the last message fetched. A row opens MessageApprovalKeyDetailActivity.
 */
public class MessageApprovalNotifyListFragment extends BaseListFragment<MessageApprovalNotifyAdapter, Notify<Approval>> {
    /**
     * Key under which getInstance stores the state and onCreate reads it back.
     */
    private static final String ARG_APPROVAL_STATE = "ARG_APPROVAL_STATE";
    /**
     * Stays WAIT_APPROVAL when the arguments carry no state.
     */
    private ApprovalState mApprovalState = ApprovalState.WAIT_APPROVAL;

    /**
     * The state goes into the arguments Bundle as a Serializable, so it is still there when the
     * system recreates the fragment.
     */
    public static MessageApprovalNotifyListFragment getInstance(ApprovalState state) {
        MessageApprovalNotifyListFragment fragment = new MessageApprovalNotifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_APPROVAL_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both null checks keep the default when the fragment was created without getInstance.
        if (getArguments() != null && getArguments().getSerializable(ARG_APPROVAL_STATE) != null) {
            mApprovalState = (ApprovalState) getArguments().getSerializable(ARG_APPROVAL_STATE);
        }
        // EventBus throws on a second register of the same subscriber, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed fragment no longer receives reload
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** An approval was handled (event 4, from MessageApprovalRejectActivity and the detail): reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // A null mAdapter means the list is not built yet, so there is nothing to reload.
        if (event != null && event.getEventType() == Constants.EVENT_APPROVAL_HANDLE && mAdapter != null) {
            onRefresh();
        }
    }

    @Override
    protected MessageApprovalNotifyAdapter getAdapter() {
        // The adapter is given mDatas, the same list that showPage appends to, along with this
        // tab's state.
        MessageApprovalNotifyAdapter adapter = new MessageApprovalNotifyAdapter(getContext(), mDatas, mApprovalState);
        // The adapter's own callback leads to the same detail screen as onItemClick.
        adapter.setMessageApproval(new MessageApprovalNotifyAdapter.MessageApproval() {
            @Override
            public void onPositionData(Notify<Approval> notify, ApprovalType type) {
                openDetail(notify);
            }
        });
        return adapter;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    /** The id of the last message fetched, from which the next page starts; null for the first page. */
    private String mLastId;

    /**
     * mPage above 1 means a later page. The first page therefore always sends null, and an id left
     * over from an earlier list is ignored; on page 3, for example, the id saved from page 2 is
     * sent.
     */
    private String lastMessageId() {
        return mPage > 1 ? mLastId : null;
    }

    @Override
    protected void doRequest() {
        // TRIGGERED has its own endpoint, whose raw string body is parsed here. The waiting and
        // handled tabs share the approval list endpoint and are told apart only in showPage.
        if (mApprovalState == ApprovalState.TRIGGERED) {
            AppContext.getApi().triggeredApprovalMessage(lastMessageId(), new StringCallback() {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    // A body that Gson cannot parse is logged and leaves result null, which
                    // showPage treats as no more data.
                    MessageNotifyListResponse<Approval> result = null;
                    try {
                        result = new Gson().fromJson(body, new TypeToken<MessageNotifyListResponse<Approval>>() {
                        }.getType());
                    } catch (Exception e) {
                        TLog.e(e.toString());
                    }
                    showPage(result);
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    closeRefreshing();
                }
            });
        } else {
            // The APPROVAL type name and the paging id select the list; the same response feeds
            // both the waiting and the handled tabs.
            AppContext.getApi().getMessageNotifyLists(DataBaseMessageType.APPROVAL.toString(), lastMessageId(), null,
                    new JsonCallback<MessageNotifyListResponse<Approval>>(new TypeToken<MessageNotifyListResponse<Approval>>() {
                    }.getType()) {
                        @Override
                        public void onSuccess(MessageNotifyListResponse<Approval> result, Call call, Response response) {
                            showPage(result);
                        }

                        @Override
                        public void onAfter(MessageNotifyListResponse<Approval> result, Exception e) {
                            super.onAfter(result, e);
                            closeRefreshing();
                        }
                    });
        }
    }

    private void showPage(MessageNotifyListResponse<Approval> result) {
        // A null response or a null list counts as the end of the data.
        List<Notify<Approval>> list = result != null ? result.getData() : null;
        if (list != null) {
            // The page number only counts loads here; the request itself goes by message id.
            checkAdapterLoadMoreStatus(mPage + 1, list.size());
            for (Notify<Approval> notify : list) {
                // mLastId ends up as the id of the page's last message, even when that row is
                // filtered out, so the next request continues after everything fetched.
                mLastId = String.valueOf(notify.getId());
                // TRIGGERED keeps every row. Otherwise a row stays only when its waiting status
                // matches the tab. For a WAIT_APPROVAL message in the ALREADY_APPROVAL tab the
                // check is true == false, so the row is dropped; in the WAIT_APPROVAL tab it is
                // true == true, so the row is kept.
                if (mApprovalState == ApprovalState.TRIGGERED || (notify.getContent().getApprovalState() == ApprovalState.WAIT_APPROVAL) == (mApprovalState == ApprovalState.WAIT_APPROVAL)) {
                    mDatas.add(notify);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // A failed or unparsable response reports zero rows.
            checkAdapterLoadMoreStatus(0);
        }
    }

    private void openDetail(Notify<Approval> notify) {
        Intent intent = new Intent(getActivity(), MessageApprovalKeyDetailActivity.class);
        intent.putExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL, notify);
        // The detail screen gets this tab's state along with the message.
        intent.putExtra(MessageApprovalKeyDetailActivity.EXTRA_NOTIFY_APPROVAL_STATE, mApprovalState);
        startAnimationActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // mDatas holds only the rows kept by showPage, so position indexes the row shown.
        openDetail(mDatas.get(position));
    }

    @Override
    public void onNoDoubleClick(View v) {
    }
}
