/*
 * Uses one instance, created when the class loads. quitBoard sends a QuitBidRequest whose board id
 * travels through setQuitParams rather than in the URL.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.QuitBidRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Stops following a board; "true" arrives as 300 when it is done.
 */
public final class QuitBoardRequest {

    private static final QuitBoardRequest instance = new QuitBoardRequest();

    public static QuitBoardRequest getInstance() {
        return instance;
    }

    public RequestBase quitBoard(Handler handler, String bid) {
        QuitBidRequest request = new QuitBidRequest(handler, AppConfig.apiUrl
            + "?method=xici.board.quit&uptype=AND");
        // Set before send so the board id goes out with the request. The second parameter is
        // always empty from this call.
        request.setQuitParams(bid, "");
        request.send();
        return request;
    }
}
