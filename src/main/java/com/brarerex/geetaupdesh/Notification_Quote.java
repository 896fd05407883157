/*
 * Listens for a broadcast, pulls one random quote from the database and posts it as a notification
 * that opens Single_Quote when tapped. The database is created, opened, read and closed within the
 * one onReceive call. The quote's id is saved under "Qid" in default shared preferences just
 * before the notification is posted. The notification always uses id 1, so a newer quote replaces
 * the one already showing.
 */
package com.brarerex.geetaupdesh;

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

import java.util.List;

public class Notification_Quote extends BroadcastReceiver {
	NotificationManager nm;
	DatabaseHelper helper;
	int Quote_id, flag;
	String Quotename;
	Intent intent;
	Cursor getQuote = null;
	Long li, l_time;
	
	/**
	 * Walks every running app process and reports whether any process name equals name exactly.
	 * The loop keeps going after a match, so the result only says whether one was seen. Here it is
	 * called with the app's own package name.
	 */
	private boolean isServiceRunning(String name, Context con){
		ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
		
		boolean isServiceFound = false;
		for (int i = 0; i < procInfo.size(); i++) {
			if (procInfo.get(i).processName.equals(name)) {
				isServiceFound = true;
			}
		}
		return isServiceFound;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	    l_time = prefs.getLong("calendar_value", 0);
	    
		helper = new DatabaseHelper(context);
		// Every query in these files is preceded by createDatabase followed by openDataBase on a
		// new helper.
		helper.createDatabase();
		helper.openDataBase();

		getQuote = helper.getRandomQuote(1, "");
		if (getQuote != null) {
			
		getQuote.moveToFirst();

		// Every returned row is visited, and each one overwrites the fields, so if several rows
		// come back the last row's id and text are the ones notified.
		do {
			Quote_id = getQuote.getInt(0);
			Quotename = getQuote.getString(1).toString();
			

		} while (getQuote.moveToNext());

	}
		getQuote.close();

		// A failure while closing is only logged, and the notification is still posted. The
		// message is logged only when it is non-null.
		try {
			helper.close();
		} catch (NullPointerException e) {
			if (e.getMessage() != null)
				Log.e("null pointer ERROR", e.getMessage());
		} catch (Exception e) {
			if (e.getMessage() != null)
				Log.e("ERROR", e.getMessage());
		}
		

		nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		CharSequence from = context.getString(R.string.app_name);
		String message = Quotename;

		// This is just the intent for new Activity to be started when the
		// Notification will be clicked
		Intent i = new Intent(context, Single_Quote.class);
		// Single_Quote receives 2 under the package-qualified quote_day key. The list screens in
		// these files pass 3 and 6 instead.
		i.putExtra(context.getPackageName() + ".quote_day", 2);
		PendingIntent contentIntent = null;
		boolean isAppRunning = isServiceRunning(context.getPackageName(),context);
		
		// If the app's process is listed, CLEAR_TOP is used, which closes activities above an
		// existing Single_Quote in its task. Otherwise NEW_TASK is used, which is needed to start
		// an activity from a non-activity context. addFlags runs in both cases.
		if(isAppRunning){
			 flag=Intent.FLAG_ACTIVITY_CLEAR_TOP;
		}
		else
		 flag=Intent.FLAG_ACTIVITY_NEW_TASK;
		 i.addFlags(flag);
		 contentIntent = PendingIntent.getActivity(context, 0, i, 0);
		
		Notification notification = new Notification(R.drawable.ic_launcher,message, System.currentTimeMillis());

		// contentIntent is the pending intent defined above.
		notification.setLatestEventInfo(context, from, message, contentIntent);

		// Alternates off and on durations in milliseconds: wait 100, vibrate 250, wait 100,
		// vibrate 500.
		notification.vibrate = new long[] { 100, 250, 100, 500};
		// The notification is removed when tapped, only alerts the first time for its id, and
		// lights the LED.
		notification.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_SHOW_LIGHTS;

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("Qid", Quote_id);
		editor.commit();

		nm.notify(1, notification);
		
	}

}
