/*
 * Uses one instance, created when the class loads. fetchPostStruct copies eight caller strings
 * into the query, sends a PostListRequest, and returns it while the reply goes to the handler.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.PostListRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches one page of a thread's posts; the PostList arrives as 300.
 */
public final class PostStructRequest {

    private static final PostStructRequest instance = new PostStructRequest();

    public static PostStructRequest getInstance() {
        return instance;
    }

    public RequestBase fetchPostStruct(Handler handler, String docId, String group, String page,
        String sort, String order, String ranges, String size, String f) {
        // All eight values are appended as given, in this fixed order. A null argument becomes the
        // text "null" through string concatenation, e.g. page null gives "&page=null".
        PostListRequest request = new PostListRequest(handler, AppConfig.apiUrl
            + "?method=xici.board.poststruct&uptype=AND&docid=" + docId + "&group=" + group
            + "&page=" + page + "&sort=" + sort + "&order=" + order + "&ranges=" + ranges + "&size="
            + size + "&f=" + f);
        request.send();
        return request;
    }
}
