/*
 * Shows the biography screen: a heading built from two string resources, a fixed HTML body, a link
 * that opens the author URL in a browser, and a banner ad from the base class. onCreate must set
 * the layout before the findViewById calls and before checkForAd, since both look up views in it.
 * Leaving the screen replays the slide animation from onPause.
 */
package com.brarerex.geetaupdesh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Biography extends BaseActivity {

	/**
	 * about holds the body text, tabout the heading, and more the clickable link.
	 */
	TextView about, more, tabout;
	Intent intent;
	String url;
	/**
	 * Shadows the base class field of the same name; both end up referring to this activity.
	 */
	Context context;
	LinearLayout  adLayout;

	public Biography() {
		
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// super.onCreate runs first so the base font is loaded before any view is built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biography);

		about = (TextView) findViewById(R.id.Txtvw_Biography);
		context = this;

		adLayout = (LinearLayout)findViewById(R.id.ad_linear);
		// The layout passed in is looked up again inside checkForAd, which relies on the content
		// view set above.
		checkForAd(adLayout);

		url = getString(R.string.qw_author_url);


		more = (TextView) findViewById(R.id.txtvw_more);
		
		tabout = (TextView) findViewById(R.id.Txtvw_Biography_About);
		
		// The URL is read again on each tap. The ACTION_VIEW intent hands it to whatever app
		// handles the link, and the slide transition is applied right after starting it.
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				url = getString(R.string.qw_author_url);
				intent = new Intent(Intent.ACTION_VIEW ,Uri.parse(url));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Example: if author_about is "About" and author_name is "X", the heading reads "About X".
		tabout.setText(getString(R.string.author_about) + " "+ getResources().getString(R.string.author_name));

		// The body is one HTML string written as escaped Unicode literals. Html.fromHtml parses
		// its p and br tags into breaks in the displayed text.
		about.setText(Html.fromHtml("<p>"+
				"\t\t\t\u0936\u094d\u0930\u0940\u092e\u0926\u094d\u092d\u0917\u0935\u0926\u094d\u200c\u0917\u0940\u0924\u093e \u0939\u093f\u0928\u094d\u0926\u0941\u0913\u0902 \u0915\u0947 \u092a\u0935\u093f\u0924\u094d\u0930\u0924\u092e \u0917\u094d\u0930\u0928\u094d\u0925\u094b\u0902 \u092e\u0947\u0902 \u0938\u0947 \u090f\u0915 \u0939\u0948\u0964 \u092e\u0939\u093e\u092d\u093e\u0930\u0924 \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u0915\u0941\u0930\u0941\u0915\u094d\u0937\u0947\u0924\u094d\u0930 \u092f\u0941\u0926\u094d\u0927 \u092e\u0947\u0902 \u0936\u094d\u0930\u0940 \u0915\u0943\u0937\u094d\u0923 \u0928\u0947 \u0917\u0940\u0924\u093e \u0915\u093e \u0938\u0928\u094d\u0926\u0947\u0936 \u0905\u0930\u094d\u091c\u0941\u0928 \u0915\u094b \u0938\u0941\u0928\u093e\u092f\u093e \u0925\u093e\u0964 \u092f\u0939 \u092e\u0939\u093e\u092d\u093e\u0930\u0924 \u0915\u0947 \u092d\u0940\u0937\u094d\u092e\u092a\u0930\u094d\u0935 \u0915\u0947 \u0905\u0928\u094d\u0924\u0930\u094d\u0917\u0924 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u090f\u0915 \u0909\u092a\u0928\u093f\u0937\u0926\u094d \u0939\u0948\u0964" +
				" \u0907\u0938\u092e\u0947\u0902 \u090f\u0915\u0947\u0936\u094d\u0935\u0930\u0935\u093e\u0926, \u0915\u0930\u094d\u092e \u092f\u094b\u0917, \u091c\u094d\u091e\u093e\u0928\u092f\u094b\u0917, \u092d\u0915\u094d\u0924\u093f \u092f\u094b\u0917 \u0915\u0940 \u092c\u0939\u0941\u0924 \u0938\u0941\u0928\u094d\u0926\u0930 \u0922\u0902\u0917 \u0938\u0947 \u091a\u0930\u094d\u091a\u093e \u0939\u0941\u0908 \u0939\u0948\u0948\u0964\n"+
				"\u0936\u094d\u0930\u0940\u092e\u0926\u094d\u092d\u0917\u0935\u0926\u094d\u0917\u0940\u0924\u093e \u092c\u0926\u0932\u0924\u0947 \u0938\u093e\u092e\u093e\u091c\u093f\u0915 \u092a\u0930\u093f\u0926\u0943\u0936\u094d\u092f\u094b\u0902 \u092e\u0947\u0902 \u0905\u092a\u0928\u0940 \u092e\u0939\u0924\u094d\u0924\u093e \u0915\u094b \u092c\u0928\u093e\u090f \u0939\u0941\u090f \u0939\u0948 \u0914\u0930 \u0907\u0938\u0940 \u0915\u093e\u0930\u0923 \u0924\u0915\u0928\u0940\u0915\u0940 \u0935\u093f\u0915\u093e\u0938 \u0928\u0947" +
				" \u0907\u0938\u0915\u0940 \u0909\u092a\u0932\u092c\u094d\u0927\u0924\u093e \u0915\u094b \u092c\u0922\u093c\u093e\u092f\u093e \u0939\u0948, \u0924\u0925\u093e \u0905\u0927\u093f\u0915 \u092c\u094b\u0927\u0917\u092e\u094d\u092f \u092c\u0928\u093e\u0928\u0947 \u0915\u093e \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u093f\u092f\u093e \u0939\u0948\u0964.<br />"+
				"\t\t\t\u0917\u0940\u0924\u093e \u0915\u093e \u0909\u092a\u0926\u0947\u0936 \u0905\u0924\u094d\u092f\u0928\u094d\u0924 \u092a\u0941\u0930\u093e\u0924\u0928 \u092f\u094b\u0917 \u0939\u0948\u0964 \u0917\u0940\u0924\u093e \u0915\u093e \u092a\u094d\u0930\u093e\u0930\u092e\u094d\u092d \u0927\u0930\u094d\u092e \u0936\u092c\u094d\u0926 \u0938\u0947 \u0939\u094b\u0924\u093e \u0939\u0948 \u0924\u0925\u093e \u0917\u0940\u0924\u093e \u0915\u0947 \u0905\u0920\u093e\u0930\u0939\u0935\u0947\u0902 \u0905\u0927\u094d\u092f\u093e\u092f \u0915\u0947 \u0905\u0928\u094d\u0924 \u092e\u0947\u0902" +
				" \u0907\u0938\u0947 \u0927\u0930\u094d\u092e \u0938\u0902\u0935\u093e\u0926 \u0915\u0939\u093e \u0939\u0948\u0964 \u0927\u0930\u094d\u092e \u0915\u093e \u0905\u0930\u094d\u0925 \u0939\u0948 \u0927\u093e\u0930\u0923 \u0915\u0930\u0928\u0947 \u0935\u093e\u0932\u093e \u0905\u0925\u0935\u093e \u091c\u093f\u0938\u0947 \u0927\u093e\u0930\u0923 \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948. "+
				"<br /></p>"));

	}


	@Override
	public void onPause() {
		super.onPause();
		// Applying the slide transition on pause gives the same animation whenever another screen
		// covers this one or it is left.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}


}
