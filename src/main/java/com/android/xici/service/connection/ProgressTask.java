package com.android.xici.service.connection;

import java.util.TimerTask;

/**
 * A timer tick for a ImageDownloadTask. Reports bytes read and the total, both shifted by offset, and
 * goes quiet once the task is cancelled or stopped.
 */
final class ProgressTask extends TimerTask {

    final ImageDownloadTask owner;

    ProgressTask(ImageDownloadTask processor) {
        this.owner = processor;
    }

    @Override
    public final void run() {
        if (!this.owner.cancelled && !this.owner.stopped) {
            this.owner.onProgress(this.owner.offset + this.owner.downloaded,
                this.owner.offset + this.owner.totalSize);
        }
    }
}
