/*
 * Shows two lists of chaturmas entries, upcoming and past, downloaded from a web service and
 * switched with two buttons. onCreate starts both downloads when a connection exists. Each
 * AsyncTask parses the response's DATA array into three same-indexed string arrays on the
 * activity, and Chaturmas_Details_list turns those arrays into rows. The upcoming task shows a
 * blocking progress dialog. If its list is empty, it stores a title in the default shared
 * preferences, opens Coming_Soon and finishes this screen. Its completion also installs long-press
 * handlers on both lists, which build a text summary and offer to copy or share it.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Chaturmas_Details extends Activity implements View.OnClickListener
{
	Button upcoming_event,past_event;
	ListView past,upcoming;	
	/**
	 * Text of the last long-pressed row. The long-click listeners write it, and the dialog's Copy
	 * and Share choices read it later.
	 */
	String copy;
	/**
	 * name/place/year hold upcoming entries and past_name/past_place/past_year hold past ones.
	 * Within each triple the arrays share an index, and they stay null until their download
	 * completes.
	 */
	String[] name,place,year,past_name,past_place,past_year;
	/**
	 * Editor for the default shared preferences, used here only to store the title that
	 * Coming_Soon displays.
	 */
	SharedPreferences.Editor sh1;
	
	/**
	 * Raw response body of the latest download; both tasks write it.
	 */
	String str;
	/**
	 * Created in the upcoming task's onPreExecute, so it is null until that task starts.
	 */
	private ProgressDialog mProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chaturmas_details);
		sh1=PreferenceManager.getDefaultSharedPreferences(this).edit();
		upcoming_event=(Button)findViewById(R.id.upcoming_event);
		upcoming_event.setOnClickListener(this);
		past_event=(Button)findViewById(R.id.past_event);
		past_event.setOnClickListener(this);
		upcoming=(ListView)findViewById(R.id.upcoming);
		past=(ListView)findViewById(R.id.past);
		// Only the upcoming list shows at start; onClick changes the visibility of the past list
		// only.
		past.setVisibility(View.INVISIBLE);
		if (Helper.checkInternetConnection(getApplicationContext()))
		{
			// Upcoming data goes into its list when that download ends, while past data waits for
			// the past button unless that list is already visible.
			new UpcomingChaturmasDetails().execute();
			new PastChaturmasDetails().execute();
		}
		else
			if (!Helper.checkInternetConnection(getApplicationContext()))
			{
				// No task runs offline, so every array stays null and both lists show zero rows
				// when their buttons are pressed.
				Toast toast=Toast.makeText(this,"Sorry, No internet connectivity found" , Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
	}

	@Override
	public void onClick(View v)
	{
		// Each press builds a fresh adapter from the arrays as they are at that moment. A press
		// before a download ends shows an empty list, and a later press picks the data up.
		switch (v.getId())
		{
		case R.id.upcoming_event:
			upcoming_event.setBackgroundResource(R.drawable.ronded_corner_on);
			past_event.setBackgroundResource(R.drawable.ronded_corner_off);
			Chaturmas_Details_list Adapter=new Chaturmas_Details_list(Chaturmas_Details.this,name,place,year);
			upcoming.setAdapter(Adapter);
			// Hiding the past list leaves the upcoming list as the one in view.
			past.setVisibility(View.INVISIBLE);
			break;
		case R.id.past_event:
			past_event.setBackgroundResource(R.drawable.ronded_corner_on);
			upcoming_event.setBackgroundResource(R.drawable.ronded_corner_off);
			past.setVisibility(View.VISIBLE);
			// Built after the list is made visible, matching the check in
			// PastChaturmasDetails.onPostExecute, which refills only a visible past list.
			Chaturmas_Details_list Adapter1=new Chaturmas_Details_list(Chaturmas_Details.this,past_name,past_place,past_year);
			past.setAdapter(Adapter1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adapts three same-indexed arrays to rows of chaturmas_details_list_row. There is one row per
	 * entry of name, and place and year are read at the same position.
	 */
	public class Chaturmas_Details_list extends BaseAdapter
	{
		private Context context;
		private final String[] name,place,year;
		/**
		 * Two background colors, used in turn by row position.
		 */
		private int[] colors = new int[] { Color.parseColor("#fcf6d7"), Color.parseColor("#fefaeb")};
		
		public Chaturmas_Details_list(Context context,
				String[] name, String[] place,String[] year)
		{
			this.context = context;
			this.name = name;
			this.place = place;
			this.year = year;
		}

		@Override
		public int getCount()
		{
			// The data may still be loading or its download may have failed
			return name == null ? 0 : name.length;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself, not the entry; callers that need the data read the
			// row's views or the arrays.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position,View convertView,ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater)context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			View listview=convertView;
			// A null convertView means a new row must be inflated; otherwise the recycled row's
			// holder is reused, so findViewById runs only once per row view.
			if (convertView == null)
			{
			// Inflated without a parent.
			listview=inflater.inflate(R.layout.chaturmas_details_list_row, null);
			holder = new ViewHolder();
			holder.name1=(TextView)listview.findViewById(R.id.name);
			holder.place1=(TextView)listview.findViewById(R.id.place);
			holder.year1=(TextView)listview.findViewById(R.id.year);
			listview.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) listview.getTag();
			}
		// A null entry shows as empty text, so the row keeps none of the text the view had.
		try {
			holder.name1.setText(this.name[position]);
			holder.place1.setText(this.place[position]);
			holder.year1.setText(this.year[position]);
			// Alternate the row background colors
			int colorPos = position % colors.length;
			// The color index is the position modulo 2. Row 3 gives 3 % 2 = 1, the second color,
			// so neighbouring rows always differ.
			listview.setBackgroundColor(colors[colorPos]);
		}
		catch (NullPointerException npe){}
		catch (Throwable e){}
		return listview;
		}
		/**
		 * Caches a row's three TextViews through setTag.
		 */
		class ViewHolder
		{
			  TextView name1,place1,year1;
		}
	}
	/**
	 * Fetches past entries into past_name/past_place/past_year. It shows no progress; on
	 * completion it reports a failure, or fills a past list already shown, which otherwise picks
	 * the data up when its button is pressed.
	 */
	class PastChaturmasDetails extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();	
		}

		@Override
		protected String doInBackground(String... args)
		{
			try
			{
				// Both timeouts are in milliseconds, 60000 being 60 seconds, one for connecting
				// and one for waiting on data.
				int connectiontimeout=60000;
				int sockettimeout=60000;
				HttpParams httpparameters=new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpparameters, connectiontimeout);
				HttpConnectionParams.setSoTimeout(httpparameters, sockettimeout);
				HttpClient httpclient=new DefaultHttpClient(httpparameters);
				// The base address comes from the url string resource; the data=past parameter
				// selects past entries.
				HttpPost httppost=new HttpPost(getString(R.string.url)+"/pushyanakshatra/WebServices/WS.php?type=chaturmas&data=past");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response=httpclient.execute(httppost);
				str=EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(str);
				// Expects a top-level object whose DATA array holds objects with string fields
				// name, place and year. If any of these is missing, getString throws and the catch
				// below skips the rest.
				JSONArray menuitemArray = obj.getJSONArray("DATA");
				// All three arrays are sized from DATA before they are filled. past_name, which
				// gives the count, is set only once every entry is read, so it stays null after a
				// failure.
				String[] names=new String[menuitemArray.length()];
				past_place=new String[menuitemArray.length()];
				past_year=new String[menuitemArray.length()];
				for (int j = 0; j < menuitemArray.length(); j++)
				{
					JSONObject object = menuitemArray.getJSONObject(j);
					names[j]=object.getString("name");
					past_place[j]=object.getString("place");
					past_year[j]=object.getString("year");
				}
				past_name=names;
			}
			catch (NullPointerException npe){}
			catch (Throwable e){}
			// The result is unused; onPostExecute reads the activity's fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url)
		{
			// Runs on the UI thread, so it may touch the list views directly.
			if (past_name == null)
				Helper.showLoadError(Chaturmas_Details.this);
			else if (past.getVisibility() == View.VISIBLE)
				past.setAdapter(new Chaturmas_Details_list(Chaturmas_Details.this,past_name,past_place,past_year));
		}

	}
	class UpcomingChaturmasDetails extends AsyncTask<String, String, String>
	{
		/**
		 * The parsed DATA array, or null after any failure. onPostExecute uses it to tell failure,
		 * an empty list and a filled list apart.
		 */
		JSONArray menuitemArray;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();	
			// Not cancelable, so the user waits for this download. It is dismissed in
			// onPostExecute, or in onDestroy if the screen goes first.
			mProgress = new ProgressDialog(Chaturmas_Details.this);
			mProgress.setMessage("Loading....");
			mProgress.setIndeterminate(false);
			mProgress.setCancelable(false);
			mProgress.show();
		}

		@Override
		protected String doInBackground(String... args)
		{
			try
			{
				int connectiontimeout=60000;
				int sockettimeout=60000;
				HttpParams httpparameters=new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpparameters, connectiontimeout);
				HttpConnectionParams.setSoTimeout(httpparameters, sockettimeout);
				HttpClient httpclient=new DefaultHttpClient(httpparameters);
				// Same request as the past task, with data=upcoming.
				HttpPost httppost=new HttpPost(getString(R.string.url)+"/pushyanakshatra/WebServices/WS.php?type=chaturmas&data=upcoming");
				httppost.setHeader("content-type", "application/json");
				HttpResponse response=httpclient.execute(httppost);
				str=EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(str);
				// Parsing follows the same DATA format as the past task, but writes straight into
				// name, place and year.
				menuitemArray = obj.getJSONArray("DATA");
				name=new String[menuitemArray.length()];
				place=new String[menuitemArray.length()];
				year=new String[menuitemArray.length()];
				for (int j = 0; j < menuitemArray.length(); j++)
				{
					JSONObject object = menuitemArray.getJSONObject(j);
					name[j]=object.getString("name");
					place[j]=object.getString("place");
					year[j]=object.getString("year");
					
				}
			}
			catch (NullPointerException npe){menuitemArray = null;}
			catch (Throwable e){menuitemArray = null;}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url)
		{
			// Dismissed before anything else, so the dialog never outlives the download.
			mProgress.dismiss();
			if (menuitemArray == null)
				Helper.showLoadError(Chaturmas_Details.this);
			try {
				// A zero-length DATA array means there are no upcoming entries, which leads to the
				// Coming_Soon screen instead of an empty list.
				if (menuitemArray.length()!=0)
				{
					Chaturmas_Details_list Adapter=new Chaturmas_Details_list(Chaturmas_Details.this,name,place,year);
					upcoming.setAdapter(Adapter);
				}
				else
				{
					// The key tital is the one Coming_Soon reads to label its button; commit
					// writes it before that screen starts.
					sh1.putString("tital", "Chaturmas Details");
					sh1.commit();
					Intent intent1=new Intent(Chaturmas_Details.this,Coming_Soon.class);
					startActivity(intent1);
					// Finishing removes this screen, so Back from Coming_Soon does not return to
					// it.
					Chaturmas_Details.this.finish();
				}
			}
			catch (NullPointerException npe){}
			catch (Throwable e){}
	
			// Long-press handling is installed only here, once the upcoming load ends, and it
			// covers both lists.
			upcoming.setLongClickable(true);		
			upcoming.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			 {
			      @Override
			      public boolean onItemLongClick(AdapterView<?> arg0,View v, int position, long arg3)
			      {
			    	  // Reads the pressed row's views rather than the arrays, so it copies exactly
			    	  // what is displayed.
			    	  String name =((TextView)v.findViewById(R.id.name)).getText().toString();
			  		  String place =((TextView)v.findViewById(R.id.place)).getText().toString();
			  		  String year=((TextView)v.findViewById(R.id.year)).getText().toString();
	 		    	  StringBuffer responseText = new StringBuffer();
	   		    	  // For name A, place B and year C this gives "Name  : A", "Place : B" and
	   		    	  // "Year : C" on three lines.
	   		    	  responseText.append("Name  : "+name+"\nPlace : "+place+"\nYear : "+year);
	   		    	  copy=responseText.toString();	
	   		    	   
	   		  // Dialog choices by index: 0 copies, 1 shares, and anything else just closes the
	   		  // dialog.
	   		  final String[] items = {"Copy","Share to","Cancel"};
		   		   ArrayAdapter<String> adapter = new ArrayAdapter<String>(Chaturmas_Details.this,android.R.layout.select_dialog_item,items);
		   		   AlertDialog.Builder builder = new AlertDialog.Builder(Chaturmas_Details.this);
   		    	   builder.setTitle("Select an action");
	   	   				builder.setAdapter( adapter, new DialogInterface.OnClickListener()
	   	   				{
	   	   				    @SuppressLint("NewApi")
								public void onClick(DialogInterface dialog,int item)
	   	   				    {
	   	   				    	if(item==0)
	   	   				    	{
	   	   				    		try
	   	   				    		{
		   		   		   		        // Puts the summary on the clipboard; any exception is
		   		   		   		        // ignored, and the dialog closes either way.
		   		   		   		        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		   		   		   		        ClipData clip=ClipData.newPlainText("label", copy);
		   		   		   		        clipboard.setPrimaryClip(clip);
	   	   				    		}
	   	   				    		catch (Exception e) {}
	   	   				    		dialog.cancel();
	   	   				        }
	   	   				    	else
	   	   				    		if(item==1)
	   	   				    		{
	   	   				    			// A plain-text ACTION_SEND shown through a chooser titled
	   	   				    			// Share.
	   	   				    			Intent sendIntent = new Intent(Intent.ACTION_SEND);
		   		   		   		        sendIntent.setType("text/plain");
		   		   		   		        sendIntent.putExtra(Intent.EXTRA_TEXT, copy);
		   		   		   		        startActivity(Intent.createChooser(sendIntent, "Share"));
		   		   		   		        dialog.cancel();
	   	   				    		}
	   	   				    		else
	   	   				    		{
	   	   				    			dialog.cancel();
	   	   				    		}
	   	   				    }
	   	   				});
	   		    	   AlertDialog dialog = builder.create();
		   			   dialog.show();
			    	// Returning true consumes the long press, so no normal click follows it.
			    	return true;
			      }
			    });
			past.setLongClickable(true);		
			// Same summary and Copy/Share/Cancel dialog as the upcoming list, built from the
			// pressed past row.
			past.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			 {
			      @Override
			      public boolean onItemLongClick(AdapterView<?> arg0,View v, int position, long arg3)
			      {
			    	  String name =((TextView)v.findViewById(R.id.name)).getText().toString();
			  		  String place =((TextView)v.findViewById(R.id.place)).getText().toString();
			  		  String year=((TextView)v.findViewById(R.id.year)).getText().toString();
	 		    	  StringBuffer responseText = new StringBuffer();
	   		    	  responseText.append("Name  : "+name+"\nPlace : "+place+"\nYear : "+year);
	   		    	  copy=responseText.toString();	
	   		    	   
	   		  final String[] items = {"Copy","Share to","Cancel"};
		   		   ArrayAdapter<String> adapter = new ArrayAdapter<String>(Chaturmas_Details.this,android.R.layout.select_dialog_item,items);
		   		   AlertDialog.Builder builder = new AlertDialog.Builder(Chaturmas_Details.this);
   		    	   builder.setTitle("Select an action");
	   	   				builder.setAdapter( adapter, new DialogInterface.OnClickListener()
	   	   				{
	   	   				    @SuppressLint("NewApi")
								public void onClick(DialogInterface dialog,int item)
	   	   				    {
	   	   				    	if(item==0)
	   	   				    	{
	   	   				    		try
	   	   				    		{
		   		   		   		        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		   		   		   		        ClipData clip=ClipData.newPlainText("label", copy);
		   		   		   		        clipboard.setPrimaryClip(clip);
	   	   				    		}
	   	   				    		catch (Exception e) {}
	   	   				    		dialog.cancel();
	   	   				        }
	   	   				    	else
	   	   				    		if(item==1)
	   	   				    		{
	   	   				    			Intent sendIntent = new Intent(Intent.ACTION_SEND);
		   		   		   		        sendIntent.setType("text/plain");
		   		   		   		        sendIntent.putExtra(Intent.EXTRA_TEXT, copy);
		   		   		   		        startActivity(Intent.createChooser(sendIntent, "Share"));
		   		   		   		        dialog.cancel();
	   	   				    		}
	   	   				    		else
	   	   				    		{
	   	   				    			dialog.cancel();
	   	   				    		}
	   	   				    }
	   	   				});
	   		    	   AlertDialog dialog = builder.create();
		   			   dialog.show();
			    	return true;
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
