/*
 * Handles the auto logon result started by ViewMailsDetailHandler. On 2003 the fetch is repeated
 * for the same mailId with results on requestHandler. Any other code hides loading, shows the
 * session message and opens login.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.user.UserMailRequest;
import com.android.xici.ui.login.LoginActivity;

final class ViewMailsSessionHandler extends Handler {

	final ViewMailsActivity activity;

	ViewMailsSessionHandler(final ViewMailsActivity enclosing) {
		activity = enclosing;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2003:
			UserMailRequest.getInstance().fetchMail(activity.requestHandler, "inbox", activity.mailId);
			break;
		default:
			activity.hideLoading();
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_msg_session_invalid));
			activity.launchClass(LoginActivity.class);
			break;
		}
	}
}
