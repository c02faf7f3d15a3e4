/*
 * Uses one instance, created when the class loads. fetchBoardInfo puts the board id straight into
 * the query string and sends a BoardNameTask, whose reply goes to the handler.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.BoardNameTask;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches a board's name; it arrives as 300.
 */
public final class BoardInfoRequest {

    private static final BoardInfoRequest instance = new BoardInfoRequest();

    public static BoardInfoRequest getInstance() {
        return instance;
    }

    public RequestBase fetchBoardInfo(Handler handler, String bid) {
        // Example: bid "42" gives apiUrl + "?method=xici.board.info&uptype=AND&bid=42"; a null bid
        // becomes the text "null".
        BoardNameTask request = new BoardNameTask(handler, AppConfig.apiUrl
            + "?method=xici.board.info&uptype=AND&bid=" + bid);
        request.send();
        return request;
    }
}
