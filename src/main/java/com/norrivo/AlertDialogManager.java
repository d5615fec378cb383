/*
 * Builds a fresh alert dialog on the given context each call and shows it at once; nothing is kept
 * afterwards, so every call adds a separate dialog.
 */
package com.norrivo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

	/** Shows a dialog with this title and message and an OK button that closes it. */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		// create() builds the dialog without showing it, so the title, message and button can be
		// set on it before show().
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}
}
