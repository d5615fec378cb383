/*
 * On create it checks connectivity and either starts Load or shows the no-connection toast. Load
 * shows a progress dialog the user cannot cancel, posts to the timing web service and parses the
 * DATA array on the background thread into the activity's fields. onPostExecute then fills the two
 * text views, shows the load-error toast on failure, or for an empty array stores the title and
 * hands off to Coming_Soon. mProgress is shared by the task and onDestroy.
 */
package com.norrivo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the sunrise and sunset times from the "timing" feed.
 */
public class Timing extends Activity {
	/**
	 * Editor on the default preferences; only the empty-answer path writes through it.
	 */
	SharedPreferences.Editor sh1;
	String json;
	String sunrise, sunset;
	TextView msunrise, msunset;
	private ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timing);
		sh1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
		msunrise = (TextView) findViewById(R.id.sunrise);
		msunset = (TextView) findViewById(R.id.sunset);
		// Nothing is requested while offline, so the screen keeps its empty text views and only
		// the toast shows.
		if (Helper.checkInternetConnection(getApplicationContext()))
			new Load().execute();
		else {
			Toast toast = Toast.makeText(this,
					"Sorry, No internet connectivity found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Passes its results through fields of the task and the activity rather than through its
	 * String result.
	 */
	class Load extends AsyncTask<String, String, String> {
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the main thread before the work starts, so onPostExecute and onDestroy
			// both find it set.
			mProgress = new ProgressDialog(Timing.this);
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
						+ "/pushyanakshatra/WebServices/WS.php?type=timing");
				// No body is sent; the feed is chosen only by the type in the query string.
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				json = EntityUtils.toString(response.getEntity());
				// The answer must be an object holding a "DATA" array; anything else throws and
				// lands in the catch.
				menuitemArray = new JSONObject(json).getJSONArray("DATA");
				// Each row overwrites the two fields, so the last row wins. Example: rows with
				// sunrise 06:10 then 06:12 show 06:12.
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject jsonObject = menuitemArray.getJSONObject(j);
					sunrise = jsonObject.getString("sunrise");
					sunset = jsonObject.getString("sunset");
				}
			} catch (Throwable e) {
				// Throwable catches network, parse and missing-key failures alike; null is the
				// only failure signal onPostExecute reads.
				menuitemArray = null;
			}
			// The result is ignored; onPostExecute reads the fields set above.
			return null;
		}

		protected void onPostExecute(String file_url) {
			// Dismissed before any branch, so neither the failure toast nor the hand-off leaves it
			// on screen.
			mProgress.dismiss();
			// A failed load leaves menuitemArray null and the screen empty, and says so.
			if (menuitemArray == null) {
				Helper.showLoadError(Timing.this);
				return;
			}
			// An empty array is not a failure: it sends the user to Coming_Soon instead of showing
			// blank times.
			if (menuitemArray.length() != 0) {
				msunrise.setText("Sunrise : " + sunrise);
				msunset.setText("Sunset : " + sunset);
			} else {
				// Written under the key "tital" as spelled, and committed before the next screen
				// starts so it is already stored when that screen reads it.
				sh1.putString("tital", "Timing");
				sh1.commit();
				// finish removes this screen, so back from Coming_Soon does not return to the
				// empty timing screen.
				startActivity(new Intent(Timing.this, Coming_Soon.class));
				finish();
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
