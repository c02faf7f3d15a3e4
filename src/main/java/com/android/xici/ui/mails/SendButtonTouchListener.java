package com.android.xici.ui.mails;

import android.view.MotionEvent;
import android.view.View;

final class SendButtonTouchListener
		implements android.view.View.OnTouchListener
{
	final SendMailsActivity activity;

	SendButtonTouchListener(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// On ACTION_DOWN the receiver icon and hint take their pressed look, and ACTION_UP
		// restores them. Other actions change nothing. Returning false lets the click still
		// happen.
		if (motionevent.getAction() == 0)
		{
			activity.receiverIcon.setImageDrawable(activity.getResources().getDrawable(0x7f0200cd));
			activity.receiverHint.setTextColor(activity.getResources().getColor(0x7f070000));
			activity.receiverHint.setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(0x7f07003b));
			return false;
		}
		if (motionevent.getAction() == 1)
		{
			activity.receiverIcon.setImageDrawable(activity.getResources().getDrawable(0x7f0200cf));
			activity.receiverHint.setTextColor(activity.getResources().getColor(0x7f070039));
			activity.receiverHint.setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(0x7f07003a));
			return false;
		} else
		{
			return false;
		}
	}
}
