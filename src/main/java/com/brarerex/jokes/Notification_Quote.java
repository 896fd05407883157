/*
 * Posts a notification for one quote each time the broadcast arrives. The quote row comes from
 * DatabaseHelper.getRandomQuote. Its id is saved under "Qid" in the default shared preferences,
 * and its text becomes the notification title. Tapping the notification opens Single_Quote with a
 * quote_day extra of 2. The activity flags depend on whether the app's process is already running.
 */
package com.brarerex.jokes;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.db.DatabaseHelper;

public class Notification_Quote extends BroadcastReceiver {
	NotificationManager notificationManager;
	int flag;
	Long calendarValue, longValue;
	Intent intent;
	DatabaseHelper helper;
	Cursor getQuote = null;
	String Quotename;
	int Quote_id;

	/**
	 * Scans the running app processes and reports whether any has exactly this process name; it
	 * checks processes, not services, so a live process counts even when no service runs.
	 */
	@SuppressWarnings("deprecation")
	private boolean isServiceRunning(String processName, Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		boolean isRunning = false;

		for (ActivityManager.RunningAppProcessInfo process : manager
				.getRunningAppProcesses()) {
			if (process.processName.equals(processName)) {

				isRunning = true;
			}
		}
		return isRunning;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Context appContext = context.getApplicationContext();

		SharedPreferences sh_Pref = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		calendarValue = sh_Pref.getLong("calendar_value", 0);// calendar value

		helper = new DatabaseHelper(context);
		helper.createDatabase();
		helper.openDataBase();
		getQuote = helper.getRandomQuote(1, "");
		if (getQuote != null) {
			// Loop through all Results
			getQuote.moveToFirst();
			// Each row overwrites Quote_id and Quotename, so the values of the last row are the
			// ones shown and saved.
			do {
				Quote_id = getQuote.getInt(0);
				Quotename = getQuote.getString(1).toString();

			} while (getQuote.moveToNext());
		}
		getQuote.close();
		// Failures while closing the helper are only logged, and only when they carry a message;
		// the notification is still posted afterwards.
		try {
			helper.close();
		} catch (NullPointerException e) {
			if (e.getMessage() != null)
				Log.e("null pointer ERROR", e.getMessage());
		} catch (Exception e) {
			if (e.getMessage() != null)
				Log.e("ERROR", e.getMessage());
		}

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = context.getString(R.string.app_name);

		CharSequence title = Quotename;
		Intent notificationIntent = new Intent(context, Single_Quote.class);
		// The value 2 reaches Single_Quote under the package-prefixed key; the list screens pass 3
		// and 6 under the same key.
		notificationIntent.putExtra(context.getPackageName() + ".quote_day", 2);

		// With the app process alive, FLAG_ACTIVITY_CLEAR_TOP brings an existing Single_Quote to
		// the top instead of stacking another; otherwise FLAG_ACTIVITY_NEW_TASK starts it in a new
		// task.
		if (isServiceRunning(context.getPackageName(), context)) {

			flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		} else {
			flag = Intent.FLAG_ACTIVITY_NEW_TASK;
		}
		notificationIntent.addFlags(flag);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		Notification notification = new Notification(R.drawable.ic_launcher,
				title, System.currentTimeMillis());
		notification.setLatestEventInfo(context, from, title, contentIntent);
		// Pattern in milliseconds: wait 100, vibrate 250, pause 100, vibrate 500.
		long[] vibrate = { 100, 250, 100, 500 };
		notification.vibrate = vibrate;
		// FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_ONLY_ALERT_ONCE
		// keeps an update of a still-visible notification from alerting again.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_AUTO_CANCEL;
		// Initializing Shared Preferences for saving Quote id
		SharedPreferences sh = PreferenceManager
				.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor myEditor = sh.edit();
		// commit writes synchronously, so the id is stored before the notification appears and can
		// be tapped.
		myEditor.putInt("Qid", Quote_id);
		myEditor.commit();
		// The fixed id 1 makes each new quote replace the previous notification instead of adding
		// another.
		notificationManager.notify(1, notification);
	}

}
