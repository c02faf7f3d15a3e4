/*
 * Click listener that closes the given AlertDialog only if it exists and is still showing. A null
 * dialog or one already closed is left alone, so repeated clicks do nothing.
 */
package com.android.xici.ui.index;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	final BoardListActivity boardActivity;

	private final AlertDialog dialog;

	DialogCancelListener(final BoardListActivity activity,
			final AlertDialog dialog) {
		this.boardActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		if (this.dialog != null) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
		}
	}
}
