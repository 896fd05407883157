/*
 * Shows the quote texts in a list that can be narrowed to one page and ordered ascending or
 * descending, with a toggle between a short and a full item layout. The page-size spinner sets
 * npage, either to limit_offset for the whole list or to a row offset, and the sort spinner sets
 * nsort. Both spinners then call updateList, which refills Quote_list in place from the database.
 * The static selection indices let the two spinner adapters highlight the current choice. A click
 * looks up the quote's id by its text, stores it under "Qid" and opens Single_Quote; the
 * DatabaseHelper opened in onCreate serves all these calls until onDestroy closes it.
 */
package com.brarerex.jokes;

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

public class Quote_List extends BaseActivity {

	private ListView quotelst;
	protected ViewFlipper vf;
	private Spinner sorting;
	private Spinner paging;
	/**
	 * Quote_list backs whichever MyIndexerAdapter is current, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private ArrayList<String> Quote_list, paged_list;
	TextView quote_title;
	/**
	 * count is the total number of quotes; limit_offset, set from it, is the npage value that
	 * means the whole list.
	 */
	int count, limit_offset;
	int qat_id;
	/**
	 * 0 while the short item layout is shown, 1 for the full layout.
	 */
	int full_list;
	/**
	 * Static, so the chosen page, sort and spinner highlights are shared by every instance of this
	 * activity and outlive a recreated screen within the same process.
	 */
	static int nsort_select, npage_select, npage, nsort,
			isPageselected = 0, scroll;
	ToggleButton list_full;
	DatabaseHelper helper;
	Intent intent;
	Context context;
	String Quotename;
	MyIndexerAdapter adapter;
	Cursor getQuote;
	LinearLayout adContainer;

	/**
	 * Fills the list of quotes from the database; a click on an item opens
	 * Single_Quote
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.quote_list);

		paged_list = new ArrayList<String>();
		Quote_list = new ArrayList<String>();
		full_list = 0;
		context = this;

		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);

		vf = (ViewFlipper) findViewById(R.id.vwflp_paging);
		sorting = (Spinner) findViewById(R.id.sorting);
		paging = (Spinner) findViewById(R.id.page_size);
		quotelst = (ListView) findViewById(R.id.Listvw_QuoteList);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_list_style);
		quote_title = (TextView) findViewById(R.id.setting_title);

		paging.setBackgroundResource(R.drawable.spinner);
		sorting.setBackgroundResource(R.drawable.spinner);

		String[] pagination = getResources().getStringArray(R.array.quote_size);
		String[] sortin = getResources()
				.getStringArray(R.array.sorting_quotes);

		CustomSpinnerAdapter mAdapter = new CustomSpinnerAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner, pagination);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paging.setAdapter(mAdapter);

		CustomSpinnerAdapterSort sortAdapter = new CustomSpinnerAdapterSort(this,
				R.layout.spinner_textview, R.id.txtview_spinner, sortin);

		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sorting.setAdapter(sortAdapter);

		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		// This one-argument query returns every quote; the form with a row offset is used in
		// updateList for single pages.
		getQuote = helper.getSortedQuotes("ASC");

		count = getQuote.getCount(); // total number of quotes

		if (getQuote != null) {
			// Loop through all Results
			getQuote.moveToFirst();
			do {
				Quotename = getQuote.getString(1).toString();
				Quote_list.add(Quotename);
			} while (getQuote.moveToNext());
		}

		getQuote.close();

		// For example 120 quotes give 121, and updateList treats npage equal to this as a request
		// for the whole list.
		limit_offset = count + 1;
		// Collections.sort uses String.compareTo, so uppercase letters sort before lowercase ones
		// whatever order the database returned.
		Collections.sort(Quote_list);

		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter); // Set Listview Adapter

		/**
		 * Toast display for no of quotes available
		 * 
		 */
		Toast.makeText(
				getApplicationContext(),
				String.valueOf(count)
						+ " " +
						getString(R.string.toast_quotesavailble),
				Toast.LENGTH_SHORT).show();

		// switches between the short and the full list item layout
		list_full
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each branch builds a new adapter over the same Quote_list with the other
						// item layout; updateList then reloads the rows and attaches that adapter
						// to the list view.
						if (!isChecked) {
							full_list = 0;

							adapter = new MyIndexerAdapter(
									getApplicationContext(),
									R.layout.search_listvw_item,
									R.id.search, Quote_list);
							updateList(npage, nsort);

						}

						else {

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
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				isPageselected = 0;
				// Position 0 shows everything; any other position p loads the page at offset (p -
				// 1) times number_of_item, so with a page size of 20 position 1 starts at row 0
				// and position 3 at row 40.
				if (position == 0) {
					npage = limit_offset;
					updateList(npage, nsort);
					npage_select = 0;
				} else {
					npage = (position - 1) * Integer.parseInt(getString(R.string.number_of_item));
					updateList(npage, nsort);
					npage_select = position;

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/**
		 * Sort the data of listview on click
		 * 
		 */

		sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				isPageselected = 1;
				// nsort drives the query direction in updateList and nsort_select marks the row
				// CustomSpinnerAdapterSort highlights; positions past 1 only reset the highlight
				// and the direction text, without reloading.
				switch (position) {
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
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/**
		 * Click listener to take us from quote page to single quote page
		 */

		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position indexes Quote_list, which holds exactly the rows currently shown.
				String quote = Quote_list.get(position);

				// Each single quote is doubled, the SQL way of writing a quote inside a string
				// literal, before the text is passed to getQuotes.
				if (quote.indexOf("'") != -1) {
					quote = quote.replaceAll("'", "''");
				}

				getQuote = helper.getQuotes(quote, 0);

				if (getQuote == null) {
				}

				// Loop through all Results
				getQuote.moveToFirst();
				// If several rows match the text, the id of the last one is kept.
				int quote_id = 0;
				do {
					quote_id = getQuote.getInt(0);
				} while (getQuote.moveToNext());

				getQuote.close();
				SharedPreferences sh = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor myEditor = sh.edit();

				// Single_Quote receives the chosen id through this preference.
				myEditor.putInt("Qid", quote_id);
				myEditor.commit();
				// On a page the row in the whole sorted list is the page offset plus the position.
				Constants.LIST = npage == limit_offset ? position : npage + position;

				intent = new Intent(context, Single_Quote.class);
				// 3 identifies this list as the source of the request.
				intent.putExtra(getPackageName() + ".quote_day", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in,
						R.anim.slide_out);

			}

		});

	}

	/**
	 * function to do pagination of quotes and set in listview by populate items
	 * from Sorted quotes database
	 * 
	 * */

	public void updateList(int page, int sort) {
		// The branch tests the field npage, and every caller in this class passes npage as page,
		// so both agree; sort 0 means ascending and any other value descending.
		String sort_dir;
		if (!adapter.isEmpty()) {
		}
		if (!Quote_list.isEmpty()) {
			// Clearing in place keeps the current adapter, which wraps this list, in step with the
			// new rows.
			Quote_list.clear();
		}

		if (npage != limit_offset) {
			if (sort == 0) {
				sort_dir = "ASC";
			} else {
				sort_dir = "DESC";
			}

			// Loads one page starting at row offset page, in the chosen direction.
			getQuote = helper.getSortedQuotes(sort_dir, page);

			if (getQuote != null) {
				// Loop through all Results
				getQuote.moveToFirst();
				do {
					Quotename = getQuote.getString(1).toString();
					Quote_list.add(Quotename);
					paged_list.add(Quotename);

				} while (getQuote.moveToNext());
			}

			getQuote.close();
			// setAdapter is needed because the toggle may have built a new adapter the list view
			// does not hold yet; notifyDataSetChanged only covers the adapter already attached.
			adapter.notifyDataSetChanged();
			quotelst.setAdapter(adapter);
		} else {
			if (sort == 0) {
				sort_dir = "ASC";
			} else {
				sort_dir = "DESC";
			}

			// npage equals limit_offset here, so the whole table is loaded in the chosen
			// direction.
			getQuote = helper.getSortedQuotes(sort_dir);

			if (getQuote != null) {
				// Loop through all Results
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
		// Applies the slide animation to the transition away from this screen as well.
		overridePendingTransition(R.anim.slide_in,
				R.anim.slide_out);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Closes the helper opened in onCreate, which the listeners use until then.
		helper.close();

	}

	@Override
	protected void onResume() {

		// setChecked(false) fires the toggle listener only when the toggle was on, which reloads
		// the list; the short-layout adapter is then built again in either case, so the screen
		// always resumes in the short layout.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item, R.id.search, Quote_list);
		quotelst.setAdapter(adapter);

		super.onResume();
	}

	/**************************************
	 * 
	 * Custom Spinner for setting pagination
	 * 
	 *************************************/

	class CustomSpinnerAdapter extends ArrayAdapter<String> {

		/**
		 * Drop-down rows are built with super.getView, so they use the spinner_textview layout;
		 * the row whose position equals npage_select gets white text on blue, all others brown
		 * text on white.
		 */
		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			View view = super.getView(position, cnvtView, prnt);
			TextView txtview = (TextView) view
					.findViewById(R.id.txtview_spinner);
			txtview.setPadding(10, 10, 0, 10);
			txtview.setTextSize(20);
			txtview.setTextColor(getResources().getColor(R.color.default_brown_color));

			if (npage_select == position)// highlight the selected page size
			{

				txtview.setTextColor(getResources().getColor(R.color.default_white_color));
				txtview.setBackgroundResource(R.color.default_blue_color);
			} else {

				txtview.setTextColor(getResources().getColor(R.color.default_brown_color));
				txtview.setBackgroundResource(R.color.default_white_color);
			}
			return view;
		}

		/**
		 * Text of the closed spinner, drawn brown and centered.
		 */
		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super
					.getView(position, convertView, parent);

			view.setTextColor(getResources().getColor(R.color.default_brown_color));
			view.setGravity(Gravity.CENTER);
			return view;

		}

		public CustomSpinnerAdapter(Context ctx, int txtViewResourceId,
				int textViewId, String[] objects) {
			super(ctx, txtViewResourceId, textViewId, objects);
		}
	}

	/**
	 * Draws the sort spinner the same way as CustomSpinnerAdapter, with the drop-down highlight
	 * following nsort_select.
	 */
	class CustomSpinnerAdapterSort extends ArrayAdapter<String> {
		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			View view = super.getView(position, cnvtView, prnt);
			TextView txtview = (TextView) view
					.findViewById(R.id.txtview_spinner);
			txtview.setPadding(10, 10, 0, 10);
			txtview.setTextSize(20);

			txtview.setTextColor(getResources().getColor(R.color.default_brown_color));

			if (nsort_select == position)// highlight the selected sort order
			{

				txtview.setTextColor(getResources().getColor(R.color.default_white_color));
				txtview.setBackgroundResource(R.color.default_blue_color);
			} else {

				txtview.setTextColor(getResources().getColor(R.color.default_brown_color));
				txtview.setBackgroundResource(R.color.default_white_color);
			}
			return view;
		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super
					.getView(position, convertView, parent);

			view.setTextColor(getResources().getColor(R.color.default_brown_color));
			view.setGravity(Gravity.CENTER);
			return view;

		}

		public CustomSpinnerAdapterSort(Context ctx, int txtViewResourceId,
				int textViewId, String[] objects) {
			super(ctx, txtViewResourceId, textViewId, objects);
		}
	}

}
