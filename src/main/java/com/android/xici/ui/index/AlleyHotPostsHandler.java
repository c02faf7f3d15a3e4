/*
 * Turns hot-post results into changes on AlleyActivity. The success path swaps in a new
 * HostPostAdapter. Failure paths pair a string resource with resetProgress. 2004 and 2005 dismiss
 * progress instead.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.android.xici.R;
import com.android.xici.ui.adapter.HostPostAdapter;

/**
 * Code 300 fills the post list. Other codes mirror AlleyLogoutHandler, except that
 * 1001013/1001017 only reset progress and unlisted codes show board_uname_null.
 */
final class AlleyHotPostsHandler extends Handler{

	final AlleyActivity alleyActivity;

	AlleyHotPostsHandler(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			// Unchecked cast: msg.obj must be an ArrayList that HostPostAdapter accepts. A null is
			// passed to the adapter as it is.
			this.alleyActivity.hotPosts = (ArrayList) msg.obj;
			this.alleyActivity.postAdapter = new HostPostAdapter(
					this.alleyActivity, this.alleyActivity.hotPosts);
			// A new adapter is built and bound for every result, replacing the previous one.
			this.alleyActivity.postList.setAdapterWithTime(this.alleyActivity.postAdapter);
			this.alleyActivity.dismissProgress();
			// finishRefresh runs only during a pull refresh, so a plain load leaves refresh state
			// alone.
			if (this.alleyActivity.postListRefreshing) {
				this.alleyActivity.finishRefresh(this.alleyActivity.postList);
			}
			break;

		// 312 shares token_failure with the 1001004 group.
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

		// onDataReady runs before progress is dismissed.
		case 2004:
			this.alleyActivity.onDataReady();
			this.alleyActivity.dismissProgress();
			break;

		// Progress is dismissed before the message is shown, the reverse of the other error paths.
		case 2005:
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

		case 1001013:
		case 1001017:
			AlleyActivity.resetProgress(this.alleyActivity);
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
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.board_uname_null));
			AlleyActivity.resetProgress(this.alleyActivity);
			break;
		}
	}
}
