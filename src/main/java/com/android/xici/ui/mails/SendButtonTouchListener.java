/*
 * Gives the receiver picker pressed feedback on the send screen. ACTION_DOWN switches receiverIcon
 * to the pressed people drawable and makes receiverHint white with the pressed shadow; ACTION_UP
 * restores the normal drawable, text colour and shadow. It always returns false so the view still
 * handles its own clicks.
 */
package com.android.xici.ui.mails;

import android.view.MotionEvent;
import android.view.View;

import com.android.xici.R;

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
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.receiverIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.send_out_button_down_people));
			activity.receiverHint.setTextColor(activity.getResources().getColor(R.color.white));
			activity.receiverHint.setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(R.color.mails_send_username_press_color_shadom));
			return false;
		}
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			activity.receiverIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.send_out_button_normal_people));
			activity.receiverHint.setTextColor(activity.getResources().getColor(R.color.mails_send_username_color));
			activity.receiverHint.setShadowLayer(1.0F, 0.0F, 1.0F, activity.getResources().getColor(R.color.mails_send_username_color_shadom));
			return false;
		} else
		{
			// Moves and cancels change nothing, so a cancelled press keeps the pressed look.
			return false;
		}
	}
}
