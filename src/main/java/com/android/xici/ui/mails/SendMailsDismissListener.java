/*
 * Cancels any pending send request when the loading dialog is dismissed, then clears the field so
 * a later dismissal finds nothing to cancel.
 */
package com.android.xici.ui.mails;

import android.content.DialogInterface;

final class SendMailsDismissListener implements DialogInterface.OnDismissListener {

	final SendMailsActivity activity;

	SendMailsDismissListener(SendMailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.sendRequest != null ) {
			activity.sendRequest.cancel();
			activity.sendRequest = null;
		}
	}
}
