/*
 * Base activity for the app's screens. onCreate loads a shared font from an asset path kept in
 * preferences, and the setTypeface overloads apply it to widgets. checkForAd fills the ad_linear
 * layout with a banner, but only when a mobile or Wi-Fi network is connected. The class also
 * inflates the shared action-bar menu and handles its items: it opens Settings, Help or AboutUs
 * unless that screen is already on top, and it opens store and more-apps links. Subclasses call
 * super.onCreate first so font is set, then setContentView, then checkForAd.
 */
package com.brarerex.geetaupdesh;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Timer;

public class BaseActivity extends Activity{


	public Timer t;
	Context context;

	Typeface font;
	private AdView adView;

	Intent intent;
	AlertDialog alert;

	LinearLayout  adLayout;

	int p_id;

	String def_heading_typeface;

	public BaseActivity() {

	}
	/**
	 * Returns true only when the mobile or the Wi-Fi network reports CONNECTED. Every other state,
	 * including a missing network type, leaves the result false.
	 */
	public boolean isInternetOn() {
		boolean iResult = false;
		ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// ARE WE CONNECTED TO THE NET
		if((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
				(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
			iResult = true;
		} else if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED)  ||
				(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) ) {
			iResult = false;
		}
		return iResult;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// The stored value is an asset path that createFromAsset needs to name a font file in
		// assets. It reads null when the key was never written.
		def_heading_typeface = MyBaseClass.preferences_base.getString("default_quote_typeface",null);
		font = Typeface.createFromAsset(context.getAssets(),def_heading_typeface);

	}
	/**
	 * The parameter is replaced by a lookup of R.id.ad_linear in the current content view, so call
	 * this after setContentView. Each call adds a new banner AdView to that layout. Without a
	 * network the layout is set to GONE so it takes no space.
	 */
	public void checkForAd(LinearLayout adLayout)
	{
		adLayout = (LinearLayout)findViewById(R.id.ad_linear);
		if (isInternetOn()) {
			adLayout.setVisibility(View.VISIBLE);
			// Create an ad.
			adView = new AdView(context);
			adView.setAdSize(AdSize.BANNER); /* BANNER - Mobile Banner  320 x 50 */
			adView.setAdUnitId(context.getString(R.string.admob_publisher_id));

			// Initiate a generic request to load it with an ad.
			adView.loadAd(new AdRequest.Builder().build());

			// Add the AdView to the view hierarchy.
			adLayout.addView(adView);

		} else {
			adLayout.setVisibility(View.GONE);
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A dialog still showing when its activity is destroyed is dismissed here so its window is
		// not left attached to a dead activity.
		if(alert != null)
		{
			if(alert.isShowing())
			{
				alert.dismiss();
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		ActivityManager am;
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);



		boolean returnValue = true;
		switch (item.getItemId()) {
		case  R.id.settings:
			{
				// getRunningTasks(1) gives the front task, and its top activity's class name is
				// compared with this package's Settings class. A tap while already on Settings
				// therefore opens no second copy. The calling screen's class name goes along as
				// the settings extra.
				List<RunningTaskInfo> taskList = am.getRunningTasks(1);
				String current_Activity = (taskList.get(0).topActivity).getClassName();
				if(!current_Activity.equals(getPackageName() + ".Settings"))
				{
					intent = new Intent(this,Settings.class );
					intent.putExtra("settings", current_Activity);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				}
				break;
			}

		case R.id.Help:
			{
				List<RunningTaskInfo> taskList = am.getRunningTasks(1);
				String current_Activity = (taskList.get(0).topActivity).getClassName();

				if(!current_Activity.equals(getPackageName() + ".Help"))
				{
					intent = new Intent(this, Help.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				}
				break;
			}

		case R.id.aboutus:
			{
				List<RunningTaskInfo> taskList = am.getRunningTasks(1);
				String current_Activity = (taskList.get(0).topActivity).getClassName();
				if(!current_Activity.equals(getPackageName() + ".AboutUs"))
				{
					intent = new Intent(this, AboutUs.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				}
				break;
			}

		case R.id.rateapp:
		{
			String appPackageName = getPackageName();
			try {
				// The market scheme opens the store app. If no activity handles it,
				// ActivityNotFoundException falls back to the same listing as a web URL.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			}
			catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			break;
		}
		
		case R.id.moreapp:
			{
				String url = getString(R.string.play_more_apps);
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
				break;
			}

		// Items not handled above go to the superclass, and its result is returned. Handled items
		// return true.
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;	
	}

	/**
	 * Each overload applies the font loaded in onCreate. The font field is null until onCreate has
	 * run.
	 */
	public void setTypeface(EditText edt)
	{
		edt.setTypeface(font);
	}

	public void setTypeface(TextView txt)
	{
		txt.setTypeface(font);
	}

	public void setTypeface(RadioButton txt)
	{
		txt.setTypeface(font);
	}

	public void setTypeface(ToggleButton txt)
	{
		txt.setTypeface(font);
	}




}
