/*
 * Receives a loaded face image for a post detail row. On success it shows the bitmap in the given
 * view and stores it under its key in the "FACEIMG" cache.
 */
package com.android.xici.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageCallback;

final class FaceImageCallback implements ImageCallback {
	private final String cacheKey;
	final PostDetailAdapter owner;

	FaceImageCallback(PostDetailAdapter owner, String cacheKey) {
		this.owner = owner;
		this.cacheKey = cacheKey;
	}

	/**
	 * A failure leaves the view and the cache unchanged.
	 */
	public final void onFailed() {
	}

	public final void onProgress(long currCount, long totalCount) {
	}

	public final void onSuccess(Bitmap b, ImageView iv) {
		// If the bitmap or the view is null, nothing is shown and nothing is cached.
		if (b != null && iv != null) {
			iv.setImageBitmap(b);
			CacheFactory.get("FACEIMG").put(cacheKey, b);
		}
	}
}
