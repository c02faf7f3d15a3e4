/*
 * Receives a loaded icon image for a post detail row. On success it shows the bitmap, hides the
 * optional progress bar and caches the bitmap under its key in the "ICON" cache. Progress updates
 * are ignored.
 */
package com.android.xici.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageCallback;

final class IconImageCallback implements ImageCallback {
	private final ProgressBar progressBar;
	private final String cacheKey;
	final PostDetailAdapter owner;

	IconImageCallback(PostDetailAdapter owner, ProgressBar progressBar,
			String cacheKey) {
		this.owner = owner;
		this.progressBar = progressBar;
		this.cacheKey = cacheKey;
	}

	public final void onFailed() {
		// The bar may be null, and it is hidden when loading fails.
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	public final void onProgress(long currCount, long totalCount) {
	}

	public final void onSuccess(Bitmap b, ImageView iv) {
		// If the bitmap or the view is null, the bar stays visible and nothing is cached. Within
		// this class, only onFailed hides the bar in that case.
		if (b != null && iv != null) {
			iv.setImageBitmap(b);
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			CacheFactory.get("ICON").put(cacheKey, b);
		}
	}

}
