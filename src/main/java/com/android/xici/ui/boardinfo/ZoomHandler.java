/*
 * Handler for the zoom activity's main messages; handleMessage reads the message code and takes no
 * action on it.
 */
package com.android.xici.ui.boardinfo;

import android.os.Handler;
import android.os.Message;

final class ZoomHandler extends Handler {
	final ImageViewZoomActivity activity;

	ZoomHandler(ImageViewZoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		int what = message.what;
	}
}
