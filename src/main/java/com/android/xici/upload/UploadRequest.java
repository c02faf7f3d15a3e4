/*
 * Reads a whole file into memory and sends it as an image upload to AppConfig.apiUrl through a
 * FileUploadTask, whose replies go to the caller's handler.
 */
package com.android.xici.upload;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.FileUploadTask;
import com.android.xici.service.request.RequestBase;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Uploads a picture for a post; its url arrives as 311.
 */
public final class UploadRequest {

    private static final UploadRequest instance = new UploadRequest();

    public static UploadRequest getInstance() {
        return instance;
    }

    public RequestBase uploadFile(Handler handler, String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        // The buffer holds the whole file at once; its size is the file length cast to int.
        byte[] data = new byte[(int) file.length()];
        try {
            file.readFully(data);
        } finally {
            // Runs even when the read fails; the IOException then reaches the caller and no
            // request is sent.
            file.close();
        }
        FileUploadTask request = new FileUploadTask(handler, AppConfig.apiUrl
            + "?method=xici.upload.image&uptype=AND");
        request.setData(data);
        // Only the last path element goes as the file name, e.g. /sdcard/a/p.jpg gives p.jpg.
        request.setFileName(new File(path).getName());
        request.send();
        return request;
    }
}
