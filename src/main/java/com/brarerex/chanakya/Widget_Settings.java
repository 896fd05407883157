/*
 * Lets the user choose the quote widget's font style, text color and text size, saving each choice
 * to the shared MyBaseClass.preferences_base store as soon as it changes. onCreate reads the three
 * stored values to preselect the spinners, the color preview and the seek bar, then wires
 * listeners that commit changes under the Widget_Font_Style, Widget_Font_Color and
 * Widget_Font_Size keys. The reset dialog writes default values for all three keys in one commit.
 * Save starts a background thread that passes the ids of the placed WidgetQuoteOfDay widgets to
 * its onUpdate, and closes the screen. Both adapters read the static selection indexes to
 * highlight the current choice in their drop-down lists.
 */
package com.brarerex.chanakya;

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

public class Widget_Settings extends BaseActivity  {
	TextView tv_font_progress, reset, tcolor, tstyle, tsize, pt, tv_color,demo;
	SharedPreferences.Editor  editor_qd_style, editor_qd_color,editor_qd_size, editor_reset;
	Spinner fontcolor, fontface;
	LinearLayout l1;
	ListView lv;
	Button save;
	updateThread ut;
	SeekBar seekbar;
	String  set_color,style_name;
	int fcolor,from;
	String[] Font_Files, Color_Strings,fontStyleNames,fontColorNames;
	Intent intent;
	/**
	 * Index of the current style and color, shared with the adapters so their drop-down rows can
	 * highlight it; set by the preload loops, the item listeners and reset.
	 */
	static int fontface_select = 0, fontcolor_select = 0;
	static String id;
	int progressValue,set_size;
	String set_style;
	Long l;
	static String[] lst_date_time = new String[1];
	static int time_format = 0;
	Context me;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_settings);
		
		me = this;
		reset = (TextView) findViewById(R.id.reset_widget);
		tv_font_progress = (TextView) findViewById(R.id.txtvw_f_size);
		pt = (TextView) findViewById(R.id.txtvw_pt);
		demo = (TextView)findViewById(R.id.txtvw_color);
		tcolor = (TextView) findViewById(R.id.Txtvw_FontColor);
		tsize = (TextView) findViewById(R.id.Txtvw_FontSize);
		tstyle = (TextView) findViewById(R.id.Txtvw_Fontstyle);
		fontface = (Spinner) findViewById(R.id.spinner1);
		fontcolor = (Spinner) findViewById(R.id.spinner2);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		save = (Button) findViewById(R.id.btn_save);
		
		// A value of 1 keeps the process alive after saving; any other value, including the
		// default 0, makes updateThread call System.exit.
		from = getIntent().getIntExtra("from_settings", 0);

		fontface.setBackgroundResource(R.drawable.spinner);
		fontcolor.setBackgroundResource(R.drawable.spinner);

		fontStyleNames = getResources().getStringArray(R.array.font_style);

		fontColorNames = getResources().getStringArray(R.array.font_color);
		
		// Parallel to fontStyleNames and fontColorNames: the same index is the same entry, so
		// listeners store the item value while the spinners show the name.
		Font_Files = getResources().getStringArray(R.array.font_style_item);
		Color_Strings = getResources().getStringArray(R.array.font_color_item);

		CustomStyleAdapter styleAdapter = new CustomStyleAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner, fontStyleNames);
		styleAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontface.setAdapter(styleAdapter);
		CustomColorAdapter colorAdapter = new CustomColorAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner, fontColorNames);
		colorAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontcolor.setAdapter(colorAdapter);

		id = getIntent().getStringExtra("settings");

		setTypeface(tcolor);
		setTypeface(tsize);
		setTypeface(tstyle);
		setTypeface(pt);
		setTypeface(reset);
		setTypeface(tv_font_progress);
		
		ut = new updateThread();
		// All three keys must already hold values here: parseColor and the equals calls below run
		// on the stored strings directly.
		set_color = MyBaseClass.preferences_base.getString("Widget_Font_Color",null);
		set_style = MyBaseClass.preferences_base.getString("Widget_Font_Style",null);
		set_size  = MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);

		demo.setBackgroundColor((Color.parseColor(set_color)));

		// There is no break, so the last matching index wins; if nothing matches, the spinner
		// stays at its first item while fontface_select keeps its earlier static value.
		for (int i = 0; i < Font_Files.length; i++) {
			if (set_style.equals(Font_Files[i])) {
				fontface.setSelection(i);
				fontface_select = i;
			}
		}
		
		for (int i = 0; i < Color_Strings.length; i++) {
			if (set_color.equals(Color_Strings[i])) {
				fontcolor.setSelection(i);
				fontcolor_select = i;
			}
		}
		
		// The seek bar is offset by 10, so a stored size of 18 becomes progress 8; the listener
		// adds the 10 back.
		seekbar.setProgress(set_size - 10);
		tv_font_progress.setText(""+set_size);

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A Thread can be started only once, so a second quick tap starts nothing.
				if (ut.getState() == Thread.State.NEW)
				ut.start();
				// finish does not wait for the thread; it keeps running with this activity as its
				// Context.
				Widget_Settings.this.finish();
			}
		});
		
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(me);
				builder.setMessage("क्या आप डिफॉल्ट सेटिंग्स को रिसेट करना चाहते हैं?")
						.setCancelable(true)
						.setPositiveButton("हां",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										 // Strip the unit suffix from the dimension string
										 int length = getResources().getString(R.dimen.single_quote_size).length();
										 int beginIndex = length - 4;
										 String string = getResources().getString(R.dimen.single_quote_size).substring(0, beginIndex);
										 int dsize = Integer.parseInt(string);
										 
										 fontcolor.setSelection(0);
										 fontface.setSelection(0);
										 
										 fontface_select = 0;
										 fontcolor_select = 0;
										 
										 demo.setBackgroundColor(getResources().getColor(R.color.default_brown_color));
										 // Moving the bar in code also fires onProgressChanged,
										 // which sets the label again.
										 seekbar.setProgress(dsize - 10);
										 tv_font_progress.setText("" +dsize);
										 
										 // The three defaults go out in one commit; the widgets
										 // are only refreshed later, when save is pressed.
										 editor_reset = MyBaseClass.preferences_base.edit();
										 editor_reset.putString("Widget_Font_Style", String.valueOf(getString(R.string.default_reset_typeface)));
										 editor_reset.putString("Widget_Font_Color", String.valueOf(getString(R.string.default_reset_color)));
										 editor_reset.putInt("Widget_Font_Size", dsize);
										 editor_reset.commit();
									}
								})
						.setNegativeButton("नहीं",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		fontface.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Each pick is committed at once, so it persists even if the user leaves without
				// pressing save.
				editor_qd_style = MyBaseClass.preferences_base.edit();
				editor_qd_style.putString("Widget_Font_Style", Font_Files[pos]);
				fontface_select = pos;
				style_name = fontStyleNames[pos];
				editor_qd_style.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing
			}
		});

		fontcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				editor_qd_color = MyBaseClass.preferences_base.edit();
				editor_qd_color.putString("Widget_Font_Color", Color_Strings[pos]);
				// parseColor throws IllegalArgumentException if the array entry is not a color
				// string it accepts.
				demo.setBackgroundColor(Color.parseColor(Color_Strings[pos]));
				fontcolor_select = pos;
				editor_qd_color.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing
			}
		});
		
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only the label changes while dragging; the size is written in
				// onStopTrackingTouch, so dragging does not commit on every step.
				progressValue = seekBar.getProgress();
				progressValue = progressValue + 10;
				tv_font_progress.setText(""+progressValue);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress 0 maps to size 10, so the selectable range runs from 10 to the bar's
				// maximum plus 10.
				progressValue = seekBar.getProgress() + 10;
				tv_font_progress.setText(""+progressValue);
				editor_qd_size = MyBaseClass.preferences_base.edit();
				editor_qd_size.putInt("Widget_Font_Size", progressValue);
				editor_qd_size.commit();
			}
		});
	}

	/**
	 * Runs the widget refresh off the UI thread after save.
	 */
	public class updateThread extends Thread {
		public void run() {
			updateAllWidgets(Widget_Settings.this);
			// Ends the whole process after the refresh unless the screen was opened with
			// from_settings set to 1.
			if(from != 1)	System.exit(0);
		}
	}
	
	private void updateAllWidgets(Context ctx) {
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctx);
		ComponentName widget = new ComponentName(ctx,WidgetQuoteOfDay.class);
		int[] appWidgetIds = widgetManager.getAppWidgetIds(widget);
		
		// With no placed widgets the provider is not called at all.
		if (appWidgetIds.length > 0) {
			// A fresh provider instance is called directly with the current ids instead of through
			// an update broadcast.
			new WidgetQuoteOfDay().onUpdate(ctx, widgetManager,appWidgetIds);
		}
	}

	/**
	 * Renders each font style name in its own typeface, both in the closed spinner and in the
	 * drop-down list.
	 */
	class CustomStyleAdapter extends ArrayAdapter<String> {
		Typeface font;
		int flag = 0;
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// Drop-down rows come from super.getView, so they use the constructor's
			// spinner_textview layout and are found by the txtview_spinner id.
			View row = super.getView(position, convertView, parent);

			// The typeface is loaded from the asset path at the same index as the row, on every
			// call.
			font = Typeface.createFromAsset(getAssets(),Font_Files[position]);
			TextView textview = (TextView) row.findViewById(R.id.txtview_spinner);
			textview.setPadding(10, 10, 0, 10);
			textview.setTypeface(font);
			textview.setTextSize(20);
			
			// The current choice shows white on blue; every other row is brown on white.
			if(fontface_select == position)
			{
				textview.setTextColor(getResources().getColor(R.color.default_white_color));
				textview.setBackgroundResource(R.color.default_blue_color);
			}
			else
			{
				textview.setTextColor(getResources().getColor(R.color.default_brown_color));
				textview.setBackgroundResource(R.color.default_white_color);
			}
			return row;
		}

		public String getItem(int position) {

			return super.getItem(position);

		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			// The cast needs the root of spinner_textview to be a TextView, or it throws
			// ClassCastException.
			TextView row = (TextView) super.getView(position, convertView, parent);

			font = Typeface.createFromAsset(getAssets(),Font_Files[position]);
			row.setTypeface(font);
			row.setGravity(Gravity.CENTER);
			return row;
		}

		public CustomStyleAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}
	}

	/**
	 * Shows each color name in its own color, all rows in one typeface taken from preferences.
	 */
	class CustomColorAdapter extends ArrayAdapter<String> {
		Typeface font;
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View row = super.getView(position, convertView, parent);

			// The font comes from the default_quote_typeface key, so it is the same for every
			// color row.
			String sel_fname = MyBaseClass.preferences_base.getString("default_quote_typeface", null);

			font = Typeface.createFromAsset(getAssets(),sel_fname);
			TextView textview = (TextView) row.findViewById(R.id.txtview_spinner);
			textview.setPadding(10, 10, 0, 10);
			textview.setTypeface(font);
			textview.setTextSize(20);

			// The selected color is shown white on blue; other rows use their own color as text.
			if(fontcolor_select == position)
			{
				textview.setTextColor(getResources().getColor(R.color.default_white_color));
				textview.setBackgroundResource(R.color.default_blue_color);
			}
			else
			{
				textview.setTextColor(Color.parseColor(Color_Strings[position]));
				textview.setBackgroundResource(R.color.default_white_color);
			}

			return row;
		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView row = (TextView) super.getView(position, convertView, parent);

			String sel_fname = MyBaseClass.preferences_base.getString("default_quote_typeface", null);
			
			font = Typeface.createFromAsset(getAssets(),sel_fname);

			row.setTypeface(font);
			// The closed spinner always shows the chosen name in the color it names.
			row.setTextColor(Color.parseColor(Color_Strings[position]));
			row.setGravity(Gravity.CENTER);

			return row;
		}

		public CustomColorAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}
	}

}
