/*
 * Copies a download into a file chosen by the callback, on a pool of two workers shared by all
 * instances. After the base class's step, handleResponse takes contentLength, asks openFile for a
 * file, then writes 4096-byte blocks, adding offset to both progress counts. It ends with
 * onCancelled or onFinish.
 */
package com.android.xici.service.connection;

import com.a.a.a.a.TaskHandle;
import com.a.a.a.a.TaskPool;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Downloads a file into the RandomAccessFile the callback opens, reporting start, progress and
 * the end of the download.
 */
public final class ResumeTask extends ConnectionTask {

    private static TaskPool sharedPool;

    private final DownloadCallback downloadCallback;

    public ResumeTask(DownloadCallback callback, String url) {
        super(callback);
        this.downloadCallback = callback;
        this.url = url;
        if (sharedPool == null) {
            sharedPool = new TaskPool(2);
        }
    }

    @Override
    protected final void handleResponse(HttpResponse response) throws IOException {
        super.handleResponse(response);
        if (inputStream == null) {
            return;
        }
        totalSize = contentLength;
        downloadCallback.onStart();
        try {
            // An exception from openFile is passed on as onError with the current statusCode, and
            // no finish callback follows.
            file = downloadCallback.openFile(contentLength);
        } catch (Exception e) {
            downloadCallback.onError(statusCode, e.getMessage());
            return;
        }
        // A null file ends the task with no further callback.
        if (file == null) {
            return;
        }
        // An IOException from read or write leaves this method with neither onCancelled nor
        // onFinish.
        byte[] buffer = new byte[4096];
        int size;
        while (!cancelled && (size = inputStream.read(buffer)) > 0) {
            file.write(buffer, 0, size);
            downloaded += size;
            // With offset 1000, totalSize 5000 and downloaded starting at 0, the first full block
            // reports 5096 of 6000.
            downloadCallback.onProgress(offset + downloaded, offset + totalSize);
        }
        if (cancelled) {
            downloadCallback.onCancelled();
        } else {
            downloadCallback.onFinish();
        }
    }

    @Override
    public final TaskHandle submitTask() {
        return sharedPool.submit(this);
    }
}
