/*
 * Sets up the push SDK for the app. preInit passes the app key and channel. init passes the full
 * credentials, obtains the PushAgent, sets the resource package, installs logging handlers through
 * pushSetting, registers for a device token, and runs a main-process-only step. Both the handlers
 * and the register callback defer to the SDK's default behaviour and only add log lines under TAG.
 */
package com.zalmetix.saas.service;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class PushHelper {
    /**
     * The shared log tag for every message this class writes.
     */
    public static final String TAG = "PushHelper";

    /**
     * 预初始化
     *
     * @param context
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Umeng");
    }

    /**
     * init为初始化函数
     *
     * @param context
     */
    public static void init(Context context) {
        // 参数一：当前上下文context；
        // 参数二：应用申请的Appkey；
        // 参数三：渠道名称；
        // 参数四：设备类型，UMConfigure.DEVICE_TYPE_PHONE表示手机；
        // 参数五：Push推送业务的secret
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Tells the SDK which package to look up its resources in.
        mPushAgent.setResourcePackageName("com.zalmetix.saas");
        // Handlers are installed before register is called, so messages delivered after
        // registration already go through them.
        pushSetting(context);

        // 注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The token is only logged here and is not stored by this class.
                Log.i(TAG, "deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                // The failure is logged and nothing is retried here.
                Log.e(TAG, "register failed! code:" + code + ",desc:" + desc);
            }
        });

        // 仅在主进程中执行
        if (UMUtils.isMainProgress(context)) {
            registerDevicePush(context);
        }
    }

    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        // 设置通知栏显示的通知条数
        mPushAgent.setDisplayNotificationNumber(0);

        // 通知消息和自定义消息的处理，均沿用父类的处理方式并记录日志
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Calling super first keeps the SDK's default notification handling; the raw
                // message JSON is then logged.
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Returns the SDK's default notification unchanged, so no custom layout is
                // applied.
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // Custom messages also get default handling first, then logging.
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }

        });

        // 通知的点击处理，均沿用父类的处理方式并记录日志
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Each click handler runs the default action before logging, so logging cannot
                // block opening, launching or dismissing.
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(final Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });

    }

    /**
     * 主进程中的设备推送相关处理，当前为空
     */
    private static void registerDevicePush(Context context) {
    }
}
