/*
 * Handles the JPush broadcast actions. It logs registration events, stores incoming custom
 * messages and notifications in PushMessageStore, and routes a tapped notification to the screen
 * for its content type. For a custom message it posts its own system notification, whose click
 * intent has action ACTION_NOTIFICATION_OPENED and carries the PushMessage as the "data" extra.
 * After each custom message or notification it sends the "com.telberio.newpush" broadcast, which
 * PushRefreshReceiver turns into a list refresh. A preference that is on unless turned off decides
 * whether custom messages are stored and shown.
 */
package com.android.telberio.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.telberio.R;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.JsonUtil;

public class PushReceiver extends BroadcastReceiver {
    private static String TAG = PushReceiver.class.getSimpleName();

    private PushMessageStore pushManager;

    /**
     * Builds one log line per extra. The notification id is read with getInt, every other value is
     * read as a string, and a value whose read throws is left out.
     */
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                try {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                } catch (Exception ignore) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Posts one system notification for a custom message, with its title and text taken from the
     * message, default sound, vibration and lights, and removal when tapped.
     */
    private void showNotification(Context context, PushMessage message) {
        Notification n = new Notification();

        n.icon = R.drawable.push_notification;
        n.tickerText = message.getTitle();
        n.when = System.currentTimeMillis();
        n.defaults = Notification.DEFAULT_ALL;
        n.flags = Notification.FLAG_AUTO_CANCEL;

        Intent clickIntent = new Intent();
        clickIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        clickIntent.addCategory(context.getPackageName());
        // The message rides along as the "data" extra, which the ACTION_NOTIFICATION_OPENED branch
        // of onReceive reads back with getSerializableExtra.
        clickIntent.putExtra("data", message);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message and
        // replaces its extras with the latest message.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(context, message.getTitle(), message.getMessage(),
                clickPendingIntent);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is a fixed resource id, so each new notification replaces the one shown before
        // instead of stacking.
        nm.notify(R.string.app_name, n);
    }

    /**
     * Stored under "push_enable" in the "push_cfg.xml" preferences and written with commit, so the
     * value is saved by the time this returns.
     */
    public static void setPushEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences("push_cfg.xml",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("push_enable", enabled);
        ed.commit();
    }

    public static boolean isPushEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push_cfg.xml",
                Context.MODE_PRIVATE);
        // Defaults to true, so pushes stay on until they are turned off.
        return sp.getBoolean("push_enable", true);
    }

    /**
     * Besides building the PushMessage, this also saves it to the store, so every caller persists
     * the message.
     */
    private PushMessage parsePushMessage(Bundle bundle) {
        PushMessage message = new PushMessage();
        message.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        message.setMessage(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        // An absent or empty content type becomes 1, the text page; otherwise the string is
        // parsed, so "3" gives 3.
        message.setContentType(Integer.valueOf(TextUtils.isEmpty(bundle
                .getString(JPushInterface.EXTRA_CONTENT_TYPE)) ? "1" : bundle
                .getString(JPushInterface.EXTRA_CONTENT_TYPE)));

        PushExtras extras;
        try {
            extras = JsonUtil.getInstance().fromJson(
                    bundle.getString(JPushInterface.EXTRA_EXTRA), PushExtras.class);
        } catch (Exception e1) {
            e1.printStackTrace();
            // Unparseable extras leave the message without extras. It is still saved, and its
            // notification can then be opened only if its type is 1.
            extras = null;
        }
        message.setExtras(extras);
        pushManager.saveMessage(message);
        return message;
    }

    private void sendNewPushBroadcast(Context context) {
        // The same action PushFragment registers for, so an open message list reloads.
        Intent intent = new Intent("com.telberio.newpush");
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        AppLog.logInfo(TAG, "onReceive - " + intent.getAction() + ", extras: "
                + dumpBundle(bundle));

        // Fetched on every call because a receiver gets no other setup call; it must be set before
        // any branch calls parsePushMessage or markRead.
        pushManager = PushMessageStore.getInstance(context);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            AppLog.logInfo(TAG, "接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            AppLog.logInfo(TAG, "接收UnRegistration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            AppLog.logInfo(TAG, "接收到推送下来的自定义消息 message: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            AppLog.logInfo(TAG, "接收到推送下来的自定义消息 title：" + bundle.getString(JPushInterface.EXTRA_TITLE));

            // When pushes are off, the custom message is neither saved nor shown, but the refresh
            // broadcast below still goes out.
            if (isPushEnabled(context)) {
                PushMessage message = parsePushMessage(bundle);
                showNotification(context, message);
            }
            sendNewPushBroadcast(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            int notifactionId = bundle
                    .getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            AppLog.logInfo(TAG, "接收到推送下来的通知的ID: " + notifactionId);
            // Notifications drawn by the push library are saved every time; this branch does not
            // check the enable flag.
            parsePushMessage(bundle);
            sendNewPushBroadcast(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            AppLog.logInfo(TAG, "用户点击打开了通知");

            PushMessage message = (PushMessage) intent
                    .getSerializableExtra("data");
            // Intents without a "data" extra are ignored, and so are messages without extras,
            // except a text page, which shows without them.
            if (message != null && (message.getExtras() != null || message.getContentType() == 1)) {
                // Content types: 1 text page, 2 web page at the extras url, 5 post list, 4 thread,
                // 3 information detail. All but the text page read extras.
                // PushFragment.onItemClick uses the same mapping.
                if (message.getContentType() == 1) {
                    // 打开自定义的Activity
                    Intent i = new Intent(context, MsgContentActivity.class);
                    i.putExtra("title", message.getTitle());
                    i.putExtra("content", message.getMessage());
                    // Needed because the activity is started from a receiver's context rather than
                    // from an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    // A type 1 message may arrive without extras, so markRead is skipped when
                    // there is no message id to mark.
                    if (message.getExtras() != null) {
                        pushManager.markRead(message.getExtras().getMsgId(), true);
                    }
                } else if (message.getContentType() == 2) {
                    Intent i = new Intent(context, BrowserActivity.class);
                    Bundle intentBundle = new Bundle();
                    intentBundle.putString("title", message.getTitle());
                    intentBundle.putString("url", message.getExtras().getUrl());
                    i.putExtras(intentBundle);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    pushManager.markRead(message.getExtras().getMsgId(), true);
                } else if (message.getContentType() == 5) {
                    Intent i = new Intent(context, PostListActivity.class);
                    i.putExtra("id", message.getExtras().getContentId());
                    i.putExtra("title", message.getTitle());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    pushManager.markRead(message.getExtras().getMsgId(), true);
                } else if (message.getContentType() == 4) {
                    Intent i = new Intent(context, ThreadActivity.class);
                    i.putExtra("thread_id", message.getExtras().getContentId());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    pushManager.markRead(message.getExtras().getMsgId(), true);
                } else if (message.getContentType() == 3) {
                    Intent i = new Intent(context, InformationDetailActivity.class);
                    i.putExtra("information_id", message.getExtras().getContentId());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    pushManager.markRead(message.getExtras().getMsgId(), true);
                } else {
                    // Other content types open nothing and mark nothing as read.
                    message.getContentType();
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
                .getAction())) {
            AppLog.logInfo(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else {
            // Only logged; no state changes.
            AppLog.logInfo(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
