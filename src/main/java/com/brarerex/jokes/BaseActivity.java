/*
 * Shared base for the app's screens. onCreate loads a typeface from the asset path stored under
 * "default_quote_typeface" in MyBaseClass.preferences_base, and the setTypeface overloads apply
 * that one font to widgets. Subclasses call super.onCreate first, then setContentView, then
 * checkForAd, which fills the R.id.ad_linear layout with a banner only when isInternetOn reports a
 * connection. The options menu from R.menu.action_bar opens Settings, Help and AboutUs unless that
 * screen is already on top, and links out to store pages. onDestroy closes the alert dialog if it
 * is still showing.
 */
package com.brarerex.jokes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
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

public class BaseActivity extends Activity {
	
	String def_heading_typeface;
	/**
	 * Created once per activity in onCreate and reused by every setTypeface overload.
	 */
	Typeface font;
	Context context;
	Intent intent;
	LinearLayout adContainer;
	private AdView adView;
	public Timer t;
	int pendingId;
	/**
	 * Dismissed in onDestroy only when it is non-null and showing.
	 */
	AlertDialog alert;
	
	/**
	 * Looks up R.id.ad_linear itself rather than using adLinear, so it must run after
	 * setContentView. With a connection it builds a banner AdView on the context field set in
	 * onCreate, starts the request and attaches the view. Otherwise it hides the layout with GONE
	 * so the layout takes no space.
	 */
	public void checkForAd(LinearLayout adLinear) {

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_linear);
		if(isInternetOn())
		{
			adLayout.setVisibility(View.VISIBLE);
			
			// Create an ad.
			adView = new AdView(context);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(R.string.admob_publisher_id));
		
			// Start loading the ad.
			adView.loadAd(new AdRequest.Builder().build());
			// Add the AdView to the view hierarchy.
			adLayout.addView(adView);
		}
		else
			adLayout.setVisibility(View.GONE);
			
				}

	/**
	 * Returns true when either the mobile or the Wi-Fi network reports CONNECTED. A null network
	 * info is skipped, and every other state, including DISCONNECTED or connecting, ends in false.
	 */
	public boolean isInternetOn() {

		    ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		    // ARE WE CONNECTED TO THE NET
		    if ( (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
		      (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) ) {

		        return true;

		    } else if (
		      (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED) ||
		      (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) ) {

		        return false;
		    }

		  return false;
		}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Kept in the base field. Subclasses that declare their own context field shadow it, so
		// checkForAd still uses this value.
		context = BaseActivity.this;
		def_heading_typeface =MyBaseClass.preferences_base.getString("default_quote_typeface", null);
		font = Typeface.createFromAsset(context.getAssets(), def_heading_typeface);
		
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

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		boolean itemClicked = false;
		String currentActivity;
		ComponentName componentInfo;
		switch (item.getItemId()) {
			case R.id.settings:

				// Reads the top activity of the most recent task, so tapping the menu while on
				// Settings does not stack another Settings screen. The top class name is also
				// passed as the "settings" extra.
				List< ActivityManager.RunningTaskInfo > task = am.getRunningTasks(1); 
				componentInfo = task.get(0).topActivity; 
				currentActivity = componentInfo.getClassName();
				
				String currentAc = this.getPackageName()+".Settings";

				if (!(currentActivity.equals(currentAc))) {
					intent = new Intent(BaseActivity.this, Settings.class);
					intent.putExtra("settings", currentActivity);
					startActivity(intent);
					
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					itemClicked = true;
				}
				
				itemClicked = true;

				break;
			case R.id.Help:
				List< ActivityManager.RunningTaskInfo > task1 = am.getRunningTasks(1); 
				componentInfo = task1.get(0).topActivity; 
				currentActivity = componentInfo.getClassName();
				
				currentAc = this.getPackageName()+".Help";

				if (!(currentActivity.equals(currentAc))) {
					intent = new Intent(BaseActivity.this, Help.class);
					startActivity(intent);
					
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					itemClicked = true;
				}
				
				itemClicked = true;
		
				break;				
			case R.id.aboutus:
				List< ActivityManager.RunningTaskInfo > task3 = am.getRunningTasks(1); 
				componentInfo = task3.get(0).topActivity; 
				currentActivity = componentInfo.getClassName();
				
				currentAc = this.getPackageName()+".AboutUs";

				if (!(currentActivity.equals(currentAc))) {
					intent = new Intent(BaseActivity.this, AboutUs.class);
					startActivity(intent);
					
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					itemClicked = true;
				}
				
				itemClicked = true;
		
				break;

			case R.id.rateapp:
				final String appPackageName = this.getPackageName();//your application package name i.e play store application url
		// Tries the store app's market: URI first and falls back to the web page when no activity
		// can handle it.
		try {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
		itemClicked = true;
		
				break;

			case R.id.moreapp:
				startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps) ) ) );
		itemClicked = true;
		
				break;

			default:
				// Items not handled here go to the framework, and its result is returned
				// unchanged.
				itemClicked = super.onOptionsItemSelected(item);
		
		}
		
		return itemClicked;
	}

	/**
	 * EditText, RadioButton and ToggleButton are TextView subclasses, so all four overloads do the
	 * same thing. The font must already be loaded by onCreate.
	 */
	public void setTypeface(TextView edt) {
		
		edt.setTypeface(font);
	}
	
	public void setTypeface(EditText edt) {
		
		edt.setTypeface(font);
	}
	
	public void setTypeface(RadioButton edt) {
		
		edt.setTypeface(font);
	}
	
	public void setTypeface(ToggleButton edt) {
		
		edt.setTypeface(font);
	}
	
}
