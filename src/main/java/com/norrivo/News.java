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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the news list. When online, the cached news table is cleared and refilled once the web
 * service answers. When offline, the list is read back from DatabaseHandler.
 */
public class News extends ListActivity {
	
	String copy;

	
	Button notifiacationbtn;
	private ProgressDialog mProgress;
	NewsListResult mnews;
	List<NewsListResult> mnewslist = new ArrayList<NewsListResult>();
	@SuppressWarnings({ "unused" })
	String str;
	SharedPreferences.Editor sh1;
	DatabaseHandler db;

	@SuppressWarnings("unused")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		
		db = new DatabaseHandler(this);

		sh1 = PreferenceManager.getDefaultSharedPreferences(this).edit();

		notifiacationbtn=(Button)findViewById(R.id.notifiacationbtn);
		if (Helper.checkInternetConnection(getApplicationContext())) {
			// The cache is emptied only once the answer has been read, so a failed request keeps
			// the saved news. While online, the table then holds only the rows this fetch adds.
			new Load().execute();
		} else if (!Helper.checkInternetConnection(getApplicationContext())) {

			Toast toast = Toast.makeText(this, "Offline Mode", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			// The offline list comes only from the database, so an empty table gives an empty list
			// with no Coming Soon redirect.
			mnewslist = db.getAllNews();
			
			setListAdapter(new News_list(News.this, mnewslist));

		}

	}

	/**
	 * Downloads the "news" feed in the background, storing each item in the database and in
	 * mnewslist, then binds the adapter on the UI thread.
	 */
	class Load extends AsyncTask<String, String, String> {
		JSONArray menuitemArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress = new ProgressDialog(News.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			mProgress.setCancelable(false);
			mProgress.show();

		}

		@SuppressWarnings("deprecation")
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						getString(R.string.url)
								+ "/pushyanakshatra/WebServices/WS.php?type=news");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				str = EntityUtils.toString(response.getEntity());
				// The response must be a JSON object with a "DATA" array. Each element needs the
				// string keys id, title, description, created, status and image. A missing key
				// throws, ends the loop, and the load counts as failed; the table keeps only the
				// items saved before it.
				JSONObject menuobject = new JSONObject(str);
				menuitemArray = menuobject.getJSONArray("DATA");
				db.deleteAllNews();

				for (int i = 0; i < menuitemArray.length(); i++) {
					JSONObject e = menuitemArray.getJSONObject(i);
					mnews = new NewsListResult();
					mnews.setNewsId(e.getString("id"));
					mnews.setNewsTitle(e.getString("title"));
					mnews.setNewsDescription(e.getString("description"));
					mnews.setNewsCreatedDate(e.getString("created"));
					mnews.setNewsStatus(e.getString("status"));
					mnews.setImgUrl(e.getString("image"));
					db.addPushyaNews(mnews);
					// mnewslist is filled on the background thread. The adapter sees it only in
					// onPostExecute, after the loop has finished.
					mnewslist.add(mnews);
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
				Helper.showLoadError(News.this);
			try {

				// If the request or parsing failed, menuitemArray is null. The user has been told,
				// the NullPointerException is swallowed and neither branch runs, but the
				// long-click listener below is still attached.
				if (menuitemArray.length() != 0) {
					
					setListAdapter(new News_list(News.this, mnewslist));

				} else {
					// An empty "DATA" array leads to Coming_Soon. The title goes under the "tital"
					// key, which Photo_Gallery also reads for its header.
					sh1.putString("tital", "Notifications");
					sh1.commit();
					startActivity(new Intent(News.this, Coming_Soon.class));
					finish();
				}

			} catch (NullPointerException e) {
			} catch (Throwable t) {
			}
			ListView lv = getListView();
			lv.setLongClickable(true);
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View v, int position, long id) {
					
					// The text comes from the pressed row's description view, so it is the text as
					// displayed. Both Copy and Share use it.
					copy=((TextView) v.findViewById(R.id.txt_description)).getText().toString();

					final String[] items = new String[] { "Copy", "Share to", "Cancel" };

					// Creating an array adapter for the action choices
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							News.this,
							android.R.layout.select_dialog_item, items);

					// Creating a builder for Alert dialog window
					AlertDialog.Builder builder = new AlertDialog.Builder(
							News.this);

					builder.setTitle("Select an action");

					builder.setAdapter(adapter,
							new DialogInterface.OnClickListener() {

								@SuppressLint("NewApi")
								public void onClick(DialogInterface dialog,final int item) {

									// The indexes follow the items array: 0 is Copy, 1 is Share
									// to, and anything else (Cancel) only closes the dialog.
									if (item == 0) {
										try {
											// Clipboard errors are ignored and the dialog is
											// closed either way.
											ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
											ClipData clip = ClipData.newPlainText("label", copy);
											clipboard.setPrimaryClip(clip);
										} catch (Exception e) {
											
										}
										
										dialog.cancel();
									}

									else if (item == 1) {
										Intent sharingIntent = new Intent(Intent.ACTION_SEND);
										sharingIntent.setType("text/plain");
										sharingIntent.putExtra(Intent.EXTRA_TEXT, copy);
										startActivity(Intent.createChooser(sharingIntent,"Share"));
										dialog.cancel();
									}else 
									dialog.cancel();

								

							}
						});

				AlertDialog dialog = builder.create();

				dialog.show();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}

		});

		}}
		

	

	/**
	 * One row per NewsListResult. The adapter keeps the list reference it was given, so later
	 * changes to that list show on the next redraw.
	 */
	public class News_list extends BaseAdapter {
		List<NewsListResult> mnewslist;
		private Context context;
		DisplayImageOptions options;
		public ImageLoader imageLoader;

		public News_list(Context context, List<NewsListResult> mnewslist) {
			this.context = context;
			this.mnewslist = mnewslist;
			imageLoader = ImageLoader.getInstance();
			// Every new adapter calls init on the shared ImageLoader singleton.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			options = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory().cacheOnDisc().build();
		}

		@Override
		public int getCount() {
			return mnewslist.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position, not the NewsListResult. Callers must index mnewslist
			// themselves.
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
			// Rows are inflated and their child views looked up only when no recycled view is
			// passed in. Recycled rows reuse the ViewHolder from the tag.
			if (convertView == null) {
				listview = inflater.inflate(R.layout.news_list_row, null);
				holder = new ViewHolder();

				holder.title1 = (TextView) listview.findViewById(R.id.txt_title);
				holder.description1 = (TextView) listview
						.findViewById(R.id.txt_description);
				holder.newsimg = (ImageView) listview.findViewById(R.id.news_img);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {

				holder.title1.setText(mnewslist.get(position).getNewsTitle());
				holder.description1.setText(mnewslist.get(position)
						.getNewsDescription());
				imageLoader.displayImage(mnewslist.get(position).getImgUrl(),
						holder.newsimg, options);

				// Every bind stores the URL's UTF-8 bytes in this news row through insertImage,
				// so scrolling back to a row stores it again. A null URL throws here, and the
				// catch leaves the row with its text set but without the insert.
				String image = mnewslist.get(position).getImgUrl();
				byte myImage[] = image.getBytes(Charset.forName("UTF-8"));


				DatabaseHandler database;
				database = new DatabaseHandler(context);


				database.insertImage(mnewslist.get(position).getNewsId(), myImage);
				database.close();
			} catch (NullPointerException e1) {
			} catch (Throwable t) {
			}

			return listview;
		}

		class ViewHolder {
			TextView title1, description1;
			ImageView newsimg;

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
