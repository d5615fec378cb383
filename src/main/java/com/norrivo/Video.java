/*
 * Lists videos fetched from a web service and plays the one tapped. Load posts to WS.php with type
 * video and fills parallel title, description and mp4 arrays by index, which the main thread hands
 * to a Video_List adapter. An empty list instead stores a title and opens Coming_Soon. A tap takes
 * the text of the row's txt_url view and passes it to startVideo, which prefers an app that
 * handles the vnd.youtube scheme.
 */
package com.norrivo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Video extends ListActivity {
	String str;
	private ProgressDialog mProgress;
	String title[];
	String description[];
	String mp4[];
	SharedPreferences.Editor sh1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		sh1 = PreferenceManager.getDefaultSharedPreferences(Video.this).edit();
		if (Helper.checkInternetConnection(getApplicationContext())) {
			new Load().execute();
		} else if (!Helper.checkInternetConnection(getApplicationContext())) {
			Toast toast = Toast.makeText(Video.this,
					"Sorry, No internet connectivity found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Builds a vnd.youtube: URI from the id; for example, abc123 gives vnd.youtube:abc123. When no
	 * activity matches it, the same id is committed under video_url and an explicit intent to
	 * Play_Video replaces the first intent.
	 */
	private void startVideo(String videoID) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"
				+ videoID));
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(i,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0) {
			i = new Intent(getApplicationContext(), Play_Video.class);
			sh1.putString("video_url", videoID);
			sh1.commit();

		}

		startActivity(i);

	}

	class Load extends AsyncTask<String, String, String> {
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgress = new ProgressDialog(Video.this);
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
						+ "/pushyanakshatra/WebServices/WS.php?type=" + "video");
				httppost.setHeader("content-type", "application/json");

				HttpResponse response = httpclient.execute(httppost);
				str = EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(str);
				menuitemArray = obj.getJSONArray("DATA");
				// The three arrays share one index per DATA entry, so title[j], description[j] and
				// mp4[j] describe the same video.
				title = new String[menuitemArray.length()];
				description = new String[menuitemArray.length()];
				mp4 = new String[menuitemArray.length()];
	

				// A missing field stops the loop, and the load counts as failed.
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject a = menuitemArray.getJSONObject(j);
					title[j] = a.getString("title");
					description[j] = a.getString("description");
					mp4[j] = a.getString("mp4");					
				}

				return null;
			} catch (NullPointerException e) {
				menuitemArray = null;
			} catch (Throwable e) {
				menuitemArray = null;
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 * */
		protected void onPostExecute(String file_url) {
			mProgress.dismiss();
			if (menuitemArray == null)
				Helper.showLoadError(Video.this);
			try {
				// After a failed load, the null array throws here and the exception is swallowed,
				// so no adapter is set after the error message.
				if (menuitemArray.length() != 0) {
					setListAdapter(new Video_List(Video.this, title,
							description, mp4));
				} else {
					// An empty list hands the title to Coming_Soon through the tital preference
					// and closes this screen.
					sh1.putString("tital", "Video");
					sh1.commit();

					startActivity(new Intent(Video.this, Coming_Soon.class));
					finish();
				}

			} catch (NullPointerException e) {
			} catch (Throwable e) {
			}

			ListView lv = getListView();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The value is the row's txt_url text, so it is whatever the adapter put there
					// for that position.
					String url = ((TextView) view.findViewById(R.id.txt_url))
							.getText().toString();

					startVideo(url);
				}

			});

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
