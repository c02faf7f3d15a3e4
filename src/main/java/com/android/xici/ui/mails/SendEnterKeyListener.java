package com.android.xici.ui.mails;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class SendEnterKeyListener
		implements View.OnKeyListener
{
	final SendMailsActivity activity;

	SendEnterKeyListener(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// Enter released in a text field sends the mail when receiver and content are valid
		if (view.isFocusable() && (view instanceof EditText) && i == 66 && keyevent.getAction() == 1 && SendMailsActivity.isReceiverValid(activity) && SendMailsActivity.isContentValid(activity))
		{
			// Key 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so one press sends once.
			activity.sendMail();
			return true;
		} else
		{
			// Other keys, or Enter with an invalid receiver or content, return false so normal key
			// handling continues.
			return false;
		}
	}
}
