/*
 * Shows the user's favourite quotes from the database helper in a list and lets them open one,
 * remove one, or remove them all. showFavourites refills the shared Fav_Quote_list from
 * helper.getFavourites and rebinds the current adapter. The toggle, the remove-all dialog, the
 * context menu and onResume all lead back into it, so the list, the count label and the enabled
 * state of the controls change together. Tapping a row looks up that quote's id, stores it in
 * preferences and Constants.LIST, then starts Single_Quote. The helper is opened in onCreate and
 * closed in onDestroy, so every query here runs between the two.
 */
package com.brarerex.jokes;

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

    Cursor getQuotes;
    String fav_quot, get_cat;
    ImageButton favRemoveButton;
    public ListView quotelst;
    TextView fav_title, remove, total;
    /**
     * full_list is 0 while the compact row layout is in use and 1 while the full layout is in use;
     * only the toggle listener changes it.
     */
    int cat_id, id, fav_count, full_list;
    LinearLayout adLayout;
    ImageView fav_img_title;
    MyIndexerAdapter adapter;

    /**
     * Every adapter built here wraps this same list object, and showFavourites clears and refills
     * it in place rather than replacing it.
     */
    private ArrayList<String> Fav_Quote_list;
    DatabaseHelper helper;
    Intent intent;
    Context context;
    ToggleButton list_full;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_quotes);
        Fav_Quote_list = new ArrayList<String>();
        full_list = 0;
        context = this;

        adLayout = (LinearLayout) findViewById(R.id.ad_linear);
        checkForAd(adLayout);

        fav_img_title = (ImageView) findViewById(R.id.fav_title_image);
        favRemoveButton = (ImageButton) findViewById(R.id.imgbtn_fav_remove);
        quotelst = (ListView) findViewById(R.id.Lstvw_favourit_quotes);
        fav_title = (TextView) findViewById(R.id.Bio_title);
        remove = (TextView) findViewById(R.id.setting_title);
        total = (TextView) findViewById(R.id.fav_total);
        list_full = (ToggleButton) findViewById(R.id.togglebtn_fav_style);
        // The first adapter uses the compact layout and must exist before showFavourites runs at
        // the end of onCreate, because that method binds whatever adapter is current.
        adapter = new MyIndexerAdapter(this, R.layout.search_listvw_item, R.id.search, Fav_Quote_list);

        list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,boolean isChecked) {

                // Each branch builds a fresh adapter over the same list, unchecked with
                // search_listvw_item and R.id.search, checked with listview_item_full and
                // R.id.search_full, and then lets showFavourites reload the data and bind the new
                // adapter.
                if (!isChecked) {
                    full_list = 0;
                    adapter = new MyIndexerAdapter(context, R.layout.search_listvw_item, R.id.search, Fav_Quote_list);
                    showFavourites();

                }else{
                    full_list = 1;
                    adapter = new MyIndexerAdapter(Favourite_Quote.this, R.layout.listview_item_full, R.id.search_full, Fav_Quote_list);
                    showFavourites();
                }
            }
        });

        fav_img_title.setBackgroundResource(R.drawable.fav_titl);

        final SharedPreferences preferences_quote = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The extra defaults to 0 when absent; only the value 2 reads the stored category id and
        // name from preferences, and 1 and 0 leave cat_id and get_cat unset.
        id = getIntent().getIntExtra("marylin.monroe.fav_list", 0);

        if (id == 1) {


        } else if (id == 2) {
            cat_id = preferences_quote.getInt("Cid", 0);
            get_cat = preferences_quote.getString("Category", null);
        }

        // createDatabase runs before openDataBase, and the helper stays open for the life of the
        // activity until onDestroy closes it.
        helper = new DatabaseHelper(getApplicationContext());
        helper.createDatabase();
        helper.openDataBase();


        quotelst.setClickable(false);

        favRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  Alert Dialog Code Start
                AlertDialog.Builder builder = new AlertDialog.Builder(Favourite_Quote.this);
                // Confirmation text for removing every favourite; only the Yes button changes
                // data, while No just cancels the dialog.
                builder.setMessage("\u0915\u094d\u092f\u093e \u0906\u092a \u0938\u092d\u0940 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u091a\u0941\u091f\u0915\u0941\u0932\u0947 \u0939\u091f\u093e\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948\u0902?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {


                                // The no-argument updateFavourites is the remove-all path; the
                                // reload that follows lands in showFavourites' empty branch when
                                // nothing is left.
                                helper.updateFavourites();

                                showFavourites();
                                Toast.makeText(getApplicationContext(), getString(R.string.toast_removefav), Toast.LENGTH_SHORT).show();
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });
                builder.show();
                //  Alert Dialog Code End
            }
        });


        quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long rowId) {

                // The tapped position indexes straight into Fav_Quote_list, so the list contents
                // must match what the adapter shows.
                String fav_quote = Fav_Quote_list.get(i);
                String apostrophe = "\'";
                String escaped_apostrophe = "\'\'";
                // Every apostrophe is doubled before the text goes into the query, for example
                // It's becomes It''s; text without one is passed on unchanged.
                if (fav_quote.indexOf(apostrophe) != -1) {
                    fav_quote = fav_quote.replaceAll(apostrophe, escaped_apostrophe);
                }
                int q_id = 0;


                // q_id starts at 0 and is passed in with the text; the loop below keeps column 0
                // of the last matching row, so if several rows match, the last one's id is used.
                getQuotes = helper.getQuotes(fav_quote, q_id);
                if (getQuotes == null) {
                }
                getQuotes.moveToFirst();

                do {
                    q_id = getQuotes.getInt(0);
                } while (getQuotes.moveToNext());
                getQuotes.close();

                final SharedPreferences preferences_quote = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final SharedPreferences.Editor editor_quote = preferences_quote.edit();
                // The chosen id is saved under Fav_Quote_Id and the list position in Constants.LIST
                // before Single_Quote starts. This screen passes quote_day 7, while the home screen
                // passes 1.
                editor_quote.putInt("Fav_Quote_Id", q_id);
                editor_quote.commit();
                Constants.LIST = i;

                intent = new Intent(Favourite_Quote.this, Single_Quote.class);
                intent.putExtra(getPackageName() + ".quote_day", 7);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        showFavourites();

    }

    /**
     * Apostrophes in pos are doubled first, then pos is parsed as an integer index into
     * Fav_Quote_list. For example, "2" sends the third entry's text to updateFavourites(String),
     * and a non-numeric pos makes Integer.parseInt throw NumberFormatException.
     */
    public void delete_fav_quote(String pos) {
        String apostrophe = "\'";
        String escaped_apostrophe = "\'\'";
        if (pos.indexOf(apostrophe) != -1) {
            pos = pos.replaceAll(apostrophe, escaped_apostrophe);
        }

        helper.updateFavourites(Fav_Quote_list.get(Integer.parseInt(pos)));
        Toast.makeText(getApplicationContext(), getString(R.string.toast_removefavsingle), Toast.LENGTH_SHORT).show();
        showFavourites();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context-menu info gives the long-pressed row's position; that row's displayed string
        // is what gets passed to delete_fav_quote.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int position = info.position;

        String selected = quotelst.getItemAtPosition(position).toString();
        delete_fav_quote(selected);

        // Returns false whatever happened in the deletion.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is inflated only for the favourites list, so long presses on other views
        // registered for context menus get nothing from here.
        if (v.getId() == R.id.Lstvw_favourit_quotes) {
            super.onCreateContextMenu(menu, v, menuInfo);
            android.view.MenuInflater inflater = getMenuInflater();
            inflater.inflate(com.brarerex.jokes.R.menu.contextmenu_fav, menu);
        }
    }


    /**
     * Reloads favourites into the shared list and sets the count label, list state, toggle
     * visibility and remove button from the row count. The adapter is bound in both branches, so
     * callers only need to swap the adapter before calling.
     */
    public void showFavourites() {
        if (!adapter.isEmpty()) {

        }

        if (!Fav_Quote_list.isEmpty()) {

            Fav_Quote_list.clear();
        }
        getQuotes = helper.getFavourites();
        // fav_count is kept in a field because onResume writes the count label again after its own
        // reload.
        fav_count = getQuotes.getCount();
        if (getQuotes.getCount() <= 0) {
            getQuotes.close();
            try {
               // With no favourites, a single message row is shown instead of a blank list. The
               // list is disabled so this row can't be tapped, which would otherwise send the
               // message text into the quote-id lookup. For example, zero rows gives the label
               // "(0)" and hides the toggle.
               Fav_Quote_list.add("आपने किसी चुटकुले को पसंदीदा नहीं बनाया है।");
                quotelst.setAdapter(adapter);
                quotelst.setFocusable(false);
                quotelst.setEnabled(false);
                quotelst.setClickable(false);
                list_full.setVisibility(ToggleButton.INVISIBLE);
                favRemoveButton.setClickable(false);
                favRemoveButton.setEnabled(false);
                total.setText("(" + fav_count + ")");

            } catch (Exception e) {

                if (null != e.getMessage()) {
                    Log.e("ERROR", e.getMessage());
                }
            }
        } else {
            getQuotes.moveToFirst();
            do {
                // Column 1 of each favourites row holds the text shown; the same text is later
                // matched back to an id when a row is tapped.
                fav_quot = getQuotes.getString(1);
                Fav_Quote_list.add(fav_quot);

            } while (getQuotes.moveToNext());
            getQuotes.close();
            quotelst.setClickable(true);
            quotelst.setEnabled(true);
            favRemoveButton.setClickable(true);
            favRemoveButton.setEnabled(true);

            list_full.setVisibility(ToggleButton.VISIBLE);
            total.setText("(" + fav_count + ")");

            quotelst.setAdapter(adapter);
            // The context menu is registered only when real favourites exist, so the placeholder
            // row can't be long-pressed for deletion.
            registerForContextMenu(quotelst);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The same slide animations are used when opening Single_Quote.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onResume() {
        // The list is reloaded on every return, so removals made in Single_Quote show here.
        // Unchecking the toggle fires its listener only if it was checked, and then the compact
        // adapter is rebuilt once more and bound below.
        showFavourites();
        list_full.setChecked(false);
        adapter = new MyIndexerAdapter(this, R.layout.search_listvw_item, R.id.search, Fav_Quote_list);
        quotelst.setClickable(true);
        total.setText("(" + fav_count + ")");
        quotelst.setAdapter(adapter);
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate; no helper call is made after this.
        helper.close();
    }
}
