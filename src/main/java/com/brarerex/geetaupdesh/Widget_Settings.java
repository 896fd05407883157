/*
 * Lets the user choose the font face, text color and text size for the home-screen quote widget.
 * It reads the current choices from MyBaseClass.preferences_base and writes each change back to
 * the same keys as soon as a spinner or the seek bar settles. Two inner adapters draw each spinner
 * row in its own typeface or color and highlight the row whose index is held in the static
 * fontface_select or fontcolor_select. A reset dialog restores the defaults. The save button runs
 * updateThread, which calls onUpdate on every placed WidgetQuoteOfDay and, unless the screen was
 * opened from settings, ends the process.
 */
package com.brarerex.geetaupdesh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class Widget_Settings extends BaseActivity{
	
	static String id;
	TextView tcolor,tsize,tstyle,reset,pt,tv_font_progress;
	Intent intent;
	Spinner fontface,fontcolor;
	SeekBar seekbar;
	TextView demo;
	String[] style_names,Font_Files,Color_Strings,color_names;
	Context me;
	String set_color; 
	String set_style;
	int set_size;
	/**
	 * Static so that the adapters' drop-down rendering, which runs each time a list opens, sees
	 * the last chosen index; the row at this index is drawn white on blue.
	 */
	static int fontcolor_select=0,fontface_select=0;
	String style_name;
	static String[] lst_date_time = new String[1];
	/**
	 * Seek bar progress plus 10, which is the size shown to the user and stored.
	 */
	int progress_value;
	static int time_format=0;
	SharedPreferences.Editor editor_reset;
	Button save;
	SharedPreferences.Editor editor_qd_size, editor_qd_style, editor_qd_color;
	/**
	 * Value of the from_settings extra, 0 when absent; only the value 1 keeps the process alive
	 * after the widget refresh.
	 */
	int from;
	ListView lv;
	Long l;
	LinearLayout l1;
	/**
	 * Created once per activity, so it can be started at most once.
	 */
	updateThread ut;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_settings);
		me=this;
		reset=(TextView) findViewById(R.id.reset_widget);
		
		tv_font_progress=(TextView) findViewById(R.id.txtvw_f_size);
		pt=(TextView) findViewById(R.id.txtvw_pt);
		demo=(TextView) findViewById(R.id.txtvw_color);
		tcolor=(TextView) findViewById(R.id.Txtvw_FontColor);		
		tsize=(TextView) findViewById(R.id.Txtvw_FontSize);		
		tstyle=(TextView) findViewById(R.id.Txtvw_Fontstyle);
		fontface=(Spinner) findViewById(R.id.spinner1);
		fontcolor=(Spinner) findViewById(R.id.spinner2);
		seekbar=(SeekBar) findViewById(R.id.seekBar1);
		save=(Button) findViewById(R.id.btn_save);
		
		from=getIntent().getIntExtra("from_settings", 0);
		
		fontface.setBackgroundResource(R.drawable.spinner);
		fontcolor.setBackgroundResource(R.drawable.spinner);
		
		// style_names and Font_Files are parallel arrays: spinner position i shows style_names[i]
		// and stores Font_Files[i]. color_names and Color_Strings pair the same way, so each pair
		// must have the same length.
		style_names=getResources().getStringArray(R.array.font_style);
		color_names=getResources().getStringArray(R.array.font_color);
		Font_Files=getResources().getStringArray(R.array.font_style_item);
		Color_Strings=getResources().getStringArray(R.array.font_color_item);
		
		CustomStyleAdapter	 ca = new CustomStyleAdapter(this, R.layout.spinner_textview, R.id.txtview_spinner,style_names);
		ca.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontface.setAdapter(ca);
		
		CustomColorAdapter cad = new CustomColorAdapter(this, R.layout.spinner_textview, R.id.txtview_spinner,color_names);
		cad.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontcolor.setAdapter(cad);
		id=getIntent().getStringExtra("settings");
		setTypeface(tcolor);
		setTypeface(tsize);
		setTypeface(tstyle);
		setTypeface(pt);
		setTypeface(reset);
		setTypeface(tv_font_progress);
		ut=new updateThread();
		
		// These keys must already hold values, because the color and style are read with a null
		// default and then used directly below.
		set_color=MyBaseClass.preferences_base.getString("Widget_Font_Color", null);
		set_style=MyBaseClass.preferences_base.getString("Widget_Font_Style", null);
		set_size=MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);
		
		demo.setBackgroundColor(Color.parseColor(set_color));
		// A linear search maps the stored asset name back to a spinner index; if nothing matches,
		// the spinner stays at position 0 and fontface_select keeps its earlier static value.
		for(int i=0;i<Font_Files.length;i++){
			if(set_style.equals(Font_Files[i])){
				fontface.setSelection(i);
				fontface_select= i;
			}
		}
		for(int j=0;j<Color_Strings.length;j++){
			if(set_color.equals(Color_Strings[j])){
				fontcolor.setSelection(j);
				fontcolor_select= j;
			}
		}
		
		// the seek bar starts at size 10
		seekbar.setProgress(set_size-10);
		// The label shows the real size, not the progress: a stored 18 puts the thumb at 8 and the
		// label at 18.
		tv_font_progress.setText(""+set_size);
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listeners below have already committed every choice, so saving only
				// refreshes the placed widgets. A Thread can be started once, so a second quick tap
				// before finish() takes effect starts nothing.
				if (ut.getState() == Thread.State.NEW)
				ut.start();
				finish();
				
			
			}
		});
		reset.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				
				// The dialog uses the activity held in me, because inside this listener 'this' is
				// the listener object.
				AlertDialog.Builder builder = new AlertDialog.Builder(me);
				builder.setMessage("क्या आप डिफॉल्ट सेटिंग्स को रिसेट करना चाहते हैं?")
					   .setCancelable(true)
					   .setPositiveButton("हां",new DialogInterface.OnClickListener() {
						   public void onClick(DialogInterface dialog, int id) {
								// the dimension string ends in a four-character unit suffix, which is cut off
								String str=getResources().getString(R.dimen.single_quote_size);
								int i=str.length();
								// The digits left after the suffix must form a plain integer, or
								// parseInt throws.
								int qsize=Integer.parseInt(getResources().getString(R.dimen.single_quote_size).substring(0,i-4));
								// Moving the spinners to position 0 can fire their listeners,
								// which write Font_Files[0] and Color_Strings[0] to the same keys,
								// so those entries agree with the stored values only when they
								// equal the default string resources written below.
								fontcolor.setSelection(0);
								fontface.setSelection(0);
								fontface_select= 0;
								fontcolor_select= 0;
								demo.setBackgroundColor(getResources().getColor(R.color.default_brown_color));
								seekbar.setProgress(qsize-10);
								// setProgress calls onProgressChanged only when the value changes,
								// so the label is set here explicitly as well.
								tv_font_progress.setText(""+qsize);
								// The size is written here directly because setProgress from code
								// never triggers onStopTrackingTouch, the only place the seek bar
								// itself persists a size.
								editor_reset=MyBaseClass.preferences_base.edit();
								editor_reset.putString("Widget_Font_Style",String.valueOf(getString(R.string.default_reset_typeface))); 
								editor_reset.putString("Widget_Font_Color",String.valueOf(getString(R.string.default_reset_color)));										
								editor_reset.putInt("Widget_Font_Size", qsize);	
								
								editor_reset.commit();	 
									}
				   								
				   			});
				   
				builder.setNegativeButton("नहीं", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
					}

					});
				
					AlertDialog alert = builder.create();
				
					alert.show();
			}

			});
		fontface.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				editor_qd_style = MyBaseClass.preferences_base.edit();					
				editor_qd_style.putString("Widget_Font_Style",Font_Files[position]);
				// The next time the drop-down opens, this row is drawn as the highlighted one.
				fontface_select= position;
				style_name=style_names[position];
				editor_qd_style.commit();
				
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		fontcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				editor_qd_color = MyBaseClass.preferences_base.edit();					
				editor_qd_color.putString("Widget_Font_Color",Color_Strings[position]);
				// The preview swatch follows the choice at once, before any widget is refreshed.
				demo.setBackgroundColor(Color.parseColor(Color_Strings[position]));
				fontcolor_select= position;
				editor_qd_color.commit();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Only a finished drag is stored; onProgressChanged below updates just the
					// label. Example: a progress of 12 is saved as size 22.
					progress_value=seekBar.getProgress()+10;
					tv_font_progress.setText(""+progress_value);
					editor_qd_size=MyBaseClass.preferences_base.edit();
					editor_qd_size.putInt("Widget_Font_Size",progress_value);				
					editor_qd_size.commit();
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
                progress_value=seekBar.getProgress();
                progress_value+=10;
				tv_font_progress.setText(""+progress_value);
					
				}
			});
		

	}
	
	/**
	 * Runs the widget refresh off the UI thread and then, when from is not 1, ends the process
	 * with System.exit.
	 */
	public class updateThread extends Thread{
		@Override
		public void run(){
			
			updateAllWidgets(Widget_Settings.this);
			if(from!=1){
				System.exit(0);
			}
		}
	}
	
	/**
	 * Looks up every widget id registered for WidgetQuoteOfDay and, if there is at least one,
	 * calls the provider's onUpdate directly with all of them; when no widget is placed it does
	 * nothing.
	 */
	private void updateAllWidgets(Context context) {
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	    ComponentName widgetProvider = new ComponentName(context, WidgetQuoteOfDay.class);
	    int[] allWidgetIds = appWidgetManager.getAppWidgetIds(widgetProvider);

	    if(allWidgetIds.length > 0) {
	        // Create an instance of the Widget and call its onUpdate().
	        WidgetQuoteOfDay w = new WidgetQuoteOfDay();
	        w.onUpdate(context, appWidgetManager, allWidgetIds);
	    }
	}
	
	/**
	 * Spinner adapter that draws each style name in the typeface it stands for, loaded from the
	 * asset path at the same index in Font_Files.
	 */
	class CustomStyleAdapter extends ArrayAdapter<String> {

		Typeface font;
		int flag=0;
		public CustomStyleAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}
		
		@Override
		public View getDropDownView(int position, View convertView,	ViewGroup parent) {
		
			
			 // super.getView inflates the spinner_textview layout, which contains txtview_spinner,
			 // so the simple_spinner_item drop-down resource set in onCreate is not used for these
			 // rows.
			 View Ddown =super.getView(position, convertView, parent);
			 
			 // A new Typeface is loaded from assets each time a row is bound; the font field only
			 // keeps the latest one.
			 font = Typeface.createFromAsset(getAssets(), Font_Files[position]);
			  TextView tv2 = (TextView) Ddown.findViewById(R.id.txtview_spinner);
			   tv2.setPadding(10,10,0,10);
			  tv2.setTypeface(font);
			  tv2.setTextSize(20);
			  
			  // The row at the current choice is drawn white on blue and every other row brown on
			  // white.
			  if(fontface_select==position){
				  tv2.setTextColor(getResources().getColor(R.color.default_white_color));
				  tv2.setBackgroundResource(R.color.default_blue_color);
		   	}else{
		   		tv2.setTextColor(getResources().getColor(R.color.default_brown_color));
		   		tv2.setBackgroundResource(R.color.default_white_color);
		   	}

			return Ddown;
		
		}
		
		@Override
		public String getItem(int position) {
		
			return super.getItem(position);
		
		}
		@SuppressLint("ResourceAsColor")
		@Override

		public TextView getView(int position, View convertView, ViewGroup parent) {

			TextView tv = (TextView) super.getView(position, convertView, parent);
			
			 font = Typeface.createFromAsset(getAssets(),Font_Files[position]);
			  tv.setTypeface(font);
			  tv.setGravity(Gravity.CENTER);
			 
		return tv;
	}

}
	
	
	
	/**
	 * Spinner adapter for colors: every row uses the typeface stored under default_quote_typeface,
	 * and each row except the highlighted current choice is tinted with its own color from
	 * Color_Strings.
	 */
	class CustomColorAdapter extends ArrayAdapter<String> {

		Typeface font;
		public CustomColorAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}
		
		@Override
		public View getDropDownView(int position, View convertView,	ViewGroup parent) {
		
			
			 View Ddown =super.getView(position, convertView, parent);
			 // The default_quote_typeface key must hold an asset path; it is read again for every
			 // row that is bound.
			 String font_name = MyBaseClass.preferences_base.getString("default_quote_typeface",null);
			 font = Typeface.createFromAsset(getAssets(),font_name);
			 TextView tv2 = (TextView) Ddown.findViewById(R.id.txtview_spinner);
			    tv2.setPadding(10,10,0,10);
			    tv2.setTypeface(font);
			    tv2.setTextSize(20);
			  
			    if(fontcolor_select==position){
					  tv2.setTextColor(getResources().getColor(R.color.default_white_color));
					  tv2.setBackgroundResource(R.color.default_blue_color);
			   	}else{
			   		tv2.setTextColor(Color.parseColor(Color_Strings[position]));
			   		tv2.setBackgroundResource(R.color.default_white_color);
			   	}

			return Ddown;
		
		}
		
		@Override

		public TextView getView(int position, View convertView, ViewGroup parent) {

			TextView tv = (TextView) super.getView(position, convertView, parent);
			
			 
			 String font_name = MyBaseClass.preferences_base.getString("default_quote_typeface",null);
			font = Typeface.createFromAsset(getAssets(),font_name);
			tv.setTypeface(font);
			// In the closed spinner, the selected color name is shown in that color.
			tv.setTextColor(Color.parseColor(Color_Strings[position]));
			  tv.setGravity(Gravity.CENTER);
			
		 
			 
		return tv;
	}

}
	
}
