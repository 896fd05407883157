/*
 * Lets the user pick the quote font, color and size, switch text-to-speech and a daily quote
 * notification on or off, and reset the font settings. Font choices go to
 * MyBaseClass.preferences_base under Font_Style, Font_Color and Font_Size as soon as a control
 * changes. TTS, Notification and calendar_value go to the default shared preferences. onCreate
 * loads the saved values into the controls before it attaches any listener, then wires each
 * control to write its own key. Turning notifications on opens a schedule dialog whose one row
 * shows the chosen time. Tapping that row opens the managed time picker from onCreateDialog, and
 * Save schedules a daily broadcast to Notification_Quote.
 */
package com.brarerex.geetaupdesh;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Settings extends BaseActivity {
	/**
	 * Id passed to showDialog from the schedule row and matched in onCreateDialog to build the
	 * time picker.
	 */
	static final int	TIME_DIALOG_ID	= 999;
	AlarmManager		am;
	PendingIntent		pendingIntent;
	/**
	 * Labels of the schedule rows, paired by index with lst_date_time; update_list builds one row
	 * from entry 0.
	 */
	String[]			settings		= { "Set Time" };
	private int			mHour;
	private int			mMinute;
	static String		settingsExtra;
	String[]			fontStyleNames;
	String[]			fontColorNames;
	Spinner				fontface;
	Spinner				fontcolor;
	HashMap	rowMap;
	/**
	 * Index of the chosen color row. It is static, so both adapters' drop-down highlighting and
	 * every Settings instance share it.
	 */
	static int			fontcolor_select	= 0;
	static int			fontface_select		= 0;
	int device_min;
	int device_hour;
	Date now;
	int						fontSize;
	TimePickerDialog		timePickerDialog	= null;
	/**
	 * Row maps backing the schedule list; update_list clears and refills it on each call.
	 */
	List					aList				= new ArrayList();
	SharedPreferences.Editor	editor_qd_color;
	SharedPreferences.Editor	editor_qd_size;
	SharedPreferences.Editor	editor_qd_style;
	SharedPreferences.Editor	editor_reset;
	TextView				bio_title;
	ListView				scheduleList;
	String[]				Font_Files;
	String[]				Color_Strings;
	boolean	use24Hour;
	static String[]		lst_date_time	= new String[1];
	Intent					intent;
	LinearLayout adContainer;
	Context					context;
	Long					savedMillis;
	LinearLayout 	layoutMain;
	TextView			w_settings;
	int						fcolor;
	TextView				tv_color;
	TextView				reset;
	String					set_color;
	String					set_style;
	SeekBar					seekbar;
	TextView				tv_font_progress;
	int						set_size;
	TextView				demo;
	TextView				tcolor;
	TextView				tsize;
	TextView				tstyle;
	TextView				tnotif;
	RadioButton				rdobtn1;
	RadioButton				rdobtn2;
	TextView				tts_text;
	RadioGroup				tts;
	RadioButton				tyes;
	RadioButton				tno;
	RadioGroup				btnyesno;
	String					style_name;
	TextView				pt;
	ArrayList				setting;
	TimePicker				tp;
	AlarmManager	alarmManager;
	static int	time_format	= 0;
	SimpleDateFormat dateFormatter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		context = this;

		bio_title = (TextView) findViewById(R.id.setting_title);
		reset = (TextView) findViewById(R.id.reset_deafault);
		w_settings = (TextView) findViewById(R.id.widget_settings);
		tv_font_progress = (TextView) findViewById(R.id.txtvw_f_size);
		pt = (TextView) findViewById(R.id.txtvw_pt);
		demo = (TextView) findViewById(R.id.txtvw_color);
		tcolor = (TextView) findViewById(R.id.Txtvw_FontColor);
		tsize = (TextView) findViewById(R.id.Txtvw_FontSize);
		tstyle = (TextView) findViewById(R.id.Txtvw_Fontstyle);
		tnotif = (TextView) findViewById(R.id.Txtvw_Notification);
		tts_text = (TextView) findViewById(R.id.tts_text);
		tts = (RadioGroup) findViewById(R.id.radiogrp_tts);
		tyes = (RadioButton) findViewById(R.id.tts_yes);
		tno = (RadioButton) findViewById(R.id.tts_no);
		btnyesno = (RadioGroup) findViewById(R.id.Rdogrp_Notification);
		rdobtn1 = (RadioButton) findViewById(R.id.Rdobtn_Notification_Yes);
		rdobtn2 = (RadioButton) findViewById(R.id.Rdobtn_Notification_No);
		fontface = (Spinner) findViewById(R.id.spinner1);
		fontcolor = (Spinner) findViewById(R.id.spinner2);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);
		// Both radio groups are set here, before their listeners are attached further down, so
		// restoring them neither writes preferences nor opens the schedule dialog.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("TTS",0) == 1) {
			tyes.setSelected(true);
			tyes.setChecked(true);
		}
		else
		{
			tno.setSelected(true);
			tno.setChecked(true);
		}
		
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("Notification",0) == 1) {
			rdobtn1.setSelected(true);
			rdobtn1.setChecked(true);
		}
		else
		{
			rdobtn2.setSelected(true);
			rdobtn2.setChecked(true);
		}


		fontface.setBackgroundResource(R.drawable.spinner);
		fontcolor.setBackgroundResource(R.drawable.spinner);
		fontStyleNames = getResources().getStringArray(R.array.font_style);
		fontColorNames = getResources().getStringArray(R.array.font_color);
		Font_Files = getResources().getStringArray(R.array.font_style_item);
		Color_Strings = getResources().getStringArray(R.array.font_color_item);
		CustomStyleAdapter customstyleadapter = new CustomStyleAdapter(this, R.layout.spinner_textview, R.id.txtview_spinner, fontStyleNames);
		customstyleadapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontface.setAdapter(customstyleadapter);

		CustomColorAdapter customcoloradapter = new CustomColorAdapter(this, R.layout.spinner_textview, R.id.txtview_spinner, fontColorNames);
		customcoloradapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontcolor.setAdapter(customcoloradapter);
		rdobtn1.setSelected(true);
		rdobtn2.setSelected(true);

		settingsExtra = getIntent().getStringExtra("settings");
		setTypeface(bio_title);
		setTypeface(tcolor);
		setTypeface(tsize);
		setTypeface(tstyle);
		setTypeface(tnotif);
		setTypeface(tts_text);
		setTypeface(pt);
		setTypeface(reset);
		setTypeface(w_settings);
		setTypeface(tv_font_progress);
		setTypeface(tyes);
		setTypeface(tno);
		setTypeface(rdobtn1);
		setTypeface(rdobtn2);

		// Font_Color and Font_Style must already be saved, because parseColor and the equals calls
		// below use them directly.
		fcolor = MyBaseClass.preferences_base.getInt("F_Color",0);
		set_color = MyBaseClass.preferences_base.getString("Font_Color",null);
		set_style = MyBaseClass.preferences_base.getString("Font_Style",null);
		set_size = MyBaseClass.preferences_base.getInt("Font_Size",0);


		demo.setBackgroundColor(Color.parseColor(set_color));
		// There is no break, so if a style appears twice the last index wins. With no match, the
		// spinner stays at position 0 and fontface_select keeps its earlier static value.
		for (int i = 0; i < Font_Files.length; i++) {

			if (set_style.equals(Font_Files[i]))
			{
				fontface.setSelection(i);
				fontface_select = i;
			}
		}
		for (int i = 0; i < Color_Strings.length; i++) {

			if (set_color.equals(Color_Strings[i]))
			{
				fontcolor.setSelection(i);
				fontcolor_select = i;
			}
		}

		// Progress 0 stands for size 10, so progress is the size minus 10; a saved size of 18 puts
		// the thumb at 8.
		seekbar.setProgress(set_size - 10);
		tv_font_progress.setText("" + set_size);

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Are you sure want to reset all default settings?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
				String size = Settings.this.getResources().getString(R.dimen.single_quote_size);
				int length = size.length();
				// Strip the unit suffix from the dimension string
				String s = size.substring(0, length - 4);
				// parseInt needs what is left after the suffix to be a whole number. That number
				// resets the seek bar exactly as a saved size would.
				int result = Integer.parseInt(s);
				fontcolor.setSelection(0);
				fontface.setSelection(0);
				fontface_select = 0;
				fontcolor_select = 0;
				demo.setBackgroundColor(getResources().getColor(R.color.default_brown_color));
				seekbar.setProgress(result - 10);
				tv_font_progress.setText("" + result);
				// Only the three font keys are reset; TTS and Notification stay as they are.
				editor_reset = MyBaseClass.preferences_base.edit();
				editor_reset.putString("Font_Style", String.valueOf(getString(R.string.default_reset_typeface)));
				editor_reset.putString("Font_Color", String.valueOf(getString(R.string.default_reset_color)));
				editor_reset.putInt("Font_Size", result);
				editor_reset.commit();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();

			}
		});
		// Opens Widget_Settings with from_settings set to 1 and slides between the two screens.
		w_settings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent in = new Intent(Settings.this, Widget_Settings.class);
				in.putExtra("from_settings", 1);
				startActivity(in);
				Settings.this.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
			}
		});

		fontface.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each pick is committed at once, so the stored Font_Style matches the last
				// selected row. Font_Files needs a file for every name in fontStyleNames, since
				// both are indexed by pos.
				editor_qd_style = MyBaseClass.preferences_base.edit();
				editor_qd_style.putString("Font_Style", Font_Files[pos]);
				fontface_select = pos;
				style_name = fontStyleNames[pos];
				editor_qd_style.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		fontcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				editor_qd_color = MyBaseClass.preferences_base.edit();
				editor_qd_color.putString("Font_Color", Color_Strings[pos]);
				// The demo swatch previews the pick. Every Color_Strings entry must be accepted by
				// Color.parseColor, which throws on an unknown value.
				demo.setBackgroundColor(Color.parseColor(Color_Strings[pos]));
				fontcolor_select = pos;
				editor_qd_color.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnyesno.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Yes opens the schedule dialog, and nothing is saved until its Save button is
				// pressed.
				if (group.getCheckedRadioButtonId() == rdobtn1.getId()) {
					final Dialog dialog = new Dialog(context);
					// Back would leave Yes checked with nothing saved; Save or Cancel must be chosen.
					dialog.setCancelable(false);
					dialog.setContentView(R.layout.setting_schedule);

					dialog.setTitle("Set Schedule");
					scheduleList = (ListView) dialog.findViewById(R.id.lstvw_setting_schedule);

					// The row and the picker start from the device's current time. mHour and
					// mMinute take that time so Save works even if the picker is never opened.
					now = new Date();
					dateFormatter = new SimpleDateFormat ("E, y-M-d 'at' h:m:s a z");
					dateFormatter.format(now);
					device_min = now.getMinutes();

					// use24Hour becomes the is24HourView flag of the picker and stays true whenever
					// time_format is not 24.
					if (time_format != 24) {
						use24Hour = true;
					}
					device_hour = now.getHours();
					mHour = device_hour;
					mMinute = device_min;
					// Hour and minute are joined without padding, so 9:05 shows as 9:5.
					lst_date_time[0] = device_hour + ":" + device_min;


					update_list();

					dialog.show();

					scheduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

							if (pos == 0) {
								// The framework calls onCreateDialog only on the first showDialog
								// for this id. Later taps reuse that picker with the listener and
								// start time it was built with.
								showDialog(TIME_DIALOG_ID);
							}
						}
					});

					// Assigned before the user can tap the row, so onCreateDialog finds it set
					// when it first builds the picker.
					mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							mHour = hourOfDay;
							mMinute = minute;
							lst_date_time[0] = hourOfDay + ":" + minute;
							update_list();
						}
					};

					Button btnyes = (Button) dialog.findViewById(R.id.btn_save);
					Button btnno = (Button) dialog.findViewById(R.id.btn_cancel);

					btnyes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

							Intent intent = new Intent(context, Notification_Quote.class);

							alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

							// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending
							// broadcast to Notification_Quote. The No branch rebuilds the same
							// intent to cancel it.
							pendingIntent = PendingIntent.getBroadcast(context, 0,intent,
									PendingIntent.FLAG_CANCEL_CURRENT);

							// Set the alarm to start at the chosen time
                            Calendar calendar = Calendar.getInstance();
							// mHour and mMinute hold the time shown in the row. A time already
							// past today is moved to tomorrow, so it does not fire at once.
							calendar.set(Calendar.HOUR_OF_DAY, mHour);
							calendar.set(Calendar.MINUTE, mMinute);
                            calendar.set(Calendar.SECOND, 0);
							// At 21:30, a chosen 08:15 is already past and becomes 08:15 tomorrow,
							// while 22:00 stays today.
							if (calendar.before(Calendar.getInstance())) {
								calendar.add(Calendar.DATE, 1);
							}

							SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
							SharedPreferences.Editor editor = preferences.edit();
							// calendar_value keeps the first trigger time in epoch milliseconds,
							// next to Notification = 1.
							editor.putLong("calendar_value",calendar.getTimeInMillis());
							editor.putInt("Notification", 1);
							editor.commit();

							// Start repeating every 24 hours
							alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pendingIntent);
							 // A DAILY_MSG of 0 lets a later switch to No show the removal toast.
							 Constants.DAILY_MSG = "0";

						}
					});

					btnno.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();

							SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("Notification", 0);
							editor.commit();
							 // A DAILY_MSG of 1 marks that Cancel, not the user, is about to
							 // switch the group to No.
							 Constants.DAILY_MSG = "1";
						
							// Checking No fires this listener again and takes the branch below,
							// which cancels any alarm and writes Notification 0. Its DAILY_MSG
							// check keeps the removal toast from showing.
							rdobtn2.setChecked(true);

						}
					});
				} else if (group.getCheckedRadioButtonId() == rdobtn2.getId()) {
					 // Builds an intent that matches the one Save used, so AlarmManager.cancel
					 // finds and removes the daily alarm.
					 Intent intent = new Intent(context, Notification_Quote.class);
					 alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					 pendingIntent = PendingIntent.getBroadcast(context, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
					 alarmManager.cancel(pendingIntent);
					 if(Constants.DAILY_MSG != "1")
					 {
					 Toast.makeText(getApplicationContext(),
								getString(R.string.toast_removenotification),
								Toast.LENGTH_SHORT).show();
					 }

					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("Notification", 0);
					editor.commit();

				}
			}
		});
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the released value is saved, offset by 10 like onProgressChanged.
				fontSize = seekBar.getProgress() + 10;
				tv_font_progress.setText("" + fontSize);
				editor_qd_size = MyBaseClass.preferences_base.edit();
				editor_qd_size.putInt("Font_Size", fontSize);
				editor_qd_size.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// While dragging, only the label changes: progress 8 shows 18, and nothing is
				// saved until onStopTrackingTouch.
				fontSize = seekBar.getProgress();
				fontSize = fontSize + 10;
				tv_font_progress.setText("" + fontSize);
			}
		});


		// TTS is stored as 1 when Yes is checked and 0 otherwise.
		tts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				SharedPreferences.Editor editor = preferences.edit();
				if (group.getCheckedRadioButtonId() == tyes.getId()) {
					editor.putInt("TTS",1);
				}else
				{
					editor.putInt("TTS", 0);
				}
                editor.commit();
			}
		});


	}

	/**
	 * Shows each font name in its own typeface, loaded from assets using the file at the same
	 * index in Font_Files.
	 */
	class CustomStyleAdapter extends ArrayAdapter<String> {

		Typeface font;
		int flag = 0;

		public CustomStyleAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public String getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {

			TextView textview = (TextView) super.getView(position, convertView, parent);
			font = Typeface.createFromAsset(getAssets(),  Font_Files[position]);
			textview.setTypeface(font);
			textview.setGravity(Gravity.CENTER);
			return textview;
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			
			// Each drop-down row is built from the same layout as the closed view, which is why
			// txtview_spinner can be found in it. The current style row is drawn white on blue and
			// the others brown on white.
			View v = super.getView(position, convertView, parent);
			font = Typeface.createFromAsset(getAssets(),  Font_Files[position]);
			TextView textview = (TextView) v.findViewById(R.id.txtview_spinner);
			textview.setPadding(10, 10, 0, 10);
			textview.setTypeface(font);
			textview.setTextSize(20);
			if (fontface_select == position) {
				textview.setTextColor(getResources().getColor(R.color.default_white_color));
				textview.setBackgroundResource(R.color.default_blue_color);
			} else {
				textview.setTextColor(getResources().getColor(R.color.default_brown_color));
				textview.setBackgroundResource(R.color.default_white_color);
			}
			return v;
		}
	}

	/**
	 * Shows each color name in the color it names, all in the typeface stored under
	 * default_quote_typeface.
	 */
	class CustomColorAdapter extends ArrayAdapter<String> {

		Typeface font;

		public CustomColorAdapter(Context context, int resource,int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}



		@Override
		public TextView getView(int position, View convertView,ViewGroup parent) {
			TextView textview = (TextView) super.getView(position, convertView, parent);
			// default_quote_typeface must hold an asset font path, because createFromAsset
			// receives it unchanged.
			String name = MyBaseClass.preferences_base.getString("default_quote_typeface", null);
			font = Typeface.createFromAsset(getAssets(), name);
			textview.setTypeface(font);
			textview.setTextColor(Color.parseColor(Color_Strings[position]));
			textview.setGravity(Gravity.CENTER);
			return textview;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			String name = MyBaseClass.preferences_base.getString("default_quote_typeface", null);
			font = Typeface.createFromAsset(getAssets(), name);
			TextView textview = (TextView) v.findViewById(R.id.txtview_spinner);
			textview.setPadding(10, 10, 0, 10);
			textview.setTypeface(font);
			textview.setTextSize(20);
			// The selected color row is white on blue; every other row keeps its own color on
			// white.
			if (fontcolor_select == position) {
				textview.setTextColor(getResources().getColor(
						R.color.default_white_color));
				textview.setBackgroundResource(R.color.default_blue_color);

			} else {
				textview.setTextColor(Color.parseColor(Color_Strings[position]));
				textview.setBackgroundResource(R.color.default_white_color);

			}
			return v;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case TIME_DIALOG_ID:
				// Starts from device_hour and device_min as taken when Yes was checked, with
				// use24Hour as the 24-hour flag.
				TimePickerDialog tpd = new TimePickerDialog(this, mTimeSetListener, device_hour, device_min, use24Hour);
				return tpd;
		}
		return null;
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetListener;

	@Override
	public void onPause() {
		super.onPause();

		// Applies the slide animations to the transition away from this screen.
		Settings.this.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
	}

	public void update_list() {
		if (!aList.isEmpty()) {
			aList.clear();
		}
		// Builds one row per settings entry, each paired by index with lst_date_time.
		for(int i = 0; i < 1; i++)
		{
			rowMap = new HashMap();
			rowMap.put("set", settings[i]);
			rowMap.put("txtvw", lst_date_time[i]);
			aList.add(rowMap);
		}

		// A new SimpleAdapter on each call maps set to mytext and txtvw to subitem, so the row
		// shows the latest time. scheduleList must already come from the dialog.
		SimpleAdapter sa = new SimpleAdapter(context, aList, R.layout.schedule_listview, new String[] {
				"set", "txtvw" }, new int[] { R.id.mytext, R.id.subitem});

		scheduleList.setAdapter(sa);
	}

}
