package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.MessageApprovalNotifyActivity;
import com.zalmetix.saas.activity.MessageCongratulationsActivity;
import com.zalmetix.saas.activity.MessageFollowedNotifyActivity;
import com.zalmetix.saas.activity.MessageNotifyActivity;
import com.zalmetix.saas.activity.MessageOrderActivity;
import com.zalmetix.saas.activity.MessageServiceNotifyActivity;
import com.zalmetix.saas.activity.WebViewActivity;
import com.zalmetix.saas.delegate.HomeMyMsgFragmentDelegate;
import com.zalmetix.saas.entity.MessageCountWithFirstResponse;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.Followed;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Order;
import com.zalmetix.saas.entity.push.ServiceNotice;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMyMsgFragment extends BaseFragment<HomeMyMsgFragmentDelegate> implements View.OnClickListener {
    private TextView mTvHomeMessage;

    public HomeMyMsgFragment() {
    }

    public static HomeMyMsgFragment newInstance() {
        return new HomeMyMsgFragment();
    }

    @Override
    protected Class<HomeMyMsgFragmentDelegate> getDelegateClass() {
        return HomeMyMsgFragmentDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setMessageView(TextView tvHomeMessage) {
        this.mTvHomeMessage = tvHomeMessage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEventBus) {
        if (baseEventBus == null)
            return;
        if (baseEventBus.getEventType() == Constants.EVENT_APPROVAL_HANDLE ||
                baseEventBus.getEventType() == Constants.EVENT_MESSAGE_NOTIFY_UPDATE ||
                baseEventBus.getEventType() == Constants.EVENT_UPDATE_BULLETIN ||
                baseEventBus.getEventType() == Constants.EVENT_UPDATE_HOME_TIP_MSG) {//刷新小红点

            mUiHandler.postDelayed(new Runnable() {//延时刷新消息
                @Override
                public void run() {
                    getCountNotReadWithFistData();
                }
            }, 300);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        initPHelper();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCacheData();
                getCountNotReadWithFistData();
            }
        }, 300);
    }

    private MessageCountWithFirstResponse.DataBean mMessageCountData;

    private void initCacheData() {
        mMessageCountData = UserCacheUtil.getPHelperMsg();
        if (mMessageCountData != null) {
            TLog.d("data==" + GsonUtils.toJson(mMessageCountData));
        }
        initMessage();
    }

    private void getCountNotReadWithFistData() {//获取消息数据
        AppContext.getApi().countNotReadWithFistData(new JsonCallback(MessageCountWithFirstResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                MessageCountWithFirstResponse messageCountResponse = (MessageCountWithFirstResponse) o;
                if (messageCountResponse == null || messageCountResponse.getData() == null) {
                    mMessageCountData = null;
                } else {
                    mMessageCountData = messageCountResponse.getData();
                    UserCacheUtil.setPHelperMsg(GsonUtils.toJson(mMessageCountData));
                }
                initMessage();
            }
        });
    }

    @Override
    public void fetchData() {
        super.fetchData();
    }


    private void initMessage() {//设置item和消息提示数
        setMessageTips(false, 0);
        if (mMessageCountData == null)
            return;
        //通知组
        Notify<ServiceNotify> serviceNotify = mMessageCountData.getNOTIFY().getV();
        if (mViewDelegate == null) {
            return;
        }
        setMeassgeItem(mViewDelegate.get(R.id.view_notify), false, R.mipmap.icon_notice, mMessageCountData.getNOTIFY().getK(), "服务通知", serviceNotify != null ? serviceNotify.getFormatPublishTime() : "", serviceNotify != null ? serviceNotify.getTitle() : "");

        //订单助手组
        Notify<Order> orderNotify = mMessageCountData.getORDER_HELPER().getV();
        setMeassgeItem(mViewDelegate.get(R.id.view_order), true, R.mipmap.icon_dingdanzhushou, mMessageCountData.getORDER_HELPER().getK(), "订单助手", orderNotify != null ? orderNotify.getFormatPublishTime() : "", orderNotify != null ? orderNotify.getTitle() : "");

        //签约喜报组
        Notify<ServiceNotice> newOrderNotify = mMessageCountData.getNEW_ORDER_NOTICE().getV();
        setMeassgeItem(mViewDelegate.get(R.id.view_cong), true, R.mipmap.icon_shouye_qianyuexibao, mMessageCountData.getNEW_ORDER_NOTICE().getK(), "签约喜报", newOrderNotify != null ? newOrderNotify.getFormatPublishTime() : "", newOrderNotify != null ? newOrderNotify.getTitle() : "");

        //审批助手
        Notify<Approval> approvalNotify = mMessageCountData.getAPPROVAL().getV();
        setMeassgeItem(mViewDelegate.get(R.id.view_approval), true, R.mipmap.icon_shenpi, mMessageCountData.getAPPROVAL().getK(), "审批助手", approvalNotify != null ? approvalNotify.getFormatPublishTime() : "", approvalNotify != null ? approvalNotify.getTitle() : "");

        //我关注的
        Notify<Followed> followedNotify = mMessageCountData.getFOLLOWED().getV();
        setMeassgeItem(mViewDelegate.get(R.id.view_followed), false, R.mipmap.icon_woguanzhude, mMessageCountData.getFOLLOWED().getK(), "我关注的", followedNotify != null ? followedNotify.getFormatPublishTime() : "", followedNotify != null ? followedNotify.getTitle() : "");
        mViewDelegate.get(R.id.view_followed).findViewById(R.id._view_line).setVisibility(View.GONE);
        //报备提醒
        if (mMessageCountData.getVISIT_NOTICE() != null && mMessageCountData.getVISIT_NOTICE().size() > 0) {
            for (int i = 0; i < mMessageCountData.getVISIT_NOTICE().size(); i++) {
                if (mMessageCountData.getVISIT_NOTICE().get(i).getV() != null && mMessageCountData.getVISIT_NOTICE().get(i).getV().getContent() != null) {
                    mMessageCountData.getVISIT_NOTICE().get(i).getV();
                }
            }
        }

        if (mMessageCountData.getNOTIFY().getK() > 0 || mMessageCountData.getORDER_HELPER().getK() > 0 || mMessageCountData.getNEW_ORDER_NOTICE().getK() > 0 || mMessageCountData.getAPPROVAL().getK() > 0 || mMessageCountData.getFOLLOWED().getK() > 0) {
            setMessageTips(true, 0);
        } else {
            setMessageTips(false, 0);
        }
    }

    private void setMessageTips(boolean isShow, int unread) {//设置消息提醒的小红点显示
        FrameLayout.LayoutParams layoutParams;
        if (unread > 0) {
            layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(15), DensityUtil.dip2px(15));
            if (mTvHomeMessage != null) {
                mTvHomeMessage.setText(String.valueOf(unread));
            }
        } else {
            layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
            if (mTvHomeMessage != null) {
                mTvHomeMessage.setText("");
            }
        }
        layoutParams.gravity = Gravity.RIGHT;

        int msgMargin = DensityUtil.dip2px(3);

        layoutParams.setMargins(0, msgMargin, DensityUtil.dip2px(3), 0);
        if (mTvHomeMessage != null) {
            mTvHomeMessage.setLayoutParams(layoutParams);
            mTvHomeMessage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    private void initPHelper() {//设置item和跳转
        View congView = mViewDelegate.get(R.id.view_cong);
        congView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageCongratulationsActivity.class));
            }
        });
        setMeassgeItem(congView, false, R.mipmap.icon_shouye_qianyuexibao, 0, "签约喜报", "", "暂无最新消息");
        View orderView = mViewDelegate.get(R.id.view_order);
        orderView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageOrderActivity.class));
            }
        });
        setMeassgeItem(orderView, false, R.mipmap.icon_notice, 0, "订单助手", "", "暂无最新消息");
        View notifyView = mViewDelegate.get(R.id.view_notify);
        notifyView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageServiceNotifyActivity.class));
            }
        });
        setMeassgeItem(notifyView, false, R.mipmap.icon_notice, 0, "服务通知", "", "暂无最新消息");
        View approvalView = mViewDelegate.get(R.id.view_approval);
        approvalView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageApprovalNotifyActivity.class));
            }
        });
        setMeassgeItem(approvalView, false, R.mipmap.icon_shenpi, 0, "审批助手", "", "暂无最新消息");
        View followedView = mViewDelegate.get(R.id.view_followed);
        followedView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startAnimationActivity(new Intent(getActivity(), MessageFollowedNotifyActivity.class));
            }
        });
        setMeassgeItem(followedView, false, R.mipmap.icon_woguanzhude, 0, "我关注的", "", "暂无最新消息");
    }

    private void setMeassgeItem(View itemView, boolean isCount, int typeIcon, int unreadCount, String type, String time, String title) {
        ((ImageView) itemView.findViewById(R.id.iv_type)).setImageResource(typeIcon);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(type);
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(time);
        ((TextView) itemView.findViewById(R.id.tv_desc)).setText(title);
        if (unreadCount > 0) {
            if (isCount) {
                ((TextView) itemView.findViewById(R.id.tv_count)).setText(String.valueOf(unreadCount));
                ((TextView) itemView.findViewById(R.id.tv_count)).setBackgroundResource(R.drawable.shape_e71421_msg_rounded_7dp);
                ((TextView) itemView.findViewById(R.id.tv_count)).setPadding(DensityUtil.dip2px(6), 0, DensityUtil.dip2px(6), 0);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
                layoutParams.gravity = Gravity.RIGHT;

                int msgMargin = DensityUtil.dip2px(3);
                layoutParams.setMargins(0, msgMargin, DensityUtil.dip2px(3), 0);
                itemView.findViewById(R.id.tv_count).setLayoutParams(layoutParams);
            }

            itemView.findViewById(R.id.tv_count).setVisibility(View.VISIBLE);
        } else {
            ((TextView) itemView.findViewById(R.id.tv_desc)).setHint("暂无最新消息");
            itemView.findViewById(R.id.tv_count).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_message) {//跳转消息提醒界面
            startAnimationActivity(new Intent(getContext(), MessageNotifyActivity.class));
        } else if (i == R.id.ll_deal_volume) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("EXTRA_ACTION", "HOUSER_PROPERTY");
            intent.putExtra("EXTRA_WEB_URL", AppConfig.HOUSER_PROPERTY);
            startAnimationActivity(intent);
        }
    }
}
