/*
 * Click listener that dismisses the activity's loadingDialog as read at click time, so it closes
 * whichever dialog the field holds at that moment.
 */
package com.android.xici.ui.index;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final BoardListActivity boardActivity;

	DismissDialogClickListener(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.boardActivity.loadingDialog.dismiss();
	}
}
