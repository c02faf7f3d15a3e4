/*
 * Builds the board-auth URL from the board id and type and sends it as a UserInfoTask. Callers
 * reach the single instance, created when the class loads, through getInstance. The reply goes to
 * the handler they pass in.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.request.UserInfoTask;

/**
 * Asks whether the user may post in a board; the TopicInfo arrives as 2007.
 */
public final class BoardAuthRequest {

    private static final BoardAuthRequest instance = new BoardAuthRequest();

    public static BoardAuthRequest getInstance() {
        return instance;
    }

    public RequestBase authBoard(Handler handler, String bid, String type) {
        // Example: bid "12" and type "1" give apiUrl +
        // "?method=xici.board.auth&uptype=AND&bid=12&type=1".
        UserInfoTask request = new UserInfoTask(handler, AppConfig.apiUrl
            + "?method=xici.board.auth&uptype=AND&bid=" + bid + "&type=" + type);
        request.send();
        return request;
    }
}
