/*
 * Runs as the push library's intent service for SENDER_ID; each callback turns what arrives into a
 * call on ServerUtilities.register or on CommonUtilities.displayMessage, so all text the user sees
 * goes through displayMessage.
 */
package com.norrivo;

import static com.norrivo.CommonUtilities.SENDER_ID;
import static com.norrivo.CommonUtilities.displayMessage;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Takes what the push service delivers: a new registration id is sent to the app server, and a
 * pushed message is broadcast to the screens.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Name and email go to the server as null; only the registration id is sent, and the call
		// blocks on its HTTP post.
		ServerUtilities.register(context, null, null, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		displayMessage(context, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}

	@Override
	protected void onError(Context context, String errorId) {
		// The error id is formatted into the gcm_error string before it is shown.
		displayMessage(context, getString(R.string.gcm_error, errorId));
	}
}
