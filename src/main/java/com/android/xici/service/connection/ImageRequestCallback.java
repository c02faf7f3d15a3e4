/*
 * Two callbacks for an image download: running byte counts, then the decoded bitmap.
 */
package com.android.xici.service.connection;

import android.graphics.Bitmap;

/**
 * Progress and result of a ImageDownloadTask; the bitmap is null when reading or decoding failed.
 */
public interface ImageRequestCallback {

    void onProgress(long current, long total);

    void onImageLoaded(Bitmap bitmap);
}
