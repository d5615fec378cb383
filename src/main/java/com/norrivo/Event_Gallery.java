/*
 * Fetches the event album list from a web service on a background thread and shows it as a list of
 * events. The JSON "DATA" array is turned into three parallel arrays (image URL, event name, event
 * id), which Load fills and both onPostExecute and Gallery_list read. If the list is empty, a
 * title is saved in the default shared preferences and the Coming_Soon screen replaces this one.
 * Tapping a row saves a type string with the event id and a title in the same preferences, then
 * opens Photo_Gallery.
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

public class Event_Gallery extends BaseActivity {

	ListView lv;
	String str;
	/**
	 * Parallel arrays filled by Load.doInBackground, one entry per element of DATA; index i of
	 * each array describes the same event.
	 */
	String[] image;
	String[] title;
	String[] event_id;
	private ProgressDialog mProgress;
	/**
	 * Editor on the default shared preferences; values put here are persisted only by the commit
	 * calls made before each startActivity.
	 */
	SharedPreferences.Editor sh1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_gallery);

		sh1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
		lv = (ListView) findViewById(R.id.list);

		// The load starts only when Helper reports a connection; otherwise the list stays empty
		// and only the centred toast appears.
		if (Helper.checkInternetConnection(getApplicationContext())) {
			new Load().execute();

		} else if (!Helper.checkInternetConnection(getApplicationContext())) {
			Toast toast = Toast.makeText(this,
					"Sorry, No internet connectivity found", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * onPreExecute shows a modal, non-cancelable dialog on the UI thread, doInBackground does the
	 * request and parsing off it, and onPostExecute builds the UI from the fields that step
	 * filled.
	 */
	class Load extends AsyncTask<String, String, String> {
		/**
		 * Set only once the body parses and holds "DATA"; onPostExecute uses it to choose between
		 * the list, the Coming_Soon screen and the error message.
		 */
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgress = new ProgressDialog(Event_Gallery.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			mProgress.setCancelable(false);
			mProgress.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Every failure, a bad response or a missing key included, leaves menuitemArray null.
			try {
				// Creating HTTP client
				HttpClient httpclient = new DefaultHttpClient();
				// Creating HTTP Post

				HttpPost httppost = new HttpPost(getString(R.string.url)
						+ "/pushyanakshatra/WebServices/WS.php?type="
						+ "event_albums");
				httppost.setHeader("content-type", "application/json");

				// Making HTTP Request

				HttpResponse response = httpclient.execute(httppost);
				str = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(str);
				menuitemArray = json.getJSONArray("DATA");

				// The arrays are sized from DATA before the loop, so a key missing in element i
				// throws partway and leaves entries 0 to i-1 filled.
				image = new String[menuitemArray.length()];
				title = new String[menuitemArray.length()];
				event_id = new String[menuitemArray.length()];

				for (int i = 0; i < menuitemArray.length(); i++) {

					JSONObject a = menuitemArray.getJSONObject(i);

					image[i] = a.getString("image");
					title[i] = a.getString("pushya_details_event_name");
					event_id[i] = a.getString("pushya_details_id");

				}
			} catch (NullPointerException error) {
				menuitemArray = null;
			} catch (Throwable error) {
				menuitemArray = null;
			}
			// The returned value is not used; onPostExecute works from the fields instead.
			return null;
		}

		protected void onPostExecute(String file_url) {
			// The dialog is dismissed before branching, so it closes on success, empty data and
			// error alike.
			mProgress.dismiss();
			if (menuitemArray == null)
				Helper.showLoadError(Event_Gallery.this);

			try {

				// A non-empty array becomes the list. Length 0 saves "Event Gallery" under
				// "tital", starts Coming_Soon, and finish() takes this screen off the back stack.
				// A null array throws here, and the catch below swallows it.
				if (menuitemArray.length() != 0) {
					Gallery_list Adapter = new Gallery_list(
							Event_Gallery.this, image, title, event_id);
					lv.setAdapter(Adapter);
				} else {
					sh1.putString("tital", "Event Gallery");
					sh1.commit();
					startActivity(new Intent(Event_Gallery.this,
							Coming_Soon.class));
					finish();

				}
			} catch (NullPointerException error) {
			} catch (Throwable error) {
			}

			// The listener is attached whichever branch ran. It reads the id from the row's hidden
			// event_id TextView rather than from the arrays, so it relies on getView having filled
			// that view.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					String event_id = ((TextView) view
							.findViewById(R.id.event_id)).getText().toString();
					// For id 7 the stored string is "event_photos&event_id=7"; it goes under
					// "type" with the title "Event Photo", and both are committed before
					// Photo_Gallery starts.
					sh1.putString("type", "event_photos&event_id=" + event_id);
					sh1.putString("tital", "Event Photo");
					sh1.commit();
					startActivity(new Intent(Event_Gallery.this,
							Photo_Gallery.class));
				}
			});
		}
	}

	public class Gallery_list extends BaseAdapter {
		private Context context;
		private final String[] image;
		private final String[] tital;
		private final String[] event_id;

		public Gallery_list(Context context, String[] image, String[] tital,
				String[] event_id) {
			super();
			this.context = context;
			this.image = image;
			this.tital = tital;
			this.event_id = event_id;
		}

		/**
		 * The count comes from the activity's title array, which is the same array passed in as
		 * tital, so the lengths match.
		 */
		public int getCount() {

			return title.length;
		}

		@Override
		public Object getItem(int position) {

			// The item is only the boxed position; no event data is returned here.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View listview = convertView;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			// A row is inflated only when there is no recycled view; the holder caches the three
			// child lookups in the view's tag, so reused rows skip findViewById.
			if (convertView == null) {
				listview = inflater.inflate(R.layout.event_list_row, null);
				holder = new ViewHolder();
				holder.image1 = (ImageView) listview
						.findViewById(R.id.event_image);
				holder.tital1 = (TextView) listview
						.findViewById(R.id.event_tital);
				holder.event_id1 = (TextView) listview
						.findViewById(R.id.event_id);

				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			// The loader is initialised on every row. A null entry shows no image or empty text, so
			// a recycled row keeps nothing of what it showed before.
			try {
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(context));
				imageLoader.displayImage(image[position],
						holder.image1, Helper.options);
				holder.tital1.setText(tital[position]);
				holder.event_id1.setText(event_id[position]);
			} catch (NullPointerException error) {
			} catch (Throwable error) {
			}

			return listview;
		}
		class ViewHolder {
			ImageView image1;
			TextView tital1, event_id1;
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
