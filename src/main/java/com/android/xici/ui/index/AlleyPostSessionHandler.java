/*
 * Handles the result of a session check for the hot-post list. 520 shows network_unavailable.
 * 1100000 and every unlisted code show unknown, and all three reset progress.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;

/**
 * Code 2006 reloads the hot posts. Every other code shows a message and resets progress.
 */
final class AlleyPostSessionHandler extends Handler {

	final AlleyActivity alleyActivity;

	AlleyPostSessionHandler(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 520:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.network_unavailable));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 2006:
			// No message is shown and progress is not touched here.
			AlleyActivity.refreshHotPosts(this.alleyActivity);
			break;

		case 1100000:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.unknown));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		// Unlisted codes show the same "unknown" text as 1100000.
		default:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.unknown));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;
		}
	}
}
