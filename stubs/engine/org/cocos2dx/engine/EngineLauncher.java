// Stand-in for the native cocos2d-x engine: starts the app from its launch intent under Robolectric
// and sends it the JSON requests, one a line, of the file named by -Drequests=FILE. See README.
package org.cocos2dx.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.lua.JniProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineLauncher {
	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(activity, intent).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
			JniProxy.event_processor(line);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
