/*
 * Lets the user choose the quote font, colour and size, turn text-to-speech on or off, and
 * schedule or cancel a daily notification, writing each choice to shared preferences as it is
 * made. Font style, colour and size go to MyBaseClass.preferences_base under Font_Style,
 * Font_Color and Font_Size, while TTS, Notification and calendar_value go to the default
 * preferences. onCreate restores the stored values into the widgets before it attaches any
 * listener, and each listener then writes back its own key. The notification Yes button opens a
 * schedule dialog whose time picker fills mHour and mMinute, and its Save button registers a
 * repeating daily broadcast to Notification_Quote.
 */
package com.brarerex.jokes;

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
	static String id;


	ArrayList setting;
	/**
	 * Index of the chosen colour, shared by the colour spinner listener and CustomColorAdapter so
	 * the open dropdown highlights that row; being static, it is shared by all instances.
	 */
	static int fontcolor_select = 0;
	/**
	 * Index of the chosen font, used the same way by the style spinner listener and
	 * CustomStyleAdapter.
	 */
	static int fontface_select = 0;
	Spinner fontface, fontcolor;
	LinearLayout linearLayout, adContainer;
	Context  context;
	TextView bio_title, tstyle,reset,w_settings;
	TextView tcolor, tsize, tnotif, demo, pointLabel, tv_font_progress,
			tts_text, tv_color;
	/**
	 * Parallel arrays: fontStyleNames[i] is shown while Font_Files[i] is the asset stored, and
	 * fontColorNames[i] is shown while Color_Strings[i] is the colour string stored and parsed, so
	 * each pair must keep the same length and order.
	 */
	String[] fontStyleNames, fontColorNames, Font_Files, Color_Strings;
	RadioButton rdobtn1, rdobtn2, tyes, tno;
	RadioGroup btnyesno, tts;
	SeekBar seekbar;
	String set_color, set_style,style_name;
	int set_size, fcolor, progressValue;
	SharedPreferences.Editor editor_reset,editor_qd_size, editor_qd_style, editor_qd_color;
	String[] settings = { "Set Time" };
	// Time picked for the daily notification
	private int mHour;
	private int mMinute;

	boolean use24Hour;
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	Intent intent;
	// Time Picker Dialog Object
	TimePickerDialog timePickerDialog = null;
	TimePicker timePicker;
	HashMap itemMap;

	// Mapping arrayList with listview
	List aList = new ArrayList();
	ListView listView;

	// Creating time formate object
	SimpleDateFormat dateFormatter;

	AlarmManager alarmMgr;
	Date now;
	int device_hour, device_min;

	// Variable definition for holding values
	static String[] lst_date_time = new String[1];

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	static final int TIME_DIALOG_ID = 999;
	private TimePickerDialog.OnTimeSetListener mTimeSetListener;
	static int time_format = 0;
	Long longValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		context = this;

		bio_title = (TextView) findViewById(R.id.setting_title);
		reset = (TextView) findViewById(R.id.reset_deafault);
		w_settings = (TextView) findViewById(R.id.widget_settings);
		tv_font_progress = (TextView) findViewById(R.id.txtvw_f_size);
		pointLabel = (TextView) findViewById(R.id.txtvw_pt);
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

		// These checks are applied before the RadioGroup listeners are attached further down, so
		// restoring Yes does not open the schedule dialog or rewrite the preference.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("TTS",0) == 1) {
			tyes.setSelected(true);
			tyes.setChecked(true);
		} else {
			tno.setSelected(true);
			tno.setChecked(true);
		}
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("Notification",0) == 1) {
			rdobtn1.setSelected(true);
			rdobtn1.setChecked(true);
		} else {
			rdobtn2.setSelected(true);
			rdobtn2.setChecked(true);
		}

		fontface.setBackgroundResource(R.drawable.spinner);
		fontcolor.setBackgroundResource(R.drawable.spinner);

        fontStyleNames = getResources().getStringArray(R.array.font_style);
        fontColorNames = getResources().getStringArray(R.array.font_color);

		Font_Files = getResources().getStringArray(R.array.font_style_item);
		Color_Strings =  getResources().getStringArray(R.array.font_color_item);
		// Both adapters inflate spinner_textview and look up txtview_spinner in it; their dropdown
		// rows use that same layout because getDropDownView calls super.getView.
		CustomStyleAdapter customstyleadapter = new CustomStyleAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner,
				fontStyleNames);
		customstyleadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontface.setAdapter(customstyleadapter);

		CustomColorAdapter customcoloradapter = new CustomColorAdapter(this,
				R.layout.spinner_textview, R.id.txtview_spinner,
				fontColorNames);
		customcoloradapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		fontcolor.setAdapter(customcoloradapter);
		rdobtn1.setSelected(true);
		rdobtn2.setSelected(true);


		id = getIntent().getStringExtra("settings");

		setTypeface(bio_title);
		setTypeface(tcolor);
		setTypeface(tsize);
		setTypeface(tstyle);
		setTypeface(tnotif);
		setTypeface(tts_text);
		setTypeface(pointLabel);
		setTypeface(reset);
		setTypeface(w_settings);
		setTypeface(tv_font_progress);

		setTypeface(tyes);
		setTypeface(tno);
		setTypeface(rdobtn1);
		setTypeface(rdobtn2);

		// Font_Color and Font_Style are expected to hold values by this point, since the colour is
		// parsed and the style compared directly below.
		fcolor = MyBaseClass.preferences_base.getInt("F_Color", 0);
		set_color = MyBaseClass.preferences_base.getString("Font_Color", null);
		set_style = MyBaseClass.preferences_base.getString("Font_Style", null);
		set_size = MyBaseClass.preferences_base.getInt("Font_Size", 0);

		demo.setBackgroundColor(Color.parseColor(set_color));

		// Selects the row whose stored value matches; if no entry matches, the spinner stays on
		// its first row and the select index keeps its previous value.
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

		// The bar is offset by 10: a stored size of 18 gives progress 8, and the seek bar listener
		// adds the 10 back before saving.
		seekbar.setProgress(set_size - 10);
		tv_font_progress.setText(set_size + "");
		reset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(
						"Are you sure want to reset all default settings?")
						.setCancelable(true)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										// For example, a value reading "24.0sp" has length 6, so k
										// is 2, "24" is parsed, and the seek bar is set to 14.
										int l = getResources().getString(
												R.dimen.single_quote_size)
												.length();
										// Drop the four-character unit suffix of the dimension string
										int k = l - 4;
										int defaultSize = Integer
												.parseInt(getResources()
														.getString(
																R.dimen.single_quote_size)
														.substring(0, k));
										// Puts both spinners and their indices back on row 0 and
										// the preview on default_brown_color, then writes the
										// reset string resources and the parsed size under the
										// same keys the listeners use.
										fontcolor.setSelection(0);
										fontface.setSelection(0);
										fontface_select = 0;
										fontcolor_select = 0;
										demo.setBackgroundColor(getResources()
												.getColor(
														R.color.default_brown_color));
										seekbar.setProgress(defaultSize - 10);
										tv_font_progress.setText(defaultSize + "");
										editor_reset = MyBaseClass.preferences_base.edit();
										editor_reset
												.putString(
														"Font_Style",
														String.valueOf(getString(R.string.default_reset_typeface)));
										editor_reset
												.putString(
														"Font_Color",
														String.valueOf(getString(R.string.default_reset_color)));
										editor_reset.putInt("Font_Size", defaultSize);
										editor_reset.commit();
									}

								})
						.setNegativeButton("No",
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

		w_settings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Settings.this, Widget_Settings.class);
				intent.putExtra("from_settings", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});


		fontface.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stores the asset file name from Font_Files rather than the shown name, and
				// updates fontface_select so the dropdown highlights this row the next time it
				// opens.
				editor_qd_style = MyBaseClass.preferences_base.edit();
				editor_qd_style.putString("Font_Style", Font_Files[pos]);
				fontface_select = pos;
				style_name = fontStyleNames[pos];
				editor_qd_style.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		fontcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stores the colour string, repaints the preview swatch with it, and records the
				// index for the dropdown highlight.
				editor_qd_color = MyBaseClass.preferences_base.edit();
				editor_qd_color.putString("Font_Color", Color_Strings[pos]);
				demo.setBackgroundColor(Color.parseColor(Color_Strings[pos]));
				fontcolor_select = pos;
				editor_qd_color.commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnyesno
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Checking Yes only opens the schedule dialog; the preference and the
						// alarm change only when Save or Cancel in that dialog is pressed.
						if (group.getCheckedRadioButtonId() == rdobtn1.getId()) {

							final Dialog dialog = new Dialog(context);
							// Back would leave Yes checked with nothing saved; Save or Cancel must be chosen.
							dialog.setCancelable(false);

							dialog.setContentView(R.layout.setting_schedule);
							dialog.setTitle("Set Schedule");

							listView = (ListView) dialog
									.findViewById(R.id.lstvw_setting_schedule);
							// The current device time seeds mHour and mMinute, the row text and
							// the picker's starting time.
							now = new Date();

							dateFormatter = new SimpleDateFormat(
									"E, y-M-d 'at' h:m:s a z");

							dateFormatter.format(now);

							device_min = now.getMinutes();
							// use24Hour is passed to the picker as its 24-hour flag, so the picker
							// shows 24-hour time whenever time_format is not 24.
							if (time_format != 24) {
								use24Hour = true;
							}
							device_hour = now.getHours();
							mHour = device_hour;
							mMinute = device_min;

							// Hour and minute are joined without padding, so 9:05 shows as "9:5".
							lst_date_time[0] = (device_hour + ":" + device_min);
							update_list();

							dialog.show();
							// The list holds only row 0, the Set Time row, which opens the time
							// picker.
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(
										AdapterView<?> parent, View view,
										int position, long rowId) {
									switch (position) {

									case 0:
										// showDialog builds the picker through onCreateDialog only
										// the first time this id is shown in the activity and
										// reuses it afterwards, so its starting time and listener
										// are those in place when it was first built.
										showDialog(TIME_DIALOG_ID);
										break;

									}

								}
							});

							// Picking a time only updates mHour, mMinute and the row; nothing is
							// scheduled until Save.
							mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

								public void onTimeSet(TimePicker view,
										int hourOfDay, int minute) {

									mHour = hourOfDay;
									mMinute = minute;

									lst_date_time[0] = (hourOfDay + ":" + minute);
									update_list();
								}
							};

							final Button btn_save = (Button) dialog
									.findViewById(R.id.btn_save);
							final Button btn_cancel = (Button) dialog
									.findViewById(R.id.btn_cancel);

							btn_save.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									dialog.dismiss();

									Intent myIntent = new Intent(context,
											Notification_Quote.class);

									alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

									// Uses request code 0 and an intent for Notification_Quote;
									// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for
									// an equal intent, and the No branch builds an equal one so
									// that it can cancel this alarm.
									pendingIntent = PendingIntent
											.getBroadcast(context, 0,
													myIntent,
													PendingIntent.FLAG_CANCEL_CURRENT);

									// Today at the time shown in the row, or tomorrow if that time
									// has already passed.
									Calendar calendar = Calendar.getInstance();
									calendar.set(Calendar.HOUR_OF_DAY, mHour);
									calendar.set(Calendar.MINUTE, mMinute);
									calendar.set(Calendar.SECOND, 0);
									// For example, at 21:30 a pick of 8:15 has already passed
									// today, so the first alarm is 8:15 tomorrow, while a pick of
									// 22:00 fires tonight.
									if (calendar.before(Calendar.getInstance())) {
										calendar.add(Calendar.DATE, 1);
									}

									SharedPreferences.Editor editor = PreferenceManager.
											getDefaultSharedPreferences(context.getApplicationContext()).edit();
									// calendar_value holds the first trigger time in epoch
									// milliseconds.
									editor.putLong("calendar_value",
											calendar.getTimeInMillis());

									editor.putInt("Notification", 1);
									editor.commit();

									// Repeats every 86,400,000 ms (1000 × 60 × 60 × 24, one day).
									alarmManager.setRepeating(
											AlarmManager.RTC_WAKEUP,
											calendar.getTimeInMillis(),
											1000L * 60 * 60 * 24, pendingIntent);
									// DAILY_MSG "0" makes a later switch to No show the removal
									// toast.
									Constants.DAILY_MSG = "0";
								}
							});

							btn_cancel
									.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											// Cancel stores Notification 0 and DAILY_MSG "1"
											// before checking No; checking No then runs the No
											// branch, which cancels any alarm and skips the
											// removal toast because DAILY_MSG is "1".
											dialog.dismiss();
											SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
													(context.getApplicationContext()).edit();
											editor.putInt("Notification", 0);
											editor.commit();
											Constants.DAILY_MSG = "1";
											rdobtn2.setChecked(true);
										}
									});

						} else if (group.getCheckedRadioButtonId() == rdobtn2
								.getId()) {

							// Builds the same broadcast intent and request code that Save uses, so
							// cancel matches the alarm Save registered.
							Intent myIntent = new Intent(context,
									Notification_Quote.class);

							alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

							pendingIntent = PendingIntent.getBroadcast(context,
									0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

							alarmManager.cancel(pendingIntent);
							if (Constants.DAILY_MSG != "1")
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.toast_removenotification),
										Toast.LENGTH_SHORT).show();

							SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
									(context.getApplicationContext()).edit();
							editor.putInt("Notification", 0);
							editor.commit();
						}

					}
				});

		// While the bar is dragged only the label changes; the size is saved once, when the touch
		// ends, as progress plus 10.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				progressValue = seekBar.getProgress();
				progressValue = progressValue + 10;
				tv_font_progress.setText("" + progressValue);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				progressValue = seekBar.getProgress() + 10;
				tv_font_progress.setText("" + progressValue);
				editor_qd_size = MyBaseClass.preferences_base.edit();
				editor_qd_size.putInt("Font_Size", progressValue);
				editor_qd_size.commit();

			}
		});

		// Writes TTS as 1 for Yes and 0 for any other choice; onCreate reads the same key to
		// restore the radio state.
		tts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();

				if (group.getCheckedRadioButtonId() == tyes.getId()) {
					editor.putInt("TTS", 1);
				} else {
					editor.putInt("TTS", 0);
				}
				editor.commit();

			}
		});

	}

	
	/**
	 * Called by showDialog for TIME_DIALOG_ID; the picker starts at device_hour:device_min from
	 * when the schedule dialog opened and takes use24Hour as its 24-hour flag, and any other id
	 * gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog dialog;
		switch (id) {
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener,
					device_hour, device_min, use24Hour);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	
	/**
	 * Applies the slide animation as the activity leaves the foreground.
	 */
	public void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	/**
	 * Rebuilds the one-row schedule list from settings[0] and lst_date_time[0] and sets a new
	 * SimpleAdapter on listView, so listView must already have been found in the schedule dialog;
	 * the keys "set" and "txtvw" map to mytext and subitem.
	 */
	public void update_list() {

		if (!aList.isEmpty())
			aList.clear();
		// Using for loop for mapping arraylist with listview
		for (int i = 0; i < 1; i++) {
			itemMap = new HashMap<Object, Object>();
			itemMap.put("set", settings[i]);
			itemMap.put("txtvw", lst_date_time[i]);
			aList.add(itemMap);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, aList,
				R.layout.schedule_listview, new String[] { "set", "txtvw" },
				new int[] { R.id.mytext, R.id.subitem });
		listView.setAdapter(adapter);

	}

	/**
	 * Style spinner adapter that draws each font name in its own font, loading
	 * Font_Files[position] from assets every time a row is drawn.
	 */
	class CustomStyleAdapter extends ArrayAdapter<String> {
		int flag = 0;

		Typeface font;

		
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View row = super.getView(position, convertView, parent);

			font = Typeface.createFromAsset(getAssets(), Font_Files[position]);
			TextView txtView = (TextView) row
					.findViewById(R.id.txtview_spinner);
			txtView.setPadding(10, 10, 0, 10);
			txtView.setTypeface(font);
			txtView.setTextSize(20);

			// The row matching fontface_select is drawn white on blue, and every other row brown
			// on white.
			if (fontface_select == position) {
				txtView.setTextColor(getResources().getColor(
						R.color.default_white_color));
				txtView.setBackgroundResource(R.color.default_blue_color);
			} else {
				txtView.setTextColor(getResources().getColor(
						R.color.default_brown_color));
				txtView.setBackgroundResource(R.color.default_white_color);
			}
			return row;
		}

		
		public String getItem(int position) {
			return super.getItem(position);
		}

		
		/**
		 * The closed spinner shows the selected name centred and in its own font.
		 */
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView txtView = (TextView) super.getView(position, convertView,
					parent);

			font = Typeface.createFromAsset(getAssets(), Font_Files[position]);
			txtView.setTypeface(font);
			txtView.setGravity(Gravity.CENTER);

			return txtView;
		}

		public CustomStyleAdapter(Context context, int resource,
				int textViewResourceId, String[] fontStyleNames) {
			super(context, resource, textViewResourceId, fontStyleNames);
		}

	}

	/**
	 * Colour spinner adapter: each row uses the typeface named by default_quote_typeface and is
	 * drawn in its own colour, except that the open dropdown draws the fontcolor_select row white
	 * on blue.
	 */
	class CustomColorAdapter extends ArrayAdapter<String> {

		Typeface font;

		
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View row = super.getView(position, convertView, parent);

			// default_quote_typeface must name a font asset; it is read again for every row drawn.
			final String name_typeface = MyBaseClass.preferences_base.getString(
					"default_quote_typeface", null);
			font = Typeface.createFromAsset(getAssets(), name_typeface);
			TextView txtView = (TextView) row
					.findViewById(R.id.txtview_spinner);
			txtView.setPadding(10, 10, 0, 10);
			txtView.setTypeface(font);
			txtView.setTextSize(20);

			if (fontcolor_select == position) {
				txtView.setTextColor(getResources().getColor(
						R.color.default_white_color));
				txtView.setBackgroundResource(R.color.default_blue_color);

			} else {
				txtView.setTextColor(Color.parseColor(Color_Strings[position]));
				txtView.setBackgroundResource(R.color.default_white_color);
			}
			return row;
		}

		
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView txtView = (TextView) super.getView(position, convertView,
					parent);

			final String name_typeface = MyBaseClass.preferences_base.getString(
					"default_quote_typeface", null);
			font = Typeface.createFromAsset(getAssets(), name_typeface);
			txtView.setTypeface(font);
			txtView.setTextColor(Color.parseColor(Color_Strings[position]));
			txtView.setGravity(Gravity.CENTER);

			return txtView;
		}

		public CustomColorAdapter(Context context, int resource,
				int textViewResourceId, String[] obj) {
			super(context, resource, textViewResourceId, obj);
		}
	}
}
