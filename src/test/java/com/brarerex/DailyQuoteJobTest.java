/*
 * Exercises the widget, alarm, notification and boot receivers of one app by sending broadcasts
 * and firing alarms through Robolectric shadows. The checks compare what is shown or posted with
 * the quote text read from the app's database for the id that the receivers store in the default
 * shared preferences: Day_Id and Quote_Day for the day's quote, Qid for the notification,
 * Restarted after boot. After each broadcast or alarm, the main looper is idled so the receivers
 * have run before anything is read.
 */
package com.brarerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.brarerex.geetaupdesh.R;
import com.example.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.List;

/** The widget, the midnight quote, the daily notification and the boot receiver of one app. */
public abstract class DailyQuoteJobTest extends AppJobTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Shadow of the alarm service: it keeps every alarm the app sets, so a test can read and fire
	 * them.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private Class<? extends AppWidgetProvider> provider() throws ClassNotFoundException {
		return Class.forName(pkg() + ".WidgetQuoteOfDay").asSubclass(AppWidgetProvider.class);
	}

	/** The quote text stored for an id in the app's database. */
	private String quote(int id) {
		// Opens its own helper on each call and closes it in the finally block, so it can run
		// between broadcasts without holding the database open.
		DatabaseHelper db = new DatabaseHelper(app);
		db.createDatabase();
		db.openDataBase();
		try (Cursor c = db.getQuotes(id)) {
			c.moveToFirst();
			return c.getString(1);
		} finally {
			db.close();
		}
	}

	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fires the alarm as the alarm service does: it sends the alarm's broadcast. */
	private void fire(ScheduledAlarm alarm) throws Exception {
		// Sends the alarm's PendingIntent, as the alarm service would at the trigger time.
		alarm.operation.send();
		idle();
	}

	@Test
	public void widgetIsRegisteredWithItsProviderXml() throws Exception {
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(pkg());
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
		// Exactly one receiver in the package must accept the update action, and its metadata must
		// point to the widget_quote_of_day provider XML.
		assertEquals(1, found.size());
		assertEquals(pkg() + ".WidgetQuoteOfDay", found.get(0).activityInfo.name);
		assertEquals(R.xml.widget_quote_of_day, found.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
		XmlResourceParser xml = app.getResources().getXml(R.xml.widget_quote_of_day);
		// Skips to the first start tag, the XML's root element.
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		assertEquals("appwidget-provider", xml.getName());
		assertEquals(R.layout.quote_of_day_layout,
				xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
	}

	@Test
	public void placedWidgetsShowQuoteOfDayRefreshedAtMidnightWhoseTapOpensIt() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creating the widget runs the provider's update, which is expected to show quote 4 in
		// double quotes, in #555555 at 18sp.
		int id = widgets.createWidget(provider(), R.layout.quote_of_day_layout);
		TextView shown = widgets.getViewFor(id).findViewById(R.id.widget_quote);
		assertEquals("\"" + quote(4) + "\"", shown.getText().toString());
		assertEquals(Color.parseColor("#555555"), shown.getCurrentTextColor());
		// The text size is in pixels; dividing by scaledDensity gives sp, within 0.01.
		assertEquals(18f, shown.getTextSize() / shown.getResources().getDisplayMetrics().scaledDensity, 0.01);
		// A second widget placed: the system sends the update broadcast for its id alone.
		widgets.bindAppWidgetId(id + 1, new ComponentName(app, provider()));
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app, provider()))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id + 1 }));
		idle();
		assertEquals(shown.getText().toString(), ((TextView) widgets.getViewFor(id + 1).findViewById(R.id.widget_quote)).getText().toString());

		// The first scheduled alarm is taken to be the midnight one; firing it must store a new
		// Day_Id and its text as Quote_Day and redraw the widget.
		fire(alarms.getNextScheduledAlarm()); // the midnight alarm the start set
		int day = prefs.getInt("Day_Id", 0);
		String text = "\"" + quote(day) + "\"";
		assertEquals(quote(day), prefs.getString("Quote_Day", null));
		shown = widgets.getViewFor(id).findViewById(R.id.widget_quote);
		assertEquals(text, shown.getText().toString());

		shown.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(pkg() + ".Single_Quote", open.getComponent().getClassName());
		Activity single = open(open);
		assertEquals(text, ((TextView) single.findViewById(R.id.txtvw_Quote)).getText().toString());
	}

	/** Sends a widget broadcast as the system does, to the provider the manifest names. */
	private void broadcast(String action) throws Exception {
		app.sendBroadcast(new Intent(action).setComponent(new ComponentName(app, provider())));
		idle();
	}

	@Test
	public void firstWidgetOpensWidgetSettingsUnlessRestartedAndLastRemovedResets() throws Exception {
		// The first widget placed opens Widget_Settings with from_settings 0; NEW_TASK is needed
		// because the start comes from outside any activity.
		broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(pkg() + ".Widget_Settings", settings.getComponent().getClassName());
		assertEquals(0, settings.getIntExtra("from_settings", 0));
		assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// After boot sets Restarted to 1, enabling must start nothing, and disabling the last
		// widget sets Restarted back to 0.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		assertNull(shadowOf(app).getNextStartedActivity());
		broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertEquals(0, prefs.getInt("Restarted", 1));
	}

	@Test
	public void notificationPostsRandomQuoteAndTapOpensIt() throws Exception {
		// An explicit broadcast to Notification_Quote must post notification 1, titled with
		// app_name, whose text is the quote stored for the Qid preference.
		app.sendBroadcast(new Intent(app, Class.forName(pkg() + ".Notification_Quote")));
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(nm).getNotification(1);
		assertNotNull(posted);
		String text = posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertEquals(quote(prefs.getInt("Qid", 0)), text);
		assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		Activity single = open(shadowOf(posted.contentIntent).getSavedIntent());
		assertEquals("\"" + text + "\"", ((TextView) single.findViewById(R.id.txtvw_Quote)).getText().toString());
	}

	@Test
	public void bootMarksRestartedAndSetsMidnightAlarmAgain() throws Exception {
		// Clearing the alarms first means the next scheduled alarm can only be the one boot sets.
		alarms.getScheduledAlarms().clear();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(1, prefs.getInt("Restarted", 0));
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// The alarm repeats daily and first fires tomorrow at 00:00:00; a zero sum of hour, minute
		// and second is only possible when all three are zero.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(0, at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
		assertEquals(new ComponentName(app, pkg() + ".Quote_Of_Day"),
				shadowOf(alarm.operation).getSavedIntent().getComponent());
	}
}
