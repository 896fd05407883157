package com.brarerex.jokes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash__screen);
		Thread thread = new Thread() {

			public void run() {
				try {
					int j = 0;
					// Twenty sleeps of 100 ms keep the splash up for about two seconds.
					while (j < 2000) {

						sleep(100);
						j = j + 100;
					}

				} catch (InterruptedException e) {
					// An interrupted wait still opens the main screen
				} finally {
				
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					// Back during the wait has finished the splash: the user left, so nothing opens.
					if (!isFinishing())
						startActivity(intent);
					// Ending the splash means Back from the main screen does not return to it.
					finish();
				}
			}
		};
		thread.start();
	}
}
