/*
 * Only dismisses the send screen's confirm dialog; the activity and keyboard stay as they are.
 */
package com.android.xici.ui.mails;

import android.view.View;

final class DismissClickListener
		implements View.OnClickListener
{
	final SendMailsActivity activity;

	DismissClickListener(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.confirmDialog.dismiss();
	}
}
