/*
 * Dismisses the MailsActivity confirmation dialog first, so it is not left open, and then opens
 * LoginActivity through launchFull.
 */
package com.android.xici.ui.mails;

import android.view.View;

import com.android.xici.ui.login.LoginActivity;

final class MailsClickListener implements View.OnClickListener {

	final MailsActivity activity;

	MailsClickListener(final MailsActivity enclosing) {
		activity = enclosing;
	}

	@Override
	public final void onClick(final View v) {
		activity.confirmDialog.dismiss();
		activity.launchFull(LoginActivity.class, null, true, 1, false);
	}
}
