/*
 * Same shadow swap as ButtonShadowTouchListener, for the send screen: confirm_ok gets the cancel
 * shadow colour on press and the ok colour on release.
 */
package com.android.xici.ui.mails;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.xici.R;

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
		// Set to 1 only for ACTION_UP; any other action after the down check leaves it 0.
		byte released = 0;
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			((Button) view.findViewById(R.id.confirm_ok)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(R.color.cancel_btn_shadom));
			return false;
		}
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			released = 1;
		}
		// Every path returns false, whether or not the shadow changed.
		if (released != 0)
		{
			((Button) view.findViewById(R.id.confirm_ok)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(R.color.ok_btn_shadom));
			return false;
		} else
		{
			return false;
		}
	}
}
