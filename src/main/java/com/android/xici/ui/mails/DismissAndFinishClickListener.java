/*
 * Closes the send screen's confirm dialog, hides the keyboard and finishes the activity, in that
 * order.
 */
package com.android.xici.ui.mails;

import android.view.View;

final class DismissAndFinishClickListener
		implements View.OnClickListener
{
	final SendMailsActivity activity;

	DismissAndFinishClickListener(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.confirmDialog.dismiss();
		activity.hideKeyboard();
		activity.finish();
	}
}
