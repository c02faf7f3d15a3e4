package com.android.xici.ui.adapter;

import android.view.View;

/**
 * Closes the owning adapter's popup on click, but only while it is showing. The popup must already
 * exist.
 */
final class PopupClickListener implements View.OnClickListener {
	final PostDetailAdapter owner;

	PopupClickListener(PostDetailAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		if (this.owner.popupWindow.isShowing())
			this.owner.popupWindow.dismiss();
	}
}
