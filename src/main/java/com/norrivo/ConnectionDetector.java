/*
 * Wraps a context so callers can ask Helper whether the active network is connected.
 */
package com.norrivo;

import android.content.Context;

public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return Helper.checkInternetConnection(context);
	}
}
