/*
 * Shows every quote in a list that can be paged, sorted and switched between a compact and a full
 * row layout, and opens Single_Quote for a tapped row. onCreate loads all quotes, sorts them and
 * wires three controls. The page spinner sets npage, the sort spinner sets nsort and
 * Constants.SORT, and the toggle swaps the row layout. Each control then calls updateList, which
 * refills Quote_list in place from the database. When npage equals limit_offset, the whole list is
 * shown. The paging and sorting fields are static, so they outlive any single instance of the
 * screen.
 */
package com.brarerex.geetaupdesh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("NewApi")
public class Quote_List extends BaseActivity {
	DatabaseHelper helper;
	Intent intent;
	/**
	 * limit_offset is one more than the number of quotes and serves as the npage marker for the
	 * whole-list view.
	 */
	int qat_id, count, limit_offset, full_list;
	String Quotename;
	private ListView quotelst;
	ToggleButton list_full;
	MyIndexerAdapter adapter;
	/**
	 * npage_select and nsort_select are read by the two spinner adapters to highlight the chosen
	 * drop-down row.
	 */
	static int npage = 0, isPageselected = 0, nsort = 0, scroll = 0,
			nsort_select = 0, npage_select = 0;
	Cursor getQuote;
	private ArrayList<String> Quote_list, paged_list;
	private Spinner sorting, paging;
	TextView quote_title;
	Context me;
	LinearLayout adContainer;
	protected ViewFlipper vf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote_list);
		paged_list = new ArrayList<String>();
		Quote_list = new ArrayList<String>();
		full_list = 0;
		me = this;

		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);
		vf = (ViewFlipper) findViewById(R.id.vwflp_paging);
		sorting = (Spinner) findViewById(R.id.sorting);
		paging = (Spinner) findViewById(R.id.page_size);
		quotelst = (ListView) findViewById(R.id.Listvw_QuoteList);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_list_style);
		quote_title=(TextView)findViewById(R.id.setting_title);

		
		
		paging.setBackgroundResource(R.drawable.spinner);
		sorting.setBackgroundResource(R.drawable.spinner);
		
		
		String[] items = getResources().getStringArray(R.array.quote_size);
		String[] sort_items = getResources().getStringArray(
				R.array.sorting_quotes);

		CustomSpinnerAdapter pageAdapter = new CustomSpinnerAdapter(
				this, R.layout.spinner_textview, R.id.txtview_spinner, items);

		pageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paging.setAdapter(pageAdapter);

		CustomSpinnerAdapterSort sortAdapter = new CustomSpinnerAdapterSort(
				this, R.layout.spinner_textview, R.id.txtview_spinner,
				sort_items);

		sortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sorting.setAdapter(sortAdapter);
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
        
		// The one-argument query loads every quote, and its row count is the total shown in the
		// toast.
		getQuote = helper.getSortedQuotes("ASC");
		
		count = getQuote.getCount();
		if (getQuote != null) {
			getQuote.moveToFirst();

			do {
				
				Quotename = getQuote.getString(1).toString();
				Quote_list.add(Quotename);
				

			} while (getQuote.moveToNext());
			
		}

		getQuote.close();
		// For example, 120 quotes gives 121, which page position 0 stores in npage to mean "show
		// all".
		limit_offset = count + 1;
        
		// String natural order, which compares UTF-16 code units, so uppercase letters sort before
		// lowercase ones.
		Collections.sort(Quote_list);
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
						// row layout. updateList then reloads the current page and sort and
						// attaches that adapter.
						if (isChecked == false) {
							full_list = 0;
							adapter = new MyIndexerAdapter(
									getApplicationContext(),
									R.layout.search_listvw_item, R.id.search,
									Quote_list);
							updateList(npage, nsort);

						} else {
							full_list = 1;
							adapter = new MyIndexerAdapter(
									getApplicationContext(),
									R.layout.listview_item_full,
									R.id.search_full, Quote_list);
							updateList(npage, nsort);
						}

					}
				});

		paging.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				isPageselected = 0;
				// Position 0 shows the whole list. Any other position p starts at offset (p - 1) ×
				// number_of_item. For example, with number_of_item 20, position 3 gives offset 40.
				// number_of_item is a string resource parsed to int, so it must hold an integer.
				if (arg2 == 0) {
					npage = limit_offset;
					updateList(npage, nsort);
					npage_select = 0;
				} else {
					npage = (arg2 - 1)
							* Integer.parseInt(getString(R.string.number_of_item));
					updateList(npage, nsort);
					npage_select = arg2;

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				isPageselected = 1;
				// Positions 0 and 1 choose ascending and descending and reload. Any other position
				// only resets the highlight and SORT, leaving nsort and the list unchanged.
				switch (arg2) {
				case 0:
					nsort = 0;
					Constants.SORT = "ASC";
					updateList(npage, nsort);
					nsort_select = 0;
					break;
				case 1:
					nsort = 1;
					Constants.SORT = "DESC";
					updateList(npage, nsort);
					nsort_select = 1;
					scroll = 1;
					updateList(npage, nsort);
					nsort_select = 1;
					break;
				default:
					nsort_select = 0;
					Constants.SORT = "ASC";
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String quote = Quote_list.get(position);
				// Each ' is doubled, the SQL way of writing an apostrophe inside a string literal,
				// before the text is handed to getQuotes.
				if (quote.indexOf("'") != -1)
					quote = quote.replaceAll("'", "''");
				
				getQuote = helper.getQuotes(quote, 0);
				if (getQuote == null) {

				}
				
				getQuote.moveToFirst();
				int qid = 0;
				// If several rows match the text, the id of the last one is kept.
				do {
					qid = getQuote.getInt(0);
				} while (getQuote.moveToNext());

				getQuote.close();

				SharedPreferences app_preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = app_preferences.edit();
				editor.putInt("Qid", qid);
				editor.commit();

				// On a page the row in the whole sorted list is the page offset plus the position.
				Constants.LIST = npage == limit_offset ? position : npage + position;
				
				// Single_Quote receives 3 under the quote_day key. As an example of the offset sum
				// above, npage 40 and position 5 give 45.
				intent = new Intent(me, Single_Quote.class);
				intent.putExtra(getPackageName() + ".quote_day", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});

	}

	/**
	 * Clears and refills the same Quote_list object the current adapter wraps, then calls
	 * notifyDataSetChanged and reattaches the adapter. The branch is chosen by the field npage,
	 * not by offset, so callers pass npage as offset. Unlike onCreate, rows are not sorted here
	 * and keep the order the query returns.
	 */
	public void updateList(int offset, int sort) {
		if (adapter.isEmpty() == false) {
           
		}
		if (Quote_list.isEmpty() == false)
			Quote_list.clear();
		
		// npage equal to limit_offset means the whole list is shown
		if (npage != (limit_offset)) {

			String sorting = null;
			if (sort == 0) {
				sorting = "ASC";
			} else {
				sorting = "DESC";
			}
			
			// Passes the sort direction together with the page offset.
			getQuote = helper.getSortedQuotes(sorting, offset);

			if (getQuote != null) {

				getQuote.moveToFirst();

				do {

					Quotename = getQuote.getString(1).toString();
					Quote_list.add(Quotename);
					paged_list.add(Quotename);

				} while (getQuote.moveToNext());

			}

			getQuote.close();
			adapter.notifyDataSetChanged();
			quotelst.setAdapter(adapter);
		} else {

			String sorting = null;
			if (sort == 0) {
				sorting = "ASC";
			} else {
				sorting = "DESC";
			}
			// Whole-list mode uses the one-argument query, as in onCreate.
			getQuote = helper.getSortedQuotes(sorting);

			if (getQuote != null) {

				getQuote.moveToFirst();

				do {

					Quotename = getQuote.getString(1).toString();
					Quote_list.add(Quotename);
					paged_list.add(Quotename);
				} while (getQuote.moveToNext());

			}

			getQuote.close();
			adapter.notifyDataSetChanged();
			quotelst.setAdapter(adapter);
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
		// The helper stays open from onCreate until here, serving taps and every updateList call
		// in between.
		helper.close();
	}

	@Override
	protected void onResume() {
		
		// Returns to the compact layout each time the screen comes back. setChecked(false) only
		// fires the toggle listener, and so only reloads, if the toggle was on. The adapter is
		// then rebuilt over the current Quote_list.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter);
		
		super.onResume();
	}
	/**
	 * Adapter for the page-size spinner. The closed view shows centred brown text, and in the
	 * drop-down the row at npage_select is white on blue while the others are brown on white.
	 */
	class CustomSpinnerAdapter extends ArrayAdapter<String> {

		public CustomSpinnerAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			// The row comes from super.getView, so drop-down rows use the same spinner_textview
			// layout as the closed view.
			View row = super.getView(position, convertView, parent);

			TextView tv = (TextView) row.findViewById(R.id.txtview_spinner);

			// Padding is in pixels, while setTextSize(20) is in scaled pixels.
			tv.setPadding(10, 10, 0, 10);
			tv.setTextSize(20);
			tv.setTextColor(getResources().getColor(R.color.default_brown_color));
			if (npage_select == position) {

				tv.setTextColor(getResources().getColor(R.color.default_white_color));
				tv.setBackgroundResource( R.color.default_blue_color);

			} else {

				tv.setTextColor(getResources().getColor(R.color.default_brown_color));
				tv.setBackgroundResource(R.color.default_white_color);

			}

			return row;
		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView,
					parent);
			tv.setTextColor(getResources().getColor(R.color.default_brown_color));
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
	}

	/**
	 * Same as CustomSpinnerAdapter, except the highlighted drop-down row is the one at
	 * nsort_select.
	 */
	class CustomSpinnerAdapterSort extends ArrayAdapter<String> {

		public CustomSpinnerAdapterSort(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			View row = super.getView(position, convertView, parent);

			TextView tv = (TextView) row.findViewById(R.id.txtview_spinner);
			tv.setPadding(10, 10, 0, 10);
			tv.setTextSize(20);
			tv.setTextColor(getResources().getColor(R.color.default_brown_color));
			if (nsort_select == position) {
			
				tv.setTextColor(getResources().getColor(R.color.default_white_color));
				tv.setBackgroundResource( R.color.default_blue_color);

			} else {

				tv.setTextColor(getResources().getColor(R.color.default_brown_color));
				tv.setBackgroundResource(R.color.default_white_color);

			}

			return row;
		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView,
					parent);
			tv.setTextColor(getResources().getColor(R.color.default_brown_color));
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
	}

}
