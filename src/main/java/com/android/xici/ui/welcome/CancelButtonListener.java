/*
 * Ties the update dialog's cancel button to the welcome flow: on click it dismisses the activity's
 * update dialog and goes on to automatic login.
 */
package com.android.xici.ui.welcome;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
	
	final WelcomeActivity activity;
	
	CancelButtonListener(WelcomeActivity welcomeactivity) {
		super();
		activity = welcomeactivity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// The dialog is dismissed first, so it does not stay on screen while login proceeds.
		activity.updateDialog.dismiss();
		activity.autoLogin();
	}

}
