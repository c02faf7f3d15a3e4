/*
 * Touch listener that gives a button a light text shadow on ACTION_DOWN and a dark one on
 * ACTION_UP, using colors from the activity's resources. It returns false, so the event is not
 * consumed and the button still does its own press and click handling.
 */
package com.android.xici.ui.index;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.xici.R;

final class ShadowTouchListener implements View.OnTouchListener {

	final BoardListActivity boardActivity;

	private final Button button;

	ShadowTouchListener(final BoardListActivity activity, final Button button) {
		this.boardActivity = activity;
		this.button = button;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The shadow keeps radius 1 and a 1-pixel downward offset in both states; only its
			// color changes.
			this.button.setShadowLayer(1.0f, 0.0f, 1.0f, this.boardActivity
					.getResources().getColor(R.color.xici_btn_text_color_light));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.button.setShadowLayer(1.0f, 0.0f, 1.0f, this.boardActivity
					.getResources().getColor(R.color.xici_btn_text_color_dark));
		}
		return false;
	}
}
