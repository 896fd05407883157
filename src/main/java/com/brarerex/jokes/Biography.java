/*
 * Shows an about screen. After the base onCreate loads the font, it inflates R.layout.biography
 * and lets checkForAd fill or hide the ad row. It then sets a heading from two string resources,
 * renders a fixed HTML text block, and makes the "more" view open R.string.qw_author_url in
 * whatever app handles a VIEW intent. Leaving the screen plays the shared slide animation.
 */
package com.brarerex.jokes;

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
 * about holds the long HTML body, more is the clickable link and tabout is the heading.
 */
TextView about,more,tabout;
Intent intent;
String url;
/**
 * These fields shadow the base class fields of the same names. The base context set in
 * BaseActivity.onCreate is the one that checkForAd uses.
 */
Context context;
LinearLayout adContainer;
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The layout must be set before any findViewById call and before checkForAd, which finds
	// R.id.ad_linear itself.
	setContentView(R.layout.biography);
	
	about = (TextView) findViewById(R.id.Txtvw_Biography);
	
	context = Biography.this;
	adContainer = (LinearLayout) findViewById(R.id.ad_linear);
	
	// With no mobile or Wi-Fi connection, the ad row is set to GONE instead of loading a banner.
	checkForAd(adContainer);
	
	url = getString(R.string.qw_author_url);

	more = (TextView) findViewById(R.id.txtvw_more);
	tabout = (TextView) findViewById(R.id.Txtvw_Biography_About);
	
	
	
	more.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Re-read on every click from the string resource, so the link does not depend on the
			// url field set during onCreate.
			url = getString(R.string.qw_author_url);
			// "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW, so the URL opens in
			// a browser or any other app that claims it.
			intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			startActivity(intent);
			// Applies the slide animation to the switch into the opened activity.
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	});

	// Joins the two string resources with a single space into one heading line, for example a
	// label followed by a name.
	tabout.setText(getString(R.string.author_about)+" "+getResources().getString(R.string.author_name));

	
	// Html.fromHtml turns the p tag into a paragraph and each br tag into a line break. The text
	// is fixed in code rather than read from string resources.
	about.setText(Html.fromHtml("<p>\t\t\t\u0939\u0902\u0938\u0940 \u091c\u0940\u0935\u0928 \u0915\u093e \u0905\u0926\u094d\u092d\u0942\u0924 \u0935\u0930\u0926\u093e\u0928 \u0939\u0948\u0964 \u0939\u0902\u0938\u0940 \u0935\u093f\u0939\u0940\u0928 \u091c\u0940\u0935\u0928 \u0915\u094b\u0908 \u091c\u0940\u0935\u0928 \u0928\u0939\u0940\u0902 \u092c\u0932\u094d\u0915\u093f \u0935\u093f\u0935\u093f\u0927 \u0930\u094b\u0917\u094b\u0902 \u0915\u093e \u0918\u0930 \u0939\u094b\u0924\u093e \u0939\u0948\u0964 \u0938\u094d\u0935\u0938\u094d\u0925 \u0930\u0939\u0928\u093e \u0939\u0948 \u0924\u094b \u0926\u093f\u0932 \u0916\u094b\u0932\u0915\u0930 \u0939\u0902\u0938\u0947\u0902\u0964 \u0939\u0902\u0938\u0928\u0947 \u0914\u0930 \u0920\u0939\u093e\u0915\u0947 \u0932\u0917\u093e\u0928\u0947 \u0938\u0947 \u0936\u0930\u0940\u0930 \u092e\u0947\u0902 \u090f\u0921\u094b\u0930\u094d\u092b\u093f\u0928 \u0939\u093e\u0930\u094d\u092e\u094b\u0928 \u0915\u093e \u0909\u0924\u094d\u0938\u0930\u094d\u091c\u0928 \u0939\u094b\u0924\u093e \u0939\u0948\u0964 \u091c\u094b \u092e\u093e\u0928\u0935 \u0936\u0930\u0940\u0930 \u092e\u0947\u0902 \u0938\u0915\u094d\u0930\u093f\u092f\u0924\u093e,\n\u0938\u094d\u092b\u0942\u0930\u094d\u0924\u093f \u0914\u0930 \u092a\u094d\u0930\u0938\u0928\u094d\u0928\u0924\u093e \u0915\u094b \u091c\u0917\u093e\u0924\u093e \u0939\u0948\u0964 \u0907\u0938\u0938\u0947 \u0938\u093f\u0930\u0926\u0930\u094d\u0926, \u0909\u091a\u094d\u091a \u0930\u0915\u094d\u0924\u091a\u093e\u092a \u0914\u0930 \u092e\u0927\u0941\u092e\u0947\u0939 \u092e\u0947\u0902 \u092d\u0940 \u0932\u093e\u092d \u092e\u093f\u0932\u0924\u093e \u0939\u0948\u0964.<br />" +
			"\t\t\t\u0939\u0938\u0901\u0928\u0947 \u0938\u0947 \u092e\u0928\u0941\u0937\u094d\u092f \u0915\u0947 \u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f \u092e\u0947\u0902 \u0935\u0943\u0926\u094d\u0927\u093f \u0939\u094b\u0924\u0940 \u0939\u0948\u0964 \u0926\u093f\u0928 \u092e\u0947\u0902 4-5 \u092c\u093e\u0930 \u0916\u093f\u0932\u0916\u093f\u0932\u093e \u0915\u0930 \u0939\u0901\u0938 \u0932\u0947\u0928\u0947 \u0935\u093e\u0932\u093e \u0935\u094d\u092f\u0915\u094d\u0924\u093f \u0915\u092e \u092c\u0940\u092e\u093e\u0930 \u092a\u0921\u093c\u0924\u093e \u0939\u0948\u0964  \u0939\u0902\u0938\u0928\u0947 \u0938\u0947 \u092b\u0947\u092b\u0921\u093c\u094b\u0902 \u0915\u093e  \u0935\u094d\u092f\u093e\u092f\u093e\u092e \u0939\u094b\u0924\u093e \u0939\u0948 \u0914\u0930 \u092e\u0928 \u092a\u094d\u0930\u0938\u0928\u094d\u0928 \u0939\u094b\u0924\u093e \u0939\u0948\u0964 \u0905\u0924\u0903 \u0939\u093e\u0938\u094d\u092f \u092e\u093e\u0928\u0935-\u091c\u0940\u0935\u0928 \u0915\u094b \u0938\u0941\u0916\u092e\u092f \u0914\u0930 \u0938\u094d\u0935\u0938\u094d\u0925 \u0930\u0916\u0928\u0947 \u0915\u0947 \u0932\u093f\u092f\u0947 \u092a\u0930\u092e\u093e\u0935\u0936\u094d\u092f\u0915 \u0939\u0948\u0964 \u091c\u093f\u0928 \u092e\u0928\u0941\u0937\u094d\u092f\u094b\u0902 \u092e\u0947\u0902 \u0939\u0901\u0938\u0940 \u0915\u093e \u0905\u092d\u093e\u0935 \u0939\u094b\u0924\u093e \u0939\u0948 \u0935\u0947 \u0938\u0926\u0948\u0935 \u0930\u0941\u0917\u094d\u0923 \u092c\u0928\u0947 \u0930\u0939\u0924\u0947 \u0939\u0948\u0902\u0964 \u0939\u093e\u0938\u094d\u092f \u0938\u093e\u092e\u093e\u091c\u093f\u0915 \u0938\u0941\u0927\u093e\u0930 \u0915\u0930\u0928\u0947 \u092e\u0947\u0902 \u092d\u0940 \u092a\u0930\u094d\u092f\u093e\u092a\u094d\u0924 \u0938\u0939\u092f\u094b\u0917 \u092a\u094d\u0930\u0926\u093e\u0928  \u0915\u0930\u0924\u093e \u0939\u0948\u0964. <br /></p>"));
	
	
}

@Override
public void onPause() {
	super.onPause();
	// Runs as this screen goes to the background, so the slide animation is applied to the
	// transition away from it. It matches the animation this file uses when opening the link.
	this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
}

}
