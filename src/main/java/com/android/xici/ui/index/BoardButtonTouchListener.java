/*
 * Gives the login dialog's OK button a press effect: on touch down and touch up it swaps the
 * button's text shadow between two colours. It returns false, so the touch is not consumed and the
 * button's click listener still runs.
 */
package com.android.xici.ui.index;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.xici.R;

final class BoardButtonTouchListener implements View.OnTouchListener {
	final BoardListActivity boardActivity;
	
	BoardButtonTouchListener(BoardListActivity activity) {
		super();
		boardActivity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Here v is the OK button itself, and findViewById also matches the view it is called on
		// when the id is its own.
		Button okButton = (Button) v.findViewById(R.id.dialog_ok_button);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			okButton.setShadowLayer(1, 0, 1, boardActivity.getResources().getColor(R.color.liquorice));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			okButton.setShadowLayer(1, 0, 1, boardActivity.getResources().getColor(R.color.carrot_orange));
		}
		return false;
	}

}
