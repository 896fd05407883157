package com.brarerex.geetaupdesh;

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

/**
 * 
 * Activity of the home page
 */
public class MainActivity extends BaseActivity {
	
	TextView day;
	Typeface font1;
	LinearLayout adContainer;
	int textColor;
	String myFStyle, myFColor;
	
	private InterstitialAd mInterstitial;
	int myFSize;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_menu);
		
		this.day = (TextView) this.findViewById(R.id.Txtvw_quote_day);

		// MyBaseClass.onCreate runs before any activity and writes Quote_Day, Font_Style and
		// Font_Color, so these reads get stored values rather than null.
		String text = MyBaseClass.preferences_base.getString("Quote_Day", null);
		
		day.setText("\"" + text + "\"");
		
		adContainer = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(adContainer);	
		
		 setTypeface(day);
	
		myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
		myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
		myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);
	
		// Font_Style is an asset file name such as "Muli-Italic.ttf". Color.parseColor needs a
		// form like "#555555" and throws IllegalArgumentException otherwise.
		font1 = Typeface.createFromAsset(getAssets(),myFStyle);
		textColor = Color.parseColor(myFColor);
		
		day.setTypeface(font1);
		day.setTextColor(textColor);
		
		// The interstitial is loaded at creation so that it may be ready when the user confirms
		// exit.
		mInterstitial = new InterstitialAd(this);

		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));	
		mInterstitial.loadAd(new AdRequest.Builder().build());
		
		day.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				click_quote_of_day();
			}
		});
		
		// Debugging
	        try {
	            // Logs a Base64 SHA-1 digest ("SHA" in MessageDigest) of each signing certificate.
	            // Both lookup failures are silently ignored.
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
	 * Function to send the activity to Category List class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void category(View v)
	{
		Intent intcat = new Intent(this,Category_List.class);
		startActivity(intcat);
	}
	
	/**
	 * Function to send the activity to Quote List class
	 * 
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void quotes(View v)
	{
		Intent intcat = new Intent(this,Quote_List.class);
		startActivity(intcat);
	}
	
	
	/**
	 * Function to send the activity to Favourite Quote class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void fav(View v)
	{
		Intent intcat = new Intent(this,Favourite_Quote.class);
		startActivity(intcat);
	}
	
	
	/**
	 * Function to send the activity to Biography class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void bio(View v)
	{
		Intent intcat = new Intent(this,Biography.class);
		startActivity(intcat);
	}
	
	/**
	 * Function to send the activity to Top_20 class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void top20(View v)
	{
		Intent intcat = new Intent(this,Top_20.class);
		startActivity(intcat);
	}
		
	/**
	 * Function to send the activity to Search Class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void search(View v)
	{
		Intent intcat = new Intent(this,SearchFrom.class);
		startActivity(intcat);
	}
	
	/**
	 * Function to send the activity to About Us class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void about(View v)
	{
		Intent intcat = new Intent(this,AboutUs.class);
		startActivity(intcat);
	}
	
	/**
	 * Function to send the activity to Settings class
	 * 
	 * @param View v
	 * 
	 * @return void
	 */
	public void setting(View v)
	{
		Intent intcat = new Intent(this,Settings.class);
		startActivity(intcat);
	}
 
	/**
	 * Function to redirect to the play store pages of our developed apps
	 * 
	 * * @param View v
	 */
	public void moreapp(View v)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getString(R.string.play_more_apps))));

	}

	/*
	 *  This function is called when the hardware "BACK" button is pressed in this activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result;
		
		// Back is consumed here (returns true), so the activity closes only through the Yes
		// button. The interstitial is shown only if it finished loading. finish() runs either way.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
			alert.setTitle(R.string.app_name);
			alert.setIcon(R.drawable.ic_launcher);
			alert.setMessage(getString(R.string.exit_msg));
			alert.setPositiveButton(getString(R.string.exit_yes),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							
							if(mInterstitial.isLoaded())
							{
								mInterstitial.show();
							}
							
							finish();
						}
					});

			alert.setNegativeButton(getString(R.string.exit_no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alert.show();
						
		    result = true;
		}
		else {
		    result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
		
	public void click_quote_of_day()
	{
		// The default 4 matches the Day_Id default seeded in MyBaseClass.onCreate.
		int quote_id = MyBaseClass.preferences_base.getInt("Day_Id", 4);
		
	  	/* Add the Id to the Shared preferences that needs to be displayed in Single Quote Activity */
		
		SharedPreferences.Editor app_editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
	    // The id goes under "Qid" with quote_day 1, while the favourites screen uses
	    // "Fav_Quote_Id" with quote_day 7.
	    app_editor.putInt("Qid", quote_id);
	    app_editor.commit();
		
		Intent intent = new Intent(context, Single_Quote.class);
		intent.putExtra(getPackageName() + ".quote_day", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}	
	
	@Override
	protected void onResume() {
		
		// Font, colour and quote text are re-read on every resume so preference changes made on
		// other screens show on return.
		myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
		myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
		myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);
	
		font1 = Typeface.createFromAsset(getAssets(),myFStyle);
		textColor = Color.parseColor(myFColor);
		
		day.setTypeface(font1);
		day.setTextColor(textColor);
		day.setTextSize(myFSize);
		
		String text = MyBaseClass.preferences_base.getString("Quote_Day", null);
		
		day.setText("\"" + text +  "\"");
		
		super.onResume();
	}
}
