/*
 * Application object that runs before any activity. It seeds default preferences, exposes them
 * through the static preferences_base that activities read, and on first launch schedules a daily
 * broadcast to Quote_Of_Day. In onCreate most keys are written as putX(key, getX(key, default)),
 * which keeps a stored value and writes the default only when none exists, while a few keys are
 * overwritten on every launch. The rating getters and setters go through preferences_base, so
 * onCreate must have run before they are called.
 */
package com.brarerex.jokes;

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

    public static int default_quote_size;
    public static String default_quote_typeface;
    public static String default_text_typeface;
    public static int default_text_size;
    public static String default_quote_color;
    public static String default_text_color;
    /**
     * never and rateCount are cached copies; their getters reread them from preferences each time,
     * so the stored values are the ones that count.
     */
    private static int never = 0, rateCount = 1;
    public static String cur_activity;
    public Timer timer;
    Cursor check_db = null;
    SQLiteDatabase db_check = null;
    Cursor check1 = null;
    SQLiteDatabase db1 = null;
    Cursor check2 = null;
    private String fontColor, fontStyle;
    private int fontsize;

    public static String DayQuote;
    Context appContext;
    /**
     * Static so activities can read settings without holding the Application; it is assigned in
     * onCreate, before any activity starts.
     */
    public static SharedPreferences preferences_base;
    static SharedPreferences.Editor editor_base;
    static SharedPreferences.Editor editor_day_id;
    static SharedPreferences preferences_day_id;


    // On first run, schedules the daily quote alarm
    private void InitDB() {


        SharedPreferences preferences_init = PreferenceManager.getDefaultSharedPreferences(this);
        // FIRSTRUN defaults to true and is set to false before the alarm is scheduled, so
        // scheduling happens only once per set of app data.
        boolean firstRun = preferences_init.getBoolean("FIRSTRUN", true);
        if (firstRun) {

            preferences_base = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor_base = preferences_base.edit();

            editor_base.putBoolean("FIRSTRUN", false);
            editor_base.commit();

            // start notification alarm which will repeat it self in every
            // twenty four hour interval
            Intent intent = new Intent(this, Quote_Of_Day.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT means the same PendingIntent is reused and
            // updated instead of a second one being created.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day. For
            // example, at 15:30 the first trigger is the coming midnight, and INTERVAL_DAY repeats
            // it every day after that.
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);

            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            Log.e("enter ", "alarm");

        }

    }


    // Provide Day's Quote
    public String getDayQuote() {
        return DayQuote;
    }

    public void setDayQuote(String day) {
        DayQuote = day;
    }


    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontcolor) {
        fontColor = fontcolor;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontstyle) {
        fontStyle = fontstyle;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public int getNever() {
        never = preferences_base.getInt("Rate_Never", 0);

        return never;
    }

    public void setNever(int n) {
        never = n;
        editor_base = preferences_base.edit();
        editor_base.putInt("Rate_Never", never);
        editor_base.commit();
    }

    public int getRateCount() {
        rateCount = preferences_base.getInt("rCount", 1);
        return rateCount;
    }

    /**
     * Stores one more than the argument: setRateCount(3) stores 4. getRateCount returns 1 when
     * nothing is stored yet.
     */
    public void setRateCount(int rCount) {

        rateCount = rCount + 1;
        editor_base = preferences_base.edit();
        editor_base.putInt("rCount",rateCount);
        editor_base.commit();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Sets the passed configuration's orientation to portrait before the superclass handles
        // it.
        newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        fontColor = "#555555";
        fontsize = 17;
        fontStyle = "Muli-Italic.ttf";
        // Default quote text, stored as Quote_Day only when no Quote_Day exists yet.
        DayQuote = "\u0939\u093e\u0938\u094d\u092f \u0938\u094d\u0935\u092d\u093e\u0935 \u0938\u092b\u0932\u0924\u093e \u0915\u0940 \u0906\u0924\u094d\u092e\u093e \u0939\u0948\u0964 \u0939\u0902\u0938\u094b \u0914\u0930 \u0939\u0902\u0938\u093e\u0913 \u092f\u0939\u0940 \u092e\u093e\u0928\u0935\u0924\u093e\u0915\u0940 \u092a\u0941\u0915\u093e\u0930 \u0939\u0948 .";

        preferences_base = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor_base = preferences_base.edit();


        // Current_Act, Demo_Color, F_Color, the default_* keys, DB_Init and Rate_Checked are
        // overwritten on every launch; the remaining keys keep any value already stored.
        editor_base.putString("Current_Act", "Home");
        editor_base.putString("Demo_Color", "#008080");
        // The default Day_Id of 4 matches the fallback MainActivity uses when reading it.
        editor_base.putInt("Day_Id", preferences_base.getInt("Day_Id", 4));
        preferences_base.getInt("Restarted", 0);
        editor_base.putString("Quote_Day", preferences_base.getString("Quote_Day", DayQuote));

        editor_base.putString("Font_Color", preferences_base.getString("Font_Color", fontColor));
        editor_base.putString("Font_Style", preferences_base.getString("Font_Style", "Muli-Italic.ttf"));

        // Drops the last four characters of the dimension resource's string form and parses the
        // rest as an int; a string such as "23.0sp" (six characters) keeps "23". The same size
        // seeds both Font_Size and Widget_Font_Size, and parseInt throws if what remains is not a
        // whole number.
        int dimen_len = appContext.getResources().getString(R.dimen.single_quote_size).length();
        int textsize = Integer.parseInt(appContext.getResources().getString(R.dimen.single_quote_size).substring(0, dimen_len-4));


        editor_base.putInt("Font_Size", preferences_base.getInt("Font_Size", textsize));
        editor_base.putInt("F_Color", 0x373737);
        editor_base.putString("Widget_Font_Color", preferences_base.getString("Widget_Font_Color", "#555555"));
        editor_base.putString("Widget_Font_Style", preferences_base.getString("Widget_Font_Style", "Muli-Italic.ttf"));
        editor_base.putInt("Widget_Font_Size", preferences_base.getInt("Widget_Font_Size", textsize));
        editor_base.putString("default_text_color", "#555555");
        editor_base.putString("default_quote_color", "#444D3E");
        editor_base.putString("default_text_typeface", "Muli-Regular.ttf");
        editor_base.putString("default_quote_typeface", "Muli-Regular.ttf");
        editor_base.putInt("default_text_size", 17);
        editor_base.putInt("default_quote_size", 23);

        editor_base.putInt("DB_Init", 0);
        editor_base.putInt("Rate_Checked", 0);
        // All defaults are committed in one batch before InitDB runs, and preferences_base is
        // already set by then.
        editor_base.commit();

        InitDB();
    }


}
