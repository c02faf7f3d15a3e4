/*
 * Uses one instance, created when the class loads. bookBoard sends a BidHashTask whose board id
 * travels through setParams rather than in the URL.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.BidHashTask;
import com.android.xici.service.request.RequestBase;

/**
 * Follows a board; "true" arrives as 300 when it is followed.
 */
public final class BoardBookRequest {

    private static final BoardBookRequest instance = new BoardBookRequest();

    public static BoardBookRequest getInstance() {
        return instance;
    }

    public RequestBase bookBoard(Handler handler, String bid) {
        BidHashTask request = new BidHashTask(handler, AppConfig.apiUrl
            + "?method=xici.board.book&uptype=AND");
        // The parameters are set before send so they go out with the request. The second parameter
        // is always empty here.
        request.setParams(bid, "");
        request.send();
        return request;
    }
}
