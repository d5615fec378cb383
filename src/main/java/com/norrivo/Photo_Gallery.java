/*
 * Shows a grid of images whose URLs come from the web service; the query type and the header title
 * are both read from default shared preferences. onCreate sets the title and starts Load when a
 * connection is found. Load fills the static mThumbIds array in the background. Back on the UI
 * thread it attaches ImageAdapter to the grid, plus a click listener that opens Gallery_ImageView
 * with the tapped position. An empty result stores a title under "tital" and switches to
 * Coming_Soon.
 */
package com.norrivo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Photo_Gallery extends BaseActivity {
	SharedPreferences sh;
	GridView gridview;
	/**
	 * Static, so the URLs from the latest load are held at class level and outlive this instance;
	 * each load replaces the whole array.
	 */
	static String[] mThumbIds;
	private ProgressDialog mProgress;
	SharedPreferences.Editor sh1;
	String str;
	Button tital;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery);
		sh1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
		sh = PreferenceManager.getDefaultSharedPreferences(this);
		tital = (Button) findViewById(R.id.tital);
		// The title shown is whatever was last stored under "tital"; the else branch in
		// onPostExecute writes that same key.
		tital.setText(sh.getString("tital", ""));

		if (Helper.checkInternetConnection(getApplicationContext())) {
			new Load().execute();
		} else if (!Helper.checkInternetConnection(getApplicationContext())) {
			Toast toast = Toast.makeText(this,
					"Sorry, No internet connectivity found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	public class ImageAdapter extends BaseAdapter {
		Context context;
		/**
		 * This field shadows the static mThumbIds; the adapter works on the array passed to its
		 * constructor.
		 */
		private final String[] mThumbIds;

		public ImageAdapter(Context c, String[] mThumbIds) {
			this.mThumbIds = mThumbIds;
			context = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			// Returns null, so callers must index by position; getItemId returns the position
			// itself.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				// Cell size is fixed in pixels. A tablet cell is 150 by 150 with 16 padding on
				// each side, leaving 118 by 118 for the cropped image; otherwise it is 75 by 75
				// with 8, leaving 59 by 59.
				if (Helper.isTablet(getApplicationContext())) {
					// if it's not recycled, initialize some attributes
					imageView = new ImageView(context);
					imageView.setLayoutParams(new AbsListView.LayoutParams(150,
							150));

					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setPadding(16, 16, 16, 16);
				} else {
					// if it's not recycled, initialize some attributes
					imageView = new ImageView(context);
					imageView.setLayoutParams(new AbsListView.LayoutParams(75, 75));

					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setPadding(8, 8, 8, 8);
				}
			} else {
				imageView = (ImageView) convertView;
			}
			try {
				// Each bind initialises the loader again before displayImage; failures are caught
				// and the cell is returned unchanged.
				imageLoader
						.init(ImageLoaderConfiguration.createDefault(context));
				imageLoader.displayImage(mThumbIds[position],
						imageView, Helper.options);

			} catch (NullPointerException e1) {

			} catch (Throwable t) {
			}
			return imageView;
		}
	}

	class Load extends AsyncTask<String, String, String> {
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress = new ProgressDialog(Photo_Gallery.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			mProgress.setCancelable(false);
			mProgress.show();

		}

		@SuppressWarnings("deprecation")
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// The query type is read from the "type" preference at the moment the request is
				// built, on the background thread.
				HttpPost httppost = new HttpPost(getString(R.string.url)
						+ "/pushyanakshatra/WebServices/WS.php?type="
						+ sh.getString("type", ""));
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				str = EntityUtils.toString(response.getEntity());
				JSONObject menuobject = new JSONObject(str);
				menuitemArray = menuobject.getJSONArray("DATA");
				// Sized from "DATA". If an element has no "image", the loop stops and the load
				// counts as failed.
				mThumbIds = new String[menuitemArray.length()];

				for (int i = 0; i < menuitemArray.length(); i++) {
					JSONObject e = menuitemArray.getJSONObject(i);
					mThumbIds[i] = e.getString("image");

				}
			} catch (NullPointerException e1) {
				menuitemArray = null;
			} catch (Throwable t) {
				menuitemArray = null;
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String file_url) {

			mProgress.dismiss();
			if (menuitemArray == null)
				Helper.showLoadError(Photo_Gallery.this);
			try {

				// A failed load leaves menuitemArray null and this line throws; the catch swallows
				// it, so neither the grid adapter nor the listener is set up.
				if (menuitemArray.length() != 0) {

					gridview = (GridView) findViewById(R.id.gridView);
					gridview.setAdapter(new ImageAdapter(Photo_Gallery.this,
							mThumbIds));

				} else {
					sh1.putString("tital", "Photo Gallery");
					sh1.commit();
					startActivity(new Intent(Photo_Gallery.this,
							Coming_Soon.class));
					finish();
				}

				// Also reached after the else branch; there gridview was never looked up, so it is
				// null, and the call throws into the catch below.
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent i = new Intent(Photo_Gallery.this,
								Gallery_ImageView.class);
						// Only the position goes into the intent; no URL is passed.
						i.putExtra("position", position);
						startActivity(i);
					}
				});
			} catch (NullPointerException e) {
			} catch (Throwable t) {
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
