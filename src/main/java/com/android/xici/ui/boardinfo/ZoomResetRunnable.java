/*
 * Posted to the zoom activity's main handler when a bitmap is ready: it clears the anchor view's
 * background and hides and zeroes the progress bar and counter, skipping whichever view is null.
 */
package com.android.xici.ui.boardinfo;

import android.view.View;

final class ZoomResetRunnable implements Runnable {
	final ImageViewZoomActivity activity;

	ZoomResetRunnable(ImageViewZoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void run() {
		if (activity.anchorView != null) {
			activity.anchorView.setBackgroundDrawable(null);
		}
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.progressBar.setProgress(0);
			activity.progressCount = 0;
		}
	}
}
