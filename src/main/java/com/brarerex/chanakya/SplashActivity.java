package com.brarerex.chanakya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash__screen);
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					// Waits about two seconds in 100 ms steps. The finally block starts
					// MainActivity even if the wait is interrupted.
					while (waited < 2000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// interrupted: go on to the main screen at once
				} finally {
					Intent i = new Intent(getApplicationContext(),MainActivity.class);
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
