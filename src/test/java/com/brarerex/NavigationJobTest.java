/*
 * Drives one app's screens in Robolectric and checks where the title bar, options menu, home
 * buttons and text-screen links send the user, and how back on the home screen exits. Each test
 * builds a screen through open, clicks something, then reads the started intent through next. next
 * turns an explicit intent into its class name and a link into its URI string, so one assertEquals
 * covers both kinds. A null from next means the click started nothing, which is how the tests
 * check that a screen does not reopen itself.
 */
package com.brarerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brarerex.geetaupdesh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Title bar, options menu, home buttons, the text screens and exit, in one app. */
public abstract class NavigationJobTest extends AppJobTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views and listeners are
	 * ready; onTop gets the activity before the test does.
	 */
	private Activity open(String name) throws Exception {
		Activity activity = Robolectric.buildActivity(screen(name)).setup().get();
		onTop(activity);
		return activity;
	}

	private String next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null
				: intent.getComponent() != null ? intent.getComponent().getClassName()
						: intent.getData().toString();
	}

	@Test
	public void titleBarOpensTheAppsOwnScreensUnlessOnTop() throws Exception {
		Activity bio = open("Biography");
		bio.findViewById(R.id.imgbtn_home).performClick();
		// Read directly rather than through next, because its flags are checked as well as its
		// class.
		Intent home = shadowOf(bio).getNextStartedActivity();
		assertEquals(pkg() + ".MainActivity", home.getComponent().getClassName());
		// CLEAR_TOP must be set, so going home returns to an existing home screen instead of
		// stacking another one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		bio.findViewById(R.id.imgbtn_search).performClick();
		assertEquals(pkg() + ".SearchFrom", next(bio));
		bio.findViewById(R.id.imgbtn_about_us).performClick();
		assertEquals(pkg() + ".AboutUs", next(bio));
		// The app icon also leads home; here only the class is checked.
		bio.findViewById(R.id.img_app_icon).performClick();
		assertEquals(pkg() + ".MainActivity", next(bio));

		Activity about = open("AboutUs");
		about.findViewById(R.id.imgbtn_about_us).performClick();
		// On the screen the button points to, the click starts nothing.
		assertNull(next(about));
	}

	@Test
	public void optionsMenuOpensScreensOnceAndStoreLinks() throws Exception {
		Activity bio = open("Biography");
		shadowOf(bio).clickMenuItem(R.id.settings);
		Intent settings = shadowOf(bio).getNextStartedActivity();
		assertEquals(pkg() + ".Settings", settings.getComponent().getClassName());
		// Settings is told which screen opened it through the "settings" extra, which holds the
		// caller's full class name.
		assertEquals(pkg() + ".Biography", settings.getStringExtra("settings"));
		shadowOf(bio).clickMenuItem(R.id.Help);
		assertEquals(pkg() + ".Help", next(bio));
		shadowOf(bio).clickMenuItem(R.id.aboutus);
		assertEquals(pkg() + ".AboutUs", next(bio));
		shadowOf(bio).clickMenuItem(R.id.rateapp);
		// Rate app goes to the market: URI, and more apps goes to the play_more_apps string as
		// given.
		assertEquals("market://details?id=" + pkg(), next(bio));
		shadowOf(bio).clickMenuItem(R.id.moreapp);
		assertEquals(bio.getString(R.string.play_more_apps), next(bio));

		Activity help = open("Help");
		shadowOf(help).clickMenuItem(R.id.Help);
		// Help's own item, clicked on Help, starts nothing.
		assertNull(next(help));
	}

	@Test
	public void rateAppFallsBackToTheWebPageWithoutAStoreApp() throws Exception {
		Activity bio = open("Biography");
		String web = "http://play.google.com/store/apps/details?id=" + pkg();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// The browser entry resolves only the http URL, so the market URI stays unresolved.
		shadowOf(bio.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checking on, starting an intent that nothing resolves throws, as on a
		// device without a store app, so the expected intent is the web fallback.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(bio).clickMenuItem(R.id.rateapp);
		assertEquals(web, next(bio));
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		Activity home = open("MainActivity");
		List<Button> buttons = new ArrayList<>();
		// Buttons are collected in layout order and clicked in that order, so adding, removing or
		// reordering a button breaks the list comparison.
		collect(home.findViewById(android.R.id.content), buttons);
		List<String> opened = new ArrayList<>();
		for (Button button : buttons) {
			button.performClick();
			opened.add(next(home));
		}
		List<String> expected = new ArrayList<>();
		for (String name : new String[] { "Category_List", "Quote_List", "Favourite_Quote",
				"Biography", "Top_20", "SearchFrom", "AboutUs", "Settings" }) {
			expected.add(pkg() + "." + name);
		}
		// The ninth entry is the more-apps link, compared as its URI string.
		expected.add(home.getString(R.string.play_more_apps));
		assertEquals(expected, opened);
	}

	/**
	 * Walks the tree depth first in child order, adding each Button and searching inside other
	 * view groups.
	 */
	private static void collect(View view, List<Button> buttons) {
		if (view instanceof Button) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}

	@Test
	public void helpAboutAndBiographyShowTheirTextAndLink() throws Exception {
		// Help and AboutUs reuse the Txtvw_Biography id for their text.
		assertEquals(((TextView) open("Help").findViewById(R.id.Txtvw_Biography)).getText(),
				RuntimeEnvironment.getApplication().getText(R.string.help_text));
		assertEquals(((TextView) open("AboutUs").findViewById(R.id.Txtvw_Biography)).getText(),
				RuntimeEnvironment.getApplication().getText(R.string.about_us_text));

		Activity bio = open("Biography");
		// The biography is only checked to be longer than 100 characters, not for its exact
		// wording.
		assertTrue(((TextView) bio.findViewById(R.id.Txtvw_Biography)).getText().length() > 100);
		// The about line is author_about and author_name joined by one space.
		assertEquals(bio.getString(R.string.author_about) + " " + bio.getString(R.string.author_name),
				((TextView) bio.findViewById(R.id.Txtvw_Biography_About)).getText().toString());
		bio.findViewById(R.id.txtvw_more).performClick();
		assertEquals(bio.getString(R.string.qw_author_url), next(bio));
	}

	@Test
	public void backOnHomeAsksBeforeLeaving() throws Exception {
		Activity home = open("MainActivity");
		// onKeyDown must return true, meaning the back key was consumed rather than closing the
		// screen.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.exit_msg), shadowOf(ask).getMessage().toString());
		// Idling afterwards runs anything the click posted before the dialog and activity state
		// are read.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(home.isFinishing());

		// The second round answers yes, which has to finish the home screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
