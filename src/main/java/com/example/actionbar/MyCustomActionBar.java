/*
 * Builds a custom action bar: it inflates a layout into itself and gives four buttons click
 * handlers that open an app activity, unless that activity is already on top. Each handler asks
 * the ActivityManager for the top activity of the most recent task. It compares that class name
 * with the target, which is the package name plus a fixed suffix. If they differ, it starts the
 * target with CLEAR_TOP and a slide animation. The handlers cast the stored context to Activity,
 * so the view must be created with an Activity context.
 */
package com.example.actionbar;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarerex.jokes.R;

public class MyCustomActionBar extends RelativeLayout {

	Context context;
	public ImageView app_icon;
	public TextView title;
	public ImageButton home, search, about;
	Typeface font;
	/**
	 * Set in myview and read by every click handler to find the activity currently shown.
	 */
	ActivityManager am;
	String def_heading_typeface;
	Intent intent;
	ProgressDialog progress;
	Handler handler;

	public MyCustomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Passing this as the root attaches the inflated children to this RelativeLayout, which is
		// what lets myview find them by id.
		LayoutInflater.from(context).inflate(R.layout.actionbar_layout, this);
		myview();
	}

	public MyCustomActionBar(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.actionbar_layout, this);
		myview();
	}

	public void myview() {
		// In the layout editor preview this is true, so no lookups or listeners are set up there.
		if (!isInEditMode()) {
			app_icon = (ImageView) findViewById(R.id.img_app_icon);
			home = (ImageButton) findViewById(R.id.imgbtn_home);
			search = (ImageButton) findViewById(R.id.imgbtn_search);
			about = (ImageButton) findViewById(R.id.imgbtn_about_us);
			title = (TextView) findViewById(R.id.actionbar_title);

			am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			home.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// getRunningTasks(1) returns at most the most recent task; get(0) takes it and
					// its top activity's full class name.
					String name = am.getRunningTasks(1).get(0).topActivity
							.getClassName();

					// With package name p, the target is p + ".MainActivity"; tapping home while
					// that activity is on top does nothing.
					if(!name.equals( context.getPackageName() + ".MainActivity")){

					intent = new Intent().setClassName(context,
							context.getPackageName() + ".MainActivity");
					// If the target is already in the task, the activities above it are finished
					// and it comes to the front, rather than a second copy being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The transition override must follow startActivity to apply to this launch.
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);}

				}
			});

			search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String name = am.getRunningTasks(1).get(0).topActivity
							.getClassName();

					if(!name.equals( context.getPackageName() + ".SearchFrom")){
					intent = new Intent().setClassName(context,
							context.getPackageName() + ".SearchFrom");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);
					}
					
				}
			});

			about.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					String name = am.getRunningTasks(1).get(0).topActivity
							.getClassName();
					
					
					if(!name.equals( context.getPackageName() + ".AboutUs")){
					intent = new Intent().setClassName(context,
							context.getPackageName() + ".AboutUs");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);
					}
					
				
				}
			});

			// The app icon behaves exactly like the home button.
			app_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String name = am.getRunningTasks(1).get(0).topActivity
							.getClassName();
					
					if(!name.equals( context.getPackageName() + ".MainActivity")){
					intent = new Intent().setClassName(context,
							context.getPackageName() + ".MainActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);}
				}
			});

		}

	}

}
