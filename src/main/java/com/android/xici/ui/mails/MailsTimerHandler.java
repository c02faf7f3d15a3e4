/*
 * Handler a MailsActivity posts to so that its tip goes away later; it keeps the activity and
 * hands it to the static MailsActivity.dismissTip.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

final class MailsTimerHandler extends Handler
{
	final MailsActivity activity;

	MailsTimerHandler(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Only message 1 closes the tip. Other codes are ignored.
		switch (message.what)
		{
		default:
			return;

		case 1:
			MailsActivity.dismissTip(activity);
			return;
		}
	}
}
