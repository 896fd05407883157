/*
 * Shows a searchable list that switches between quote texts and category names with their quote
 * counts, both read through DatabaseHelper. onCreate opens the database and builds the quote list.
 * The two toggles call updateSearchList with mode 0 or 1, which refills the shared Search_List,
 * builds a new adapter and installs a click listener bound to that mode. Typing filters the
 * current adapter in place. A click looks up the row's id, commits it to default SharedPreferences
 * and opens the quote or category screen. Static fields keep the mode, search text and table and
 * column names across instances.
 */
package com.brarerex.geetaupdesh;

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
	ListView listvwsearch;
	static int s_type=1;
	ToggleButton t1,t2;
	ToggleButton	togglequote,togglecategory,toggleimage;
	DatabaseHelper helper;
	/**
	 * Shared by updateSearchList, onResume and the click handler, which calls indexOf on it so a
	 * tap in a filtered list maps back to the unfiltered row.
	 */
	private ArrayList<String> Search_List;
	/**
	 * Static, so the filter text captured in updateSearchList survives into onResume, which
	 * reapplies it to a fresh adapter.
	 */
	static String searchText = null;
	static String my_quote;
	Cursor getData;
	Cursor check;
	customAdapter adapter1;
	Intent intent;
	/**
	 * 0 selects quotes and 1 selects categories; both toggles and onCreate set it before calling
	 * updateSearchList.
	 */
	static int s_from=0;
	LinearLayout adContainer;
	static String table = "Quote_Master";
	static String col = "Quote";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bar);
		Search_List = new ArrayList<String>();
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);

		listvwsearch = (ListView) findViewById(R.id.Listvw_Search1);
		searching_list = (EditText) findViewById(R.id.EditTxt_Serach);	
		togglequote = (ToggleButton)findViewById(R.id.togglebtn_quote);
		togglecategory = (ToggleButton)findViewById(R.id.togglebtn_category);
		toggleimage = (ToggleButton)findViewById(R.id.togglebtn_image);
		searching_list.setCursorVisible(true);
		helper = new DatabaseHelper(this.getApplicationContext());
		// The database must be created and opened before updateSearchList queries it two lines
		// below.
		helper.createDatabase();
		helper.openDataBase();
		s_from=0;
		updateSearchList(s_from);
		
		toggleimage.setBackgroundResource(R.drawable.switch_quotes);
		
		// Only the checked transition acts. Unchecking the other toggle with setChecked(false)
		// fires that toggle's listener with false, which does nothing, so the two listeners never
		// call each other in a loop.
		togglequote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
					togglecategory.setChecked(false);
				}
			}

		});

		togglecategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					s_from=1;
					updateSearchList(s_from);
					togglecategory.setBackgroundResource(R.drawable.brown);
					toggleimage.setBackgroundResource(R.drawable.switch_category);
					togglequote.setBackgroundResource(R.drawable.yellow);
					togglequote.setTextColor(Color.parseColor("#CBA31D"));
					togglecategory.setTextColor(Color.parseColor("#FFFFFF"));
					togglequote.setChecked(false);
				}
			}

		});

		searching_list.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				searching_list.setCursorVisible(true);

			}
		});


		searching_list.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				searching_list.setCursorVisible(true);

			}

			// Each keystroke filters adapter1 and relies on the adapter built by updateSearchList
			// during onCreate.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searching_list.setCursorVisible(true);
				adapter1.getFilter().filter(s);
				adapter1.notifyDataSetChanged();

			}
		});	
		
	}

    /**
     * Clears Search_List first so switching mode never mixes quotes and categories. It then
     * refills the list from the database, wraps it in a new customAdapter filtered by the
     * EditText's current text, and replaces the click listener so taps are read with the same
     * mode.
     */
    public void updateSearchList(final int mode)
    {
    	if(!Search_List.isEmpty())
		{
			Search_List.clear();
		}
    	searchText = searching_list.getText().toString();
    	if(mode==0)
    	{
    		table = "Quote_Master";
    		col = "Quote";
    		getData = helper.getSearchedItems(table, col);
    		if(getData!=null)
    		{
    			getData.moveToFirst();

    			do{
    				// Column 1 of each row holds the quote text. The do-while reads the first row
    				// before testing moveToNext, so it expects at least one row.
    				my_quote = getData.getString(1);
    				Search_List.add(my_quote);
    			}while(getData.moveToNext());
    			getData.close();
    			adapter1 = new customAdapter(SearchFrom.this, R.layout.listview_item_full, R.id.search_full,Search_List);
    			adapter1.notifyDataSetChanged();
    			// ArrayAdapter filters on a worker thread and publishes on the main thread, so the
    			// list shows all rows until the result arrives.
    			adapter1.getFilter().filter(searchText);
                if(adapter1.getCount()==0)
                {
                	adapter1.add("no data found");
                }
        		adapter1.notifyDataSetChanged();
    			listvwsearch.setAdapter(adapter1);
    			listvwsearch.setClickable(false);
    		}
    	}
    	else if(mode==1)
    	{
    		// For each category a second query returns its quote count in column 1. For example, a
    		// category Karma with 12 quotes becomes the row "Karma (12)".
    		int count=0;
    		String each;
    		table = "Category_Master";
    		col = "Category_Name";
    		check = helper.getCategories();
    		if(check!=null)
    		{
	    		check.moveToFirst();
	    		do
	    		{
	    			each = check.getString(1);
	    			getData = helper.getCatAndCount(each);
	    			getData.moveToFirst();
	    			count = getData.getInt(1);
	    			getData.close();
	    			each = each+" "+"("+count+")";
	    			Search_List.add(each);
	    		}
	    		while(check.moveToNext());
	    		adapter1 = new customAdapter(SearchFrom.this, R.layout.listview_item_full, R.id.search_full,Search_List);
	    		adapter1.notifyDataSetChanged();
				adapter1.getFilter().filter(searchText);
	    		if(adapter1.getCount()==0)
	    		{
	    			adapter1.add("no data found");
	    		}
		        adapter1.notifyDataSetChanged();
	    		listvwsearch.setAdapter(adapter1);
	    		listvwsearch.setClickable(false);
    		}
    		check.close();
    	}
	    // The listener captures mode. Each later call to updateSearchList installs a new listener
	    // that replaces this one.
	    listvwsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition goes through the filtered adapter, so item is the text shown
				// in the tapped row.
				String item = listvwsearch.getItemAtPosition(position).toString();
				String new_item  = null;
				StringBuffer buffer = null;
				new_item = item;
				// escape single quotes for the database query
		        new_item = new_item.replaceAll("'", "''");  
                if(mode==0)
				{
                	// The loop keeps the id in column 0 of the last returned row when more than
                	// one quote matches.
                	getData = helper.getQuotes(new_item,0);
					if(getData!=null)
					{
						getData.moveToFirst();
						int quoteId;
						do{
							quoteId = getData.getInt(0);
						}while(getData.moveToNext());
						getData.close();
						// Qid is committed before the activity starts, so the next screen reads
						// the new value from the same default preferences.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
						editor.putInt("Qid", quoteId);
						editor.commit();
						// Records the clicked quote's row in the whole ascending list for the next
						// screen.
						Constants.LIST=Search_List.indexOf(item);
						Constants.SORT = "ASC";
						Intent intent = new Intent(SearchFrom.this, Single_Quote.class);
						intent.putExtra(getPackageName()+".quote_day", 3);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						
					}
				}
				else if(mode==1)
				{
					// strip the " (count)" suffix to get the category name
					buffer = new StringBuffer(new_item);
					// Worked example: for "Karma (12)" the index is 5 and the suffix is " (12)"
					// with length 5. So len is 5 and the category is "Karma". The first " (" is
					// used, so a name that itself contains " (" is cut there.
					int index = buffer.indexOf(" (");
					String suffix = new_item.substring(index);
					int len = new_item.length()-suffix.length();
					char[] chars = new char[len];
					buffer.getChars(0, len,chars, 0);
					String category = new String(chars);
					getData = helper.getCatFromCategoryByName(category);
					if(getData!=null)
					{
						getData.moveToFirst();
						int categoryId;
						do{
							categoryId = getData.getInt(0);
						}while(getData.moveToNext());
						getData.close();
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			  			editor.putInt("Cid", categoryId);
			  			// The stored name keeps any single quotes doubled by the escape above.
			  			editor.putString("Category", category);
			  			editor.commit();
						Intent intent = new Intent(SearchFrom.this, QuotesIn_Category.class);
						intent.putExtra(getPackageName()+".search_category", 1);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						
					}

				}

			}
		});
    }
	

	@Override
	public void onPause(){
		super.onPause();
		// Applies the same slide animation when leaving as when entering.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	@Override
	protected void onResume() {
		// Rebuilds the adapter from whatever Search_List holds and reapplies the saved searchText.
		// Returning from a detail screen therefore shows the same mode and filter, and the click
		// listener set by updateSearchList stays in place.
		adapter1 = new customAdapter(SearchFrom.this, R.layout.listview_item_full, R.id.search_full,Search_List);
		adapter1.notifyDataSetChanged();
		adapter1.getFilter().filter(searchText);
        if(adapter1.getCount()==0)
            {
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
		// Closed only when the activity is destroyed, because every query and click handler above
		// uses the helper opened in onCreate.
		helper.close();
	}
	

	public class customAdapter extends ArrayAdapter<String> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = null;
			try
			{
				 // The base adapter inflates or reuses the row and binds its string. The font file
				 // name and color then come from the preferences held by MyBaseClass.
				 view = super.getView(position,convertView, parent);
				 String fontFamily = MyBaseClass.preferences_base.getString("Font_Style", null);
					String fontColor = MyBaseClass.preferences_base.getString("Font_Color", null);
					MyBaseClass.preferences_base.getInt("Font_Size", 0);
					// parseColor throws IllegalArgumentException on a malformed string, and a
					// missing preference causes a NullPointerException. Both are logged, and the
					// row keeps the base styling.
					int color = Color.parseColor(fontColor);		
					TextView searchwid = (TextView) view.findViewById(R.id.search_full); 
					searchwid.setTypeface(Typeface.createFromAsset(getAssets(), fontFamily));
					searchwid.setTextColor(color);

			}
			catch(NullPointerException npe)
			{
				if(npe.getMessage()!=null)
				Log.e("null pointer ERROR", npe.getMessage());

			} catch(Exception e)
			{
				if(e.getMessage()!=null)
					Log.e("null pointer ERROR", e.getMessage());
			}
			// view is still null only when super.getView itself threw, so the base inflation is
			// tried once more here.
			if(view==null)
			{
				view = super.getView(position,convertView, parent);
			}
			return view;
		}

		public customAdapter(Context context, int resource,
				int textViewResourceId,
				List<String> objects) {
			super(context, resource, textViewResourceId, objects);

		}

		// The filter publishes its result later, on the main thread, so a filter that leaves no row
		// shows one "no data found" row, which cannot be tapped.
		@Override
		public int getCount() {
			// Example: with no rows, getCount returns 1 and getItem(0) returns the placeholder.
			// With 3 rows, both methods pass through to the base adapter.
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

	}
	
}
