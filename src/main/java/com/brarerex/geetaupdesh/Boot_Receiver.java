/*
 * On any broadcast it receives, this records Restarted = 1 in the shared preferences. It then
 * schedules a daily RTC_WAKEUP alarm that broadcasts to Quote_Of_Day, first firing at the next
 * midnight.
 */
package com.brarerex.geetaupdesh;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class Boot_Receiver extends BroadcastReceiver {

	public Boot_Receiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		final Intent i = new Intent(context,Quote_Of_Day.class);
		MyBaseClass.editor_base=MyBaseClass.preferences_base.edit();
		MyBaseClass.editor_base.putInt("Restarted", 1);
		MyBaseClass.editor_base.commit();

		AlarmManager alarm_manager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
		Calendar cal = Calendar.getInstance();
		// HOUR_OF_DAY 24 rolls over to 00:00 of the next day, so at 15:30 the first alarm is set
		// for the following midnight.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.MINUTE, 0);    
		cal.set(Calendar.SECOND, 0);

		alarm_manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

	}

}
