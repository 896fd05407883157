/*
 * Shows one quote, passed in the Quote extra, full screen in the font, color and size that
 * Settings saved, and any touch on it goes back.
 */
package com.brarerex.geetaupdesh;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class Single_Quote_Full_Screen extends Activity{
	TextView tfquote;
	String quote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_quote_full_screen);
		tfquote = (TextView) findViewById(R.id.txtvw_Quote_fscreen);
		
		quote = getIntent().getStringExtra("Quote");
		tfquote.setText(quote);

		// All three keys must be saved, because createFromAsset and parseColor receive the values
		// unchanged.
		String style = MyBaseClass.preferences_base.getString("Font_Style",null);
		String color = MyBaseClass.preferences_base.getString("Font_Color", null);
		int size = MyBaseClass.preferences_base.getInt("Font_Size",0);

		Typeface font = Typeface.createFromAsset(getAssets(),  style);
		int cc = Color.parseColor(color);
		tfquote.setTypeface(font);
		tfquote.setTextColor(cc);
		// Font_Size is applied in scaled pixels, the unit that setTextSize(float) uses.
		tfquote.setTextSize(size);
		
		tfquote.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event, starting with the first press, calls onBackPressed.
				onBackPressed();
				return false;
			}
		});
	
	}
	
	 @Override
	    protected void onPause() {
		 super.onPause();

		 Single_Quote_Full_Screen.this.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
	 }
}
