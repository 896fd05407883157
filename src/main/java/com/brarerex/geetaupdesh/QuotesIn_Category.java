/*
 * Lists the quotes of one category and opens Single_Quote for a tapped quote. The category is read
 * from default shared preferences as "Category". onCreate loads that category's quotes into
 * Quote_list. The toggle swaps between compact and full row layouts and calls getList to refill
 * the same list. A tap looks up the quote's id by its text. The database helper is opened in
 * onCreate and closed in onDestroy, so it stays open for every tap and reload in between.
 */
package com.brarerex.geetaupdesh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;

public class QuotesIn_Category extends BaseActivity {
	DatabaseHelper helper;
	TextView categoryName;
	int cat_id, qat_id, id;
	String get_cat, Quotename;
	Intent intent;
	private ListView quotelst;
	MyIndexerAdapter adapter;
	Cursor getQuotes;
	String myQuote;
	private ArrayList<String> Quote_list;
	Context me;
	LinearLayout adContainer;
	ToggleButton list_full;
	int full_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotesin_category);
		me = this;
		full_list = 0;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		cat_id = preferences.getInt("Cid", 0);
		// Defaults to null, in which case setText below shows empty text.
		get_cat = preferences.getString("Category", null);
		categoryName = (TextView) findViewById(R.id.TxtVw_Categoryname);
		quotelst = (ListView) findViewById(R.id.Lstvw_quotesin_category);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_category_style);
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);
		categoryName.setText(get_cat);
		Quote_list = new ArrayList<String>();
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();

		// With 1, the category name is passed. The click handler passes a quote's text with 0.
		getQuotes = helper.getQuotes(get_cat, 1);
		int count = getQuotes.getCount();
		// Putting moveToFirst in the condition skips the loop on an empty result, so an empty
		// category gives an empty list and a toast of 0.
		if (getQuotes != null && getQuotes.moveToFirst()) {

			getQuotes.moveToFirst();

			do {

				myQuote = getQuotes.getString(1);
				Quote_list.add(myQuote);

			} while (getQuotes.moveToNext());

		}

		getQuotes.close();

		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter);
		Toast.makeText(getApplicationContext(),
				count + " " + getString(R.string.toast_quotesavailble),
				Toast.LENGTH_SHORT).show();

		list_full
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both branches wrap the same Quote_list in a new adapter with a different
						// row layout, and getList refills it and attaches that adapter.
						if (isChecked == false) {
							full_list = 0;
							adapter = new MyIndexerAdapter(
									getApplicationContext(),
									R.layout.search_listvw_item, R.id.search,
									Quote_list);
							getList();

						} else {
							full_list = 1;
							adapter = new MyIndexerAdapter(
									getApplicationContext(),
									R.layout.listview_item_full,
									R.id.search_full, Quote_list);
							getList();
						}

					}
				});

		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// This local shadows the field get_cat, so the field keeps the category name that
				// getList queries with. Each ' is doubled, the SQL way of writing an apostrophe
				// inside a string literal.
				String get_cat = Quote_list.get(position);
				if (get_cat.indexOf("'") != -1)
					get_cat = get_cat.replaceAll("'", "''");
				
				getQuotes = helper.getQuotes(get_cat, 0);

				if (getQuotes == null) {

				}

				getQuotes.moveToFirst();
				int qid = 0;
				// If several rows match the text, the id of the last one is kept.
				do {
					qid = getQuotes.getInt(0);
				} while (getQuotes.moveToNext());

				getQuotes.close();

				SharedPreferences app_preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = app_preferences.edit();
				// The saved cat_quote text keeps its doubled apostrophes.
				editor.putInt("QidCat", qid);
				editor.putString("cat_quote", get_cat);
				editor.commit();
				// There is no paging on this screen, so the tapped position is already the row's
				// index in the category list.
				Constants.LIST = position;
				intent = new Intent(me, Single_Quote.class);
				intent.putExtra(getPackageName() + ".quote_day", 6);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});

	}

	/**
	 * Clears and refills the same Quote_list from the category query, then attaches the current
	 * adapter. SQL and other exceptions are only logged, which can leave the list partly filled.
	 */
	public void getList() {
		try {
			if (adapter.isEmpty() == false) {

			}
			if (Quote_list.isEmpty() == false)
				Quote_list.clear();

			getQuotes = helper.getQuotes(get_cat, 1);

			if (getQuotes != null && getQuotes.moveToFirst()) {

				getQuotes.moveToFirst();

				do {

					myQuote = getQuotes.getString(1);
					Quote_list.add(myQuote);

				} while (getQuotes.moveToNext());

			}

			getQuotes.close();

			quotelst.setAdapter(adapter);
		} catch (SQLException e) {
			if (e.getMessage() != null)
				Log.e("Tag", e.getMessage());
		} catch (Exception e) {
			if (e.getMessage() != null)
				Log.e("Tag", e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.close();
	}

	@Override
	protected void onResume() {

		// Returns to the compact layout each time the screen comes back. setChecked(false) only
		// fires the listener, and so only reloads, if the toggle was on. The adapter is then
		// rebuilt over the current Quote_list.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter);

		super.onResume();
	}

}
