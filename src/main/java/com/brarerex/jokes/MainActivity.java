/*
 * Home screen: shows the stored quote of the day in the user's chosen font and colour, opens the
 * other screens from its buttons, and asks for confirmation on Back before closing. Font, colour,
 * size and quote text come from MyBaseClass.preferences_base, which the Application fills with
 * defaults in its onCreate before any activity starts. onResume reapplies them so that changes
 * made on other screens show when the user returns. An interstitial ad is requested once in
 * onCreate and shown, if it has loaded by then, when the user confirms exit.
 */
package com.brarerex.jokes;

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
    LinearLayout adLayout;
    int myFSize, textColor;
    String myFStyle, myFColor;
    private InterstitialAd mInterstitial;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        day = (TextView) findViewById(R.id.Txtvw_quote_day);
        // The stored quote is wrapped in literal double quotes for display.
        String quote_day = MyBaseClass.preferences_base.getString("Quote_Day", null);
        day.setText("\""+quote_day+"\"");

        adLayout = (LinearLayout) findViewById(R.id.ad_linear);
        checkForAd(adLayout);
        setTypeface(day);

        myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
        myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
        myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);

        // myFStyle is used as an asset file name, such as the Muli-Italic.ttf default that
        // MyBaseClass stores, and myFColor must be a colour string Color.parseColor accepts, such
        // as "#555555".
        font1 = Typeface.createFromAsset(getAssets(), myFStyle);
        textColor = Color.parseColor(myFColor);

        day.setTypeface(font1);
        day.setTextColor(textColor);

        // The ad is loaded only here, once per activity instance, and is shown only in the exit
        // dialog's Yes handler.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitial.loadAd(adRequest);

        day.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                click_quote_of_day();
            }

        });
        // Computes a SHA digest of each signing certificate of this package and logs it
        // Base64-encoded under the KeyHash tag; lookup failures are swallowed so startup carries
        // on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    /**
     * Each of these handlers starts one screen and takes a View, the signature a layout's onClick
     * attribute requires.
     */
    public void category(View v) {
        Intent intcat = new Intent(this, Category_List.class);
        startActivity(intcat);
    }

    public void quotes(View v) {
        Intent intcat = new Intent(this, Quote_List.class);
        startActivity(intcat);
    }

    public void fav(View v) {
        Intent intcat = new Intent(this, Favourite_Quote.class);
        startActivity(intcat);
    }

    public void bio(View v) {
        Intent intcat = new Intent(this, Biography.class);
        startActivity(intcat);
    }

    public void top20(View v) {
        Intent intcat = new Intent(this, Top_20.class);
        startActivity(intcat);
    }

    public void search(View v) {
        Intent intcat = new Intent(this, SearchFrom.class);
        startActivity(intcat);
    }

    public void about(View v) {
        Intent intcat = new Intent(this, AboutUs.class);
        startActivity(intcat);
    }

    public void setting(View v) {
        Intent intcat = new Intent(this, Settings.class);
        startActivity(intcat);
    }

    /**
     * Opens the URL held in the play_more_apps string resource through ACTION_VIEW, letting the
     * system choose the app.
     */
    public void moreapp(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(getString(R.string.play_more_apps))));
    }


    public void click_quote_of_day() {

        // Day_Id falls back to 4, the same default MyBaseClass writes, and is copied into Qid with
        // commit so it is stored before Single_Quote starts.
        int day_id = MyBaseClass.preferences_base.getInt("Day_Id", 4);
        final SharedPreferences preferences_day = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor_day = preferences_day.edit();
        editor_day.putInt("Qid", day_id);
        editor_day.commit();

        Intent i = new Intent(context, Single_Quote.class);
        // quote_day 1 marks the home-screen entry; the favourites screen passes 7 instead.
        i.putExtra(getPackageName()+".quote_day", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onResume() {

        // Unlike onCreate, this also applies the stored font size, so the size takes effect from
        // the first resume onward.
        myFStyle = MyBaseClass.preferences_base.getString("Font_Style", null);
        myFColor = MyBaseClass.preferences_base.getString("Font_Color", null);
        myFSize = MyBaseClass.preferences_base.getInt("Font_Size", 0);

        font1 = Typeface.createFromAsset(getAssets(), myFStyle);
        textColor = Color.parseColor(myFColor);

        day.setTypeface(font1);
        day.setTextColor(textColor);
        day.setTextSize(myFSize);

        String quote_day = MyBaseClass.preferences_base.getString("Quote_Day", null);
        day.setText("\""+quote_day+"\"");


        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean handled;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
           AlertDialog.Builder alert=new AlertDialog.Builder(MainActivity.this);
            alert.setTitle(R.string.app_name);
            alert.setIcon(R.drawable.ic_launcher);
            alert.setMessage(getString(R.string.exit_msg));
            alert.setPositiveButton(getString(R.string.exit_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                            // The ad is shown only if loading has finished; finish runs either
                            // way.
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                            }

                            finish();
                        }
                    });

            alert.setNegativeButton(getString(R.string.exit_no),
                    new DialogInterface.OnClickListener() {
                        // No does nothing beyond the dialog closing, so the user stays on the home
                        // screen.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alert.show();
            // Returning true consumes Back, so the activity closes only through the dialog's Yes
            // button.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
