/*
 * Dismisses the mails screen's confirm dialog and, when the activity sits inside a
 * HomeBottomActivity, has that parent select its currentTab again.
 */
package com.android.xici.ui.mails;

import android.app.Activity;
import android.view.View;

import com.android.xici.ui.homepage.HomeBottomActivity;

final class DismissAndHomeClickListener
		implements View.OnClickListener
{
	final MailsActivity activity;

	DismissAndHomeClickListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.confirmDialog.dismiss();
		Activity parent = activity.getParent();
		// With any other parent, or none (instanceof is false for null), the click only closes the
		// dialog.
		if (parent instanceof HomeBottomActivity)
		{
			((HomeBottomActivity) parent).selectTab(HomeBottomActivity.currentTab);
			return;
		} else
		{
			return;
		}
	}
}
