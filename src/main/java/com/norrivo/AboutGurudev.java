/*
 * Shows a fixed string resource in the about_us text view of the aboutus layout once the screen is
 * created; no data is fetched or saved.
 */
package com.norrivo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutGurudev extends Activity {

	String json;
	TextView maboutgurudev;
	String aboutgurudev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		maboutgurudev = (TextView) findViewById(R.id.about_us);

		aboutgurudev = getString(R.string.about);
		maboutgurudev.setText(aboutgurudev);

	}

}
