/*
 * Stand-in for MessageReceiver of the Alibaba cloud push SDK (com.alibaba.sdk.android.push): the
 * BroadcastReceiver the app subclasses to get push events. It turns the push broadcasts
 * (com.alibaba.sdk.android.push.RECEIVE with a "type" extra, com.alibaba.push2.action.NOTIFICATION_OPENED
 * and NOTIFICATION_REMOVED) into the calls below; the extras it reads are title, summary,
 * content, messageId, extraMap (a JSON object), openType, openActivity and url.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        switch (intent.getAction()) {
            case ACTION_NOTIFICATION_OPENED:
                if (intent.getBooleanExtra("noAction", false)) {
                    onNotificationClickedWithNoAction(context, title, summary, extra);
                } else {
                    onNotificationOpened(context, title, summary, extra);
                }
                break;
            case ACTION_NOTIFICATION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            case ACTION_RECEIVE:
                if ("message".equals(intent.getStringExtra("type"))) {
                    CPushMessage message = new CPushMessage();
                    message.setMessageId(intent.getStringExtra("messageId"));
                    message.setAppId(intent.getStringExtra("appId"));
                    message.setTitle(title);
                    message.setContent(intent.getStringExtra("content"));
                    onMessage(context, message);
                } else if (intent.getBooleanExtra("inApp", false)) {
                    onNotificationReceivedInApp(context, title, summary, toMap(extra),
                            intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"),
                            intent.getStringExtra("url"));
                } else {
                    onNotification(context, title, summary, toMap(extra));
                }
                break;
            default:
                break;
        }
    }

    private static Map<String, String> toMap(String json) {
        if (json == null || json.isEmpty()) return null;
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage cPushMessage) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
