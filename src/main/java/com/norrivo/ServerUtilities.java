/*
 * Builds the registration address, posts the registration id with name and email as a form, and
 * reports each stage through displayMessage: first the registering text, then either the
 * registered text or the error text. On a 200 answer GCMRegistrar records that the server has the
 * device.
 */
package com.norrivo;

import static com.norrivo.CommonUtilities.SERVER_URL;
import static com.norrivo.CommonUtilities.displayMessage;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Registers the device with the app server, on the caller's thread.
 */
public final class ServerUtilities {

	/**
	 * Posts the device to the registration path of SERVER_URL on the web service that string
	 * "url" names; on success the device counts as registered on the server.
	 */
	static void register(Context context, String name, String email, String regId) {
		String serverUrl = context.getString(R.string.url)
				+ SERVER_URL.substring(SERVER_URL.indexOf("/pushyanakshatra"));
		displayMessage(context, context.getString(R.string.server_registering));
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("regId", regId));
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("email", email));
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(serverUrl);
			// Form fields are encoded as UTF-8; the null name and email from GCMIntentService go
			// as BasicNameValuePair values without a check here.
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			// The body is read through to the end, but only the status code decides the outcome.
			EntityUtils.toString(response.getEntity());
			// Only 200 counts; any other status, or any exception in the try, falls through to the
			// error message below.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				GCMRegistrar.setRegisteredOnServer(context, true);
				displayMessage(context, context.getString(R.string.server_registered));
				return;
			}
		} catch (Exception e) {
		}
		displayMessage(context, context.getString(R.string.server_register_error));
	}
}
