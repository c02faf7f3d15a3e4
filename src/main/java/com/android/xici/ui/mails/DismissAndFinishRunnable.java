/*
 * Same steps as DismissAndFinishClickListener, run as a task, but it closes messageDialog rather
 * than confirmDialog.
 */
package com.android.xici.ui.mails;

final class DismissAndFinishRunnable
		implements Runnable
{
	final SendMailsActivity activity;

	DismissAndFinishRunnable(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void run()
	{
		activity.messageDialog.dismiss();
		activity.hideKeyboard();
		activity.finish();
	}
}
