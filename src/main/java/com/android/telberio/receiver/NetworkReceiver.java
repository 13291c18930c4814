/*
 * Broadcast receiver with two paths. The launch action, sent by the reminder notification's
 * content intent, opens LoadingActivity marked as coming from a notification and records the
 * click. Any other action schedules the repeating reminder alarm through RemindService.
 */
package com.android.telberio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.telberio.activity.LoadingActivity;
import com.android.telberio.service.RemindService;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ReminderPrefs;

public class NetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		AppLog.logInfo("NetworkReceiver", "on receive");
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		try {
			if (action.equals("com.android.telberio.action.launch")) {
				Intent intent2 = new Intent(ctx, LoadingActivity.class);
				intent2.putExtra("from_notification", true);
				intent2.setAction(Intent.ACTION_MAIN);
				intent2.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no activity
				// task to start into.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				ctx.startActivity(intent2);
				ReminderPrefs.sendClickOrRemoveEvent(ctx.getApplicationContext());
			} else {
				RemindService.scheduleReminder(ctx.getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
