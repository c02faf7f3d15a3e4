/*
 * Handles taps on rows of the mails list. With a mail adapter set, a tapped unread mail (mailOld
 * "0") is restyled as read, flagged "1" and saved by a MarkReadThread, then ViewMailsActivity
 * opens with its mailId under the key "mailid". With no mail adapter but an empty adapter, a tap
 * only wires the loading footer's message to the activity's clickListener.
 */
package com.android.xici.ui.mails;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.download.MailItem;

final class MailItemClickListener
		implements android.widget.AdapterView.OnItemClickListener
{
	final MailsActivity activity;

	MailItemClickListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		if (activity.mailAdapter != null)
		{
			MailItem item = (MailItem) adapterview.getItemAtPosition(position);
			// A null item leaves the tap unhandled and opens nothing.
			if (item != null)
			{
				// unread mail: show it as read and store the new state in the background
				if ("0".equals(item.mailOld))
				{
					TextView textview = (TextView) view.findViewById(R.id.summary);
					textview.setTextColor(activity.getResources().getColor(R.color.mails_view_date));
					// The flag is set before the thread starts, so the thread saves the read state
					// and a second tap skips this block.
					item.mailOld = "1";
					(new MarkReadThread(this, item)).start();
					// Fake bold is cleared too, so the row no longer
					// looks unread.
					textview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					textview.getPaint().setFakeBoldText(false);
				}
				Bundle bundle = new Bundle();
				bundle.putString("mailid", item.mailId);
				Intent intent = new Intent(activity, ViewMailsActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				return;
			}
		} else
		if (activity.emptyAdapter != null)
		{
			((TextView) adapterview.findViewById(R.id.loadingfooter_message)).setOnClickListener(activity.clickListener);
			return;
		}
	}
}
