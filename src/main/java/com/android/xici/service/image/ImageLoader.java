/*
 * Runs image downloads on a pool of 5 workers. load wraps each request in an ImageTask and submits
 * it to the pool. cancelAll shuts the pool down and cancels requests already handed to
 * ImageLoadTask.
 */
package com.android.xici.service.image;

import android.widget.ImageView;

import com.android.xici.service.request.ImageLoadTask;
import com.a.a.a.a.TaskPool;

public final class ImageLoader {

    private static ImageLoader instance;
    private static TaskPool executor;
    private static int threadCount = 5;

    public ImageLoader() {
        // executor is static but is assigned only here, so getInstance must have run before load
        // is called.
        executor = new TaskPool(threadCount);
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static void load(String url, ImageView imageView,
        ImageCallback callback) {
        // The ImageTask, and with it its handler, is created on the calling thread.
        executor.submit(new ImageTask(url, imageView, callback));
    }

    public static void cancelAll() {
        if (executor != null) {
            executor.shutdown();
        }
        // Runs even when no pool was ever created, so outstanding requests are still cancelled.
        ImageLoadTask.cancelAll();
    }
}
