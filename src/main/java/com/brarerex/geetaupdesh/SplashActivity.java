package com.brarerex.geetaupdesh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash__screen);

        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 2000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // the main screen is opened in finally
                } finally {
                    // finally opens MainActivity whether the wait ends normally or is interrupted,
                    // so the splash always moves on.
                    Intent i = new Intent(getApplicationContext(),
                            MainActivity.class);
                    // Back during the wait has finished the splash: the user left, so nothing opens.
                    if (!isFinishing())
                        startActivity(i);
                    finish();
                }
            }
        };
        splashThread.start();

    }
}
