/*
 * Uses one instance, created when the class loads. authDoc sends a StatusRequest with the thread
 * id in the query string, and its reply goes to the handler.
 */
package com.android.xici.api.board;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.request.StatusRequest;

/**
 * Asks whether the user may reply to a thread; the Pair arrives as 2008.
 */
public final class DocAuthRequest {

    private static final DocAuthRequest instance = new DocAuthRequest();

    public static DocAuthRequest getInstance() {
        return instance;
    }

    public RequestBase authDoc(Handler handler, String docId) {
        // Example: docId "900" gives apiUrl + "?method=xici.board.docauth&uptype=AND&docid=900".
        StatusRequest request = new StatusRequest(handler, AppConfig.apiUrl
            + "?method=xici.board.docauth&uptype=AND&docid=" + docId);
        request.send();
        return request;
    }
}
