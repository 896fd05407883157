/*
 * Home screen that shows the quote of the day from MyBaseClass.preferences_base, styled with the
 * stored font asset, colour and size, and opens every other screen. Tapping the quote stores its
 * id as Qid and opens Single_Quote in mode 1. An interstitial ad is loaded at start and shown, if
 * ready, when the user confirms exit from the back-key dialog. onCreate also logs a Base64 SHA
 * digest of each app signing certificate.
 */
package com.brarerex.chanakya;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends BaseActivity {
	
	TextView day;
	Typeface font1;
	int textColor;
	String myFColor, myFStyle;
	int myFSize;
	LinearLayout adLayout;
	private InterstitialAd mInterstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		day = (TextView) findViewById(R.id.Txtvw_quote_day);

		// A missing Quote_Day reads as null, and string concatenation then shows the text "null"
		// in quotes.
		String get_day = MyBaseClass.preferences_base.getString("Quote_Day", null);

		day.setText("\"" + get_day + "\"");
		
		adLayout = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adLayout);

		setTypeface(day);

		myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);

		myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);

		// The size is read here but applied only in onResume, which always runs after onCreate.
		myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);

		font1 = Typeface.createFromAsset(getAssets(), myFStyle);

		// Font_Style is used as an asset path, and Font_Color must be a string Color.parseColor
		// accepts, such as #FF0000; a missing or malformed colour makes parseColor throw.
		textColor = Color.parseColor(myFColor);

		day.setTypeface(font1);
		
		day.setTextColor(textColor);

		// Loading starts now so the ad has time to be ready by the time the exit dialog's Yes is
		// pressed.
		mInterstitial = new InterstitialAd(this); 
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build()); 
		
		day.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click_quote_of_day();
			}
		});
		
		// "SHA" is the standard Java name for SHA-1; one digest is logged per signature, and both
		// checked exceptions are ignored.
		try {
		    PackageInfo info = getPackageManager().getPackageInfo(
		            getPackageName(), 
		            PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
		        }
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

	}

	/**
	 * Each of these opens one screen; the single View parameter matches the signature Android
	 * requires for onClick handlers named in a layout.
	 */
	public void category(View v) {
		
		Intent intcat = new Intent(MainActivity.this,
				Category_List.class);
		startActivity(intcat);
	}
	
	public void quotes(View v) {
		
		Intent intcat = new Intent(MainActivity.this,
				Quote_List.class);
		startActivity(intcat);
	}

	public void fav(View v) {
		Intent intcat = new Intent(MainActivity.this,
				Favourite_Quote.class);
		startActivity(intcat);
	}

	public void bio(View v) { 
		Intent intcat = new Intent(MainActivity.this,
				Biography.class);
		startActivity(intcat);
	}

	public void top20(View v) {
		Intent intcat = new Intent(MainActivity.this,
				Top_20.class);
		startActivity(intcat);
	}

	public void search(View v) {
		Intent intcat = new Intent(MainActivity.this,
				SearchFrom.class);
		startActivity(intcat);
	}

	public void about(View v) {
		Intent intcat = new Intent(MainActivity.this,
				AboutUs.class);
		startActivity(intcat);
	}

	public void setting(View v) {
		Intent intcat = new Intent(MainActivity.this,
				Settings.class);
		startActivity(intcat);
	}
	
	public void moreapp(View v) {
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.play_more_apps))));
		
	}

	/**
	 * Copies Day_Id from the base preferences, defaulting to 4, into Qid in the default
	 * preferences before Single_Quote opens with quote_day mode 1.
	 */
	public void click_quote_of_day(){

		int get_qdid;

		get_qdid = MyBaseClass.preferences_base.getInt("Day_Id", 4);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("Qid", get_qdid);
		editor.commit();

		Intent intent = new Intent(me, Single_Quote.class);
		intent.putExtra(getPackageName()+".quote_day", 1);
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

	}
	
	/**
	 * Re-reads font, colour, size and quote on every return, so changes saved while another screen
	 * was open show up here.
	 */
	@Override 
	protected void onResume() {

		myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);

		myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);

		myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);

		font1 = Typeface.createFromAsset(getAssets(), myFStyle);

		textColor = Color.parseColor(myFColor);

		day.setTypeface(font1);

		day.setTextColor(textColor);
		day.setTextSize(myFSize);
		
		String get_day = MyBaseClass.preferences_base.getString("Quote_Day", null);

		day.setText("\"" + get_day + "\"");

		super.onResume();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes the back key so the activity does not close by default; only the
	    // dialog's Yes button calls finish.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        
	        AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        alert.setTitle(R.string.app_name);
	        alert.setIcon(R.drawable.ic_launcher);
	        alert.setMessage(getString(R.string.exit_msg));

	        alert.setPositiveButton(getString(R.string.exit_yes), new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int whichButton) {
	            	
	            	
	            	// The ad is shown only if it has finished loading, and finish runs in either
	            	// case.
	            	if(mInterstitial.isLoaded()) {
						
						mInterstitial.show();
					}
	            	
	                finish();
	            }
	        });

	        // No only lets the dialog dismiss itself, leaving the home screen open.
	        alert.setNegativeButton(getString(R.string.exit_no), new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int which) {
	               
	            }
	        });

	        alert.show();

	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
