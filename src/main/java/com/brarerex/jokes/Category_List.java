/*
 * Lists categories with their item counts. onCreate opens the DatabaseHelper and builds a "name
 * (count)" label for each row of getCategories using getCatAndCount. It then sorts the labels and
 * shows them through MyIndexerAdapter. A tap strips the count suffix and looks the category up
 * again. It then stores the category's id and name in the default shared preferences under "Cid"
 * and "Category" and starts QuotesIn_Category. The helper stays open until onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

public class Category_List extends BaseActivity{
	private ListView cat_list;
	private ArrayList<String> Category_list;
	MyIndexerAdapter adapter;
	String catname;
	DatabaseHelper helper;
	Cursor getCat, check;
	String cat;
	Intent intent;
	int cnt;
	Context context;
	
	LinearLayout adContainer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);
		
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();	
			
		Category_list = new ArrayList<String>();
		cat_list = (ListView) findViewById(R.id.Lstvw_Category);
		context = Category_List.this;
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		
		checkForAd(adContainer);
			
		check = helper.getCategories();
		int sz = check.getCount();
		if (check != null) {
			check.moveToFirst();
			do {
				// Each row's second column is the category name. getCatAndCount supplies the count
				// in its second column, and that cursor is closed right after reading.
				catname = check.getString(1);
				getCat = helper.getCatAndCount(catname);
				getCat.moveToFirst();
				cnt = getCat.getInt(1);
				getCat.close();

				Category_list.add(catname + " " +"(" + cnt + ")");
			} while (check.moveToNext());
			getCat.close();
			check.close();
		}
		
		cat_list.setSelectionFromTop(0, 0);
		cat_list.setFastScrollEnabled(true);
		cat_list.setTextFilterEnabled(true);
		// Sorting is on the full labels after the counts were appended, so "Animals (4)" sorts
		// before "Animals2 (1)" because a space sorts before a digit.
		Collections.sort(Category_list);
		adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.listview_item_full, R.id.search_full,
				Category_list);
		
		cat_list.setAdapter(adapter);
		Toast.makeText(getApplicationContext(),
				sz + " " + getString(R.string.toast_catavailble), Toast.LENGTH_SHORT)
				.show();

		
		cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int catid;
				String qcat = Category_list.get(position).toString();
				StringBuffer sb = new StringBuffer(qcat);
				
				// length of the category name without the " (count)" suffix
				int len = qcat.length()-qcat.substring(sb.indexOf(" (")).length();
				
				// For "Funny (12)", indexOf(" (") is 5 and the suffix " (12)" has length 5. So len
				// is 10 - 5 = 5, and chars receives "Funny".
				char[] chars = new char[len];
				
				
				sb.getChars(0, len, chars, 0);
				
				String category = new String(chars);
				
				getCat = helper.getCategories(category);
				 if(getCat == null){
 			
				}
				getCat.moveToFirst();
				
				// If several rows match, the loop leaves catid and cat from the last one.
				do {
					catid = getCat.getInt(0);
					cat = getCat.getString(1);
				} while (getCat.moveToNext());
				
				getCat.close();
				SharedPreferences prefs_edit = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor edit = prefs_edit.edit();
				edit.putInt("Cid", catid);
				edit.putString("Category", category);
				// commit writes synchronously, so both values are stored before the next activity
				// is started.
				edit.commit();
				intent = new Intent(context,
						QuotesIn_Category.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
	
	@Override
	protected void onResume() {
		// Rebuilds the adapter on each resume from the same label list, which is not reloaded from
		// the database.
		adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.listview_item_full, R.id.search_full,
				Category_list);
		
		cat_list.setAdapter(adapter);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		helper.close();
	}

}
