/*
 * Lists the quotes stored as favourites in the database and lets the user switch between a compact
 * and a full-row layout, clear every favourite, remove one from a long-press menu, or open one in
 * Single_Quote. Fav_Quote_list is the single backing list for every adapter the class builds.
 * showFavourites refills that list from helper.getFavourites() and attaches whichever adapter is
 * current. The helper is opened in onCreate before the first showFavourites call and closed in
 * onDestroy, so every query runs between those two points.
 */
package com.brarerex.geetaupdesh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;

public class Favourite_Quote extends BaseActivity {
	
	DatabaseHelper helper;
	
	public ListView quotelst;
	Intent intent;
	Cursor getQuotes ;
	/**
	 * Backing list shared by every MyIndexerAdapter built here; showFavourites clears and refills
	 * it in place rather than replacing it.
	 */
	private ArrayList<String> Fav_Quote_list;
	String fav_quot,get_cat;
	/**
	 * full_list is 0 while the compact layout is chosen and 1 while the full-row layout is chosen.
	 */
	int cat_id,id,fav_count,full_list;
	TextView fav_title,remove,total;
	ImageView fav_img_title;
	ImageButton favRemoveButton;
	ToggleButton list_full;
	Context context; 
	
	// Banner Ads
	LinearLayout adContainer;
	// Banner Ads
	
	MyIndexerAdapter adapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourite_quotes);
		
		Fav_Quote_list = new ArrayList<String>();
		full_list = 0;
		context = this;
		
		// Banner Ads
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);
		//Banner Ads
		
		fav_img_title = (ImageView) findViewById(R.id.fav_title_image);
		favRemoveButton = (ImageButton) findViewById(R.id.imgbtn_fav_remove);
		quotelst = (ListView) findViewById(R.id.Lstvw_favourit_quotes);
		fav_title = (TextView) findViewById(R.id.Bio_title);
		remove = (TextView) findViewById(R.id.setting_title);
		total = (TextView) findViewById(R.id.fav_total);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_fav_style);

		// An adapter must exist before the first showFavourites call, because that method checks
		// adapter.isEmpty() and attaches the adapter to the list.
		adapter = new MyIndexerAdapter(Favourite_Quote.this,
				R.layout.search_listvw_item,
				R.id.search,Fav_Quote_list);	
		
		// Each toggle builds a new adapter over the same list with a different row layout and id.
		// The new adapter only reaches the screen through showFavourites, which re-queries the
		// database and calls setAdapter.
		list_full.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked == false){
					
					full_list = 0;
					adapter = new MyIndexerAdapter(context,
							R.layout.search_listvw_item,
							R.id.search,Fav_Quote_list);
					showFavourites();
				}
				else{
					full_list = 1;
					adapter = new MyIndexerAdapter(Favourite_Quote.this,
							R.layout.listview_item_full,
							R.id.search_full,Fav_Quote_list);
					showFavourites();
				}
			}
		});
		
		fav_img_title.setBackgroundResource(R.drawable.fav_titl);
		
		/* First we get the the Sharedpreferences from the current PreferenceManager */
		
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		/*  Intent Data */
		
		id = this.getIntent().getIntExtra("marylin.monroe.fav_list", 0);
		
		if(id == 1){
			
		}
		else if(id == 2){
			cat_id = app_preferences.getInt("Cid", 0);

			get_cat = app_preferences.getString("Category", null);
			
		}
		
		// The database is created if needed and opened here, before any listener or the
		// showFavourites call at the end of onCreate can query it.
		helper =  new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		
		quotelst.setClickable(false);
		
		favRemoveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Favourite_Quote.this);
				alert.setMessage("क्या आप सभी पसंदीदा गीता उपदेश हटाना चाहते हैं?");
		         alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int whichButton) {  
		               // showFavourites runs right after the helper call so that the list, the
		               // count and the enabled state of the buttons are rebuilt from the database.
		               helper.updateFavourites();
		               showFavourites();
		               Toast.makeText(getApplicationContext(), getString(R.string.toast_removefav), Toast.LENGTH_SHORT).show();
		             }
		           });

		           alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int whichButton) {
		               dialog.cancel();
		             }
		           });

		           alert.show();
			}
		});
		
		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> lstvw, View txtvw,
					int position, long arg3) {

				String source = Fav_Quote_list.get(position);
				
				// Each single quote is doubled so the text can sit inside an SQL string literal;
				// for example it's becomes it''s.
				if(source.indexOf("'") !=-1)
					source = source.replaceAll("'", "''");
				
				getQuotes = helper.getQuotes(source,0);
				
				if(getQuotes == null)
				{
					
				}
				// The loop needs at least one matching row. It keeps overwriting quote_id, so when
				// several rows match, the id from the last row is the one passed on.
				getQuotes.moveToFirst();
				
				int quote_id = 0;
				do
				{
					quote_id = getQuotes.getInt(0);
				}while(getQuotes.moveToNext());
				
				getQuotes.close();
				
				// The id is stored under "Fav_Quote_Id" and the list position in Constants.LIST
				// before Single_Quote is started with quote_day 7.
				SharedPreferences.Editor app_editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				app_editor.putInt("Fav_Quote_Id", quote_id);
		    	app_editor.commit();
		    	
				// The tapped list position is stored alongside the id in Constants.LIST.
				Constants.LIST = position;
		
				intent = new Intent(Favourite_Quote.this,Single_Quote.class);
				// The extra key is prefixed with the package name and the value 7 marks this
				// screen as the caller.
				intent.putExtra(getPackageName() + ".quote_day", 7);
	    		
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});		
		
		showFavourites();
	}
	
	/**
	 * Doubles any quotes in the argument and then parses it as an int, which is used as an index
	 * into Fav_Quote_list. The quote at that index is passed to the helper, a toast is shown, and
	 * the list is reloaded.
	 */
	public void delete_fav_quote(String ss)
	{
		int index = 0;
		
		if(ss.indexOf("'") != -1)
			ss = ss.replaceAll("'", "''");
	
		index = Integer.parseInt(ss);
		
		helper.updateFavourites(Fav_Quote_list.get(index));
		
		Toast.makeText(getApplicationContext(), getString(R.string.toast_removefavsingle), Toast.LENGTH_SHORT).show();
		showFavourites();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	
	// Sends the displayed text of the long-pressed row, taken from the list's adapter at the
	// menu's position.
	delete_fav_quote(quotelst.getItemAtPosition(info.position).toString());
	
	return false;
	} 
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		
		// The favourites context menu is inflated only for the quote list, which is registered in
		// showFavourites when it has entries.
		if (v.getId()==R.id.Lstvw_favourit_quotes) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.contextmenu_fav, menu);
		}
	}
	
	public void showFavourites()
	{
				if(!adapter.isEmpty())
				{	
				}
				// The list is emptied before the query so that rows are not appended on top of the
				// previous load.
				if(!Fav_Quote_list.isEmpty())
				{
					Fav_Quote_list.clear();
				}
				
				getQuotes = helper.getFavourites();	
				fav_count = getQuotes.getCount();
				// With no favourites, a single placeholder message becomes the only row. The list
				// is disabled, the layout toggle is hidden, the remove button is disabled and the
				// total shows (0).
				if(getQuotes.getCount() <=0)
				{
					getQuotes.close();
					try
					{
					Fav_Quote_list.add("आपने किसी गीता उपदेश को अपना पसंदीदा उपदेश नहीं बनाया है।");
					quotelst.setAdapter(adapter);
					quotelst.setFocusable(false);
					quotelst.setEnabled(false);
					quotelst.setClickable(false);
					list_full.setVisibility(View.INVISIBLE);
					favRemoveButton.setClickable(false);
					favRemoveButton.setEnabled(false);
					total.setText("("+fav_count+")");
					}
					catch(Exception e)
					{
						if(e.getMessage() != null)
							Log.e("ERROR", e.getMessage());
					}
				
				}
				else
				{		
					// Column 1 of each favourites row holds the quote text. The loop copies every
					// row in cursor order, then enables the list and buttons and registers the
					// list for the long-press menu.
					getQuotes.moveToFirst();
					do{
						fav_quot = getQuotes.getString(1);
						Fav_Quote_list.add(fav_quot);
						
					}while(getQuotes.moveToNext());
					
					getQuotes.close();					
					quotelst.setClickable(true);
					quotelst.setEnabled(true);
					favRemoveButton.setClickable(true);
					favRemoveButton.setEnabled(true);
					list_full.setVisibility(View.VISIBLE);
					total.setText("("+fav_count+")");
					quotelst.setAdapter(adapter);
					registerForContextMenu(quotelst);
				}
		
	}
	
	@Override 
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
	
	@Override
	protected void onResume() {
		
		// The list is refilled first. The adapter is then replaced with the compact layout, and
		// list_full is unchecked to match.
		showFavourites();
	
		// If the toggle was checked, unchecking it fires onCheckedChanged, which rebuilds the
		// compact adapter and calls showFavourites once more before the lines below run.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(Favourite_Quote.this,
				R.layout.search_listvw_item,
				R.id.search,Fav_Quote_list);
		quotelst.setClickable(true);
		total.setText("("+fav_count+")");
		quotelst.setAdapter(adapter);	
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// The helper is closed only here, so it stays open across pause and resume for the queries
		// in onResume.
		helper.close();
	}
}
