/*
 * Drives the launcher activity through its lifecycle, follows it to the screen it opens next, and
 * prints that screen's class, the app name and every visible text, one a line.
 */
package com.norrivo;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): the launcher activity under Robolectric, with the web-service
 * stand-in serving the folder that -Dcontent names; it waits out the splash and prints the
 * screen that shows then.
 */
public class AppStart extends AppTestSupport {

	@Test
	public void start() throws Exception {
		// setup runs create, start and resume, so the splash posts its delayed start before the
		// wait below.
		Robolectric.buildActivity(SplashScreen.class).setup();
		// Idles the main looper until the splash has started its next screen, failing after about
		// ten seconds.
		Intent next = nextStartedActivity();
		Activity screen = open(next);
		System.out.println("=== " + screen.getClass().getSimpleName() + " ("
				+ screen.getString(R.string.app_name) + ") ===");
		// Only visible text views with text appear, in layout order.
		System.out.print(texts(screen.getWindow().getDecorView()));
	}
}
