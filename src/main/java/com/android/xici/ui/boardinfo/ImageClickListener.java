/*
 * Click listener set on the zoom view after a downloaded image loads; clicks take no action.
 */
package com.android.xici.ui.boardinfo;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	final ImageLoadCallback parent;

	ImageClickListener(ImageLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
	}
}
