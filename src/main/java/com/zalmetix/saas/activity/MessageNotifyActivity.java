/*
 * Lists the user's notification messages with pull-to-refresh and load-more, paging by message id.
 * A refresh calls getMessageNotifyLists with no cursor and replaces mDatas, while load-more passes
 * the id of the last loaded message and appends. NotifyAdapter reads mDatas directly and binds
 * each row's kind label, title, time and unread dot, and a tap opens the screen for that kind
 * through intentFor. The first load starts from autoRefresh in initData, and back closes the
 * screen through onNoDoubleClick.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.delegate.HomeMyMsgNotifyFragmentDelegate;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息提醒: every message of the user, newest first, 12 a page by the id of the last one shown
 * (getMessageNotifyLists without a type). A message opens the screen of its kind.
 */
public class MessageNotifyActivity extends BaseActivity<HomeMyMsgNotifyFragmentDelegate> implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private TextView mTvEmpty;
    private NotifyAdapter mAdapter;
    /**
     * Holds every loaded message in the order shown. Refresh, load-more and the adapter all use
     * it, and its last id is the cursor for the next page.
     */
    private final List<Notify<Object>> mDatas = new ArrayList<>();

    @Override
    protected Class<HomeMyMsgNotifyFragmentDelegate> getDelegateClass() {
        return HomeMyMsgNotifyFragmentDelegate.class;
    }

    @Override
    protected void initData() {
        // The activity is given as the back button's listener, and its onNoDoubleClick closes the
        // screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("消息提醒");
        refreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mTvEmpty = mViewDelegate.get(R.id.tv_empty);
        RecyclerView recyclerView = mViewDelegate.get(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NotifyAdapter();
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // autoRefresh runs onRefresh, which sends the first request; initData makes no other load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // An empty list sends no cursor, so load-more then works like a refresh and clears the
        // rows on success. Otherwise the last row's id, for example 1045, is sent as ltMessageId.
        loadData(mDatas.isEmpty() ? null : String.valueOf(mDatas.get(mDatas.size() - 1).getId()));
    }

    private void loadData(final String ltMessageId) {
        // A TypeToken is used because the response type is generic; a class literal would lose the
        // Object type argument when Gson parses it.
        AppContext.getApi().getMessageNotifyLists(null, ltMessageId, null,
                new JsonCallback<MessageNotifyListResponse<Object>>(new TypeToken<MessageNotifyListResponse<Object>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(MessageNotifyListResponse<Object> result, Call call, Response response) {
                        // A null cursor marks a refresh, which replaces the rows; with a cursor
                        // the page is appended.
                        if (ltMessageId == null) {
                            mDatas.clear();
                        }
                        List<Notify<Object>> list = result != null ? result.getData() : null;
                        if (list != null) {
                            mDatas.addAll(list);
                        }
                        // Fewer than 12 messages, or none, turn off load-more; for example, a page
                        // of 5 ends further loading.
                        if (list == null || list.size() < 12) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        mAdapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAfter(MessageNotifyListResponse<Object> result, Exception e) {
                        super.onAfter(result, e);
                        // A request without a cursor usually ends a refresh. If the layout is
                        // loading, which means a load-more was sent while the list was empty, the
                        // load-more indicator is stopped instead.
                        if (ltMessageId == null && !refreshLayout.isLoading()) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /** The screen that lists messages of this kind, or null for kinds without one. */
    private Intent intentFor(DataBaseMessageType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case NOTIFY:
                return new Intent(mContext, MessageServiceNotifyActivity.class);
            case ORDER_HELPER:
                return new Intent(mContext, MessageOrderActivity.class);
            case NEW_ORDER_NOTICE:
                return new Intent(mContext, MessageCongratulationsActivity.class);
            case APPROVAL:
                return new Intent(mContext, MessageApprovalNotifyActivity.class);
            case FOLLOWED:
                return new Intent(mContext, MessageFollowedNotifyActivity.class);
            case COMPANY_MASS:
                return new Intent(mContext, ServeWindowActivity.class);
            // A null kind and any kind not listed, such as VISIT_NOTICE, open nothing, so tapping
            // such a row does nothing.
            default:
                return null;
        }
    }

    /**
     * Gives the label shown in each row. Null and unlisted kinds fall back to the generic label,
     * so the type text is never empty.
     */
    private static String typeName(DataBaseMessageType type) {
        if (type == null) {
            return "消息";
        }
        switch (type) {
            case NOTIFY:
                return "服务通知";
            case ORDER_HELPER:
                return "工作助手";
            case NEW_ORDER_NOTICE:
                return "签约喜报";
            case APPROVAL:
                return "审批助手";
            case FOLLOWED:
                return "我关注的";
            case COMPANY_MASS:
                return "服务窗";
            case VISIT_NOTICE:
                return "访客提醒";
            default:
                return "消息";
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    /**
     * An inner class, not static, so it can read mDatas and call intentFor and
     * startAnimationActivity on this activity.
     */
    private class NotifyAdapter extends RecyclerView.Adapter<NotifyHolder> {
        @NonNull
        @Override
        public NotifyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NotifyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_notify, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NotifyHolder holder, int position) {
            // final so the click listener below captures this row's message. The listener is set
            // again on every bind, so a recycled view opens the kind of the row it now shows.
            final Notify<Object> notify = mDatas.get(position);
            holder.tvType.setText(typeName(notify.getMessageType()));
            holder.tvTitle.setText(notify.getTitle());
            holder.tvTime.setText(notify.getFormatPublishTime());
            holder.viewUnread.setVisibility(notify.isHasRead() ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = intentFor(notify.getMessageType());
                    if (intent != null) {
                        startAnimationActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Looks up its views once in the constructor, so binding only sets text and visibility.
     */
    private static class NotifyHolder extends RecyclerView.ViewHolder {
        final TextView tvType;
        final TextView tvTitle;
        final TextView tvTime;
        final View viewUnread;

        NotifyHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            viewUnread = itemView.findViewById(R.id.view_unread);
        }
    }
}
