/*
 * Shows a placeholder screen whose button is labelled with the tital preference written by the
 * screen that opens it.
 */
package com.norrivo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

public class Coming_Soon extends Activity
{
	Button tital;
	SharedPreferences sh;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coming_soon);
		sh=PreferenceManager.getDefaultSharedPreferences(this);	
		tital=(Button)findViewById(R.id.subject);
		// Falls back to empty text when the tital key is unset.
		tital.setText(sh.getString("tital", ""));
	}
}
