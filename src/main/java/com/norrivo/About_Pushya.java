/*
 * Fetches one about text from the web service in a background task and shows it in a frame that
 * stays hidden until data arrives. onCreate starts the load only when Helper reports connectivity,
 * otherwise it shows a toast. The task's onPreExecute shows a blocking progress dialog,
 * doInBackground posts the request and parses the DATA array into the about field, and
 * onPostExecute dismisses the dialog. It then either fills the view and adds a long-press copy or
 * share menu or, for an empty array, redirects to Coming_Soon.
 */
package com.norrivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class About_Pushya extends Activity {
	/**
	 * Editor for the default shared preferences, used only to store the title that Coming_Soon is
	 * opened with.
	 */
	SharedPreferences.Editor sh1;
	String json;
	String about;
	TextView about_us;
	FrameLayout frem;
	private ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_pushya);
		SharedPreferences sharedpre = PreferenceManager
				.getDefaultSharedPreferences(this);
		sh1 = sharedpre.edit();
		about_us = (TextView) findViewById(R.id.about_us);
		// The frame starts invisible and becomes visible only after a non-empty DATA array is
		// parsed.
		frem = (FrameLayout) findViewById(R.id.fraem);
		frem.setVisibility(View.INVISIBLE);
		// With no connectivity no task runs, so no dialog appears and the frame stays hidden.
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
			mProgress = new ProgressDialog(About_Pushya.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			mProgress.setCancelable(false);
			mProgress.show();

		}

		@Override
		protected String doInBackground(String... args) {

			// Every failure here leaves menuitemArray null; onPostExecute then tells the user and
			// keeps the frame hidden.
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.url)
						+ "/pushyanakshatra/WebServices/WS.php?type=about_pushya");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				json = EntityUtils.toString(response.getEntity());
				// Every element overwrites about, so with several entries the last one's text is
				// shown; for example, two entries show the second entry's about.
				menuitemArray = new JSONObject(json).getJSONArray("DATA");
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject jsonObject = menuitemArray.getJSONObject(j);
					about = jsonObject.getString("about");
				}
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
			// On failure the error is shown here, and the length call below then throws
			// NullPointerException, which the catch ends quietly.
			if (menuitemArray == null)
				Helper.showLoadError(About_Pushya.this);
			try {
				if (menuitemArray.length() != 0) {
					frem.setVisibility(View.VISIBLE);
					about_us.setText(about);

					// The menu reads the view's current text at the moment an action is picked,
					// not the about field.
					about_us.setOnLongClickListener(new View.OnLongClickListener() {

						public boolean onLongClick(View v) {
							final String[] items = { "Copy", "Share to",
									"Cancel" };
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									About_Pushya.this,
									android.R.layout.select_dialog_item, items);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									About_Pushya.this);

							builder.setTitle("Select an action");
							builder.setAdapter(adapter,
									new DialogInterface.OnClickListener() {
										@SuppressLint("NewApi")
										public void onClick(
												DialogInterface dialog, int item) {
											// The index matches the items array: 0 copies, 1
											// shares through a chooser, and anything else only
											// closes the dialog.
											if (item == 0) {
												// For Copy Functionality
												try {
													// Clipboard failures are swallowed, and the dialog
													// closes either way.
													ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
													ClipData clip = ClipData
															.newPlainText(
																	"label",
																	about_us.getText()
																			.toString());
													clipboard
															.setPrimaryClip(clip);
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
												share.putExtra(
														Intent.EXTRA_TEXT,
														about_us.getText()
																.toString());
												startActivity(Intent
														.createChooser(share,
																"Share"));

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

				} else {
					// An empty DATA array means no content yet: the screen title goes under the
					// tital key, commit writes it before Coming_Soon starts, and finish removes
					// this screen from the back stack.
					sh1.putString("tital", "About Pushya");
					sh1.commit();
					Intent intent = new Intent(About_Pushya.this,
							Coming_Soon.class);
					startActivity(intent);
					finish();

				}
			} catch (NullPointerException e) {
			} catch (Throwable e) {
			}

		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog goes with the screen, so a load that ends later dismisses nothing.
		if (mProgress != null)
			mProgress.dismiss();
		super.onDestroy();
	}
}
