/*
 * Checks the Settings and Widget_Settings screens: font style, colour and size, read aloud, the
 * daily notification schedule, reset, and widget refresh. Tests drive the real controls (spinners,
 * seek bar, radio buttons, dialogs) through small helpers, then check both the stored default
 * preferences and what later screens or widgets show. next follows the last intent a screen
 * started by building the activity it names, so a test can walk from home through the quote
 * screens as a user would. The size bar is offset by 10, so progress 8 means size 18. Alarms are
 * read through the shadow AlarmManager.
 */
package com.brarerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarerex.geetaupdesh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The Settings and Widget_Settings jobs of one app, run from each app's test package. */
public abstract class SettingsJobTest extends AppJobTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	/**
	 * The shadow of the same AlarmManager used to cancel alarms, so both see one list of alarms.
	 */
	private final ShadowAlarmManager alarms = shadowOf(am);

	private Activity open(String name, Intent intent) throws Exception {
		return Robolectric.buildActivity(screen(name), intent).setup().get();
	}

	private Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The short class name starts with a dot, e.g. .Single_Quote, so substring(1) gives the
		// name screen expects; passing the intent on keeps its extras.
		return open(intent.getComponent().getShortClassName().substring(1), intent);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a spinner row; the selection listener runs on the next layout pass. */
	private static void pick(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		// Without the layout request and idle, the listener would not have written the preference
		// when the test reads it.
		screen.findViewById(spinner).requestLayout();
		idle();
	}

	/** Drags the size bar to a progress and lets go. */
	private static void drag(Activity screen, int progress) {
		SeekBar bar = screen.findViewById(R.id.seekBar1);
		// Calls the listener's start and stop around setProgress, as a finger would. The tests
		// rely on the size being saved on release, so a drag to the current value still writes it.
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
	}

	private static int progress(Activity screen) {
		return ((SeekBar) screen.findViewById(R.id.seekBar1)).getProgress();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity screen, int id) {
		return ((CompoundButton) screen.findViewById(id)).isChecked();
	}

	/** Style (asset font), colour and size in sp of a text. */
	private static String look(TextView view) {
		// Example: DejaVuSerif.ttf, then the colour as unpadded hex ARGB (ff800000 for maroon),
		// then the pixel size divided by scaledDensity and rounded back to sp, e.g. 22.
		return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName()
				+ " " + Integer.toHexString(view.getCurrentTextColor())
				+ " " + Math.round(view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity);
	}

	@Test
	public void fontStyleColourAndSizeChangeTheQuoteScreens() throws Exception {
		Activity settings = open("Settings", null);
		assertEquals(8, progress(settings)); // a size of 18 less the bar's offset of 10
		assertEquals("18", text(settings, R.id.txtvw_f_size));
		drag(settings, 8); // touched, not moved
		assertEquals("18", text(settings, R.id.txtvw_f_size));
		assertEquals(18, prefs.getInt("Font_Size", 0));
		// The rows picked are checked below through the look they produce, DejaVuSerif.ttf in
		// maroon.
		pick(settings, R.id.spinner1, 2);
		pick(settings, R.id.spinner2, 3);
		// Progress 12 plus the offset of 10 gives size 22.
		drag(settings, 12);
		assertEquals("22", text(settings, R.id.txtvw_f_size));
		assertEquals(22, prefs.getInt("Font_Size", 0));
		// Hex of the full ARGB int, in the same form look prints.
		String maroon = Integer.toHexString(Color.parseColor("#800000"));

		Activity home = open("MainActivity", null);
		TextView day = home.findViewById(R.id.Txtvw_quote_day);
		assertEquals("DejaVuSerif.ttf " + maroon + " 22", look(day));
		day.performClick();
		// The single-quote screen is built from the intent the home tap started, so it gets the
		// same extras.
		Activity single = next(home);
		assertEquals("DejaVuSerif.ttf " + maroon + " 22", look(single.findViewById(R.id.txtvw_Quote)));
		single.findViewById(R.id.imgbtn_full_screen).performClick();
		Activity full = next(single);
		assertEquals("DejaVuSerif.ttf " + maroon + " 22", look(full.findViewById(R.id.txtvw_Quote_fscreen)));
		ListView rows = open("Quote_List", null).findViewById(R.id.Listvw_QuoteList);
		// For list rows only style and colour are checked; the size part of the string is left
		// out.
		assertTrue(look((TextView) rows.getAdapter().getView(0, null, rows)).startsWith("DejaVuSerif.ttf " + maroon));
	}

	@Test
	public void readAloudChoiceIsKept() throws Exception {
		open("Settings", null).findViewById(R.id.tts_yes).performClick();
		// TTS is stored as 1 for yes, and the reopened screen has to show it checked.
		assertEquals(1, prefs.getInt("TTS", 0));
		Activity again = open("Settings", null);
		assertTrue(checked(again, R.id.tts_yes));
		again.findViewById(R.id.tts_no).performClick();
		// The default given to getInt is 1, so 0 can only come from the stored No.
		assertEquals(0, prefs.getInt("TTS", 1));
	}

	/** Settings with the start's midnight alarm put aside, and the schedule dialog that Yes opens. */
	private Dialog yes(Activity settings) {
		// Cancelling the open's alarm through its PendingIntent leaves the shadow's list empty, so
		// later asserts see only alarms the dialog makes.
		am.cancel(alarms.getNextScheduledAlarm().operation);
		settings.findViewById(R.id.Rdobtn_Notification_Yes).performClick();
		Dialog schedule = ShadowDialog.getLatestDialog();
		assertTrue(schedule.isShowing());
		return schedule;
	}

	/**
	 * Turns the trigger time into local calendar fields for the hour, minute and second checks.
	 */
	private static Calendar at(ScheduledAlarm alarm) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		return at;
	}

	@Test
	public void dailyNotificationYesSchedulesChosenTimeAndNoCancelsIt() throws Exception {
		Activity settings = open("Settings", null);
		Dialog schedule = yes(settings);
		ListView row = schedule.findViewById(R.id.lstvw_setting_schedule);
		// Row 0 is the time row; clicking it opens a TimePickerDialog.
		row.performItemClick(null, 0, 0);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row view is fetched again from the adapter so it reflects the picked time.
		TextView time = row.getAdapter().getView(0, null, row).findViewById(R.id.subitem);
		assertEquals("7:30", time.getText().toString());

		schedule.findViewById(R.id.btn_save).performClick();
		assertFalse(schedule.isShowing());
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Compared as minutes of the day, e.g. 7 * 60 + 30 = 450, so hour and minute are checked
		// together.
		assertEquals(7 * 60 + 30, at(alarm).get(Calendar.HOUR_OF_DAY) * 60 + at(alarm).get(Calendar.MINUTE));
		// Seconds are zero, so the alarm fires at the start of the minute.
		assertEquals(0, at(alarm).get(Calendar.SECOND));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(pkg() + ".Notification_Quote",
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Notification is stored as 1 for Yes and 0 for No.
		assertEquals(1, prefs.getInt("Notification", 0));

		settings.findViewById(R.id.Rdobtn_Notification_No).performClick();
		// No removes the alarm itself, not only the preference.
		assertNull(alarms.getNextScheduledAlarm());
		assertEquals(app.getString(R.string.toast_removenotification), ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getInt("Notification", 1));
	}

	@Test
	public void scheduleCancelGoesBackToNo() throws Exception {
		Activity settings = open("Settings", null);
		Dialog schedule = yes(settings);
		// Back must leave the dialog open; only its Cancel button closes it.
		schedule.onBackPressed();
		assertTrue(schedule.isShowing());
		schedule.findViewById(R.id.btn_cancel).performClick();
		assertFalse(schedule.isShowing());
		// Cancel puts the radio back to No with no alarm, no toast and Notification stored as 0.
		assertTrue(checked(settings, R.id.Rdobtn_Notification_No));
		assertNull(alarms.getNextScheduledAlarm());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getInt("Notification", 1));
	}

	@Test
	public void saveWithoutPickingSchedulesShownTimeNextAndReopeningShowsYes() throws Exception {
		Dialog schedule = yes(open("Settings", null));
		ListView row = schedule.findViewById(R.id.lstvw_setting_schedule);
		// The time the row shows by default, read before Save.
		String shown = ((TextView) row.getAdapter().getView(0, null, row).findViewById(R.id.subitem)).getText().toString();
		// Taken before Save so the alarm can be bounded from below.
		long saved = System.currentTimeMillis();
		schedule.findViewById(R.id.btn_save).performClick();
		Calendar at = at(alarms.getNextScheduledAlarm());
		// The shown time is not zero-padded, e.g. 9:5 for 09:05, because it must match the
		// unpadded calendar fields.
		assertEquals(shown, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
		// The shown minute has begun, so its next occurrence is tomorrow (or now, at its first second).
		assertTrue(at.getTimeInMillis() >= saved);
		// The upper bound is one day after now.
		assertTrue(at.getTimeInMillis() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

		Activity again = open("Settings", null);
		assertTrue(checked(again, R.id.Rdobtn_Notification_Yes));
		// assertSame proves reopening shows no new dialog: the latest one is still the dialog that
		// was saved.
		assertSame(schedule, ShadowDialog.getLatestDialog());
	}

	@Test
	public void resetAsksThenRestoresDefaults() throws Exception {
		Activity settings = open("Settings", null);
		pick(settings, R.id.spinner1, 1);
		pick(settings, R.id.spinner2, 2);
		// Progress 3 gives size 13, and the next assert shows it is stored before the reset dialog
		// is answered.
		drag(settings, 3);
		settings.findViewById(R.id.reset_deafault).performClick();
		assertEquals(13, prefs.getInt("Font_Size", 0));
		// Defaults come back only on the positive button; idle runs the work that click posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Muli-Italic.ttf", prefs.getString("Font_Style", null));
		assertEquals("#555555", prefs.getString("Font_Color", null));
		assertEquals(18, prefs.getInt("Font_Size", 0));
		// The bar goes back to 8, the default size 18 less the offset.
		assertEquals(8, progress(settings));
		assertEquals("18", text(settings, R.id.txtvw_f_size));
	}

	@Test
	public void widgetSettingsFromSettingsSaveRefreshesPlacedWidgets() throws Exception {
		// A widget is placed first so the refresh has one to update.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(Class.forName(pkg() + ".WidgetQuoteOfDay")
				.asSubclass(AppWidgetProvider.class), R.layout.quote_of_day_layout);
		Activity settings = open("Settings", null);
		settings.findViewById(R.id.widget_settings).performClick();
		Activity screen = next(settings);
		// The button must start Widget_Settings, not another screen.
		assertEquals(pkg() + ".Widget_Settings", screen.getClass().getName());
		assertEquals(8, progress(screen));
		drag(screen, 8); // touched, not moved
		assertEquals("18", text(screen, R.id.txtvw_f_size));
		assertEquals(18, prefs.getInt("Widget_Font_Size", 0));
		pick(screen, R.id.spinner1, 1);
		pick(screen, R.id.spinner2, 2);
		// Progress 14 plus 10 gives size 24.
		drag(screen, 14);
		assertEquals("24", text(screen, R.id.txtvw_f_size));
		screen.findViewById(R.id.btn_save).performClick();
		// Any Thread field on the screen is taken as the refresh thread and joined for up to five
		// seconds, so the widget view is final before it is checked.
		for (Field f : screen.getClass().getDeclaredFields()) {
			if (Thread.class.isAssignableFrom(f.getType())) { // the refresh thread Save starts
				f.setAccessible(true);
				((Thread) f.get(screen)).join(5000);
			}
		}
		assertTrue(screen.isFinishing());
		TextView quote = widgets.getViewFor(id).findViewById(R.id.widget_quote);
		// The widget takes the picked colour #1E4E8C and size 24.
		assertEquals(Color.parseColor("#1E4E8C"), quote.getCurrentTextColor());
		assertEquals(24, Math.round(quote.getTextSize() / quote.getResources().getDisplayMetrics().scaledDensity));
		assertEquals("Muli-Regular.ttf", prefs.getString("Widget_Font_Style", null));
		// Widget settings use their own keys; Font_Color keeps its default.
		assertEquals("#555555", prefs.getString("Font_Color", null)); // the quote screens keep theirs
	}

	@Test
	public void widgetSettingsResetAsksThenRestoresDefaults() throws Exception {
		// Opened directly with from_settings set to 1, without going through Settings.
		Activity screen = open("Widget_Settings", new Intent().putExtra("from_settings", 1));
		pick(screen, R.id.spinner1, 2);
		pick(screen, R.id.spinner2, 4);
		// Progress 0 is the bar's minimum: size 10, the offset alone.
		drag(screen, 0);
		assertEquals(10, prefs.getInt("Widget_Font_Size", 0));
		screen.findViewById(R.id.reset_widget).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Muli-Italic.ttf", prefs.getString("Widget_Font_Style", null));
		// The widget colour also goes back to #555555.
		assertEquals("#555555", prefs.getString("Widget_Font_Color", null));
		assertEquals(18, prefs.getInt("Widget_Font_Size", 0));
		assertEquals(8, progress(screen));
	}
}
