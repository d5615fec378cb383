/*
 * Lists audio entries fetched from the web service, sorted, in the ListActivity's list through the
 * Audio_list adapter. onCreate starts the background load only when Helper reports connectivity.
 * The task shows a blocking dialog, parses each DATA element into an AudioListResult added to
 * maudiolist and sorts the list. Back on the main thread it either sets the adapter or, for an
 * empty array, opens Coming_Soon. A long press on a row builds a text from the row's title,
 * description and url views and offers to copy or share it, and onDestroy releases the media
 * player that Audio_list hands out.
 */
package com.norrivo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Audio extends ListActivity {
	SharedPreferences.Editor sh1;
	String json;
	String copy;
	/**
	 * Scratch holder for the element being parsed; a fresh object is made for every element before
	 * it is added to maudiolist.
	 */
	AudioListResult maudio;
	private ProgressDialog mProgress;
	/**
	 * Filled on the background thread and handed to the adapter only after doInBackground returns,
	 * so onPostExecute sees the whole list.
	 */
	ArrayList<AudioListResult> maudiolist = new ArrayList<AudioListResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		SharedPreferences sharedpre = PreferenceManager
				.getDefaultSharedPreferences(this);
		sh1 = sharedpre.edit();
		if (Helper.checkInternetConnection(getApplicationContext()))
			new Load().execute();
		else if (!Helper.checkInternetConnection(getApplicationContext())) {
			Toast toast = Toast.makeText(this,
					"Sorry, No internet connectivity found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	class Load extends AsyncTask<String, String, String> {
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog before sending http request
			mProgress = new ProgressDialog(Audio.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			mProgress.setCancelable(false);
			mProgress.show();

		}

		@Override
		protected String doInBackground(String... args) {

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.url)
						+ "/pushyanakshatra/WebServices/WS.php?type=audio");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				json = EntityUtils.toString(response.getEntity());
				menuitemArray = new JSONObject(json).getJSONArray("DATA");
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject jsonObject = menuitemArray.getJSONObject(j);
					// Each element needs title, description and mp3. A missing key throws, and the
					// load counts as failed.
					maudio = new AudioListResult();
					maudio.setTitle(jsonObject.getString("title"));
					maudio.setDescription(jsonObject.getString("description"));
					maudio.setMP3(jsonObject.getString("mp3"));
					maudiolist.add(maudio);
				}
				// Sorting uses AudioListResult's own compareTo, so the order shown is whatever
				// that ordering defines rather than the server's order.
				Collections.sort(maudiolist);
			} catch (NullPointerException e) {
				menuitemArray = null;
			} catch (Throwable e) {
				menuitemArray = null;
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// Dismiss the progress dialog
			mProgress.dismiss();
			// After a failure the error is shown, then the length call throws NullPointerException
			// and the catch skips both the adapter and the redirect.
			if (menuitemArray == null)
				Helper.showLoadError(Audio.this);
			try {
				if (menuitemArray.length() != 0) {
					setListAdapter(new Audio_list(Audio.this, maudiolist));
				} else {
					sh1.putString("tital", "Audio");
					sh1.commit();
					Intent intent = new Intent(Audio.this, Coming_Soon.class);
					startActivity(intent);
					finish();
				}
			} catch (NullPointerException e) {
			} catch (Throwable e) {
			}

			// The long-press listener is attached in every outcome, including failure and the
			// empty-data redirect, since it runs after the try block.
			ListView lv = getListView();
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Text is read from the row views, so the copied text is whatever the adapter
					// bound into txt_title, txt_description and txt_url.
					String title = ((TextView) v.findViewById(R.id.txt_title))
							.getText().toString();
					String description = ((TextView) v
							.findViewById(R.id.txt_description)).getText()
							.toString();
					String url = ((TextView) v.findViewById(R.id.txt_url))
							.getText().toString();

					StringBuffer responseText = new StringBuffer();
					responseText.append("Song Title  : " + title
							+ "\nDescription : " + description + "\nUrl : "
							+ url);

					// Kept in a field so the dialog click listener can read it; each long press
					// overwrites it before its dialog opens.
					copy = responseText.toString();

					final String[] items = { "Copy", "Share to", "Cancel" };
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							Audio.this, android.R.layout.select_dialog_item,
							items);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Audio.this);

					builder.setTitle("Select an action");
					builder.setAdapter(adapter,
							new DialogInterface.OnClickListener() {
								@SuppressLint("NewApi")
								public void onClick(DialogInterface dialog,
										int item) {
									// Index 0 copies the text to the clipboard, 1 sends it through
									// a share chooser, and Cancel or any other index just closes
									// the dialog.
									if (item == 0) {
										// For Copy Functionality
										try {
											ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
											ClipData clip = ClipData
													.newPlainText("label",
															copy);
											clipboard.setPrimaryClip(clip);
										}
										catch (Exception e) {
										}
										dialog.cancel();
									} else if (item == 1) {
										/*
										 * Share text
										 */
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("text/plain");
										share.putExtra(Intent.EXTRA_TEXT, copy);
										startActivity(Intent.createChooser(
												share, "Share"));

										dialog.cancel();
									}

									else {

										dialog.cancel();
									}

								}

							});
					AlertDialog dialog = builder.create();

					dialog.show();

					return true;
				}
			});

		}
	}

	@Override
	public void onDestroy() {
		// The loading dialog goes with the screen, so a load that ends later dismisses nothing.
		if (mProgress != null)
			mProgress.dismiss();
		super.onDestroy();
		// The player returned by Audio_list.getMediaPlayer is released once this screen is
		// destroyed, after the superclass teardown.
		Audio_list.getMediaPlayer().release();

	}
}
