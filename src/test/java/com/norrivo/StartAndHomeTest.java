/*
 * Checks the app's entry screens under Robolectric: the splash hand-off to home, timed or cut
 * short by a touch; each home tile opening its screen; the offline dialog that keeps push from
 * starting; and the exit question on back. Started activities and services are read from the
 * application's shadow, which records them without running them. openHomeFromSplash serves both
 * splash tests and returns the milliseconds from just after setup until nextStartedActivity gives
 * home's intent.
 */
package com.norrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndHomeTest extends AppTestSupport {

	private long openHomeFromSplash(boolean touch) throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ImageView flash = (ImageView) splash.findViewById(R.id.flash_image);
		assertEquals(R.drawable.spalsh, shadowOf(flash.getDrawable()).getCreatedFromResId());
		long start = System.currentTimeMillis();
		if (touch)
			splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent next = nextStartedActivity();
		long waited = System.currentTimeMillis() - start;
		// Home starting implies the image was already swapped from spalsh to spalsh_1, on both the
		// timed and the touch path.
		assertEquals(R.drawable.spalsh_1, shadowOf(flash.getDrawable()).getCreatedFromResId());
		assertEquals(Home_Pushya_Nakshtra.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return waited;
	}

	@Test
	public void splashSwapsItsImageThenOpensTheHomeMenu() throws Exception {
		assertTrue(openHomeFromSplash(false) >= 4000);
	}

	@Test
	public void aTouchEndsTheSplashWaitEarly() throws Exception {
		// Staying under 3900 ms, below the untouched floor of 4000 ms, shows the touch ended the
		// wait.
		assertTrue(openHomeFromSplash(true) < 3900);
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		Activity home = Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup().get();
		Object[][] tiles = { { R.id.pushya_details, Pushya_Details.class }, { R.id.news, News.class },
				{ R.id.photo_gallery, Gallery.class }, { R.id.chaturmas_details, Chaturmas_Details.class },
				{ R.id.vihar_karyakram, Vihar_Karyakram.class }, { R.id.suvichar, Suvichar.class },
				{ R.id.book_store, Book_Store.class }, { R.id.audio, Audio.class }, { R.id.video, Video.class },
				{ R.id.timing, Timing.class }, { R.id.about_pushya, About_Pushya.class },
				{ R.id.aboutgurudev, AboutGurudev.class }, { R.id.contactus, ContactUs.class } };
		for (Object[] tile : tiles) {
			// performClick gives true only when a click listener is set, so a tile with none fails
			// here.
			assertTrue(home.findViewById((Integer) tile[0]).performClick());
			// getNextStartedActivity takes the intent off the recorded list, so each check sees
			// only its own tile's start.
			assertEquals(((Class<?>) tile[1]).getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void offlineHomeShowsTheConnectionErrorAndSkipsPush() throws Exception {
		offline();
		Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Connection Error", shadowOf(dialog).getTitle().toString());
		assertEquals("Please connect to working Internet connection", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		// No recorded service means home started no registration while offline.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		Home_Pushya_Nakshtra home = Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup().get();
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit this application ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		// Declining must leave home running; finishing would mean the exit went ahead anyway.
		assertFalse(home.isFinishing());
	}
}
