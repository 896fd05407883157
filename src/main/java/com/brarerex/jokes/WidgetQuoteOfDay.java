/*
 * Home-screen widget that shows the stored quote of the day, wrapped in double quotes, in the font
 * color and size saved in MyBaseClass.preferences_base, and opens Single_Quote when tapped.
 * onUpdate builds one RemoteViews per widget id with a tap intent carrying Day_Id. onReceive, for
 * every action other than APPWIDGET_UPDATE, first runs onUpdate on a new instance and then pushes
 * one set of views to all widgets of this provider. Enabling the first widget opens
 * Widget_Settings unless Restarted is 1, and disabling the last resets Restarted to 0. All reads
 * and writes go through the static preferences_base, which must be set before any callback runs.
 */
package com.brarerex.jokes;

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

public class WidgetQuoteOfDay extends AppWidgetProvider {

	/**
	 * The set_ fields hold the values read in onUpdate, the r_set_ fields those read in onReceive.
	 */
	int set_size;
	public String set_style;
	public String set_color;
	public String r_set_style;
    public String r_set_color;
    int r_set_size;
    public String widget_style;
    
	
	/**
	 * Draws text centred at x 80, half the 160-pixel width, on baseline y 60 of an 84-pixel-high
	 * bitmap, in white at size 65 with the asset font at path fonts; ARGB_4444 takes 2 bytes per
	 * pixel, so the bitmap holds 160 × 84 × 2 = 26,880 bytes.
	 */
	public Bitmap buildUpdate(String text, Context context, String fonts) {
		 
		
		Bitmap myBitmap = Bitmap.createBitmap(160,84, Bitmap.Config.ARGB_4444);
	     
	     Canvas myCanvas = new Canvas(myBitmap);
	     Paint paint = new Paint();
	     Typeface tf = Typeface.createFromAsset(context.getAssets(),fonts);
	     paint.setAntiAlias(true);
	     paint.setSubpixelText(true);
	     paint.setTypeface(tf);
	     paint.setStyle(Paint.Style.FILL);
	     paint.setColor(Color.WHITE);
	     paint.setTextSize(65);
	     paint.setTextAlign(Paint.Align.CENTER);
	     myCanvas.drawText(text, 80, 60, paint);
	     
	     return myBitmap;
		
		
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Runs when the last widget is removed; 0 lets the next onEnabled open the settings screen
		// again.
		MyBaseClass.editor_base = MyBaseClass.preferences_base.edit();
	    MyBaseClass.editor_base.putInt("Restarted", 0);
	    MyBaseClass.editor_base.commit();
	}
	
	@Override
	public void onEnabled(Context context) {
		// Any stored value other than 1, including the default 0 when the key is missing, opens
		// the settings screen.
		if(MyBaseClass.preferences_base.getInt("Restarted", 0)!=1) {
			Intent i = new Intent(context, Widget_Settings.class);
	        // FLAG_ACTIVITY_NEW_TASK is required because the receiver context is not an Activity.
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(i);
		}
	}
	
	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
	    String action = intent.getAction();
	    
	    // ENABLED and DISABLED also take this branch, so they refresh the widgets here before the
	    // dispatch at the end.
	    if (!action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
	      AppWidgetManager mgr = AppWidgetManager.getInstance(context);
	     
	      ComponentName cn = new ComponentName(context, WidgetQuoteOfDay.class);
	      int[] appWidgetIds = mgr.getAppWidgetIds(cn);
	        
	      if (appWidgetIds.length > 0) {
	        // Runs on a new instance, which reads its settings from preferences and shares no
	        // fields with this one; skipped when no widget exists.
	        new WidgetQuoteOfDay().onUpdate(context, mgr, appWidgetIds);
	    }
	 
	        RemoteViews updateViews = new RemoteViews(context
	          .getPackageName(), R.layout.quote_of_day_layout);
	      
	      // With no stored quote, the concatenation below yields the word null wrapped in quotes.
	      String quote_day = MyBaseClass.preferences_base.getString("Quote_Day", null);
	      
	      updateViews.setImageViewResource(R.id.widget_img, R.drawable.ic_launcher);
	      r_set_color = MyBaseClass.preferences_base.getString("Widget_Font_Color",null);
	      r_set_style = MyBaseClass.preferences_base.getString("Widget_Font_Style",null);
	      // Defaults to 0 when no size has been saved.
	      r_set_size =  MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);
	      
	      ComponentName thisWidget = new ComponentName(context,
	          WidgetQuoteOfDay.class);
	      
	      String quote = "\""+quote_day+"\"";
	      buildUpdate(quote,context,r_set_style);
	     
	      updateViews.setTextColor(R.id.widget_quote, Color.parseColor(r_set_color));
	      // setFloat invokes TextView.setTextSize(float), which reads the number as sp, so a
	      // stored 18 gives 18sp text.
	      updateViews.setFloat(R.id.widget_quote, "setTextSize", r_set_size);
	      updateViews.setTextViewText(R.id.widget_quote,quote);
	     
	      
	      // Writes the three values back under the same keys they were read from.
	      SharedPreferences.Editor editor = MyBaseClass.preferences_base.edit();
	      editor.putString("Widget_Font_Style", r_set_style);
	      editor.putString("Widget_Font_Color", r_set_color);
	      editor.putInt("Widget_Font_Size", r_set_size);
	      editor.commit();
	     
	      // The tap intent that onUpdate set; without it these views would drop it from every widget.
	      updateViews.setOnClickPendingIntent(R.id.widget_quote, PendingIntent.getActivity(context, 0,
	          new Intent(context, Single_Quote.class), PendingIntent.FLAG_NO_CREATE));
	      // updateAppWidget with a ComponentName gives these same views to every instance of this
	      // provider, replacing the per-id views onUpdate has just set.
	      AppWidgetManager manager = AppWidgetManager.getInstance(context);
	      manager.updateAppWidget(thisWidget, updateViews);
	      
	   
	    } else {
	      super.onReceive(context, intent);
	    }

	    // super.onReceive is called only for APPWIDGET_UPDATE, so the enable and disable callbacks
	    // are dispatched here by hand.
	    if (action.equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
	    {
	      onEnabled(context);
	    } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
	    {
	      onDisabled(context);
	    }

	  }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// The loop below covers every id registered for this provider, not only those in
		// appWidgetIds.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		int[] allWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetQuoteOfDay.class));

		for (int widgetId : allWidgetIds) {
			RemoteViews remoteViews = new RemoteViews(context
					.getPackageName(), R.layout.quote_of_day_layout);

			String quote_day = MyBaseClass.preferences_base.getString("Quote_Day", null);
		    // Day_Id defaults to 1 when nothing has been stored.
		    int day_id = MyBaseClass.preferences_base.getInt("Day_Id", 1);
		     
		    Intent intent = new Intent(context,Single_Quote.class);
		    intent.putExtra("Day_Id", day_id);
		    intent.putExtra(context.getPackageName()+".quote_day",5);
		    
		    // Every widget uses the same target class and request code 0, so all share one
		    // PendingIntent and FLAG_UPDATE_CURRENT replaces its extras with the latest Day_Id.
		    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
			String quote = "\""+quote_day+"\"";
			remoteViews.setImageViewResource(R.id.widget_img, R.drawable.ic_launcher);
			      set_color = MyBaseClass.preferences_base.getString("Widget_Font_Color",null);
			      set_style = MyBaseClass.preferences_base.getString("Widget_Font_Style",null);
			      set_size =  MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);
			    
			     SharedPreferences.Editor editor = MyBaseClass.preferences_base.edit();
			     editor.putString("Widget_Font_Style", set_style);
			     editor.putString("Widget_Font_Color", set_color);
			     editor.putInt("Widget_Font_Size", set_size);
			     editor.commit();
			 buildUpdate(quote,context,set_style);
			remoteViews.setTextColor(R.id.widget_quote, Color.parseColor(set_color));
			      remoteViews.setFloat(R.id.widget_quote, "setTextSize", set_size);
			     
			remoteViews.setTextViewText(R.id.widget_quote,quote);
			     
			     
			remoteViews.setOnClickPendingIntent(R.id.widget_quote, pendingIntent);
			// Each widget is updated by its own id with the views built in this pass.
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
}
