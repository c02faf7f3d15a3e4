/*
 * Click listener set on the zoom view for a cached image; onClick takes no action.
 */
package com.android.xici.ui.boardinfo;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final ImageViewZoomActivity activity;

	NoopClickListener(ImageViewZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
