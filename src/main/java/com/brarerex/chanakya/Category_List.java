/*
 * Lists quote categories from DatabaseHelper, each labelled with its quote count, such as "Love
 * (12)". The labels are sorted alphabetically and shown in a fast-scroll MyIndexerAdapter list.
 * Tapping a row strips the count suffix and looks up that category's id. It then stores Cid and
 * Category in the default shared preferences and opens QuotesIn_Category. The database is opened
 * in onCreate and closed in onDestroy, and the adapter is rebuilt from the same list in onResume.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

public class Category_List extends BaseActivity {

	private ListView cat_list;
	private ArrayList<String> Category_list;
	DatabaseHelper helper;
	Cursor check, getCat;
	int cnt;
	String catname;
	Intent intent;
	MyIndexerAdapter adapter;
	LinearLayout adLayout;
	String cat;
	Context me;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_list);
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();

		Category_list = new ArrayList<String>();
		cat_list = (ListView) findViewById(R.id.Lstvw_Category);
		me=this;
		adLayout=(LinearLayout)findViewById(R.id.ad_linear);
		checkForAd(adLayout);
	
		check = helper.getCategories();
		// c is the number of category rows, which the toast reports after the list is built.
		int c = check.getCount();
		if (check != null) {
			check.moveToFirst();

			// For each category row, column 1 holds the name; a second query for that name returns
			// the quote count in its column 1, and the two are joined as name + " (" + count +
			// ")".
			do {
				catname = check.getString(1);
				getCat = helper.getCatAndCount(catname);
				getCat.moveToFirst();
				cnt = getCat.getInt(1);
				getCat.close();
				Category_list.add(catname + " " + "(" + cnt + ")");

			} while (check.moveToNext());
			getCat.close();
			check.close();
		}

		cat_list.setSelectionFromTop(0, 0);
		cat_list.setFastScrollEnabled(true);
		cat_list.setTextFilterEnabled(true);
		// Sorting the full labels orders them by category name, since every label begins with the
		// name.
		Collections.sort(Category_list);
		adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.listview_item_full,
				R.id.search_full, Category_list);
		cat_list.setAdapter(adapter);
		Toast.makeText(
				getApplicationContext(),
				c + " " + this.getString(R.string.toast_catavailble),
				Toast.LENGTH_SHORT).show();
		cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item=Category_list.get(position).toString();
				// strip the " (count)" suffix to get the category name
				StringBuffer sb = new StringBuffer(item);
				int index1 = sb.indexOf(" (");
				String suffix = item.substring(index1);
				int len= item.length()- suffix.length();
				char[] chars = new char [len];
				sb.getChars(0, len, chars, 0);
				String category=new String(chars);
				getCat=helper.getCategories(category);
				if(getCat==null)
				{
					
				}
				getCat.moveToFirst();
				int cid;
				// If the lookup returns several rows, the last row's id and name are kept, because
				// each pass overwrites cid and cat.
				do {
					cid = getCat.getInt(0);
					cat=getCat.getString(1);
				} while (getCat.moveToNext());
				getCat.close();
				// The chosen id and name are passed on through the default shared preferences, not
				// as intent extras.
				SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		    	SharedPreferences.Editor editor=preferences.edit();
		    	editor.putInt("Cid", cid);
		    	editor.putString("Category", category);
		    	editor.commit();
				intent=new Intent(Category_List.this.me,QuotesIn_Category.class);
				
				startActivityForResult (intent , 0);
				Category_List.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}

		});

	}
	@Override
	protected void onPause() {
		super.onPause();
		Category_List.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			
	}

	@Override
	protected void onResume() {
		// Rebuilding the adapter on resume shows Category_list as it stands; the list itself is
		// filled only once, in onCreate.
		adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.listview_item_full,
				R.id.search_full, Category_list);
		cat_list.setAdapter(adapter);
		super.onResume();
	}
	@Override
	 protected void onDestroy() {
		super.onDestroy();
		helper.close();
	}

}
