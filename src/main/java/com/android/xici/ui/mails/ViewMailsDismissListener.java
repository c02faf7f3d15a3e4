/*
 * Cancels the outstanding mail fetch whenever the loading dialog closes, by back press or by
 * hideLoading, and clears it so it is cancelled only once.
 */
package com.android.xici.ui.mails;

import android.content.DialogInterface;

final class ViewMailsDismissListener implements DialogInterface.OnDismissListener {
	
	final ViewMailsActivity activity;
	
	ViewMailsDismissListener(ViewMailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.request != null) {
			activity.request.cancel();
			activity.request = null;
		} 
	}
}
