/*
 * Uses one instance, created when the class loads. fetchFavorites puts page, type and size into
 * the query and sends a BoardListTask, whose reply goes to the handler.
 */
package com.android.xici.api.favorites;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.BoardListTask;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches the boards the user follows; the list arrives as 300.
 */
public final class FavoritesApi {

    private static final FavoritesApi instance = new FavoritesApi();

    public static FavoritesApi getInstance() {
        return instance;
    }

    public RequestBase fetchFavorites(Handler handler, String page, String type, String size) {
        // Example: page "1", type "0", size "20" give apiUrl +
        // "?method=xici.favorites.list&uptype=AND&page=1&type=0&size=20".
        BoardListTask request = new BoardListTask(handler, AppConfig.apiUrl
            + "?method=xici.favorites.list&uptype=AND&page=" + page + "&type=" + type + "&size="
            + size);
        request.send();
        return request;
    }
}
