/*
 * Checks under Robolectric what one app does when it starts. It covers the defaults its
 * Application writes to the default SharedPreferences, the repeating alarm it schedules, the
 * splash screen's hand-off to the home screen, and the home screen's quote of the day leading to
 * the single-quote screen. Expected values come from the app itself through pkg(), screen() and
 * the DayQuote field read by reflection, so the one abstract class serves each app's subclass.
 */
package com.brarerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.brarerex.geetaupdesh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/** The start job of one app, run from each app's test package with that app's manifest. */
public abstract class StartJobTest extends AppJobTest {

	/** The app's MyBaseClass.DayQuote, Quote_Id 4 of its data. */
	private String dayQuote() throws Exception {
		// The field is static, so get(null) reads it without an instance; a missing class or field
		// throws and fails the calling test.
		return (String) Class.forName(pkg() + ".MyBaseClass").getField("DayQuote").get(null);
	}

	@Test
	public void applicationSeedsPreferencesAndSchedulesMidnightAlarmOnce() throws Exception {
		// Robolectric has already run this Application's onCreate before the test, so the
		// assertions read what that first start stored.
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(pkg(), app.getPackageName());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Null and 0 defaults make a key that was never written fail instead of matching by
		// chance.
		assertEquals(dayQuote(), prefs.getString("Quote_Day", null));
		assertEquals(4, prefs.getInt("Day_Id", 0));
		assertEquals("Muli-Italic.ttf", prefs.getString("Font_Style", null));
		assertEquals("#555555", prefs.getString("Font_Color", null));
		assertEquals(18, prefs.getInt("Font_Size", 0));
		// Only a stored false passes, since an absent key yields the default true.
		assertFalse(prefs.getBoolean("FIRSTRUN", true));

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertNotNull(alarm);
		// INTERVAL_DAY is 86,400,000 ms, so the alarm must repeat once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar midnight = Calendar.getInstance();
		midnight.setTimeInMillis(alarm.getTriggerAtMs());
		// Neither field can be negative, so the sum is 0 only at 00:00 in the default time zone;
		// 23:59 gives 82. Seconds are not checked.
		assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE));
		assertEquals(pkg() + ".Quote_Of_Day",
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// A second start of the process keeps the stored values and schedules nothing.
		am.cancel(alarm.operation);
		// commit() writes synchronously, so 9 is stored before onCreate runs; if onCreate seeded
		// again, Day_Id would go back to 4.
		prefs.edit().putInt("Day_Id", 9).commit();
		app.onCreate();
		// The first alarm was cancelled above, so any alarm found here would have come from the
		// second onCreate.
		assertNull(shadowOf(am).getNextScheduledAlarm());
		assertEquals(9, prefs.getInt("Day_Id", 0));
	}

	@Test
	public void splashOpensHome() throws Exception {
		Activity splash = Robolectric.buildActivity(screen("SplashActivity")).setup().get();
		// The 2.5-second real-time wait, followed by idle() on the main looper, lets the splash
		// start its next screen before that start is read.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		// The start is read from the application's shadow rather than the splash activity's.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(pkg() + ".MainActivity", next.getComponent().getClassName());
	}

	@Test
	public void homeShowsQuoteOfDayAndTapOpensIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A Wi-Fi-only tablet: it has no mobile network to report.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// The home screen is built only after the mobile entry is cleared, so its setup sees no
		// mobile network.
		Activity home = Robolectric.buildActivity(screen("MainActivity")).setup().get();
		TextView day = home.findViewById(R.id.Txtvw_quote_day);
		// The quote is shown wrapped in double quotes.
		assertEquals("\"" + dayQuote() + "\"", day.getText().toString());

		// The click runs its listener at once; the started intent is recorded on the shadow, not
		// launched.
		day.performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(pkg() + ".Single_Quote", open.getComponent().getClassName());
		// Building Single_Quote from the recorded intent gives it the same extras the real launch
		// would.
		Activity single = Robolectric.buildActivity(screen("Single_Quote"), open).setup().get();
		assertEquals("\"" + dayQuote() + "\"",
				((TextView) single.findViewById(R.id.txtvw_Quote)).getText().toString());
	}
}
