/*
 * Home-screen widget that shows the quote stored under Quote_Day in MyBaseClass.preferences_base,
 * in the colour and size from the Widget_Font_ keys. onUpdate rebuilds the views for each placed
 * widget and sets a tap intent that opens Single_Quote with Day_Id and quote_day 5. onReceive
 * sends every non-update broadcast through a refresh: onUpdate on a fresh instance, then one more
 * set of views pushed to all widgets, and then onEnabled or onDisabled for those two actions.
 * onEnabled opens Widget_Settings unless Restarted is 1, and onDisabled sets it back to 0. Every
 * callback reads the static preferences_base, so it must be set before any broadcast arrives.
 */
package com.brarerex.chanakya;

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
	int set_size;
	public String set_color;
	public String set_style;
	
	int r_set_size;
	public String r_set_color;
	public String r_set_style;
	
	public String widget_style;

	// Renders the text with the given asset font into a bitmap
	public Bitmap buildUpdate(String text, Context context, String restyle)
	{
 		// x 80 is half the 160-pixel width, so with CENTER alignment the text is centred; y 60 is
 		// the baseline within the 84-pixel height.
 		Bitmap myBitmap = Bitmap.createBitmap(160,84, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();

		// restyle is an asset path, so the Widget_Font_Style preference must name a font file in
		// the assets.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), restyle);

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

	
	
    @Override
	public void onDisabled(Context context) 
	{
		super.onDisabled(context);
		// Resets Restarted to 0 when the last widget is removed, so the next first widget opens
		// the settings screen again.
		MyBaseClass.editor_base = MyBaseClass.preferences_base.edit();
    	MyBaseClass.editor_base.putInt("Restarted", 0);
    	MyBaseClass.editor_base.commit();
	}
	
	@Override
	public void onEnabled(Context context) 
	{
		// Only a stored 1 skips the settings screen, and a missing key reads as 0; NEW_TASK is
		// needed because a receiver context has no activity task.
		int widget_restart = MyBaseClass.preferences_base.getInt("Restarted", 0);
		
		if(widget_restart != 1)
		{
    		Intent intent = new Intent(context, Widget_Settings.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(intent);
		}
	}
	
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	String action = intent.getAction();
    	
    	// super.onReceive is called only for an UPDATE action, and runs onUpdate; the other
    	// lifecycle callbacks run only where this method invokes them.
    	if(!action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
    	{
    		AppWidgetManager gm = AppWidgetManager.getInstance(context);
            // Ids come from the manager, not from the broadcast, so every placed widget is
            // covered.
            int[] ids = gm.getAppWidgetIds(new ComponentName(context, WidgetQuoteOfDay.class));
             
            if(ids.length > 0 )
            {
            	// A fresh instance runs onUpdate, so its font fields stay separate from this
            	// receiver's r_ fields.
            	WidgetQuoteOfDay qday=new WidgetQuoteOfDay();
            	qday.onUpdate(context, gm, ids);
            }
            
            RemoteViews rv = new RemoteViews(context.getPackageName(),R.layout.quote_of_day_layout);
            
            String quote = MyBaseClass.preferences_base.getString("Quote_Day", null);
            rv.setImageViewResource(R.id.widget_img, R.drawable.ic_launcher);
     
            r_set_color = MyBaseClass.preferences_base.getString("Widget_Font_Color", null);
            r_set_style = MyBaseClass.preferences_base.getString("Widget_Font_Style", null);
            r_set_size = MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);
            
            ComponentName thiswidget = new ComponentName(context, WidgetQuoteOfDay.class);

            // Wraps the text in double quotes, e.g. Be calm becomes "Be calm"; a missing Quote_Day
            // becomes the text null in quotes.
            quote = ("\""+quote+"\"");
     
     		buildUpdate(quote,context,r_set_style);
     		
     		// The stored colour must be in a form Color.parseColor accepts, such as #FFFFFF.
     		rv.setTextColor(R.id.widget_quote, Color.parseColor(r_set_color));
     		// setFloat calls TextView.setTextSize(float) on the widget side, so the stored size is
     		// in sp, and an unset size reads as 0.
     		rv.setFloat(R.id.widget_quote, "setTextSize", r_set_size);
     		rv.setTextViewText(R.id.widget_quote, quote);
     		
     		SharedPreferences.Editor mEditor;
   			mEditor = MyBaseClass.preferences_base.edit();
     		// Writes back the three values just read, so an unset size is stored as 0.
     		mEditor.putString("Widget_Font_Style",	r_set_style);
   			mEditor.putString("Widget_Font_Color",	r_set_color);
   			mEditor.putInt	("Widget_Font_Size",	r_set_size);
     		mEditor.commit();

     		// The tap intent that onUpdate set; without it these views would drop it from every widget.
     		rv.setOnClickPendingIntent(R.id.widget_quote, PendingIntent.getActivity(context, 0,
     				new Intent(context, Single_Quote.class), PendingIntent.FLAG_NO_CREATE));
     		// Updating by ComponentName replaces the views of every instance of this widget at
     		// once.
     		AppWidgetManager man = AppWidgetManager.getInstance(context);
    		man.updateAppWidget(thiswidget, rv);
    	}
    	else
    	{
    		super.onReceive(context, intent);
    	}
    	
    
		// ENABLED and DISABLED broadcasts have already gone through the refresh above, so the
		// views are rebuilt before onEnabled or onDisabled runs.
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) 
		{
			onEnabled(context);
		}
		
		else
		{
			if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) 
			{
				
				onDisabled(context);
			}
		}   
    }

	
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {        
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        // The loop walks every id of this provider, queried again, rather than the appWidgetIds
        // passed in.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetQuoteOfDay.class));	    	
    	
    	for (int widgetId : allWidgetIds)
        {
        	RemoteViews widget = new RemoteViews(context.getPackageName(),R.layout.quote_of_day_layout);        	
        	
        	final String new_quot = MyBaseClass.preferences_base.getString("Quote_Day", null);
        	// Day_Id defaults to 1 when unset.
        	int new_quot_id = MyBaseClass.preferences_base.getInt("Day_Id", 1);
        	
        	Intent intent_day = new Intent(context, Single_Quote.class);	
     	    intent_day.putExtra("Day_Id", new_quot_id); //to get the current daily id
     	   intent_day.putExtra(context.getPackageName()+".quote_day",5); //to check its coming from daily quotes widget
     	   // Request code 0 with FLAG_UPDATE_CURRENT makes all widgets share one PendingIntent
     	   // whose extras the latest pass replaces; each pass builds the same extras.
     	   PendingIntent pendingintent_day = PendingIntent.getActivity(context, 0, intent_day, PendingIntent.FLAG_UPDATE_CURRENT);

			widget.setImageViewResource(R.id.widget_img, R.drawable.ic_launcher);
			
	        final String get_quot = "\""+new_quot+"\"";
 	      
	        set_color = MyBaseClass.preferences_base.getString("Widget_Font_Color", null);
            set_style = MyBaseClass.preferences_base.getString("Widget_Font_Style", null);
            set_size = MyBaseClass.preferences_base.getInt("Widget_Font_Size", 0);
            
            SharedPreferences.Editor mEditor;
   			mEditor = MyBaseClass.preferences_base.edit();
	   		mEditor.putString("Widget_Font_Style",	set_style);
   			mEditor.putString("Widget_Font_Color",	set_color);
   			mEditor.putInt	("Widget_Font_Size",	set_size);
	   		mEditor.commit();
           
	   		buildUpdate(get_quot,context, set_style);
	   		
            widget.setTextColor(R.id.widget_quote, Color.parseColor(set_color));
	        widget.setFloat(R.id.widget_quote, "setTextSize", set_size);
            widget.setTextViewText(R.id.widget_quote, get_quot);
            widget.setOnClickPendingIntent(R.id.widget_quote, pendingintent_day);
            // Each widget id gets its own update with identical views.
            appWidgetManager.updateAppWidget(widgetId, widget);
        }
    }
}
