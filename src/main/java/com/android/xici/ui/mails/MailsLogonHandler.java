/*
 * Receives the result of a re-logon started by MailsActivity, then either repeats the mail list
 * request or sends the user to the login screen. It writes MailsActivity's static paging fields
 * loadMore and pageIndex, which the activity's next request reads.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.ui.login.LoginActivity;

final class MailsLogonHandler extends Handler
{
	final MailsActivity activity;

	MailsLogonHandler(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Code 2003 reloads the same page. Every other code ends progress, resets
		// paging to page 1 and opens the login screen.
		switch (message.what)
		{
		case 2003: 
			activity.shouldReload = true;
			// Cleared before the call because requestMails is passed this field's value, so the
			// retry is not a load-more request.
			MailsActivity.loadMore = false;
			MailsActivity.requestMails(activity, MailsActivity.loadMore);
			return;

		default:
			activity.dismissProgress();
			break;
		}
		// Reset so that after logging in again the list is asked for from page 1.
		MailsActivity.pageIndex = 1;
		MailsActivity.showTip(activity, activity.getString(R.string.user_password_error));
		activity.launchClass(LoginActivity.class);
	}
}
