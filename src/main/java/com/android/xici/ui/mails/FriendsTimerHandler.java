/*
 * Timer handler bound to one FriendsActivity: the activity posts or delays a message here, and
 * handleMessage runs on the looper of the thread that built the handler.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

/**
 * Only what=1 is acted on, by calling FriendsActivity.dismissTip; other codes are ignored.
 */
final class FriendsTimerHandler extends Handler {

	final FriendsActivity activity;

	FriendsTimerHandler(final FriendsActivity enclosing) {
		activity = enclosing;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			FriendsActivity.dismissTip(activity);
			break;
		}
	}
}
