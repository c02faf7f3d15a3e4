/*
 * Handler that a BoardListActivity keeps and posts to; it runs on the looper of the thread that
 * built it and closes that activity's message dialog when asked.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

/**
 * Only what == 1 closes the message dialog; other codes are ignored.
 */
final class BoardTimerHandler extends Handler {

	/**
	 * The activity whose dialog is closed, held for as long as the handler lives.
	 */
	final BoardListActivity boardActivity;

	BoardTimerHandler(final BoardListActivity boardActivity) {
		this.boardActivity = boardActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			BoardListActivity.dismissMessageDialog(this.boardActivity);
			break;

		default:
			break;
		}
	}
}
