package com.brarerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Base of the job tests: each app's test package runs them with that app's manifest, resources and
 * data. It gives the host what a device has and Robolectric lacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppJobTest {

	/** The app under test: the package of the concrete test class. */
	protected String pkg() {
		return getClass().getPackage().getName();
	}

	protected Class<? extends Activity> screen(String name) throws ClassNotFoundException {
		return Class.forName(pkg() + "." + name).asSubclass(Activity.class);
	}

	@Before
	public void giveSigningCertificate() {
		// MainActivity logs the hash of each signing certificate; an installed app always has one.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.signatures = new Signature[] { new Signature("00") };
	}

	/**
	 * Puts the activity on top of the running task, as a device reports it to getRunningTasks(1),
	 * which the options menu and the title bar read; Robolectric reports no task.
	 */
	protected void onTop(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, activity.getClass());
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}
}
