/*
 * Lists events in two ListViews, upcoming and past, and lets the user switch between them with two
 * buttons. When online, onCreate starts two AsyncTasks that post to the same web service and parse
 * its "DATA" array into parallel string arrays held as activity fields. The upcoming task's
 * onPostExecute binds the upcoming list, or opens Coming_Soon when there are no events, and
 * installs tap and long-press handlers on both lists. Each button tap builds a fresh
 * Pushya_Details_list adapter from the matching arrays. A row tap opens PushyaEventDetails with
 * the row's texts; a long press offers copying or sharing a text summary.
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
import android.graphics.Color;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Pushya_Details extends Activity implements View.OnClickListener {
	Button upcoming_event, past_event;
	ListView upcoming,past;
	SharedPreferences.Editor editor;
	private ProgressDialog mProgress;
	String responseBody;
	/**
	 * Parallel arrays for upcoming events: index j in each holds a field of the j-th object in the
	 * response, and all stay null until UpcomingPushyaDetails parses a reply.
	 */
	String[] pushya_date;
	String[] place;
	String[] event_name;
	String[] is_pushya_date;
	String[] address;
	String[] timings;
	/**
	 * Starts empty rather than null so the length check in onClick can run before
	 * PastPushyaDetails has finished. The other past-event arrays stay null until then.
	 */
	String[] past_pushya_date = {};
	/**
	 * Filled by PastPushyaDetails alongside past_pushya_date; landmarks below belongs to the
	 * upcoming set despite its place among these.
	 */
	String[] past_place;
	String[] past_event_name;
	String[] past_is_pushya_date;
	String[] past_address;
	String[] past_timings;
	String[] landmarks;
	String[] past_landmark;
	/**
	 * Summary built by the most recent long press; the dialog's Copy and Share handlers run later
	 * and read it from here.
	 */
	String copy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushya_details);
		// editor for the default shared preferences
		editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		upcoming_event =(Button)findViewById(R.id.upcoming_event);
		upcoming_event.setOnClickListener(this);
		past_event = (Button)findViewById(R.id.past_event);
		past_event.setOnClickListener(this);
		upcoming = (ListView)findViewById(R.id.upcoming);
		past = (ListView)findViewById(R.id.past);
		// INVISIBLE keeps the past list's space in the layout but hides it, so the upcoming list
		// is what the user sees until the past button is pressed.
		past.setVisibility(View.INVISIBLE);
		// Both fetches start together. Only UpcomingPushyaDetails shows a progress dialog, and
		// PastPushyaDetails fills the past arrays silently for later use by the past button.
		if(Helper.checkInternetConnection(getApplicationContext())){
			new UpcomingPushyaDetails().execute();
			new PastPushyaDetails().execute();
		}else if (!Helper.checkInternetConnection(getApplicationContext())) {
			Toast toast = Toast.makeText(this, "Sorry, No internet connectivity found", Toast.LENGTH_LONG);
		      toast.setGravity(Gravity.CENTER, 0, 0);
		      toast.show();
		}
	}
	@Override
	public void onClick(View v) {
		// Only the two button ids are handled; a click from any other view falls through with no
		// effect.
		switch (v.getId()) {
		case R.id.upcoming_event:
			upcoming_event.setBackgroundResource(R.drawable.ronded_corner_on);
			past_event.setBackgroundResource(R.drawable.ronded_corner_off);
			// Rebuilds the adapter from the upcoming arrays on every tap, so it reflects whatever
			// UpcomingPushyaDetails last stored.
			Pushya_Details_list Adapter = new Pushya_Details_list(this,pushya_date,place,event_name,is_pushya_date,address,timings,landmarks);
			upcoming.setAdapter(Adapter);
			past.setVisibility(View.INVISIBLE);
			break;

		case R.id.past_event:
			// While the past list is empty, or PastPushyaDetails has not filled it yet, this tap does
			// nothing and the upcoming button stays highlighted.
			if(past_pushya_date.length != 0){
                // The break sits inside the if, but as this is the last case, nothing follows
                // either way.
                past_event.setBackgroundResource(R.drawable.ronded_corner_on);
    			upcoming_event.setBackgroundResource(R.drawable.ronded_corner_off);
    			past.setVisibility(View.VISIBLE);
    			Pushya_Details_list Adapter1 = new Pushya_Details_list(this,past_pushya_date,past_place,past_event_name,past_is_pushya_date,past_address,past_timings,past_landmark);
    			past.setAdapter(Adapter1);
            break;}
		}
	}
	/**
	 * Fetches upcoming events behind a blocking progress dialog, then binds the list and installs
	 * all row handlers for both lists.
	 */
	class UpcomingPushyaDetails extends AsyncTask<String, String, String> {
		/**
		 * The parsed DATA array, or null after any failure; onPostExecute chooses its branch from
		 * this.
		 */
		JSONArray menuitemArray;
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity field rather than locally so onDestroy can dismiss it too.
			mProgress = new ProgressDialog(Pushya_Details.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			mProgress.setCancelable(false);
			mProgress.show();
		}

		/**
		 * Fetching and parsing the upcoming events
		 * */
		protected String doInBackground(String... args) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
		        HttpPost httppost = new HttpPost(getString(R.string.url)+"/pushyanakshatra/WebServices/WS.php?type=pushya_details&data=upcoming");
		        httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				responseBody = EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(responseBody);
				menuitemArray = obj.getJSONArray("DATA");
				// All seven arrays take the DATA length, so an index lines up across them; for 3
				// events each has length 3 and j runs 0 to 2.
				pushya_date = new String[menuitemArray.length()];
				place = new String[menuitemArray.length()];
				event_name = new String[menuitemArray.length()];
				is_pushya_date = new String[menuitemArray.length()];
				address = new String[menuitemArray.length()];
				timings = new String[menuitemArray.length()];
				landmarks = new String[menuitemArray.length()];
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject menuitem = menuitemArray.getJSONObject(j);
					// getString throws when a key is absent; the catch then nulls menuitemArray,
					// but the arrays already created keep their partly filled contents.
					pushya_date[j] = menuitem.getString("pushya_date");
					place[j] = menuitem.getString("place");
					event_name[j] = menuitem.getString("event_name");
					is_pushya_date[j] = menuitem.getString("is_pushya_date");
					address[j] = menuitem.getString("address");
					timings[j] = menuitem.getString("timings");
					landmarks[j] = menuitem.getString("landmark");
					
				}
			}catch(NullPointerException e){
				menuitemArray = null;
			}catch (Throwable t) {
				menuitemArray = null;
			}
		
			// The result travels through the activity fields and menuitemArray, not through this
			// return value.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@SuppressLint("NewApi")
		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			mProgress.dismiss();
			// After the error, menuitemArray.length() below throws and the catch swallows it, so
			// neither the adapter nor Coming_Soon runs, yet the row listeners further down are
			// still installed.
			if (menuitemArray == null)
				Helper.showLoadError(Pushya_Details.this);
			try{
			// An empty DATA array means no upcoming events: the screen stores a title under the
			// key "tital", opens Coming_Soon and closes itself.
			if(menuitemArray.length() != 0){
			Pushya_Details_list Adapter = new Pushya_Details_list(Pushya_Details.this,pushya_date,place,event_name,is_pushya_date,address,timings,landmarks);
			upcoming.setAdapter(Adapter);
		   }else{
			   editor.putString("tital","Pushya Details");
				// commit writes synchronously, so the value is saved before Coming_Soon starts.
				editor.commit();
			   startActivity(new Intent(Pushya_Details.this,Coming_Soon.class));
			   finish();
		   }
		}catch (NullPointerException e){
		    
		} catch (Throwable t) {

		}
			// Listeners for both lists are attached only here, once the upcoming load ends with
			// any result; until then a row tap does nothing. The past list gets its handler here
			// even though its data comes from the other task.
			upcoming.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent,View view, int position, long id)
				{
					// Values come from the tapped row's TextViews rather than the arrays, so the
					// extras are exactly the text getView displayed for that row.
					String event_name = ((TextView) view.findViewById(R.id.event_name)).getText().toString();
					String address = ((TextView) view.findViewById(R.id.address)).getText().toString();
					String place = ((TextView) view.findViewById(R.id.place)).getText().toString();
					String pushya_date = ((TextView) view.findViewById(R.id.pushya_date)).getText().toString();
					String timings = ((TextView) view.findViewById(R.id.timing)).getText().toString();
					String is_pushya_date = ((TextView) view.findViewById(R.id.is_pushya_date)).getText().toString();
					String landmark = ((TextView) view.findViewById(R.id.landmark)).getText().toString();
					// sending data to new activity
					Intent pusyaeventdetails = new Intent(Pushya_Details.this,PushyaEventDetails.class);
					pusyaeventdetails.putExtra("eventname", event_name);
					pusyaeventdetails.putExtra("address", address);
					pusyaeventdetails.putExtra("place", place);
					pusyaeventdetails.putExtra("pushyadate", pushya_date);
					pusyaeventdetails.putExtra("timings", timings);
					pusyaeventdetails.putExtra("ispusyadate", is_pushya_date);
					pusyaeventdetails.putExtra("landmark", landmark);
					startActivity(pusyaeventdetails);
				}
			});
			// Same as the upcoming handler; each row's view ids are shared because both lists use
			// the same row layout.
			past.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent,View view, int position, long id)
				{
					String event_name = ((TextView) view.findViewById(R.id.event_name)).getText().toString();
					String address = ((TextView) view.findViewById(R.id.address)).getText().toString();
					String place = ((TextView) view.findViewById(R.id.place)).getText().toString();
					String pushya_date = ((TextView) view.findViewById(R.id.pushya_date)).getText().toString();
					String timings = ((TextView) view.findViewById(R.id.timing)).getText().toString();
					String is_pushya_date = ((TextView) view.findViewById(R.id.is_pushya_date)).getText().toString();
					String landmark = ((TextView) view.findViewById(R.id.landmark)).getText().toString();
					// sending data to new activity
					Intent pusyaeventdetails = new Intent(Pushya_Details.this,PushyaEventDetails.class);
					pusyaeventdetails.putExtra("eventname", event_name);
					pusyaeventdetails.putExtra("address", address);
					pusyaeventdetails.putExtra("place", place);
					pusyaeventdetails.putExtra("pushyadate", pushya_date);
					pusyaeventdetails.putExtra("timings", timings);
					pusyaeventdetails.putExtra("ispusyadate", is_pushya_date);
					pusyaeventdetails.putExtra("landmark", landmark);
					startActivity(pusyaeventdetails);
				}
			});
			upcoming.setLongClickable(true);
			upcoming.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int position, long id) {
				// Only five fields go into the summary; is_pushya_date and landmark are left out.
				// The result reads like "Event Name  : X", a newline, "Address : Y" and so on,
				// with no newline after the time.
				String event_name = ((TextView) v.findViewById(R.id.event_name)).getText().toString();
				String address = ((TextView) v.findViewById(R.id.address)).getText().toString();
				String place = ((TextView) v.findViewById(R.id.place)).getText().toString();
				String pushya_date = ((TextView) v.findViewById(R.id.pushya_date)).getText().toString();
				String timings = ((TextView) v.findViewById(R.id.timing)).getText().toString();
				StringBuffer responseText = new StringBuffer();
				
				responseText.append("Event Name  : "+event_name + "\n" );
				responseText.append("Address : "+address+"\n");
				responseText.append("Place : "+place+"\n");
				responseText.append("Date : "+pushya_date+"\n");
				responseText.append("Time : "+timings);
				copy = responseText.toString();
				// Dialog positions map to actions by index: 0 copies, 1 shares, and any other
				// index simply closes.
				final String[] items = {"Copy", "Share to","Cancel"};
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Pushya_Details.this,
				    android.R.layout.select_dialog_item, items);
	    		AlertDialog.Builder builder = new AlertDialog.Builder(Pushya_Details.this);
	    		builder.setTitle("Select an action");
	    		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	    			@SuppressLint("NewApi")
	    			public void onClick(DialogInterface dialog,int item) {
	    				if (item == 0) {
	    					// A clipboard failure is swallowed, and the dialog closes either way.
	    					try{
	    			        ClipboardManager clipboard = (ClipboardManager) 
                            getSystemService(Context.CLIPBOARD_SERVICE);
	    			        ClipData clip = ClipData.newPlainText("label", copy);
	    			        clipboard.setPrimaryClip(clip);
	    			        }catch(Exception e){
	    			        	
	    			        }
	    		             dialog.cancel(); 
	    				} else if (item == 1) {
	    					Intent intent = new Intent(Intent.ACTION_SEND);
	    					intent.setType("text/plain");
	    					intent.putExtra(Intent.EXTRA_TEXT, copy);
	    					// The chooser lets the user pick any app that accepts plain text
	    					// through ACTION_SEND.
	    					startActivity(Intent.createChooser(intent,"Share"));
	    					dialog.cancel();
	    							} else {
	    			        	dialog.cancel();
	    			        }
	    			    }
	    			});
	    			AlertDialog dialog = builder.create();
	    			dialog.show();
				// Returning true consumes the long press, so the list does not also deliver a
				// normal item click for it.
				return true;
			}});
			// Mirrors the upcoming long-press handler, building the same five-line summary from a
			// past row.
			past.setLongClickable(true);
			past.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int position, long id) {
				String event_name = ((TextView) v.findViewById(R.id.event_name)).getText().toString();
				String address = ((TextView) v.findViewById(R.id.address)).getText().toString();
				String place = ((TextView) v.findViewById(R.id.place)).getText().toString();
				String pushya_date = ((TextView) v.findViewById(R.id.pushya_date)).getText().toString();
				String timings = ((TextView) v.findViewById(R.id.timing)).getText().toString();
				StringBuffer responseText = new StringBuffer();
				
				responseText.append("Event Name  : "+event_name + "\n" );
				responseText.append("Address : "+address+"\n");
				responseText.append("Place : "+place+"\n");
				responseText.append("Date : "+pushya_date+"\n");
				responseText.append("Time : "+timings);
				copy = responseText.toString();
				final String[] items = {"Copy", "Share to","Cancel"};
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Pushya_Details.this,
				    android.R.layout.select_dialog_item, items);
	    		AlertDialog.Builder builder = new AlertDialog.Builder(Pushya_Details.this);
	    		builder.setTitle("Select an action");
	    		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	    			@SuppressLint("NewApi")
	    			public void onClick(DialogInterface dialog,int item) {
	    				if (item == 0) {
	    					try{
	    			        ClipboardManager clipboard = (ClipboardManager) 
                            getSystemService(Context.CLIPBOARD_SERVICE);
	    			        ClipData clip = ClipData.newPlainText("label", copy);
	    			        clipboard.setPrimaryClip(clip);
	    			        }catch(Exception e){
	    			        	
	    			        }
	    		             dialog.cancel(); 
	    				} else if (item == 1) {
	    					Intent intent = new Intent(Intent.ACTION_SEND);
	    					intent.setType("text/plain");
	    					intent.putExtra(Intent.EXTRA_TEXT, copy);
	    					startActivity(Intent.createChooser(intent,"Share"));
	    					dialog.cancel();
	    							} else {
	    			        	dialog.cancel();
	    			        }
	    			    }
	    			});
	    			AlertDialog dialog = builder.create();
	    			dialog.show();
				return true;
			}});
		}
	}
	/**
	 * Loads past events into the past_* arrays. onPostExecute only reports a failure; the data is
	 * used when the past button is tapped.
	 */
	class PastPushyaDetails extends AsyncTask<String, String, String> {
		/**
		 * Null after a failed load; onPostExecute reports an error from it.
		 */
		JSONArray menuitemArray;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Fetching and parsing the past events
		 * */
		protected String doInBackground(String... args) {
			// Failures leave menuitemArray null as in UpcomingPushyaDetails. past_pushya_date is set
			// only once every event is read, so until then, and after a failure, it stays empty and
			// the past button stays inert.
			try {
				HttpClient httpclient = new DefaultHttpClient();
		        HttpPost httppost = new HttpPost(getString(R.string.url)+"/pushyanakshatra/WebServices/WS.php?type=pushya_details&data=past");
		        httppost.setHeader("content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				responseBody = EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(responseBody);
				menuitemArray = obj.getJSONArray("DATA");
				// The other six past arrays are assigned at once and can be left partly filled by
				// a failure, but they stay unreachable while past_pushya_date is still empty.
				String[] dates = new String[menuitemArray.length()];
				past_place = new String[menuitemArray.length()];
				past_event_name = new String[menuitemArray.length()];
				past_is_pushya_date = new String[menuitemArray.length()];
				past_address = new String[menuitemArray.length()];
				past_timings = new String[menuitemArray.length()];
				past_landmark = new String[menuitemArray.length()];
				for (int j = 0; j < menuitemArray.length(); j++) {
					JSONObject menuitem = menuitemArray.getJSONObject(j);
					dates[j] = menuitem.getString("pushya_date");
					past_place[j] = menuitem.getString("place");
					past_event_name[j] = menuitem.getString("event_name");
					past_is_pushya_date[j] = menuitem.getString("is_pushya_date");
					past_address[j] = menuitem.getString("address");
					past_timings[j] = menuitem.getString("timings");
					past_landmark[j] = menuitem.getString("landmark");
				}
				past_pushya_date = dates;
			}catch(NullPointerException e){
				menuitemArray = null;
			}catch (Throwable t) {
				menuitemArray = null;
			}
		
			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String file_url) {
			// If both loads fail, showLoadError is called once by each task.
			if (menuitemArray == null)
				Helper.showLoadError(Pushya_Details.this);
		}
	}
	/**
	 * Adapts seven parallel arrays to list rows, with pushya_date setting the row count and rows
	 * alternating between two background colours.
	 */
	public class Pushya_Details_list extends BaseAdapter {
		private Context context;
		private String[] pushya_date;
		private String[] place;
		private String[] event_name;
		private String[] is_pushya_date;
		private String[] address;
		private String[] timings;
		private String[] landmarks;
		/**
		 * Two colours picked by row parity; row 0 gets the first, row 3 the second.
		 */
		private int[] colors = new int[] { Color.parseColor("#fcf6d7"), Color.parseColor("#fefaeb")};
		
		public Pushya_Details_list(Context mainContext,
				String[] pushya_date,
				String[] place,
				String[] event_name,
				String[] is_pushya_date,
				String[] address,
				String[] timings,
				String[] landmarks) {
			super();
			// Only the array references are kept; when a task later replaces an activity field
			// with a new array, this adapter still holds the old one, which is why onClick builds
			// a new adapter.
			this.context = mainContext;
			this.pushya_date=pushya_date;
			this.place=place;
			this.event_name=event_name;
			this.is_pushya_date = is_pushya_date;
			this.address=address;
			this.timings = timings;
			this.landmarks = landmarks;
		}
		public int getCount() {
			// The count comes from pushya_date alone, so every other array must be at least this
			// long. The upcoming arrays stay null while offline or after a failed load.
			return pushya_date == null ? 0 : pushya_date.length;
		}
		/**
		 * Returns the position itself rather than the row's data, and getItemId below does the
		 * same.
		 */
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View listview = convertView;
			ViewHolder holder;
			// A new row inflates the layout and caches its child views in a ViewHolder tag; a
			// recycled row reuses that holder instead of searching again.
			if (convertView == null)
			{
				listview = inflater.inflate(R.layout.pushya_details_list_row, null);
				holder = new ViewHolder();
				holder.pushya_date1 = (TextView)listview.findViewById(R.id.pushya_date);
				holder.place1 = (TextView)listview.findViewById(R.id.place);
				holder.event_name1 = (TextView)listview.findViewById(R.id.event_name);
				holder.is_pushya_date1 = (TextView)listview.findViewById(R.id.is_pushya_date);
				holder.address = (TextView)listview.findViewById(R.id.address);
				holder.timing = (TextView)listview.findViewById(R.id.timing);
				holder.landmark1 = (TextView)listview.findViewById(R.id.landmark);
				holder.arrow = (ImageView)listview.findViewById(R.id.arrow);
				listview.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)listview.getTag();
			}
			// A null entry shows as empty text, so a recycled view keeps none of its earlier values.
			try{
				
			    holder.pushya_date1.setText(pushya_date[position]);
			    holder.place1.setText(place[position]);
			    holder.event_name1.setText(event_name[position]);
			    holder.address.setText(address[position]);
			    holder.timing.setText(timings[position]);
			    holder.is_pushya_date1.setText(is_pushya_date[position]);
			    holder.landmark1.setText(landmarks[position]);
			    holder.arrow.setVisibility (View.VISIBLE);
			    // For position 5, 5 % 2 is 1, so the row gets the second colour.
			    int colorPos = position % colors.length;
				listview.setBackgroundColor(colors[colorPos]);
			}catch (NullPointerException e) {
		    } catch (Throwable t) {

		    }
			return listview;
		}
		/**
		 * Caches a row's child views so findViewById runs once per inflated row, not on every
		 * bind.
		 */
		class ViewHolder {
			TextView pushya_date1,place1,event_name1,is_pushya_date1,address,timing,landmark1;
			Button mviewdetail;
			ImageView arrow;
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
