/*
 * Dismisses the given dialog if it is showing. showMessageDialog attaches it to the OK button for
 * code 1100000.
 */
package com.android.xici.ui.login;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {

	final LoginActivity activity;

	private final AlertDialog dialog;

	ConfirmDialogListener(LoginActivity login, AlertDialog d) {
		activity = login;
		dialog = d;
	}

	@Override
	public final void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
