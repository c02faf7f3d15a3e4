package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the delayed what=1 queued by showMessage and closes the message if it is still showing;
 * other codes are ignored.
 */
final class ViewMailsDismissHandler extends Handler {

	final ViewMailsActivity activity;

	ViewMailsDismissHandler(final ViewMailsActivity enclosing) {
		activity = enclosing;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
				activity.messageDialog.dismiss();
			}
			break;

		}
	}
}
