/*
 * Dismisses the given dialog if it is showing. LoginActivity.showMessageDialog attaches it to the
 * OK button for code 520.
 */
package com.android.xici.ui.login;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

	final LoginActivity activity;

	private final AlertDialog dialog;

	CancelDialogListener(LoginActivity l, AlertDialog d) {
		activity = l;
		dialog = d;
	}

	@Override
	public final void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
