/*
 * Does the same job for a DialogInterface button: it dismisses whichever dialog raised the click,
 * then calls the activity's autoLogin, so declining the update continues into login.
 */
package com.android.xici.ui.welcome;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final WelcomeActivity activity;
	
	CancelDialogListener(WelcomeActivity welcomeactivity) {
		super();
		activity = welcomeactivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.autoLogin();
	}

}
