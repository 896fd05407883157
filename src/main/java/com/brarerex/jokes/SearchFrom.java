/*
 * Shows a searchable list of either quote texts or category names with their quote counts, read
 * through DatabaseHelper, and opens the tapped item in another screen. onCreate opens the database
 * and loads quotes. The two toggle buttons switch mode by calling updateSearchList, which rebuilds
 * Search_List and a new customAdapter and registers a new item click listener for that mode.
 * Typing in the search box only filters the current adapter in memory and does not query the
 * database again. A tap hands its choice on through default SharedPreferences and Constants before
 * starting Single_Quote or QuotesIn_Category.
 */
package com.brarerex.jokes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchFrom extends BaseActivity {

	EditText searching_list;
	DatabaseHelper helper;
	Intent intent;
	ToggleButton t1, t2;
	static String my_quote;
	ListView listvwsearch;
	static int s_type = 1;
	/**
	 * 0 lists quotes and 1 lists categories; updateSearchList, its click listener and the toggle
	 * listeners all use these codes.
	 */
	static int s_from = 0;
	private ArrayList<String> Search_List;
	/**
	 * Set only in updateSearchList from the search box text. Later typing does not change it, so
	 * onResume filters with the text as it stood at the last list rebuild.
	 */
	static String searchText = null;
	ToggleButton togglequote, togglecategory, toggleimage;
	static String table = "Quote_Master";
	static String col = "Quote";

	LinearLayout adContainer;
	customAdapter adapter1;

	/**
	 * Shared cursor fields. updateSearchList and the item click listener each reassign getData and
	 * close it after reading.
	 */
	Cursor getData, check;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bar);
		Search_List = new ArrayList<String>();
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);

		listvwsearch = (ListView) findViewById(R.id.Listvw_Search1);
		searching_list = (EditText) findViewById(R.id.EditTxt_Serach);
		togglequote = (ToggleButton) findViewById(R.id.togglebtn_quote);
		togglecategory = (ToggleButton) findViewById(R.id.togglebtn_category);
		toggleimage = (ToggleButton) findViewById(R.id.togglebtn_image);

		searching_list.setCursorVisible(true);

		helper = new DatabaseHelper(getApplicationContext());
		// createDatabase runs before openDataBase, and every later helper query in this screen
		// relies on the open database, which onDestroy closes.
		helper.createDatabase();
		helper.openDataBase();
		

		// Starts in quote mode, which matches the background given to toggleimage just below.
		s_from=0;
		updateSearchList(s_from);
		
		toggleimage.setBackgroundResource(R.drawable.switch_quotes);
		
		
		//Quotes button 
		
		togglequote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					s_from=0;
					updateSearchList(s_from);
					togglequote.setBackgroundResource(R.drawable.brown);
					toggleimage.setBackgroundResource(R.drawable.switch_quotes);
					togglecategory.setBackgroundResource(R.drawable.yellow);
					togglecategory.setTextColor(Color.parseColor("#CBA31D"));
					togglequote.setTextColor(Color.parseColor("#FFFFFF"));
					// Unchecking the other toggle makes the pair act like radio buttons. Its
					// listener ignores the unchecked state, so this does not cause a second
					// reload.
					togglecategory.setChecked(false);
				}
				
			}
		});

		//Categories button
		
		togglecategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				{
					s_from=1;
					updateSearchList(s_from);
					togglecategory.setBackgroundResource(R.drawable.brown);
					toggleimage.setBackgroundResource(R.drawable.switch_category);
					togglequote.setBackgroundResource(R.drawable.yellow);
					togglequote.setTextColor(Color.parseColor("#CBA31D"));
					togglecategory.setTextColor(Color.parseColor("#FFFFFF"));
					// Same radio-style pairing as the quote toggle, with s_from 1 for categories.
					togglequote.setChecked(false);
				}
								
			}		});
		
		
//		EditText code
				
		searching_list.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				searching_list.setCursorVisible(true);
				
			}
		});
		
		searching_list.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				searching_list.setCursorVisible(true);
				// Filters whichever adapter the last updateSearchList built, so typing narrows the
				// mode currently shown.
				adapter1.getFilter().filter(s);
				adapter1.notifyDataSetChanged();
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				searching_list.setCursorVisible(true);
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
	
	}
	
	
	
	/**
	 * Rebuilds Search_List for mode from, wraps it in a new customAdapter filtered by the current
	 * search box text, and shows it. Each call also installs a new click listener that captures
	 * from, so a tap acts in the mode of the latest rebuild.
	 */
	public void updateSearchList(final int from) {
		if (!Search_List.isEmpty()) {
			Search_List.clear();
		}

		searchText = searching_list.getText().toString();

		if (from == 0 ) {

			table = "Quote_Master";
			col = "Quote";

			getData = helper.getSearchedItems(table, col);
			if (getData != null) {
				getData.moveToFirst();
				do {
					// Column 1 of each row holds the quote text shown in the list.
					my_quote = getData.getString(1);
					Search_List.add(my_quote);
				} while (getData.moveToNext());

				getData.close();

				adapter1 = new customAdapter(SearchFrom.this,
						R.layout.listview_item_full, R.id.search_full,
						Search_List);
				adapter1.notifyDataSetChanged();
				// Applies the text already in the search box, so switching modes keeps the user's
				// search.
				adapter1.getFilter().filter(searchText);

				if (adapter1.getCount() == 0) {
					adapter1.add("no data found");
				}

				adapter1.notifyDataSetChanged();
				listvwsearch.setAdapter(adapter1);
				listvwsearch.setClickable(false);
			}
		}

		else if (from == 1) {

			table = "Category_Master";
			col = "Category_Name";

			check = helper.getCategories();
			if (check != null) {
				check.moveToFirst();
				do {

					String cat = check.getString(1);

					// Runs one count query per category and takes column 1 of its first row as
					// that category's count.
					getData = helper.getCatAndCount(cat);
					getData.moveToFirst();
					int count = getData.getInt(1);
					getData.close();

					// The row text is the name, a space and the count in parentheses. The click
					// handler relies on this exact layout to recover the name.
					Search_List.add(cat + " " + "(" + count + ")");

				} while (check.moveToNext());
				
				adapter1 = new customAdapter(SearchFrom.this,
						R.layout.listview_item_full, R.id.search_full,
						Search_List);
				adapter1.notifyDataSetChanged();
				adapter1.getFilter().filter(searchText);

				
				if (adapter1.getCount() == 0) {
					adapter1.add("no data found");
				}

				adapter1.notifyDataSetChanged();
				listvwsearch.setAdapter(adapter1);
				listvwsearch.setClickable(false);

			}
			check.close();
		}
	

		
		listvwsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter,View view, int position, long id) {

						// Reads the item from the list view, so while a filter is on, position
						// counts only the filtered rows.
						String text = listvwsearch.getItemAtPosition(position).toString();
						
						if (text.indexOf("'") != -1) {
							// Doubles each single quote, so Don't becomes Don''t, as in SQL string
							// literals, before the text reaches the helper queries.
							text = text.replaceAll("'", "''");
						}

						if (from == 0) 
						{
							  getData = helper.getQuotes(text, 0);

								if (getData != null) 
								{
									 	getData.moveToFirst();
									 	// the id of the last matching row is used
									 	int Qid;
									 	do {
										   	Qid = getData.getInt(0);
									 	} while (getData.moveToNext());

									 	getData.close();

									 	SharedPreferences.Editor editor = PreferenceManager
												.getDefaultSharedPreferences(getApplicationContext())
												.edit();
										editor.putInt("Qid", Qid);
										// commit writes synchronously, so the id is stored before
										// the next activity starts.
										editor.commit();
										// The row in Search_List, the whole ascending list, not in
										// the filtered list shown.
										Constants.LIST =Search_List.indexOf(listvwsearch.getItemAtPosition(position));
										Constants.SORT ="ASC";
										Intent quoteIntent =new Intent(SearchFrom.this,Single_Quote.class);
										quoteIntent.putExtra(getPackageName()+ ".quote_day", 3);
									    startActivity(quoteIntent);
										overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

								}
						}
								
								else if (from == 1) 
								{
									// Cuts the row text at the first " (" to recover the category
									// name, so the row format built in updateSearchList must
									// match. For "Jokes (12)": indx_n = 5, size = 10, suffix = "
									// (12)" of length 5, len = 5, so category = "Jokes".
									StringBuffer s = new StringBuffer(text);
									int indx_n = s.indexOf(" (");
									int size = text.length();
									String suffix = text.substring(indx_n);
									int len =size -suffix.length();
									char[] chars = new char[len];
									s.getChars(0, len,chars, 0);
									// Because text was escaped above, category keeps any doubled
									// single quotes, and that form is both queried and stored
									// under Category.
									String category = new String(chars);

									getData = helper.getCatFromCategoryByName(category);

									if (getData != null) {

										getData.moveToFirst();
										int Cid;
										 do
										 {
    										Cid = getData.getInt(0);
										 } while (getData.moveToNext());
										getData.close();

										SharedPreferences.Editor editor = PreferenceManager
														.getDefaultSharedPreferences(getApplicationContext())
														.edit();

										// Cid is column 0 of the last row the category lookup
										// returned.
										editor.putInt("Cid", Cid);
										editor.putString("Category", category);
										editor.commit();
										
										Intent categoryIntent = new Intent(SearchFrom.this,QuotesIn_Category.class);
										categoryIntent.putExtra(getPackageName()+ ".search_category", 1);
										startActivity(categoryIntent);
  										overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
									
									}
								}
					}
				});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Plays the slide animation on the transition away from this screen.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}


	@Override
	protected void onResume() {
		
		// Rebuilds the adapter from the Search_List already loaded, without a database query, and
		// filters it with the saved searchText.
		adapter1 = new customAdapter(SearchFrom.this,
				R.layout.listview_item_full, R.id.search_full,
				Search_List);
		adapter1.notifyDataSetChanged();
		adapter1.getFilter().filter(searchText);

		if (adapter1.getCount() == 0) {
			adapter1.add("no data found");
		}

		adapter1.notifyDataSetChanged();
		listvwsearch.setAdapter(adapter1);
		listvwsearch.setClickable(false);
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		helper.close();
	}

	/**
	 * ArrayAdapter that shows a placeholder row when empty and styles each row with the font and
	 * color kept in MyBaseClass.preferences_base.
	 */
	public class customAdapter extends ArrayAdapter<String> {

		public customAdapter(Context context, int resource,
				int textViewResourceId, List<String> data) {
			super(context, resource, textViewResourceId,
					data);
			}

		// The filter publishes its result later, on the main thread, so a filter that leaves no row
		// shows one "no data found" row, which cannot be tapped.
		@Override
		public int getCount() {
			return super.getCount() == 0 ? 1 : super.getCount();
		}

		@Override
		public String getItem(int position) {
			return super.getCount() == 0 ? "no data found" : super.getItem(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return super.getCount() > 0;
		}
		
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) 
	     {
	            View view=null;
			try 
			{
				view = super.getView(position, convertView, parent);
				{
	            	// Font_Style is used as an asset path for the typeface and Font_Color as a
	            	// color string. A value that Color.parseColor or Typeface.createFromAsset
	            	// rejects throws, and the catch blocks below handle it.
	            	String fontStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
	                String fontColor = MyBaseClass.preferences_base.getString("Font_Color", null);
	                MyBaseClass.preferences_base.getInt("Font_Size", 0);
					int color = Color.parseColor(fontColor);
	                
					TextView myView = (TextView) view.findViewById(R.id.search_full);
					myView.setTypeface(Typeface.createFromAsset(getAssets(), fontStyle));
					myView.setTextColor(color);
	                
				}
			} 
			catch(NullPointerException e) 
	        {
				// Errors are only logged, and only when they carry a message. The row is still
				// returned with whatever styling was applied before the failure.
				if(e.getMessage()!=null)
					Log.e("null pointer ERROR", e.getMessage());
	        } catch (Exception e) {
				if(e.getMessage()!=null)
					Log.e("null pointer ERROR", e.getMessage());
			}

	            // If super.getView itself failed, view is still null, so it is fetched once more
	            // without styling.
	            if(view==null) {
	                view = super.getView(position, convertView, parent);
	                }
	            return view;
	    }
				
	}
}
