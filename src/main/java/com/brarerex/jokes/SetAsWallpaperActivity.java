package com.brarerex.jokes;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;

/**
 * Sets the PNG whose path Single_Quote passes under the extra "wallpaper" as the wallpaper, says
 * so, and closes.
 */
public class SetAsWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("wallpaper");
		try {
			WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(path));
			Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
