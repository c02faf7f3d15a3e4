/*
 * Turns messages posted during an image request into ImageCallback calls. owner supplies both the
 * callback and the ImageView passed to onSuccess.
 */
package com.android.xici.service.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {

    final ImageTask owner;

    /**
     * Built with no Looper argument by ImageTask's field initializer, so it dispatches on the
     * thread that constructed the ImageTask.
     */
    ImageHandler(ImageTask processor) {
        this.owner = processor;
    }

    @Override
    public final void handleMessage(Message msg) {
        // what 300 carries a Bitmap and 1 carries a progress string. Every other code leads to
        // onFailed.
        switch (msg.what) {
        case 300:
            owner.callback.onSuccess((Bitmap) msg.obj, owner.imageView);
            break;
        case 1:
            String progress = msg.obj.toString();
            // Example: "512:2048" yields current 512 and total 2048.
            String[] prgsStr = progress.split(":");
            long current = Long.valueOf(prgsStr[0]);
            long total = Long.valueOf(prgsStr[1]);
            owner.callback.onProgress(current, total);

            break;
        default:
            msg.obj.toString();
            owner.callback.onFailed();
            break;
        }
    }

}
