/*
 * Shows the top-20 quotes from the database in a list that can switch between compact and full row
 * layouts, and opens Single_Quote for a tapped quote. showTop20 clears and refills Fav_Quote_list
 * from DatabaseHelper.getTop20Quotes and then attaches the current adapter. The toggle listener
 * and onResume swap in a new adapter over that same list. A tap looks up the quote's id, commits
 * it under Top20_Quote_Id in the default shared preferences, stores the row position in
 * Constants.LIST and starts Single_Quote. helper is opened in onCreate and closed in onDestroy.
 */
package com.brarerex.chanakya;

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

public class Top_20 extends BaseActivity
{
	int full_list;
	ToggleButton list_full;
	String fav_quot;
	TextView fav_title;
	ImageView fav_img_title;
	Intent intent;
	public ListView quotelst;
	private ArrayList<String> Fav_Quote_list;
	DatabaseHelper helper;
	Cursor getTop20;
	LinearLayout adLayout;
	Context me;
	MyIndexerAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_20);
        
        // Every adapter built here is given this same list, which showTop20 clears and refills in
        // place.
        Fav_Quote_list = new ArrayList<String>();

        full_list=0;
        
        // The database must be created and opened before showTop20 queries it at the end of
        // onCreate; onDestroy closes it.
        helper = new DatabaseHelper(getApplicationContext()); 
		helper.createDatabase(); 
		helper.openDataBase();
		me = this;
		
		adLayout =(LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adLayout);
        fav_img_title = (ImageView)findViewById(R.id.fav_title_image);
        quotelst = (ListView)findViewById(R.id.Lstvw_favourit_quotes);
        fav_title = (TextView)findViewById(R.id.Bio_title);
        
        list_full = (ToggleButton) findViewById(R.id.togglebtn_fav_style);
        list_full.setVisibility(View.VISIBLE);
        
        fav_title.setText("Top 20");
        fav_img_title.setBackgroundResource(R.drawable.top20_title);
        // Starts with the compact row layout over the still empty list; the showTop20 call at the
        // end of onCreate fills it.
        adapter = new MyIndexerAdapter(this, R.layout.search_listvw_item,R.id.search, Fav_Quote_list);

        // Switch between the compact and the full list layout
        list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    		{
    			// Unchecked means compact rows (full_list 0) and checked means full rows
    			// (full_list 1); each case builds a new adapter and reloads the list so the
    			// ListView receives it.
    			if(isChecked==false)
    			{
    				full_list=0;			
    				adapter = new MyIndexerAdapter(me, R.layout.search_listvw_item,R.id.search, Fav_Quote_list);
    				showTop20();
    			}
    			
    			else
    			{
    				full_list=1;			
    				adapter = new MyIndexerAdapter(me, R.layout.listview_item_full,R.id.search_full, Fav_Quote_list);
    				showTop20();
    				
    			}

    		}
    	});
        
        
        quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	
	    	 @Override
	    	 public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	    	 {
	    		int quote_id = 0;
	    		
		 		// position indexes Fav_Quote_list because the adapter shows that list in the same
		 		// order.
		 		String quote = Fav_Quote_list.get(position); 
		 		// Each apostrophe is doubled, so It's is looked up as It''s, the SQL way of
		 		// writing a quote inside a string literal.
		 		if (quote.indexOf("'")!=-1) quote = quote.replaceAll("'", "''");
		 		getTop20 = helper.getQuotes(quote, 0);
		 		
		  		if(getTop20==null) {}
	    		getTop20.moveToFirst();
				
	    		// Needs at least one matching row; when several rows match, quote_id ends up holding
	    		// column 0 of the last one.
	    		do
				{
	    			//quote_id
		  			quote_id = getTop20.getInt(0);

		        }while (getTop20.moveToNext());

	    		getTop20.close();
	    		
	    		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
	    		// commit writes synchronously, so the id is stored before Single_Quote starts.
	    		editor.putInt("Top20_Quote_Id",quote_id);
	    		editor.commit();
	    		
	    		Constants.LIST=position;
		 		
		 		intent = new Intent(me, Single_Quote.class);	
				// Value 4 marks the top-20 source under the package-qualified quote_day key; the
				// widget uses 5 for the same key.
				intent.putExtra(getPackageName()+".quote_day",4);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	    	 }
        });
        
        
        showTop20();
    }
    
    //------------------------------------------------------------------------------
  	public void showTop20()
  	{
  		// Clicks are off while the list is cleared and refilled, and come back on once the adapter
  		// is set.
  		quotelst.setClickable(false);
	    if (!adapter.isEmpty()){};

  		
	    if (!Fav_Quote_list.isEmpty()){			
	    	Fav_Quote_list.clear();			
	    	}
	    // Column 1 of each row holds the quote text; the do-while reads the first row without a
	    // check, so the query needs at least one row.
	    getTop20 = helper.getTop20Quotes();
		
  		if(getTop20.getCount()<=0){}
		getTop20.moveToFirst();

		do
		{

  			//read data
  			fav_quot = getTop20.getString(1); //quote
  			
  			Fav_Quote_list.add(fav_quot);
  			
        }while (getTop20.moveToNext());

    		getTop20.close();
	    	quotelst.setClickable(true);
			// Setting the adapter last makes the ListView show the refilled list; this is also how
			// a toggle change takes effect.
			quotelst.setAdapter(adapter);
   	}	

  	//------------------------------------------------------------------------------
  	@Override
  	protected void onPause() 
    {
    	super.onPause();
    	overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } 
    
    //---------------------------------------------------------------------------------
	@Override
	protected void onResume() 
	{
		// Each resume goes back to the compact layout, with the toggle unchecked to match.
		list_full.setChecked(false);
		// If the toggle was checked, setChecked(false) already fired the listener and reloaded the
		// list; an already unchecked toggle fires nothing, so this rebuild covers that case.
		adapter = new MyIndexerAdapter(this, R.layout.search_listvw_item,R.id.search, Fav_Quote_list);
		quotelst.setAdapter(adapter);
		super.onResume();
	}
    
	//------------------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {	
    	super.onDestroy();
    	// Runs after super.onDestroy and pairs with the open in onCreate; nothing may query helper
    	// after this.
    	helper.close();
    }
    
}
