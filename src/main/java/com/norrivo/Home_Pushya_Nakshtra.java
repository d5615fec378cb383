/*
 * The main menu: thirteen tiles, each of which opens one screen through onClick. Creation
 * registers a receiver for CommonUtilities.DISPLAY_MESSAGE_ACTION and, when online, runs the GCM
 * setup: it checks the device and manifest, registers with SENDER_ID if there is no id yet, or
 * otherwise sends the existing id to the server on a background task. onDestroy cancels that task
 * and unregisters the receiver. Back asks for confirmation, then ends the process.
 */
package com.norrivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gcm.GCMRegistrar;

public class Home_Pushya_Nakshtra extends Activity implements
		View.OnClickListener{
	LinearLayout audio, video, news, photo_gallery, chuturmas_detail,
			book_store, pushya_details, suvichar, vihar_karyakram, timing,
			about_pushya, aboutgurudev, contactus;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_pushya_nakshtra);

		audio = (LinearLayout) findViewById(R.id.audio);
		video = (LinearLayout) findViewById(R.id.video);
		news = (LinearLayout) findViewById(R.id.news);
		photo_gallery = (LinearLayout) findViewById(R.id.photo_gallery);
		chuturmas_detail = (LinearLayout) findViewById(R.id.chaturmas_details);
		book_store = (LinearLayout) findViewById(R.id.book_store);
		pushya_details = (LinearLayout) findViewById(R.id.pushya_details);
		suvichar = (LinearLayout) findViewById(R.id.suvichar);
		vihar_karyakram = (LinearLayout) findViewById(R.id.vihar_karyakram);
		timing = (LinearLayout) findViewById(R.id.timing);
		about_pushya = (LinearLayout) findViewById(R.id.about_pushya);
		aboutgurudev = (LinearLayout) findViewById(R.id.aboutgurudev);
		contactus = (LinearLayout) findViewById(R.id.contactus);

		// Every tile uses this activity as its listener; onClick tells them apart by view id.
		audio.setOnClickListener(this);
		video.setOnClickListener(this);
		news.setOnClickListener(this);
		photo_gallery.setOnClickListener(this);
		chuturmas_detail.setOnClickListener(this);
		book_store.setOnClickListener(this);
		pushya_details.setOnClickListener(this);
		suvichar.setOnClickListener(this);
		vihar_karyakram.setOnClickListener(this);
		timing.setOnClickListener(this);
		about_pushya.setOnClickListener(this);
		aboutgurudev.setOnClickListener(this);
		contactus.setOnClickListener(this);
		
		// The receiver is registered before the connectivity check, so it is registered in both
		// branches, matching the unconditional unregister in onDestroy.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		cd = new ConnectionDetector(getApplicationContext());

		if (!cd.isConnectingToInternet()) {

			alert.showAlertDialog(Home_Pushya_Nakshtra.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			///notification
			try {
				// These GCM checks throw when the device or manifest is unsuited; the catch below
				// then prints the error and skips registration.
				GCMRegistrar.checkDevice(this);
		        GCMRegistrar.checkManifest(this);
			 
		        final String regId = GCMRegistrar.getRegistrationId(this);
			
				// An empty id starts registration with the sender id; otherwise the device already
				// has an id, and only the server may still need it.
				if(regId.equals("")) {
					GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
				} else {
							if(GCMRegistrar.isRegisteredOnServer(this)) {
							 
							} else {
								final Context context = this;
								// The task is kept in mRegisterTask so that onDestroy can cancel
								// it; onPostExecute clears the field, so a finished task is not
								// cancelled.
								mRegisterTask = new AsyncTask<Void, Void, Void>() {
									@Override
									protected Void doInBackground(Void... params) {
										ServerUtilities.register(context, null, null, regId);
										return null;
									}
									@Override
									protected void onPostExecute(Void result) 
									{
										mRegisterTask = null;
									}
								};
								mRegisterTask.execute(null, null, null);
							}
						}
			
			} catch (Exception ex)  {
			ex.printStackTrace();
			} 
		}

	}
	
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	 private final BroadcastReceiver mHandleMessageReceiver =
		      new BroadcastReceiver() {
		          @Override
		          public void onReceive(Context context, Intent intent) {
		              intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
		           	WakeLocker.acquire(getApplicationContext());
		         	WakeLocker.release();
		         	
		          }
		      };

		
	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts the background thread if the server call is still running.
		if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
		// unregisterReceiver throws if the receiver is not registered; the catch logs the error,
		// and super.onDestroy still runs.
		try  {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			 Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		} 
		
		super.onDestroy();
	}
	

	@Override
	public void onClick(View v) {
		// Timing, about-gurudev and contact start their screens inline, while the other ids go
		// through the btn_ methods; an id with no case does nothing.
		switch (v.getId()) {
		case R.id.pushya_details:
			btn_pushya_details_Click();
			break;

		case R.id.news:
			btn_news_Click();
			break;

		case R.id.photo_gallery:
			btn_photo_gallery_Click();
			break;

		case R.id.chaturmas_details:
			btn_chaturmas_details_Click();
			break;

		case R.id.vihar_karyakram:
			btn_vihar_karyakram_Click();
			break;

		case R.id.suvichar:
			btn_suvichar_Click();
			break;

		case R.id.book_store:
			btn_book_store_Click();
			break;

		case R.id.audio:
			btn_audio_Click();
			break;

		case R.id.video:
			btn_video_Click();
			break;
		case R.id.timing:
			startActivity(new Intent(Home_Pushya_Nakshtra.this, Timing.class));
			break;
		case R.id.about_pushya:
			btn_about_pushya_Click();
			break;
		case R.id.aboutgurudev:
			startActivity(new Intent(Home_Pushya_Nakshtra.this,
					AboutGurudev.class));
			break;
		case R.id.contactus:
			startActivity(new Intent(Home_Pushya_Nakshtra.this, ContactUs.class));
			break;
		}
	}

	/**
	 * Each btn_ method starts exactly one activity and keeps this screen on the back stack.
	 */
	public void btn_audio_Click() {
		startActivity(new Intent(this, Audio.class));
	}

	public void btn_video_Click() {
		startActivity(new Intent(this, Video.class));
	}

	public void btn_news_Click() {
		startActivity(new Intent(this, News.class));
	}

	public void btn_photo_gallery_Click() {
		startActivity(new Intent(this, Gallery.class));
	}

	public void btn_chaturmas_details_Click() {
		startActivity(new Intent(this,
				Chaturmas_Details.class));
	}

	public void btn_book_store_Click() {
		startActivity(new Intent(this, Book_Store.class));
	}

	public void btn_pushya_details_Click() {
		startActivity(new Intent(this, Pushya_Details.class));
	}

	public void btn_suvichar_Click() {
		startActivity(new Intent(this, Suvichar.class));
	}

	public void btn_vihar_karyakram_Click() {
		startActivity(new Intent(this, Vihar_Karyakram.class));
	}

	public void btn_about_pushya_Click() {
		startActivity(new Intent(this, About_Pushya.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home__pushya__nakshtra, menu);
		return true;
	}

	/**
	 * Back never finishes the activity directly: Yes ends the process, and No only dismisses the
	 * dialog.
	 */
	public void onBackPressed() {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		System.out.println("Alert builder");
		alertbox.setMessage("Do you really want to exit this application ?");

		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				// killProcess ends the whole process at once, so lifecycle callbacks such as
				// onDestroy do not run.
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		alertbox.show();
	}

}
