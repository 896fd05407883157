/*
 * Drives an app's browsing screens through Robolectric and checks what they show against rows read
 * straight from the app's own SQLite database. Each test starts from a freshly built MainActivity
 * (tapHome), taps a button by its label, and follows every started intent with next(), which
 * builds the target activity from that intent so its extras arrive. The expected rows come from
 * col() over the SQL constants, using one DatabaseHelper and database handle that helper() opens
 * on first use and closeHelper() closes after each test. After each click, tap or selection, the
 * main looper is idled so that posted UI work has run before anything is asserted.
 */
package com.brarerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brarerex.geetaupdesh.R;
import com.example.db.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Browsing jobs of one app (lists, search, favourites, single quote), reached from its home screen. */
public abstract class BrowseJobTest extends AppJobTest {

	/**
	 * ALL is in text order, the default order of the All Quotes screen; TOP, FAV and IN_CAT are in
	 * id order, the order those lists are expected to show.
	 */
	private static final String ALL = "SELECT Quote FROM Quote_Master ORDER BY Quote";
	private static final String TOP = "SELECT Quote FROM Quote_Master WHERE Top_Twenty=1 ORDER BY Quote_Id";
	private static final String FAV = "SELECT Quote FROM Quote_Master WHERE Favourite=1 ORDER BY Quote_Id";
	private static final String IN_CAT = "SELECT Quote FROM Quote_Master WHERE Category=? ORDER BY Quote_Id";
	/**
	 * Category_Id order is the order the category view of Search is expected to list, whereas the
	 * Categories screen sorts its rows by text (see the sort below).
	 */
	private static final String CATS = "SELECT Category_Name FROM Category_Master ORDER BY Category_Id";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created lazily by helper() and closed in closeHelper(); db is the handle that col() runs its
	 * raw queries on.
	 */
	private DatabaseHelper helper;
	private SQLiteDatabase db;

	// ---- the jobs

	@Test
	public void categoriesListCountsAndOpenTheirQuotes() throws Exception {
		// The shipped data is expected to hold 5 categories of 11 quotes each, so every row reads
		// "name (11)".
		Activity cats = tapHome("Categories");
		assertEquals("5 " + app.getString(R.string.toast_catavailble), ShadowToast.getTextOfLatestToast());
		List<String> names = col(CATS), rows = new ArrayList<>();
		for (String name : names) {
			rows.add(name + " (11)");
		}
		// The Categories screen lists its rows in text order, so the expected rows are sorted
		// before they are compared.
		Collections.sort(rows);
		ListView list = cats.findViewById(R.id.Lstvw_Category);
		assertEquals(rows, rows(list));

		tap(list, 1);
		Activity inCat = next(cats);
		// Drops the five characters of " (11)"; for a row "A B (11)" this leaves "A B".
		String name = rows.get(1).substring(0, rows.get(1).length() - 5);
		assertEquals(name, text(inCat, R.id.TxtVw_Categoryname));
		assertEquals("11 " + app.getString(R.string.toast_quotesavailble), ShadowToast.getTextOfLatestToast());
		ListView quotes = inCat.findViewById(R.id.Lstvw_quotesin_category);
		assertEquals(col(IN_CAT, name), rows(quotes));
		assertRowStyleToggles(inCat, R.id.togglebtn_category_style, quotes);

		tap(quotes, 3);
		assertShows(next(inCat), col(IN_CAT, name).get(3));

		// A category that holds no quotes opens empty.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Category", "none").commit();
		Activity none = Robolectric.buildActivity(screen("QuotesIn_Category")).setup().get();
		assertEquals("0 " + app.getString(R.string.toast_quotesavailble), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows((ListView) none.findViewById(R.id.Lstvw_quotesin_category)).size());
	}

	@Test
	public void allQuotesPageAndSortSpinnersRowStyleAndOpen() throws Exception {
		// The page spinner: 0 shows every row, 1 the first 50, 2 rows 50 to 54. The sort spinner:
		// 0 ascending, 1 descending. Sorting applies before paging, so descending on page 2 shows
		// desc rows 50 to 54.
		Activity all = tapHome("All Quotes");
		assertEquals("55 " + app.getString(R.string.toast_quotesavailble), ShadowToast.getTextOfLatestToast());
		ListView list = all.findViewById(R.id.Listvw_QuoteList);
		Spinner page = all.findViewById(R.id.page_size), sort = all.findViewById(R.id.sorting);
		List<String> asc = col(ALL), desc = new ArrayList<>(asc);
		Collections.reverse(desc);
		assertEquals(asc, rows(list));
		select(page, 1);
		assertEquals(asc.subList(0, 50), rows(list));
		select(page, 2);
		assertEquals(asc.subList(50, 55), rows(list));
		select(sort, 1);
		assertEquals(desc.subList(50, 55), rows(list));
		select(page, 0);
		assertEquals(desc, rows(list));
		select(sort, 0);
		assertEquals(asc, rows(list));
		assertRowStyleToggles(all, R.id.togglebtn_list_style, list);

		tap(list, 7);
		assertShows(next(all), asc.get(7));
	}

	@Test
	public void top20ListsRowStyleAndOpen() throws Exception {
		Activity top = tapHome("Top 20");
		ListView list = top.findViewById(R.id.Lstvw_favourit_quotes);
		assertEquals(col(TOP), rows(list));
		assertRowStyleToggles(top, R.id.togglebtn_fav_style, list);

		// Row 12 of Top 20 must open with the top-20 badge visible.
		tap(list, 12);
		Activity single = next(top);
		assertShows(single, col(TOP).get(12));
		assertEquals(View.VISIBLE, single.findViewById(R.id.isTop20).getVisibility());
	}

	@Test
	public void favouritesListRemoveOneRemoveAllAndOpen() throws Exception {
		// Three quotes checked with the toggle on the single-quote screen, opened from all quotes.
		Activity all = tapHome("All Quotes");
		tap((ListView) all.findViewById(R.id.Listvw_QuoteList), 20);
		Activity single = next(all);
		for (int i = 0; i < 3; i++) {
			click(single, R.id.togglebtn_fav);
			assertEquals(app.getString(R.string.toast_quotesaddfav), ShadowToast.getTextOfLatestToast());
			click(single, R.id.imgbtn_next);
		}
		Activity fav = tapHome("Favourites");
		ListView list = fav.findViewById(R.id.Lstvw_favourit_quotes);
		assertEquals(col(FAV), rows(list));
		assertEquals(3, rows(list).size());
		assertEquals("(3)", text(fav, R.id.fav_total));

		// Long press, "Remove from favourites".
		String removed = rows(list).get(0);
		// The long press opens a list dialog whose item 0 removes the row; idle lets the removal
		// and the list refresh run before the checks.
		list.getChildAt(0).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getListView().performItemClick(null, 0, 0);
		idle();
		assertEquals(app.getString(R.string.toast_removefavsingle), ShadowToast.getTextOfLatestToast());
		assertFalse(rows(list).contains(removed));
		assertEquals(col(FAV), rows(list));
		assertEquals("(2)", text(fav, R.id.fav_total));

		// Opened in favourites mode: unchecking the toggle removes it and goes back to the list.
		String last = rows(list).get(1);
		tap(list, 1);
		Activity open = next(fav);
		assertShows(open, last);
		assertEquals("Favourites", text(open, R.id.single_quote_heading));
		click(open, R.id.togglebtn_fav);
		assertTrue(open.isFinishing());
		Activity back = next(open);
		assertEquals(pkg() + ".Favourite_Quote", back.getClass().getName());
		list = back.findViewById(R.id.Lstvw_favourit_quotes);
		assertEquals(col(FAV), rows(list));
		assertEquals(1, rows(list).size());

		// Remove all asks first.
		click(back, R.id.imgbtn_fav_remove);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals(1, col(FAV).size());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(app.getString(R.string.toast_removefav), ShadowToast.getTextOfLatestToast());
		assertEquals(0, col(FAV).size());
		assertNoFavourites(back);
		Activity empty = tapHome("Favourites");
		assertNoFavourites(empty);

		// Left empty, a favourite added elsewhere, then Back: it lists the favourite and opens it.
		Instrumentation host = new Instrumentation();
		host.callActivityOnPause(empty);
		all = tapHome("All Quotes");
		tap((ListView) all.findViewById(R.id.Listvw_QuoteList), 5);
		click(next(all), R.id.togglebtn_fav);
		host.callActivityOnResume(empty);
		list = empty.findViewById(R.id.Lstvw_favourit_quotes);
		assertEquals(col(FAV), rows(list));
		assertTrue(empty.findViewById(R.id.imgbtn_fav_remove).isEnabled());
		tap(list, 0);
		assertShows(next(empty), col(ALL).get(5));
	}

	@Test
	public void searchQuotesAndCategoriesAsYouType() throws Exception {
		Activity search = tapHome("Search");
		ListView list = search.findViewById(R.id.Listvw_Search1);
		List<String> all = col(ALL);
		assertEquals(all, rows(list));

		// The first letter of a quote's first word must match a proper subset of all quotes, and
		// the full word a subset of that which still holds the quote.
		String quote = all.get(30), word = quote.split(" ")[0];
		List<String> some = type(search, word.substring(0, 1)), fewer = type(search, word);
		assertTrue(some.size() < all.size() && fewer.size() <= some.size() && fewer.contains(quote));
		assertTrue(some.containsAll(fewer));
		// A filter that matches nothing leaves a single "no data found" row.
		assertEquals(Collections.singletonList("no data found"), type(search, "qqq"));

		type(search, word);
		tap(list, fewer.indexOf(quote));
		assertShows(next(search), quote);

		// With the category toggle on and an empty filter, every category is listed in Category_Id
		// order with its count.
		click(search, R.id.togglebtn_category);
		type(search, "");
		List<String> cats = new ArrayList<>();
		for (String name : col(CATS)) {
			cats.add(name + " (11)");
		}
		assertEquals(cats, rows(list));
		String name = col(CATS).get(2);
		assertEquals(Collections.singletonList(name + " (11)"), type(search, name));
		assertEquals(Collections.singletonList("no data found"), type(search, "qqq"));
		type(search, name);
		tap(list, 0);
		Activity inCat = next(search);
		assertEquals(name, text(inCat, R.id.TxtVw_Categoryname));
		assertEquals(col(IN_CAT, name), rows((ListView) inCat.findViewById(R.id.Lstvw_quotesin_category)));
	}

	@Test
	public void singleQuoteWalksItsListAndShowsFullScreen() throws Exception {
		// Marks the fourth top-20 quote as a favourite beforehand, so the walk from row 2 also
		// meets a quote whose favourite toggle must show checked.
		helper().updateFavDel(1, idOf(col(TOP).get(3)));
		Activity top = tapHome("Top 20");
		tap((ListView) top.findViewById(R.id.Lstvw_favourit_quotes), 2);
		Activity single = next(top);
		walk(single, col(TOP), 2);

		click(single, R.id.imgbtn_full_screen);
		Activity full = next(single);
		String shown = text(single, R.id.txtvw_Quote);
		assertEquals(shown, text(full, R.id.txtvw_Quote_fscreen));
		// Any touch down on the full-screen text is expected to close that screen.
		full.findViewById(R.id.txtvw_Quote_fscreen)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(full.isFinishing());
	}

	// ---- the rules they rest on

	/** Each screen puts the list position of the tapped quote where next and prev start from. */
	@Test
	public void singleQuoteStartsFromTheTappedRowOfEachList() throws Exception {
		Activity all = tapHome("All Quotes");
		ListView list = all.findViewById(R.id.Listvw_QuoteList);
		List<String> desc = col(ALL);
		Collections.reverse(desc);
		select((Spinner) all.findViewById(R.id.sorting), 1);
		tap(list, 40);
		// On the descending list, row 40 must start the walk at position 40.
		walk(next(all), desc, 40);
		select((Spinner) all.findViewById(R.id.page_size), 2);
		tap(list, 2);
		// On page 2 the list shows only rows 50 to 54, so tapping row 2 must start from position
		// 50 + 2 = 52 of the whole list, not from 2.
		walk(next(all), desc, 52);

		String name = col(CATS).get(4);
		Activity search = tapHome("Search");
		click(search, R.id.togglebtn_category);
		type(search, name);
		tap((ListView) search.findViewById(R.id.Listvw_Search1), 0);
		Activity inCat = next(search);
		tap((ListView) inCat.findViewById(R.id.Lstvw_quotesin_category), 6);
		walk(next(inCat), col(IN_CAT, name), 6);

		search = tapHome("Search");
		String quote = col(ALL).get(44);
		List<String> found = type(search, quote.split(" ")[0]);
		tap((ListView) search.findViewById(R.id.Listvw_Search1), found.indexOf(quote));
		walk(next(search), col(ALL), 44);

		// Favourites whose ids lie past their count.
		for (int id : new int[] { 30, 41, 52 }) {
			helper().updateFavDel(1, id);
		}
		Activity fav = tapHome("Favourites");
		tap((ListView) fav.findViewById(R.id.Lstvw_favourit_quotes), 1);
		walk(next(fav), col(FAV), 1);
	}

	@Test
	public void databaseQueriesOnShippedData() throws Exception {
		DatabaseHelper h = helper();
		assertEquals(5, count(h.getCategories()));
		for (String name : col(CATS)) {
			Cursor c = h.getCatAndCount(name);
			c.moveToFirst();
			assertEquals(name, c.getString(0));
			assertEquals(11, c.getInt(1));
			assertEquals(1, count(h.getCatFromCategoryByName(name)));
			assertEquals(1, count(h.getCategories(name)));
			assertEquals(11, count(h.getQuotes(name, 1)));
			// getRandomQuote's first argument picks the case: with 6 and a name, column 2 of the
			// row is expected to be that category.
			Cursor r = h.getRandomQuote(6, name);
			r.moveToFirst();
			assertEquals(name, r.getString(2));
		}
		assertEquals(55, count(h.getQuotes()));
		assertEquals(20, count(h.getTop20Quotes()));
		assertEquals(0, count(h.getFavourites()));
		// With no favourites, 7 yields no row; 1 yields exactly one row; 4 yields a row with 1 in
		// column 4.
		assertEquals(0, count(h.getRandomQuote(7, "")));
		assertEquals(1, count(h.getRandomQuote(1, "")));
		Cursor r = h.getRandomQuote(4, "");
		r.moveToFirst();
		assertEquals(1, r.getInt(4));

		Cursor day = h.getQuotes(4);
		day.moveToFirst();
		// DayQuote is read by reflection because MyBaseClass lives in the app's package, which
		// differs for each concrete test; it must equal the text of quote 4.
		String dayQuote = (String) Class.forName(pkg() + ".MyBaseClass").getField("DayQuote").get(null);
		assertEquals(dayQuote, day.getString(1));
		Cursor byText = h.getQuotes(dayQuote, 0);
		byText.moveToFirst();
		assertEquals(4, byText.getInt(0));
		Cursor cat = h.getCatFromQuoteById(4);
		cat.moveToFirst();
		assertEquals(day.getString(2), cat.getString(0));

		// The sort order and the 50-row pages the list screen asks for.
		List<String> asc = col(ALL);
		// texts() reads column 1, so these cursors are expected to carry the quote text there.
		assertEquals(asc, texts(h.getSortedQuotes("ASC")));
		assertEquals(asc, texts(h.getSearchedItems("Quote_Master", "Quote")));
		// The offset argument selects a 50-row page: offset 0 gives rows 0 to 49, offset 50 gives
		// rows 50 to 54.
		assertEquals(asc.subList(0, 50), texts(h.getSortedQuotes("ASC", 0)));
		assertEquals(asc.subList(50, 55), texts(h.getSortedQuotes("ASC", 50)));
		List<String> desc = texts(h.getSortedQuotes("DESC"));
		Collections.reverse(desc);
		assertEquals(asc, desc);
		// SQL text order must match Java's String order, the order used to sort the expected
		// category rows in categoriesListCountsAndOpenTheirQuotes.
		List<String> java = new ArrayList<>(asc);
		Collections.sort(java);
		assertEquals(asc, java);
	}

	@Test
	public void favouriteUpdatesSetAndClear() throws Exception {
		DatabaseHelper h = helper();
		// updateFavDel returns the number of rows it changed, so an id with no quote, such as 999,
		// returns 0.
		assertEquals(1, h.updateFavDel(1, 7));
		assertEquals(1, h.updateFavDel(1, 9));
		assertEquals(0, h.updateFavDel(1, 999));
		assertEquals(2, count(h.getFavourites()));
		// With ids 7 and 9 as the only favourites, the random pick in case 7 must be one of them.
		Cursor r = h.getRandomQuote(7, "");
		r.moveToFirst();
		assertTrue(r.getInt(0) == 7 || r.getInt(0) == 9);
		// updateFavourites with a quote text clears only that quote; the call without arguments
		// clears every favourite.
		h.updateFavourites(col("SELECT Quote FROM Quote_Master WHERE Quote_Id=7").get(0));
		assertEquals(Collections.singletonList("9"), col("SELECT Quote_Id FROM Quote_Master WHERE Favourite=1"));
		assertEquals(1, h.updateFavDel(0, 9));
		h.updateFavDel(1, 11);
		h.updateFavourites();
		assertEquals(0, count(h.getFavourites()));
	}

	/** Both category lists cut the " (n)" suffix off the tapped row, names with spaces included. */
	@Test
	public void categoryRowsCutToTheirNames() throws Exception {
		Activity cats = tapHome("Categories");
		ListView list = cats.findViewById(R.id.Lstvw_Category);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			tap(list, i);
			names.add(text(next(cats), R.id.TxtVw_Categoryname));
		}
		List<String> sorted = col(CATS);
		Collections.sort(sorted);
		assertEquals(sorted, names);
		// At least one category name must contain a space, so cutting by the " (n)" suffix, not at
		// the first space, is what gets tested.
		assertTrue(names.toString(), names.stream().anyMatch(n -> n.contains(" ")));

		Activity search = tapHome("Search");
		click(search, R.id.togglebtn_category);
		for (int i = 0; i < 5; i++) {
			tap((ListView) search.findViewById(R.id.Listvw_Search1), i);
			assertEquals(col(CATS).get(i), text(next(search), R.id.TxtVw_Categoryname));
		}
	}

	// ---- helpers

	@After
	public void closeHelper() {
		// Null when the test never touched the database.
		if (helper != null) {
			helper.close();
		}
	}

	private DatabaseHelper helper() {
		if (helper == null) {
			helper = new DatabaseHelper(app);
			// createDatabase runs before openDataBase; db is kept for the raw queries in col().
			helper.createDatabase();
			db = helper.openDataBase();
		}
		return helper;
	}

	/**
	 * Returns column 0 of each row as a string, with args bound to the query's ? marks in order;
	 * an empty result gives an empty list.
	 */
	private List<String> col(String sql, String... args) {
		helper();
		Cursor c = db.rawQuery(sql, args);
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}

	private int idOf(String quote) {
		// Takes the first matching id; a text with no match throws from get(0).
		return Integer.parseInt(col("SELECT Quote_Id FROM Quote_Master WHERE Quote=?", quote).get(0));
	}

	/**
	 * Closes the cursor once it has been counted, so the callers can pass query results straight
	 * in.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	private static List<String> texts(Cursor c) {
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) {
			out.add(c.getString(1));
		}
		c.close();
		return out;
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so posted UI updates have run before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Activity tapHome(String label) throws Exception {
		// A new home screen per call keeps earlier screens from affecting which intent next()
		// reads.
		Activity home = Robolectric.buildActivity(screen("MainActivity")).setup().get();
		button(home.getWindow().getDecorView(), label).performClick();
		return next(home);
	}

	/**
	 * Depth-first search of the view tree for a Button whose text equals label; returns null when
	 * none matches, and the caller's performClick then throws.
	 */
	private static Button button(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), label);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	private static Activity next(Activity from) throws Exception {
		// Fails when the activity started nothing; the target is then built with the same intent,
		// so its extras reach it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		Activity a = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		idle();
		return a;
	}

	private static void click(Activity a, int id) {
		// Clearing the toasts first means a toast read afterwards can only come from this click.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		idle();
	}

	private static void tap(ListView list, int position) {
		assertTrue(list.isEnabled()); // a disabled list takes no tap
		// Hands the adapter's view for that row to the list's click listener, as a touch on the
		// row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is assumed to be a TextView; another row type would fail the cast.
			out.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		return out;
	}

	/** Types into the search box and waits until the filter thread's result has been shown. */
	private static List<String> type(Activity search, String text) throws InterruptedException {
		((EditText) search.findViewById(R.id.EditTxt_Serach)).setText(text);
		ListView list = search.findViewById(R.id.Listvw_Search1);
		List<String> now = rows(list);
		// Polls every 25 ms until the rows stay the same for 8 checks in a row or 200 rounds pass
		// (about 5 s of sleep), since filtering finishes off the main thread.
		for (int still = 0, i = 0; still < 8 && i < 200; i++) {
			Thread.sleep(25);
			idle();
			List<String> was = now;
			now = rows(list);
			still = now.equals(was) ? still + 1 : 0;
		}
		return now;
	}

	private void assertRowStyleToggles(Activity a, int toggle, ListView list) {
		List<String> rows = rows(list);
		// The toggle switches the row view between the ids search and search_full while keeping
		// the same texts, and a second click switches it back.
		assertEquals(R.id.search, list.getAdapter().getView(0, null, list).getId());
		click(a, toggle);
		assertEquals(R.id.search_full, list.getAdapter().getView(0, null, list).getId());
		assertEquals(rows, rows(list));
		click(a, toggle);
		assertEquals(R.id.search, list.getAdapter().getView(0, null, list).getId());
		assertEquals(rows, rows(list));
	}

	/**
	 * An empty favourites screen shows one placeholder row that is not a quote, disables the list
	 * and the remove button, and shows "(0)".
	 */
	private void assertNoFavourites(Activity fav) {
		ListView list = fav.findViewById(R.id.Lstvw_favourit_quotes);
		assertEquals(1, rows(list).size());
		assertFalse(col(ALL).contains(rows(list).get(0)));
		assertFalse(list.isEnabled());
		assertFalse(fav.findViewById(R.id.imgbtn_fav_remove).isEnabled());
		assertEquals("(0)", text(fav, R.id.fav_total));
	}

	/** The quote, its category name, top-20 badge and favourite toggle. */
	private void assertShows(Activity single, String quote) {
		// The single screen wraps the quote text in double quotes.
		assertEquals("\"" + quote + "\"", text(single, R.id.txtvw_Quote));
		assertEquals(col("SELECT Category FROM Quote_Master WHERE Quote=?", quote).get(0),
				text(single, R.id.Txtvw_CategoryName));
		// The top-20 badge and the favourite toggle are compared with the stored 0 or 1 flags of
		// the same quote.
		assertEquals(col("SELECT Top_Twenty FROM Quote_Master WHERE Quote=?", quote).get(0),
				single.findViewById(R.id.isTop20).getVisibility() == View.VISIBLE ? "1" : "0");
		assertEquals(col("SELECT Favourite FROM Quote_Master WHERE Quote=?", quote).get(0),
				((ToggleButton) single.findViewById(R.id.togglebtn_fav)).isChecked() ? "1" : "0");
	}

	/** From row p: next, prev, last, next at the end, first, prev at the start, random. */
	private void walk(Activity s, List<String> list, int p) {
		String first = app.getString(R.string.toast_quotesfirst), last = app.getString(R.string.toast_quoteslast);
		// Steps: next and prev around p, last and a further next (both toasting the last message),
		// first and a further prev (both toasting the first message), next to row 1, then six
		// randoms. p must be below n - 1 for the first next.
		int n = list.size();
		assertShows(s, list.get(p));
		click(s, R.id.imgbtn_next);
		assertShows(s, list.get(p + 1));
		click(s, R.id.imgbtn_previous);
		assertShows(s, list.get(p));
		click(s, R.id.imgbtn_last);
		assertShows(s, list.get(n - 1));
		assertEquals(last, ShadowToast.getTextOfLatestToast());
		click(s, R.id.imgbtn_next);
		assertShows(s, list.get(n - 1));
		assertEquals(last, ShadowToast.getTextOfLatestToast());
		click(s, R.id.imgbtn_first);
		assertShows(s, list.get(0));
		assertEquals(first, ShadowToast.getTextOfLatestToast());
		click(s, R.id.imgbtn_previous);
		assertShows(s, list.get(0));
		assertEquals(first, ShadowToast.getTextOfLatestToast());
		click(s, R.id.imgbtn_next);
		assertShows(s, list.get(1));
		for (int i = 0; i < 6; i++) {
			click(s, R.id.imgbtn_random);
			String shown = text(s, R.id.txtvw_Quote);
			// The quote marks are stripped before the text is looked up in the list.
			assertTrue(shown, list.contains(shown.substring(1, shown.length() - 1)));
			assertShows(s, shown.substring(1, shown.length() - 1));
		}
	}
}
