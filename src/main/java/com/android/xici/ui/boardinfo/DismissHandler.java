/*
 * Handles delayed messages for the zoom activity's toast dialog: code 1 closes the dialog if it is
 * showing, code 2 also finishes the activity, and any other code is ignored.
 */
package com.android.xici.ui.boardinfo;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	final ImageViewZoomActivity activity;

	DismissHandler(ImageViewZoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			if (activity.toastDialog != null && activity.toastDialog.isShowing()) {
				activity.toastDialog.dismiss();
			}
			break;
		case 2:
			if (activity.toastDialog != null && activity.toastDialog.isShowing()) {
				activity.toastDialog.dismiss();
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
