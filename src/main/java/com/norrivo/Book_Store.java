/*
 * Shows a list of books fetched from the web service, each row with a cover image, a name and its
 * PDF address, and opens that address in a viewer when a row is tapped. onCreate starts the
 * background load only when Helper reports connectivity. The task fills three parallel arrays from
 * the DATA array, and onPostExecute wraps them in Book_Store_Adapter or, for an empty array,
 * redirects to Coming_Soon. The adapter binds rows through a ViewHolder and loads covers with the
 * inherited image loader.
 */
package com.norrivo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Book_Store extends BaseActivity {
	SharedPreferences.Editor sh1;
	String json;
	ListView lv;
	String[] name;
	String[] pdf_file;
	String[] cover_image;
	private ProgressDialog mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_store);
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
		// lv is assigned after the load starts, but onPostExecute runs on the main thread only
		// after onCreate returns, so it sees the list view.
		lv = (ListView) findViewById(R.id.list);
	}

	class Load extends AsyncTask<String, String, String> {
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog before sending http request
			mProgress = new ProgressDialog(Book_Store.this);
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
						+ "/pushyanakshatra/WebServices/WS.php?type=book_store");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				json = EntityUtils.toString(response.getEntity());
				menuitemArray = new JSONObject(json).getJSONArray("DATA");
				// The three arrays share one index: entry j of each comes from DATA element j, and
				// the adapter relies on that alignment.
				name = new String[menuitemArray.length()];
				pdf_file = new String[menuitemArray.length()];
				cover_image = new String[menuitemArray.length()];
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject jsonObject = menuitemArray.getJSONObject(j);
					// A missing key throws, and the load counts as failed.
					name[j] = jsonObject.getString("name");
					pdf_file[j] = jsonObject.getString("pdf_file");
					cover_image[j] = jsonObject.getString("cover_image");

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
			if (menuitemArray == null)
				Helper.showLoadError(Book_Store.this);
			try {
				// When loading failed the error was shown above, and here the length call throws
				// NullPointerException, so neither the adapter nor the redirect happens.
				if (menuitemArray.length() != 0) {
					mAdapter = new Book_Store_Adapter(Book_Store.this, name,
							pdf_file, cover_image);
					lv.setAdapter(mAdapter);

				} else {
					sh1.putString("tital", "Book Store");
					sh1.commit();
					Intent intent = new Intent(Book_Store.this,
							Coming_Soon.class);
					startActivity(intent);
					finish();
				}
			} catch (NullPointerException e) {
			} catch (Throwable e) {
			}

			// The click listener is set whatever the outcome; it reads the URL from the row's
			// pdf_file text view, so the adapter must bind that view for each row.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					String pdf_url = ((TextView) view
							.findViewById(R.id.pdf_file)).getText().toString();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(pdf_url));
					startActivity(intent);
				}

			});
		}
	}

	/**
	 * Set only when DATA has entries; stays null on failure or empty data.
	 */
	private Book_Store_Adapter mAdapter;

	public class Book_Store_Adapter extends BaseAdapter {

		private Context mContext;
		private final String[] name;
		private final String[] pdf_file;
		private final String[] cover_image;

		/**
		 * Arrays are held by reference, and the other two must be at least as long as name, since
		 * getCount uses name's length.
		 */
		public Book_Store_Adapter(Context c, String[] name, String[] pdf_file,
				String[] cover_image) {
			mContext = c;
			this.name = name;
			this.pdf_file = pdf_file;
			this.cover_image = cover_image;

		}

		public int getCount() {
			return name.length;
		}

		public Object getItem(int position) {
			// Returns the position, not the book data; the item click handler reads the URL from
			// the row view instead.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

			// A new row is inflated only when no recycled view is offered; the holder stored in
			// its tag avoids repeated findViewById calls on reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.book_store_item_row, null);
				holder = new ViewHolder();

				/************ Set Model values in Holder elements ***********/

				holder.name1 = (TextView) v.findViewById(R.id.name);
				holder.pdf_file1 = (TextView) v.findViewById(R.id.pdf_file);
				holder.cover_image1 = (ImageView) v
						.findViewById(R.id.cover_image);

				/************ Set Item View in Tag ********************/

				v.setTag(holder);

			} else
				holder = (ViewHolder) v.getTag();

			try {
				// Initialisation is called on every row bind, with the adapter's context and the
				// default configuration.
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(mContext));

				// A null entry shows no image or empty text, so the row keeps none of the recycled
				// view's old values.
				imageLoader.displayImage(cover_image[position],
						holder.cover_image1, Helper.options);
				holder.name1.setText(name[position]);
				holder.pdf_file1.setText(pdf_file[position]);
			} catch (NullPointerException e) {
			} catch (Throwable e) {
			}

			return v;
		}

		/*********** Create a holder Class to contain inflated xml file elements *********/
		class ViewHolder {

			/**
			 * Cached references to one row's name, PDF address and cover views.
			 */
			TextView name1;
			TextView pdf_file1;
			ImageView cover_image1;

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
