/*
 * Stand-in for UmengNotificationClickHandler of the Umeng push SDK (com.umeng.message): what a
 * tap on a push notification does. launchApp opens the app's launcher activity; openActivity
 * opens the activity the message names ("activity" in its body), else the app; dismiss does
 * nothing more.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengNotificationClickHandler {
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openActivity(Context context, UMessage msg) {
        JSONObject body = msg.getRaw() == null ? null : msg.getRaw().optJSONObject("body");
        String activity = body == null ? null : body.optString("activity", null);
        if (activity == null || activity.isEmpty()) {
            launchApp(context, msg);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void dismissNotification(Context context, UMessage msg) {
    }
}
