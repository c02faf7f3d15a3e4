package com.android.xici.ui.mails;

import com.android.xici.db.DataManager;
import com.android.xici.download.MailItem;

/**
 * Saves the mail's state through DataManager on its own thread, off the UI thread.
 */
final class MarkReadThread extends Thread
{
	final MailItemClickListener parent;
	private final MailItem mail;

	MarkReadThread(MailItemClickListener mailitemclicklistener, MailItem mailitem2)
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
