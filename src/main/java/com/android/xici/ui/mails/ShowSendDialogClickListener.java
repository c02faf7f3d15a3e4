package com.android.xici.ui.mails;

import android.view.View;

final class ShowSendDialogClickListener
		implements View.OnClickListener
{
	final SendMailsActivity activity;

	ShowSendDialogClickListener(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.confirmDialog.dismiss();
		// The confirm dialog closes first, then the dialogNoReceiver dialog is shown.
		activity.showDialog(activity.dialogNoReceiver);
	}
}
