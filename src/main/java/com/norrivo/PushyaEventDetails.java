/*
 * Shows one event's details: onCreate inflates the pushyaeventdetails layout, reads seven string
 * extras from the starting intent and puts each into its own TextView. The extra keys, including
 * the spelling "ispusyadate", match the ones Pushya_Details puts when a list row is tapped.
 */
package com.norrivo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PushyaEventDetails extends Activity{
	String eventname,place,address,pushyadate,timings,ispusyadate,landmark;
	TextView meventname,maddress,mplace,mpushyadate,mtimings,mispushyadate,mlandmark;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushyaeventdetails);
		meventname = (TextView)findViewById(R.id.event_d);
		maddress = (TextView)findViewById(R.id.address_d);
		mplace = (TextView)findViewById(R.id.place_d);
		mpushyadate = (TextView)findViewById(R.id.date_d);
		mtimings = (TextView)findViewById(R.id.timings_d);
		mispushyadate = (TextView)findViewById(R.id.is_pushya_date_d);
		mlandmark = (TextView)findViewById(R.id.landmark);
		// With no extras at all, getExtras() returns null and the exception is caught here; any
		// field not yet read stays null, and setText(null) leaves that view empty, as does a
		// missing key.
		try{
			eventname = getIntent().getExtras().getString("eventname");
			address = getIntent().getExtras().getString("address");
			place = getIntent().getExtras().getString("place");
			pushyadate = getIntent().getExtras().getString("pushyadate");
			timings = getIntent().getExtras().getString("timings");
			ispusyadate = getIntent().getExtras().getString("ispusyadate");
			landmark = getIntent().getExtras().getString("landmark");
		}catch (Exception e) {
			e.printStackTrace();
		}
		meventname.setText(eventname);
		maddress.setText(address);
		mplace.setText(place);
		mpushyadate.setText(pushyadate);
		mtimings.setText(timings);
		mispushyadate.setText(ispusyadate);
		mlandmark.setText(landmark);
		}
}
