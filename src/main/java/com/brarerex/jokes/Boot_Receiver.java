/*
 * On a broadcast, sets the "Restarted" flag to 1 in shared preferences and schedules a daily
 * RTC_WAKEUP alarm that broadcasts to Quote_Of_Day.
 */
package com.brarerex.jokes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class Boot_Receiver extends BroadcastReceiver {
 
	@Override 
	public void onReceive(Context context, Intent intent) {
		PendingIntent pintent;
        Intent i = new Intent(context, Quote_Of_Day.class);
        MyBaseClass.editor_base = MyBaseClass.preferences_base.edit();
        MyBaseClass.editor_base.putInt("Restarted", 1);
        MyBaseClass.editor_base.commit();
		
        AlarmManager alarm;
		alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		pintent = PendingIntent.getBroadcast(context, 0, i, 0);
		
		Calendar calendar = Calendar.getInstance();
		// Hour 24 rolls over under the lenient Calendar to 00:00:00 of the next day, which is the
		// first firing time. The interval is 86,400,000 ms, one day.
		calendar.set(Calendar.HOUR_OF_DAY, 24);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 0);
		long pintervalMillis = 24*60*60*1000;
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pintervalMillis, pintent);
	}
}
