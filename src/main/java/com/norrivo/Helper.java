/*
 * Static helpers shared by the screens: a screen-size test, the connectivity test that Timing and
 * ConnectionDetector run before loading, the toast shown when a load fails, and one
 * DisplayImageOptions instance that all lists pass to the image loader.
 */
package com.norrivo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared checks and the image options that the lists pass to the image loader.
 */
public class Helper {

	/** Images are kept in the memory cache and on disc. */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** A large screen or more counts as a tablet. */
	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits; sizes rise from small through normal and large to
		// xlarge, so xlarge screens pass too.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** True when the active network is connected. */
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no active network both count as offline; the tests go offline by
		// setting the active network to null.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Tells the user that a screen's content could not be loaded from the web service. */
	public static void showLoadError(Context context) {
		Toast toast = Toast.makeText(context, "Sorry, the content could not be loaded", Toast.LENGTH_LONG);
		// Centred with zero offsets, the same as the no-connection toast in Timing.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
