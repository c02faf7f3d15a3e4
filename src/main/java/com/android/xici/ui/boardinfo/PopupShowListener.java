/*
 * Pre-draw listener on the zoom activity's anchor view; once a bitmap exists it shows the button
 * popup at the top, offset by the status bar height, and it always lets drawing continue.
 */
package com.android.xici.ui.boardinfo;

import android.view.Gravity;
import android.view.ViewTreeObserver;

final class PopupShowListener implements ViewTreeObserver.OnPreDrawListener {
	final ImageViewZoomActivity activity;

	PopupShowListener(ImageViewZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		if (activity.popupWindow != null) {
			if (activity.bitmap != null) {
				activity.popupWindow.showAtLocation(activity.anchorView,
						Gravity.TOP, 0, activity.statusBarHeight);
			}
		}
		return true;
	}
}
