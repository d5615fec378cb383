/*
 * Lists images fetched from a web service and lets the user share any of them. onCreate starts the
 * Load task only when Helper reports a connection. Load posts to WS.php with type suvichar and
 * collects each entry's image URL into the image field. Back on the main thread it either installs
 * a Suvichar_list adapter or, for an empty list, stores a title and moves to Coming_Soon. Tapping
 * a row copies its rendered picture to a JPEG on external storage and offers it through a share
 * chooser.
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

public class Suvichar extends BaseActivity {
	ListView lv;
	String str;
	String image[];
	/**
	 * Shown while Load runs, and also dismissed in onDestroy.
	 */
	private ProgressDialog mProgress;
	Random rand;
	int no;
	ImageView suvicharimage;
	/**
	 * Editor on the default preferences, used to hand a title to Coming_Soon.
	 */
	SharedPreferences.Editor sh1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suvichar);
		sh1 = PreferenceManager.getDefaultSharedPreferences(Suvichar.this).edit();
		lv = (ListView) findViewById(R.id.list);
		if (Helper.checkInternetConnection(getApplicationContext())) {
			new Load().execute();
		} else if (!Helper.checkInternetConnection(getApplicationContext())) {
			Toast toast = Toast.makeText(Suvichar.this,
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

			mProgress = new ProgressDialog(Suvichar.this);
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
						+ "/pushyanakshatra/WebServices/WS.php?type="
						+ "suvichar");
				httppost.setHeader("content-type", "application/json");

				HttpResponse response = httpclient.execute(httppost);
				// The body is parsed as a JSON object whose DATA array holds objects with an image
				// string each.
				str = EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(str);
				menuitemArray = obj.getJSONArray("DATA");
				// If a later entry lacks "image", the throw is caught and the load counts as
				// failed.
				image = new String[menuitemArray.length()];
		
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject a = menuitemArray.getJSONObject(j);
					image[j] = a.getString("image");
			
				}

				return null;
			} catch (NullPointerException e) {
				menuitemArray = null;
			} catch (Throwable e) {
				menuitemArray = null;
			}
			// Any failure ends here and leaves menuitemArray null.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 * */
		protected void onPostExecute(String file_url) {
			mProgress.dismiss();
			if (menuitemArray == null)
				Helper.showLoadError(Suvichar.this);

			// With a null array from a failed load, length() throws and the exception is
			// swallowed, so after the error message the list stays empty.
			try {
				if (menuitemArray.length() != 0) {

					Suvichar_list Adapter = new Suvichar_list(
							Suvichar.this, image);

					lv.setAdapter(Adapter);

				} else {
					
					// An empty DATA array sends the user to Coming_Soon, which is given the title
					// through the preference key tital.
					sh1.putString("tital", "Suvichar");
					sh1.commit();
					
					startActivity(new Intent(Suvichar.this, Coming_Soon.class));
					finish();
				}

			} catch (NullPointerException e) {
			} catch (Throwable e) {
			}

			// The listener is set whatever the outcome above, including after a failed load or the
			// move to Coming_Soon.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Random rand = new Random();
					// Any int, negative ones included, goes into the file name; for example, -42
					// gives a-42b.jpg in the external storage root.
					no = rand.nextInt();

					suvicharimage = (ImageView) view
							.findViewById(R.id.image_suvichar);
					// The pixels come from what the row's ImageView has drawn, not from the URL,
					// and quality 100 asks for the highest JPEG quality.
					suvicharimage.setDrawingCacheEnabled(true);
					Bitmap icon = suvicharimage.getDrawingCache();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

					File file = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "a"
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
					// Names the file written above.
					Uri uri = Uri.fromFile(file);
					Log.e("url", uri.toString());
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}
			});

		}
	}

	public class Suvichar_list extends BaseAdapter {

		private Context context;
		private final String[] image;
	    
		public Suvichar_list(Context context, String[] image) {

			this.context = context;
			this.image = image;
		
		}

		/**
		 * There is one row per image URL, and getItem and getItemId both just return the position.
		 */
		public int getCount() {
			return image.length;
		}

		public Object getItem(int item) {
			return item;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View listview = convertView;
			ViewHolder holder;

			// A row is inflated only when no recycled view is offered. Otherwise, the ViewHolder
			// stored in the view's tag supplies the ImageView without another lookup.
			if (convertView == null) {
				listview = inflater.inflate(R.layout.suvichar_list_row, null);

				holder = new ViewHolder();
				holder.image1 = (ImageView) listview
						.findViewById(R.id.image_suvichar);

				listview.setTag(holder);

			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {
				// The loader is given a default configuration on every call before this position's
				// URL is shown with Helper.options. Any exception is caught, so the row is still
				// returned.
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				imageLoader.displayImage(image[position],
						holder.image1, Helper.options);
			
			} catch (NullPointerException e) {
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
