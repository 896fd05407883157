/*
 * Broadcast receiver that picks one random quote from the database, remembers its id under the Qid
 * preference and posts it as notification id 1. Tapping the notification opens Single_Quote with a
 * quote_day extra of 2. The database helper is created, opened, queried and closed inside
 * onReceive before the notification is built. The launch flag depends on whether a process named
 * after the package is currently listed as running.
 */
package com.brarerex.chanakya;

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

public class Notification_Quote extends BroadcastReceiver
{
	Cursor getQuote=null;
	Long li;
	Long l_time;
	DatabaseHelper helper;
	NotificationManager nm;
	int Quote_id;
	String Quotename;
	Intent intent;
	int flag;
	
	
	public Notification_Quote() 
	{
		
	} 
	
	@Override
	public void onReceive(Context context, Intent receivedIntent) 
	{
		l_time=PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong("calendar_value", 0);

	        helper = new DatabaseHelper(context);
			helper.createDatabase();
			helper.openDataBase();
			
			// Column 0 is read as the quote id and column 1 as its text; the loop walks every row,
			// so if several come back the last row's values are kept.
			getQuote = helper.getRandomQuote(1,"");
			if(getQuote!=null)
			{
				getQuote.moveToFirst();
				do 
				{
					Quote_id = getQuote.getInt(0);
					Quotename = getQuote.getString(1).toString();
							
				}while(getQuote.moveToNext());
			}
			getQuote.close();
			
			try
			{
				helper.close();
			}
			catch(NullPointerException e)
			{
				if((e.getMessage()!=null))
				{	
				Log.e("null pointer ERROR",e.getMessage());
				}
			}
			catch(Exception e)
			{
				if((e.getMessage()!=null))
				{	
				Log.e("ERROR",e.getMessage());
				}
			}
			
			
			
			nm =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			CharSequence Toptext = context.getString(R.string.app_name);
			String text=Quotename;
			Intent Notifyintent = new Intent(context, Single_Quote.class);
			Notifyintent.putExtra(context.getPackageName()+".quote_day", 2);
			
			boolean runningCheck=isServiceRunning(context.getPackageName(),context);
			// CLEAR_TOP is used while the app's process is up, otherwise NEW_TASK, which starting
			// an activity from a receiver's context requires.
			if(runningCheck==true)
			{
				flag=Intent.FLAG_ACTIVITY_CLEAR_TOP;
			}
			else
			{
				flag=Intent.FLAG_ACTIVITY_NEW_TASK;
			}
			Notifyintent.addFlags(flag);
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0,Notifyintent,0);
			Notification notification = new Notification(R.drawable.ic_launcher,text,System.currentTimeMillis());
			notification.setLatestEventInfo(context, Toptext,text, pendingIntent);
			
			// Pattern in milliseconds alternates pause and vibrate: wait 100, vibrate 250, wait
			// 100, vibrate 500.
			notification.vibrate = new long[] {100, 250, 100, 500};
			// AUTO_CANCEL removes the notification when tapped, ONLY_ALERT_ONCE keeps a re-post of
			// id 1 from alerting again, and SHOW_LIGHTS enables the notification light.
			notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE|Notification.FLAG_SHOW_LIGHTS;
			
			SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
	        // Same Qid key that Quote_List writes before it opens Single_Quote.
	        editor.putInt("Qid",Quote_id);
	        editor.commit();
			
			
			// The fixed id 1 makes each day's notification replace the previous one instead of
			// stacking.
			nm.notify(1,notification);
	}
		// Checks whether a process with the given name is currently running
		private boolean isServiceRunning(String packageName,Context context)
	    {
	        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        boolean runService = false;
	        // Only an exact process-name match counts, so a process named with a suffix after the
	        // package name is not treated as running.
	        for (ActivityManager.RunningAppProcessInfo service : manager.getRunningAppProcesses())
	        	{
	            if (service.processName.equals(packageName))
	                runService = true;
	        	}
	        return runService;
	    }
	
}
