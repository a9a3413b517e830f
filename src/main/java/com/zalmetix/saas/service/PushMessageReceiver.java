/*
 * Handles callbacks from the Alibaba push SDK's MessageReceiver; every callback except onMessage
 * only logs. onMessage reads the JSON payload once as PushMessageContent to get its messageType.
 * It then parses the same text again as a Notify with a content type that depends on the message
 * type. Depending on the type it posts a system notification, opens a dialog activity, and/or
 * posts EventBus events so open screens refresh. The notification helpers each build an Intent for
 * a target activity, wrap it in a PendingIntent, take an id from the last four digits of the
 * current time, show it through NotificationUtils and set the launcher badge to 1. There are no
 * fields, so no state is shared between calls.
 */
package com.zalmetix.saas.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.InformDialogActivity;
import com.zalmetix.saas.activity.MessageApprovalNotifyActivity;
import com.zalmetix.saas.activity.MessageOrderActivity;
import com.zalmetix.saas.activity.MessageServiceNotifyActivity;
import com.zalmetix.saas.activity.PickHouseVisitListActivity;
import com.zalmetix.saas.activity.ServeWindowActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.entity.PushMessageContent;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.DataBaseMessageType;
import com.zalmetix.saas.entity.push.Followed;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TLog;

import java.util.Map;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends MessageReceiver {

    /**
     * Only writes each extra key and value to the log, or notes that the map is null; no
     * notification is built here.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            Set<Map.Entry<String, String>> entrySet = extraMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                TLog.i("@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            TLog.i("@收到通知 && 自定义消息为空");
        }
        TLog.i("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * Only logs the arguments.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
        TLog.i("onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * Routes each custom (non-notification) push message by its messageType through an if/else
     * chain, so at most one branch runs. A type that matches no branch gets only the bulletin
     * event below.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        TLog.i("收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // A null message or empty content ends processing before any event is posted.
        if (cPushMessage == null || StringUtils.isEmpty(cPushMessage.getContent())) {
            return;
        }
        // Posted for every non-empty message before the type is known, so unmatched types still
        // trigger it.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPDATE_BULLETIN));
        // This parse is used only to read messageType; each branch parses the same content again
        // with its own generic type.
        PushMessageContent pushMessageContent = GsonUtils.fromJson(cPushMessage.getContent(), new TypeToken<PushMessageContent>() {
        }.getType());
        // Holds the parsed Notify of the branch that ran, so it can be logged at the end. The
        // RECOMMEND_ESTATE and TOOLBAR_TIP branches use their own locals, so data stays null for
        // them and nothing is logged.
        Notify data = null;
        // Each branch compares messageType with the toString of a DataBaseMessageType constant.
        if (pushMessageContent.getMessageType().equals(DataBaseMessageType.NOTIFY.toString())) {//服务通知
            // The generic TypeToken makes Gson build getContent() as a ServiceNotify, which the
            // cast on the next call depends on.
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            //用自定义类型的方式自定义通知样式
            if (data != null) {
                // The four-argument coustomNotify shows the custom layout and opens the activity
                // with no extras.
                coustomNotify(context,MessageServiceNotifyActivity.class,cPushMessage.getTitle(),
                        ((ServiceNotify)data.getContent()).getDescription());
            }
            // Posted even when parsing produced null, unlike the VISIT_NOTICE and RECOMMEND_ESTATE
            // branches, which post only on success.
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.COMPANY_MASS.toString())) {//企业群发消息
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            if (data != null) {
                // The six-argument overload adds companyId and companyName to the intent under the
                // keys "id" and "name".
                coustomNotify(context,ServeWindowActivity.class,cPushMessage.getTitle(),
                        ((ServiceNotify) data.getContent()).getDescription(),((ServiceNotify) data.getContent()).getCompanyId(),((ServiceNotify) data.getContent()).getCompanyName());
            }
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.REMIND_NOTIFY.toString())) {//提醒通知
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            if (data != null) {
                // A remindBiz of 2 posts a notification that opens the WITH_GUEST web page. Any
                // other value opens InformDialogActivity at once with no notification. That path
                // needs the content's detailJump and its detailedType to be present, and it passes
                // an empty url.
                if(data.getRemindBiz() == 2){
                    coustomNotify(context,WebViewJsActivity.class,cPushMessage.getTitle(),
                            ((ServiceNotify)data.getContent()).getDescription(),AppConfig.WITH_GUEST);
                }else{
                    showAppDialogInfo(context,data.getMessageSource(),cPushMessage.getTitle(),
                            ((ServiceNotify)data.getContent()).getDescription(),
                             data.getPublishTime(),
                            ((ServiceNotify)data.getContent()).getDetailJump().getDetailedType().toString(),"");
                }
            }
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.COMPANY_JOIN.toString())) {//企业加入通知
            // Posts a notification that opens the EMPLOYEE_APPLY web page; no EventBus event is
            // posted for this type.
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            if (data != null) {
                coustomNotify(context,WebViewJsActivity.class,cPushMessage.getTitle(),
                        ((ServiceNotify)data.getContent()).getDescription(),AppConfig.EMPLOYEE_APPLY);
            }
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.REMIND_TASK.toString())) {//任务提醒
            // Posts a notification that opens the TASK_CENTER web page, with no EventBus event.
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            if (data != null) {
                coustomNotify(context,WebViewJsActivity.class,cPushMessage.getTitle(),
                        ((ServiceNotify)data.getContent()).getDescription(),AppConfig.TASK_CENTER);
                TLog.e("data===2");
            }
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.ORDER_HELPER.toString())) {//订单审批
            // Approval content is shown with the standard-layout createNotify. Its title comes
            // from the payload's own title rather than the push title.
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<Approval>>() {
            }.getType());
            if (data != null) {
                createNotify(context, MessageOrderActivity.class, data.getTitle(),
                        ((Approval) data.getContent()).getDetailsStr(3));
            }
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.APPROVAL.toString())) {//审批通知
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<Approval>>() {
            }.getType());
            if (data != null) {
                createNotify(context, MessageApprovalNotifyActivity.class, data.getTitle(),
                        ((Approval) data.getContent()).getDetailsStr(3));
            }
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.FOLLOWED.toString())) {//关注房源生成问卷通知
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<Followed>>() {
            }.getType());
            //不发送通知，只刷新消息页面
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
        } else if (pushMessageContent.getMessageType().equals(DataBaseMessageType.VISIT_NOTICE.toString())) {//带看审核通知
            // A raw Notify with no content type, since only its title is read.
            data = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify>() {
            }.getType());
            if (data != null) {
                // An empty description is passed; the four-argument createNotify builds both its
                // texts from the title.
                createNotify(context, PickHouseVisitListActivity.class, data.getTitle(), "");
                // Tells the pick-house tab to reload, and only when the payload parsed.
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
            }
        } else if(pushMessageContent.getMessageType().equals(DataBaseMessageType.RECOMMEND_ESTATE.toString())){//委托房源推荐
            // Uses the URL-carrying createNotify, so WebViewJsActivity gets the MY_ENTRUST address
            // in EXTRA_URL.
            Notify entrustData = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            if(entrustData != null){
                createNotify(context,WebViewJsActivity.class,entrustData.getTitle(),
                        ((ServiceNotify)entrustData.getContent()).getDescription(),AppConfig.MY_ENTRUST);
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
            }
        }else if(pushMessageContent.getMessageType().equals(DataBaseMessageType.TOOLBAR_TIP.toString())){//工具栏提示点
            // Opens the same MY_ENTRUST page as RECOMMEND_ESTATE but posts the home tip update
            // event instead of the tab reload.
            Notify tipData = new Gson().fromJson(cPushMessage.getContent(), new TypeToken<Notify<ServiceNotify>>() {
            }.getType());
            if(tipData != null){
                createNotify(context,WebViewJsActivity.class,tipData.getTitle(),
                        ((ServiceNotify)tipData.getContent()).getDescription(),AppConfig.MY_ENTRUST);
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPDATE_HOME_TIP_MSG));
            }
        }
        // Non-null only for the branches that assign data.
        if (data != null) {
            TLog.d(data);
        }
    }

    /**
     * Standard-layout notification: the collapsed title is the app name and the text is the
     * message title. The expanded text is the description, with each "<br>" turned into a newline;
     * for example "a<br>b" becomes "a\nb". The URL and two display flags are put in the intent for
     * WebViewJsActivity.
     */
    private void createNotify(final Context context, Class<? extends Activity> classs, String title, String description,String url) {
        final String str_id = String.valueOf(DateUtil.longNowTime());
        // Takes the last four characters of the time string, so a value ending in "0042" gives id
        // 42. Ids therefore lie in 0 to 9999, and two messages whose times share those four digits
        // post under the same id. The time string needs at least four characters, or substring
        // throws.
        final int notificationId = Integer.valueOf(str_id.substring(str_id.length() - 4));
        Intent intent = new Intent(context, classs);
        intent.putExtra("EXTRA_URL",url);
        intent.putExtra("EXTRA_IS_STATUS_BAR",false);
        intent.putExtra("EXTRA_SHOW_TITLE",true);
        // With request code 0 and flags 0, Android returns any existing PendingIntent for the same
        // activity, because extras are not part of the match, and that one keeps its earlier
        // extras.
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        // NotificationUtils hands a builder to this consumer to fill in, then posts it under
        // notificationId.
        NotificationUtils.notify(notificationId, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                // The vibration pattern means no delay, buzz 1000 ms, pause 1000 ms, buzz 1000 ms.
                // The light blinks green at 1000 ms on and 1000 ms off. Auto-cancel removes the
                // notification when it is tapped.
                builder.setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(title + "")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pi)
                        .setVibrate(new long[] {0, 1000, 1000, 1000})
                        .setLights(Color.GREEN, 1000, 1000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(description.contains("<br>") ? description.replace("<br>","\n") : description + ""))
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build();
            }
        });
        // The badge is set to 1 for each notification, not counted up. A launcher failure is
        // printed and swallowed, so the notification already posted stays.
        try {
            ShortcutBadger.applyCount(AppContext.context(), 1);
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    /**
     * Starts the dialog activity straight from the receiver's context instead of posting a
     * notification. FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
     * that is not an Activity. The extras are passed under plain string keys.
     */
    private void showAppDialogInfo(final Context context ,String messageSource,String title,String description,String date,String type,String url){
        TLog.e("data===6");
        Intent intent=new Intent(context,InformDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("messageSource",messageSource);
        intent.putExtra("title",title);
        intent.putExtra("description",description);
        intent.putExtra("date",date);
        intent.putExtra("type",type);
        intent.putExtra("url",url);
        context.startActivity(intent);
        TLog.e("data===7");
    }

    /**
     * Custom-layout notification whose intent carries a company id and name. Its id is derived the
     * same way as in createNotify.
     */
    private void coustomNotify(final Context context,Class<? extends Activity> classs,final String title,String description,int id,String name){
        TLog.e("id=="+id+"---name=="+name);
        String str_id = String.valueOf(DateUtil.longNowTime());
        final int notifyId = Integer.parseInt(str_id.substring(str_id.length() - 4));
        Intent intent = new Intent(context, classs);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // The request code is (int)(random * 1000 + 1), which lies in 1 to 1000; a random value of
        // 0.5 gives 501. Different codes give separate PendingIntents, so each keeps its own
        // extras unless two codes happen to match.
        final PendingIntent pi = PendingIntent.getActivity(context, (int) (Math.random() * 1000 + 1), intent, PendingIntent.FLAG_IMMUTABLE);
        // notification_layout must contain views with the ids icon, tv_title and tv_desc, which
        // are filled with the launcher icon, the title and the description.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.tv_title, title);
        remoteView.setTextViewText(R.id.tv_desc, description);
        final RemoteViews finalRemoteView = remoteView;
        NotificationUtils.notify(notifyId, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                // setContent shows the custom view when collapsed. The expanded BigTextStyle text
                // is built from the title, with "<br>" turned into newlines, and not from the
                // description.
                builder.setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pi)
                        .setContent(finalRemoteView)
                        .setVibrate(new long[] {0, 1000, 1000, 1000})
                        .setLights(Color.GREEN, 1000, 1000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title.contains("<br>") ? title.replace("<br>","\n") : title + ""))
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build();
            }
        });
        // Same badge handling as createNotify: always 1, and errors are only printed.
        try {
            ShortcutBadger.applyCount(AppContext.context(), 1);
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    /**
     * Custom-layout notification with no intent extras. Request code 0 and flags 0 make it reuse
     * any existing PendingIntent for the same activity.
     */
    private void coustomNotify(final Context context,Class<? extends Activity> classs,final String title,String description){
        String str_id = String.valueOf(DateUtil.longNowTime());
        final int notifyId = Integer.valueOf(str_id.substring(str_id.length() - 4));
        Intent intent = new Intent(context, classs);
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.tv_title, title);
        remoteView.setTextViewText(R.id.tv_desc, description);
        final RemoteViews finalRemoteView = remoteView;
        NotificationUtils.notify(notifyId, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                // The builder settings match the six-argument overload; only the PendingIntent
                // differs.
                builder.setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pi)
                        .setContent(finalRemoteView)
                        .setVibrate(new long[] {0, 1000, 1000, 1000})
                        .setLights(Color.GREEN, 1000, 1000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title.contains("<br>") ? title.replace("<br>","\n") : title + ""))
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build();
            }
        });
        try {
            ShortcutBadger.applyCount(AppContext.context(), 1);
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    /**
     * Custom-layout notification that opens a web page. It uses the same URL extras as the
     * five-argument createNotify and the same random request code and FLAG_IMMUTABLE as the
     * six-argument coustomNotify.
     */
    private void coustomNotify(final Context context,Class<? extends Activity> classs,final String title,String description,String url){
        String str_id = String.valueOf(DateUtil.longNowTime());
        final int notifyId = Integer.valueOf(str_id.substring(str_id.length() - 4));
        Intent intent = new Intent(context, classs);
        intent.putExtra("EXTRA_URL",url);
        intent.putExtra("EXTRA_IS_STATUS_BAR",false);
        intent.putExtra("EXTRA_SHOW_TITLE",true);
        final PendingIntent pi = PendingIntent.getActivity(context, (int) (Math.random() * 1000 + 1), intent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.tv_title, title);
        remoteView.setTextViewText(R.id.tv_desc, description);
        final RemoteViews finalRemoteView = remoteView;
        NotificationUtils.notify(notifyId, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                builder.setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pi)
                        .setContent(finalRemoteView)
                        .setVibrate(new long[] {0, 1000, 1000, 1000})
                        .setLights(Color.GREEN, 1000, 1000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title.contains("<br>") ? title.replace("<br>","\n") : title + ""))
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build();
            }
        });
        try {
            ShortcutBadger.applyCount(AppContext.context(), 1);
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    /**
     * Standard-layout notification with no intent extras. The content text and the expanded text
     * are both built from the title.
     */
    private void createNotify(final Context context,Class<? extends Activity> classs, String title, String description) {
        String str_id = String.valueOf(DateUtil.longNowTime());
        final int notificationId = Integer.valueOf(str_id.substring(str_id.length() - 4));
        Intent intent = new Intent(context, classs);
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationUtils.notify(notificationId, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                // The app name is the collapsed title, and the launcher icon is decoded as the
                // large icon on each call.
                builder.setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(title + "")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pi)
                        .setVibrate(new long[] {0, 1000, 1000, 1000})
                        .setLights(Color.GREEN, 1000, 1000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title.contains("<br>") ? title.replace("<br>","\n") : title + ""))
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build();
            }
        });
        // Badge set to 1; a failure is printed and ignored.
        try {
            ShortcutBadger.applyCount(AppContext.context(), 1);
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    /**
     * Only logs.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        TLog.i("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * Only logs.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        TLog.i("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * Only logs the removed message id.
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        TLog.i("onNotificationRemoved ： " + messageId);
    }
}
