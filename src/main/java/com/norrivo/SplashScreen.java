/*
 * Shows a splash image, swaps it for a second image three seconds after creation, then waits about
 * 1.2 seconds more before closing itself and opening Home_Pushya_Nakshtra. A one-shot Timer hands
 * work back to the main thread through a Handler. A further background thread then counts down
 * while _active stays true, and a touch clears _active so that countdown stops early.
 */
package com.norrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
ImageView flash;

	/**
	 * Shared between the touch handler on the main thread and the countdown thread; once false,
	 * the wait loop ends on its next check.
	 */
	protected boolean _active = true;
	protected int _splashTime1 = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		flash = (ImageView) findViewById(R.id.flash_image);
		// Created on the main thread, so the posted work runs there and may change the image view.
		final Handler handler = new Handler();
		final Timer t = new Timer();

		t.schedule(new TimerTask() {

			@Override
			public void run() {
				// The task runs once, so its timer and thread end here.
				t.cancel();
				handler.post(new Runnable() {

					@Override
					public void run() {

						if (Helper.isTablet(getApplicationContext())) {
							flash.setImageResource(R.drawable.spalsh_1_tab);
						} else {
							flash.setImageResource(R.drawable.spalsh_1);
						}

						// thread for displaying the SplashScreen
						Thread splashTread = new Thread() {
							@Override
							public void run() {
								int waited = 0;
								try {
									// Each pass sleeps 30 ms but adds 50, so 2000 is reached after
									// 40 passes, which is about 1.2 s of real waiting.
									while (_active && (waited < _splashTime1)) {
										sleep(30);
										if (_active) {
											waited += 50;
										}
									}
								} catch (InterruptedException e) {
									// do nothing
								} finally {
									// Once the user has left with Back, home is not opened.
									if (!isFinishing()) {
										finish();
										startActivity(new Intent(SplashScreen.this,
												Home_Pushya_Nakshtra.class));
									}
								}
							}
						};
						splashTread.start();
					}
				});
			}
		}, 3000);

	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
}
