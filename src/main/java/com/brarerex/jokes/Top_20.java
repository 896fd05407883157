/*
 * Shows the quotes returned by helper.getTop20Quotes in a list and lets the user open one in
 * Single_Quote. Fav_Quote_list is refilled in place by showTop20 and backs every MyIndexerAdapter
 * built here, so swapping adapters changes only the row layout. The toggle picks the compact or
 * full row layout, and onResume sets it back to compact. A tap finds the quote's id by its text,
 * saves it under Top20_Quote_Id and the row position in Constants.LIST, then starts Single_Quote.
 */
package com.brarerex.jokes;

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

public class Top_20 extends BaseActivity {
	
	
	ImageView fav_img_title;
	/**
	 * Reused for the Top 20 query and for the per-tap lookup; each use closes it before the next
	 * one opens.
	 */
	Cursor getTop20;
	DatabaseHelper helper;
	LinearLayout adContainer;
	/**
	 * 0 while the compact row layout is in use, 1 for the full layout; set only by the toggle
	 * listener.
	 */
	int full_list;
	public ListView 					quotelst;
	private ArrayList<String>			Fav_Quote_list;
	TextView							fav_title;
	String								fav_quot;
	ToggleButton						list_full;
	Context								context;
	Intent 								intent;
	MyIndexerAdapter 					adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.top_20);
		
		Fav_Quote_list 	= new ArrayList<String>();
		full_list 			= 0;
		helper 				= new DatabaseHelper(getApplicationContext());
        // The database must be created and opened before showTop20 or the click lookup query it;
        // onDestroy closes it.
        helper.createDatabase();
        helper.openDataBase();	
        context 			= this;
        adContainer 		= (LinearLayout)findViewById(R.id.ad_linear);
        checkForAd(adContainer);
        fav_img_title 		= (ImageView)findViewById(R.id.fav_title_image);
        quotelst    		= (ListView)findViewById(R.id.Lstvw_favourit_quotes);
        fav_title   		= (TextView)findViewById(R.id.Bio_title);
        list_full   		= (ToggleButton)findViewById(R.id.togglebtn_fav_style);
        
        /**
		 * Toggle button for list item full and normal view
		 */
        list_full.setVisibility(View.VISIBLE);
        fav_title.setText("Top 20");
        fav_img_title.setBackgroundResource(R.drawable.top20_title);
        // A first adapter is needed because showTop20 installs whatever adapter is current, and
        // its call at the end of onCreate runs before any toggle change.
        adapter = new MyIndexerAdapter(Top_20.this, R.layout.search_listvw_item, R.id.search,Fav_Quote_list);
        list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Each branch builds a new adapter over the same list and reloads it; only the row
				// layout and text view id differ, e.g. checked gives listview_item_full with
				// search_full.
				if(isChecked==false){
					full_list = 0;
					adapter = new MyIndexerAdapter(context, R.layout.search_listvw_item, R.id.search,Fav_Quote_list);
					showTop20();
				}
				else{
					full_list = 1;
					adapter = new MyIndexerAdapter(context, R.layout.listview_item_full, R.id.search_full,Fav_Quote_list);
					showTop20();
				}
				
			}
		});
        
        
        
      //................... OnquoteList clickListener ................................
		
        quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/* The selected quote is looked up in the DB
			 * and opened in Single_Quote.java*/

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
			
				String quote = Fav_Quote_list.get(position);
				int quote_id=0;
				int	Selected=0;			
			
				// Doubles each apostrophe, the SQL escape for a quote inside a string literal, so
				// it's is passed on as it''s.
				if (quote.indexOf("'") != -1){
             		quote = quote.replaceAll("'","''");
             	}
										
				getTop20 = helper.getQuotes(quote,Selected);
				
				if(getTop20==null){}					
						getTop20.moveToFirst();
						
								// Walks every matching row and keeps column 0 of the last one, so
								// if the text matches rows with ids 3 and 9, 9 is saved.
								do{
					
									quote_id = getTop20.getInt(0);
						
								}while (getTop20.moveToNext());
				getTop20.close();
				
				/*
				 * store the selected quote id in shared preferences
				 */
				
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Top20_Quote_Id",quote_id);
				// commit writes synchronously, so the id is stored before the next activity is
				// started.
				editor.commit();
				
				/*
				 * 	remember the selected list position
				 */
				Constants.LIST = position;
				intent = new Intent(context,Single_Quote.class);
				 // Sends 4 under this package-prefixed key; the widget sends 5 under the same key.
				 intent.putExtra(getPackageName()+".quote_day",4);
				 startActivity(intent);
				 overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
			}
		});

        showTop20();
        
	}
	
	/*
	 * load the Top 20 quotes from the DB into the list */

	public void showTop20() {
		 // Taps are blocked while the list is refilled and allowed again once the cursor has been
		 // read.
		 quotelst.setClickable(false);
		if(!adapter.isEmpty()) {}
			// Clearing first keeps repeated calls, such as from the toggle, from appending a
			// second copy of the rows.
			if(!Fav_Quote_list.isEmpty()) Fav_Quote_list.clear();
				getTop20 = helper.getTop20Quotes();
				
				if(getTop20.getCount() <= 0) {}
					getTop20.moveToFirst();
					 
					do {
						    // Column 1 of each row holds the quote text; rows are added in the
						    // order the query returns them.
						    fav_quot = getTop20.getString(1);
						    Fav_Quote_list.add(fav_quot);
						} while (getTop20.moveToNext());
				    getTop20.close();
			quotelst.setClickable(true);
		        quotelst.setAdapter(adapter);
		  
	} 
	@Override
    protected void onPause() {
        
        super.onPause();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
	@Override
	protected void onResume() {
		// If the toggle was on, this fires its listener, which reloads the list; the lines below
		// then put a compact adapter over the same list either way.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(Top_20.this, R.layout.search_listvw_item, R.id.search,Fav_Quote_list);
		quotelst.setAdapter(adapter);
		
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Closed after super.onDestroy; no query may run on helper after this.
		helper.close();
		
	}

}
