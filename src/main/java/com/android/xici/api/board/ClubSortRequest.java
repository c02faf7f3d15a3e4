/*
 * Uses one instance, created when the class loads. sortClubs sends a ClubListTask with no caller
 * values, and its reply goes to the handler.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.ClubListTask;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches the hot boards; the list arrives as 300.
 */
public final class ClubSortRequest {

    private static final ClubSortRequest instance = new ClubSortRequest();

    public static ClubSortRequest getInstance() {
        return instance;
    }

    public RequestBase sortClubs(Handler handler) {
        // Only method and uptype are in the query, so every call asks for the same list.
        ClubListTask request = new ClubListTask(handler, AppConfig.apiUrl
            + "?method=xici.board.clubsort&uptype=AND");
        request.send();
        return request;
    }
}
