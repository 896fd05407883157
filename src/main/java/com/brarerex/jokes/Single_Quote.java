/*
 * Shows one quote from a database-backed list and lets the user step through it, jump to a random
 * quote, mark favourites, hear it spoken, share it, save it as text or as an image, or make it the
 * wallpaper or the quote of the day. onCreate reads an intent extra to pick which list to browse,
 * loads the starting quote by id, then opens a second cursor, Transition, over that list; its
 * position drives the first, last, next and previous buttons. Each step copies the current row's
 * id, text and top flag into Transit_id, Transit_Quote and isTop20, and the other actions read
 * those fields. The database helper, the Transition cursor and the speech engine are all created
 * in onCreate and released in onDestroy.
 */
package com.brarerex.jokes;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brarerex.chanakya.FacebookShare;
import com.example.db.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own TextToSpeech init listener, so onInit runs once an engine created in
 * onCreate or onActivityResult is ready.
 */
public class Single_Quote extends BaseActivity implements TextToSpeech.OnInitListener {

	String get_cat = null;
	/**
	 * List mode read by onCreate and getRandom: 0 all quotes, 1 top list, 2 one category, 3
	 * favourites, 4 sorted quotes. Being static, it is shared by every instance of this screen.
	 */
	static int flag_top = 0;
	/**
	 * Transit_id is the id of the quote on screen, and isTop20 is column 4 of its row, where 1
	 * shows the top marker. id keeps the quote_day extra from onCreate; the value 7 changes how
	 * the favourite toggle behaves.
	 */
	static int Transit_id, isTop20, id;
	int Quote_Id;
	int qot_id;
	String Quote;
	DatabaseHelper helper;
	TextView tquote, tcatname, bio_title, tcopy, heading;
	ImageView top20;
	ImageButton first, last, prev, next, share, sv, random, speak,
			img_array, fb_share, fscreen;
	ToggleButton favbtn;
	/**
	 * getQuote is shared: getCategory replaces it with its own cursor and closes it.
	 * check_favourite uses a cursor of its own.
	 */
	Cursor getQuote = null, Transition = null;
	/**
	 * Transit_Quote holds the bare quote text; display, copy, share and file code each add their
	 * own quote marks.
	 */
	String Transit_Quote, Cat_Name;
	Animation animFadeIn;
	static String author_tag, author_name, app_name, initial_letters,
			fb_pic_url, url;
	ScrollView single_scroll;
	/**
	 * checkedBefore becomes 1 when the favourite listener handles a check and is reset to 0 on
	 * each navigation; an uncheck removes a favourite only while it is 1.
	 */
	static int checkedBefore = 0, scrollCount = 0,
			scroll_pos = 0;
	Intent intent;
	boolean post;
	String send_string;
	TextToSpeech tts;
	/**
	 * Loaded from the "TTS" default preference: 1 makes each navigation speak the new quote, and
	 * any nonzero value makes onInit speak once after a delay.
	 */
	static int ttsValue = 0;
	public Timer timer, ttsTimer;
	/**
	 * Built in onCreate as the external storage root plus app_name; text files and wallpaper
	 * images are both written here.
	 */
	StringBuilder saveDirPath;
	/**
	 * Layout that holds tcopy, a second copy of the quote; SaveBackground renders it into a
	 * bitmap.
	 */
	RelativeLayout r_wallpaper;
	Context me;
	FacebookShare Fshare;
	int pos, top, bottom;
	int cat_id, line, linepix;
	Typeface font1;
	int fontColor;
	String myFStyle;
	int myFSize;
	String myFColor;
	LinearLayout adLayout;

	/**
	 * Writes column 0 of each returned row into tcatname, so with several rows the last one stays
	 * on screen. It reuses the getQuote field and closes it before returning.
	 */
	public void getCategory(int quote_id) {
		getQuote = helper.getCatFromQuoteById(quote_id);
		if (getQuote != null) {
			getQuote.moveToFirst();
			do {
				Cat_Name = getQuote.getString(0);
				tcatname.setText("" + Cat_Name);
			} while (getQuote.moveToNext());
		}
		getQuote.close();
	}

	/**
	 * Copies the text wrapped in quote marks with author_tag appended, through the older
	 * android.text clipboard interface.
	 */
	private void clipBoard() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("\"" + Transit_Quote + "\"" + author_tag);
		Toast.makeText(getApplicationContext(),
				getString(R.string.toast_quotescopy), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * SaveBackground returns null when the file cannot be opened, and then the wallpaper screen is
	 * not started.
	 */
	private void setAsWallpaper() {
		String filepath = SaveBackground();
		if (filepath != null)
			SetBackground(filepath);
	}

	/**
	 * Stores the current id and text under Day_Id and Quote_Day in the base preferences, then
	 * refreshes the home-screen widgets so they show the new quote.
	 */
	private void setQuoteday() {
		SharedPreferences.Editor editor = MyBaseClass.preferences_base.edit();
		editor.putInt("Day_Id", Transit_id);
		editor.putString("Quote_Day", Transit_Quote);
		editor.commit();
		Toast.makeText(getApplicationContext(),
				getString(R.string.toast_quotesday), Toast.LENGTH_SHORT)
				.show();

		updateAllWidgets(me);

	}

	/**
	 * Looks up the ids of every placed WidgetQuoteOfDay; only when there is at least one does it
	 * call onUpdate on a new provider object with those ids.
	 */
	private void updateAllWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(
				context, WidgetQuoteOfDay.class));
		if (appWidgetIds.length > 0) {
			// call on update
			new WidgetQuoteOfDay().onUpdate(context, appWidgetManager,
					appWidgetIds);
		}
	}

	/**
	 * Renders r_wallpaper's drawing cache to a PNG named initial_letters + "_wallpaper_" +
	 * Transit_id inside saveDirPath and returns the full path. For id 42 the file is
	 * <letters>_wallpaper_42.png. It returns null if the file cannot be opened.
	 */
	public String SaveBackground() {
		r_wallpaper.invalidate();
		r_wallpaper.setDrawingCacheEnabled(true);
		r_wallpaper.buildDrawingCache();

		// Get the height and width of the display
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// The copy is taken before the cache is turned off below, because turning it off discards
		// the cached bitmap.
		Bitmap b1 = Bitmap.createBitmap(r_wallpaper.getDrawingCache());
		// Scales to the exact display width and height, so the aspect ratio is not kept: a 720x400
		// layout on a 1080x1920 display is stretched to 1080x1920.
		Bitmap b2 = Bitmap.createScaledBitmap(b1, width, height, true);

		r_wallpaper.setDrawingCacheEnabled(false); // clear drawing cache

		File dir = new File(saveDirPath.toString());
		if (dir.isDirectory()) {

		}
		// mkdir creates only the last path element and does nothing when the directory already
		// exists.
		dir.mkdir();

		String fileName = initial_letters + "_wallpaper_" + Transit_id
				+ ".png";

		FileOutputStream output = null;
		try {
			output = new FileOutputStream(new File(dir, fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return null;
		}
		// PNG is lossless, so the quality value of 100 has no effect for this format.
		b2.compress(Bitmap.CompressFormat.PNG, 100,
				output);

		StringBuilder path = new StringBuilder();
		path.append(saveDirPath.toString()).append(File.separator)
				.append(fileName);

		try {
			output.flush();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Appending an empty string turns the StringBuilder into the String that is returned.
		return path + "";

	}

	/**
	 * Passes the saved image path to SetAsWallpaperActivity as the "wallpaper" extra.
	 */
	public void SetBackground(String path) {

		Intent intent = new Intent(Single_Quote.this, SetAsWallpaperActivity.class);
		intent.putExtra("wallpaper", path);
		startActivity(intent);

	}

	/**
	 * Column 3 of the quote row is the favourite flag. A non-empty row whose flag is anything
	 * other than 1 shows the outline icon and unchecks the toggle; otherwise the toggle is
	 * checked. Because setChecked runs the favbtn listener whenever the state changes, that
	 * listener's add and remove logic also runs from here.
	 */
	public void check_favourite(int id) {
		Cursor getQuote = helper.getQuotes(id); // its own cursor: the callers loop over the field
		getQuote.moveToFirst();
		if (getQuote != null) {
			if (getQuote.getCount() > 0
					&& getQuote.getInt(3) != 1) {
				favbtn.setBackgroundResource(R.drawable.fav_35);
				favbtn.setChecked(false);
			} else {
				favbtn.setBackgroundResource(R.drawable.fav_blue);
				favbtn.setChecked(true);
			}
		}
		getQuote.close();
	}

	/**
	 * At the last row the cursor stays where it is and a toast is shown. Otherwise the cursor
	 * moves forward one row and its id, text (column 1) and top flag (column 4) become the current
	 * quote. At the end, isTop20 keeps its earlier value, so the marker reappears if it was set
	 * before.
	 */
	public void click_next() {
		scroll_pos = 0;
		// Resetting this before check_favourite means an uncheck caused by loading the next quote
		// does not remove a favourite.
		checkedBefore = 0;
		top20.setVisibility(View.GONE);

		if (Transition.isLast()) {

			Transition.moveToLast();
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_quoteslast), Toast.LENGTH_SHORT)
					.show();
		} else {
			Transition.moveToNext();
			Transit_id = Transition.getInt(0);
			Transit_Quote = Transition.getString(1).toString();
			isTop20 = Transition.getInt(4);

			check_favourite(Transition.getInt(0));
			tquote.startAnimation(animFadeIn);
			tquote.setText("\"" + Transit_Quote + "\"");
			tcopy.setText("\"" + Transit_Quote + "\"");
			getCategory(Transition.getInt(0));
		}
		if (isTop20 == 1)
			top20.setVisibility(View.VISIBLE);

		if (ttsValue == 1)
			textToSpeech();
	}

	/**
	 * Mirror of click_next: at the first row it shows a toast; otherwise it steps back one row and
	 * loads it the same way.
	 */
	public void click_prev() {
		scroll_pos = 0;
		checkedBefore = 0;
		top20.setVisibility(View.GONE);

		if (Transition.isFirst()) {
			Transition.moveToFirst();
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_quotesfirst), Toast.LENGTH_SHORT)
					.show();

		} else {
			Transition.moveToPrevious();
			Transit_id = Transition.getInt(0);
			Transit_Quote = Transition.getString(1).toString();
			isTop20 = Transition.getInt(4);
			check_favourite(Transition.getInt(0));
			tquote.startAnimation(animFadeIn);
			tquote.setText("\"" + Transit_Quote + "\"");
			tcopy.setText("\"" + Transit_Quote + "\"");
			getCategory(Transition.getInt(0));
		}

		if (isTop20 == 1)
			top20.setVisibility(View.VISIBLE);

		if (ttsValue == 1)
			textToSpeech();
	}

	/**
	 * Writes the quoted text plus author_tag, encoded in the platform default charset, to
	 * <letters>_quote_<id>.txt in saveDirPath. If opening or writing fails it shows the exception
	 * message and stops before the success toast.
	 */
	public void create_file() {

		String filename = initial_letters + "_quote_"
				+ Transit_id + ".txt";
		File dir = new File(saveDirPath.toString());
		if (!dir.isDirectory()) {
			dir.mkdir();
		}
		File output = new File(dir, filename);
		byte[] final_quote = new String("\"" + Transit_Quote + "\""
				+ author_tag).getBytes();

		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(output);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			outStream.write(final_quote);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(
				getApplicationContext(),
				getString(R.string.toast_quotessave) + filename
						+ " to ..\\sdcard\\" + app_name + "\\",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Picks the query code from flag_top: 2 gives 6 with the category name, 3 gives 7, 0 and 4
	 * give 1, and 1 gives 4. Transition is not moved, so next and previous carry on from the list
	 * position held before the random quote.
	 */
	public void getRandom() {
		scroll_pos = 0;
		checkedBefore = 0;
		top20.setVisibility(View.GONE);
		if (flag_top == 2)
			getQuote = helper.getRandomQuote(6, get_cat);
		else if (flag_top == 3)
			getQuote = helper.getRandomQuote(7, "");
		else if (flag_top == 0)
			getQuote = helper.getRandomQuote(1, "");
		else if (flag_top == 4)
			getQuote = helper.getRandomQuote(1, "");
		else if (flag_top == 1)
			getQuote = helper.getRandomQuote(4, "");

		if (getQuote != null) {
			getQuote.moveToFirst();
			top20.setVisibility(View.GONE);
			do {
				Transit_id = getQuote.getInt(0);
				Transit_Quote = getQuote.getString(1).toString();
				isTop20 = getQuote.getInt(4);

				if (isTop20 == 1)
					top20.setVisibility(View.VISIBLE);
				check_favourite(Transit_id);
				tquote.setText("\"" + Transit_Quote + "\"");
				tcopy.setText("\"" + Transit_Quote + "\"");
			} while (getQuote.moveToNext());
		}
		getQuote.close();
		// Called after the close above because getCategory reuses the getQuote field for its own
		// query.
		getCategory(Transit_id);
		if (ttsValue == 1)
			textToSpeech();
	}

	/**
	 * Every result goes to the share helper's session first. Request 1234 is the voice-data check:
	 * unless it passed, the installer is launched; otherwise a new engine is created and onInit
	 * runs again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fshare.session.onActivityResult(this, requestCode, resultCode, data);

		if (requestCode == 1234) {
			if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// missing data, install it
				Intent installIntent = new Intent();
				installIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			} else {
				tts = new TextToSpeech(this, this);
			}
		}
	}

	/**
	 * Handled items return true so the menu event is consumed; any other id returns false.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;

		switch (item.getItemId()) {

		case R.id.Save:
			create_file();
			flag = true;
			break;
		case R.id.clipboard:
			clipBoard();
			flag = true;
			break;
		case R.id.set_quote_day:
			setQuoteday();
			flag = true;
			break;
		case R.id.set_wallpaper:
			setAsWallpaper();
			flag = true;
			break;
		case R.id.save_image:
			// saveBg returns null on failure, so the saved-image toast appears only when a file
			// was written.
			if (saveBg() != null)
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_quotesimage), Toast.LENGTH_SHORT)
					.show();
			flag = true;
			break;
		case R.id.more_app:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps)));
			startActivity(i);
			flag = true;
			break;

		}
		return flag;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_quote);
		me = Single_Quote.this;
		adLayout = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adLayout);

		// Font_Style names an asset file for createFromAsset, and Font_Color must be a string
		// Color.parseColor accepts, such as "#FF0000". Both default to null, so they must be
		// stored before this screen opens.
		myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
		myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
		myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);
		font1 = Typeface.createFromAsset(getAssets(), myFStyle);

		author_tag = getString(R.string.author_name_tag);
		author_name = getString(R.string.author_name);
		app_name = getString(R.string.app_name);
		initial_letters = getString(R.string.author_name_letters);

		r_wallpaper = (RelativeLayout) findViewById(R.id.single_relative_copy);
		tcopy = (TextView) findViewById(R.id.tquote_copy);

		// Animation
		animFadeIn = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.fadin);
		animFadeIn.setFillAfter(true);

		// Default Value for Tts
		ttsValue = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getInt("TTS", 0);

		// Directory
		saveDirPath = new StringBuilder();
		saveDirPath.append(Environment.getExternalStorageDirectory().toString())
				.append(File.separator).append(app_name);

		// This local variable shadows the fontColor field, which is set only in onResume.
		int fontColor = Color.parseColor(myFColor);

		// Assign layout objects
		bio_title = (TextView) findViewById(R.id.single_quote_heading);
		tcatname = (TextView) findViewById(R.id.Txtvw_CategoryName);
		tquote = (TextView) findViewById(R.id.txtvw_Quote);
		first = (ImageButton) findViewById(R.id.imgbtn_first);
		prev = (ImageButton) findViewById(R.id.imgbtn_previous);
		sv = (ImageButton) findViewById(R.id.imgbtn_save);
		share = (ImageButton) findViewById(R.id.imgbtn_share);
		next = (ImageButton) findViewById(R.id.imgbtn_next);
		last = (ImageButton) findViewById(R.id.imgbtn_last);
		random = (ImageButton) findViewById(R.id.imgbtn_random);
		speak = (ImageButton) findViewById(R.id.imgbtn_speak);
		fb_share = (ImageButton) findViewById(R.id.imgbtn_fb);
		fscreen = (ImageButton) findViewById(R.id.imgbtn_full_screen);
		img_array = (ImageButton) findViewById(R.id.imgbtn_array);
		top20 = (ImageView) findViewById(R.id.isTop20);
		favbtn = (ToggleButton) findViewById(R.id.togglebtn_fav);
		single_scroll = (ScrollView) findViewById(R.id.scrlvw_single_quote);

		// Assign Text To Speech
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(1.0F);
		tts.setPitch(1.0F);

		tquote.setTypeface(font1);
		tquote.setTextColor(fontColor);
		tquote.setTextSize(myFSize);

		tcopy.setTypeface(font1);
		tcopy.setTextColor(fontColor);
		tcopy.setTextSize(myFSize);

		speak.setEnabled(true);
		speak.setClickable(true);

		// set text to views
		bio_title.setText("\u091a\u0941\u091f\u0915\u0941\u0932\u0947");
		tquote.setMovementMethod(new ScrollingMovementMethod());
		// The quote_day extra picks the list and the starting quote: 1 and 5 start from Day_Id, 2
		// and any unlisted value from Qid over all quotes, 3 from Qid over sorted quotes, 4 from
		// Top20_Quote_Id, 6 from QidCat with the Category name, and 7 from Fav_Quote_Id over
		// favourites.
		id = getIntent().getIntExtra(
				getPackageName() + ".quote_day", 0);
		SharedPreferences myPref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		if (id == 1) {
			flag_top = 0;
			Transit_id = myPref.getInt("Day_Id", 0);

		} else if (id == 2) {
			flag_top = 0;
			Transit_id = myPref.getInt("Qid", 0);

		} else if (id == 3) {
			flag_top = 4;
			Transit_id = myPref.getInt("Qid", 0);

		} else if (id == 4) {
			flag_top = 1;
			Transit_id = myPref.getInt("Top20_Quote_Id", 0);
		} else if (id == 5) {
			flag_top = 0;

			Transit_id = myPref.getInt("Day_Id", 0);
		} else if (id == 6) {
			bio_title.setText("Categories");
			flag_top = 2;
			Transit_id = myPref.getInt("QidCat", 0);
			get_cat = myPref.getString("Category", null);
		} else if (id == 7) {
			bio_title.setText("Favourites");
			flag_top = 3;
			Transit_id = myPref.getInt("Fav_Quote_Id", 0);
		} else {
			flag_top = 0;
			Transit_id = myPref.getInt("Qid", 0);
		}

		// The listener is registered later, so these calls do not run it; check_favourite below
		// sets the real state for the starting quote.
		if (id == 7) {
			favbtn.setChecked(true);

		} else
			favbtn.setChecked(false);
		// A long press on the quote opens the same context menu that img_array opens with a tap.
		registerForContextMenu(tquote);
		// Initialise database
		helper = new DatabaseHelper(getApplicationContext());

		// Create database
		helper.createDatabase();
		// Now we have to open the database
		helper.openDataBase();

		// Loads the starting quote by id; if several rows come back, the last row's values are the
		// ones kept.
		getQuote = helper.getQuotes(Transit_id);
		if (getQuote != null) {
			getQuote.moveToFirst();
			top20.setVisibility(View.GONE);
			do {
				Transit_id = getQuote.getInt(0);
				Transit_Quote = getQuote.getString(1).toString();
				isTop20 = getQuote.getInt(4);

				if (isTop20 == 1)
					top20.setVisibility(View.VISIBLE);
				check_favourite(Transit_id);
				tquote.setText("\"" + Transit_Quote + "\"");
				tcopy.setText("\"" + Transit_Quote + "\"");

			} while (getQuote.moveToNext());

		}
		getQuote.close();
		getCategory(Transit_id);

		// Opens Transition over the mode's list and positions it. If the first row is the starting
		// quote it stays there; otherwise Cursor.move, which is relative, moves Constants.LIST
		// rows from row 0. With LIST 5 the cursor lands on the sixth row, and next then shows the
		// seventh.
		if (flag_top == 2) {
			Transition = helper.getQuotes(get_cat, 1);
			Transition.moveToFirst();

			if (Transition.getInt(0) == Transit_id)
				Transition.moveToFirst();
			else
				Transition.move(Constants.LIST);

		} else if (flag_top == 1) {
			Transition = helper.getTop20Quotes();
			Transition.moveToFirst();

			if (Transition.getInt(0) == Transit_id)
				Transition.moveToFirst();
			else
				Transition.move(Constants.LIST);

		} else if (flag_top == 3) {
			Transition = helper.getFavourites();
			Transition.moveToFirst();
			if (Transition.getInt(0) == Transit_id)
				Transition.moveToFirst();
			else
				Transition.move(Constants.LIST);

		} else if (flag_top == 4) {
			// "ASC" gives ascending order; any other SORT value gives descending.
			if (Constants.SORT.equals("ASC")) {
				Transition = helper.getSortedQuotes("ASC");
				Transition.moveToFirst();
			} else {
				Transition = helper.getSortedQuotes("DESC");
				Transition.moveToFirst();
			}

			if (Transition.getInt(0) == Transit_id)
				Transition.moveToFirst();
			else
				Transition.move(Constants.LIST);

		} else if (flag_top == 0) {
			Transition = helper.getQuotes();
			Transition.moveToFirst();

			if (Transition.getInt(0) == Transit_id)
				Transition.moveToFirst();
			else
				Transition.move(Constants.LIST);

		}

		sv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				create_file();
			}
		});

		// Sends the quoted text with author_tag as plain text through the system chooser.
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String send_string = "\"" + Transit_Quote + "\"" + author_tag;
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_TEXT, send_string);
				startActivity(Intent.createChooser(i, "Share via"));
			}

		});

		// A new helper is created on each tap with the current quote; onActivityResult also uses
		// this Fshare field.
		fb_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fshare = new FacebookShare(Single_Quote.this, Transit_Quote);
				Fshare.Share();
			}
		});

		speak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textToSpeech();
			}
		});

		fscreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The full-screen view receives the text already wrapped in quote marks, under the
				// "Quote" extra.
				Intent intent = new Intent(Single_Quote.this,
						Single_Quote_Full_Screen.class);
				intent.putExtra("Quote", "\"" + Transit_Quote + "\"");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Jumps to row 0 and loads it; the toast appears even when the cursor was already there.
		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_pos = 0;
				checkedBefore = 0;
				top20.setVisibility(View.GONE);
				Transition.moveToFirst();
				Toast.makeText(getApplicationContext(),
						getString(R.string.toast_quotesfirst),
						Toast.LENGTH_SHORT).show();

				if (Transition == null) {
				}

				Transit_id = Transition.getInt(0);
				Transit_Quote = Transition.getString(1).toString();
				isTop20 = Transition.getInt(4);

				if (isTop20 == 1)
					top20.setVisibility(View.VISIBLE);
				check_favourite(Transit_id);
				tquote.startAnimation(animFadeIn);
				tquote.setText("\"" + Transit_Quote + "\"");
				tcopy.setText("\"" + Transit_Quote + "\"");

				getCategory(Transition.getInt(0));
				if (ttsValue == 1)
					textToSpeech();

			}
		});

		// Jumps to the final row and loads it in the same way as the first button.
		last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_pos = 0;
				checkedBefore = 0;
				top20.setVisibility(View.GONE);

				Transition.moveToLast();
				Toast.makeText(getApplicationContext(),
						getString(R.string.toast_quoteslast),
						Toast.LENGTH_SHORT).show();

				if (Transition == null) {
				}
				Transit_id = Transition.getInt(0);
				Transit_Quote = Transition.getString(1).toString();
				isTop20 = Transition.getInt(4);

				if (isTop20 == 1)
					top20.setVisibility(View.VISIBLE);
				check_favourite(Transit_id);
				tquote.startAnimation(animFadeIn);
				tquote.setText("\"" + Transit_Quote + "\"");
				tcopy.setText("\"" + Transit_Quote + "\"");

				getCategory(Transition.getInt(0));
				if (ttsValue == 1)
					textToSpeech();
			}

		});

		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				click_prev();

			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				click_next();

			}

		});

		random.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getRandom();
			}
		});

		// In favourites mode, any change removes the current quote from favourites, reopens
		// Favourite_Quote and finishes this screen. Otherwise a check sets column 3 to 1 only when
		// it is 0, with a toast on success, and an uncheck removes the favourite only when
		// checkedBefore is 1.
		favbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (id == 7) {
					helper.updateFavDel(0, Transit_id);
					Intent intent = new Intent(me, Favourite_Quote.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					finish();

				} else {

					if (isChecked) {
						try {
							checkedBefore = 1;
							int updated;
							favbtn.setBackgroundResource(R.drawable.fav_blue);
							getQuote = helper.getQuotes(Transit_id);
							getQuote.moveToFirst();
							if (getQuote.getCount() > 0) {
								if (getQuote.getInt(3) == 0) {
									updated = helper.updateFavDel(1,
											Transit_id);
									if (updated > 0) {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.toast_quotesaddfav),
												Toast.LENGTH_SHORT).show();
									}
								}
								getQuote.close();
								// Returning here keeps a check from reaching the removal block
								// below.
								return;
							}
						} catch (Exception ex) {
							// An exception with a message is logged and ends the handler; one
							// without a message falls through to the code below.
							if (ex.getMessage() != null) {
								Log.e("ERROR", ex.getMessage());
								return;
							}
						}
					}
					if (checkedBefore == 1) {
						int i = helper.updateFavDel(0, Transit_id);
						if (i > 0) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.toast_quotesremovesingle),
									Toast.LENGTH_SHORT).show();
							favbtn.setBackgroundResource(R.drawable.fav_35);
						}
					}
				}

			}
		});

		img_array.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// registerForContextMenu only attaches the menu; openContextMenu opens it on this
				// tap.
				registerForContextMenu(img_array);
				openContextMenu(img_array);

			}
		});
	}

	/**
	 * Both tquote and img_array get this same inflated menu.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contextmenu, menu);
	}

	/**
	 * Closes the database helper, stops and shuts down the engine, and closes Transition if it is
	 * still open.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.close();
		// Don't forget to shutdown tts!
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (!Transition.isClosed())
			Transition.close();
	}

	/**
	 * The status argument is not read; the UK locale is set. When ttsValue is nonzero, the speak
	 * button is disabled and, 1000 ms later, the quote is spoken.
	 */
	@Override
	public void onInit(int status) {

		int result = tts.setLanguage(Locale.UK);

		if (result == TextToSpeech.LANG_MISSING_DATA
				|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
			Log.e("TTS", "This Language is not supported");
		} else {
			if (ttsValue != 0) {
				speak.setEnabled(false);
				speak.setClickable(false);
				if (timer == null)
					timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						// TimerTask runs on the timer's own thread, so speaking is posted to the
						// UI thread; cancel ends that thread after its single run.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								timer.cancel();
								textToSpeech();
							}
						});
					}
				}, 1000L);

			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	/**
	 * Reads the font preferences again so changes made on another screen apply when this one comes
	 * back.
	 */
	@Override
	protected void onResume() {

		myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
		myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
		myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);
		font1 = Typeface.createFromAsset(getAssets(), myFStyle);
		fontColor = Color.parseColor(myFColor);

		tquote.setTypeface(font1);
		tquote.setTextColor(fontColor);
		tquote.setTextSize(myFSize);

		tcopy.setTypeface(font1);
		tcopy.setTextColor(fontColor);
		tcopy.setTextSize(myFSize);

		super.onResume();
	}

	/**
	 * Returns the saved image path, or null if the file could not be opened.
	 */
	public String saveBg() {
		return SaveBackground();
	}

	/**
	 * QUEUE_FLUSH drops any speech in progress, so fast navigation speaks only the newest quote,
	 * without the quote marks used on screen.
	 */
	protected void textToSpeech() {
		tts.speak(Transit_Quote, TextToSpeech.QUEUE_FLUSH, null);
	}

}
