/*
 * Shows the quote text from the Quote extra full screen, styled with the font file, color and size
 * the settings screen stores in preferences_base; touching the text leaves as if Back were
 * pressed.
 */
package com.brarerex.chanakya;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class Single_Quote_Full_Screen extends Activity{
	String quote ;
	TextView tfquote;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_quote_full_screen);
		tfquote = (TextView) findViewById(R.id.txtvw_Quote_fscreen);
		
		quote = getIntent().getStringExtra("Quote");
		tfquote.setText(quote);
		// Font_Style is an asset path and Font_Color a string for Color.parseColor; setTextSize
		// applies the size in sp.
		String typefacepath = MyBaseClass.preferences_base.getString("Font_Style", null);
		String color = MyBaseClass.preferences_base.getString("Font_Color",null);
		int size = MyBaseClass.preferences_base.getInt("Font_Size", 0);
		Typeface font = Typeface.createFromAsset(getAssets(),typefacepath);
		int mycolor = Color.parseColor(color);
		tfquote.setTypeface(font);
		tfquote.setTextColor(mycolor);
		tfquote.setTextSize(size);
		// The first touch event, usually the press, already calls onBackPressed; returning false
		// leaves the event unconsumed.
		tfquote.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
	super.onPause();
	// Plays the slide animation as this screen is left.
	overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}
}
