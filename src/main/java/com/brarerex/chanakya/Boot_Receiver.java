/*
 * When it receives a broadcast, it stores a "Restarted" flag of 1 in MyBaseClass's shared
 * preferences. It then schedules a repeating daily wake-up alarm that broadcasts to Quote_Of_Day,
 * starting at the coming midnight.
 */
package com.brarerex.chanakya;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class Boot_Receiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent(context,Quote_Of_Day.class);
		MyBaseClass.editor_base = MyBaseClass.preferences_base.edit();
		MyBaseClass.editor_base.putInt("Restarted", 1);
		MyBaseClass.editor_base.commit();
		   AlarmManager  alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		   PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, i, 0);


		   // Set the alarm to start at the coming midnight
		   Calendar calendar = Calendar.getInstance();
		   // The lenient Calendar rolls HOUR_OF_DAY 24 over to 00:00 of the next day; for example,
		   // at 15:20 today the first alarm fires at midnight tonight, then every INTERVAL_DAY
		   // after that.
		   calendar.set(Calendar.HOUR_OF_DAY, 24);
		   calendar.set(Calendar.MINUTE,0);
		   calendar.set(Calendar.SECOND,0);

		   // Repeat once a day
		   alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, alarmIntent);

}

}
