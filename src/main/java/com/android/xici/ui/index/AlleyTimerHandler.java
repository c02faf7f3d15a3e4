/*
 * Handler bound to one AlleyActivity that closes that activity's message dialog when a message
 * with what 1 arrives, through the static AlleyActivity.dismissMessage.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

/**
 * Only what == 1 closes the message dialog; other codes are ignored.
 */
final class AlleyTimerHandler extends Handler{

	final AlleyActivity alleyActivity;

	AlleyTimerHandler(final AlleyActivity alleyActivity) {
		this.alleyActivity = alleyActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// The base Handler.handleMessage does nothing, so calling it first changes no behaviour.
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			AlleyActivity.dismissMessage(this.alleyActivity);
			break;

		default:
			break;
		}
	}

}
