/*
 * Application subclass that seeds the shared default preferences at process start and schedules a
 * daily broadcast alarm once per install. onCreate first fills preferences_base, the static
 * preferences other activities read directly. Each user-changeable key is written back with its
 * current value, or with a default when it is absent, so stored choices survive while missing ones
 * are filled in. InitDB then uses a FIRSTRUN flag to register a repeating midnight alarm to
 * Quote_Of_Day. The rate-me getters and setters read and write counters in the same preferences.
 */
package com.brarerex.geetaupdesh;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Timer;

public class MyBaseClass extends Application {

	Context context;
	
	public static String cur_activity;
	
	private String fontColor,fontStyle;
	private int fontsize;
	
	public static String default_text_color, default_quote_color,
			default_text_typeface, default_quote_typeface;

	public static int default_text_size, default_quote_size;
	

	static SharedPreferences.Editor editor_base = null;

	static SharedPreferences.Editor editor_day_id = null;

	// Variables used for the Rate me notification
	
	private static int never = 0, rateCount=1;
	
	/**
	 * Assigned in onCreate, which Android runs before any activity starts, so activities can read
	 * it statically without a null check.
	 */
	public static SharedPreferences preferences_base;

	static SharedPreferences preferences_day_id;
	
	SQLiteDatabase db_check = null,db1 =null;
	
	Cursor check_db = null, check1 = null, check2 = null;

	public Timer t;
	
	public static String DayQuote;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// The orientation field of the incoming configuration is set to portrait before it is
		// handed to the superclass.
		newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;

		super.onConfigurationChanged(newConfig);
	}

	public String getDayQuote() {
		return DayQuote;
	}
	
	public void setDayQuote(String dayQuote) {
		
		DayQuote = dayQuote;
	}
	
	public int getRateCount()
	{
		// Reads the stored rCount, with a default of 1, and caches it in the static field before
		// returning it.
		rateCount  = MyBaseClass.preferences_base.getInt("rCount", 1);
		return rateCount;
	}
	
	public void setRateCount(int temp)
	{
		// The value stored is one more than the argument, so setRateCount(3) saves 4 under rCount.
		rateCount = temp;
		rateCount++;
		
		editor_base = preferences_base.edit();
		editor_base.putInt("rCount", rateCount);
		editor_base.commit();	
	}
	
	public int getNever()
	{
		never = MyBaseClass.preferences_base.getInt("Rate_Never", 0);
		return never;
	}

	
	public void setNever(int temp)
	{
		never = temp;
		
		editor_base = preferences_base.edit();
		editor_base.putInt("Rate_Never", never);
		editor_base.commit();	
		
	}
	
	@Override
	public void onCreate() {

		super.onCreate();
	
		this.context = getApplicationContext();

		
		// Default Values
		fontColor = "#555555";
		fontsize = 17;
		fontStyle = "Muli-Italic.ttf";
		DayQuote = "बुद्धि को हमेशा सूक्ष्म करते हुए महाबुद्धि आत्मा में लगाये रक्खो तथा संसार के कर्म अपने स्वभाव के अनुसार सरल रूप से करते रहो। ";
				
		
		preferences_base = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor_base = preferences_base.edit();

		// These keys are reset on every process start, whatever was stored before.
		editor_base.putString("Current_Act", "Home");
		editor_base.putString("Demo_Color", "#008080");

		// Reading a key with a default and writing it straight back keeps any existing value and
		// adds the default only when the key is missing, so this is safe to repeat on every
		// launch.
		editor_base.putInt("Day_Id", preferences_base.getInt("Day_Id", 4));
		preferences_base.getInt("Restarted", 0);
		editor_base.putString("Quote_Day", preferences_base.getString("Quote_Day" , DayQuote));
		editor_base.putString("Font_Color", preferences_base.getString("Font_Color" , fontColor));
		editor_base.putString("Font_Style", preferences_base.getString("Font_Style" , "Muli-Italic.ttf"));

		// The dimension string ends with a four-character unit suffix that is stripped off
		int dimen_len = getResources().getString(R.dimen.single_quote_size).length();
		String font_size = getResources().getString(R.dimen.single_quote_size).substring(0,dimen_len-4);
		// parseInt throws if the stripped text is not a plain integer, and because this runs in
		// Application.onCreate that would stop the app from starting.
		int default_size = Integer.parseInt(font_size);
		
		editor_base.putInt("Font_Size", preferences_base.getInt("Font_Size" , default_size));

		editor_base.putInt("F_Color", 3618615);
		editor_base.putString("Widget_Font_Color", preferences_base.getString("Widget_Font_Color" , "#555555"));
		editor_base.putString("Widget_Font_Style", preferences_base.getString("Widget_Font_Style" , "Muli-Italic.ttf"));

		editor_base.putInt("Widget_Font_Size", preferences_base.getInt("Widget_Font_Size" , default_size));

		
		editor_base.putString("default_text_color", "#555555");
		editor_base.putString("default_quote_color", "#444D3E");
		editor_base.putString("default_text_typeface", "Muli-Regular.ttf");
		editor_base.putString("default_quote_typeface", "Muli-Regular.ttf");
		editor_base.putInt("default_text_size",17);
		editor_base.putInt("default_quote_size", 23);
				
		// DB_Init and Rate_Checked go back to 0 on every process start.
		editor_base.putInt("DB_Init",0);
		editor_base.putInt("Rate_Checked", 0);
		
		
		// All the puts above are written in one commit, before InitDB reads FIRSTRUN from the same
		// preferences.
		editor_base.commit();

		InitDB();

	}

	private void InitDB() {

		boolean RunForFirstTime = PreferenceManager
				.getDefaultSharedPreferences(this).getBoolean("FIRSTRUN", true);


		// FIRSTRUN defaults to true and is set to false here, so the alarm below is registered
		// only on the first launch that finds no stored flag.
		if (RunForFirstTime) {

			preferences_base = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor_base = preferences_base.edit();

			editor_base.putBoolean("FIRSTRUN", false);
			editor_base.commit();

			Intent pushIntent = new Intent(this, Quote_Of_Day.class);

			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and
			// refreshes its extras rather than creating a second one.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0,
					pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Calendar c = Calendar.getInstance();
			// Calendar is lenient by default, so hour 24 rolls over to 00:00 of the following day,
			// and the first alarm fires at the next midnight and then once every INTERVAL_DAY.
			c.set(Calendar.HOUR_OF_DAY, 24);
			c.set(Calendar.MINUTE, 00);
			c.set(Calendar.SECOND, 00);

			// Schedule the alarm manager for 12.00 AM daily
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, sender);
			
			Log.e("enter ", "alarm");
		}
	}

	/**
	 * These accessors only read or write the instance fields set in onCreate; they do not touch
	 * the stored Font_Color, Font_Style or Font_Size preferences.
	 */
	public String getFontColor() {
		return fontColor;
	}


	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}


	public String getFontStyle() {
		return fontStyle;
	}


	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontsize() {
		return fontsize;
	}


	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}
	

}
