/*
 * On a broadcast, picks a random quote and saves its id and text as Day_Id and Quote_Day in
 * MyBaseClass.preferences_base. It then refreshes every placed WidgetQuoteOfDay. The preferences
 * are committed before the widget update runs.
 */
package com.brarerex.geetaupdesh;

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
	String Quotename = null;
	int qid_day;
	Cursor getQuote = null;

	/**
	 * Fetches the ids of all placed WidgetQuoteOfDay widgets. If there are any, it calls onUpdate
	 * on a new provider instance directly rather than through a broadcast.
	 */
	private void updateAllWidgets(Context con) {
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(con);
		int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(con,
				WidgetQuoteOfDay.class));
		int size = widgetIds.length;
		if (size > 0) {
			WidgetQuoteOfDay widget = new WidgetQuoteOfDay();
			widget.onUpdate(con, widgetManager, widgetIds);
		}
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {

		helper = new DatabaseHelper(arg0);
		helper.createDatabase();
		helper.openDataBase();

		getQuote = helper.getRandomQuote(1, "");
		if (getQuote != null) {

			getQuote.moveToFirst();

			// If several rows come back, the last row's id and text are the ones saved.
			do {

				qid_day = getQuote.getInt(0);
				Quotename = getQuote.getString(1);

			} while (getQuote.moveToNext());
		}

		getQuote.close();
		SharedPreferences.Editor editor = MyBaseClass.preferences_base.edit();
		editor.putInt("Day_Id", qid_day);
		editor.putString("Quote_Day", Quotename);
		editor.commit();

		updateAllWidgets(arg0);
		helper.close();

	}

}
