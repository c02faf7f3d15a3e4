/*
 * Relays timer ticks to the send screen: a message whose what is 1 calls
 * SendMailsActivity.onTimerMessage, and any other what value is ignored.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

final class SendMailsTimerHandler extends Handler
{
	final SendMailsActivity activity;

	SendMailsTimerHandler(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1:
			SendMailsActivity.onTimerMessage(activity);
			return;
		}
	}
}
