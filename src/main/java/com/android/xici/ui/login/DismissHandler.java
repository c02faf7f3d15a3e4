/*
 * Closes LoginActivity's error dialog when it receives message 1, which showErrorDialog posts 2000
 * ms after showing that dialog. Other messages are ignored.
 */
package com.android.xici.ui.login;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {

	final LoginActivity activity;

	DismissHandler(LoginActivity l) {
		activity = l;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 1:
			activity.dismissErrorDialog();
			break;
		}
	}

}
