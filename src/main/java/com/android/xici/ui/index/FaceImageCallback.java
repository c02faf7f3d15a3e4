/*
 * Image-load callback for an AlleyActivity avatar. On success it puts the bitmap into the view and
 * stores it in the "FACEIMG" cache under the key given at construction, so the loaded image is
 * kept there as well as shown.
 */
package com.android.xici.ui.index;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageCallback;

/**
 * Shows and caches a loaded avatar; onFailed and onProgress do nothing.
 */
final class FaceImageCallback implements ImageCallback {

	/**
	 * The key is fixed when the callback is built, so one callback always caches under the same
	 * key.
	 */
	private final String cacheKey;
	final AlleyActivity alleyActivity;

	FaceImageCallback(final AlleyActivity alleyActivity, final String cacheKey) {
		this.alleyActivity = alleyActivity;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void onFailed() {
	}

	@Override
	public final void onSuccess(final Bitmap bitmap, final ImageView view) {
		// A null bitmap or view skips both display and caching, so nothing enters the cache then.
		if (bitmap != null && view != null) {
			view.setImageBitmap(bitmap);
			CacheFactory.get("FACEIMG").put(this.cacheKey, bitmap);
		}
	}

	@Override
	public final void onProgress(final long current, final long total) {
	}
}
