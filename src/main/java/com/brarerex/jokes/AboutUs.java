/*
 * Reuses the biography layout as an About Us screen: a fixed heading, the about_us_text string as
 * its body, and checkForAd given the ad_linear container.
 */
package com.brarerex.jokes;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the About Us text in the biography layout, with the banner area.
 */
public class AboutUs extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below, which would otherwise return null.
		setContentView(R.layout.biography);
		checkForAd((LinearLayout) findViewById(R.id.ad_linear));

		TextView heading = (TextView) findViewById(R.id.Txtvw_Biography_About);
		heading.setText("About Us");
		setTypeface(heading);
		((TextView) findViewById(R.id.Txtvw_Biography)).setText(R.string.about_us_text);
		findViewById(R.id.txtvw_more).setVisibility(View.GONE);
	}
}
