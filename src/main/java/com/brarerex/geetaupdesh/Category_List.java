/*
 * Lists the categories from the bundled database as "name (count)" labels, sorted, in an indexed
 * list with fast scroll. onCreate opens the database, asks getCatAndCount for each category's
 * count, and shows a toast with the number of category rows. Tapping an item cuts the label back
 * to the name and looks up its id. It then stores Cid and Category in the default shared
 * preferences and opens QuotesIn_Category. The helper stays open until onDestroy.
 */
package com.brarerex.geetaupdesh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

public class Category_List extends BaseActivity {

	DatabaseHelper helper;
	
	private ListView cat_list;
	Cursor getCat;
	String cat;
	private ArrayList<String> Category_list ;
	Cursor check;
	String catname;
	int cnt;
	MyIndexerAdapter adapter;
	Context context;
	LinearLayout  adLayout;

	Intent intent;


	public Category_List() {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);

		// createDatabase and then openDataBase must run before any query below.
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();

		Category_list  = new ArrayList<String>();
		cat_list = (ListView)findViewById(R.id.Lstvw_Category);
		context = this;
		adLayout = (LinearLayout)findViewById(R.id.ad_linear);
		checkForAd(adLayout);

		check = helper.getCategories();
		
		int count  =  check.getCount();
		if(check != null)
		{
		check.moveToFirst();
						
			do
			{

				// Column 1 of each category row is the name. getCatAndCount returns the count in
				// column 1 of its first row.
				catname = check.getString(1);
				getCat = helper.getCatAndCount(catname);
				getCat.moveToFirst();
				cnt = getCat.getInt(1);
				getCat.close();


				Category_list.add( catname + " " + "("+cnt+")" );

			}while(check.moveToNext());
		
			getCat.close();
			check.close();
		}
		
		cat_list.setSelectionFromTop(0, 0);
		cat_list.setFastScrollEnabled(true);
		cat_list.setTextFilterEnabled(true);
		
		// Sorts by string order of the full labels; for example "Bhakti (4)" comes before "Karma
		// (12)".
		Collections.sort(Category_list);

		adapter = new MyIndexerAdapter(getApplicationContext(),R.layout.listview_item_full,R.id.search_full,Category_list);
		cat_list.setAdapter(adapter);
		
		Toast.makeText(getApplicationContext(), count +" "+ getString(R.string.toast_catavailble), Toast.LENGTH_SHORT).show();
		
		cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			String str_category = Category_list.get(position).toString();
			
			// Strip the " (count)" suffix to get the bare category name
			StringBuffer sb = new StringBuffer(str_category);
			// Example: "Karma (12)" has length 10 and " (" at index 5. The suffix " (12)" has
			// length 5, so the first 5 chars give "Karma". The cut is made at the first " (" in
			// the label.
			char chars[] = new char[str_category.length()-str_category.substring(sb.indexOf(" (")).length()];
			sb.getChars(0,str_category.length()-str_category.substring(sb.indexOf(" (")).length(), chars, 0);
			String Category_String = new String(chars);
			
		    getCat = helper.getCategories(Category_String);
			
			if(getCat != null)
			{
				
			}
		
				
				getCat.moveToFirst();
					
				int cid;
				// If several rows match the name, cid ends up holding the id from the last one.
				do
				{
					
							cid = getCat.getInt(0);
						
							cat = getCat.getString(1);

				}
				while(getCat.moveToNext());
				getCat.close();
				 // The id and name go to the default shared preferences before QuotesIn_Category
				 // starts with request code 0.
				 SharedPreferences preferences_cat =
				  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				 SharedPreferences.Editor editor_cat = preferences_cat.edit();
				 editor_cat.putInt("Cid", cid);
				 editor_cat.putString("Category", Category_String);
				 editor_cat.commit();
				intent = new Intent(context,QuotesIn_Category.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
				}

			
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
	@Override
	protected void onResume() {
		// The adapter is rebuilt from the list filled in onCreate each time the screen returns to
		// the front.
		adapter = new MyIndexerAdapter(getApplicationContext(),R.layout.listview_item_full,R.id.search_full,Category_list);
		cat_list.setAdapter(adapter);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper opened in onCreate is closed only here, so it serves the click handler for
		// the whole life of the screen.
		helper.close();

	}


}
