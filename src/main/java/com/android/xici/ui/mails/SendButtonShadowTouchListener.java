package com.android.xici.ui.mails;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class SendButtonShadowTouchListener
		implements android.view.View.OnTouchListener
{
	final SendMailsActivity activity;

	SendButtonShadowTouchListener(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		byte released = 0;
		if (motionevent.getAction() == 0)
		{
			((Button) view.findViewById(0x7f06006d)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(0x7f070047));
			return false;
		}
		// Only ACTION_UP sets released, and ACTION_DOWN returns earlier. Other actions change
		// nothing. Every path returns false, so clicks still fire.
		if (motionevent.getAction() == 1)
		{
			released = 1;
		}
		if (released != 0)
		{
			((Button) view.findViewById(0x7f06006d)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(0x7f070046));
			return false;
		} else
		{
			return false;
		}
	}
}
