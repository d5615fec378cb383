/*
 * Shows two schedules, upcoming and past, each row a date with a from place and a to place,
 * fetched from one web service with two query values. onCreate queues both background loads when a
 * connection is found. Each load parses the DATA array into three parallel activity fields, which
 * the buttons' click handler and the post-load steps hand to a fresh inner adapter. The upcoming
 * load shows a blocking progress dialog, and when it ends it attaches long-press menus to both
 * lists that copy or share a row's text through the shared copy field. An empty upcoming result
 * opens a coming-soon screen instead.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Vihar_Karyakram extends Activity implements View.OnClickListener  {
	
	Button upcoming_event, past_event;
    ListView upcoming,past;
    /**
     * Written by the upcoming load's background work and read by the click handler and
     * onPostExecute; they stay null until that work allocates them.
     */
    String[] vihar_date,from_place,to_place;
    /**
     * The same for past entries, written by PastViharKaryakram.
     */
    String[] past_vihar_date,past_from_place,past_to_place;
    private ProgressDialog mProgress;
    /**
     * Raw body of the latest response; both loads write it.
     */
    String jsonText;
    /**
     * Text of the last long-pressed row, built in a long-click listener and read when Copy or
     * Share is chosen in its dialog.
     */
    String copy;
    /**
     * Editor on the default shared preferences, used only to store a title before the coming-soon
     * screen opens.
     */
    SharedPreferences.Editor editor;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.vihar_karyakram);
		editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        upcoming_event=(Button)findViewById(R.id.upcoming_event);
    	upcoming_event.setOnClickListener(this);
    	
    	past_event=(Button)findViewById(R.id.past_event);
		past_event.setOnClickListener(this);
		
		upcoming=(ListView)findViewById(R.id.upcoming);
		past=(ListView)findViewById(R.id.past);
		// Hidden at start and again whenever the upcoming button is tapped; only the past button
		// shows it.
		past.setVisibility(View.INVISIBLE);
		if (Helper.checkInternetConnection(getApplicationContext())) { 

	   	 // Both loads are queued here; each writes its own arrays, but both write jsonText.
	   	 new UpcomingViharKaryakram().execute();
	   	 new PastViharKaryakram().execute();
	   	  
		}
		else if (!Helper.checkInternetConnection(getApplicationContext())){
	 		 // With no connection no load starts, so the arrays stay null and any adapter built by
	 		 // onClick reports zero rows.
	 		 Toast toast = Toast.makeText(this, "Sorry, No internet connectivity found", Toast.LENGTH_LONG);
   			 toast.setGravity(Gravity.CENTER, 0, 0);
   			 toast.show();
	  	}
	}
	
	/**
	 * Swaps the two buttons' on and off backgrounds and builds a new adapter from whatever the
	 * arrays hold at the moment of the tap, so a tap before a load ends shows an empty list.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upcoming_event:
			upcoming_event.setBackgroundResource(R.drawable.ronded_corner_on);
			past_event.setBackgroundResource(R.drawable.ronded_corner_off);
			Vihar_Karyakram_list Adapter = new Vihar_Karyakram_list(Vihar_Karyakram.this, vihar_date, from_place, to_place);
			upcoming.setAdapter(Adapter);
			// The upcoming list is never made invisible; choosing it only hides the past list
			// again.
			past.setVisibility(View.INVISIBLE);
			break;
		case R.id.past_event:
			past_event.setBackgroundResource(R.drawable.ronded_corner_on);
			upcoming_event.setBackgroundResource(R.drawable.ronded_corner_off);
			past.setVisibility(View.VISIBLE);
			Vihar_Karyakram_list pastAdapter = new Vihar_Karyakram_list(Vihar_Karyakram.this, past_vihar_date, past_from_place, past_to_place);
			past.setAdapter(pastAdapter);
			break;
		}
	}
	/**
	 * Adapter over three parallel arrays, one row per date; as a non-static inner class it holds a
	 * reference to this activity.
	 */
	public class Vihar_Karyakram_list extends BaseAdapter {
		  private Context context;   
		  private final String[] vihar_date, from_place, to_place;
	
		  public Vihar_Karyakram_list(Context context, String[] vihar_date, String[] from_place, String[] to_place){	
			  this.context = context;
			  this.vihar_date = vihar_date;
			  this.from_place = from_place;
			  this.to_place = to_place;
		  }
		  
		  	@Override
		  	public int getCount() {
		  		// data may not be loaded yet (offline or still fetching)
				return vihar_date == null ? 0 : vihar_date.length;
		  	}

		  	@Override
		  	public Object getItem(int position) {
		  		return position;
		  	}

		  	@Override
		  	public long getItemId(int position) {
		  		return position;
		  	}
			
			@SuppressWarnings("deprecation")
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
				View listview = convertView;
		    	ViewHolder holder;
		    	if(convertView == null){
		  	    	// Inflated once with its text views cached in a holder stored as the tag;
		  	    	// recycled rows reuse that holder.
		  	    	listview = inflater.inflate(R.layout.vihar_karyakram_list_row, null);
		  	    	holder = new ViewHolder();
		  	    	holder.vihar_date1 = (TextView) listview.findViewById(R.id.vihar_date);
		  	    	holder.from_place1 = (TextView) listview.findViewById(R.id.from_place);
		  	    	holder.to_place1 = (TextView) listview.findViewById(R.id.to_place);
		  	    	listview.setTag(holder);
		    	}
		    	else {
		    		holder = (ViewHolder) listview.getTag();
		    	}	
		    	try {
	    			holder.vihar_date1.setText(vihar_date[position]);
	    			holder.from_place1.setText(from_place[position]);
	    			holder.to_place1.setText(to_place[position]);
	    			
		    		
		    		
		    		
		    		// Alternates two shades: row 0 gets the first, row 1 the second, row 2 the
		    		// first again. A null entry shows as empty text.
		    		int colorPos = position % colors.length;
		    		listview.setBackgroundColor(colors[colorPos]);
		    	}catch (NullPointerException e) {
		
		    	}
		    	catch(Throwable e) {
		    		
		    	}
		  	  return listview;
		  	}
		
		    /**
		     * An instance field, so it is set when the adapter is built, before any getView call,
		     * even though it is declared after it.
		     */
		    private int[] colors = new int[] { Color.parseColor("#fcf6d7"), Color.parseColor("#fefaeb") };
		   
		    class ViewHolder {
		      TextView  vihar_date1, from_place1, to_place1;
		    }   
		}
	
	    /**
	     * Loads upcoming entries; onPreExecute and onPostExecute run on the UI thread,
	     * doInBackground on a worker thread.
	     */
	    class UpcomingViharKaryakram extends AsyncTask<String, String, String> {
			
			/**
			 * Parsed DATA array, or null after any failure; onPostExecute reads it to choose
			 * between the error, list and coming-soon paths.
			 */
			JSONArray menuitemArray;
			 
		       @Override
		       protected void onPreExecute() {
		           super.onPreExecute();
		           mProgress = new ProgressDialog(Vihar_Karyakram.this);
			       mProgress.setMessage("Loading....");
			       mProgress.setIndeterminate(false);
			       // Not cancelable, so it stays until onPostExecute or onDestroy dismisses it.
			       mProgress.setCancelable(false);
			       mProgress.show();
		       }
		 
		       
		       protected String doInBackground(String... args) {
		    	  
		    	   try {
	    		       	HttpClient httpclient = new DefaultHttpClient(); 
	    		       	// The data value selects the upcoming set; the base address comes from a
	    		       	// string resource, and the POST carries no body.
	    		       	HttpPost httppost = new HttpPost(getString(R.string.url)+"/pushyanakshatra/WebServices/WS.php?type=vihar_karyakram&data=upcoming");
	    				httppost.setHeader("content-type", "application/json");
	    				HttpResponse response = httpclient.execute(httppost); 
	    			
	    				jsonText = EntityUtils.toString(response.getEntity());
	    				JSONObject jsnobject = new JSONObject(jsonText);
						// getJSONArray throws when DATA is absent or not an array, and the catch
						// turns that into a failed load.
						menuitemArray = jsnobject.getJSONArray("DATA");
						// A missing key stops the loop, and the load counts as failed.
						vihar_date = new String[menuitemArray.length()];
						from_place = new String[menuitemArray.length()];
						to_place = new String[menuitemArray.length()];
		    	  
					   for(int i = 0; i < menuitemArray.length(); i++){  
				    	  JSONObject jObject = menuitemArray.getJSONObject(i);
				    	  vihar_date[i] = jObject.getString("vihar_date");
				    	  from_place[i] = jObject.getString("from_place");
				    	  to_place[i] = jObject.getString("to_place");
		    	  	}
		    	   } catch (NullPointerException e) {
		 				// Arrays allocated before the failure stay assigned and partly filled: if
		 				// entry 1 of 3 lacks to_place, vihar_date holds two dates and a null, and
		 				// getCount reports three rows.
		 				menuitemArray = null;
		 			}catch(Throwable throwable) {
		 				menuitemArray = null;
				}
				// The result string goes unused; the outcome reaches onPostExecute through
				// menuitemArray and the activity fields.
				return null;
		       }
			       
			       @SuppressLint("NewApi")
				protected void onPostExecute(String file_url) {
			 	      
			    	  // Dismissed first, so every path, errors included, clears the dialog.
			    	  mProgress.dismiss();
			    	  if (menuitemArray == null)
			    		  Helper.showLoadError(Vihar_Karyakram.this);
			 	      try {
			 	    	  // After a failure menuitemArray is null, this call throws, and the catch
			 	    	  // below swallows it, so no adapter is set after the error message.
			 	    	  if(menuitemArray.length()!=0){
				 	    	  upcoming.setAdapter(new Vihar_Karyakram_list(Vihar_Karyakram.this, vihar_date, from_place, to_place));
			 	    	  }
			 	    	  else {
			 	    			// Stored under the key tital; commit writes synchronously, before
			 	    			// the next activity starts.
			 	    			editor.putString("tital", "Vihar Karyakram");
			    	  			editor.commit(); 
			 	    		  startActivity(new Intent( Vihar_Karyakram.this, Coming_Soon.class));
			 	    		 // Finishing removes this screen, so Back from the coming-soon screen
			 	    		 // skips it.
			 	    		 finish();
			 	    	  }
			 	        	
					      }catch (NullPointerException e) {
					      }
					       catch(Throwable throwable) {
					      }
			 	      // Long-press handlers for both lists are attached here whatever the outcome,
			 	      // so neither list has one until the upcoming load ends.
			 	      upcoming.setLongClickable(true);
					  upcoming.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			    		@Override
			    		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			    			// The text is read from the row's views, not from the arrays, so it
			    			// matches what the row shows.
			    			TextView tvc = (TextView) v.findViewById(R.id.vihar_date);
			    			String vihar_dates = tvc.getText().toString();
			    			
			    			TextView tvc1 = (TextView) v.findViewById(R.id.from_place);
			    			String from_places = tvc1.getText().toString();
			    			
			    			TextView tvc11 = (TextView) v.findViewById(R.id.to_place);
			    			String to_places = tvc11.getText().toString();
			    			
			    			
			    			StringBuffer responseText = new StringBuffer();
			    			// For a row showing date D, from A and to B, the text is three lines:
			    			// Vihar Date  : D, From Place : A, To Place : B.
			    			responseText.append("Vihar Date  : " + vihar_dates+"\nFrom Place : " + from_places+"\nTo Place : " +to_places);
			    			copy = responseText.toString();
			    			
			    				
			    			
				    			// Dialog positions map to these items: 0 copies, 1 shares, any
				    			// other cancels.
				    			final String[] items = { "Copy", "Share to", "Cancel" };
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									Vihar_Karyakram.this,
									android.R.layout.select_dialog_item, items);
									AlertDialog.Builder builder = new AlertDialog.Builder(
									Vihar_Karyakram.this);
									builder.setTitle("Select an action");
									builder.setAdapter(adapter,
									new DialogInterface.OnClickListener() {
										@SuppressLint("NewApi") @Override
										public void onClick(DialogInterface dialog,
												int item) {
											if (item == 0) {
												try {
													// Any exception from the clipboard is swallowed, and
													// the dialog still closes.
													ClipboardManager clipboard = (ClipboardManager) 
															Vihar_Karyakram.this.getSystemService(Context.CLIPBOARD_SERVICE); 
													
													ClipData clip = ClipData.newPlainText("label", copy);
													clipboard.setPrimaryClip(clip);
												} catch (Exception e) {
													
												}
												dialog.cancel();
											}
											else if (item == 1) {
												Intent sendIntent = new Intent(Intent.ACTION_SEND);
												sendIntent.setType("text/plain");
												sendIntent.putExtra(Intent.EXTRA_TEXT, copy);
												// Passes copy as plain text through a chooser, where
												// the user picks the target app.
												Vihar_Karyakram.this.startActivity(Intent.createChooser(sendIntent, "Share"));
												
												dialog.cancel();
												
											}
											else 
											   dialog.cancel();
										}
									});
									AlertDialog dialog = builder.create();
									dialog.show();
			    			// Returning true consumes the long press.
			    			return true;
			    		}
			    		});
					  
					 
					  // The same menu for past rows; both listeners write the shared copy field,
					  // so each dialog uses the text of the row pressed last.
					  past.setLongClickable(true);
					  past.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			    		@Override
			    		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			    			TextView tvc = (TextView) v.findViewById(R.id.vihar_date);
			    			String vihar_dates = tvc.getText().toString();
			    			
			    			TextView tvc1 = (TextView) v.findViewById(R.id.from_place);
			    			String from_places = tvc1.getText().toString();
			    			
			    			TextView tvc11 = (TextView) v.findViewById(R.id.to_place);
			    			String to_places = tvc11.getText().toString();
			    			
			    			
			    			StringBuffer responseText = new StringBuffer();
			    			responseText.append("Vihar Date  : " + vihar_dates+"\nFrom Place : " + from_places+"\nTo Place : " +to_places);
			    			copy = responseText.toString();
			    			
			    				
			    			
				    			final String[] items = { "Copy", "Share to", "Cancel" };
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									Vihar_Karyakram.this,
									android.R.layout.select_dialog_item, items);
									AlertDialog.Builder builder = new AlertDialog.Builder(
									Vihar_Karyakram.this);
									builder.setTitle("Select an action");
									builder.setAdapter(adapter,
									new DialogInterface.OnClickListener() {
										@SuppressLint("NewApi") @SuppressWarnings("deprecation")
										@Override
										public void onClick(DialogInterface dialog,
												int item) {
											if (item == 0) {
												try {
													ClipboardManager clipboard = (ClipboardManager) 
															Vihar_Karyakram.this.getSystemService(Context.CLIPBOARD_SERVICE); 
													
													ClipData clip = ClipData.newPlainText("label", copy);
													clipboard.setPrimaryClip(clip);
												} catch (Exception e) {
													
												}
												dialog.cancel();
											}
											else if (item == 1) {
												Intent sendIntent = new Intent(Intent.ACTION_SEND);
												sendIntent.setType("text/plain");
												sendIntent.putExtra(Intent.EXTRA_TEXT, copy);
												Vihar_Karyakram.this.startActivity(Intent.createChooser(sendIntent, "Share"));
												
												dialog.cancel();
												
											}
											else 
											   dialog.cancel();
										}
									});
									AlertDialog dialog = builder.create();
									dialog.show();
			    			return true;
			    		}
			    		});
			}
		}
	    
	    /**
	     * Loads past entries without a progress dialog, so the screen stays usable while it runs.
	     */
	    class PastViharKaryakram extends AsyncTask<String, String, String> {
	    	
			JSONArray menuitemArray;
			 
		       @Override
		       protected void onPreExecute() {
		           super.onPreExecute();
		       }
		 
		       
		       protected String doInBackground(String... args) {
		    	  
		    	   try {
	    		       	HttpClient httpclient = new DefaultHttpClient(); 
	    		       	// The same service as the upcoming load, with data=past.
	    		       	HttpPost httppost = new HttpPost(getString(R.string.url)+"/pushyanakshatra/WebServices/WS.php?type=vihar_karyakram&data=past");
	    				httppost.setHeader("content-type", "application/json");
	    				HttpResponse response = httpclient.execute(httppost); 
	    			
	    				jsonText = EntityUtils.toString(response.getEntity());
	    				
	    				JSONObject jsnobject = new JSONObject(jsonText);
						menuitemArray = jsnobject.getJSONArray("DATA");
						// past_vihar_date, which gives the past list its length, is set only once
						// every entry is read.
						String[] dates = new String[menuitemArray.length()];
						past_from_place = new String[menuitemArray.length()];
						past_to_place = new String[menuitemArray.length()];
		    	  
					   for(int i = 0; i < menuitemArray.length(); i++){  
				    	  JSONObject jObject = menuitemArray.getJSONObject(i);
				    	  dates[i] = jObject.getString("vihar_date");
				    	  past_from_place[i] = jObject.getString("from_place");
				    	  past_to_place[i] = jObject.getString("to_place");
		    	  	}
					   past_vihar_date = dates;
		    	   	}
		    	   catch (NullPointerException e) {
		 				menuitemArray = null;
		 			}
		    	   catch(Throwable throwable) {
		    		   // A failure leaves past_vihar_date as it was, so the past adapter shows no
		    		   // rows even if the other past arrays were allocated.
		    		   menuitemArray = null;
				}
				return null;
		       }
			       
			       /**
			        * The past adapter is attached when the past button is tapped; a past list
			        * already shown is filled here once its answer comes.
			        */
			       protected void onPostExecute(String file_url) {
			    	  // Unlike the upcoming load, an empty past result just gives an empty list,
			    	  // with no redirect.
			    	  if (menuitemArray == null)
			    		  Helper.showLoadError(Vihar_Karyakram.this);
			    	  else if (past.getVisibility() == View.VISIBLE)
			    		  past.setAdapter(new Vihar_Karyakram_list(Vihar_Karyakram.this, past_vihar_date, past_from_place, past_to_place));
			    	  
			 	     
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
