package com.android.xici.ui.mails;

import com.android.xici.db.DataManager;
import com.android.xici.download.MailItem2;

/**
 * Saves the mail's state through DataManager on its own thread, off the UI thread.
 */
final class MarkReadThread extends Thread
{
	final MailItemClickListener parent;
	private final MailItem2 mail;

	MarkReadThread(MailItemClickListener mailitemclicklistener, MailItem2 mailitem2)
	{
		parent = mailitemclicklistener;
		mail = mailitem2;
	}

	@Override
	public final void run()
	{
		DataManager.getInstance().updateMail(mail);
	}
}
