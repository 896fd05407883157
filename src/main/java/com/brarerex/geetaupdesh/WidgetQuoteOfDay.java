/*
 * Home-screen widget that shows the stored quote of the day, wrapped in double quotes, in every
 * instance of this provider. It reads the quote, day id, font color, font style and font size from
 * MyBaseClass.preferences_base. A tap opens Single_Quote with the day id and quote_day 5.
 * onReceive sends every non-update broadcast through onUpdate on a fresh provider object and then
 * pushes a second set of views to all instances. onEnabled opens Widget_Settings unless
 * "Restarted" is 1, and onDisabled resets that flag to 0.
 */
package com.brarerex.geetaupdesh;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RemoteViews;

//=============================================================================== 
//QUOTE OF DAY WIDGET
//===============================================================================
public class WidgetQuoteOfDay extends AppWidgetProvider {
	public String widget_style;
	/**
	 * The set_ fields are filled by onUpdate and the r_set_ fields by onReceive, and each call
	 * overwrites them. Color must be a string Color.parseColor accepts, such as "#FFFFFF", and
	 * style names a font file under assets.
	 */
	public String set_color;
	public String r_set_color;
	public String set_style;
	public String r_set_style;
	int set_size;
	int r_set_size;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		int[] allWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetQuoteOfDay.class));

		// The ids passed in are ignored; the loop covers every instance registered for this
		// provider, as fetched from the manager.
		final int N = allWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = allWidgetIds[i];

			// Get the layout for the App Widget and attach an on-click listener
			// to the quote
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.quote_of_day_layout);

			String Set_Day_Quote = MyBaseClass.preferences_base.getString(
					"Quote_Day", null);
			// Day_Id defaults to 1 when none has been stored.
			int day_id = MyBaseClass.preferences_base.getInt("Day_Id", 1);

			// Create an Intent to launch Single_Quote
			Intent intent = new Intent(context, Single_Quote.class);
			intent.putExtra("Day_Id", day_id);
			intent.putExtra(context.getPackageName() + ".quote_day", 5);

			// With request code 0 and FLAG_UPDATE_CURRENT, every iteration refreshes one shared
			// PendingIntent with the latest extras, so all instances share a single tap target.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// For example, Do your duty is shown as "Do your duty".
			Set_Day_Quote = "\"" + Set_Day_Quote + "\"";
			views.setImageViewResource(R.id.widget_img, R.drawable.ic_launcher);
			set_color = MyBaseClass.preferences_base.getString(
					"Widget_Font_Color", null);
			set_style = MyBaseClass.preferences_base.getString(
					"Widget_Font_Style", null);
			set_size = MyBaseClass.preferences_base.getInt("Widget_Font_Size",
					0);

			SharedPreferences.Editor editor = MyBaseClass.preferences_base
					.edit();

			editor.putString("Widget_Font_Style", set_style);
			editor.putString("Widget_Font_Color", set_color);
			editor.putInt("Widget_Font_Size", set_size);
			editor.commit();

			buildUpdate(Set_Day_Quote, context, set_style);
			views.setTextColor(R.id.widget_quote, Color.parseColor(set_color));
			// This calls TextView.setTextSize(float) on the widget's text view, so the stored size
			// is read as scaled pixels.
			views.setFloat(R.id.widget_quote, "setTextSize", set_size);
			views.setTextViewText(R.id.widget_quote, Set_Day_Quote);
			views.setOnClickPendingIntent(R.id.widget_quote, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	// DRAWS THE TEXT QUOTE IN A BITMAP WITH THE GIVEN FONT STYLE
	public Bitmap buildUpdate(String text, Context c, String style) {
		// The canvas is 160 by 84 pixels. Text is drawn centred at x = 80, half the width, with
		// its baseline at y = 60 and size 65 px.
		Bitmap myBitmap = Bitmap.createBitmap(160, 84, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();

		// The style string is treated as a path inside the app's assets, and createFromAsset loads
		// the font file from there.
		Typeface typeface = Typeface.createFromAsset(c.getAssets(), style);

		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(typeface);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(65);
		paint.setTextAlign(Paint.Align.CENTER);
		myCanvas.drawText(text, 80, 60, paint); 
		return myBitmap;
	}

	// FOR HANDLING UPDATES TO WIDGET
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Every action except the update broadcast redraws all instances, including enable and
		// disable. The update broadcast goes to the base onReceive, which calls onUpdate.
		if (!action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);

			int[] widgetIds = appWidgetManager
					.getAppWidgetIds(new ComponentName(context,
							WidgetQuoteOfDay.class));
			// The fresh provider object runs onUpdate with its own fields, and this is skipped
			// when no instances exist.
			if (widgetIds.length > 0) {
				new WidgetQuoteOfDay().onUpdate(context, appWidgetManager,
						widgetIds);
			}

			// A second set of views is built here and sent to the whole provider component, which
			// replaces the views of every instance at once.
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.quote_of_day_layout);

			String quote = MyBaseClass.preferences_base.getString(
					"Quote_Day", null);

			views.setImageViewResource(R.id.widget_img, R.drawable.ic_launcher);
			r_set_color = MyBaseClass.preferences_base.getString(
					"Widget_Font_Color", null);
			r_set_style = MyBaseClass.preferences_base.getString(
					"Widget_Font_Style", null);
			r_set_size = MyBaseClass.preferences_base.getInt(
					"Widget_Font_Size", 0);

			ComponentName thisWidget = new ComponentName(context,
					WidgetQuoteOfDay.class);
			quote = "\"" + quote + "\"";
			buildUpdate(quote, context, r_set_style);

			views.setTextColor(R.id.widget_quote, Color.parseColor(r_set_color));
			views.setFloat(R.id.widget_quote, "setTextSize", r_set_size);
			views.setTextViewText(R.id.widget_quote, quote);

			SharedPreferences.Editor editor = MyBaseClass.preferences_base
					.edit();

			editor.putString("Widget_Font_Style", r_set_style);
			editor.putString("Widget_Font_Color", r_set_color);
			editor.putInt("Widget_Font_Size", r_set_size);
			editor.commit();

			// The tap intent that onUpdate set; without it these views would drop it from every widget.
			views.setOnClickPendingIntent(R.id.widget_quote, PendingIntent.getActivity(context, 0,
					new Intent(context, Single_Quote.class), PendingIntent.FLAG_NO_CREATE));
			AppWidgetManager.getInstance(context)
					.updateAppWidget(thisWidget, views);
		} else {
			super.onReceive(context, intent);
		}
		// Enable and disable are dispatched here by hand because the base onReceive is called only
		// for the update broadcast.
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {

			this.onEnabled(context);
		} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) {
			this.onDisabled(context);
		}
	}

	// FIRED AFTER A NEW INSTANCE
	@Override
	public void onEnabled(Context context) {

		// The settings screen opens only while "Restarted" is not 1. FLAG_ACTIVITY_NEW_TASK is
		// needed because a broadcast receiver's context is not an activity.
		if (MyBaseClass.preferences_base.getInt("Restarted", 0) != 1) {
			Intent intent = new Intent(context, Widget_Settings.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	// WHEN WIDGET IS DISABLED
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Resetting "Restarted" to 0 when the last instance goes means the next first instance
		// opens the settings screen again. The editor is kept in the static
		// MyBaseClass.editor_base.
		MyBaseClass.editor_base = MyBaseClass.preferences_base.edit();
		MyBaseClass.editor_base.putInt("Restarted", 0);
		MyBaseClass.editor_base.commit();

	}
}
