/*
 * Shows the user's favourite quotes from DatabaseHelper in a list. A toggle switches between a
 * compact and a full row layout, a button clears all favourites after confirmation, a long-press
 * menu removes one quote, and a tap opens that quote in Single_Quote. showFavourites is the shared
 * refresh: it refills Fav_Quote_list in place from helper.getFavourites(), updates the count and
 * enables or disables the controls, and every change path calls it after writing to the database.
 * Each adapter built here wraps that same list, so refilling the list and setting the adapter
 * again updates the view. The database is opened in onCreate and closed in onDestroy.
 */
package com.brarerex.chanakya;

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
import android.view.MenuInflater;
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

	/**
	 * id is the launch mode from the intent, and cat_id and get_cat are filled from preferences
	 * only when that mode is 2.
	 */
	int id, fav_count, cat_id;
	String get_cat, fav_quot;
	public ListView quotelst;
	TextView fav_title, total, remove;
	ImageView fav_img_title;
	MyIndexerAdapter adapter;
	DatabaseHelper helper;
	ImageButton favRemoveButton;
	Cursor getQuotes;
	/**
	 * Backs every adapter created here; showFavourites clears and refills this same instance
	 * rather than replacing it.
	 */
	private ArrayList<String> Fav_Quote_list;
	ToggleButton list_full;
	/**
	 * 0 means the compact row layout and 1 means the full one, following the toggle.
	 */
	int full_list;
	Intent intent;
	Context me;
	LinearLayout adLayout;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourite_quotes);

		Fav_Quote_list = new ArrayList<String>();

		full_list = 0;
		
		me = this;

		adLayout = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adLayout);
		
		fav_img_title = (ImageView) findViewById(R.id.fav_title_image);
		favRemoveButton = (ImageButton) findViewById(R.id.imgbtn_fav_remove);
		quotelst = (ListView) findViewById(R.id.Lstvw_favourit_quotes);
		fav_title = (TextView) findViewById(R.id.Bio_title);
		remove = (TextView) findViewById(R.id.setting_title);
		total = (TextView) findViewById(R.id.fav_total);
		list_full = (ToggleButton) findViewById(R.id.togglebtn_fav_style);
		
		adapter = new MyIndexerAdapter(this,
				R.layout.search_listvw_item, R.id.search, Fav_Quote_list);

		// Each branch builds a new adapter over the same list before calling showFavourites,
		// because showFavourites sets whatever adapter the field holds at that moment.
		list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (!isChecked) {
					full_list = 0;
					adapter = new MyIndexerAdapter(me,
							R.layout.search_listvw_item, R.id.search,
							Fav_Quote_list);
					showFavourites();
				} else {
					full_list = 1;
					adapter = new MyIndexerAdapter(Favourite_Quote.this,
							R.layout.listview_item_full, R.id.search_full,
							Fav_Quote_list);
					showFavourites();

				}
			}
		});

		fav_img_title.setBackgroundResource(R.drawable.fav_titl);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Missing extras default to 0, which, like 1, leaves the category fields unset.
		id = getIntent().getIntExtra(
				"marylin.monroe.fav_list", 0);

		if (id != 1) {
			if (id == 2) {
				cat_id = preferences.getInt("Cid", 0);
				get_cat = preferences.getString("Category", null);
			}
		}

		helper = new DatabaseHelper(getApplicationContext());
		// The database is created and then opened here, and stays open until onDestroy closes it.
		helper.createDatabase();
		helper.openDataBase();

		// The list stays unclickable until showFavourites finds at least one favourite.
		quotelst.setClickable(false);

		favRemoveButton.setOnClickListener(new View.OnClickListener() {

			// Confirm Remove Favorite list
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(Favourite_Quote.this);
				builder.setMessage(
								"क्या आप सभी पसंदीदा चाणक्य नीतियां हटाना चाहते हैं?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										
										// The no-argument updateFavourites runs on Yes, and the
										// list is then reloaded from the database so the view
										// shows only what remains.
										helper.updateFavourites();
										
										showFavourites();
										
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.toast_removefav),
												Toast.LENGTH_SHORT).show();

									}
								});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builder.show();

			}
		});

		quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Single quotes are doubled in SQL-literal style before the text goes to
				// helper.getQuotes; for example, Don't becomes Don''t.
				String get_quote = Fav_Quote_list.get(position);
				if (get_quote.indexOf("'") != -1) {
					get_quote = get_quote.replaceAll("'", "''");
				}
				getQuotes = helper.getQuotes(get_quote, 0);
				if (getQuotes == null)
					;
				getQuotes.moveToFirst();
				int quote_id = 0;

				// Leaves quote_id set to the first column of the last matching row, which is the
				// quote's id when the text matches one row.
				do {

					quote_id = getQuotes.getInt(0);

				} while (getQuotes.moveToNext());
				getQuotes.close();

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Fav_Quote_Id", quote_id);
				editor.commit();

				// The id is stored under Fav_Quote_Id and the list position in
				// Constants.LIST before Single_Quote opens with mode 7.
				Constants.LIST = position;

				intent = new Intent(Favourite_Quote.this,
						Single_Quote.class);
				intent.putExtra(getPackageName()+".quote_day", 7);
				startActivity(intent);
				
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});

		showFavourites();

	}

	/**
	 * Takes a list position as text, for example "3" for the fourth row shown, parses it, looks up
	 * the quote text at that position and passes the text to updateFavourites(String). Non-numeric
	 * input makes parseInt throw.
	 */
	public void delete_fav_quote(String quote_name) {
		int ID;

		if (quote_name.indexOf("'") != -1) {
			quote_name = quote_name.replaceAll("'", "''");
		}

		ID = Integer.parseInt(quote_name);

		String get_quot = Fav_Quote_list.get(ID);

		helper.updateFavourites(get_quot);

		Toast.makeText(getApplicationContext(), getString(R.string.toast_removefavsingle), Toast.LENGTH_SHORT)
				.show();
		showFavourites();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		int position = info.position;

		// delete_fav_quote expects the list position as text
		delete_fav_quote(String.valueOf(position));

		// Returning false lets normal menu handling continue after the removal.
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// The menu applies only to the favourites list, which is registered for context menus only
		// in showFavourites' non-empty branch.
		if (v.getId() == R.id.Lstvw_favourit_quotes) { 
			super.onCreateContextMenu(menu, v, menuInfo);
			 
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.contextmenu_fav, menu);

		}

	}

	public void showFavourites() {

		if (!adapter.isEmpty()) {

		}

		if (!Fav_Quote_list.isEmpty()) {

			Fav_Quote_list.clear();
		}

		getQuotes = helper.getFavourites();

		fav_count = getQuotes.getCount();

		// With no favourites, a single placeholder message fills the list, and the list and remove
		// button are disabled. This keeps the placeholder from being tapped into a database lookup
		// or removed as a quote, and the count shows (0).
		if (getQuotes.getCount() <= 0) {
			getQuotes.close();
			
			try {
			
			Fav_Quote_list.add("आपने किसी चाणक्य  नीति को अपनी पसंदीदा नीति नहीं बनाई है।");

			quotelst.setAdapter(adapter);

			quotelst.setFocusable(false);
			quotelst.setEnabled(false);
			quotelst.setClickable(false);

			list_full.setVisibility(View.INVISIBLE);

			favRemoveButton.setClickable(false);
			favRemoveButton.setEnabled(false);

			total.setText("(" + fav_count + ")");
			
			}
			catch (Exception e) {
				
				if(e.getMessage()!=null) 
					Log.e("ERROR", e.getMessage());
				
			}

		}

		else {
			getQuotes.moveToFirst();

			do {

				// Column 1 holds the quote text; the tap handler reads the id from column 0 of
				// getQuotes.
				fav_quot = getQuotes.getString(1);
				Fav_Quote_list.add(fav_quot);

			} while (getQuotes.moveToNext());

			getQuotes.close();

			quotelst.setClickable(true);
			quotelst.setEnabled(true);
			favRemoveButton.setClickable(true);
			favRemoveButton.setEnabled(true);

			list_full.setVisibility(View.VISIBLE);
			total.setText("(" + fav_count + ")");

			quotelst.setAdapter(adapter);

			registerForContextMenu(quotelst);

		}

	}
	
	@Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
	
	/**
	 * onResume also runs after onCreate, so the list is loaded twice on first start. If the toggle
	 * was checked, setChecked(false) fires its listener, which rebuilds the compact adapter and
	 * refreshes once more before the lines below set a compact adapter again.
	 */
	@Override
	protected void onResume() {
		
		// Refills the list first, then goes back to the compact layout and unchecks the toggle
		// to match.
		showFavourites();
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(this,
				R.layout.search_listvw_item, R.id.search, Fav_Quote_list);
		quotelst.setClickable(true);
		total.setText("(" + fav_count + ")");
		quotelst.setAdapter(adapter);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper opened in onCreate is closed only here.
		helper.close();
	}

}
