/*
 * Clears the password field and closes the given dialog. showMessageDialog attaches it to the OK
 * button for code 2002003.
 */
package com.android.xici.ui.login;

import android.app.AlertDialog;
import android.view.View;

final class ClearPasswordListener implements View.OnClickListener {

	final LoginActivity activity;

	private final AlertDialog dialog;

	ClearPasswordListener(LoginActivity l, AlertDialog d) {
		activity = l;
		dialog = d;
	}

	@Override
	public final void onClick(View v) {
		activity.passwordInput.setText("");
		// The login button is disabled here only when the dialog was still showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			activity.loginButton.setEnabled(false);
		}
	}
}
