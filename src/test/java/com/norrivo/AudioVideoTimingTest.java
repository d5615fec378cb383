/*
 * Exercises three screens against the stub. Audio is driven through play, pause and switch on the
 * shared player, download, long-press copy and share, and a second Audio screen after the first is
 * destroyed. Video is checked both ways: with no app for vnd.youtube a row opens Play_Video with
 * the watch page, and once one resolves the row sends the vnd.youtube intent. Timing is checked
 * for both of its outcomes: times filled in from one row, and an empty array that hands off to
 * Coming_Soon with the Timing title.
 */
package com.norrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class AudioVideoTimingTest extends AppTestSupport {

	/**
	 * Reads the resource the play icon was set from, so tests compare it with R.drawable.play or
	 * R.drawable.pause.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void audioPlaysPausesDownloadsAndCopiesSortedTracks() throws Exception {
		String base = app.getString(R.string.url);
		// Served in reverse order, so Alpha in the first row shows that Audio sorts the tracks by
		// title.
		serve("audio", "[{\"title\":\"Zeta\",\"description\":\"Last\",\"mp3\":\"" + base + "/z.mp3\"},"
				+ "{\"title\":\"Alpha\",\"description\":\"First\",\"mp3\":\"" + base + "/a.mp3\"}]");
		// ShadowMediaPlayer needs media info for each address before it will prepare it; 60000 is
		// the duration in milliseconds and 0 the preparation delay.
		for (String mp3 : new String[] { "/a.mp3", "/z.mp3" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + mp3), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The controller is kept so the screen can be destroyed later in this test.
		ActivityController<Audio> controller = Robolectric.buildActivity(Audio.class, tileIntent(R.id.audio)).setup();
		Audio audio = controller.get();
		ListView list = loadedList(audio, android.R.id.list);
		assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

		// Preparation ends on the looper, so waitFor idles until onPrepared has started playback.
		list.getChildAt(0).findViewById(R.id.play).performClick();
		waitFor(() -> Audio_list.getMediaPlayer().isPlaying());
		assertEquals(R.drawable.pause, icon(list.getChildAt(0)));
		// A second tap on the same row pauses at once; idle lets the redraw from
		// notifyDataSetChanged set the play icon.
		list.getChildAt(0).findViewById(R.id.play).performClick();
		idle();
		assertFalse(Audio_list.getMediaPlayer().isPlaying());
		assertEquals(R.drawable.play, icon(list.getChildAt(0)));
		// Another row resets the player to the Zeta address, and row 0 goes back to the play icon.
		list.getChildAt(1).findViewById(R.id.play).performClick();
		waitFor(() -> Audio_list.getMediaPlayer().isPlaying());
		// Kept because a later Audio screen replaces the static player, and the checks after
		// destroy need this one.
		MediaPlayer player = Audio_list.getMediaPlayer();
		assertEquals(DataSource.toDataSource(base + "/z.mp3"), shadowOf(player).getDataSource());
		assertEquals(R.drawable.play, icon(list.getChildAt(0)));
		assertEquals(R.drawable.pause, icon(list.getChildAt(1)));

		// Row 0 is Alpha, so exactly one request is queued, with Alpha's mp3 address.
		list.getChildAt(0).findViewById(R.id.download).performClick();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals(Uri.parse(base + "/a.mp3"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

		// In the long-press dialog item 0 copies and item 1 shares; the copied text uses two
		// spaces after "Song Title".
		longPress(list, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Song Title  : Alpha\nDescription : First\nUrl : " + base + "/a.mp3",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		longPress(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Song Title  : Zeta"));

		// Destroying the screen must stop the player that was playing.
		controller.pause().stop().destroy();
		assertFalse(player.isPlaying());
		// A later Audio screen plays again.
		Audio again = fromTile(R.id.audio);
		ListView list2 = loadedList(again, android.R.id.list);
		// The new adapter built a new player, so play works again after the old one was released.
		list2.getChildAt(0).findViewById(R.id.play).performClick();
		waitFor(() -> Audio_list.getMediaPlayer().isPlaying());
	}

	@Test
	public void leavingAudioWithNoListLoadedDoesNotCrash() throws Exception {
		// Offline, the list never gets an adapter, so destroy must cope without one.
		offline();
		Robolectric.buildActivity(Audio.class).setup().destroy();
	}

	@Test
	public void videoOpensTheYouTubeAppOrPlaysInItsWebView() throws Exception {
		// The mp4 field holds the video id that both paths use.
		serve("video", "[{\"title\":\"Pravachan\",\"description\":\"Day one\",\"mp4\":\"abc123\"}]");
		Video video = fromTile(R.id.video);
		ListView list = loadedList(video, android.R.id.list);
		assertEquals("Pravachan", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

		// No activity resolves vnd.youtube yet, so the click falls back to Play_Video.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent fallback = shadowOf(app).getNextStartedActivity();
		assertEquals(Play_Video.class.getName(), fallback.getComponent().getClassName());
		Play_Video player = open(fallback);
		WebView web = (WebView) player.findViewById(R.id.webView);
		assertEquals("https://www.youtube.com/watch?v=abc123", shadowOf(web).getLastLoadedUrl());

		// Registering one resolver makes vnd.youtube resolve, so the same click now sends that
		// intent.
		Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:abc123"));
		ResolveInfo app_ = new ResolveInfo();
		app_.activityInfo = new ActivityInfo();
		app_.activityInfo.packageName = "com.example.youtube";
		app_.activityInfo.name = "Player";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(youtube, app_);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.parse("vnd.youtube:abc123"), sent.getData());
	}

	@Test
	public void timingShowsSunriseAndSunsetOrComingSoon() throws Exception {
		// One row gives both times.
		serve("timing", "[{\"sunrise\":\"06:12\",\"sunset\":\"18:41\"}]");
		Timing timing = fromTile(R.id.timing);
		TextView sunset = (TextView) timing.findViewById(R.id.sunset);
		waitFor(() -> sunset.getText().length() > 0);
		assertEquals("Sunrise : 06:12", ((TextView) timing.findViewById(R.id.sunrise)).getText().toString());
		assertEquals("Sunset : 18:41", sunset.getText().toString());

		// An empty array: Timing must finish and open Coming_Soon, whose subject button shows the
		// title Timing saved.
		serve("timing", "[]");
		timing = fromTile(R.id.timing);
		Intent next = nextStartedActivity();
		assertTrue(timing.isFinishing());
		Activity soon = open(next);
		assertEquals("Timing", ((Button) soon.findViewById(R.id.subject)).getText().toString());
	}
}
