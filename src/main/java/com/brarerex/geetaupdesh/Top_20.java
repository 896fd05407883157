/*
 * Lists the top 20 quotes from the database in a list and opens the chosen one in Single_Quote.
 * showTop20 reloads the rows into one shared list and attaches whichever adapter is current, so
 * the toggle only has to build a new adapter and reload. A tap resolves the quote text to its
 * database id through getQuotes, stores that id in default shared preferences, and then starts
 * Single_Quote. The database helper is opened in onCreate and closed in onDestroy.
 */
package com.brarerex.geetaupdesh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;

//=========================================================================================
//SHOWS THE TOP 20 QUOTES
//=========================================================================================
public class Top_20 extends BaseActivity {
	/**
	 * The same list object is passed to every adapter built in this class, and showTop20 refills
	 * it in place.
	 */
	private ArrayList<String> Fav_Quote_list;
	/**
	 * 0 when the compact row layout is shown and 1 for the full layout; the toggle sets it, and
	 * nothing in this class reads it.
	 */
	int full_list;
	public ListView quotelst;
	Cursor getTop20;
	String fav_quot;
	TextView fav_title;
	ImageView fav_img_title;
	ToggleButton list_full;
	Intent intent;
	Context me;
	MyIndexerAdapter adapter;
	DatabaseHelper helper;
	LinearLayout adContainer;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_20);

		this.Fav_Quote_list = new ArrayList<String>();
		full_list = 0;

		// The helper must create and then open the database before showTop20 or any tap queries
		// it.
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		me = this;

		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);

		fav_img_title = (ImageView) findViewById(R.id.fav_title_image);
		this.quotelst = (ListView) findViewById(R.id.Lstvw_favourit_quotes);
		fav_title = (TextView) findViewById(R.id.Bio_title);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_fav_style);
		list_full.setVisibility(View.VISIBLE);
		fav_title.setText("Top 20");
		fav_img_title.setBackgroundResource(R.drawable.top20_title);
		adapter = new MyIndexerAdapter(this, R.layout.search_listvw_item,
				R.id.search, Fav_Quote_list);

		// SETS THE STYLE OF LIST
		list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked uses the compact search_listvw_item rows bound to R.id.search, and
				// checked uses listview_item_full bound to R.id.search_full. Each branch builds a
				// fresh adapter and reloads, because only showTop20 attaches the adapter.
				if (isChecked == false) {
					full_list = 0;
					adapter = new MyIndexerAdapter(me,
							R.layout.search_listvw_item, R.id.search,
							Fav_Quote_list);
					showTop20();
				} else {
					full_list = 1;
					adapter = new MyIndexerAdapter(me,
							R.layout.listview_item_full, R.id.search_full,
							Fav_Quote_list);
					showTop20();
				}
			}
		});

		showTop20();
		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// WHEN A PARTICULAR ITEM IS CLICKED TO SHOW THE QUOTE
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				String current_qt = Top_20.this.Fav_Quote_list.get(position);
				// Apostrophes are doubled, so "it's" becomes "it''s", which is how SQL escapes a
				// quote inside a string literal.
				if (current_qt.indexOf("'") != -1)
					current_qt = current_qt.replaceAll("'", "''");
				getTop20 = helper.getQuotes(current_qt, 0);
				if (getTop20 == null) {

				}

				// keeps the id of the last matching row
				int quote_id;
				getTop20.moveToFirst();
				do {
					quote_id = getTop20.getInt(0);

				} while (getTop20.moveToNext());
				getTop20.close();
				
				SharedPreferences app_preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = app_preferences.edit();
				// Single_Quote gets no id extra, only quote_day 4, so the id is passed through
				// this preference key instead; commit writes it synchronously before the activity
				// starts.
				editor.putInt("Top20_Quote_Id", quote_id);

				editor.commit();

				// The tapped row's position is kept in the static Constants.LIST.
				Constants.LIST = position;

				// putting all the necessary extras to Single_Quote activity
				intent = new Intent(me, Single_Quote.class);
				intent.putExtra(getPackageName() + ".quote_day", 4);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}

		});

		
	}

	// SHOWS THE TOP 20 QUOTES

	public void showTop20() {
		// Taps are switched off while the backing list is cleared and refilled.
		quotelst.setClickable(false);

		if (!adapter.isEmpty()) {

		}

		// Clearing first stops the refill from appending duplicates when showTop20 runs again from
		// the toggle.
		if (!this.Fav_Quote_list.isEmpty()) {
			this.Fav_Quote_list.clear();

		}

		getTop20 = helper.getTop20Quotes();
		if (getTop20.getCount() > 0) {

		} else {

		}
		// Column 1 of each row holds the quote text. The do-while reads the first row before
		// moveToNext is checked.
		getTop20.moveToFirst();
		do {
			fav_quot = getTop20.getString(1);

			this.Fav_Quote_list.add(fav_quot);
		} while (getTop20.moveToNext());
		getTop20.close();
		quotelst.setClickable(true);
		// Setting the adapter on every reload is what makes a newly built adapter from the toggle
		// take effect.
		quotelst.setAdapter(adapter);

	}

	protected void onPause() {
		super.onPause();
		// The same slide animation that the item tap uses also runs whenever this screen pauses.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}

	@Override
	protected void onResume() {
		// Every resume, including the first one after onCreate, goes back to the compact layout,
		// with the toggle unchecked to match.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(this, R.layout.search_listvw_item,
				R.id.search, Fav_Quote_list);
		quotelst.setAdapter(adapter);
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The database opened in onCreate is closed only when the activity is destroyed.
		helper.close();
	}

}
