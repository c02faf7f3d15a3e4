/*
 * Handles logout result codes on AlleyActivity. 312 and the 1001004 group show token_failure, and
 * 1001001/1001002/1001018 show board_uname_null. 1001012/1001016 show login_failure, 1001015 shows
 * user_haveno_right, 520 shows network_unavailable and 1100000 shows unknown. 2004, 2005, 1001013
 * and 1001017 end with progress dismissed rather than reset.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;

/**
 * Maps result codes to user messages. Error paths reset progress; success code 2004 calls
 * onDataReady and then dismisses progress.
 */
final class AlleyLogoutHandler extends Handler {

	final AlleyActivity alleyActivity;

	AlleyLogoutHandler(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 312:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.token_failure));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 520:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.network_unavailable));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 2004:
			this.alleyActivity.onDataReady();
			this.alleyActivity.dismissProgress();
			break;

		case 2005:
			// Dismisses progress instead of resetting it, before showing login_failed.
			this.alleyActivity.dismissProgress();
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.login_failed));
			break;

		case 1001001:
		case 1001002:
		case 1001018:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.board_uname_null));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.token_failure));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 1001012:
		case 1001016:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.login_failure));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		// These codes log out and then take the success path, onDataReady followed by
		// dismissProgress, with no message.
		case 1001013:
		case 1001017:
			// A static call, so it acts on AlleyActivity as a whole rather than through
			// alleyActivity.
			AlleyActivity.logout();

			this.alleyActivity.onDataReady();
			this.alleyActivity.dismissProgress();
			break;

		case 1001015:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.user_haveno_right));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		case 1100000:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.unknown));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;

		default:
			// Unlisted codes show load_failure here, where the hot-post handler shows
			// board_uname_null.
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.load_failure));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;
		}
	}
}
