/*
 * Shows signing-congratulation notices as a bottom-anchored list and previews a notice's
 * attachment image when it is tapped. getMessageNotifyList fetches one page, appends it to
 * mSourceDatas and rebuilds mDatas, the adapter's list, as a reversed copy. Pull-to-refresh asks
 * for the next page keyed on the top displayed item's id. Refresh is turned off once a page has
 * fewer than 12 items, and every request ends by hiding the spinner and posting
 * EVENT_MESSAGE_NOTIFY_UPDATE.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageCongratulationsAdapter;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.ServiceNotice;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.zalmetix.saas.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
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

public class MessageCongratulationsActivity extends BaseBackMVCActivity implements PullRefreshLayout.OnRefreshListener {
    /**
     * Read together with EXTRA_MESSAGE_POSITION to work out the first scroll position in
     * onSuccess.
     */
    public static final String EXTRA_MESSAGE_LISTSIZE = "EXTRA_MESSAGE_LISTSIZE";
    public static final String EXTRA_MESSAGE_POSITION = "EXTRA_MESSAGE_POSITION";

    protected PullRefreshLayout mRecyclerRefreshLayout;
    private MessageCongratulationsAdapter mAdapter;
    /**
     * Holds every page received so far, in arrival order; it is only appended to, never cleared.
     */
    private List<Notify<ServiceNotice>> mSourceDatas = new ArrayList<>();
    /**
     * This is the same list object the adapter was given, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<Notify<ServiceNotice>> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("签约喜报");

        mRecyclerRefreshLayout = (PullRefreshLayout) get(R.id.refreshlayout);
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(0);

        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessageCongratulationsAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void initData() {
        // A null last id asks for the first page.
        getMessageNotifyList(DataBaseMessageType.NEW_ORDER_NOTICE.toString(), null);/*签约喜报*/

    }

    @Override
    protected void initViewData() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> urls = new ArrayList<>();
                // Both item taps and child-view taps preview only the tapped notice's single
                // attachment url.
                urls.add(mDatas.get(position).getContent().getNoticeAttach());
                imageBrower((LinearLayoutManager) mRecyclerView.getLayoutManager(), urls);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> urls = new ArrayList<>();
                urls.add(mDatas.get(position).getContent().getNoticeAttach());
                imageBrower((LinearLayoutManager) mRecyclerView.getLayoutManager(), urls);
            }
        });
    }

    private void imageBrower(LinearLayoutManager layoutManager, List<String> urls) {
        if (urls == null || urls.size() <= 0) return;
        ArrayList<ImagePreviewBean> previewBeans = new ArrayList<>();

        for (int i = 0; i < urls.size(); i++) {
            ImagePreviewBean bean = new ImagePreviewBean(urls.get(i));
            previewBeans.add(bean);
        }

        int startItemPosition = layoutManager.findFirstVisibleItemPosition();
        //处理初始动画起始位置
        int i = startItemPosition;
        for (; i < previewBeans.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            // 如果启动GPreview后RecyclerView不足以显示现在所有的item数量，此时获取到的itemView为null
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_image);
                thumbView.getGlobalVisibleRect(bounds);
            }
            previewBeans.get(i).setBounds(bounds);
        }
        //打开预览
        GPreviewBuilder.from((Activity) mContext)
                .to(LookImageActivity.class)
                .setData(previewBeans)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    public void onRefresh() {
        showRefreshing();
        // Because mDatas is reversed, mDatas.get(0) is the last item appended to mSourceDatas, and
        // its id is sent as lastMessageId.
        getMessageNotifyList(DataBaseMessageType.NEW_ORDER_NOTICE.toString(), mDatas.size() > 0 ? String.valueOf(mDatas.get(0).getId()) : null);/*签约喜报*/
    }

    private void getMessageNotifyList(String type, String lastMessageId) {
        AppContext.getApi().getMessageNotifyList(type, lastMessageId, null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MessageNotifyListResponse<ServiceNotice> notifyListResponse = new Gson().fromJson(s, new TypeToken<MessageNotifyListResponse<ServiceNotice>>() {
                }.getType());
                // An empty or missing page turns refresh off through count 0 and shows the empty
                // layout, while mDatas keeps any earlier items.
                if (notifyListResponse.getData() == null || notifyListResponse.getData().size() <= 0) {
                    checkAdapterLoadMoreStatus(0);
                    mAdapter.setEmptyView(R.layout.view_empty_layout, (ViewGroup) mRecyclerView.getParent());
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                mSourceDatas.addAll(notifyListResponse.getData());
                // mDatas is rebuilt from the full history each time; for example, source [a,b]
                // plus a page [c] gives mDatas [c,b,a].
                mDatas.clear();
                mDatas.addAll(mSourceDatas);
                Collections.reverse(mDatas);
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).setStackFromEnd(true);
                //首次进入，开始聊天的位置就是调到最后一条，否则就按照上次的position位置开始
                if (getIntent().getIntExtra(EXTRA_MESSAGE_POSITION, 0) != 0) {
                    // LISTSIZE cancels out, so this reduces to mDatas.size() - position - 1; for
                    // example, size 12 and position 5 give 6. A position of 0 skips this block,
                    // and stackFromEnd then shows the end of the list.
                    int offsetTop = getIntent().getIntExtra(EXTRA_MESSAGE_LISTSIZE, 0) -
                            (getIntent().getIntExtra(EXTRA_MESSAGE_POSITION, 0) + 1)
                            + mDatas.size() - getIntent().getIntExtra(EXTRA_MESSAGE_LISTSIZE, 0);
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(offsetTop, 0);
                }
                mAdapter.notifyDataSetChanged();
                // The size of this page, not the running total, decides whether refresh stays on.
                checkAdapterLoadMoreStatus(notifyListResponse.getData().size());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Runs after success and after failure, so the posted event is sent once for every
                // request and the refresh indicator is always hidden.
                closeRefreshing();
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    /**
     * 根据返回的count值来确定是否关闭RecyclerRefreshLayout的刷新
     */
    private void checkAdapterLoadMoreStatus(int count) {
        // A page of fewer than 12 items is taken as the last one; once turned off, refresh is
        // never turned back on in this class.
        if (count < 12) {
            mRecyclerRefreshLayout.setCanRefresh(false);
        }
        closeRefreshing();
    }

    public void showRefreshing() {
        if (mRecyclerRefreshLayout == null) return;
        mRecyclerRefreshLayout.setRefreshing(true);
    }

    public void closeRefreshing() {
        if (mRecyclerRefreshLayout == null) return;
        // Delayed by 1000 ms, so the spinner stays visible for about a second after the reply
        // arrives.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_congratulations;
    }
}
