/*
 * A chooser screen with two images. One saves type "photos" and title "Gurudev Photo" in the
 * default preferences and opens PhotoGallery; the other opens Event_Gallery directly.
 */
package com.norrivo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

public class Gallery extends Activity {

	ImageView gurudev_photo, event_photo;
	SharedPreferences.Editor sh1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		sh1 = PreferenceManager.getDefaultSharedPreferences(Gallery.this).edit();
		gurudev_photo=(ImageView)findViewById(R.id.gurudev_photo);
		gurudev_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sh1.putString("type", "photos");
				sh1.putString("tital", "Gurudev Photo");
				// commit writes both values synchronously before the next screen is started.
				sh1.commit();
				startActivity(new Intent(Gallery.this,  PhotoGallery.class));
			}
		});
		
		event_photo=(ImageView)findViewById(R.id.event_photo);
		event_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Gallery.this, Event_Gallery.class));
			}
		});
		
	}

	
}
