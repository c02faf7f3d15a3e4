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
	public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
	{
		// Enter released in a text field sends the mail when receiver and content are valid
		if (view.isFocusable() && (view instanceof EditText) && keyCode == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_UP && SendMailsActivity.isReceiverValid(activity) && SendMailsActivity.isContentValid(activity))
		{
			// Only the release of Enter sends, so one press sends once.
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
