/*
 * Swaps the text shadow colour of the confirm_ok button found under the touched view: the cancel
 * shadow colour while a finger is down, the ok shadow colour once it lifts.
 */
package com.android.xici.ui.mails;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.xici.R;

final class ButtonShadowTouchListener
		implements android.view.View.OnTouchListener
{
	/**
	 * Used only to look up the two shadow colour resources.
	 */
	final MailsActivity activity;

	ButtonShadowTouchListener(MailsActivity mailsActivity)
	{
		activity = mailsActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Other actions leave the shadow unchanged.
		// Returning false keeps clicks working.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			((Button) view.findViewById(R.id.confirm_ok)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(R.color.cancel_btn_shadom));
			return false;
		}
		// An ACTION_CANCEL is not caught here, so a cancelled press keeps the pressed shadow.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			((Button) view.findViewById(R.id.confirm_ok)).setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(R.color.ok_btn_shadom));
			return false;
		} else
		{
			return false;
		}
	}
}
