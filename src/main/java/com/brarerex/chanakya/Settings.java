/*
 * Lets the user view and change how quotes are shown and whether a daily notification runs. Font
 * file, color and size are kept in MyBaseClass.preferences_base, while the TTS and Notification
 * flags are kept in the default shared preferences. onCreate reads the stored values and sets the
 * radio buttons, spinners and seek bar from them before any listener is attached. It then attaches
 * listeners that commit each change at once. Choosing notification Yes opens a schedule dialog
 * whose list row opens a time picker through showDialog and onCreateDialog; Save sets a daily
 * repeating alarm for Notification_Quote, and Cancel, like choosing No, clears the flag.
 */
package com.brarerex.chanakya;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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

@SuppressWarnings("deprecation")
public class Settings extends BaseActivity {
	TextView bio_title,tcolor,tsize,tstyle,demo,tv_font_progress,tnotif,pt,reset,w_settings,tts_text,tv_color;
	LinearLayout adContainer, l1;
	/**
	 * Index of the current color and font entry, read by the inner adapters to highlight the
	 * chosen drop-down row.
	 */
	static int fontcolor_select = 0, fontface_select = 0;
	RadioButton rdobtn1, rdobtn2, tyes, tno;
	Spinner fontface, fontcolor;
	SeekBar seekbar;
	/**
	 * Font size shown and saved, equal to the seek bar progress plus 10, so progress 0 means size
	 * 10 and progress 6 means 16.
	 */
	int progressValue;
	AlarmManager am,alarmManager;
	PendingIntent pendingIntent;
	private TimePickerDialog.OnTimeSetListener mTimeSetListener;
	/**
	 * Hour and minute used for the alarm on Save; they start as the device time when the schedule
	 * dialog opens and are replaced by onTimeSet.
	 */
	private int mHour;
	private int mMinute;
	/**
	 * Device time captured when the schedule dialog opens; onCreateDialog gives it to the time
	 * picker as its start time.
	 */
	int device_min, device_hour;
	boolean use24Hour;
	SimpleDateFormat dateFormatter;
	Date now;
	ListView lv;
	/**
	 * Only compared with 24 when the schedule dialog opens; any other value sets use24Hour.
	 */
	static int time_format = 0 ;
	static String id;
	Context me;
	/**
	 * One entry: the time text shown in the schedule list's single row, written as hour:minute
	 * without padding, so 9:05 shows as 9:5.
	 */
	static String[] lst_date_time = new String[1];
	/**
	 * Row labels for update_list, whose loop reads only index 0.
	 */
	String[] settings   = { "Set Time" };
	RadioGroup btnyesno,tts;
	SharedPreferences.Editor editor_qd_color, editor_qd_style, editor_qd_size,
			editor_reset;
	TimePickerDialog t = null;
	int fcolor;
	String[] fontStyleNames;
	String[] fontColorNames;
	String[] Font_Files;
	String[] Color_Strings;
	String set_color, set_style, style_name;
	int set_size;
	List aList = new ArrayList();
	HashMap hm;
	Intent intent;
	Long l;
	TimePicker tp;
	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		me = this;
		bio_title = (TextView) findViewById(R.id.setting_title);
		reset=(TextView) findViewById(R.id.reset_deafault);
		w_settings=(TextView) findViewById(R.id.widget_settings);
		tv_font_progress=(TextView) findViewById(R.id.txtvw_f_size);
		pt =(TextView) findViewById(R.id.txtvw_pt);
		demo=(TextView) findViewById(R.id.txtvw_color);
		tcolor = (TextView) findViewById(R.id.Txtvw_FontColor);
		tsize = (TextView) findViewById(R.id.Txtvw_FontSize);
		tstyle = (TextView) findViewById(R.id.Txtvw_Fontstyle);
		tnotif = (TextView) findViewById(R.id.Txtvw_Notification);
		tts_text=(TextView) findViewById(R.id.tts_text);
		tts =(RadioGroup)findViewById(R.id.radiogrp_tts);
		tyes=(RadioButton) findViewById(R.id.tts_yes);
		tno=(RadioButton) findViewById(R.id.tts_no);
		btnyesno = (RadioGroup) findViewById(R.id.Rdogrp_Notification);
		rdobtn1 = (RadioButton) findViewById(R.id.Rdobtn_Notification_Yes);
		rdobtn2 = (RadioButton) findViewById(R.id.Rdobtn_Notification_No);
		fontface = (Spinner) findViewById(R.id.spinner1);
		fontcolor = (Spinner) findViewById(R.id.spinner2);
		seekbar=(SeekBar)findViewById(R.id.seekBar1);
		adContainer=(LinearLayout)findViewById(R.id.ad_linear);
		checkForAd(adContainer);
		// Radio buttons are restored before their listeners are attached further down, so a stored
		// Notification value of 1 does not open the schedule dialog here and restoring TTS writes
		// nothing.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("TTS",0) == 1){
			tyes.setSelected(true);
			tyes.setChecked(true);
		}
		else{
			tno.setSelected(true);
			tno.setChecked(true);
		}
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("Notification",0) == 1){
			rdobtn1.setSelected(true);
			rdobtn1.setChecked(true);
		}
		else{
			rdobtn2.setSelected(true);
			rdobtn2.setChecked(true);
		}
		fontface.setBackgroundResource(R.drawable.spinner);
		fontcolor.setBackgroundResource(R.drawable.spinner);

		// Font_Files and Color_Strings are indexed by the same positions as the display-name
		// arrays, so each pair must have matching length and order.
		fontStyleNames = getResources().getStringArray(R.array.font_style);
		fontColorNames = getResources().getStringArray(R.array.font_color);
		Font_Files = getResources().getStringArray(R.array.font_style_item);
		Color_Strings = getResources().getStringArray(R.array.font_color_item);

		CustomStyleAdapter adapterfont = new CustomStyleAdapter(
				Settings.this, R.layout.spinner_textview,
				R.id.txtview_spinner, fontStyleNames);
		adapterfont
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontface.setAdapter(adapterfont);
		CustomColorAdapter adaptercolor = new CustomColorAdapter(
				Settings.this, R.layout.spinner_textview,
				R.id.txtview_spinner, fontColorNames);
		adaptercolor
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontcolor.setAdapter(adaptercolor);
		rdobtn1.setSelected(true);
		rdobtn2.setSelected(true);
		id = getIntent().getStringExtra("settings");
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
		fcolor =MyBaseClass.preferences_base.getInt("F_Color", 0);
		set_color = MyBaseClass.preferences_base.getString("Font_Color", null);
		set_style = MyBaseClass.preferences_base.getString("Font_Style", null);
		set_size = MyBaseClass.preferences_base.getInt("Font_Size", 0);
		// The stored color string paints the sample swatch and is then looked up in Color_Strings
		// below to pick the spinner entry.
		demo.setBackgroundColor(Color.parseColor(set_color));
		// Linear search for the stored font file; the last matching index wins, and with no match
		// the spinner stays at position 0 and fontface_select keeps its earlier value.
		for (int l = 0; l < Font_Files.length; l++) {
			if (set_style.equals(Font_Files[l])) {
				fontface.setSelection(l);
				fontface_select = l;
			}
		}
		for (int l = 0; l < Color_Strings.length; l++) {
			if (set_color.equals(Color_Strings[l])) {
				fontcolor.setSelection(l);
				fontcolor_select = l;
			}
		}
		// Stored sizes are offset by 10 on the bar: a stored 18 sets progress 8.
		seekbar.setProgress(set_size - 10);
		tv_font_progress.setText("" + set_size);
	
		// Asks before resetting; Yes puts both spinners back at position 0, repaints the sample
		// and writes the default font file, color and size from resources into preferences_base.
		reset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);
				alertDialogBuilder
				.setMessage("Are you sure want to reset all default settings?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// strip the unit suffix from the dimension string
						int size = getResources().getString(R.dimen.single_quote_size).length() ; 
						// The last four characters are cut off and the rest must parse as an int:
						// a dimen string of 18.0sp gives 18, which sets progress 8.
						int single_quote_size = Integer.parseInt(getResources().getString(R.dimen.single_quote_size).substring(0 ,size - 4 ));
						// If a position actually changes, the spinner listeners also fire and
						// write the position-0 entries of Font_Files and Color_Strings.
						fontcolor.setSelection(0);
						fontface.setSelection(0);
						fontface_select = 0;
						fontcolor_select = 0;
						demo.setBackgroundColor(getResources().getColor(R.color.default_brown_color) );
						seekbar.setProgress(single_quote_size - 10);
						tv_font_progress.setText("" + single_quote_size);
						editor_reset = MyBaseClass.preferences_base.edit();
						editor_reset.putString("Font_Style",String.valueOf(getString(R.string.default_reset_typeface)));
						editor_reset.putString("Font_Color",String.valueOf(getString(R.string.default_reset_color)));
						editor_reset.putInt("Font_Size",single_quote_size);
						editor_reset.commit();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
		w_settings.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Opens Widget_Settings with extra from_settings set to 1, using the same
					// slide animation as onPause.
					Intent intent = new Intent(Settings.this, Widget_Settings.class);
					intent.putExtra("from_settings", 1);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
		});
		fontface.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Runs for each selection, including the one the spinner reports after its first
				// layout, and commits the chosen font file at once; style_name keeps the display
				// name.
				editor_qd_style = MyBaseClass.preferences_base.edit();
				editor_qd_style.putString("Font_Style", Font_Files[position]);
				fontface_select = position;
				style_name = fontStyleNames[position];
				editor_qd_style.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		fontcolor.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Commits the chosen color string and repaints the sample swatch with it.
				editor_qd_color = MyBaseClass.preferences_base.edit();
				editor_qd_color.putString("Font_Color", Color_Strings[position]);
				demo.setBackgroundColor(Color.parseColor(Color_Strings[position]));
				fontcolor_select = position;
				editor_qd_color.commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		btnyesno.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Yes opens the schedule dialog; nothing is saved or scheduled until Save is
				// pressed.
				if (group.getCheckedRadioButtonId() == rdobtn1.getId()) {
					final Dialog dialog = new Dialog(me);
					// Back would leave Yes checked with nothing saved; Save or Cancel must be chosen.
					dialog.setCancelable(false);
					dialog.setContentView(R.layout.setting_schedule);
					dialog.setTitle("Set Schedule");
					lv = (ListView) dialog.findViewById(R.id.lstvw_setting_schedule);
					now = new Date();
					dateFormatter = new SimpleDateFormat("E, y-M-d 'at' h:m:s a z");
					dateFormatter.format(now);
					device_min = now.getMinutes();
					// use24Hour becomes the picker's 24-hour flag. It is only ever set to true here,
					// never back to false.
					if (time_format != 24) { 
						use24Hour = true;
					}
					device_hour = now.getHours();
					mHour = device_hour;
					mMinute = device_min;
					// The row starts with the current device time, so at 14:07 it reads 14:7.
					lst_date_time[0] = device_hour+":"+device_min;
					update_list();
					dialog.show();
					// Only row 0 exists; tapping it shows the managed time dialog built by
					// onCreateDialog.
					lv.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

							if (position == 0){
								showDialog(TIME_DIALOG_ID);
							}
						}
					});
					// Set before the user can tap the row; picking 7:30 makes mHour 7 and mMinute
					// 30, and the row then reads 7:30.
					mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							mHour = hourOfDay;
							mMinute = minute;
							lst_date_time[0] = hourOfDay+":"+minute;
							update_list();
						}
					};

					Button btnsave=(Button)dialog.findViewById(R.id.btn_save);
					Button btn_cancel=(Button)dialog.findViewById(R.id.btn_cancel);
					btnsave.setOnClickListener(new OnClickListener()
					{
						public void onClick(View v)
						{
							dialog.dismiss();
							Intent intent = new Intent(me, Notification_Quote.class);
							alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
							// AlarmManager replaces an alarm whose PendingIntent matches, so
							// saving again moves the one daily alarm rather than adding a second.
							pendingIntent = PendingIntent.getBroadcast(me, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
							Calendar calendar = Calendar.getInstance();
							// This is today's date at the chosen time, or tomorrow's if that time
							// has already passed.
							calendar.set(Calendar.HOUR_OF_DAY, mHour);
							calendar.set(Calendar.MINUTE, mMinute);
							calendar.set(Calendar.SECOND, 0);
							if (calendar.before(Calendar.getInstance())) {
								calendar.add(Calendar.DATE, 1);
							}
							SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(me.getApplicationContext()).edit();
							// calendar_value keeps the first trigger time in milliseconds, and
							// Notification=1 records that the alarm is on.
							editor.putLong("calendar_value", calendar.getTimeInMillis());
							editor.putInt("Notification",1);
							editor.commit();
							// Fires first at the chosen time and then every INTERVAL_DAY;
							// RTC_WAKEUP wakes the device for it.
							alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);
							// With DAILY_MSG at 0, a later switch to No shows the removal toast.
							Constants.DAILY_MSG = "0";
						}
					});
					btn_cancel.setOnClickListener(new OnClickListener()
					{
						public void onClick(View v)
						{
							dialog.dismiss();
							SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(me.getApplicationContext()).edit();
							editor.putInt("Notification", 0);
							editor.commit();
							// DAILY_MSG is set to 1 before rdobtn2 is checked, because that check
							// runs the No branch below, which cancels any alarm and skips the
							// removal toast while DAILY_MSG is 1.
							Constants.DAILY_MSG = "1";
							rdobtn2.setChecked(true);
						}
					});
				}
				else if (group.getCheckedRadioButtonId() == rdobtn2.getId()){
					// Built with the same class and request code 0 as on Save, so
					// AlarmManager.cancel matches and removes the daily alarm.
					Intent intent = new Intent(me, Notification_Quote.class);
					alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					pendingIntent = PendingIntent.getBroadcast(me, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					alarmManager.cancel(pendingIntent);
					if (Constants.DAILY_MSG != "1"){
						Toast.makeText(getApplicationContext(),getString(R.string.toast_removenotification),Toast.LENGTH_SHORT).show();
					}
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(me.getApplicationContext()).edit();
					editor.putInt("Notification", 0);
					editor.commit();
				}
			}
		});
		// Dragging only updates the label; the size is committed once, when the touch ends.
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            	// Read again here: a touch that does not move the bar calls no onProgressChanged.
            	progressValue = seekBar.getProgress() + 10;
            	tv_font_progress.setText(""+progressValue);
            	editor_qd_size = MyBaseClass.preferences_base.edit();
            	editor_qd_size.putInt("Font_Size", progressValue);
            	editor_qd_size.commit();
            	
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            	
            }
            public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {
            	progressValue = seekBar.getProgress() ;
            	progressValue = progressValue+10;
            	tv_font_progress.setText("" + progressValue);
		}
	});
		// Stores 1 for Yes and 0 for No under TTS in the default preferences, the key onCreate
		// reads to restore the buttons.
		tts.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(me.getApplicationContext()).edit();
				if (group.getCheckedRadioButtonId() == tyes.getId()) {
					editor.putInt("TTS",1);
				}
				else{
					editor.putInt("TTS",0);
				}
				editor.commit();
			}
		});
	}

	/**
	 * Id passed to showDialog from the schedule list and matched in onCreateDialog.
	 */
	static final int TIME_DIALOG_ID = 999;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener,device_hour, device_min, use24Hour);
		}
		return null;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Plays the slide animation as this screen is left.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}	
	/**
	 * Rebuilds the single row of the schedule list from settings[0] and lst_date_time[0] and sets
	 * a new adapter; lv must already point at the open dialog's list.
	 */
	public void update_list() {
		if (!aList.isEmpty()) {
			aList.clear();
		}
		for (int i = 0; i < 1; i++) {
			hm = new HashMap();
			hm.put("set", settings[i]);
			hm.put("txtvw", lst_date_time[i]);
			aList.add(hm);
		}
		SimpleAdapter simpleadapter = new SimpleAdapter(me, aList,R.layout.schedule_listview, new String[] { "set", "txtvw" },
				new int[] { R.id.mytext, R.id.subitem });
		lv.setAdapter(simpleadapter);
	}

	/**
	 * Shows each font name in its own font; the row's position picks the asset path from
	 * Font_Files.
	 */
	class CustomStyleAdapter extends ArrayAdapter<String> {
		Typeface font;
		int flag =0;
		public CustomStyleAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		public String getItem(int position) {
			return super.getItem(position);
		}

		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView,
					parent);
			// The typeface is loaded from assets again for each row on every call.
			font = Typeface.createFromAsset(getAssets(), Font_Files[position]);
			tv.setTypeface(font);
			tv.setGravity(Gravity.CENTER);
			return tv;
		}

		/**
		 * Drop-down rows are built with ArrayAdapter's getView, so they use the spinner_textview
		 * layout; the row at fontface_select is drawn white on blue, and the others brown on
		 * white.
		 */
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			font = Typeface.createFromAsset(getAssets(), Font_Files[position]);
			TextView tv = (TextView) v.findViewById(R.id.txtview_spinner);
			tv.setPadding(10, 10, 0, 10);
			tv.setTypeface(font);
			tv.setTextSize(20);
			if (fontface_select == position) {
				tv.setTextColor(getResources().getColor(R.color.default_white_color)); 
				tv.setBackgroundResource(R.color.default_blue_color);
			} else {
				tv.setTextColor(getResources().getColor(R.color.default_brown_color)); 
				tv.setBackgroundResource(R.color.default_white_color);
			}
			return v;
		}
	}

	/**
	 * Shows each color name in the color it names, all in the font stored under
	 * default_quote_typeface.
	 */
	class CustomColorAdapter extends ArrayAdapter<String> {
		Typeface font;
		public CustomColorAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView,
					parent);
			String typefacepath = MyBaseClass.preferences_base.getString("default_quote_typeface", null);
			font = Typeface.createFromAsset(getAssets(), typefacepath);
			tv.setTypeface(font);
			tv.setTextColor(Color.parseColor(Color_Strings[position]));
			tv.setGravity(Gravity.CENTER);
			return tv;
		}

		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			String typefacepath = MyBaseClass.preferences_base.getString("default_quote_typeface", null);
			font = Typeface.createFromAsset(getAssets(), typefacepath);
			TextView tv = (TextView) v.findViewById(R.id.txtview_spinner);
			tv.setPadding(10, 10, 0, 10);
			tv.setTypeface(font);
			tv.setTextSize(20);
			// The current choice, fontcolor_select, is drawn white on blue; other rows are drawn
			// in their own color on white.
			if (fontcolor_select == position) {
				tv.setTextColor(getResources().getColor(R.color.default_white_color));
				tv.setBackgroundResource(R.color.default_blue_color);
			} else {
				tv.setTextColor(Color.parseColor(Color_Strings[position]));
				tv.setBackgroundResource(R.color.default_white_color);
			}
			return v;
		}
	}
}
