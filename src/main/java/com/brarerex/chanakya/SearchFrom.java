/*
 * Searches either all quotes or all categories, shown in one list that is filtered as the user
 * types, and opens the chosen entry. Two toggles pick the mode; each calls updateSearchList, which
 * reloads Search_List from DatabaseHelper, wraps it in a customAdapter and reapplies the typed
 * text as a filter. The mode, the typed text and the table and column names live in static fields
 * shared by every instance of this screen. A tapped quote is saved as "Qid" before Single_Quote
 * starts; a tapped category is saved as "Cid" and "Category", which QuotesIn_Category reads when
 * it starts.
 */
package com.brarerex.chanakya;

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
	static int s_type = 1;
	Intent intent;
	/**
	 * Current mode, 0 for quotes and 1 for categories; being static, it outlives this activity.
	 */
	static int s_from = 0;
	/**
	 * Typed text captured at the last reload; onResume filters with it again, so a returning user
	 * sees the same filtered list.
	 */
	static String searchText = null;
	private ArrayList<String> Search_List;
	DatabaseHelper helper;
	ListView listvwsearch;
	Cursor getData,check;
	customAdapter adapter1;
	static String table = "Quote_Master";
	static String col = "Quote";
	ToggleButton togglequote,togglecategory,toggleimage,t1,t2;
	static String my_quote;
	LinearLayout adLayout;
	EditText searching_list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bar);
		Search_List = new ArrayList<String>();
		
		adLayout = (LinearLayout)findViewById(R.id.ad_linear);
		checkForAd(adLayout);
		listvwsearch = (ListView) findViewById(R.id.Listvw_Search1);
		searching_list = (EditText) findViewById(R.id.EditTxt_Serach);
		togglequote = (ToggleButton) findViewById(R.id.togglebtn_quote);
		togglecategory = (ToggleButton) findViewById(R.id.togglebtn_category);
		toggleimage = (ToggleButton) findViewById(R.id.togglebtn_image);
		searching_list.setCursorVisible(true);

		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		s_from = 0;
		updateSearchList(s_from);
		toggleimage.setBackgroundResource(R.drawable.switch_quotes);
		
		togglequote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only a change to checked acts: the mode is set, the list reloaded and the other
				// toggle unchecked, whose own listener then ignores the unchecked state.
				if(isChecked){
					s_from = 0;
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
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Mirror of the quote toggle, switching to category mode and swapping the colours.
				if(isChecked){
					s_from = 1;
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
		
		@Override
		public void onClick(View v) {
			searching_list.setCursorVisible(true);	
		}
	});

	searching_list.addTextChangedListener(new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			searching_list.setCursorVisible(true);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			searching_list.setCursorVisible(true);
			// Filters the adapter built by the last updateSearchList, so that call must have run
			// first; the filter result is published later, after this returns.
			adapter1.getFilter().filter(s);
			adapter1.notifyDataSetChanged();
		}
	});
}

/**
 * Reloads Search_List for searchType (0 quotes, 1 categories), builds a new adapter over it
 * filtered by the current text, then installs a click listener that acts on that same searchType;
 * any other value only clears the list and replaces the listener.
 */
public void updateSearchList(final int searchType){
	

	if(!Search_List.isEmpty()){
		Search_List.clear();
	}
	
	searchText = searching_list.getText().toString();
	
	if(searchType == 0){
		
		table = "Quote_Master";
		col = "Quote";
		// Column 1 of each row is the quote text; getString runs right after moveToFirst, so the
		// cursor must hold at least one row.
		getData=	         helper.getSearchedItems(table, col);
		    		        if(getData != null)
		    		        {
		    		        	getData.moveToFirst();
		    		        	do{					        		
		    		        		my_quote = getData.getString(1);
		    		        		Search_List.add(my_quote);
		    						
		    		        	}while (getData.moveToNext());
		    		        	getData.close();
		    		        	adapter1 = new customAdapter(SearchFrom.this, R.layout.listview_item_full, R.id.search_full, Search_List);
		    		        	adapter1.notifyDataSetChanged();
		    		        	adapter1.getFilter().filter(searchText);
		    					// The filter has not published yet here; customAdapter shows the
		    					// placeholder, a row that cannot be tapped, once nothing is left.
		    					if (adapter1.getCount() == 0) {
		    						//to check if there is not any result
		    						adapter1.add("no data found");
		    					}
		    					adapter1.notifyDataSetChanged();
		    					listvwsearch.setAdapter(adapter1);
		    					listvwsearch.setClickable(false);
		    		        	
		    		        }
	}else if(searchType == 1){
		
		table = "Category_Master";
		col = "Category_Name";
		check = helper.getCategories();
		
		if (check!=null) {
			String getCategory="";
			
			check.moveToFirst();
			// Each entry becomes the name plus its quote count, so "Anger" with 12 quotes gives
			// "Anger (12)"; the click handler cuts that suffix off again.
			do {
				getCategory= check.getString(1);				
				
		        getData = helper.getCatAndCount(getCategory);
		        getData.moveToFirst();
		        // Column 1 of the count query is the number of quotes in that category.
		        int count = getData.getInt(1);
		        getData.close();
		        Search_List.add(getCategory+" "+"("+count+")");
			
			} while (check.moveToNext());
	    	adapter1 = new customAdapter(SearchFrom.this, R.layout.listview_item_full, R.id.search_full, Search_List);
	    	adapter1.notifyDataSetChanged();
	    	adapter1.getFilter().filter(searchText);
			if (adapter1.getCount() == 0) {
				//to check  if there is not any result				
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
	public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
	// The text comes from the list as shown, so after filtering its position differs from its
	// place in Search_List; apostrophes are doubled for the SQL literal.
	String selText = listvwsearch.getItemAtPosition(position).toString();
	if(selText.indexOf("'")!=-1){
		selText = selText.replaceAll("'", "''");
	}
	if(searchType == 0){

		getData = helper.getQuotes(selText, 0);
		if(getData != null)
		{
			getData.moveToFirst();
			int qat_id = 0;
			do{
				// Only the last row's column 0 is kept, so several quotes with the same text
				// resolve to the last id.
				qat_id = getData.getInt(0);
			}while (getData.moveToNext());
 			getData.close();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("Qid", qat_id);
			editor.commit();
			// The row in the whole ascending list, not in the filtered one shown.
			Constants.LIST = Search_List.indexOf(listvwsearch.getItemAtPosition(position));
			// Single_Quote receives LIST and SORT together with "Qid" and the extra value 3.
			Constants.SORT = "ASC";
			Intent intent = new Intent(SearchFrom.this,
					Single_Quote.class);
			intent.putExtra(getPackageName()+".quote_day", 3);
			startActivity(intent);					
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}else if(searchType == 1){
		StringBuffer id_buffer = new StringBuffer(selText);
		// The name is the text before the first " (": for "Anger (12)" the index is 5, the suffix
		// " (12)" has length 5, and size is 10 - 5 = 5, giving "Anger". A name that itself
		// contains " (" is cut at that earlier point, and doubled apostrophes stay doubled in the
		// saved "Category".
		int index_space = id_buffer.indexOf(" (");
		String suffix = selText.substring(index_space);
		int size = selText.length() - suffix.length();
		char[] chars;
		chars = new char[size];
		id_buffer.getChars(0, size, chars, 0);						
		String without_id_string = new String(chars);
		getData = helper.getCatFromCategoryByName(without_id_string);	   
		if(getData != null)
		{
			getData.moveToFirst();
			int Cid = 0;
			do{
				// Column 0 holds the category id; with several matches the last row's id is kept.
				Cid = getData.getInt(0);
				
			}while(getData.moveToNext());		
			getData.close();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("Cid", Cid);
			editor.putString("Category", without_id_string);
			editor.commit();
			Intent intent = new Intent(SearchFrom.this,
					QuotesIn_Category.class);
			intent.putExtra(getPackageName()+".search_category", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
		
	}
	
	
	}
	});
	
}
/**
 * Keeps getCount, getItem and isEnabled consistent around the placeholder row, and styles each row
 * with the font and colour saved in preferences.
 */
public class customAdapter extends ArrayAdapter<String>{
	
	
	public customAdapter(Context context, int resource, int textViewResourceId,
			List<String> objects) {
		super(context, resource, textViewResourceId, objects);
		
	
	}

	// The filter publishes its result later, on the main thread, so a filter that leaves no row
	// shows one "no data found" row, which cannot be tapped.
	@Override
	public int getCount() {
		return super.getCount() == 0 ? 1 : super.getCount();
	}

	@Override
	public String getItem(int position) {
		// Matches getCount: with an empty list the single row at position 0 is the placeholder
		// text.
		return super.getCount() == 0 ? "no data found" : super.getItem(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling the placeholder row keeps taps on it from reaching the click listener.
		return super.getCount() > 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View item = null;
		try {
			
			// The row text comes from getItem, so an empty list still renders the placeholder.
			item = super.getView(position, convertView, parent);
		
				// "Font_Style" is an asset path for the typeface and "Font_Color" a colour string
				// for Color.parseColor; a missing or bad value throws, is logged below, and the
				// row is returned unstyled.
				String fontStyle = MyBaseClass.preferences_base.getString("Font_Style", null);			
				String fontColor = MyBaseClass.preferences_base.getString("Font_Color", null);
				int font_Size_ = MyBaseClass.preferences_base.getInt("Font_Size", 0);
				int color = Color.parseColor(fontColor);
				TextView quotesList = (TextView) item.findViewById(R.id.search_full);
			quotesList.setTypeface(Typeface.createFromAsset(SearchFrom.this.getAssets(), fontStyle));
			quotesList.setTextColor(color);
			
			
		} catch (NullPointerException e) {			
			if(e.getMessage()!=null){
				Log.e("null pointer ERROR", e.getMessage());
			}
		}catch (Exception e) {		
		if(e.getMessage()!=null){
		Log.e("null pointer ERROR", e.getMessage());
		}
		}
		
		// If super.getView itself threw, a second attempt supplies the row; an exception there
		// propagates.
		if(item==null){
			item = super.getView(position, convertView, parent);
		}
		return item;
		
	}
	
	
	
	}
@Override
public void onPause() {
	super.onPause();
	overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
}
@Override
protected void onResume() {
	// Rebuilds the adapter over the current Search_List and reapplies the saved search text, so
	// the list matches the mode and text left when the screen was paused.
	adapter1 = new customAdapter(SearchFrom.this, R.layout.listview_item_full, R.id.search_full, Search_List);
	adapter1.notifyDataSetChanged();
	adapter1.getFilter().filter(searchText);
	if (adapter1.getCount() == 0) {
		//to check if there is any result or not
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
	// Closes the database opened in onCreate; no query can run after this.
	helper.close();
}
}
