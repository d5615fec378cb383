/*
 * Adapts a track list to rows and drives playback from them. Each row's play button calls play,
 * which toggles or switches the one static MediaPlayer and updates the static current and playing
 * fields, then redraws every row so only the current, playing row shows the pause icon. The
 * download button hands the row's mp3 address to the system DownloadManager. Because the player
 * and its state are static, every adapter shares them, and building a new adapter resets them.
 */
package com.norrivo;

import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One audio_list_row per track. All rows play on one shared MediaPlayer: play starts the row's
 * mp3, a second tap pauses it, and another row's play switches to that track.
 */
public class Audio_list extends BaseAdapter {
	/**
	 * Static so one player serves every row and every adapter; tests read it through
	 * getMediaPlayer.
	 */
	private static MediaPlayer mediaPlayer = new MediaPlayer();
	/** The row whose track is loaded in the player, or -1. */
	private static int current = -1;
	/**
	 * Set true as soon as preparation starts, before any audio is heard.
	 */
	private static boolean playing;

	private Context context;
	private ArrayList<AudioListResult> maudiolist;

	public Audio_list(Context context, ArrayList<AudioListResult> maudiolist) {
		this.context = context;
		this.maudiolist = maudiolist;
		// The previous Audio screen released its player, so each list starts a fresh one.
		mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		// With no row current, no row of the new list starts with the pause icon.
		current = -1;
		playing = false;
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	@Override
	public int getCount() {
		return maudiolist.size();
	}

	@Override
	public Object getItem(int position) {
		return maudiolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View listview = convertView;
		// A recycled row is reused, but its texts and both listeners are set again below, so it
		// never keeps the old row's position or track.
		if (listview == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listview = inflater.inflate(R.layout.audio_list_row, null);
		}
		final AudioListResult track = maudiolist.get(position);
		((TextView) listview.findViewById(R.id.txt_title)).setText(track.getTitle());
		((TextView) listview.findViewById(R.id.txt_description)).setText(track.getDescription());
		((TextView) listview.findViewById(R.id.txt_url)).setText(track.getMP3());

		ImageView play = (ImageView) listview.findViewById(R.id.play);
		// Example: after tapping row 0 once, current is 0 and playing true, so row 0 shows pause
		// and every other row shows play.
		play.setImageResource(position == current && playing ? R.drawable.pause : R.drawable.play);
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				play(position, track.getMP3());
			}
		});
		listview.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(track.getMP3()));
				request.setTitle(track.getTitle());
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			}
		});
		return listview;
	}

	private void play(int position, String mp3) {
		try {
			// Same row: a tap flips between pause and start on the loaded track. Example: first
			// tap on row 0 plays, second pauses, third resumes.
			if (position == current) {
				if (playing)
					mediaPlayer.pause();
				else
					mediaPlayer.start();
				playing = !playing;
			} else {
				// Another row: reset returns the used player to its idle state, which
				// setDataSource needs before it takes a new address.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(mp3);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				// prepareAsync returns at once; the listener above starts playback when
				// preparation ends, so playing is already true before sound begins.
				mediaPlayer.prepareAsync();
				current = position;
				playing = true;
			}
		} catch (Exception e) {
			// Any failure, such as an address the player rejects, clears the state so no row is
			// left showing pause.
			current = -1;
			playing = false;
		}
		// Redraws all rows so the icons follow the new current and playing values.
		notifyDataSetChanged();
	}
}
