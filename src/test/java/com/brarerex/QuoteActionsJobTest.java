/*
 * Checks each action on the single-quote screen: share, Facebook, speaking, read aloud, saving
 * text and images, copying, quote of the day, wallpaper and the store link. Every test opens quote
 * 10 through open, then acts through a button or through pick, which opens the quote's six-item
 * menu and clicks an item by id. Expected text is rebuilt from what the screen shows: shown strips
 * the quotation marks and tagged adds them back with author_name_tag, so no test depends on the
 * wording of quote 10. Saved files are looked up in a folder named after app_name under the
 * shadowed external storage directory.
 */
package com.brarerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brarerex.geetaupdesh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** The actions on the quote shown on the single-quote screen, run from each app's test package. */
public abstract class QuoteActionsJobTest extends AppJobTest {

	/**
	 * JUnit makes a new instance for each test, so this is read once per test and serves
	 * preferences, strings and system services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens quote qid the way the daily notification does: "Qid" and quote_day 2. */
	private Activity open(int qid) throws Exception {
		// Stored before the activity is built, so setup already finds it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("Qid", qid).commit();
		// The extra key is the package name followed by ".quote_day".
		Intent intent = new Intent(app, screen("Single_Quote")).putExtra(pkg() + ".quote_day", 2);
		return Robolectric.buildActivity(screen("Single_Quote"), intent).setup().get();
	}

	/** The quote text shown, without its quotation marks. */
	private static String shown(Activity screen) {
		String text = ((TextView) screen.findViewById(R.id.txtvw_Quote)).getText().toString();
		// Drops the first and last character, e.g. "Be calm" with its quotes becomes Be calm; the
		// text must have one mark at each end.
		return text.substring(1, text.length() - 1);
	}

	/** The quote in quotes followed by the author tag: the text shared, copied and saved. */
	private String tagged(Activity screen) {
		// Example: Be calm becomes "Be calm" followed directly by author_name_tag, with no space
		// between.
		return "\"" + shown(screen) + "\"" + app.getString(R.string.author_name_tag);
	}

	/** Long-presses (or taps, for the menu button) view and picks the menu item itemId. */
	private static void pick(View view, boolean tap, int itemId) {
		if (tap) {
			view.performClick();
		} else {
			view.performLongClick();
		}
		// Idling lets the dialog the click opens appear before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = menu.getListView().getAdapter();
		// The menu must have exactly six items, so an added or removed item fails every menu test.
		assertEquals(6, items.getCount());
		// Matched by item id rather than position, so reordering the menu does not break the
		// tests; if no item matches, nothing is clicked.
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
				shadowOf(menu).clickOnItem(i);
			}
		}
		// Idles again so the chosen action's posted work runs before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void longPress(Activity screen, int itemId) {
		pick(screen.findViewById(R.id.txtvw_Quote), false, itemId);
	}

	private File appFolder() {
		return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
	}

	/** The app folder's file for quote id: author letters, kind, id. */
	private File saved(String kind, int id, String ext) {
		// Example: quote 10 saved as text gives author_name_letters, then _quote_10.txt; the image
		// uses kind wallpaper and .png.
		return new File(appFolder(), app.getString(R.string.author_name_letters) + "_" + kind + "_" + id + ext);
	}

	private static TextToSpeech engine() {
		// The most recently created TextToSpeech; both the speak button and read aloud are checked
		// through it.
		return ShadowTextToSpeech.getLastTextToSpeechInstance();
	}

	@Test
	public void shareOffersQuoteAndTagThroughChooser() throws Exception {
		Activity screen = open(10);
		screen.findViewById(R.id.imgbtn_share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The SEND intent is nested in the chooser's EXTRA_INTENT. The typed getParcelableExtra
		// overload needs API 33 or higher.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(tagged(screen), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookOpensSessionForPublishingThroughLoginActivity() throws Exception {
		Activity screen = open(10);
		screen.findViewById(R.id.imgbtn_fb).performClick();
		// Only the class of the first started activity is checked.
		assertEquals("com.facebook.LoginActivity",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void speakReadsQuoteShown() throws Exception {
		Activity screen = open(10);
		screen.findViewById(R.id.imgbtn_speak).performClick();
		// The spoken text is the quote without its quotation marks.
		assertEquals(shown(screen), shadowOf(engine()).getLastSpokenText());
	}

	@Test
	public void readAloudSpeaksEachQuoteShownOnceEngineIsReady() throws Exception {
		// Turning read aloud on through Settings stores the choice before the quote screen is
		// built.
		Activity settings = Robolectric.buildActivity(screen("Settings")).setup().get();
		settings.findViewById(R.id.tts_yes).performClick();
		// Makes UK English report as available to the shadow engine before the screen creates it.
		ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
		Activity screen = open(10);
		// Nothing is spoken before the engine reports ready.
		assertNull(shadowOf(engine()).getLastSpokenText());

		// Calls the listener the app registered, as a real engine would once it is ready.
		shadowOf(engine()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// While read aloud is on, the manual speak button is disabled.
		assertFalse(screen.findViewById(R.id.imgbtn_speak).isEnabled());
		// The engine's timer reads the quote one second later, on the main thread.
		for (int i = 0; i < 50 && shadowOf(engine()).getLastSpokenText() == null; i++) {
			// Real time has to pass for the timer, so each round sleeps and then idles the main
			// looper to run what it posted. The loop gives up after 50 rounds of 100 ms, about
			// five seconds, and the assert then fails.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(shown(screen), shadowOf(engine()).getLastSpokenText());

		screen.findViewById(R.id.imgbtn_first).performClick();
		// Moving to the first quote speaks the newly shown quote at once, with no wait.
		assertEquals(shown(screen), shadowOf(engine()).getLastSpokenText());
	}

	@Test
	public void readAloudOffLeavesReadyEngineSilent() throws Exception {
		// No Settings step here, so read aloud stays off and a ready engine must say nothing.
		ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
		Activity screen = open(10);
		shadowOf(engine()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(engine()).getLastSpokenText());
		assertTrue(screen.findViewById(R.id.imgbtn_speak).isEnabled());
	}

	@Test
	public void saveButtonAndMenuWriteQuoteFileAndSayWhere() throws Exception {
		Activity screen = open(10);
		File file = saved("quote", 10, ".txt");
		// The folder must not exist yet, so the save has to create it.
		assertFalse(appFolder().exists());

		screen.findViewById(R.id.imgbtn_save).performClick();
		// Read as UTF-8 and compared exactly, so a trailing newline or a missing tag fails.
		assertEquals(tagged(screen), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// The toast shows a fixed backslash path built from the file name and app_name, not the
		// real storage path.
		assertEquals("Quote saved as " + file.getName() + " to ..\\sdcard\\" + app.getString(R.string.app_name)
				+ "\\", ShadowToast.getTextOfLatestToast());

		// The menu's Save writes the same file again, over the old one.
		Files.write(file.toPath(), new byte[] { 'x' });
		// The single byte x would remain, or be added to, if the file were not rewritten.
		longPress(screen, R.id.Save);
		assertEquals(tagged(screen), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void copyPutsQuoteAndTagOnClipboard() throws Exception {
		Activity screen = open(10);
		longPress(screen, R.id.clipboard);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard gets the same tagged text as share and save.
		assertEquals(tagged(screen), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.toast_quotescopy), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuButtonOpensSameMenu() throws Exception {
		Activity screen = open(10);
		// A tap on imgbtn_array opens the same six-item menu; the copy toast shows the chosen item
		// ran.
		pick(screen.findViewById(R.id.imgbtn_array), true, R.id.clipboard);
		assertEquals(app.getString(R.string.toast_quotescopy), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsQuoteOfDayShowsOnHomeAndWidgetsAndHomeTapOpensIt() throws Exception {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// A placed WidgetQuoteOfDay gives setting the quote of the day a widget to update.
		int widget = shadowOf(widgets).createWidget(
				Class.forName(pkg() + ".WidgetQuoteOfDay").asSubclass(AppWidgetProvider.class),
				R.layout.quote_of_day_layout);
		Activity screen = open(10);
		// The home screen and the widget show the quote with its marks but without the author tag.
		String quote = "\"" + shown(screen) + "\"";
		longPress(screen, R.id.set_quote_day);
		assertEquals(app.getString(R.string.toast_quotesday), ShadowToast.getTextOfLatestToast());
		assertEquals(quote, ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_quote))
				.getText().toString());

		// A home screen built afterwards must read the saved quote of the day.
		Activity home = Robolectric.buildActivity(screen("MainActivity")).setup().get();
		TextView day = home.findViewById(R.id.Txtvw_quote_day);
		assertEquals(quote, day.getText().toString());
		day.performClick();
		// The intent started by the home tap is replayed into a new Single_Quote, as the app would
		// open it.
		Activity opened = Robolectric.buildActivity(screen("Single_Quote"), shadowOf(home).getNextStartedActivity())
				.setup().get();
		assertEquals(quote, ((TextView) opened.findViewById(R.id.txtvw_Quote)).getText().toString());
	}

	@Test
	public void setAsWallpaperSavesViewAsPngAndSetsIt() throws Exception {
		Activity screen = open(10);
		longPress(screen, R.id.set_wallpaper);
		File png = saved("wallpaper", 10, ".png");
		// A length above zero shows the PNG was written; its pixels are not checked.
		assertTrue(png.length() > 0);
		Intent set = shadowOf(screen).getNextStartedActivity();
		assertEquals(pkg() + ".SetAsWallpaperActivity", set.getComponent().getClassName());
		// The setter gets the PNG path in the "wallpaper" extra.
		assertEquals(png.getPath(), set.getStringExtra("wallpaper"));

		// Only create() runs, so setting the wallpaper, the toast and finishing all have to happen
		// there.
		Activity setter = Robolectric.buildActivity(screen("SetAsWallpaperActivity"), set).create().get();
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertTrue(setter.isFinishing());
	}

	@Test
	public void saveImageWritesOnlyThePng() throws Exception {
		Activity screen = open(10);
		longPress(screen, R.id.save_image);
		assertTrue(saved("wallpaper", 10, ".png").length() > 0);
		// Exactly one entry in the folder, so the image action writes no text file.
		assertEquals(1, appFolder().list().length);
		// No wallpaper setter is started.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(app.getString(R.string.toast_quotesimage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savesWithStorageUnavailableSaySoAndStartNothing() throws Exception {
		// Moves external storage to a path under the old app folder that contains "unmounted"; the
		// failure toast must name it.
		ShadowEnvironment.setExternalStorageDirectory(new File(appFolder(), "unmounted/sdcard").toPath());
		Activity screen = open(10);
		screen.findViewById(R.id.imgbtn_save).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("unmounted")); // the path that failed
		// Cleared so the count below covers only the image save.
		ShadowToast.reset();
		longPress(screen, R.id.save_image);
		// Exactly one toast, so a failed image save does not also report success.
		assertEquals(1, ShadowToast.shownToastCount());
		longPress(screen, R.id.set_wallpaper);
		// A failed wallpaper save starts no setter.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void moreAppsOpensStoreLink() throws Exception {
		Activity screen = open(10);
		longPress(screen, R.id.more_app);
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The link is compared as a parsed Uri, not as a string.
		assertEquals(Uri.parse(app.getString(R.string.play_more_apps)), store.getData());
	}
}
