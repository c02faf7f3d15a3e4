/*
 * Click handler for the exit dialog's cancel button; it dismisses the dialog and leaves the
 * activity running.
 */
package com.android.xici.ui;

import android.app.AlertDialog;
import android.view.View;

final class CancelListener implements View.OnClickListener {

	final BaseActivity activity;
	
	private final AlertDialog dialog;

	CancelListener(BaseActivity baseActivity, AlertDialog alertDialog) {
		activity = baseActivity;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
