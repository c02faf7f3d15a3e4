/*
 * Fetches one image on a pool of four workers shared by every instance, then reads the body into
 * memory and decodes it. handleResponse carries the whole data path: the base class's step runs
 * first, then the body is copied in reads capped by Content-Length while a Timer fires
 * ProgressTask every second, and the bytes go to BitmapFactory. totalSize and downloaded are
 * updated as the read goes. A non-null callback must be an ImageRequestCallback, because both
 * progress and the result are delivered through that cast.
 */
package com.android.xici.service.connection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.a.a.TaskHandle;
import com.a.a.a.a.TaskPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Downloads one image and decodes it. If a callback is set, onImageLoaded gets the bitmap, or null
 * when reading or decoding fails.
 */
public final class ImageDownloadTask extends ConnectionTask {

    /**
     * One four-worker pool is shared by all downloads. The first constructor call creates it.
     */
    private static TaskPool sharedPool;

    Timer progressTimer;

    /**
     * The url goes into the inherited field. The pool is made only when none exists yet, so every
     * later instance reuses the first one.
     */
    public ImageDownloadTask(RequestCallback callback, String url) {
        super(callback);
        this.url = url;
        if (sharedPool == null) {
            sharedPool = new TaskPool(4);
        }

    }

    /**
     * ProgressTask calls this on the timer's background thread.
     */
    public final void onProgress(long current, long total) {
        // A non-null callback that is not an ImageRequestCallback throws ClassCastException here,
        // on the timer thread.
        if (callback != null) {
            ((ImageRequestCallback) callback).onProgress(current, total);
        }
    }

    @Override
    protected final void handleResponse(HttpResponse response) throws IOException {
        super.handleResponse(response);
        // Stays null unless decoding succeeds. The do-while(false) lets each break skip the rest
        // of the read and still reach the callback after the loop.
        Bitmap downBitmap = null;
        // 若response错误，直接返回null
        do {
            // super.handleResponse leaves this null after a cancel or stop, so no read is
            // attempted.
            if (inputStream == null) {
                break;
            }
            int cnLen = 0;
            try {
                // A chunked reply has no Content-Length and is read to its end. A non-numeric
                // Content-Length throws a runtime exception, not an IOException. It skips
                // onImageLoaded and reaches run's handlers.
                Header length = response.getLastHeader("Content-Length");
                cnLen = length == null ? Integer.MAX_VALUE
                    : Integer.parseInt(length.getValue().trim());
                // A chunked reply records Integer.MAX_VALUE, not a real size. A stated length of 0
                // reads nothing and decodes an empty array. A negative length skips the read and
                // the decode, so null is reported.
                this.totalSize = cnLen;
                // 修正采用chunking的情况
                if (cnLen >= 0) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int size = 0;
                    // Each read asks for at most 512 bytes and never more than is still owed. With
                    // Content-Length 1300 the reads ask for 512, 512 and then 276.
                    int supsize = 512;
                    byte[] buffer = new byte[supsize];
                    this.progressTimer = new Timer();
                    timerTask = new ProgressTask(this);
                    // Reports progress at once, then every 1000 ms.
                    this.progressTimer.schedule(timerTask, 0, 1000);
                    // The loop also ends when read returns 0 or -1, so a body shorter than its
                    // Content-Length is decoded as far as it got.
                    int readTotal = 0;
                    // 取消时停止读取，仍以已读到的数据解码
                    while (readTotal < cnLen
                        && (size = inputStream.read(buffer, 0,
                            Math.min(supsize, cnLen - readTotal))) > 0
                        && !cancelled) {
                        out.write(buffer, 0, size);
                        readTotal += size;
                        this.downloaded = readTotal;
                    }
                    byte[] data = out.toByteArray();
                    // Yields null when the data is empty or is not a decodable image.
                    downBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (IOException e) {
                // A read failure leaves downBitmap null, and that null is still reported below.
                break;
            }
        } while (false);
        // Reached on every path that does not throw, including a null stream and a failed read.
        if (callback != null) {
            ((ImageRequestCallback) callback).onImageLoaded(downBitmap);
        }
    }

    @Override
    public final TaskHandle submitTask() {
        // Every constructor makes the pool before an instance exists, so this always submits.
        TaskHandle th = null;
        if (sharedPool != null) {
            th = sharedPool.submit(this);
        }
        return th;
    }
}
