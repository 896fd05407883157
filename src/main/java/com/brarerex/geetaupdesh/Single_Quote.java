/*
 * Shows one quote from a local database and lets the user step through a list of quotes, share
 * them, save them, speak them, mark favourites, or render them as a wallpaper. onCreate reads an
 * int extra that picks a mode (flag_top) and a start quote id from default preferences, loads that
 * quote, then opens a second cursor, Transition, over the mode's list, which first, previous, next
 * and last step through. Each step copies the row into Transit_id and Transit_Quote, and the
 * share, save, clipboard, speech, wallpaper and quote-of-day actions read those fields.
 * check_favourite and getCategory query the database again to refresh the favourite toggle and the
 * category label. Several fields are static, so their values persist across instances of this
 * activity within the process.
 */
package com.brarerex.geetaupdesh;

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

public class Single_Quote extends BaseActivity implements TextToSpeech.OnInitListener {
	TextView tquote, tcatname, bio_title, tcopy;
	ImageButton first, prev, next, last, random, img_array, sv, share, fb_share,
			speak, fscreen;// Speech button
	StringBuilder sb;
	TextToSpeech tts;
	RelativeLayout r_wallpaper;
	DatabaseHelper helper;
	Context me;
	LinearLayout adLayout;

	/**
	 * Scratch cursor reused by onCreate, the favourite toggle, getCategory and getRandom; each use
	 * overwrites it.
	 */
	Cursor getQuote = null;

	public Timer timer;
	public Timer t;
	FacebookShare Fshare;
	Animation animFadeIn;
	ImageView top20;
	boolean post;

	String send_string;
	/**
	 * Cursor over the current mode's list that drives first, previous, next and last; it stays
	 * open until onDestroy.
	 */
	Cursor Transition = null;
	/**
	 * These four strings are filled from resources in onCreate: initial_letters prefixes saved
	 * file names, and author_tag is appended to shared, copied and saved text.
	 */
	static String initial_letters;
	static String app_name;
	static String author_name;
	static String author_tag;
	static String url;

	static String fb_pic_url;

	String myFColor;
	int myFSize;
	String myFStyle;

	int fontColor;
	Typeface font1;
	int Quote_Id;
	int qot_id;
	/**
	 * Id of the quote on screen; it keys favourite updates, saved file names and the quote-of-day
	 * preference.
	 */
	static int Transit_id;
	/**
	 * Launch mode from the intent extra; mode 7 also makes any favourite toggle change remove the
	 * quote and return to the favourites list.
	 */
	static int id;
	int cat_id;
	String Cat_Name, Transit_Quote, Quote, get_cat = null;
	static int flag_top = 0;
	ToggleButton favbtn;
	// flag_top: 0-simple 1-top 20 2-category 3-favourites 4-sorted

	static int isTop20 = 0;
	/**
	 * Set to 1 when the favourite toggle is switched on; the switch-off path removes a favourite
	 * only while it is 1, and every navigation step resets it to 0.
	 */
	static int checkedBefore = 0;
	/**
	 * Value of the "TTS" preference; 1 makes navigation and random picks read the new quote aloud.
	 */
	static int ttsValue = 0;
	static int sc = 0;
	static int scroll_pos = 0;
	ScrollView single_scroll;
	int line, bottom, top, pos;
	int linepix;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_quote);
		me = this;
		adLayout = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adLayout);
		// Font_Style is used as an asset path for Typeface.createFromAsset, so it must name a font
		// file in the app's assets.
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

		animFadeIn = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.fadin);
		animFadeIn.setFillAfter(true);

		ttsValue = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getInt("TTS", 0);

		// sb holds the app folder on external storage, for example the storage root + "/" +
		// app_name; create_file and SaveBackground both write there.
		sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().toString())
				.append(File.separator).append(app_name);

		// Font_Color must be a string Color.parseColor accepts, such as "#FF0000".
		int color = Color.parseColor(myFColor);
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
		speak = (ImageButton) findViewById(R.id.imgbtn_speak);// Speech Button
		fb_share = (ImageButton) findViewById(R.id.imgbtn_fb);
		fscreen = (ImageButton) findViewById(R.id.imgbtn_full_screen);

		img_array = (ImageButton) findViewById(R.id.imgbtn_array);
		top20 = (ImageView) findViewById(R.id.isTop20);
		favbtn = (ToggleButton) findViewById(R.id.togglebtn_fav);
		single_scroll = (ScrollView) findViewById(R.id.scrlvw_single_quote);
		// The engine starts asynchronously; onInit on this activity runs once it is ready.
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(1);
		tts.setPitch(1);

		tquote.setTypeface(font1);
		tquote.setTextColor(color);
		tquote.setTextSize(myFSize);
		tcopy.setTypeface(font1);
		tcopy.setTextColor(color);
		tcopy.setTextSize(myFSize);
		speak.setEnabled(true);
		speak.setClickable(true);
		bio_title.setText("गीता उपदेश");

		tquote.setMovementMethod(new ScrollingMovementMethod());
		// A missing extra gives 0, which falls through to the last branch below (mode 0, start id
		// from "Qid").
		id = getIntent().getIntExtra(getPackageName() + ".quote_day", 0);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Each launch code picks a navigation mode and the preference key holding the start id:
		// codes 1 and 5 read Day_Id, 2 and unknown codes read Qid in mode 0, and 3 reads Qid but
		// uses sorted mode 4.
		if (id == 1) {
			flag_top = 0;
			Transit_id = pref.getInt("Day_Id", 0);
		} else if (id == 2) {
			flag_top = 0;
			Transit_id = pref.getInt("Qid", 0);
		} else if (id == 3) {
			flag_top = 4;

			Transit_id = pref.getInt("Qid", 0);
		} else if (id == 4)// Top 20
		{
			flag_top = 1;

			Transit_id = pref.getInt("Top20_Quote_Id", 0);
		} else if (id == 5)// Quote of the day
		{
			flag_top = 0;
			Transit_id = pref.getInt("Day_Id", 0);

		} else if (id == 6)// Categories
		{
			bio_title.setText("Categories");
			flag_top = 2;
			Transit_id = pref.getInt("QidCat", 0);
			get_cat = pref.getString("Category", null);

		} else if (id == 7)// Favourites
		{
			bio_title.setText("Favourites");
			flag_top = 3;
			Transit_id = pref.getInt("Fav_Quote_Id", 0);
		} else {
			flag_top = 0;
			Transit_id = pref.getInt("Qid", 0);
		}
		// Set before the toggle's listener is registered, so no listener call fires here.
		if (id == 7) {
			favbtn.setChecked(true);
		} else {
			favbtn.setChecked(false);
		}
		registerForContextMenu(tquote);
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		// Column 0 is the id, 1 the text and 4 the top-20 flag; if several rows come back, the
		// last row's values are the ones that remain.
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

		// Positions Transition on the start quote: it stays on row 0 if that row has the start id,
		// otherwise it moves Constants.LIST rows forward from the first row. For example, LIST 5
		// lands on the sixth row, so LIST must hold the start quote's position in this same list.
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
			// Only the exact value "ASC" gives ascending order; any other value gives descending.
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

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shared text is the quote in double quotes followed by author_tag.
				String msg = "\"" + Transit_Quote + "\"" + author_tag;
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
				startActivity(Intent.createChooser(sendIntent, "Share via"));

			}
		});

		fb_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Kept in a field so onActivityResult can pass results to its session.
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
			public void onClick(View arg0) {
				Intent intent = new Intent(Single_Quote.this,
						Single_Quote_Full_Screen.class);
				intent.putExtra("Quote", "\"" + Transit_Quote + "\"");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});
		// Jumps to row 0 and shows it even when already there, with the same update sequence as
		// click_prev.
		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
		// Jumps to the last row of Transition and shows it, even when already there.
		last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
			public void onClick(View arg0) {
				click_prev();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				click_next();
			}
		});
		random.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getRandom();
			}
		});

		// check_favourite calls setChecked, which fires this listener whenever the state changes.
		// Because navigation resets checkedBefore to 0 before calling check_favourite, a
		// programmatic uncheck removes nothing.
		favbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean is_fav) {
				// In favourites mode, any change removes the current quote from favourites and
				// replaces this screen with the favourites list.
				if (id == 7) {
					helper.updateFavDel(0, Transit_id);
					Intent i = new Intent(me, Favourite_Quote.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					finish();

				} else {
					if (is_fav) {
						try {
							checkedBefore = 1;
							favbtn.setBackgroundResource(R.drawable.fav_blue);
							getQuote = helper.getQuotes(Transit_id);
							getQuote.moveToFirst();

							if (getQuote.getCount() > 0) {
								// Column 3 is the favourite flag. Writing only when it is 0 means
								// that re-checking an existing favourite shows no toast.
								if (getQuote.getInt(3) == 0) {
									if (helper.updateFavDel(1, Transit_id) > 0) {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.toast_quotesaddfav),
												Toast.LENGTH_SHORT).show();

									}

								}
								getQuote.close();
								return;
							}
						} catch (Exception ex) {
							if (ex.getMessage() != null) {
								Log.e("ERROR", ex.getMessage());
								return;
							}
						}
					}
					// Unchecking removes the favourite only when the check happened in this view,
					// so a user uncheck after a user check undoes it.
					if (checkedBefore == 1) {
						if (helper.updateFavDel(0, Transit_id) > 0) {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.toast_quotesremovesingle),
									Toast.LENGTH_SHORT).show();
							favbtn.setBackgroundResource(R.drawable.fav_35);

						}
					}
				}

			}
		});

		// Opens the same context menu as a long press on the quote text.
		img_array.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registerForContextMenu(img_array);
				openContextMenu(img_array);

			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contextmenu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Dispatches the context menu items; returning false for unknown ids lets the framework
		// keep handling them.
		switch (item.getItemId()) {
		case R.id.Save:
			create_file();
			return true;
		case R.id.clipboard:
			clipBoard();
			return true;
		case R.id.set_quote_day:
			setQuoteday();
			return true;
		case R.id.set_wallpaper:
			setAsWallpaper();
			return true;
		case R.id.save_image:
			// The toast appears only when SaveBackground returned a path; on failure it has
			// already shown the error.
			if (saveBg() != null)
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_quotesimage), Toast.LENGTH_SHORT)
					.show();
			return true;
		case R.id.more_app:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps)));
			startActivity(intent);
			return true;

		default:
			return false;
		}
	}

	private void clipBoard() {

		// Uses the android.text ClipboardManager, whose setText replaces the clipboard with plain
		// text.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		String append = "\"" + Transit_Quote + "\"" + author_tag;
		clipboard.setText(append);
		Toast.makeText(getApplicationContext(),
				getString(R.string.toast_quotescopy), Toast.LENGTH_SHORT).show();

	}

	/**
	 * Renders the quote view to a PNG first and opens the wallpaper screen only if a file was
	 * written.
	 */
	private void setAsWallpaper() {

		String path = SaveBackground();
		if (path != null)
			SetBackground(path);

	}

	/**
	 * Stores the current id and text as the quote of the day, then refreshes the home-screen
	 * widgets so they show it.
	 */
	private void setQuoteday() {
		SharedPreferences.Editor editor = MyBaseClass.preferences_base.edit();
		editor.putInt("Day_Id", Transit_id);
		editor.putString("Quote_Day", Transit_Quote);
		editor.commit();
		Toast.makeText(getApplicationContext(),
				getString(R.string.toast_quotesday), Toast.LENGTH_SHORT).show();
		updateAllWidgets(me);

	}

	/**
	 * Calls onUpdate directly on a new WidgetQuoteOfDay instance with every placed widget id; it
	 * does nothing when no widget is placed.
	 */
	private void updateAllWidgets(Context me) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(me);
		int[] allWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(me, WidgetQuoteOfDay.class));

		if (allWidgetIds.length > 0) {

			new WidgetQuoteOfDay().onUpdate(me, appWidgetManager, allWidgetIds);
		}

	}

	/**
	 * Renders r_wallpaper into a PNG stretched to the screen's pixel size, for example 1080 by
	 * 1920, whatever the view's own aspect. It is written to the app folder as initial_letters +
	 * "_wallpaper_" + id + ".png", so id 42 gives "..._wallpaper_42.png". Returns the full path,
	 * or null when the file cannot be opened.
	 */
	public String SaveBackground() {

		r_wallpaper.invalidate();
		r_wallpaper.setDrawingCacheEnabled(true);
		r_wallpaper.buildDrawingCache();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		// The scaled copy is made before the drawing cache is turned off, because turning it off
		// releases the cached bitmap.
		Bitmap bmp = Bitmap.createBitmap(r_wallpaper.getDrawingCache());
		bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
		r_wallpaper.setDrawingCacheEnabled(false);

		File dir = new File(sb.toString());
		if (dir.isDirectory()) {

		}
		// mkdir creates only the last folder level and returns false when the folder already
		// exists.
		dir.mkdir();

		FileOutputStream fOut = null;
		String file_name = initial_letters + "_wallpaper_" + Transit_id + ".png";
		try {
			fOut = new FileOutputStream(new File(dir, file_name));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
			return null;
		}
		// PNG is lossless, so the quality argument 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);

		StringBuilder path = new StringBuilder();

		path.append(sb.toString()).append(File.separator).append(file_name);
		try {
			fOut.flush();
			fOut.close(); 
		} catch (IOException e) {
			e.printStackTrace();
		}

		return path + "";

	}

	/**
	 * Hands the saved PNG path to SetAsWallpaperActivity under the "wallpaper" extra.
	 */
	public void SetBackground(String FilePath) {
		Intent i = new Intent(this, SetAsWallpaperActivity.class);
		i.putExtra("wallpaper", FilePath);

		startActivity(i);
	}

	/**
	 * Same result as SaveBackground: a file path, or null on failure.
	 */
	public String saveBg() {

		return SaveBackground();

	}

	/**
	 * Sets the toggle and its background from column 3: 1 gives blue and checked, 0 gives plain
	 * and unchecked, and a query with no rows is shown as blue and checked.
	 */
	public void check_favourite(int Transit_id) {
		Cursor getQuote = helper.getQuotes(Transit_id); // its own cursor: the callers loop over the field
		getQuote.moveToFirst();
		if (getQuote != null) {
			if (getQuote.getCount() > 0) {
				if (getQuote.getInt(3) == 1) {
					favbtn.setBackgroundResource(R.drawable.fav_blue);
					favbtn.setChecked(true);
				} else {
					favbtn.setBackgroundResource(R.drawable.fav_35);
					favbtn.setChecked(false);
				}
			} else {
				favbtn.setBackgroundResource(R.drawable.fav_blue);
				favbtn.setChecked(true);
			}

		}
		getQuote.close();
	}

	/**
	 * Steps Transition back one row and shows it. On the first row it only shows a toast and keeps
	 * the current quote; the top-20 badge is hidden first, then restored from isTop20 in either
	 * case.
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
			check_favourite(Transit_id);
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
	 * Mirror of click_prev: on the last row it only shows a toast, otherwise it moves forward one
	 * row and shows that quote.
	 */
	public void click_next() {

		scroll_pos = 0;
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
			check_favourite(Transit_id);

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
	 * Writes the quoted text plus author_tag as a text file, for example initial_letters +
	 * "_quote_42.txt" for id 42. getBytes uses the platform default charset.
	 */
	public void create_file() {
		String file_name = initial_letters + "_quote_" + Transit_id + ".txt";

		File dir = new File(sb.toString());
		if (!dir.isDirectory()) {
			dir.mkdir();
		}
		File newfile = new File(dir, file_name);
		String text = "\"" + Transit_Quote + "\"" + author_tag;
		byte[] bytes = text.getBytes();
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(newfile);
		}

		catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			outStream.write(bytes);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(
				getApplicationContext(),
				getString(R.string.toast_quotessave) + file_name
						+ " to ..\\sdcard\\" + app_name + "\\",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * When a quote has several categories, the label ends up showing the last row's name.
	 */
	public void getCategory(int quoteId) {
		getQuote = helper.getCatFromQuoteById(quoteId);
		if (getQuote != null) {
			getQuote.moveToFirst();
			do {
				Cat_Name = getQuote.getString(0);
				tcatname.setText(Cat_Name + "");
			} while (getQuote.moveToNext());
		}
		getQuote.close();
	}

	/**
	 * The first argument to getRandomQuote follows the launch codes: 6 for category with get_cat,
	 * 7 for favourites, 4 for top 20, and 1 for modes 0 and 4. Transition is not moved, so
	 * previous and next continue from the list position held before the random pick.
	 */
	public void getRandom() {
		scroll_pos = 0;
		checkedBefore = 0;
		top20.setVisibility(View.GONE);

		if (flag_top == 2) {

			getQuote = helper.getRandomQuote(6, get_cat);

		} else if (flag_top == 3) {
			getQuote = helper.getRandomQuote(7, "");
		} else if (flag_top == 0) {
			getQuote = helper.getRandomQuote(1, "");
		} else if (flag_top == 4) {
			getQuote = helper.getRandomQuote(1, "");
		} else if (flag_top == 1) {
			getQuote = helper.getRandomQuote(4, "");
		}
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

		if (ttsValue == 1)
			textToSpeech();
	}

	/**
	 * Every result is first passed to the Facebook session. Request 1234 is the voice-data check:
	 * a failed check starts the data installer, and a passing one creates a fresh engine.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fshare.session.onActivityResult(this, requestCode, resultCode, data);

		if (requestCode == 1234) {
			if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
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
	 * Sets UK English. When auto-read is on, it disables the speak button and reads the quote
	 * after 1000 ms on the UI thread; cancelling the timer there makes the schedule run once.
	 */
	@Override
	public void onInit(int status) {
		int result = tts.setLanguage(Locale.UK);

		if (result == TextToSpeech.LANG_MISSING_DATA
				|| result == TextToSpeech.LANG_NOT_SUPPORTED)
			Log.e("TTS", "This Language is not supported");
		else {
			if (ttsValue != 0) {

				speak.setEnabled(false);
				speak.setClickable(false);
				if (timer == null)
					timer = new Timer();

				// Read the quote aloud one second after the engine is ready
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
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

	/**
	 * QUEUE_FLUSH drops any speech in progress, so fast navigation reads only the latest quote.
	 */
	protected void textToSpeech() {
		tts.speak(Transit_Quote, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Releases the database helper, the speech engine and the navigation cursor when the activity
	 * ends.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.close();

		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}

		if (!Transition.isClosed())
			Transition.close();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Applies the slide animation whenever this screen pauses.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	@Override
	protected void onResume() {
		// Re-reads the font preferences on every resume, so font changes made on another screen
		// show when the user comes back.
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

}
