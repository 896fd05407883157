/*
 * Shows the author biography screen. It sets a heading from the author_about and author_name
 * strings and fills the main TextView with a fixed HTML paragraph. Tapping the more text opens the
 * qw_author_url link in a viewer. It also requests a banner through the inherited checkForAd and
 * uses the slide animation when leaving.
 */
package com.brarerex.chanakya;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Biography extends BaseActivity {
	TextView about;
	Intent intent;
	LinearLayout adLayout;
	/**
	 * This field hides BaseActivity's me; checkForAd still reads the parent's field, which
	 * BaseActivity.onCreate sets.
	 */
	Context me;
	TextView more;
	String url;
	TextView tabout;
	@Override    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.biography);
			about=(TextView)findViewById(R.id.Txtvw_Biography);
			me=this;
			adLayout=(LinearLayout)findViewById(R.id.ad_linear);
			// Must come after setContentView, because checkForAd finds ad_linear in the loaded
			// layout.
			checkForAd(adLayout);
			url=getString(R.string.qw_author_url);
			more=(TextView)findViewById(R.id.txtvw_more);
			tabout=(TextView)findViewById(R.id.Txtvw_Biography_About);
			
			more.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View view) {
				// The URL is read again on each tap and opened with ACTION_VIEW, which hands it to
				// whatever app handles such links.
				url=getString(R.string.qw_author_url);
			intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			Biography.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			
			}
	});
			tabout.setText(getString(R.string.author_about)+" "+getResources().getString(R.string.author_name));
			// Html.fromHtml turns the br tags into line breaks, while the literal newline and tab
			// characters are handled as ordinary HTML whitespace.
			about.setText(Html.fromHtml( "<p>"+
					"\t\t\tचाणक्य चन्द्रगुप्त मौर्य के महामंत्री थे। वे 'कौटिल्य' नाम से भी विख्यात हैं। उन्होने नंदवंश का नाश करके चन्द्रगुप्त मौर्य को राजा बनाया। उनके द्वारा रचित अर्थशास्त्र राजनीति, अर्थनीति, कृषि, समाजनीति आदि का महान ग्रन्थ है। अर्थशास्त्र मौर्यकालीन भारतीय समाज का दर्पण माना जाता है।"+
					"\n"+
					"मुद्राराक्षस के अनुसार इनका असली नाम 'विष्णुगुप्त' था। विष्णुपुराण, भागवत आदि पुराणों तथा कथासरित्सागर आदि संस्कृत ग्रंथों में तो चाणक्य का नाम आया ही है, बौद्ध ग्रंथो में भी इसकी कथा बराबर मिलती है।."+
					"<br />"+
					"\t\t\tमुद्राराक्षस के अनुसार इनका असली नाम 'विष्णुगुप्त' था। विष्णुपुराण, भागवत आदि पुराणों तथा कथासरित्सागर आदि संस्कृत ग्रंथों में तो चाणक्य का नाम आया ही है, बौद्ध ग्रंथो में भी इसकी कथा बराबर मिलती है। बुद्धघोष की बनाई हुई विनयपिटक की टीका तथा महानाम स्थविर रचित महावंश की टीका में चाणक्य का वृत्तांत दिया हुआ है। चाणक्य तक्षशिला (एक नगर जो रावलपिंडी के पास था) के निवासी थे। इनके जीवन की घटनाओं का विशेष संबंध मौर्य चंद्रगुप्त की राज्यप्राप्ति से है। ये उस समय के एक प्रसिद्ध विद्वान थे, इसमें कोई संदेह नहीं। कहते हैं कि चाणक्य राजसी ठाट-बाट से दूर एक छोटी सी कुटिया में रहते थे।. "+
					"<br />"+
					"</p>"));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Sets the slide transition each time the activity pauses, so leaving this screen also
		// uses the slide animation.
		Biography.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		
	}
	
	}
