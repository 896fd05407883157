/*
 * Lets the user choose the home-screen quote widget's font file, text color and font size, and
 * saves each choice to the shared preferences held by MyBaseClass as soon as it is made. onCreate
 * reads the stored values into the two spinners, the seek bar and a color swatch, then attaches
 * listeners that write the "Widget_Font_Style", "Widget_Font_Color" and "Widget_Font_Size" keys.
 * The two adapters draw the spinner rows, each in its own font or color, and read the static
 * selection indexes to highlight the current row. Saving runs updateThread, which redraws every
 * WidgetQuoteOfDay instance through updateAllWidgets.
 */
package com.brarerex.jokes;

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

public class Widget_Settings extends BaseActivity {

	Spinner fontface, fontcolor;
	SharedPreferences.Editor editor_qd_color, editor_qd_style, editor_qd_size,
			editor_reset;

	int fcolor, from;
	String[] fontStyleNames, fontColorNames, Font_Files, Color_Strings;

	static String id;
	/**
	 * Static so the adapter classes can read the current spinner positions when drawing drop-down
	 * rows; every path that changes a selection updates them first.
	 */
	static int fontcolor_select = 0, fontface_select = 0;
	Context context;
	int progressValue, set_size;
	Button save;
	String set_color, set_style, style_name;
	Long timestamp;
	static String[] lst_date_time = new String[1];
	static int time_format = 0;
	SeekBar seekbar;
	TextView tv_color, tsize, tcolor, tstyle, demo, tv_font_progress,
			pointLabel, reset;
	updateThread updater;
	Intent intent;
	LinearLayout rootLayout;
	ListView listView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_settings);
		context = this;
		reset = (TextView) findViewById(R.id.reset_widget);
		tv_font_progress = (TextView) findViewById(R.id.txtvw_f_size);
		pointLabel = (TextView) findViewById(R.id.txtvw_pt);
		demo = (TextView) findViewById(R.id.txtvw_color);
		tcolor = (TextView) findViewById(R.id.Txtvw_FontColor);
		tsize = (TextView) findViewById(R.id.Txtvw_FontSize);
		tstyle = (TextView) findViewById(R.id.Txtvw_Fontstyle);

		fontface = (Spinner) findViewById(R.id.spinner1);
		fontcolor = (Spinner) findViewById(R.id.spinner2);

		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		save = (Button) findViewById(R.id.btn_save);
		// A value of 1 stops updateThread from ending the process after the widget refresh; a
		// missing extra gives 0.
		from = getIntent().getIntExtra("from_settings", 0);
		fontface.setBackgroundResource(R.drawable.spinner);
		fontcolor.setBackgroundResource(R.drawable.spinner);

		fontStyleNames = getResources().getStringArray(R.array.font_style);
		fontColorNames = getResources().getStringArray(R.array.font_color);
		Font_Files = getResources().getStringArray(R.array.font_style_item);
		Color_Strings = getResources().getStringArray(R.array.font_color_item);
		CustomStyleAdapter adapter = new CustomStyleAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner,
				fontStyleNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontface.setAdapter(adapter);
		CustomColorAdapter adapter_color = new CustomColorAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner,
				fontColorNames);
		adapter_color
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontcolor.setAdapter(adapter_color);

		id = getIntent().getStringExtra("settings");
		
		setTypeface(tcolor);
		setTypeface(tsize);
		setTypeface(tstyle);
		setTypeface(pointLabel);
		setTypeface(reset);
		setTypeface(tv_font_progress);

		updater = new updateThread();

		// The color and style are read with a null default and used at once by parseColor and
		// equals, so these keys must already hold values when this screen opens.
		set_color = MyBaseClass.preferences_base.getString("Widget_Font_Color",
				null);
		set_style = MyBaseClass.preferences_base.getString("Widget_Font_Style",
				null);
		set_size = MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);
		demo.setBackgroundColor(Color.parseColor(set_color));

		// Matching by file name turns the stored style back into a spinner position; if no entry
		// matches, the spinner keeps its default position and fontface_select keeps its previous
		// static value.
		for (int i = 0; i < Font_Files.length; i++) {
			if (set_style.equals(Font_Files[i])) {
				fontface.setSelection(i);
				fontface_select = i;
			}

		}

		for (int j = 0; j < Color_Strings.length; j++) {
			if (set_color.equals(Color_Strings[j])) {
				fontcolor.setSelection(j);
				fontcolor_select = j;
			}
		}

		// The seek bar's progress is the font size minus 10, so a stored size of 18 becomes
		// progress 8; a stored size below 10 gives negative progress.
		seekbar.setProgress(set_size - 10);
		tv_font_progress.setText("" + set_size);

		save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Every choice is already committed by the listeners below, so saving only
				// refreshes the widgets before closing, once however often it is tapped.
				if (updater.getState() == Thread.State.NEW)
				updater.start();
				finish();

			}
		});
		reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Widget_Settings.this.context);
				builder.setMessage(
						"क्या आप डिफॉल्ट सेटिंग्स को रिसेट करना चाहते हैं?")
						.setCancelable(true)
						.setPositiveButton("हां",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										// The dimension resource's text is read twice and its last
										// four characters are cut off, so its text must be an
										// integer followed by exactly four characters for parseInt
										// to succeed.
										String string_size = Widget_Settings.this.getResources().getString(R.dimen.single_quote_size);
										int newstring_size = string_size
												.length();
										String size_toparse = Widget_Settings.this.getResources().getString(R.dimen.single_quote_size);
										String si = size_toparse
												.substring(0,
														newstring_size - 4);
										int font_size = Integer
												.parseInt(si);
										// Each setSelection call triggers the matching spinner
										// listener, which writes that position's value into the
										// preferences as well.
										fontcolor.setSelection(0);
										fontface.setSelection(0);
										fontface_select = 0;
										fontcolor_select = 0;
										demo.setBackgroundColor(Widget_Settings.this
												.getResources().getColor(
														R.color.default_brown_color));
										// Setting progress only updates the label in
										// onProgressChanged, so the reset size is stored by the
										// putInt below and not by the seek bar listener.
										seekbar.setProgress(font_size - 10);
										tv_font_progress.setText(""
												+ font_size);
										editor_reset = MyBaseClass.preferences_base
												.edit();
										editor_reset
												.putString(
														"Widget_Font_Style",
														String.valueOf(Widget_Settings.this
																.getString(R.string.default_reset_typeface)));
										editor_reset
												.putString(
														"Widget_Font_Color",
														String.valueOf(Widget_Settings.this
																.getString(R.string.default_reset_color)));
										editor_reset.putInt(
												"Widget_Font_Size", font_size);
										// commit writes synchronously, so the defaults are stored
										// before the dialog closes.
										editor_reset.commit();
									}
								})
						.setNegativeButton("नहीं",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		// Each pick commits the style immediately, so leaving the screen without pressing save
		// keeps it.
		fontface.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				editor_qd_style = MyBaseClass.preferences_base.edit();
				editor_qd_style
						.putString("Widget_Font_Style", Font_Files[position]);
				fontface_select = position;
				style_name = fontStyleNames[position];
				editor_qd_style.commit();

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Besides saving the color string, the swatch is recolored at once so the user sees the
		// choice before the widgets are refreshed.
		fontcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				editor_qd_color = MyBaseClass.preferences_base.edit();
				editor_qd_color.putString("Widget_Font_Color",
						Color_Strings[position]);
				demo.setBackgroundColor(Color.parseColor(Color_Strings[position]));
				fontcolor_select = position;
				editor_qd_color.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// the seek bar starts at a font size of 10
				progressValue = seekBar.getProgress();
				progressValue += 10;
				tv_font_progress.setText("" + progressValue);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// The size is saved only when the finger is lifted; dragging changes the label alone,
			// so one drag produces one commit, with progress 8 saved as 18.
			public void onStopTrackingTouch(SeekBar seekBar) {
				progressValue = seekBar.getProgress() + 10;
				tv_font_progress.setText("" + progressValue);
				editor_qd_size = MyBaseClass.preferences_base.edit();
				editor_qd_size.putInt("Widget_Font_Size", progressValue);
				editor_qd_size.commit();
			}
		});
	}

	/**
	 * Renders each font name in the typeface it names, loading the file from assets at the same
	 * index of Font_Files, so the name and file arrays must line up position by position.
	 */
	class CustomStyleAdapter extends ArrayAdapter<String> {
		int flag = 0;

		Typeface font;

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// The drop-down row is built with the closed-spinner layout from the constructor, so
			// it contains the txtview_spinner view looked up below.
			View view = super.getView(position, convertView, parent);

			font = Typeface.createFromAsset(getAssets(), Font_Files[position]);

			TextView label = (TextView) view
					.findViewById(R.id.txtview_spinner);
			label.setPadding(10, 10, 0, 10);

			label.setTypeface(font);
			label.setTextSize(20);

			// The row equal to the saved position is drawn white on blue and the others brown on
			// white, marking the current choice in the open list.
			if (fontface_select == position) {
				label.setTextColor(getResources().getColor(
						R.color.default_white_color));

				label.setBackgroundResource(R.color.default_blue_color);

			} else {
				label.setTextColor(getResources().getColor(
						R.color.default_brown_color));

				label.setBackgroundResource(R.color.default_white_color);

			}
			return view;
		}

		public String getItem(int position) {
			return super.getItem(position);
		}

		public CustomStyleAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		public TextView getView(int position, View convertView,
				ViewGroup parent) {

			TextView view = (TextView) super.getView(position, convertView,
					parent);
			font = Typeface.createFromAsset(getAssets(), Font_Files[position]);

			view.setTypeface(font);
			view.setGravity(Gravity.CENTER);

			return view;
		}

	}

	/**
	 * Shows each color name written in that color, using the typeface stored under
	 * "default_quote_typeface" instead of the widget's own font choice.
	 */
	class CustomColorAdapter extends ArrayAdapter<String> {
		Typeface font;

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View view = super.getView(position, convertView, parent);

			String font_selected = MyBaseClass.preferences_base.getString(
					"default_quote_typeface", null);

			// The typeface path is read from preferences on every row drawn, so a change to that
			// key shows up the next time the list is drawn.
			font = Typeface.createFromAsset(getAssets(), font_selected);

			TextView label = (TextView) view
					.findViewById(R.id.txtview_spinner);
			label.setPadding(10, 10, 0, 10);

			label.setTypeface(font);
			label.setTextSize(20);

			// The selected row is highlighted white on blue, which hides its own color; the other
			// rows show their color text on white.
			if (fontcolor_select == position) {
				label.setTextColor(getResources().getColor(
						R.color.default_white_color));

				label.setBackgroundResource(R.color.default_blue_color);

			} else {
				label.setTextColor(Color.parseColor(Color_Strings[position]));

				label.setBackgroundResource(R.color.default_white_color);

			}
			return view;
		}

		public CustomColorAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		public TextView getView(int position, View convertView,
				ViewGroup parent) {

			TextView view = (TextView) super.getView(position, convertView,
					parent);

			String font_selected = MyBaseClass.preferences_base.getString(
					"default_quote_typeface", null);

			font = Typeface.createFromAsset(getAssets(), font_selected);

			view.setTypeface(font);

			// The closed spinner always shows its text in the chosen color, parsed from
			// Color_Strings at the same index as the name.
			view.setTextColor(Color.parseColor(Color_Strings[position]));

			view.setGravity(Gravity.CENTER);
			return view;
		}

	}

	/**
	 * Runs the widget refresh off the UI thread; because a Thread can start only once, the save
	 * button checks its state before starting it.
	 */
	public class updateThread extends Thread {
		public void run() {
			updateAllWidgets(Widget_Settings.this);
			// Unless the screen was opened with from_settings set to 1, System.exit ends the whole
			// process as soon as the widgets are redrawn.
			if(from!=1)
			System.exit(0);
		}
	}

	/**
	 * Finds the ids of every placed WidgetQuoteOfDay widget and calls onUpdate on a new provider
	 * instance directly, so the widgets pick up the saved font settings without waiting for a
	 * system update broadcast; with no widgets placed, nothing is done.
	 */
	private void updateAllWidgets(Context ctx) {
		AppWidgetManager appWidgetManager = null;
		ComponentName thisWidget;
		int[] allWidgetIds;
		appWidgetManager = AppWidgetManager.getInstance(ctx);
		thisWidget = new ComponentName(ctx, WidgetQuoteOfDay.class);
		allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		if (allWidgetIds.length > 0) {

			new WidgetQuoteOfDay().onUpdate(ctx, appWidgetManager,
					allWidgetIds);

		}
	}
}
