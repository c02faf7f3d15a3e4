/*
 * Opens LoginActivity through the activity's launchFull helper, then dismisses the menu dialog.
 */
package com.android.xici.ui.mails;

import android.view.View;

import com.android.xici.ui.login.LoginActivity;

final class LoginRedirectClickListener
		implements View.OnClickListener
{
	final MailsActivity activity;

	LoginRedirectClickListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// The login screen is launched before the menu closes.
		activity.launchFull(LoginActivity.class, null, true, 1, false);
		activity.menuDialog.dismiss();
	}
}
