/*
 * When a mails dialog is dismissed, cancels any pending mailRequest and then lets
 * MailsActivity.clearRequest reset the activity's request state.
 */
package com.android.xici.ui.mails;

import android.content.DialogInterface;

final class MailsDialogDismissListener
		implements android.content.DialogInterface.OnDismissListener
{
	final MailsActivity activity;

	MailsDialogDismissListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface)
	{
		// With no request set, dismissal does nothing.
		if (activity.mailRequest != null)
		{
			activity.mailRequest.cancel();
			MailsActivity.clearRequest(activity);
		}
	}
}
