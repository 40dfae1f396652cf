/*
 * A Robolectric test that starts the app through the launch intent the package manager gives. It
 * checks that the launcher activity is SplashScreen and that its layout is shown. It checks that
 * Back neither finishes it nor starts anything. After about four seconds the splash finishes and
 * starts Menu.
 */
package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as the launcher does. Run alone, this is the start command of the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class SplashScreenTest {

	@Test
	public void launcherShowsSplashIgnoresBackAndOpensMenuAfterFourSeconds() throws Exception {
		// The launch intent is read from the manifest, so the test follows whatever activity the
		// launcher would open.
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		assertEquals(SplashScreen.class, launcher);
		final Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertNotNull(splash.findViewById(R.id.LinearLayout1));

		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs what the key events posted before checking that nothing happened.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// The wait is in real time, not looper time, so the test sleeps past it and then lets the
		// main looper run what was posted meanwhile.
		Thread.sleep(4600);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertEquals(Menu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
