/*
 * Confirm handler for leaving a board. It closes the given dialog, shows a loading state with the
 * quit string, and then sends a quit request for the activity's boardId. The result of that
 * request goes to the activity's unfollowHandler.
 */
package com.android.xici.ui.index;

import android.app.AlertDialog;
import android.view.View;

import com.android.xici.R;
import com.android.xici.api.board.QuitBoardRequest;

final class ConfirmClickListener implements View.OnClickListener {

	final BoardListActivity boardActivity;

	private final AlertDialog dialog;

	ConfirmClickListener(final BoardListActivity activity,final AlertDialog dialog) {
		this.boardActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
		this.boardActivity.showLoading(this.boardActivity.getString(R.string.quit));
		QuitBoardRequest.getInstance().quitBoard(this.boardActivity.unfollowHandler,
				this.boardActivity.boardId);
	}
}
