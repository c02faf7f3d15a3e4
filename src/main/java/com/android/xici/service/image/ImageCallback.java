package com.android.xici.service.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the outcome of one image load. ImageHandler makes these calls on the thread that
 * created the ImageTask.
 */
public interface ImageCallback {

    void onSuccess(Bitmap bitmap, ImageView imageview);

    void onFailed();

    /**
     * connection progress update notify
     * 
     * @param current bytes downloaded
     * @param total bytes total
     *
     */
    void onProgress(long current, long total);
}
