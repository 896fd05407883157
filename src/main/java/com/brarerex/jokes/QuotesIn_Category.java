/*
 * Lists the quotes of the category whose name is stored under "Category" in the default shared
 * preferences, and shows that name as the title. The toggle swaps between the short and the full
 * item layout, and getList reloads the rows into the new adapter. A click looks up the quote's id
 * by its text, saves the id and the text, and opens Single_Quote. The DatabaseHelper opened in
 * onCreate serves every lookup until onDestroy closes it.
 */
package com.brarerex.jokes;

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
	TextView categoryName;
	private ListView quotelst;
	ToggleButton list_full;
	DatabaseHelper helper;
	private ArrayList<String> Quote_list;
	String get_cat;
	int cat_id;
	/**
	 * full_list is 0 for the short item layout and 1 for the full one.
	 */
	int full_list, qat_id;
	String myQuote, Quotename;
	int id;
	Intent intent;
	Context context;
	LinearLayout adContainer;
	MyIndexerAdapter adapter;
	Cursor getQuotes;

	/**
	 * Lists the quotes of the category stored in the preferences; a click on
	 * an item opens Single_Quote
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.quotesin_category);
		context = this;

		full_list = 0;
		SharedPreferences sh = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		cat_id = sh.getInt("Cid", 0);

		// Null when no category has been stored; the same value serves as the title and as the
		// query key.
		get_cat = sh.getString("Category", null);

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
		// Called here with the category name and 1, and in the click handler with a quote's text
		// and 0.
		getQuotes = helper.getQuotes(get_cat, 1);

		// This count is what the toast reports, including 0 for a category with no quotes.
		int count = getQuotes.getCount();

		// Testing moveToFirst in the condition skips an empty result and leaves the list empty.
		if (getQuotes != null && getQuotes.moveToFirst()) {
			// Loop through all Results
			getQuotes.moveToFirst();
			do {
				myQuote = getQuotes.getString(1);
				Quote_list.add(myQuote);
			} while (getQuotes.moveToNext());
		}

		getQuotes.close();

		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter); // Set Listview Adapter

		Toast.makeText(
				getApplicationContext(),
				String.valueOf(count)
						+ " " +
						getString(R.string.toast_quotesavailble),
				Toast.LENGTH_SHORT).show();

		list_full
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Each branch wraps the same Quote_list in a new adapter with the other
						// layout, and getList refills the rows and attaches it.
						if (!isChecked) {
							full_list = 0;

							adapter = new MyIndexerAdapter(
									getApplicationContext(),
									R.layout.search_listvw_item,
									R.id.search, Quote_list);
							getList();

						}

						else {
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

				// Position indexes Quote_list, which holds this category's quotes in query order.
				String quote = Quote_list.get(position);

				// Single quotes are doubled as in an SQL string literal before the text is passed
				// to getQuotes.
				if (quote.indexOf("'") != -1) {
					quote = quote.replaceAll("'", "''");
				}

				getQuotes = helper.getQuotes(quote, 0);
				if (getQuotes == null) {
				}

				// Loop through all Results
				getQuotes.moveToFirst();
				// If several rows match the text, the last row's id is kept.
				int quote_id = 0;
				do {
					quote_id = getQuotes.getInt(0);

				} while (getQuotes.moveToNext());

				getQuotes.close();
				SharedPreferences sh = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor myEditor = sh.edit();

				// cat_quote receives the text with any single quotes already doubled.
				myEditor.putInt("QidCat", quote_id);
				myEditor.putString("cat_quote", quote);
				myEditor.commit();
				// The position within this category list, with no page offset added as in
				// Quote_List.
				Constants.LIST = position;

				intent = new Intent(context, Single_Quote.class);
				intent.putExtra(getPackageName() + ".quote_day", 6);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in,
						R.anim.slide_out);

			}
		});

	}

	/****************************************************************************
	 * Method to get list of Quotes
	 *****************************************************************************/

	public void getList() {

		// A database or other failure is only logged; the list then keeps whatever rows were added
		// before the failure.
		try {

			if (!adapter.isEmpty()) {
			}
			// Cleared in place because the adapters wrap this same list.
			if (!Quote_list.isEmpty()) {
				Quote_list.clear();
			}

			getQuotes = helper.getQuotes(get_cat, 1);
			if (getQuotes != null && getQuotes.moveToFirst()) {
				// Loop through all Results
				getQuotes.moveToFirst();
				do {
					myQuote = getQuotes.getString(1);
					Quote_list.add(myQuote);
				} while (getQuotes.moveToNext());
			}

			getQuotes.close();
			// Attaching the adapter the toggle just built makes the list view redraw from the
			// refilled rows; notifyDataSetChanged is not called here.
			quotelst.setAdapter(adapter);

		} catch (SQLException e) {
			Log.e("Tag", e.getMessage());
		} catch (Exception e) {
			Log.e("Tag", e.getMessage());
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
		overridePendingTransition(R.anim.slide_in,
				R.anim.slide_out);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Closes the helper opened in onCreate.
		helper.close();

	}

	@Override
	protected void onResume() {

		// Turning the toggle off fires its listener only when it was on; the short-layout adapter
		// is then attached again in any case.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter);

		super.onResume();
	}

}
