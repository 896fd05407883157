/*
 * Shows one quote at a time from a DatabaseHelper database and lets the user step through a list
 * chosen by the launch extra, mark favourites, hear the quote spoken, share it, save it as text or
 * image, or set it as wallpaper or quote of the day. onCreate turns the extra into id and
 * flag_top, loads the starting quote, then opens the Transition cursor that the first, last, prev
 * and next buttons walk. Every change of quote writes Transit_id and Transit_Quote, which the
 * save, share, clipboard, speech and favourite actions then read. The helper and Transition stay
 * open until onDestroy.
 */
package com.brarerex.chanakya;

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

import com.example.db.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Single_Quote extends BaseActivity implements TextToSpeech.OnInitListener{
	
	    String Cat_Name;
		String Quote;
		/**
		 * Folder path on external storage, built in onCreate as storage root, separator, app_name;
		 * both file writers use it as their target directory.
		 */
		StringBuilder sb;
		boolean post;
		int Quote_Id;
		int qot_id;
		int cat_id,fontColor;
	    int linepix,line;int pos;
	    int bottom,top;
		RelativeLayout r_wallpaper;
	    static int sc=0;
	    /**
	     * Set to 1 when the favourite toggle is checked; the unchecked branch of the listener
	     * deletes the favourite only while it is 1, and every move to another quote resets it to
	     * 0.
	     */
	    static int checkedBefore = 0;
		static int scroll_pos = 0;
		static String initial_letters;
		static int id;
		static int Transit_id;
		/**
		 * Selects both the Transition list and the getRandomQuote mode: 0 getQuotes(), 1
		 * getTop20Quotes(), 2 the category in get_cat, 3 getFavourites(), 4 getSortedQuotes().
		 */
		static int flag_top = 0;
		/**
		 * Column 4 of the current row; 1 makes the top20 badge visible.
		 */
		static int isTop20 = 0;
		/**
		 * Read from the "TTS" preference; when 1 each navigation speaks the new quote, and any
		 * non-zero value makes onInit speak once after a second.
		 */
		static int ttsValue = 0;
		static String author_tag,author_name,app_name,fb_pic_url,url;
		String Transit_Quote;
		TextView bio_title;
		TextView tcatname;
		TextView tcopy;
		TextView tquote;
		TextView heading;
		FacebookShare Fshare;
		ImageView top20;
		ImageButton	 first,prev,sv,share,speak,next,last,random,fb_share,fscreen,img_array;
		LinearLayout adLayout;
		ToggleButton favbtn;
		ScrollView single_scroll;	
		/**
		 * Transition is the cursor being browsed, read at columns 0 (id), 1 (text) and 4 (top-20
		 * flag); getQuote is reused for one-off lookups and closed after each.
		 */
		Cursor getQuote = null,Transition = null;
		DatabaseHelper helper;
		Animation animFadeIn;
		Context me;
		public Timer t,timer;
		String myFStyle,myFColor;
		Typeface font1;
		int myFSize;
		String send_string;
		TextToSpeech tts;
		Intent intent;
		/**
		 * Copies the quote in double quotes followed by author_tag, the same text the share button
		 * sends, through the text ClipboardManager.
		 */
		private void clipBoard() 
		{
			ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText("\"" + Transit_Quote + "\"" + author_tag);        
		       Toast.makeText(getApplicationContext(), getString(R.string.toast_quotescopy), Toast.LENGTH_SHORT).show();
		}
		private void setAsWallpaper()
		{
			// SaveBackground returns null when the output file could not be opened and has already
			// shown a toast, so the wallpaper screen is started only for a written image.
			String path = SaveBackground();			
			if (path != null)
			SetBackground(path);
		}

		
		private void setQuoteday()
		{										
			// Stores the current id and text under Day_Id and Quote_Day, then refreshes the
			// widgets so a placed quote-of-the-day widget shows the new choice.
			SharedPreferences.Editor editor = MyBaseClass.preferences_base.edit();
	        editor.putInt("Day_Id", Transit_id);
	        editor.putString("Quote_Day", Transit_Quote);
	        editor.commit();
	        Toast.makeText(getApplicationContext(), getString(R.string.toast_quotesday), Toast.LENGTH_SHORT).show();         
	        updateAllWidgets(me);
		}
		private void updateAllWidgets(Context context) 
		{
		    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		    // Calls onUpdate directly on a new WidgetQuoteOfDay with every id the manager lists
		    // for that provider; with none placed nothing runs.
		    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetQuoteOfDay.class));
		    if(appWidgetIds.length > 0)
		        new WidgetQuoteOfDay().onUpdate(context, appWidgetManager, appWidgetIds);              
		}
		
		/**
		 * Captures r_wallpaper through its drawing cache, scales it to the display and writes a
		 * PNG into the sb folder. The name is initial_letters + "_wallpaper_" + id + ".png", so id
		 * 42 with letters "AB" gives AB_wallpaper_42.png. Returns that full path, or null when the
		 * file cannot be opened.
		 */
		public String SaveBackground()
		{						
			
			r_wallpaper.invalidate();
			r_wallpaper.setDrawingCacheEnabled(true);
			r_wallpaper.buildDrawingCache();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int height = dm.heightPixels;
			int width = dm.widthPixels;
			// Copies the cached bitmap before the cache is disabled below, because disabling the
			// drawing cache releases the cached bitmap.
			Bitmap bitmap=Bitmap.createBitmap(r_wallpaper.getDrawingCache());				
			// Stretched to exactly the display's pixel width and height, so the layout's aspect
			// ratio is not kept.
			Bitmap scaledBitmap=Bitmap.createScaledBitmap(bitmap, width, height, true);
			r_wallpaper.setDrawingCacheEnabled(false);
			
			File dir = new File(sb.toString()); 

			if (dir.isDirectory()){ }
			   dir.mkdir();	

			String file_name = initial_letters + "_" +"wallpaper_" + Transit_id + ".png";
		    File outFile = new File(dir, file_name);
		    	   	    
		    FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(outFile);

			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				return null;
			}
			// The quality value has no effect for PNG, which is lossless.
			scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			StringBuilder sbuild = new StringBuilder();
				
			// The returned path is rebuilt from the same folder string and file name used for
			// outFile.
			sbuild.append(sb.toString()).append(File.separator).append(file_name);
									
			try {
				
				outStream.flush();
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return sbuild+"";	  
		}
		
		

		public void SetBackground(String path)
		{
				  // The saved image path goes to SetAsWallpaperActivity under the "wallpaper"
				  // extra.
				  Intent intent = new Intent(this,SetAsWallpaperActivity.class);
				  intent.putExtra("wallpaper",path);
				  startActivity(intent);		   		  
		}

		/** Check for the quote is in favourite folder or not **/
		public void check_favourite(int id)
		{
			Cursor getQuote = helper.getQuotes(id); // its own cursor: the callers loop over the field
			getQuote.moveToFirst();
			if(getQuote!=null)
			{
				// Unfilled only when the row exists and its column 3 is not 1; an empty result
				// takes the else branch and shows the quote as a favourite.
				if(getQuote.getCount()>0 && getQuote.getInt(3)!=1){
				favbtn.setBackgroundResource(R.drawable.fav_35);
				favbtn.setChecked(false);
				}
				else
				{
					favbtn.setBackgroundResource(R.drawable.fav_blue);
					favbtn.setChecked(true);
				}
			}
			getQuote.close();
		}
		

			/** Click listener for Next button**/
		public void click_next()
			{	
				scroll_pos = 0;
  			    // Reset before check_favourite below, because its setChecked fires the favbtn
  			    // listener; with checkedBefore at 0 an uncheck from there deletes nothing.
  			    checkedBefore = 0;
				top20.setVisibility(View.GONE);
				
				// At the last row the cursor stays and only a toast shows; the badge hidden above
				// comes back from isTop20, which still holds the shown quote's flag.
				if(Transition.isLast())
				{
					Transition.moveToLast();
					Toast.makeText(getApplicationContext(), getString(R.string.toast_quoteslast), Toast.LENGTH_SHORT).show();
				}
				else
				{
						Transition.moveToNext();
						Transit_id = Transition.getInt(0);
						Transit_Quote = Transition.getString(1).toString();	
						isTop20 = Transition.getInt(4);
						check_favourite(Transit_id);
						tquote.startAnimation(animFadeIn);
						tquote.setText("\"" + Transit_Quote + "\"");
						tcopy.setText("\"" + Transit_Quote + "\"");
						
						// The category label is looked up by the new row's id.
						getCategory(Transition.getInt(0));					
				}
				if (isTop20 == 1)
				{
					top20.setVisibility(View.VISIBLE);
				}
				if(ttsValue == 1)
				{
					textToSpeech();
				}
		}
		
			/** Click listener for Prev button**/
			public void click_prev()
			{			
				scroll_pos = 0;
				checkedBefore = 0;
				top20.setVisibility(View.GONE);
				// Mirrors click_next at the other end: the first row keeps the cursor in place and
				// shows the first-quote toast.
				if(Transition.isFirst())
					{
						Transition.moveToFirst();
						Toast.makeText(getApplicationContext(), getString(R.string.toast_quotesfirst), Toast.LENGTH_SHORT).show();
					}
					else
					{							    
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
					{
						top20.setVisibility(View.VISIBLE);
					}
					if(ttsValue == 1)
					{
						textToSpeech();
					}
			}
		
			/** Writing quote's content to text file**/
			public void create_file()
			{			
			// Writes the quote in quotes plus author_tag to initial_letters + "_quote_" + id +
			// ".txt" in the sb folder, creating the folder when missing; an open or write failure
			// shows the exception message and returns before the success toast.
			String save_file = initial_letters + "_" + "quote_" + Transit_id + ".txt";
			
			File dir = new File(sb.toString()); 

			if (!dir.isDirectory()){
			   dir.mkdir();
			}
				
			File outFile = new File(dir , save_file);	
						
			// getBytes uses the platform default charset, so the file's encoding follows the
			// device.
			byte[] arr = new String("\"" + Transit_Quote + "\"" + author_tag).getBytes();
			
			FileOutputStream outStream = null;
			
			try {
				outStream = new FileOutputStream(outFile);
		      	} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
	      	}				
			
			try {
				outStream.write(arr);
				outStream.flush();	
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}	

			// The folder named in the toast is built from app_name only, not from the sb path.
			Toast.makeText(getApplicationContext(), getString(R.string.toast_quotessave) +save_file + " to ..\\sdcard\\"+app_name+"\\", Toast.LENGTH_SHORT).show();
			}
			
			/**
			 * Sets tcatname from column 0 of the rows found for the quote id; with several rows
			 * the loop leaves the last one shown. Overwrites the shared getQuote field.
			 */
			public void getCategory(int id){
				getQuote = helper.getCatFromQuoteById(id);
				if(getQuote!=null){
					 getQuote.moveToFirst();
					 do{
						Cat_Name = getQuote.getString(0);
						tcatname.setText(""+Cat_Name);
					 } while(getQuote.moveToNext());
				}
				getQuote.close();
			}
			
			/**
			 * Picks a random quote for the current flag_top: mode 6 with get_cat for categories, 7
			 * for favourites, 4 for top-20, 1 for flags 0 and 4. Only the display and Transit
			 * fields change; Transition keeps its position, so next and prev continue from where
			 * browsing left off.
			 */
			public void getRandom()
			{
			    scroll_pos = 0;	
				checkedBefore = 0;					
				top20.setVisibility(View.GONE);
				if(flag_top == 2)
				{
					getQuote = helper.getRandomQuote(6,get_cat);
				}
				else if(flag_top == 3)
				{
					getQuote = helper.getRandomQuote(7,"");
				}	
				else if(flag_top == 0)
				{		
					getQuote = helper.getRandomQuote(1,"");
				}
				else if(flag_top == 4){
					getQuote = helper.getRandomQuote(1,"");
				}
				else if(flag_top == 1){
					getQuote = helper.getRandomQuote(4,"");
				}
					if (getQuote != null) {
							getQuote.moveToFirst();									
							top20.setVisibility(View.GONE);
							do {
										Transit_id = getQuote.getInt(0);
										Transit_Quote = getQuote.getString(1).toString();
										isTop20 = getQuote.getInt(4);
										if (isTop20 == 1)
										{
											top20.setVisibility(View.VISIBLE);
										}
										check_favourite(Transit_id);
										tquote.setText("\"" + Transit_Quote+ "\"");
										tcopy.setText("\"" + Transit_Quote+ "\"");
								} while (getQuote.moveToNext());
						}
					getQuote.close();				
					getCategory(Transit_id);
					if(ttsValue == 1)
					{
						textToSpeech();
					}
			}
			
			/**
			 * Category name from the "Category" preference, set only for extra 6 and used both for
			 * the category list and for random picks.
			 */
			String get_cat=null;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.single_quote);
			me = this;
			adLayout=(LinearLayout) findViewById(R.id.ad_linear);	
	        checkForAd(adLayout);
			// Font settings come from MyBaseClass.preferences_base; onResume reads the same keys
			// again so changes made on another screen apply on return.
			myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
			myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
			myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);
			// The stored style string is used directly as an asset path.
			font1 = Typeface.createFromAsset(getAssets(), myFStyle);
			
			
			author_tag = getString(R.string.author_name_tag);
			author_name = getString(R.string.author_name);
			app_name = getString(R.string.app_name);
			initial_letters = getString(R.string.author_name_letters);
			
			r_wallpaper = (RelativeLayout)findViewById(R.id.single_relative_copy);
			
			tcopy=(TextView) findViewById(R.id.tquote_copy);
			
			
			animFadeIn=AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadin);
			animFadeIn.setFillAfter(true);
			ttsValue = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("TTS", 0);
	        sb = new StringBuilder();
			
			sb.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(app_name);			
			// This local hides the fontColor field; only onResume writes the field.
			int fontColor=Color.parseColor(myFColor);
			    bio_title=(TextView)findViewById(R.id.single_quote_heading);
				tcatname=(TextView)findViewById(R.id.Txtvw_CategoryName);
				tquote=(TextView)findViewById(R.id.txtvw_Quote);
				first=(ImageButton)findViewById(R.id.imgbtn_first);
				prev=(ImageButton)findViewById(R.id.imgbtn_previous);
				sv=(ImageButton)findViewById(R.id.imgbtn_save);
				share=(ImageButton)findViewById(R.id.imgbtn_share);
				next=(ImageButton)findViewById(R.id.imgbtn_next);
				last=(ImageButton)findViewById(R.id.imgbtn_last);
				random=(ImageButton)findViewById(R.id.imgbtn_random);
				speak=(ImageButton)findViewById(R.id.imgbtn_speak);
				fb_share=(ImageButton)findViewById(R.id.imgbtn_fb);
				fscreen=(ImageButton)findViewById(R.id.imgbtn_full_screen);
				img_array=(ImageButton)findViewById(R.id.imgbtn_array);
				top20 = (ImageView)findViewById(R.id.isTop20);
				favbtn = (ToggleButton)findViewById(R.id.togglebtn_fav);
				single_scroll=(ScrollView)findViewById(R.id.scrlvw_single_quote);
				// The engine reports readiness through onInit on this activity.
				tts = new TextToSpeech(this,this);
				tts.setSpeechRate((float) 1.0);
				tts.setPitch((float) 1.0);
				tquote.setTypeface(font1);
				tquote.setTextColor(fontColor);
				tquote.setTextSize(myFSize);
				tcopy.setTypeface(font1);
				tcopy.setTextColor(fontColor);
				tcopy.setTextSize(myFSize);
				speak.setEnabled(true);
				speak.setClickable(true);
					bio_title.setText("चाणक्य नीति");
				tquote.setMovementMethod(new ScrollingMovementMethod());
				// Tells which screen opened this one; a missing extra gives 0 and reaches the
				// final else.
				id = getIntent().getIntExtra(getPackageName()+ ".quote_day",0);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				// Each extra picks flag_top and the preference key holding the start id: 1 and 5
				// Day_Id, 2 Qid, 3 Qid with the sorted list, 4 Top20_Quote_Id, 6 QidCat plus
				// Category, 7 Fav_Quote_Id, anything else Qid.
				if (id == 1) {
					flag_top = 0;
					Transit_id = prefs.getInt("Day_Id", 0);

				} else if (id == 2) {
					flag_top = 0;
					Transit_id = prefs.getInt("Qid", 0);
				}
				else  if(id == 3){
					flag_top = 4;
					Transit_id = prefs.getInt("Qid", 0);
				}
				 else  if(id == 4){
					flag_top = 1;
					Transit_id = prefs.getInt("Top20_Quote_Id", 0);
				}
				 else  if(id == 5){
					flag_top = 0;
					Transit_id = prefs.getInt("Day_Id", 0);
				}
				else  if(id == 6){
					bio_title.setText("Categories");
					flag_top = 2;
					Transit_id = prefs.getInt("QidCat", 0);
					get_cat = prefs.getString("Category", null);
				}
				else  if(id == 7){
					bio_title.setText("Favourites");
					flag_top = 3;
					Transit_id = prefs.getInt("Fav_Quote_Id", 0);
				}
				else
				{
					flag_top = 0;
					Transit_id = prefs.getInt("Qid", 0);
				}
				// Set before the listener is attached further down, so this setChecked triggers no
				// database change.
				if (id == 7)
		        {                                
		        	favbtn.setChecked(true);
		        }
		        else
		        {
					    favbtn.setChecked(false);
				}
					
					registerForContextMenu(tquote);
					// The database has to be created and opened before any query below.
					helper=new DatabaseHelper(getApplicationContext());
					helper.createDatabase();
					helper.openDataBase();
					// Loads the start quote by id; if several rows come back, the last one is what
					// stays on screen.
					getQuote = helper.getQuotes(Transit_id);
					if(getQuote!=null){
						 getQuote.moveToFirst();
						 top20.setVisibility(View.GONE);
						 do{
							Transit_id = getQuote.getInt(0);
							Transit_Quote = getQuote.getString(1).toString();
							isTop20 = getQuote.getInt(4);
							if (isTop20 == 1)
							{
								top20.setVisibility(View.VISIBLE);
							}
							check_favourite(Transit_id);
							tquote.setText("\"" + Transit_Quote + "\"");
							tcopy.setText("\"" + Transit_Quote + "\"");					
						 } while(getQuote.moveToNext());
					}
					getQuote.close();					
					getCategory(Transit_id);
					
					
					
					// Puts Transition on the start quote: if the first row already has Transit_id
					// it stays there, otherwise it moves Constants.LIST rows forward from the
					// first, so the start quote is reached only when Constants.LIST equals its
					// 0-based position in this list, e.g. 3 for the fourth row.
					if(flag_top == 2)
						{
							Transition = helper.getQuotes(get_cat,1);	
							Transition.moveToFirst();	
							if (Transition.getInt(0) == Transit_id ) {
								Transition.moveToFirst();
							} 
							else 
							{
							
								Transition.move(Constants.LIST);
							}					
						} 
						else if (flag_top == 1){							
							Transition = helper.getTop20Quotes();
							Transition.moveToFirst();
							if (Transition.getInt(0) == Transit_id ) {
								Transition.moveToFirst();
							} 
							else 
							{							
								Transition.move(Constants.LIST);
							}
						}
						else if (flag_top == 3){							
							Transition = helper.getFavourites();
							Transition.moveToFirst();
							if (Transition.getInt(0) == Transit_id ) {
								Transition.moveToFirst();
							} 
							else 
							{							
								Transition.move(Constants.LIST);
							}
						}
						else if (flag_top == 4){
							// Any SORT value other than "ASC" gives descending order.
							if(Constants.SORT.equals("ASC")) 
							{									
								Transition = helper.getSortedQuotes("ASC");
								Transition.moveToFirst();	
							}
							else {
								Transition = helper.getSortedQuotes("DESC");
								Transition.moveToFirst();								
							}
							if (Transition.getInt(0) == Transit_id ) {
								Transition.moveToFirst();
							} 
							else 
							{							
								Transition.move(Constants.LIST);
							}
						}
						else if (flag_top == 0){
							Transition = helper.getQuotes();
							Transition.moveToFirst();
							if (Transition.getInt(0) == Transit_id ) {
								Transition.moveToFirst();
							} 
							else 
							{							
								Transition.move(Constants.LIST);
							}
						}
	 				
			/** Write content to a file when user tap on write button **/
			sv.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
										
					create_file();
					}
				
				});
	    	
			/** Share quote with any app **/
			share.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// Plain-text ACTION_SEND through a chooser, so any app that accepts text can
					// receive it.
					String send_string = "\"" + Transit_Quote + "\"" + author_tag;
					Intent i=new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT,send_string);
					startActivity(Intent.createChooser(i, "Share via"));
					
				}
			});
			
			/** Share quote on facebook tap on facebook icon **/
			fb_share.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// A new Fshare is made for each tap; onActivityResult later reads its session.
					Fshare = new FacebookShare(Single_Quote.this,Transit_Quote);					
					Fshare.Share();
				}
			});
			speak.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					textToSpeech();
				}
			});
			/** Display Quote in full screen **/
			fscreen.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// The full-screen view receives only the quoted text, without author_tag.
					String send_string = "\"" + Transit_Quote + "\"";
					Intent intent = new Intent(Single_Quote.this, Single_Quote_Full_Screen.class);					
					intent.putExtra("Quote",send_string);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out); 
				}
			});
			
			/** Click listener to Get first quote **/
			first.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					scroll_pos = 0;	
					checkedBefore = 0;	
					
					top20.setVisibility(View.GONE);
                  
  				    // Unlike prev, this always reloads the row and shows the toast, even when the
  				    // cursor is already first.
  				    Transition.moveToFirst();
  				    Toast.makeText(getApplicationContext(),getString(R.string.toast_quotesfirst), Toast.LENGTH_SHORT).show();									
					if (Transition == null){}
				
								Transit_id = Transition.getInt(0);
								Transit_Quote = Transition.getString(1).toString();
								isTop20 = Transition.getInt(4);
								if (isTop20 == 1)
								{
									top20.setVisibility(View.VISIBLE);
								}
								check_favourite(Transit_id);
								tquote.startAnimation(animFadeIn);
								tquote.setText("\"" + Transit_Quote + "\"");
								tcopy.setText("\"" + Transit_Quote + "\"");
								
								getCategory(Transition.getInt(0));
					if(ttsValue == 1)
					{
						textToSpeech();
					}
								}						
												
				});
			
			
			/** Click listener to Get last quote **/
			last.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
													
					scroll_pos = 0;	
					checkedBefore = 0;
					top20.setVisibility(View.GONE);
				
                     // Like first, this reloads and toasts even when the cursor is already on the
                     // last row.
                     Transition.moveToLast();
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_quoteslast), Toast.LENGTH_SHORT).show();					
					if (Transition == null){}
						
								Transit_id = Transition.getInt(0);
								Transit_Quote = Transition.getString(1).toString();
								isTop20 = Transition.getInt(4);
								if (isTop20 == 1)
								{
									top20.setVisibility(View.VISIBLE);
								}
								check_favourite(Transit_id);
								tquote.startAnimation(animFadeIn);								
								tquote.setText("\"" + Transit_Quote + "\"");
								tcopy.setText("\"" + Transit_Quote + "\"");
								
								getCategory(Transition.getInt(0));
								if(ttsValue == 1)
								{
									textToSpeech();
								}

								}
							
										
						});
			// Click listener for prev btn click
			prev.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
						click_prev();
					}
				
				});
	    	
			
			// Click listener for next btn click
			next.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					click_next();
				}
			});
			
			/** Get Random quotes from the list**/
			random.setOnClickListener(new View.OnClickListener() {
				
					public void onClick(View v) {												
							getRandom();																		
			}
			});
			
			
			/** Add Quote to Favourites or remove quote from Favourites **/
			favbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				// Runs on user taps and also on each setChecked call made by check_favourite
				// during navigation.
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
				// On the favourites screen any toggle removes the quote, reopens Favourite_Quote
				// and closes this activity.
				if(id == 7)
        		{
					helper.updateFavDel(0, Transit_id);
	        		Intent intent=new Intent(me,Favourite_Quote.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.slide_in, R.anim.slide_out); 
	        		finish();
        		}
				else
				{
						if(isChecked)
						{
							try{
							// Marks that a later uncheck of this quote may remove it.
							checkedBefore = 1;						
							favbtn.setBackgroundResource(R.drawable.fav_blue);
							getQuote = helper.getQuotes(Transit_id);
							getQuote.moveToFirst();
							if(getQuote.getCount()>0)
							{
							
								// Adds only when column 3 is 0, so a setChecked(true) from
								// check_favourite on an existing favourite writes nothing.
								if(getQuote.getInt(3)==0)
								{
								if(helper.updateFavDel(1, Transit_id)>0)
								Toast.makeText(getApplicationContext(), getString(R.string.toast_quotesaddfav), Toast.LENGTH_SHORT).show();
								}
								getQuote.close();
								return;
							}
							}
							catch(Exception e){
								if(e.getMessage()!=null)
								{
									Log.e("ERROR",e.getMessage());
									return;
								}
							}
						}
						// Reached when unchecked, or when the quote was not found
						if(checkedBefore==1)
						{
							// The toast and icon change follow only a return value above 0.
							if(helper.updateFavDel(0, Transit_id)>0){
								Toast.makeText(getApplicationContext(), getString(R.string.toast_quotesremovesingle), Toast.LENGTH_SHORT).show();
								favbtn.setBackgroundResource(R.drawable.fav_35);
							}
						}
				}
				}
			});
			
			img_array.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// The tap opens the same menu as a long press on the quote text, which is
					// registered in onCreate.
					registerForContextMenu(img_array);
					openContextMenu(img_array);
				}
			});
			
	}
		

	@Override
		public void onCreateContextMenu(
				ContextMenu menu,
				View v,
				android.view.ContextMenu.ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);
			
			MenuInflater mi = getMenuInflater();
			
			// The same menu serves tquote and img_array; choices are handled in
			// onContextItemSelected.
			mi.inflate(R.menu.contextmenu, menu);
			
		}

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			
			// True for the six handled items and false for any other id, leaving that id to the
			// default handling.
			boolean success = false;
			switch(item.getItemId())
			{				
			
				case R.id.Save:
					create_file();
					success = true;
					break;
				case R.id.set_wallpaper:
						
					setAsWallpaper();
					success = true;
					break; 
				case R.id.set_quote_day:
					
					setQuoteday();
					success = true;
					break;
					
					
				case R.id.clipboard:											
				   clipBoard();					
				    success = true;
				    break;
				 
				case R.id.save_image:
					// The success toast appears only when a path came back; the item counts as
					// handled either way.
					if (saveBg() != null)
					Toast.makeText(getApplicationContext(), getString(R.string.toast_quotesimage), Toast.LENGTH_SHORT).show();
					success = true;					
					break;
					
				case R.id.more_app:		
					
					// Opens the play_more_apps string as a URI with ACTION_VIEW.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.play_more_apps))));									
					success = true;
					break;	 
					
				                 
			}
			return success;
		}
		
		protected void onDestroy() {
			super.onDestroy();
			// Releases the database helper, the speech engine and the browsing cursor; Transition
			// is assigned in onCreate for flag_top 0 to 4.
			helper.close();
			if (tts != null) 
			{
				tts.stop();
				tts.shutdown();
			}
			if(!Transition.isClosed())
			{
				Transition.close();
			}
					
		}
		
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data)
	{
		// Every result is passed to the session of the Fshare made on the fb_share tap; request
		// code 1234 is handled as a voice-data check.
		Fshare.session.onActivityResult(this, requestCode, responseCode, data);
		if (requestCode == 1234)
		{
			// With voice data present the engine is rebuilt; otherwise the system's voice-data
			// installer is opened.
			if (responseCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
			{
				tts = new TextToSpeech(this, this);
			}
			else
			{
				Intent installTTS = new Intent();
				installTTS.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTS);
			}
		}
	}
	public void onInit(int status)
	{
		// Status is not checked; UK English is set, and when it is supported and ttsValue is
		// non-zero, speak is disabled and the quote is read once after 1000 ms.
		int result = tts.setLanguage(Locale.UK);
		if (result == TextToSpeech.LANG_MISSING_DATA
				|| result == TextToSpeech.LANG_NOT_SUPPORTED) 
		{
			Log.e("TTS", "This Language is not supported");
		}
		else if(ttsValue != 0)
		{							
			speak.setEnabled(false);
			speak.setClickable(false);
			if(timer == null)
			{					
       		 // The timer is created once and kept in the field.
       		 timer = new Timer();
			}					       		
			timer.schedule(new TimerTask() {
       		 @Override
       		 public void run() {
            // Speech and view work are moved from the timer thread onto the UI thread.
            runOnUiThread(new Runnable() {
               @Override
               public void run() {
            	   // Cancelled from inside its own task so the timer stops after this single run.
            	   timer.cancel();
            	   textToSpeech();
               }
            });
       		 }
			}, 1000);
		}		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Applies the slide animation to the transition that follows the pause.
		overridePendingTransition( R.anim.slide_in,R.anim.slide_out);
	}
	protected void textToSpeech()
	{	
		// QUEUE_FLUSH drops any speech still playing, so only the current quote is heard.
		tts.speak(Transit_Quote, TextToSpeech.QUEUE_FLUSH, null);
	}
		
		
		@Override
		protected void onResume()
		{
			// Reapplies the stored font style, colour and size to both the shown text and the copy
			// used for images.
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
public String saveBg()
{
	// Returns the saved image path, or null when the file could not be opened.
	return SaveBackground();
}

}
