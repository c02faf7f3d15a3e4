/*
 * Dismisses the given dialog if it is showing. showMessageDialog attaches it to the OK button for
 * code 1, the invalid user name message.
 */
package com.android.xici.ui.login;

import android.app.AlertDialog;
import android.view.View;

final class OkDialogListener implements View.OnClickListener {

	final LoginActivity activity;

	private final AlertDialog dialog;

	OkDialogListener(LoginActivity l, AlertDialog d) {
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
