/*
 * Shows the order-helper notification feed as a list and lets the user act on each approval card.
 * The feed is fetched once after a short delay at startup and again on each pull-to-refresh. Every
 * response is appended to mSourceDatas, and mDatas, the list the adapter draws, is rebuilt as a
 * reversed copy of it. Button taps on a card either open a detail page in WebViewJsActivity, when
 * the current user submitted the request, or send an approve or reject to the server through
 * loadReturn. loadReturn then updates that row in place and posts an update event.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageOrdersAdapter;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.MessageNotifyListResponse;
import com.zalmetix.saas.entity.MessageOrderResponse;
import com.zalmetix.saas.entity.push.ApprovalHandleReqVo;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Order;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.zalmetix.saas.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MessageOrderActivity extends BaseBackMVCActivity implements PullRefreshLayout.OnRefreshListener {
    private MessageOrdersAdapter mAdapter;
    private RecyclerView mRecyclerView;
    protected PullRefreshLayout mRecyclerRefreshLayout;
    /**
     * Holds every fetched row in the order the server returned it. Nothing here clears it, so each
     * refresh adds to what is already there.
     */
    private List<Notify<Order>> mSourceDatas = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled rather than
     * replaced. Click positions index into it directly.
     */
    private List<Notify<Order>> mDatas = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_order;
    }

    @Override
    protected void initView() {
        // Passing this as the listener sends back-button taps to onNoDoubleClick, which closes the
        // screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("工作助手");
        mRecyclerRefreshLayout = (PullRefreshLayout) get(R.id.refreshlayout);
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(0);
        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessageOrdersAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Positions passed here are adapter positions, and the handlers use them to index mDatas.
        // Each tappable view id has its own handler.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                switch (v.getId()) {
                    case R.id.tv_agree:
                        agreeData(position);
                        break;
                    case R.id.tv_dated:
                        datedData(mDatas.get(position));
                        break;
                    case R.id.tv_type:
                        typeData(mDatas.get(position));
                        break;
                    case R.id.tv_return:
                        returnData(position);
                        break;
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        // The first load is delayed 200 ms and sends no lastId. Later loads from onRefresh send an
        // anchor id instead.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessageNotifyList(DataBaseMessageType.ORDER_HELPER.toString(), null);
            }
        }, 200);
    }

    /**
     * Opens a detail page only for a card the current user submitted with receiver type 1. Other
     * cards, and any request status other than 1, 5 or 6, do nothing here.
     */
    private void datedData(Notify<Order> data) {
        if (data.getContent().getSubmitUserId().equals(UserCacheUtil.getUserId()) && data.getReceiverType() == 1) {
            if (data.getContent().getRequestStatus() == 1) {
                // processType 0 uses the VISIT base URL, and any other process type uses
                // VISITCODE. Either way the detailedId is appended, followed by "&".
                if (data.getContent().getProcessType() == 0) {
                    Intent intent = new Intent(mContext, WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.VISIT + data.getContent().getDetailJump().getDetailedId() + "&");
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    startAnimationActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.VISITCODE + data.getContent().getDetailJump().getDetailedId() + "&");
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    startAnimationActivity(intent);
                }
            } else if (data.getContent().getRequestStatus() == 5) {
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.VISITCODE + data.getContent().getDetailJump().getDetailedId() + "&");
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
            } else if (data.getContent().getRequestStatus() == 6) {
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                // Status 6 uses the VISIT base with an extra type=2 parameter. agreeData builds
                // the same URL for status 6.
                intent.putExtra("EXTRA_URL", AppConfig.VISIT + data.getContent().getDetailJump().getDetailedId() + "&type=2&");
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
            }
        }
    }

    /**
     * Left empty, so taps on tv_type have no effect.
     */
    private void typeData(Notify<Order> data) {

    }

    /**
     * For the submitter's own card, a status of 1 or 2 opens the VISIT page and 6 opens the type=2
     * page. Any other card is approved on the server through loadReturn.
     */
    private void agreeData(int position) {
        Notify<Order> notify = mDatas.get(position);
        if (notify.getContent().getSubmitUserId().equals(UserCacheUtil.getUserId()) && notify.getReceiverType() == 1) {
            if (notify.getContent().getRequestStatus() == 2 || notify.getContent().getRequestStatus() == 1) {
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.VISIT + notify.getContent().getDetailJump().getDetailedId() + "&");
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
            } else if (notify.getContent().getRequestStatus() == 6) {
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.VISIT + notify.getContent().getDetailJump().getDetailedId() + "&type=2&");
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
            }
        } else {
            // Action code 1 is approve, sent with an empty message. showAddressDialog sends code
            // 2, reject, with the typed reason.
            loadReturn(1, position, "");
        }
    }

    /**
     * For the submitter's own card, statuses 1, 2 and 6 all open the VISITCODE page. Any other
     * card opens the reject-reason dialog instead of sending a request right away.
     */
    private void returnData(int position) {
        Notify<Order> notify = mDatas.get(position);
        if (notify.getContent().getSubmitUserId().equals(UserCacheUtil.getUserId()) && notify.getReceiverType() == 1) {
            if (notify.getContent().getRequestStatus() == 2 || notify.getContent().getRequestStatus() == 1 || notify.getContent().getRequestStatus() == 6) {
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.VISITCODE + notify.getContent().getDetailJump().getDetailedId() + "&");
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
            }
        } else {
            showAddressDialog(position);
        }
    }

    /**
     * Sends ApprovalHandleReqVo(action code, row id, message) as JSON to makeOrder. position is
     * read again when the callback runs, so it must still point at the same row in mDatas.
     */
    private void loadReturn(int id, int position, String msg) {
        int dataId = mDatas.get(position).getId();
        String json = GsonUtils.toJson(new ApprovalHandleReqVo(id, dataId, msg));
        showLoadingView();
        AppContext.getApi().makeOrder(json, new JsonCallback(MessageOrderResponse.class) {
            @Override
            public void onSuccess(Object orderResponse, Call call, Response response) {
                MessageOrderResponse data = (MessageOrderResponse) orderResponse;
                // The row is updated only when the body, its data and its state are all non-null
                // and isSuccess is true. Any other result shows a failure toast that depends on
                // the action code.
                if (data != null && data.getData() != null && data.getData().getState() != null && data.isSuccess()) {
                    // For a reject, the row is always marked REJECT locally, whatever state the
                    // server returns, with the date that its 已驳回 line shows.
                    if (id == 2) {
                        mDatas.get(position).getContent().setApprovalState(ApprovalState.REJECT);
                        mDatas.get(position).getContent().setCurrentUserAdoptDate(DateUtil.getNowDates());
                        mDatas.get(position).getContent().setAdoptDate(DateUtil.getNowDates());
                    } else {
                        // Example: an approve that returns "ADOPT" sets the row to ADOPT, stamps
                        // both dates with now, and marks the current user's own state ADOPT. All
                        // five listed states set the user's state to ADOPT. A state string not
                        // listed changes nothing, but the row is still redrawn and the event is
                        // still posted.
                        switch (data.getData().getState()) {
                            case "ADOPT":
                                mDatas.get(position).getContent().setApprovalState(ApprovalState.ADOPT);
                                mDatas.get(position).getContent().setCurrentUserAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setCurrentUserApprovalState(ApprovalState.ADOPT);
                                break;
                            case "REJECT":
                                mDatas.get(position).getContent().setApprovalState(ApprovalState.REJECT);
                                mDatas.get(position).getContent().setCurrentUserAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setCurrentUserApprovalState(ApprovalState.ADOPT);
                                break;
                            case "CANCEL":
                                mDatas.get(position).getContent().setApprovalState(ApprovalState.CANCEL);
                                mDatas.get(position).getContent().setCurrentUserAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setCurrentUserApprovalState(ApprovalState.ADOPT);
                                break;
                            case "DELETE":
                                mDatas.get(position).getContent().setApprovalState(ApprovalState.DELETE);
                                mDatas.get(position).getContent().setCurrentUserAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setCurrentUserApprovalState(ApprovalState.ADOPT);
                                break;
                            case "WAIT_APPROVAL":
                                mDatas.get(position).getContent().setApprovalState(ApprovalState.WAIT_APPROVAL);
                                mDatas.get(position).getContent().setCurrentUserAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setAdoptDate(DateUtil.getNowDates());
                                mDatas.get(position).getContent().setCurrentUserApprovalState(ApprovalState.ADOPT);
                                break;
                        }
                    }
                    // Only the touched row is rebound, so the rest of the list keeps its scroll
                    // and bindings.
                    mAdapter.notifyItemChanged(position);
                    // Broadcasts EVENT_MESSAGE_NOTIFY_UPDATE on the default EventBus to any
                    // subscriber.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
                } else {
                    if (id == 2) {
                        //驳回
                        ToastUtil.showTextToast("驳回失败");
                    } else if (id == 1) {
                        ToastUtil.showTextToast("同意失败");
                    }
                }
            }

            @Override
            public void onAfter(Object responses, Exception e) {
                super.onAfter(responses, e);
                // The loading view shown before the request is hidden here, not in onSuccess, so
                // the failure branches also rely on this callback to clear it.
                hideLoadingView();
            }
        });
    }

    /**
     * Dialog that collects a reject reason for the row at position. Confirming it sends action
     * code 2 through loadReturn.
     */
    private void showAddressDialog(int position) {
        new CommonDialog(mContext, R.layout.dialog_add_tag) {
            @Override
            public void convert(DialogViewHolder holder) {
                // Title reads "reject reason" and the input hint reads "please enter a reject
                // reason".
                holder.setText(R.id.tv_title, "驳回理由")
                        .setEditHint(R.id.et_company, "请输入驳回理由")
                        .setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The reason is trimmed and sent even when empty. The dialog
                                // closes right after the request starts, without waiting for the
                                // result.
                                String inputtedText = ((EditText) holder.getView(R.id.et_company)).getText().toString().trim();
                                loadReturn(2, position, inputtedText);
                                dismiss();
                            }
                        });
            }
        }.setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromFadeInFadeOut()
                .showDialog();
    }

    /**
     * Opens a full-screen preview of imgs in LookImageActivity. Each image gets a start rectangle
     * taken from the on-screen list item at the same index.
     */
    private void imageBrower(LinearLayoutManager mLayoutManager, List<String> imgs) {
        // A null or empty list opens nothing.
        if (imgs == null || imgs.size() <= 0) return;
        //需要预览的图片
        List<ImagePreviewBean> imageInfo = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            imageInfo.add(new ImagePreviewBean(imgs.get(i)));
        }
        //设置图片的显示位置
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        // Image i is paired with adapter position i, starting at the first visible item. Images
        // before that index keep whatever bounds ImagePreviewBean starts with.
        for (int i = firstItem; i < imageInfo.size(); i++) {
            View view = mLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (view != null) {
                ImageView ivItem = view.findViewById(R.id.iv_image);
                ivItem.getGlobalVisibleRect(bounds);
            }
            // When the item isn't laid out, an empty Rect is stored so every visited image still
            // gets bounds.
            imageInfo.get(i).setBounds(bounds);
        }
        // The preview always starts at the first image, with a dot page indicator.
        GPreviewBuilder.from((Activity) mContext)
                .to(LookImageActivity.class)
                .setData(imageInfo)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    protected void initData() {

    }

    /**
     * The anchor is the id of mDatas[0], which after the reversal is the last row in mSourceDatas.
     * Example: source [a(10), b(9)] gives mDatas [b, a] and lastId "9".
     */
    @Override
    public void onRefresh() {
        showRefreshing();
        getMessageNotifyList(DataBaseMessageType.ORDER_HELPER.toString(), mDatas.size() > 0 ? String.valueOf(mDatas.get(0).getId()) : null);
    }

    // 获取消息列表
    private void getMessageNotifyList(String tag, String lastId) {
        AppContext.getApi().getMessageNotifyList(tag, lastId, null, new StringCallback() {

            @Override
            public void onSuccess(String responses, Call call, Response response) {
                MessageNotifyListResponse<Order> resp = new Gson().fromJson(responses, new TypeToken<MessageNotifyListResponse<Order>>() {
                }.getType());
                // A null or empty page turns refresh off and installs the empty view. Rows already
                // loaded stay in mDatas.
                if (resp.getData() != null && resp.getData().size() > 0) {

                    // New rows are appended to the source list, then the whole displayed list is
                    // rebuilt from it and reversed. The first row ever received therefore ends up
                    // last.
                    mSourceDatas.addAll(resp.getData());
                    mDatas.clear();
                    mDatas.addAll(mSourceDatas);
                    Collections.reverse(mDatas);
                    // With more than two rows the list stacks from the end, so it opens at the
                    // bottom, where the earliest-received rows sit. The flag is never reset to
                    // false here.
                    if (mDatas.size() > 2) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.setStackFromEnd(true);
                    }
                    mAdapter.notifyDataSetChanged();

                    // The row count of this response alone, not the total, decides whether refresh
                    // stays enabled.
                    checkAdapterLoadMoreStatus(resp.getData().size());

                } else {
                    checkAdapterLoadMoreStatus(0);
                    mAdapter.setEmptyView(R.layout.view_empty_layout, (ViewGroup) mRecyclerView.getParent());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(String responses, Exception e) {
                super.onAfter(responses, e);
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    /**
     * A response with fewer than 12 rows turns pull-to-refresh off for the rest of this screen,
     * and no code here turns it back on. Example: 5 rows disables it, while 12 leaves it enabled.
     */
    private void checkAdapterLoadMoreStatus(int pageSize) {
        if (pageSize < 12) {
            mRecyclerRefreshLayout.setCanRefresh(false);
        }
        closeRefreshing();
    }

    public void showRefreshing() {
        // Returns quietly if called before initView has found the layout.
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        mRecyclerRefreshLayout.setRefreshing(true);
    }
    /**
     * Stops the indicator after a 1000 ms delay. It is reached through checkAdapterLoadMoreStatus
     * and again through onAfter, so one load can schedule it twice.
     */
    public void closeRefreshing() {
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
