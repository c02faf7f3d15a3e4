/*
 * Uses one instance, created when the class loads. submitPut puts only the board id in the URL and
 * hands the rest to a PostDocRequest before send. The result goes to the handler.
 */
package com.android.xici.put;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.PostDocRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Posts a new thread in a board, or a reply when docId is set; the new doc id arrives as 300.
 */
public final class PutRequest {

    private static final PutRequest instance = new PutRequest();

    public static PutRequest getInstance() {
        return instance;
    }

    public RequestBase submitPut(Handler handler, String bid, String docType, String putType,
        String docId, String text) {
        PostDocRequest request = new PostDocRequest(handler, AppConfig.apiUrl
            + "?method=xici.put.doc&uptype=AND&bid=" + bid);
        // Doc type, put type, doc id and text travel through setDocParams, set before send so they
        // go out with the request.
        request.setDocParams(docType, putType, docId, text);
        request.send();
        return request;
    }
}
