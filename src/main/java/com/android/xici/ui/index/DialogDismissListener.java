/*
 * Click listener that dismisses the AlertDialog passed to its constructor on each click, without
 * the null and isShowing checks that DialogCancelListener makes.
 */
package com.android.xici.ui.index;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final BoardListActivity boardActivity;

	private final AlertDialog dialog;

	DialogDismissListener(final BoardListActivity activity, final AlertDialog dialog) {
		this.boardActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
