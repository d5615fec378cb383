/*
 * Each test gets a fresh WebServiceStub before it runs, stopped after it, on the port parsed from
 * string "url", so the app's own addresses reach it unchanged. Tests write content with serve and
 * image, open screens with fromTile or open, and block on the app's background work with waitFor,
 * nextStartedActivity or loadedList, which all keep idling the main looper so posted results are
 * delivered. offline removes the active network so Helper.checkInternetConnection reports false.
 */
package com.norrivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrivo.stub.WebServiceStub;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the web-service stand-in on the port of string "url", serving a content folder
 * that each test fills, and ways to wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	protected Application app;
	protected File content;
	protected WebServiceStub webService;

	@Before
	public void startWebService() throws Exception {
		app = RuntimeEnvironment.getApplication();
		String folder = System.getProperty("content");
		// Only AppStart uses the -Dcontent folder; every other test class gets a new empty temp
		// folder even when the property is set, so a folder given on the command line cannot
		// change their results.
		content = folder != null && getClass() == AppStart.class ? new File(folder)
				: Files.createTempDirectory("content").toFile();
		// Uri.getPort gives -1 when the address names no port, so string "url" must carry one for
		// the stub to listen where the app sends.
		webService = new WebServiceStub(Uri.parse(app.getString(R.string.url)).getPort(), content);
	}

	@After
	public void stopWebService() {
		webService.stop();
	}

	/** Writes the JSON array file that the stand-in serves for a type. */
	protected void serve(String type, String jsonArray) throws Exception {
		// The file name is the type plus ".json". Example: serve("news", ...) writes news.json
		// into the content folder.
		Files.writeString(new File(content, type + ".json").toPath(), jsonArray);
	}

	/** Writes a small PNG into the content folder and returns its address on the stand-in. */
	protected String image(String name, int rgb) throws Exception {
		// A 40 by 30 image of one colour. Example: image("n.png", 0xcc3300) writes n.png and
		// returns the base from string "url" plus "/n.png".
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 30,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 30; y++)
				picture.setRGB(x, y, rgb);
		javax.imageio.ImageIO.write(picture, "png", new File(content, name));
		return app.getString(R.string.url) + "/" + name;
	}

	protected void offline() {
		// No active network is what Helper.checkInternetConnection treats as offline.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds from now; the condition is tested after each idle, so one that already holds
		// returns after a single pass.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// The pause lets background threads and the stub answer between looper passes.
			Thread.sleep(20);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next activity that the app starts. */
	protected Intent nextStartedActivity() throws InterruptedException {
		// peek leaves the intent queued; the get below then removes it, so the next call waits for
		// a later start.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Starts the activity that this intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) throws Exception {
		// The intent must name an explicit component, since the class comes from it; setup runs
		// create, start and resume.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens a screen from its home tile, as a user does. */
	protected <T extends Activity> T fromTile(int tile) throws Exception {
		return open(tileIntent(tile));
	}

	protected Intent tileIntent(int tile) {
		// A fresh home screen every call, so a tile never depends on a home screen an earlier step
		// left behind.
		Activity home = Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup().get();
		// Clearing first makes the intent returned below the one this tile's click started.
		shadowOf(app).clearNextStartedActivities();
		home.findViewById(tile).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	protected static void longPress(ListView list, int position) {
		// Calls the listener directly with the position as both position and id; getChildAt counts
		// visible children, so this holds only while the first row is child 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
	}

	protected static ListView loadedList(Activity screen, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		// Waits until the adapter is set and every item is laid out as a child, which only lists
		// short enough to fit on screen reach.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return list;
	}

	/** The texts of the visible text views under this view, one a line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Checked at every level, so a hidden or gone view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// Buttons are TextViews too, so their labels appear; empty texts add no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}
}
