package com.android.xici.service.image;

import android.os.Handler;
import android.widget.ImageView;

import com.android.xici.service.receiver.ConnectionListener;
import com.android.xici.service.request.ImageLoadTask;
import com.a.a.a.a.TaskCallback;

import java.util.TimerTask;

/**
 * Runs one image request on a pool worker. run does the work, and results come back through
 * the handler. The timer hooks and the network-change hook are left empty.
 */
public final class ImageTask implements TaskCallback, ConnectionListener {

    protected boolean cancelled = false;
    final Handler handler = new ImageHandler(this);
    ImageCallback callback;
    ImageView imageView;
    private String url;

    public ImageTask(String url, ImageView imageView,
        ImageCallback callback) {
        this.url = url;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final void abort() {
        this.cancelled = true;
    }

    @Override
    public final void cancelTimer() {
        // ImageTask 不做Timer
    }

    @Override
    public final void startTimer() {
        // ImageTask 不做Timer
    }

    @Override
    public final void setStatus(int status) {
        // ImageTask 不做Timer
    }

    @Override
    public final void setTimeoutTask(TimerTask timerTask) {
        // ImageTask 不做Timer
    }

    @Override
    public final void run() {
        // The handler passed here receives the load result, and ImageHandler forwards it to the
        // callback.
        ImageLoadTask task = new ImageLoadTask(handler, this.url);
        task.send();
        // If abort already ran, the request is cancelled right after it is sent.
        if (this.cancelled) {
            task.cancel();
        }
    }

    @Override
    public final void onConnectionChanged() {
        // ImageTask 不做网络变化监听
    }
}
