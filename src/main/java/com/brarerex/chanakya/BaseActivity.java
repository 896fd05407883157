/*
 * Serves as the shared parent activity for the app's screens. On create it loads a typeface from
 * the asset path stored under "default_quote_typeface", and the setTypeface overloads apply that
 * font to text widgets. It builds the options menu from the action_bar resource and sends its
 * items to the settings, help or about screens, the store listing, or a more-apps link. checkForAd
 * shows a banner in the ad_linear layout only when isInternetOn reports a connected network, and
 * hides that layout otherwise. onCreate must run before any setTypeface call, because font is only
 * set there.
 */
package com.brarerex.chanakya;

import android.app.Activity;
import android.app.ActivityManager;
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

import java.util.Timer;

public class BaseActivity extends Activity{
	Intent intent;
	Context me;
	LinearLayout l;
	Typeface font;
	String def_heading_typeface;
	int p_id;
	public Timer t;
	private AdView adView;
	AlertDialog alert;
	/**
	 * Ignores its argument and looks up R.id.ad_linear in the current content view, so it must be
	 * called after setContentView; each call made while online adds a new AdView to that layout.
	 */
	public void checkForAd(LinearLayout adLayout)
	{
		LinearLayout ll=(LinearLayout)this.findViewById(R.id.ad_linear);
		if (isInternetOn() == true) {
			
			ll.setVisibility(View.VISIBLE);
			// The ad view is created with me as its context, which onCreate sets to this activity.
			adView = new AdView(me);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(R.string.admob_publisher_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			ll.addView(adView);
			
		}
			 else {
		ll.setVisibility(View.GONE);
	}
	}
	/**
	 * Returns true only when the mobile or the Wi-Fi network reports CONNECTED; any other state,
	 * including having no network info for either type, leaves the result false.
	 */
	public boolean isInternetOn() {
		boolean connected = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// Check for network connections
		if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
				|| (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
			connected = true;

		} else if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED)
				|| (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED)) {

			connected = false;
		}
		return connected;
	}
	@Override    
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            me=this;
            // Reads the font asset path from the shared preferences held statically by
            // MyBaseClass; createFromAsset then loads the file at that path from the app's assets.
            def_heading_typeface=MyBaseClass.preferences_base.getString("default_quote_typeface", null);
    		font = Typeface.createFromAsset(me.getAssets(), def_heading_typeface);
    
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return super.onCreateOptionsMenu(menu);
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Dismissing a dialog that is still showing keeps it from outliving the activity's window
    	// after destroy.
    	if(alert!=null)
    	{
    		if(alert.isShowing())
    	{
    		alert.dismiss();
    	}
    	}
    	
    }
 @Override
public boolean onOptionsItemSelected(MenuItem item) {
	final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	 switch(item.getItemId()) {
     case R.id.settings:
     	// Reads the class name of the top activity in the current task so the menu does not open a
     	// screen on top of itself; the same name is passed to Settings as the "settings" extra.
     	String viewClassName = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
			if(!viewClassName.equals(getPackageName() + ".Settings")){
				intent =new Intent(BaseActivity.this, Settings.class);
				intent.putExtra("settings", viewClassName);
		  		
		  		startActivity(intent);
		  		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		  		
			}
			return true;
     case R.id.Help:
	  		viewClassName = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
			if(!viewClassName.equals(getPackageName() + ".Help")){
		  		intent = new Intent(BaseActivity.this, Help.class);
		  		startActivity(intent);
		  		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		  		
			}
			return true;
     case R.id.aboutus:
	  		viewClassName = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();	
			if(!viewClassName.equals(getPackageName() + ".AboutUs")){
		  		intent = new Intent(BaseActivity.this, AboutUs.class);
		  		startActivity(intent);
		  		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);	
			}
			return true;
     case R.id.rateapp:
			String appPackageName = getPackageName();
			
			// Tries the store app's market URI first; if no activity can handle it, the
			// ActivityNotFoundException leads to the web listing for the same package.
			try {
			   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
			   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			
			return true;
     case R.id.moreapp:
 		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
			return true;
		
	default:
		return super.onOptionsItemSelected(item);
	}
}
    
	/**
	 * Set a typeface into EditText
	 * @param ed
	 */
	public void setTypeface(EditText ed) {
		// Uses the font loaded in onCreate; font stays null if this is called before onCreate.
		ed.setTypeface(font);
	}

	/**
	 * Set a typeface into TextView
	 * @param tv
	 */
	public void setTypeface(TextView tv) {
		tv.setTypeface(font);
	}
	
	public void setTypeface(ToggleButton btn) {
		btn.setTypeface(font);
	}
	public void setTypeface(RadioButton btn) {
		btn.setTypeface(font);
	}
}
