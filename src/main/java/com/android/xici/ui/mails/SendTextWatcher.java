/*
 * Keeps the send button in step with the input: after each edit the button is enabled only when
 * the text is non-empty and receiver is non-null.
 */
package com.android.xici.ui.mails;

import android.text.Editable;
import android.text.TextWatcher;

final class SendTextWatcher
		implements TextWatcher
{
	final SendMailsActivity activity;

	SendTextWatcher(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		// Clearing the text disables sending even when a receiver is set; the other two callbacks
		// do nothing.
		if (editable.length() > 0 && activity.receiver != null)
		{
			SendMailsActivity.setSendButtonEnabled(activity, true);
			return;
		} else
		{
			SendMailsActivity.setSendButtonEnabled(activity, false);
			return;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
	{
	}
}
