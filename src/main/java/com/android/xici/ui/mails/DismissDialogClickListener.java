/*
 * Only dismisses the mails screen's menu dialog and does nothing else.
 */
package com.android.xici.ui.mails;

import android.view.View;

final class DismissDialogClickListener
		implements View.OnClickListener
{
	final MailsActivity activity;

	DismissDialogClickListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.menuDialog.dismiss();
	}
}
