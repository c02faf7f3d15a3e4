/*
 * Uses one instance, created when the class loads. fetchThreads appends five caller strings to the
 * threads query and sends a BookListTask, whose reply goes to the handler.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.BookListTask;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches one page of a board's threads; the Category arrives as 300.
 */
public final class ThreadsRequest {

    private static final ThreadsRequest instance = new ThreadsRequest();

    public static ThreadsRequest getInstance() {
        return instance;
    }

    public RequestBase fetchThreads(Handler handler, String bid, String type, String size,
        String page, String kind) {
        // Example: bid "5", type "0", size "20", page "1", kind "0" give
        // "...&bid=5&type=0&size=20&page=1&kind=0".
        BookListTask request = new BookListTask(handler, AppConfig.apiUrl
            + "?method=xici.board.threads&uptype=AND&bid=" + bid + "&type=" + type
            + "&size=" + size + "&page=" + page + "&kind=" + kind);
        request.send();
        return request;
    }
}
