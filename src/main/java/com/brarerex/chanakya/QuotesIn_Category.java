/*
 * Shows the quotes of the category saved in shared preferences under "Category", loaded through
 * DatabaseHelper.getQuotes with flag 1, and opens Single_Quote for a tapped quote. A toggle
 * switches between compact and full rows: each switch builds a new adapter over the shared
 * Quote_list, and getList refills that list before attaching the adapter. A tap looks up the
 * quote's id with flag 0 and saves "QidCat", "cat_quote" and Constants.LIST before Single_Quote
 * starts. The helper opened in onCreate stays open until onDestroy.
 */
package com.brarerex.chanakya;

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
	
	/**
	 * full_list records the row style the toggle chose: 0 for compact rows, 1 for full rows.
	 */
	int id,qat_id,full_list,cat_id;
	String get_cat,Quotename,myQuote;
	/**
	 * Backing list for every adapter on this screen; getList clears and refills it in place.
	 */
	private ArrayList<String> Quote_list;
	private ListView quotelst;
	Intent intent;
	Cursor getQuotes;
	DatabaseHelper helper;
	MyIndexerAdapter adapter;
	TextView categoryTitle;
	ToggleButton list_full;
	LinearLayout adLayout;
	Context me;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotesin_category);
		
		me = this;
		full_list = 0;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		cat_id = preferences.getInt("Cid", 0);
		get_cat = preferences.getString("Category", null);
		categoryTitle = (TextView) findViewById(R.id.TxtVw_Categoryname);
		quotelst = (ListView) findViewById(R.id.Lstvw_quotesin_category);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_category_style);
		adLayout = (LinearLayout)findViewById(R.id.ad_linear);
		checkForAd(adLayout);
		categoryTitle.setText(get_cat);
		Quote_list = new ArrayList<String>();
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		getQuotes = helper.getQuotes(get_cat, 1);
		int count = getQuotes.getCount();
		// Column 1 of each row is the quote text; an empty cursor leaves the list empty and the
		// toast reports 0.
		if (getQuotes != null && getQuotes.moveToFirst())
		{
			getQuotes.moveToFirst();
			do{
		    	myQuote = getQuotes.getString(1);
		    	Quote_list.add(myQuote);
		    }while (getQuotes.moveToNext());
			
		}
		getQuotes.close();
		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item,
				R.id.search, Quote_list);
		
		quotelst.setAdapter(adapter);
		Toast.makeText(getApplicationContext(), count+" "+getString(R.string.toast_quotesavailble), Toast.LENGTH_SHORT).show();
		// Each change replaces the adapter first, because getList attaches whatever adapter is
		// current.
		list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					full_list = 0;
					adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.search_listvw_item, R.id.search, Quote_list);
					getList();
				}else {
					full_list = 1;
					adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.listview_item_full, R.id.search_full, Quote_list);
					getList();
				}	
			}
		});
	
		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) 

			{
			
				String selectedQuote =  Quote_list.get(position);
				// Doubling each apostrophe lets the text sit inside a quoted SQL literal, so it's
				// becomes it''s; the escaped form is also what gets saved as "cat_quote".
				if(selectedQuote.indexOf("'")!=-1){
				selectedQuote = selectedQuote.replaceAll("'", "''");
				}
				
				getQuotes = helper.getQuotes(selectedQuote , 0);
				if(getQuotes==null){
					
				}
				int qat_id = 0;
				getQuotes.moveToFirst();
				// Only the last row's column 0 survives the loop, so several quotes with the same
				// text resolve to the last matching id.
				do{
					
					qat_id = getQuotes.getInt(0);
					
										
				}while (getQuotes.moveToNext());
	        			
				
	        	getQuotes.close();
	        	SharedPreferences save_Quote = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = save_Quote.edit();
				editor.putInt("QidCat",qat_id);
				editor.putString("cat_quote", selectedQuote);
				editor.commit();
				
				Constants.LIST = position;
				
				intent = new Intent(me,
				Single_Quote.class);
				intent.putExtra(getPackageName()+".quote_day", 6);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
			}
		});
	}

	
	/**
	 * Rebuilds Quote_list from the same category query as onCreate and attaches the current
	 * adapter; errors are logged under "Tag" and leave the list as far as it was filled.
	 */
	public void getList(){
		
		try {
			if(!adapter.isEmpty()){
			}
			if(!Quote_list.isEmpty()){
				Quote_list.clear();
			}
			getQuotes = helper.getQuotes(get_cat, 1);
			if (getQuotes != null && getQuotes.moveToFirst())
			{
				getQuotes.moveToFirst();
		    	do{
		    		myQuote = getQuotes.getString(1);
		    		Quote_list.add(myQuote);
		    	}while (getQuotes.moveToNext());
				
			}
			getQuotes.close();
			quotelst.setAdapter(adapter);
		} catch (SQLException e) {
			Log.e("Tag", e.getMessage());
		}catch (Exception e) {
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

		// Unchecking a checked toggle fires its listener, which reloads the list; the compact
		// adapter is then set, so every return to this screen starts in compact style.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(getApplicationContext(),
				R.layout.search_listvw_item,
				R.id.search, Quote_list);
		quotelst.setAdapter(adapter);
		super.onResume();
	}

	

}
