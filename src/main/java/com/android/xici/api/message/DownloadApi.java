/*
 * Uses one instance, created when the class loads. download gives a DownloadTask the handler and a
 * DownloadInfo naming the target file, in that order, and only then calls send. It returns the
 * task to the caller.
 */
package com.android.xici.api.message;

import android.content.SharedPreferences;
import android.os.Handler;

import com.android.xici.download.DownloadInfo;
import com.android.xici.service.request.DownloadTask;
import com.android.xici.service.request.RequestBase;

/**
 * Downloads a file (the upgrade package, or the welcome picture when isImage) into fileStore;
 * start, progress and end arrive at the handler as 7, 1 and 2.
 */
public final class DownloadApi {

    private static final DownloadApi instance = new DownloadApi();

    public static DownloadApi getInstance() {
        return instance;
    }

    public RequestBase download(String fileName, String url, Handler handler, String fileStore,
        boolean isImage, SharedPreferences prefs) {
        DownloadTask request = new DownloadTask(url, isImage, prefs);
        request.setHandler(handler);
        DownloadInfo fileInfo = new DownloadInfo();
        // fileStore is joined with no separator, so it has to end with one. Example: "/data/dl/"
        // plus "xici.apk" gives "/data/dl/xici.apk".
        fileInfo.filePath = fileStore + fileName;
        fileInfo.fileName = fileName;
        request.setFileInfo(fileInfo);
        request.send();
        return request;
    }
}
