/*
 * Broadcast receiver fired by the daily alarm that MyBaseClass registers. It picks one random
 * quote, stores its id and text as Day_Id and Quote_Day through MyBaseClass.preferences_base,
 * commits them, and then redraws every placed WidgetQuoteOfDay.
 */
package com.brarerex.chanakya;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.example.db.DatabaseHelper;

public class Quote_Of_Day extends BroadcastReceiver
{
	Cursor getQuote=null;
	DatabaseHelper helper;
	private void updateAllWidgets(Context context)
	{
		
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, WidgetQuoteOfDay.class);
		int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);
		// With no widgets placed, no update is run.
		if (appWidgetIds.length > 0) 
		{
			new WidgetQuoteOfDay().onUpdate(context, manager, appWidgetIds); 
		}
	}
	
	int qid_day;
	String Quotename=null;
	@Override
	public void onReceive(Context context, Intent intent) 
	{
 
		helper = new DatabaseHelper(context);
		helper.createDatabase();
		helper.openDataBase();
		getQuote = helper.getRandomQuote(1, "");
		if(getQuote!=null)
		{
				getQuote.moveToFirst();
				do 
				{
					// As in the other receivers, the last row returned wins if the query yields
					// several.
					qid_day = getQuote.getInt(0);
					Quotename = getQuote.getString(1);
				}while(getQuote.moveToNext());
		}
		getQuote.close();
		// Uses the static preferences set in MyBaseClass.onCreate, so the Application must have
		// been created in this process first.
		SharedPreferences.Editor editor=MyBaseClass.preferences_base.edit();
		editor.putInt("Day_Id", qid_day);
		editor.putString("Quote_Day",Quotename);
									
		editor.commit();
		
		updateAllWidgets(context);
		helper.close();
	}

}
