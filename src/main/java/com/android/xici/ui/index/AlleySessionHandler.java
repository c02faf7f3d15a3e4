/*
 * Handles a session check that comes before loading posts. On success it calls the instance method
 * loadPosts rather than a static refresh helper.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;

/**
 * Code 2006 loads posts. Codes 520, 1100000 and any other code show a message and reset progress.
 */
final class AlleySessionHandler extends Handler {

	final AlleyActivity alleyActivity;

	AlleySessionHandler(final AlleyActivity activity) {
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
			this.alleyActivity.loadPosts();
			break;

		case 1100000:
			AlleyActivity.showMessage(this.alleyActivity, this.alleyActivity
					.getString(R.string.unknown));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		// Unlisted codes show load_failure.
		default:
			AlleyActivity.showMessage(this.alleyActivity, this.alleyActivity
					.getString(R.string.load_failure));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;
		}
	}
}
