package com.brarerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app of the chosen surefire execution from its launcher, as a device does
 * (manifest, Application, launcher activity), follows the splash to the home screen and prints
 * what that screen shows. README: "Start an app".
 */
public class LaunchApp extends AppJobTest {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = start(launcher);
		System.out.println("Launcher: " + screen.getClass().getName());
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		screen = start(shadowOf(app).getNextStartedActivity());
		System.out.println("Now showing: " + screen.getClass().getName() + " of "
				+ app.getString(app.getApplicationInfo().labelRes));
		print(screen.getWindow().getDecorView());
	}

	private Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
