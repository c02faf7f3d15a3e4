package com.android.xici.ui.mails;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class ButtonShadowTouchListener
		implements android.view.View.OnTouchListener
{
	final MailsActivity activity;

	ButtonShadowTouchListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions leave the shadow unchanged.
		// Returning false keeps clicks working.
		if (motionevent.getAction() == 0)
		{
			((Button) view.findViewById(0x7f06006d)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(0x7f070047));
			return false;
		}
		if (motionevent.getAction() == 1)
		{
			((Button) view.findViewById(0x7f06006d)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(0x7f070046));
			return false;
		} else
		{
			return false;
		}
	}
}
