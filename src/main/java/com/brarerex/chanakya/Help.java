/*
 * Reuses the biography layout as a Help screen: a fixed heading, the help_text string as its body,
 * and checkForAd given the ad_linear container.
 */
package com.brarerex.chanakya;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the Help text in the biography layout, with the banner area.
 */
public class Help extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biography);
		checkForAd((LinearLayout) findViewById(R.id.ad_linear));

		TextView heading = (TextView) findViewById(R.id.Txtvw_Biography_About);
		heading.setText("Help");
		setTypeface(heading);
		((TextView) findViewById(R.id.Txtvw_Biography)).setText(R.string.help_text);
		// GONE, unlike INVISIBLE, also frees the space the more view would take.
		findViewById(R.id.txtvw_more).setVisibility(View.GONE);
	}
}
