/*
 * Handles the outcome of a re-logon made while SendMailsActivity sends a mail. On success it sends
 * the mail again through SendMailLiteRequest, with replies going to the activity's sendHandler.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.user.SendMailLiteRequest;
import com.android.xici.ui.login.LoginActivity;

final class SendMailsLogonHandler extends Handler
{
	final SendMailsActivity activity;

	SendMailsLogonHandler(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		// Code 2003 sends the mail with the current receiver and content. Any other code ends
		// loading and opens the login screen.
		case 2003: 
			// The returned request is stored in sendRequest, so the activity keeps a handle on the
			// send in flight.
			activity.sendRequest = SendMailLiteRequest.getInstance().sendMailLite(activity.sendHandler, activity.receiver, activity.content);
			return;
		}
		activity.dismissLoading();
		SendMailsActivity.showMessage(activity, activity.getString(R.string.user_password_error));
		activity.launchClass(LoginActivity.class);
	}
}
