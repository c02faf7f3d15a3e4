/*
 * Changes the shadow color of the OK button in a tips dialog while it is pressed: d7b558 on touch
 * down and dark_gold on release.
 */
package com.android.xici.ui.login;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.xici.R;

final class ButtonTouchListener implements View.OnTouchListener {

	final LoginActivity activity;

	ButtonTouchListener(LoginActivity l) {
		activity = l;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// v is the OK button itself, because LoginActivity attaches this listener to tips_ok and
		// findViewById matches a view's own id.
		Button okButton = (Button) v.findViewById(R.id.tips_ok);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			okButton.setShadowLayer(1f, 0f, 1f, activity.getResources().getColor(
					R.color.d7b558));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			okButton.setShadowLayer(1f, 0f, 1f, activity.getResources().getColor(
					R.color.dark_gold));
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}

}
