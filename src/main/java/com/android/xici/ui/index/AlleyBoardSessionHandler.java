/*
 * Handles the result of a session check for the hot-board list through AlleyActivity's static
 * helpers. 520 shows network_unavailable and 1100000 shows unknown, each followed by
 * resetProgress.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;

/**
 * Code 2006 reloads the hot boards. Every other code shows a message and resets progress.
 */
final class AlleyBoardSessionHandler extends Handler {

	final AlleyActivity alleyActivity;

	AlleyBoardSessionHandler(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 520:
			AlleyActivity.showMessage(this.alleyActivity, this.alleyActivity
					.getString(R.string.network_unavailable));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 2006:
			// No message is shown and progress is not touched here.
			AlleyActivity.refreshHotBoards(this.alleyActivity);
			break;

		case 1100000:
			AlleyActivity.showMessage(this.alleyActivity, this.alleyActivity
					.getString(R.string.unknown));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		// Unlisted codes show board_uname_null here, not load_failure.
		default:
			AlleyActivity.showMessage(this.alleyActivity, this.alleyActivity
					.getString(R.string.board_uname_null));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;
		}
	}
}
