/*
 * Shows fixed contact text, taken from the contactus string resource, in the view with id
 * about_us.
 */
package com.norrivo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

public class ContactUs extends Activity
{
	TextView contact_us;
	SharedPreferences.Editor sh1;
	String contactustext;
	String str;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		sh1=PreferenceManager.getDefaultSharedPreferences(this).edit();
		contact_us=(TextView)findViewById(R.id.about_us);
		// Being a string resource, the text resolves through the device's resource configuration,
		// such as its locale.
		contactustext=getString(R.string.contactus);
		contact_us.setText(contactustext);
	}
}
