/*
 * Stores a quote of the day and refreshes its home-screen widgets when the broadcast arrives. The
 * last row returned by getRandomQuote supplies the id and text, saved as "Day_Id" and "Quote_Day"
 * in MyBaseClass.preferences_base, which must already be initialised when this runs.
 */
package com.brarerex.jokes;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.example.db.DatabaseHelper;

public class Quote_Of_Day extends BroadcastReceiver {

	DatabaseHelper helper;
	int qid_day;
	String Quotename = null;

	Cursor getQuote = null;

	/**
	 * Calls onUpdate directly on a new WidgetQuoteOfDay with the ids of all placed widgets, and
	 * does nothing when none are placed.
	 */
	private void updateAllWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName componentName = new ComponentName(context,
				WidgetQuoteOfDay.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
		if (appWidgetIds.length > 0) {
			new WidgetQuoteOfDay().onUpdate(context, appWidgetManager,
					appWidgetIds);
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		helper = new DatabaseHelper(context);
		helper.createDatabase();
		helper.openDataBase();
		getQuote = helper.getRandomQuote(1, "");

		if (getQuote != null) {
			// Loop through all Results
			getQuote.moveToFirst();
			do {
				qid_day = getQuote.getInt(0);
				Quotename = getQuote.getString(1);
			} while (getQuote.moveToNext());
		}
		getQuote.close();

		SharedPreferences.Editor myEditor = MyBaseClass.preferences_base.edit();
		myEditor.putInt("Day_Id", qid_day);
		myEditor.putString("Quote_Day", Quotename);
		myEditor.commit();

		// commit has already written the values synchronously before the widgets are updated.
		updateAllWidgets(context);

		helper.close();
	}

}
