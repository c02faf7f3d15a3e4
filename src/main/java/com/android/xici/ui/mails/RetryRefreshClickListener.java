/*
 * Reloads the mail list from scratch: shows the loading indicator, resets the shared page index to
 * 1, clears the shown mails and requests the first page.
 */
package com.android.xici.ui.mails;

import android.view.View;

import com.android.xici.R;

final class RetryRefreshClickListener
		implements View.OnClickListener
{
	final MailsActivity activity;

	RetryRefreshClickListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.showProgress(activity.getString(R.string.data_loading));
		MailsActivity.pageIndex = 1;
		activity.clearMails();
		// loadMore is static, so this reset holds for later requests until something sets it
		// again.
		MailsActivity.loadMore = false;
		MailsActivity.requestMails(activity, MailsActivity.loadMore);
	}
}
