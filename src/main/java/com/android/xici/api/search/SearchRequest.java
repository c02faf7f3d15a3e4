/*
 * Uses one instance, created when the class loads. search forwards four caller values to the
 * service-layer task of the same simple name, and its result goes to the handler.
 */
package com.android.xici.api.search;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;

/**
 * Searches boards by keyword; the results arrive as 300, none as 2010002.
 */
public final class SearchRequest {

    private static final SearchRequest instance = new SearchRequest();

    public static SearchRequest getInstance() {
        return instance;
    }

    public RequestBase search(Handler handler, String key, String range, String pn, String type) {
        // The full package name is needed because this class has the same simple name as the task
        // it creates.
        com.android.xici.service.request.SearchRequest request =
            new com.android.xici.service.request.SearchRequest(handler, AppConfig.apiUrl
                + "?method=xici.search.board&uptype=AND");
        request.setParams(key, range, pn, type);
        request.send();
        return request;
    }
}
