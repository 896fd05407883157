/*
 * Shows the quote passed in the "Quote" extra on a full screen, styled with the Font_Style asset,
 * Font_Color and Font_Size that Settings stores in MyBaseClass.preferences_base.
 */
package com.brarerex.jokes;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class Single_Quote_Full_Screen  extends Activity {


	TextView tfquote;
String quote;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_quote_full_screen);

		tfquote = (TextView) findViewById(R.id.txtvw_Quote_fscreen);
		quote=getIntent().getStringExtra("Quote");
		tfquote.setText(quote);

		final String nameStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
		final String nameColor = MyBaseClass.preferences_base.getString("Font_Color", null);
		// setTextSize treats this value as scaled pixels.
		final int size = MyBaseClass.preferences_base.getInt("Font_Size", 0);

		Typeface font_style_single = Typeface.createFromAsset(getAssets(),
				nameStyle);
		int color_single = Color.parseColor(nameColor);
		tfquote.setTypeface(font_style_single);
		tfquote.setTextColor(color_single);
		tfquote.setTextSize(size);
		
		tfquote.setOnTouchListener(new View.OnTouchListener() {

			// Any touch on the quote text closes the screen; returning false leaves the event to
			// the view's own handling.
			public boolean onTouch(View v, MotionEvent event) {
				onBackPressed();
				return false;
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

}
