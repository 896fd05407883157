/*
 * Activity listing quote titles, with a toggle between compact and full row layouts, a page
 * spinner, a sort spinner and a click handler that opens the chosen quote in Single_Quote.
 * onCreate loads every quote once, sorts the titles and shows them; the spinners and toggle then
 * call updateList, which refills the shared Quote_list from the database, either whole or from a
 * page offset, and rebinds the adapter. Page and sort choices live in static fields, so they
 * persist across instances in one process and are read by the spinner adapters to highlight the
 * current item. A click stores the quote id under Qid and the row's overall index in
 * Constants.LIST.
 */
package com.brarerex.chanakya;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.example.adapter.MyIndexerAdapter;
import com.example.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

public class Quote_List extends BaseActivity 
{
	private ArrayList<String> Quote_list;
	private ArrayList<String> paged_list;
	String Quotename;
	Cursor getQuote;
	private ListView quotelst;
	protected ViewFlipper vf;
	DatabaseHelper helper; 
	int qat_id;
	int count;
	static int scroll=0;
	private Spinner sorting;
	private Spinner paging;
	MyIndexerAdapter adapter;
	ToggleButton list_full;
	int full_list;
	Intent intent;
	Context activityContext;
	static int isPageselected=0;
	/**
	 * Sentinel equal to the quote count plus one; npage holding this value means the unpaged full
	 * list rather than an offset.
	 */
	int limit_offset;
	/**
	 * Offset of the first row of the current page, or limit_offset when the whole list is shown.
	 */
	static int npage=0;
	static int nsort=0;
	static int npage_select=0;
	static int nsort_select=0;
	LinearLayout adLayout;
	TextView quote_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote_list);
		paged_list=new ArrayList<String>();
		Quote_list = new ArrayList<String>();
		full_list=0;
		activityContext=this;
		
		adLayout=(LinearLayout)findViewById(R.id.ad_linear);
		checkForAd(adLayout);
		vf=(ViewFlipper)findViewById(R.id.vwflp_paging);
		sorting=(Spinner)findViewById(R.id.sorting);
		paging=(Spinner)findViewById(R.id.page_size);
		quotelst=(ListView)findViewById(R.id.Listvw_QuoteList);
		list_full=(ToggleButton)findViewById(R.id.togglebtn_list_style);
		quote_title=(TextView)findViewById(R.id.setting_title);
		
		paging.setBackgroundResource(R.drawable.spinner);
		sorting.setBackgroundResource(R.drawable.spinner);
		
		String[] pageSizes=getResources().getStringArray(R.array.quote_size);
		String[] sortOptions=getResources().getStringArray(R.array.sorting_quotes);
		
		CustomSpinnerAdapter pageAdapter = new CustomSpinnerAdapter(Quote_List.this, R.layout.spinner_textview,R.id.txtview_spinner,pageSizes);
		pageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paging.setAdapter(pageAdapter);
		
		CustomSpinnerAdapterSort sortAdapter = new CustomSpinnerAdapterSort(Quote_List.this, R.layout.spinner_textview,R.id.txtview_spinner,sortOptions);
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sorting.setAdapter(sortAdapter);
		
		helper = new DatabaseHelper(getApplicationContext());
		helper.createDatabase();
		helper.openDataBase();
		
		// Rows carry the quote text in column 1; the count is taken before iterating and reported
		// in the toast below.
		getQuote = helper.getSortedQuotes("ASC"); 
		count=getQuote.getCount(); 
		if(getQuote!=null) 
		{
			getQuote.moveToFirst();
			do {
				Quotename = getQuote.getString(1).toString();
				Quote_list.add(Quotename);
			} while (getQuote.moveToNext());
		}
		getQuote.close();
		// Page value meaning "show all quotes"
		limit_offset=count+1;
		// Sorted again in Java, so the first display follows String natural order whatever order
		// the query returned.
		Collections.sort(Quote_list);
		
		adapter = new MyIndexerAdapter(getApplicationContext(),R.layout.search_listvw_item,R.id.search,Quote_list);
		quotelst.setAdapter(adapter);
			
		Toast.makeText(getApplicationContext(), count+" "+getString(R.string.toast_quotesavailble), Toast.LENGTH_SHORT).show();
	

	list_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	 {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Only the row layout changes: both adapters wrap the same Quote_list, and
				// updateList refills it for the current page and sort and binds the new adapter.
				if(isChecked==false)
				{
					full_list=0;
					adapter = new MyIndexerAdapter(getApplicationContext(),
							R.layout.search_listvw_item, R.id.search, Quote_list);
					updateList(npage,nsort);
				}
				else
				{
					full_list=1;
					adapter = new MyIndexerAdapter(getApplicationContext(),
							R.layout.listview_item_full, R.id.search_full, Quote_list);
					updateList(npage,nsort);
				}
			}
		}); 
		
		
	paging.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
		{
			isPageselected=0;
			// Position 0 is the whole list, mapped to the limit_offset sentinel; any other
			// position p starts at (p-1) times number_of_item, so with 20 per page position 3
			// gives offset 40.
			if(position==0)
			{
				npage=limit_offset;
				updateList(npage,nsort);
				npage_select=0;
			}
			else
			{
				// parseInt throws NumberFormatException if the number_of_item string is not a
				// whole number.
				npage=(position-1)*Integer.parseInt(getString(R.string.number_of_item));
				updateList(npage,nsort);
				npage_select=position;
			}
		}

		@Override 
		public void onNothingSelected(AdapterView<?> parent) { }
	});
	
	sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
		{
			isPageselected=1;
			// Position 0 is ascending and 1 descending; nsort drives the query while
			// Constants.SORT is set to the matching text.
			switch (position) 
			{
			case 0:
				nsort=0;
				Constants.SORT="ASC";
				updateList(npage,nsort);
				nsort_select=0;
				break;
	
			case 1:
				
				nsort=1;
				Constants.SORT="DESC";
				updateList(npage,nsort);
				nsort_select=1;
				scroll=1;
				updateList(npage,nsort);
				nsort_select=1;
				break;
				
			// Any other position resets the highlight and Constants.SORT without reloading the
			// list.
			default:
				nsort_select=0;
				Constants.SORT="ASC";
				break;
			}
			
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
	}); 
	quotelst.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	{

		@Override 
		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
		{
			// Quote_list holds only what is shown now, so position indexes into the current page.
			String q_name = Quote_list.get(position);
			if(q_name.indexOf("'")!=-1)
			{
				// Doubling single quotes is the SQL string-literal escape, so "it's" is passed to
				// getQuotes as "it''s".
				q_name=q_name.replaceAll("'","''");
			}
			getQuote=helper.getQuotes(q_name,0);
			if(getQuote==null)
			{}
			getQuote.moveToFirst();
			int quoteId;
			// If more than one row matches the title, the last row's id is the one stored.
			do 
			{
				quoteId = getQuote.getInt(0);
			} while (getQuote.moveToNext());
			getQuote.close();
			SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
	        editor.putInt("Qid",quoteId);
	        editor.commit();
			// The clicked row of the whole sorted list, the page offset plus the position on a
			// page, is recorded in Constants.LIST before Single_Quote is started.
			Constants.LIST=npage==limit_offset?position:npage+position;
			// For example, offset 40 with row 5 clicked records 45 in Constants.LIST, while in the
			// full list the row index 5 itself is recorded; extra value 3 marks this screen as the
			// caller, where the notification passes 2.
			intent = new Intent(activityContext, Single_Quote.class);
			intent.putExtra(getPackageName()+".quote_day", 3);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	});
	
	}
	
	
	
	/**
	 * Clears Quote_list and refills it from the database: the page starting at offset n when npage
	 * is not the limit_offset sentinel, every quote otherwise, ascending when sort is 0 and
	 * descending for any other value. The branch is chosen by the npage field rather than the n
	 * argument, so callers pass npage. Each title is also appended to paged_list. Calling
	 * setAdapter after the refill also picks up an adapter the layout toggle has just replaced.
	 */
	public void updateList(int n,int sort)
	{
		if(!adapter.isEmpty()){}
		if(!Quote_list.isEmpty()){Quote_list.clear();}
		 
		if(npage!=limit_offset)
		{
			String s = null;
			if(sort==0){s="ASC";}
			else{s="DESC";}
			getQuote=helper.getSortedQuotes(s,n);
			if(getQuote!=null)
			{
				getQuote.moveToFirst();
				do {
					Quotename = getQuote.getString(1).toString();
					Quote_list.add(Quotename);
					paged_list.add(Quotename);
				} while (getQuote.moveToNext());
			}
			getQuote.close();
			adapter.notifyDataSetChanged();
			quotelst.setAdapter(adapter);
		}
		else 
		{
			String s = null;
			if(sort==0){s="ASC";}
			else{s="DESC";}
			getQuote=helper.getSortedQuotes(s);
			if(getQuote!=null)
			{
				getQuote.moveToFirst();
				do {
					Quotename = getQuote.getString(1).toString();
					Quote_list.add(Quotename);
					paged_list.add(Quotename);
				} while (getQuote.moveToNext());
			}
			getQuote.close();
			adapter.notifyDataSetChanged();
			quotelst.setAdapter(adapter);
		}
					
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
 	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// helper stays open from onCreate so click lookups and updateList can query it, and is
		// closed only here.
		helper.close();
	}
	
	@Override
	protected void onResume()
	{
		// setChecked(false) fires the toggle listener only when the toggle was on, reloading the
		// current page; a compact adapter over the same list is then bound either way.
		list_full.setChecked(false);
		adapter = new MyIndexerAdapter(getApplicationContext(), R.layout.search_listvw_item, R.id.search, Quote_list); 
		quotelst.setAdapter(adapter); 
		super.onResume();
	}
	
	/**
	 * Spinner adapter for sort options that shows the closed view centred in brown and, in the
	 * dropdown, marks the row at nsort_select white on blue.
	 */
	class CustomSpinnerAdapterSort extends ArrayAdapter<String>
	{
		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) 
		{
		    TextView v = (TextView) super.getView(position, convertView, parent);
		    v.setTextColor(getResources().getColor(R.color.default_brown_color));
		    v.setGravity(Gravity.CENTER);
		    return v;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) 
		{
			// Dropdown rows come from ArrayAdapter.getView with the spinner_textview layout passed
			// to the constructor, which is why txtview_spinner can be found in them.
			View v = super.getView(position, convertView, parent);
		    TextView tv = (TextView) v.findViewById(R.id.txtview_spinner);
		    tv.setPadding(10,10, 0, 10);
		    tv.setTextSize(20);
		    tv.setTextColor(getResources().getColor(R.color.default_brown_color));
		    
		    if (nsort_select==position) 
		    {
		    	tv.setTextColor(getResources().getColor(R.color.default_white_color));
		    	tv.setBackgroundResource( R.color.default_blue_color);
			}
		    else {
		    	tv.setTextColor(getResources().getColor(R.color.default_brown_color));
		    	tv.setBackgroundResource(R.color.default_white_color);
			}
		    return v;
		}
		
		public CustomSpinnerAdapterSort(Context context, int resource,
				int textViewResourceId, String[] objects)
		{
			super(context, resource, textViewResourceId, objects);
		}
		
	}
	/**
	 * Same styling as the sort adapter, but the highlighted dropdown row follows npage_select.
	 */
	class CustomSpinnerAdapter extends ArrayAdapter<String>
	{

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) 
		{
		    TextView v = (TextView) super.getView(position, convertView, parent);
		    v.setTextColor(getResources().getColor(R.color.default_brown_color));
		    v.setGravity(Gravity.CENTER);
		    return v;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) 
		{
			View v = super.getView(position, convertView, parent);
		    TextView tv = (TextView) v.findViewById(R.id.txtview_spinner);
		    tv.setPadding(10,10, 0, 10);
		    tv.setTextSize(20);
		    tv.setTextColor(getResources().getColor(R.color.default_brown_color));
		    
		    if (npage_select==position) 
		    {
		    	tv.setTextColor(getResources().getColor(R.color.default_white_color));
		    	tv.setBackgroundResource( R.color.default_blue_color);
			}
		    else {
		    	tv.setTextColor(getResources().getColor(R.color.default_brown_color));
		    	tv.setBackgroundResource(R.color.default_white_color);
			}
		    return v;
		}
		
		public CustomSpinnerAdapter(Context context, int resource,
				int textViewResourceId, String[] objects)
		{
			super(context, resource, textViewResourceId, objects);
		}
		
	}
}
