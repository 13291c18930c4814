/*
 * Shows a periodic reminder notification. scheduleReminder sets an hourly wake-up alarm that
 * starts this service, and each start checks the conditions in onStartCommand and may post the
 * notification. Tapping the notification broadcasts the launch action handled by NetworkReceiver.
 * Dismissing it restarts this service with the delete action, which cancels it, records the event
 * and marks the enter time again.
 */
package com.android.telberio.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.android.telberio.R;
import com.android.telberio.util.ReminderPrefs;

import java.util.Calendar;
import java.util.Random;

public class RemindService extends Service {
	
	private void showReminderNotification() {
		ReminderPrefs.sendShowEvent(getApplicationContext());
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, 
				new Intent("com.android.telberio.action.launch"), 
				PendingIntent.FLAG_UPDATE_CURRENT);
		Intent delIntent = new Intent(this, getClass());
		delIntent.setAction("com.android.telberio.action.DELETENOTIFICATION");
		PendingIntent deleteIntent = PendingIntent.getService(this, 0, 
				delIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
			.setContentTitle(getString(R.string.remind_notification_title))
			.setContentText(getString(R.string.remind_notification_detail))
			.setContentIntent(pIntent)
			.setSmallIcon(R.drawable.ic_telberio_notification)
			.setDeleteIntent(deleteIntent)
			.setAutoCancel(true);
		// The same id 10241024 is cancelled in onStartCommand, and each new reminder replaces the
		// previous one.
		manager.notify(10241024, builder.build());
	}

	public static void scheduleReminder(Context ctx) {
		ReminderPrefs.log("startRemindService");
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pIntent = PendingIntent.getService(ctx, 0, 
				new Intent(ctx, RemindService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		// The first run is 30 minutes (1,800,000 ms) from now, then one follows every hour
		// (3,600,000 ms). Reusing the same PendingIntent replaces any alarm set earlier rather
		// than adding another.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
				SystemClock.elapsedRealtime() + 30 * 60 * 1000l, 
				60 * 60 * 1000l, pIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null && action.equals("com.android.telberio.action.DELETENOTIFICATION")) {
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(10241024);
				ReminderPrefs.sendClickOrRemoveEvent(getApplicationContext());
				ReminderPrefs.markEnterTime(this);
			} else {
				// Alarm starts carry no action and land here. A reminder needs a recorded enter
				// time (-1 means none), at least 30 days (2,592,000,000 ms) elapsed since that
				// time, and a successful query flag.
				long cur = System.currentTimeMillis();
				long lastTime = ReminderPrefs.getEnterTime(getApplicationContext());
				if (lastTime == -1l) {
					return super.onStartCommand(intent, flags, startId);
				}
				if (cur - lastTime < 30 * 24 * 3600 * 1000l) {
					return super.onStartCommand(intent, flags, startId);
				}
				if (!ReminderPrefs.isQueryWzSucceeded(getApplicationContext())) {
					return super.onStartCommand(intent, flags, startId);
				}
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(cur);
				int curHour = calendar.get(Calendar.HOUR_OF_DAY);
				// Hours 12 to 13 go to the coin flip below, hours 20 to 22 always show, and other
				// hours show nothing. For example, 21:30 shows, 12:40 shows half the time, and
				// 15:00 does nothing.
				if (curHour < 12 || curHour > 13) {
					if (curHour < 20 || curHour > 22) {
						return super.onStartCommand(intent, flags, startId);
					}
					showReminderNotification();
					return super.onStartCommand(intent, flags, startId);
				}
				Random random = new Random();
				if (random.nextBoolean()) {
					showReminderNotification();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
