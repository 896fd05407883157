/*
 * Application subclass that, on every process start, seeds the default SharedPreferences with
 * display and quote settings and, on the first run only, schedules a repeating daily broadcast to
 * Quote_Of_Day. User-editable keys such as Day_Id, Quote_Day, Font_Color and Font_Size are written
 * back with their stored value when one exists, so earlier choices survive restarts. Keys such as
 * Current_Act, the default_* styling values, DB_Init and Rate_Checked are overwritten on each
 * start. The static preferences_base field is shared with classes like Quote_Of_Day, which edit it
 * after onCreate has run.
 */
package com.brarerex.chanakya;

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

public class MyBaseClass extends Application
{
	private String fontStyle;
	Context appContext;
	/**
	 * Default shared preferences of the app, assigned in onCreate and used statically by other
	 * classes, so it is null until the Application has been created in this process.
	 */
	public static SharedPreferences preferences_base; 
	static SharedPreferences preferences_day_id;
	static SharedPreferences.Editor editor_base;
	static SharedPreferences.Editor editor_day_id;
	public Timer t;
	SQLiteDatabase db_check = null;
	SQLiteDatabase database1=null;
	Cursor check_db = null;
	Cursor cursor1 = null;
	Cursor cursor2 = null;
	private int fontsize;
	public static String DayQuote;
	/**
	 * Cached copy of the rCount preference; getRateCount reloads it from preferences on each call.
	 */
	private static int rateCount=1 ;
	public static String cur_activity;
	/**
	 * Cached copy of the Rate_Never preference, reloaded by getNever.
	 */
	private static int never=0;
	public static String default_text_color;
	public static String default_quote_color;
	public static String default_text_typeface;
	public static String default_quote_typeface;
	public static int default_text_size;
	public static int default_quote_size;
	private String fontColor;
	
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
        
		appContext = getApplicationContext();

		fontColor="#555555";
		fontsize=17;
		fontStyle="Muli-Italic.ttf";
		DayQuote="जिसका ह्रदय सभी प्राणियों पर दया करने हेतु द्रवित हो उठता है, उसे ज्ञान, मोक्ष, जटा और भस्म लगाने की क्या जरूरत है ?";
		
		preferences_base = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor_base = preferences_base.edit();
		
		editor_base.putString("Current_Act","Home");
		
		editor_base.putString("Demo_Color", "#008080");
		
		// Putting back the stored value (default 4) keeps an existing Day_Id and only fills it in
		// on first launch; the same read-then-put pattern applies to the user-editable keys that
		// follow.
		editor_base.putInt("Day_Id", preferences_base.getInt("Day_Id", 4));
		preferences_base.getInt("Restarted",0);
		editor_base.putString("Quote_Day",preferences_base.getString("Quote_Day",DayQuote));
		editor_base.putString("Font_Color",preferences_base.getString("Font_Color",fontColor));
		editor_base.putString("Font_Style", preferences_base.getString("Font_Style","Muli-Italic.ttf"));
		
		// The dimension string carries a 4-character unit suffix that is stripped before parsing
		int dimen_len=getResources().getString(R.dimen.single_quote_size).length();
		// Resources.getString on a dimension yields text such as "23.0sp", which becomes "23"
		// here; parseInt throws NumberFormatException if what remains is not a whole number.
		int dimen_font_size=Integer.parseInt(getResources().getString(R.dimen.single_quote_size).substring(0, dimen_len-4));
		
		editor_base.putInt("Font_Size", preferences_base.getInt("Font_Size",dimen_font_size));
		editor_base.putInt("F_Color", 0x373737);
		editor_base.putString("Widget_Font_Color",preferences_base.getString("Widget_Font_Color","#555555"));
		editor_base.putString("Widget_Font_Style", preferences_base.getString("Widget_Font_Style","Muli-Italic.ttf"));
		editor_base.putInt("Widget_Font_Size", preferences_base.getInt("Widget_Font_Size",dimen_font_size));

		editor_base.putString("default_text_color", "#555555");
		editor_base.putString("default_quote_color", "#444D3E");
		editor_base.putString("default_text_typeface", "Muli-Regular.ttf");
		editor_base.putString("default_quote_typeface","Muli-Regular.ttf");
		editor_base.putInt("default_text_size", 17);
		editor_base.putInt("default_quote_size", 23);
		
		// Unlike the keys above, these two are reset to 0 on every process start.
		editor_base.putInt("DB_Init", 0);
		editor_base.putInt("Rate_Checked", 0);
		
		editor_base.commit();
		InitDB(); 
	}
	
		
	/**
	 * Runs its body only while FIRSTRUN is absent or true; the flag is committed as false before
	 * the alarm is registered, so later starts skip the registration.
	 */
	private void InitDB()
	{
		boolean isFirstRun=PreferenceManager.getDefaultSharedPreferences(MyBaseClass.this).getBoolean("FIRSTRUN",true);
		
		if(isFirstRun)
		{
			preferences_base = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor_base = preferences_base.edit();
			
			editor_base.putBoolean("FIRSTRUN", false);
			editor_base.commit();
			
			Intent intent = new Intent(MyBaseClass.this, Quote_Of_Day.class);
							        
	        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces
	        // its extras instead of creating another one.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyBaseClass.this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        
	        // Schedule the daily quote update for the coming midnight
	        Calendar calendar=Calendar.getInstance();
			// Calendar is lenient, so hour 24 rolls over to 00:00 of the next day; milliseconds
			// are not cleared, so the trigger keeps the current millisecond.
			calendar.set(Calendar.HOUR_OF_DAY, 24);
			calendar.set(Calendar.MINUTE, 00);
			calendar.set(Calendar.SECOND, 0);

			// The interval is 24*60*60*1000 = 86,400,000 ms, one day.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24*60*60*1000,pendingIntent);
			
			Log.e("enter ","alarm");

		
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    // The incoming configuration's orientation is replaced with portrait before the superclass
	    // receives it.
	    newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
	    super.onConfigurationChanged(newConfig);
	}	
	public String getFontColor()
	{
		return fontColor;
	}
	
	public void setFontColor(String fontColor)
	{
		this.fontColor = fontColor;
	}
	
	public int getFontsize()
	{
		return fontsize;
	}
	public void setFontsize(int fontsize)
	{
		this.fontsize=fontsize;
	}
	public String getFontStyle()
	{
	    return fontStyle;
	}
	public void setFontStyle(String fontStyle) 
	{
		this.fontStyle = fontStyle;
	}
	public String getDayQuote() 
	{
		return DayQuote;
	}
	/**
	 * DayQuote is static, so the new value is seen by every getDayQuote caller, but it is not
	 * persisted and the next onCreate assigns the default again.
	 */
	public void setDayQuote(String DayQuote) 
	{
		this.DayQuote = DayQuote;
	}
	
	/**
	 * Reads from preferences each time, returning 1 when rCount has never been stored.
	 */
	public int getRateCount()
	{
		rateCount=preferences_base.getInt("rCount",1);
		return rateCount;
	}
	public void setRateCount(int RateCount)
	{
		// Stores one more than the argument, so setRateCount(3) writes 4 to rCount.
		rateCount=RateCount+1;
		editor_base=preferences_base.edit();
		editor_base.putInt("rCount", rateCount);
		editor_base.commit();
	}
	public int getNever()
	{
		never=preferences_base.getInt("Rate_Never",0);
		return never;
	}
	/**
	 * Writes straight to Rate_Never with commit; getNever reads it back with a default of 0.
	 */
	public void setNever(int never)
	{
		this.never=never;
		editor_base=preferences_base.edit();
		editor_base.putInt("Rate_Never",this.never);
		editor_base.commit();
	}
	
	}
