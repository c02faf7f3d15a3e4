/*
 * Opens ImageViewZoomActivity from AppConfig.currentActivity, using the URL stored in the zoom
 * button's tag. It then sends message 1 to the post detail adapter's handler after 1000
 * milliseconds.
 */
package com.android.xici.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.xici.config.AppConfig;
import com.android.xici.ui.boardinfo.ImageViewZoomActivity;

final class ZoomClickListener implements View.OnClickListener {
	final ImageClickListener parent;

	ZoomClickListener(ImageClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(View view) {
		// The tag must be a String URL, as set by ImageClickListener before this listener is
		// attached.
		String url = (String) view.getTag();

		Intent intent = new Intent(AppConfig.currentActivity, ImageViewZoomActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		intent.putExtras(bundle);
		AppConfig.currentActivity.startActivity(intent);

		parent.owner.handler
				.sendEmptyMessageDelayed(1, 1000);
	}
}
