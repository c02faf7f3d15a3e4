/*
 * Uses one instance, created when the class loads. fetchBoardDetail sends a BidHashTask to the
 * bookstate method, and the board id travels through setParams rather than in the URL.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.BidHashTask;
import com.android.xici.service.request.RequestBase;

/**
 * Asks whether the user follows a board; "true" or "false" arrives as 300.
 */
public final class BoardDetailRequest {

    private static final BoardDetailRequest instance = new BoardDetailRequest();

    public static BoardDetailRequest getInstance() {
        return instance;
    }

    public RequestBase fetchBoardDetail(Handler handler, String bid) {
        BidHashTask request = new BidHashTask(handler, AppConfig.apiUrl
            + "?method=xici.board.bookstate&uptype=AND");
        // Set before send, so the request carries the board id. The second parameter is always the
        // empty string from this call.
        request.setParams(bid, "");
        request.send();
        return request;
    }
}
