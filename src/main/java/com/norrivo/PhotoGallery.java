/*
 * Loads photo URLs from the web service's photos query and shows them in a ListView, one image per
 * row. onCreate starts Load only when a connection is found. Load shows a blocking progress dialog
 * and parses the JSON into the image array on a background thread. Back on the UI thread it builds
 * GurudevPhoto_list over that array, or, for an empty list, stores a title under "tital" and hands
 * over to Coming_Soon. Tapping a row writes the row's current bitmap to a JPEG on external storage
 * and offers it through a share chooser.
 */
package com.norrivo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoGallery extends BaseActivity {

	private ProgressDialog mProgress;
	ListView lv;
	SharedPreferences.Editor sh1;
	/**
	 * Random number used to name the saved JPEG; it is set again on each tap.
	 */
	int no;
	/**
	 * URLs from the last successful load, in the server's order; the adapter gets this array, and
	 * row position n shows image[n].
	 */
	String[] image;
	Random rand;
	ImageView gurudevimage;
	String str;
	Button mheaderbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suvichar);

		sh1 = PreferenceManager.getDefaultSharedPreferences(this).edit();

		lv = (ListView) findViewById(R.id.list);
		mheaderbtn = (Button) findViewById(R.id.headerbtn);
		mheaderbtn.setText("Gurudev Photos");

		// Without a connection only a toast is shown; the list stays empty and no click listener
		// is attached.
		if (Helper.checkInternetConnection(getApplicationContext())) {
			new Load().execute();
		} else if (!Helper.checkInternetConnection(getApplicationContext())) {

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
			mProgress = new ProgressDialog(PhotoGallery.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			mProgress.setCancelable(false);
			mProgress.show();

		}

		@SuppressWarnings("deprecation")
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.url)
						+ "/pushyanakshatra/WebServices/WS.php?type=photos");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				str = EntityUtils.toString(response.getEntity());
				JSONObject menuobject = new JSONObject(str);
				menuitemArray = menuobject.getJSONArray("DATA");
				// The array is sized from "DATA". If an element lacks "image", getString throws
				// and the load counts as failed.
				image = new String[menuitemArray.length()];

				for (int i = 0; i < menuitemArray.length(); i++) {
					JSONObject e = menuitemArray.getJSONObject(i);
					image[i] = e.getString("image");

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

			// Dismissed before the result is checked, so the dialog closes on success and failure
			// alike.
			mProgress.dismiss();
			if (menuitemArray == null)
				Helper.showLoadError(PhotoGallery.this);
			try {

				// After a failed load menuitemArray is null, so this throws and the catch swallows
				// it; the user has already seen Helper.showLoadError. An empty array sends the
				// user to Coming_Soon and closes this screen.
				if (menuitemArray.length() != 0) {

					GurudevPhoto_list Adapter = new GurudevPhoto_list(
							PhotoGallery.this, image);
					lv.setAdapter(Adapter);

				} else {
					// The title is stored under the key "tital" before the hand-over; commit
					// writes it synchronously, so it is saved before the next activity starts.
					sh1.putString("tital", "Gurudev Photo");
					sh1.commit();
					startActivity(new Intent(PhotoGallery.this,
							Coming_Soon.class));
					finish();
				}
			} catch (NullPointerException e) {
			} catch (Throwable t) {
			}

			// The listener is attached whatever the outcome, even after a failed load or after
			// finish(); with no adapter there are no rows to tap.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Random rand = new Random();
					// nextInt can be negative, so -42 gives the name a-42b.jpg. Repeats are not
					// checked, and a file that already has the name is overwritten by the stream
					// below.
					no = rand.nextInt();

					// Save the shown image to external storage, then share it
					gurudevimage = ((ImageView) view.findViewById(R.id.image_suvichar));
					// The drawing cache is the view as rendered, so the saved JPEG has the
					// on-screen size, not the size of the downloaded image.
					gurudevimage.setDrawingCacheEnabled(true);
					Bitmap icon = gurudevimage.getDrawingCache();

					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Quality 100 is the highest JPEG setting; the whole encoded image is held in
					// memory before it is written.
					icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

					File file = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "a"
							+ Integer.toString(no) + "b.jpg");
					Log.e("..file..", file.toString());
					try {
						file.createNewFile();
						FileOutputStream fo = new FileOutputStream(file);
						try {
							fo.write(bytes.toByteArray());
							fo.flush();
						} finally {
							fo.close();
						}
					} catch (IOException e1) {
						// Nothing is shared when the image could not be saved.
						e1.printStackTrace();
						return;
					}

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					// Names the same file as the one written above.
					Uri uri = Uri.fromFile(file);
					Log.e("url", uri.toString());
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}

			});
		}
	}

	public class GurudevPhoto_list extends BaseAdapter {

		private Context context;
		private final String[] image;

		public GurudevPhoto_list(Context context, String[] image) {
			this.context = context;
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View listview = convertView;
			ViewHolder holder;
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered; the ViewHolder kept as
				// the tag saves the findViewById lookup on reuse.
				listview = inflater.inflate(R.layout.suvichar_list_row, null);
				holder = new ViewHolder();

				holder.image1 = (ImageView) listview
						.findViewById(R.id.image_suvichar);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {
				// The loader is initialised again on every bind, before each displayImage; any
				// exception from either call is caught and the row is returned as it was.
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));

				imageLoader.displayImage(image[position],
						holder.image1, Helper.options);

			} catch (NullPointerException e1) {
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return listview;
		}

		class ViewHolder {
			ImageView image1;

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
