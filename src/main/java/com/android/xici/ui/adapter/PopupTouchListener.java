/*
 * Closes the adapter's popup on any touch of the bound view while the popup is showing.
 */
package com.android.xici.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final PostDetailAdapter owner;

	PopupTouchListener(PostDetailAdapter owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View view,
			MotionEvent event) {
		if (this.owner.popupWindow.isShowing())
			owner.popupWindow.dismiss();
		// Returning false leaves the event unconsumed, so the view still processes it.
		return false;
	}
}
