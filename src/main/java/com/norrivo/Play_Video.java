/*
 * Reads the video id saved in default preferences and loads its watch page in the layout's
 * WebView, with JavaScript on.
 */
package com.norrivo;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a YouTube video in a WebView when no app takes vnd.youtube. Video stores the id under
 * "video_url".
 */
public class Play_Video extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps pages the watch page navigates to inside this WebView
		// instead of passing them to another app.
		webView.setWebViewClient(new WebViewClient());
		String videoID = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("video_url", "");
		webView.loadUrl("https://www.youtube.com/watch?v=" + videoID);
	}
}
