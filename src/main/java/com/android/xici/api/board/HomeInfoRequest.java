/*
 * Uses one instance, created when the class loads. fetchHomeInfo sends a DocListTask with no
 * caller values, and its reply goes to the handler.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.DocListTask;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches the home page's hot posts; the list arrives as 300.
 */
public final class HomeInfoRequest {

    private static final HomeInfoRequest instance = new HomeInfoRequest();

    public static HomeInfoRequest getInstance() {
        return instance;
    }

    public RequestBase fetchHomeInfo(Handler handler) {
        // The query holds only method and uptype, so every call fetches the same list.
        DocListTask request = new DocListTask(handler, AppConfig.apiUrl
            + "?method=xici.board.homeinfo&uptype=AND");
        request.send();
        return request;
    }
}
