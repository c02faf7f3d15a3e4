/*
 * Writes one mail item's changed state through DataManager.updateMail on its own thread, so the
 * database write stays off the UI thread.
 */
package com.android.xici.ui.mails;

import com.android.xici.db.DataManager;
import com.android.xici.download.MailItem;

final class MarkReadThread extends Thread
{
	final MailItemClickListener parent;
	private final MailItem mail;

	MarkReadThread(MailItemClickListener mailitemclicklistener, MailItem mailItem)
	{
		parent = mailitemclicklistener;
		mail = mailItem;
	}

	@Override
	public final void run()
	{
		DataManager.getInstance().updateMail(mail);
	}
}
