/*
 * Opens each content screen from its home tile against the stub and checks what it shows and does:
 * list rows, long-press copy and share, image sharing through external storage, the event albums
 * grid and its image viewer, the upcoming and past toggle, a rotation, offline and failure toasts,
 * and news saved in the database that still shows offline. The helpers at the top check the
 * chooser intent, the copy and share pair and the shared image file, so each test states only the
 * data it serves and the text it expects.
 */
package com.norrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ContentScreensTest extends AppTestSupport {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent from the queue; it must be a chooser with this
	 * title, and the wrapped intent is returned.
	 */
	private Intent chooser(String title) {
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Picks Copy, then Share to, in the dialog that a long press opens. */
	private void copyAndShare(Runnable longPress, String expected) {
		// The dialog closes after each pick, so it is opened once for Copy (item 0) and once more
		// for Share to (item 1).
		longPress.run();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Share must send the same text that Copy put on the clipboard.
		longPress.run();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(expected, chooser("Share").getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The image that a tap wrote to external storage goes out in a "Share via" chooser. */
	private void assertSharesImage() {
		// The shared file must be a JPEG whose stream address is a file URI under external
		// storage, named by the URI's last segment.
		Intent share = chooser("Share via");
		assertEquals("image/jpeg", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The file must exist with some bytes, so writing the tapped image really happened.
		File written = new File(Environment.getExternalStorageDirectory(), stream.getLastPathSegment());
		assertEquals(Uri.fromFile(written), stream);
		assertTrue(written.length() > 0);
	}

	private static void waitForImage(ImageView view) throws Exception {
		// The image loader sets the drawable on a later pass of the looper, so a null drawable
		// means not yet loaded.
		waitFor(() -> view.getDrawable() != null);
	}

	/** Upcoming list on open, the past list on its button; long press copies and shares a row. */
	private void upcomingAndPast(Activity screen, String upcomingText, String pastText) throws Exception {
		// Each screen is served exactly one upcoming row.
		ListView upcoming = loadedList(screen, R.id.upcoming);
		assertEquals(1, upcoming.getChildCount());
		copyAndShare(() -> longPress(upcoming, 0), upcomingText);
		ListView past = (ListView) screen.findViewById(R.id.past);
		// The past list stays hidden until its button is tapped.
		assertEquals(View.INVISIBLE, past.getVisibility());
		// The tap repeats inside waitFor until the past list is visible with one row, since its
		// answer may come after the first tap.
		waitFor(() -> screen.findViewById(R.id.past_event).performClick() && past.getVisibility() == View.VISIBLE
				&& past.getAdapter().getCount() == 1);
		loadedList(screen, R.id.past);
		copyAndShare(() -> longPress(past, 0), pastText);
		// The upcoming button must hide the past list again.
		screen.findViewById(R.id.upcoming_event).performClick();
		assertEquals(View.INVISIBLE, past.getVisibility());
	}

	@Test
	public void newsListsAndSavesItemsAndShowsThemOffline() throws Exception {
		// One news row whose image is a real PNG on the stub.
		serve("news", "[{\"id\":\"4\",\"title\":\"Mahotsav\",\"description\":\"Pushya mahotsav on Sunday\","
				+ "\"created\":\"2026-12-01\",\"status\":\"1\",\"image\":\"" + image("n.png", 0xcc3300) + "\"}]");
		ListView list = loadedList(fromTile(R.id.news), android.R.id.list);
		assertEquals("Mahotsav", text(list.getChildAt(0), R.id.txt_title));
		// Loading news also stores the rows in DatabaseHandler, which the offline part below reads
		// back.
		assertEquals("Mahotsav", new DatabaseHandler(app).getAllNews().get(0).getNewsTitle());
		copyAndShare(() -> longPress(list, 0), "Pushya mahotsav on Sunday");

		// Offline, News must show the saved row and the "Offline Mode" toast instead of
		// requesting.
		offline();
		ListView saved = loadedList(fromTile(R.id.news), android.R.id.list);
		assertEquals("Offline Mode", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved.getChildCount());
		assertEquals("Pushya mahotsav on Sunday", text(saved.getChildAt(0), R.id.txt_description));
		// The image address is stored as served.
		assertEquals(app.getString(R.string.url) + "/n.png", new DatabaseHandler(app).getAllNews().get(0).getImgUrl());
	}

	@Test
	public void gurudevPhotosShareTheTappedImage() throws Exception {
		// The gallery tile opens a chooser screen; its gurudev_photo button opens the list whose
		// row tap shares the image.
		serve("photos", "[{\"image\":\"" + image("g.png", 0x3366cc) + "\"}]");
		fromTile(R.id.photo_gallery).findViewById(R.id.gurudev_photo).performClick();
		ListView list = loadedList(open(shadowOf(app).getNextStartedActivity()), R.id.list);
		waitForImage((ImageView) list.getChildAt(0).findViewById(R.id.image_suvichar));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertSharesImage();
	}

	@Test
	public void eventPhotosStepThroughTheAlbumsGrid() throws Exception {
		// One album with id 7; photos are matched to it by event_id.
		serve("event_albums", "[{\"image\":\"" + image("album.png", 0x996600)
				+ "\",\"pushya_details_event_name\":\"Diwali\",\"pushya_details_id\":\"7\"}]");
		// Three photos carry event_id 7 and one carries 8, so the album's grid must show exactly
		// three.
		serve("event_photos", "[{\"event_id\":\"7\",\"image\":\"" + image("e1.png", 0x111111) + "\"},"
				+ "{\"event_id\":\"8\",\"image\":\"" + image("other.png", 0x222222) + "\"},"
				+ "{\"event_id\":\"7\",\"image\":\"" + image("e2.png", 0x333333) + "\"},"
				+ "{\"event_id\":\"7\",\"image\":\"" + image("e3.png", 0x444444) + "\"}]");
		fromTile(R.id.photo_gallery).findViewById(R.id.event_photo).performClick();
		ListView albums = loadedList(open(shadowOf(app).getNextStartedActivity()), R.id.list);
		assertEquals("Diwali", text(albums.getChildAt(0), R.id.event_tital));
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		Activity photos = open(shadowOf(app).getNextStartedActivity());
		assertEquals("Event Photo", ((Button) photos.findViewById(R.id.tital)).getText().toString());
		GridView grid = (GridView) photos.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The viewer opens at the first image; its field j holds the index shown.
		Gallery_ImageView viewer = open(shadowOf(app).getNextStartedActivity());
		View prev = viewer.findViewById(R.id.left_arrow_imageview);
		View next = viewer.findViewById(R.id.right_arrow_imageview);
		// At the first image the previous arrow is hidden; two taps on next reach index 2, the
		// last, where next hides.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		next.performClick();
		assertEquals(1, viewer.j);
		assertEquals(View.VISIBLE, prev.getVisibility());
		next.performClick();
		assertEquals(2, viewer.j);
		assertEquals(View.INVISIBLE, next.getVisibility());
		// The gesture detector is called directly. A fling from x 300 to x 50 moves forward and
		// one from 50 to 300 moves back.
		Gallery_ImageView.MyGestureDetector swipe = viewer.new MyGestureDetector();
		// At the last image a forward fling changes nothing, so j stays 2.
		swipe.onFling(touch(300), touch(50), -1000, 0);
		assertEquals(2, viewer.j);
		swipe.onFling(touch(50), touch(300), 1000, 0);
		assertEquals(1, viewer.j);
		assertEquals(View.VISIBLE, next.getVisibility());
		prev.performClick();
		assertEquals(0, viewer.j);
		assertEquals(View.INVISIBLE, prev.getVisibility());
		// A forward fling from the first image moves on, so the previous arrow shows again.
		swipe.onFling(touch(300), touch(50), -1000, 0);
		assertEquals(View.VISIBLE, prev.getVisibility());
		// Share sends the image in view once it has loaded.
		waitForImage((ImageView) viewer.findViewById(R.id.selected_imageview));
		viewer.findViewById(R.id.share).performClick();
		assertSharesImage();

		// An album of two opened at the second, and one of a single image: arrows only where an image is.
		Photo_Gallery.mThumbIds = new String[] { image("e1.png", 0x111111), image("e2.png", 0x333333) };
		// Opened at index 1 of two: the last image, so next is hidden until prev steps back.
		Gallery_ImageView two = open(new Intent(app, Gallery_ImageView.class).putExtra("position", 1));
		assertEquals(View.INVISIBLE, two.next.getVisibility());
		two.prev.performClick();
		assertEquals(View.VISIBLE, two.next.getVisibility());
		two.next.performClick();
		assertEquals(View.VISIBLE, two.prev.getVisibility());
		Photo_Gallery.mThumbIds = new String[] { image("e1.png", 0x111111) };
		// With one image there is nothing after it, so next stays hidden.
		Gallery_ImageView one = open(new Intent(app, Gallery_ImageView.class).putExtra("position", 0));
		assertEquals(View.INVISIBLE, one.next.getVisibility());
	}

	private static MotionEvent touch(float x) {
		// Only x differs between touches; y is fixed at 100 and all times are 0.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
	}

	@Test
	public void chaturmasShowsUpcomingAndPast() throws Exception {
		// The data field splits rows: "upcoming" rows fill the upcoming list and "past" rows the
		// past list.
		serve("chaturmas", "[{\"name\":\"Acharya Shri\",\"place\":\"Indore\",\"year\":\"2027\",\"data\":\"upcoming\"},"
				+ "{\"name\":\"Muni Shri\",\"place\":\"Ujjain\",\"year\":\"2025\",\"data\":\"past\"}]");
		upcomingAndPast(fromTile(R.id.chaturmas_details), "Name  : Acharya Shri\nPlace : Indore\nYear : 2027",
				"Name  : Muni Shri\nPlace : Ujjain\nYear : 2025");
	}

	@Test
	public void chaturmasKeepsItsLoadThroughARotation() throws Exception {
		// A single upcoming row, so the list after rotation must still hold one.
		serve("chaturmas", "[{\"name\":\"Acharya Shri\",\"place\":\"Indore\",\"year\":\"2027\",\"data\":\"upcoming\"}]");
		ActivityController<Chaturmas_Details> screen = Robolectric
				.buildActivity(Chaturmas_Details.class, tileIntent(R.id.chaturmas_details)).setup();
		Configuration turned = new Configuration(app.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The configuration change recreates the activity.
		screen.configurationChange(turned);
		assertEquals(1, loadedList(screen.get(), R.id.upcoming).getChildCount());
		// The stub's request count must reach two and stay there; a third request at this point
		// fails the test.
		waitFor(() -> webService.requests >= 2);
		assertEquals(2, webService.requests);
	}

	@Test
	public void viharKaryakramShowsUpcomingAndPast() throws Exception {
		serve("vihar_karyakram", "[{\"vihar_date\":\"2027-01-02\",\"from_place\":\"Indore\",\"to_place\":\"Dewas\",\"data\":\"upcoming\"},"
				+ "{\"vihar_date\":\"2026-11-02\",\"from_place\":\"Ujjain\",\"to_place\":\"Indore\",\"data\":\"past\"}]");
		upcomingAndPast(fromTile(R.id.vihar_karyakram), "Vihar Date  : 2027-01-02\nFrom Place : Indore\nTo Place : Dewas",
				"Vihar Date  : 2026-11-02\nFrom Place : Ujjain\nTo Place : Indore");
	}

	@Test
	public void viharPastTappedBeforeItsAnswerShowsItWhenItComes() throws Exception {
		serve("vihar_karyakram", "[{\"vihar_date\":\"2026-11-02\",\"from_place\":\"Ujjain\",\"to_place\":\"Indore\",\"data\":\"past\"}]");
		// PausedExecutorService holds AsyncTask background work until runAll, so past is tapped
		// before any answer has arrived.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Activity screen = fromTile(R.id.vihar_karyakram);
		// Tapped while the load is still held; the past list must fill when the answer comes.
		screen.findViewById(R.id.past_event).performClick();
		background.runAll();
		ListView past = loadedList(screen, R.id.past);
		assertEquals(1, past.getChildCount());
		assertEquals("Ujjain", text(past.getChildAt(0), R.id.from_place));
	}

	@Test
	public void pushyaDetailsShowsUpcomingAndPastAndOpensAnEvent() throws Exception {
		// The upcoming row carries is_pushya_date and landmark, which only the detail screen
		// shows.
		serve("pushya_details", "[{\"pushya_date\":\"2027-01-05\",\"place\":\"Indore\",\"event_name\":\"Pushya Puja\","
				+ "\"is_pushya_date\":\"Yes\",\"address\":\"Temple Road\",\"timings\":\"6 AM\",\"landmark\":\"Lake\",\"data\":\"upcoming\"},"
				+ "{\"pushya_date\":\"2026-12-08\",\"place\":\"Ujjain\",\"event_name\":\"Pravachan\","
				+ "\"is_pushya_date\":\"No\",\"address\":\"Ghat\",\"timings\":\"7 PM\",\"landmark\":\"River\",\"data\":\"past\"}]");
		Activity screen = fromTile(R.id.pushya_details);
		upcomingAndPast(screen, "Event Name  : Pushya Puja\nAddress : Temple Road\nPlace : Indore\nDate : 2027-01-05\nTime : 6 AM",
				"Event Name  : Pravachan\nAddress : Ghat\nPlace : Ujjain\nDate : 2026-12-08\nTime : 7 PM");
		ListView upcoming = loadedList(screen, R.id.upcoming);
		upcoming.performItemClick(upcoming.getChildAt(0), 0, 0);
		Activity details = open(shadowOf(app).getNextStartedActivity());
		// Order on the detail screen: event name, address, place, date, time, is_pushya_date,
		// landmark.
		assertEquals("Pushya Puja\nTemple Road\nIndore\n2027-01-05\n6 AM\nYes\nLake\n",
				texts(details.findViewById(R.id.event_d).getRootView().findViewById(android.R.id.content)));
	}

	@Test
	public void bookStoreShowsCoversAndOpensThePdf() throws Exception {
		// The PDF address is served as given and must come back as the data of an ACTION_VIEW
		// intent.
		String pdf = app.getString(R.string.url) + "/gita.pdf";
		serve("book_store", "[{\"name\":\"Gita\",\"pdf_file\":\"" + pdf + "\",\"cover_image\":\"" + image("cover.png", 0x006600) + "\"}]");
		ListView list = loadedList(fromTile(R.id.book_store), R.id.list);
		assertEquals("Gita", text(list.getChildAt(0), R.id.name));
		waitForImage((ImageView) list.getChildAt(0).findViewById(R.id.cover_image));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(pdf), view.getData());
	}

	@Test
	public void suvicharSharesTheTappedImage() throws Exception {
		// A row tap shares the image only after the loader has set it.
		serve("suvichar", "[{\"image\":\"" + image("s.png", 0x660066) + "\"}]");
		ListView list = loadedList(fromTile(R.id.suvichar), R.id.list);
		waitForImage((ImageView) list.getChildAt(0).findViewById(R.id.image_suvichar));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertSharesImage();
	}

	@Test
	public void optionsMenuClearsTheImageCaches() throws Exception {
		// The cover is loaded first, so both caches hold it before the menu clears them.
		String cover = image("cover.png", 0x006600);
		serve("book_store", "[{\"name\":\"Gita\",\"pdf_file\":\"x.pdf\",\"cover_image\":\"" + cover + "\"}]");
		Activity store = fromTile(R.id.book_store);
		waitForImage((ImageView) loadedList(store, R.id.list).getChildAt(0).findViewById(R.id.cover_image));
		ImageLoader loader = ImageLoader.getInstance();
		// Memory cache holds some entry and the disk cache holds a file for the cover address.
		assertFalse(loader.getMemoryCache().keys().isEmpty());
		assertTrue(loader.getDiskCache().get(cover).exists());
		// Each menu item clears only its own cache, checked one after the other.
		shadowOf(store).clickMenuItem(R.id.item_clear_memory_cache);
		assertTrue(loader.getMemoryCache().keys().isEmpty());
		shadowOf(store).clickMenuItem(R.id.item_clear_disc_cache);
		assertFalse(loader.getDiskCache().get(cover).exists());
	}

	@Test
	public void aboutPushyaShowsTheServiceText() throws Exception {
		// Long press on the text view itself opens the copy and share dialog.
		serve("about_pushya", "[{\"about\":\"Pushya Nakshatra is an auspicious day.\"}]");
		TextView about = (TextView) fromTile(R.id.about_pushya).findViewById(R.id.about_us);
		waitFor(() -> about.getText().length() > 0);
		copyAndShare(() -> about.performLongClick(), "Pushya Nakshatra is an auspicious day.");
	}

	@Test
	public void aboutGurudevAndContactUsShowTheirTexts() throws Exception {
		// These two screens show string resources, so nothing is served.
		assertEquals(app.getString(R.string.about),
				((TextView) fromTile(R.id.aboutgurudev).findViewById(R.id.about_us)).getText().toString());
		assertEquals(app.getString(R.string.contactus),
				((TextView) fromTile(R.id.contactus).findViewById(R.id.about_us)).getText().toString());
	}

	@Test
	public void anEmptyAnswerOpensComingSoonWithTheTitle() throws Exception {
		// No news file is served, and News must finish and open Coming_Soon titled Notifications.
		Activity news = fromTile(R.id.news);
		Activity soon = open(nextStartedActivity());
		assertTrue(news.isFinishing());
		assertEquals("Notifications", ((Button) soon.findViewById(R.id.subject)).getText().toString());
	}

	@Test
	public void offlineScreensShowTheirToastAndSendNothing() throws Exception {
		// Offline, each tile screen must show the no-connection toast.
		offline();
		int[] tiles = { R.id.pushya_details, R.id.chaturmas_details, R.id.vihar_karyakram, R.id.suvichar,
				R.id.book_store, R.id.audio, R.id.video, R.id.timing, R.id.about_pushya };
		for (int tile : tiles) {
			ShadowToast.reset();
			fromTile(tile);
			assertEquals("Sorry, No internet connectivity found", ShadowToast.getTextOfLatestToast());
		}
		// These screens are started directly, not from a tile, and must show the same toast.
		for (Class<? extends Activity> screen : java.util.List.of(PhotoGallery.class, Event_Gallery.class, Photo_Gallery.class)) {
			ShadowToast.reset();
			Robolectric.buildActivity(screen).setup();
			assertEquals("Sorry, No internet connectivity found", ShadowToast.getTextOfLatestToast());
		}
		// Tapping upcoming while offline must not send a request either.
		Robolectric.buildActivity(Pushya_Details.class).setup().get().findViewById(R.id.upcoming_event).performClick();
		idle();
		// Zero requests across the whole test shows that no offline screen reached the stub.
		assertEquals(0, webService.requests);
	}

	@Test
	public void failedLoadsSayTheyFailedAndKeepTheSavedNews() throws Exception {
		String failed = "Sorry, the content could not be loaded";
		// A video row without mp4 fails to load, so the failure toast shows and the list gets no
		// adapter.
		serve("video", "[{\"title\":\"Pravachan\",\"description\":\"Day one\"}]");
		ListView videos = (ListView) fromTile(R.id.video).findViewById(android.R.id.list);
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, videos.getAdapter());
		// News loads once so the database has a row before the stub goes down.
		serve("news", "[{\"id\":\"4\",\"title\":\"Mahotsav\",\"description\":\"Sunday\",\"created\":\"2026-12-01\",\"status\":\"1\",\"image\":\"n.png\"}]");
		loadedList(fromTile(R.id.news), android.R.id.list);

		// With the stub stopped every load fails, and each screen must show the failure toast.
		webService.stop();
		int[] tiles = { R.id.news, R.id.pushya_details, R.id.chaturmas_details, R.id.vihar_karyakram, R.id.suvichar,
				R.id.book_store, R.id.audio, R.id.video, R.id.timing, R.id.about_pushya };
		for (int tile : tiles) {
			ShadowToast.reset();
			fromTile(tile);
			waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(failed, ShadowToast.getTextOfLatestToast());
		}
		for (Class<? extends Activity> screen : java.util.List.of(PhotoGallery.class, Event_Gallery.class, Photo_Gallery.class)) {
			ShadowToast.reset();
			Robolectric.buildActivity(screen).setup();
			waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(failed, ShadowToast.getTextOfLatestToast());
		}
		// The failed news load must leave the row saved earlier in the database.
		assertEquals("Mahotsav", new DatabaseHandler(app).getAllNews().get(0).getNewsTitle());
	}
}
